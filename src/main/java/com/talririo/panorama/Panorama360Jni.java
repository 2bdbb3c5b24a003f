/*
 * Wraps a native 360° panorama renderer behind a long handle that the constructor creates and
 * passes as the first argument to every native call. The view layer forwards configuration, GL
 * surface events (created, changed, draw) and touch gestures here, and each method delegates in
 * one line. dispose releases the native object and zeroes the handle, and finalize calls dispose
 * only while the handle is nonzero. Bitmaps skip the handle and go to a separate TextureLoader.
 */
package com.talririo.panorama;

import android.graphics.Bitmap;
import android.util.Log;

public class Panorama360Jni implements CommonPanoJniInterface {
	private static final String TAG = "PANORAMA";
	/**
	 * Handle returned by native_create; 0 means no native object exists, either because creation
	 * has not run or because dispose has already released it.
	 */
	private long _nativeObj = 0;
	private TextureLoader mTextureLoader = new TextureLoader();
	public Panorama360Jni() {
		_nativeObj = native_create();
	}

	@Override
	public void finalize() throws Throwable {
		Log.i(TAG, "Panorama360Jni finalize ");
		super.finalize();
		// After an explicit dispose the handle is 0, so the garbage collector does not destroy the
		// native object a second time.
		if (_nativeObj != 0)
			dispose();
	}

	public void configV360(int cx, int cy, int r, int w, int h, int fov) {
		native_configV360(_nativeObj, cx, cy, r, w, h, fov);
	}

	public void setMountMode(Panoramic360View.MountMode mode) {
		// The native side takes an int: TOP becomes 0, and WALL or any other value becomes 1.
		int nMode = mode == Panoramic360View.MountMode.TOP ? 0 : 1;
		native_setMountMode(_nativeObj, nMode);
	}

	public void dispose() {
		native_destroy(_nativeObj);
		// Zeroing the handle is what lets finalize tell that the native object is already gone.
		_nativeObj = 0;
	}

	public void onSurfaceCreated() {
		native_onSurfaceCreated(_nativeObj);
	}

	public void onSurfaceChanged(int w, int h) {
		native_onSurfaceChanged(_nativeObj, w, h);
	}

	public void onDraw_gl() {
		native_onDraw_gl(_nativeObj);
	}

	public void setOrientation(int orientation) {
		native_setOrientation(_nativeObj, orientation);
	}

	public void onPinch(float x, float y, float factor) {
		native_onPinch(_nativeObj, x, y, factor);
	}

	public void onDoubleTap(float x, float y) {
		native_onDoubleTap(_nativeObj, x, y);
	}

	public void onPan(float x0, float y0, float x1, float y1, float dx, float dy) {
		native_onPan(_nativeObj, x0, y0, x1, y1, dx, dy);
	}

	public void onTouchBegin() {
		native_onTouchBegin(_nativeObj);
	}

	public void onTouchEnd() {
		native_onTouchEnd(_nativeObj);
	}

	public void onFling(float velocityH, float velocityV) {
		native_onFling(_nativeObj, velocityH, velocityV);
	}

	/**
	 * Device motion is ignored in this variant; the empty body means gyro data never reaches the
	 * native renderer.
	 */
	@Override
	public void onDeviceMotionChanged(float x, float y, float z, float w) {

	}

	public void onFirstFrameEvent() {
		native_onFirstFrameEvent(_nativeObj);
	}

	public void loadImage(Bitmap bitmap) {
		// A null bitmap is silently skipped, so nothing is logged or loaded.
		if (bitmap != null) {
			GLUtils.Logi("loadtexture from image");
			mTextureLoader.loadImage(bitmap);
		}
	}
	/**
	 * Every native method takes the handle as its first argument, so all calls go to the object
	 * created in the constructor.
	 */
	private native long native_create();
	private native void native_destroy(long nativeObj);
	private native void native_configV360(long nativeObj, int cx, int cy, int r, int w, int h, int fov);
	private native void native_setMountMode(long nativeObj, int nMode);

	private native void native_onFirstFrameEvent(long nativeObj);
	private native void native_onSurfaceCreated(long nativeObj);
	private native void native_onSurfaceChanged(long nativeObj, int w, int h);
	private native void native_onDraw_gl(long nativeObj);

	private native void native_setOrientation(long nativeObj, int orientation);

	private native void native_onPinch(long nativeObj, float x, float y, float factor);
	private native void native_onDoubleTap(long nativeObj, float x, float y);
	private native void native_onPan(long nativeObj, float x0, float y0, float x1, float y1, float dx, float dy);

	private native void native_onTouchBegin(long nativeObj);
	private native void native_onTouchEnd(long nativeObj);
	private native void native_onFling(long nativeObj, float velocityH, float velocityV);

};
