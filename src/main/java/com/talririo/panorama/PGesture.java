/*
 * Turns raw MotionEvents into OnGestureListener calls. Each event goes first to a
 * ScaleGestureDetector for pinch, then, when no pinch is in progress, to a GestureDetector for
 * double tap, pan, fling and confirmed single tap, and last to onTouch for touch begin and end.
 * mGestureDetecting records whether a pan or pinch is underway. m_gesture_onfling_called stops
 * onTouchEnd from firing on the up event that produced a fling.
 */
package com.talririo.panorama;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class PGesture{
	public static int Left = 1;
	public static int Right = 2;
	public static int Top = 3;
	public static int Bottom = 4;
	
	private String TAG = "PANORAMA";

	private boolean m_gesture_onfling_called = false;
	private boolean mGestureDetecting = false;
	private final OnGestureListener mListener;
	
	public interface OnGestureListener {
		void onTouchBegin();
		void onPan(MotionEvent        e1, 
                MotionEvent        e2, 
                float              vx, 
                float              vy);
		
		void onTouchEnd();
		
		void onFling(float              vx, 
                float              vy);
		
		void onDoubleTap(float              x, 
                float              y);
		
		void onPinch(float              x, 
                float              y,
                float 			   scaleFactor);
		
		void onSingleTap(float              x, 
				float              y);
	}
	
	public PGesture(Context context,

			OnGestureListener 	listener
			) {
		
		mListener = listener;
		mSystemScaleGesture = new ScaleGestureDetector(context, new ScaleListener());
		mSystemGesture = new GestureDetector(context, new DoubleTapListener());
	}
	
	public boolean isGestureRunning() {
		return mGestureDetecting;
	}
	
	/**
	 * Always returns false, so the result of onTouchEvent comes from the detectors. Masking drops
	 * the pointer index, and secondary-finger down and up events match no case.
	 */
	private boolean onTouch(MotionEvent event) {
		boolean ret = false;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			mListener.onTouchBegin();
			break;
		}
		
		case MotionEvent.ACTION_UP: {
			// The flag is reset at the start of each event, and GestureDetector calls onFling
			// while handling this same ACTION_UP. So it is true only for the up that ends a fling,
			// which already reported the release through onFling.
			if (!m_gesture_onfling_called) {
				mListener.onTouchEnd();
			}
			mGestureDetecting = false;
			break;
		}
			
		case MotionEvent.ACTION_CANCEL: {
			Log.d(TAG, "[Touch] ACTION_CANCEL");
			// A cancel always ends the touch, fling or not.
			mListener.onTouchEnd();
			mGestureDetecting = false;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			break;
		}
	}
	
		return ret;
	}
	
	public boolean onTouchEvent(MotionEvent e) {
		m_gesture_onfling_called = false;
		boolean retVal = mSystemScaleGesture.onTouchEvent(e);
		// While a pinch is in progress the GestureDetector is not fed, so two-finger moves produce
		// no pan.
		if (!mSystemScaleGesture.isInProgress()) {
			if (!mSystemGesture.onTouchEvent(e)) {
				retVal = retVal;
			} else {
				retVal = true;
			}
		}
		if (!onTouch(e)) {
			retVal = retVal;
		} else {
			retVal = true;
		}
		
		return retVal;
	}

	private final ScaleGestureDetector mSystemScaleGesture;
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float f = detector.getScaleFactor();		
			mListener.onPinch(detector.getFocusX(), detector.getFocusY(), f);
			mGestureDetecting = true;
			return true;
		}
		
		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {	
		}
	}
	
	private final GestureDetector mSystemGesture;
	private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
		 @Override
		 public boolean onDoubleTap(MotionEvent e) {
	            float x = e.getX();
	            float y = e.getY();
	            mListener.onDoubleTap(x, y);
	            
	            mGestureDetecting = false;
	            return true;
		 }
		 
		 /**
		  * distanceX/Y are scroll distances since the last move (previous minus current), passed
		  * as onPan's vx and vy.
		  */
		 public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			 mListener.onPan(e1, e2, distanceX, distanceY);
			 mGestureDetecting = true;
			 return false;
		 }
		 
		 public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
			 Log.d(TAG, String.format("onFling e1(%f, %f), e2(%f, %f) vx %f, vy%f", 
					 e1.getX(), e1.getY(),
					 e2.getX(), e2.getY(),
					 velocityX, velocityY));
			 mListener.onFling(velocityX, velocityY);

			 m_gesture_onfling_called = true;
			 mGestureDetecting = false;
			 return true;
		 }
		 
	    @Override
		public boolean onSingleTapConfirmed(MotionEvent e) {

	        mListener.onSingleTap(e.getX(), e.getY());
	        return true;
	    }
	}
};
