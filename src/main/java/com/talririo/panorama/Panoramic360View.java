/*
 * Panoramic view for 360° rendering that creates a Panorama360Jni, publishes it through the base
 * class's mCommonPanoJni, and starts mConstRender. Configuration and mount mode go straight to the
 * wrapper. Pause and resume stop and restart mConstRender, and onDestroy tears everything down.
 */
package com.talririo.panorama;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class Panoramic360View extends CommonPanoramicView implements GLSurfaceView.Renderer, PGesture.OnGestureListener {
	private static final String TAG = "PANORAMA";
	private Panorama360Jni mPanoJni = null;
	private MountMode mMode = MountMode.TOP;
	public Panoramic360View(Context context) {
		super(context);

		mPanoJni = new Panorama360Jni();
		// Exposes the wrapper through the shared base-class field so that code in the base class
		// can reach the native renderer.
		mCommonPanoJni = mPanoJni;

		mConstRender.start();
	}

	/*configV360
		* 用CameraParam中的参数配置360全景渲染
	 */
	public void configV360(CameraParam p) {
		GLUtils.Logi(String.format("configV360 param: %s", p));
		mPanoJni.configV360(p.cx, p.cy, p.r, p.w, p.h, p.fov);
	}

	/*setMountMode
		* 可以设置TOP和WALL
		* TOP是顶装，WALL是壁装
	 */
	public void setMountMode(MountMode mode) {
		mMode  = mode;
		mPanoJni.setMountMode(mode);
		Log.d("setMountMode", "setMountMode " + mode);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, "PanoramicView onPause");
		// mConstRender is stopped while paused and restarted in onResume, matching the start in
		// the constructor.
		mConstRender.stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "PanoramicView onResume");
		mConstRender.start();
	}

	public void onDestroy() {
		Log.d(TAG, "PanoramicView onDestroy");
		mConstRender.stop();
		mHandler.removeCallbacksAndMessages(null);
		mPanoJni.dispose();
		// After this call the wrapper is null, so onDestroy must come last; later configV360 or
		// setMountMode calls have nothing to delegate to.
		mPanoJni = null;
	}

	public enum  MountMode {
		TOP,
		WALL
	}
}
