/*
 * Drives a GLSurfaceView at about 25 fps: a runnable on the given handler calls requestRender and
 * reposts itself until stop is called.
 */
package com.talririo.panorama;

import android.opengl.GLSurfaceView;
import android.os.Handler;

class ConstantRender {
	/**
	 * Integer division: 1000 / 25 = 40 ms between frames.
	 */
	private long mInternal = 1000 / 25;
	private Handler mHandler;
	private GLSurfaceView mView;
	private boolean mStop = false;
	private Runnable mRunnable;
	
	public ConstantRender(Handler handler, GLSurfaceView view) {
		mHandler = handler;
		mView = view;
		
		mRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					// A run that is already executing when stop is called sees mStop and does not
					// repost.
					if(mStop == false) {
						mView.requestRender();
						mHandler.postDelayed(this, mInternal);
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		};
	}
	
	public void start() {
		mStop = false;
		mHandler.postDelayed(mRunnable, mInternal);
	}
	
	public void stop() {
		// Removes only mRunnable from the shared handler.
		mHandler.removeCallbacks(mRunnable);
		mStop = true;
	}
};
