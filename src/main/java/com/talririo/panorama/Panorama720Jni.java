/*
 * Wraps a native 720° panorama renderer behind a long handle created in the constructor and passed
 * to every native call. Beyond the GL surface events and gestures shared with the 360 wrappers, it
 * can configure itself from an XML file, switch display modes, and toggle VR and gyro flags. The
 * matching getters read state back from the native side instead of caching it in Java. Device
 * motion is forwarded rather than ignored, and updateOfflineTexture lets Panoramic720View request
 * a texture refresh. Lifetime follows the same pattern: dispose zeroes the handle, and finalize
 * disposes only a nonzero handle.
 */
package com.talririo.panorama;

import android.graphics.Bitmap;
import android.util.Log;

public class Panorama720Jni implements CommonPanoJniInterface {
	private static final String TAG = "PANORAMA720";
	private long _nativeObj = 0;//c++对象地址

	private TextureLoader mTextureLoader = new TextureLoader();
	public Panorama720Jni() {

		_nativeObj = native_create();
	}

	@Override
	public void finalize() throws Throwable {
		Log.i(TAG, "Panorama360Jni finalize ");
		super.finalize();
		// An explicit dispose leaves the handle at 0, so finalize does not release the native
		// object twice.
		if (_nativeObj != 0)
			dispose();
	}

	/* configV720
	* 配置全景渲染参数（不使用xml）
	*/
	public void configV720() {
		native_configV720(_nativeObj);
	}


	/* configV720WithXML
	* 传入xml文件的相对路径，用其中的参数配置全景渲染
	*/
	public void configV720WithXML(String xml_path) {
		native_configV720WithXML(_nativeObj, xml_path);
	}

	/**
	* 设置显示模式
	* 对应Panoramic720View里面的DM_开头的几个常量
	*/
	public void set720DisplayMode(int mode) {
		// The mode is passed through unchecked; the values the view defines are DM_Equirectangular
		// 0, DM_Normal 1, DM_LittlePlanet 2 and DM_Fisheye 3.
		native_set720DisplayMode(_nativeObj, mode);
	}

	public int get720DisplayMode() {
		// Queries the native object every time, so the result reflects the native state even if
		// the mode was changed elsewhere.
		return native_get720DisplayMode(_nativeObj);
	}

	/*enableVRMode
	* enable: 是否启用VR模式
	*/
	public void enableVRMode(boolean enable) {
		native_enableVRMode(_nativeObj, enable);
	}

	/*enableGyro
	* enable: 是否启用陀螺仪
	*/
	public void enableGyro(boolean enable) {
		native_enableGyro(_nativeObj, enable);
	}

	/*isVREnabled
	* 当前是否处于 VR模式
	*/
	public boolean isVREnabled() {
		// The VR flag is read from the native object, not from a Java field, so it matches
		// whatever enableVRMode last passed down.
		return native_isVREnabled(_nativeObj);
	}

	/*isGyroEnabled
	* 当前是否处于 陀螺仪模式
	*/
	public boolean isGyroEnabled() {
		return native_isGyroEnabled(_nativeObj);
	}

	public void dispose() {
		native_destroy(_nativeObj);
		// Zeroing the handle marks the native object as released for finalize.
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

	/**
	 * Called by Panoramic720View when its render callback returns a value greater than 0, and also
	 * from onTextureUpdated.
	 */
	public void updateOfflineTexture() {native_updateOfflineTexture(_nativeObj);}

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

	@Override
	public void onDeviceMotionChanged(float x, float y, float z, float w) {
		// Unlike the 360 wrappers, motion data reaches the native object here; the fourth value is
		// declared as intensity on the native side.
		native_onDeviceMotionChanged(_nativeObj, x, y, z, w);
	}

	public void onFirstFrameEvent() {
		native_onFirstFrameEvent(_nativeObj);
	}

	public void loadImage(Bitmap bitmap) {
		// A null bitmap is skipped with no log and no load.
		if (bitmap != null) {
			GLUtils.Logi("loadtexture from image");
			mTextureLoader.loadImage(bitmap);
		}
	}

	private native long native_create();
	private native void native_destroy(long nativeObj);
	private native void native_configV720(long nativeObj);
	private native void native_configV720WithXML(long nativeObj, String xmlPath);

	private native void native_set720DisplayMode(long nativeObj, int mode);
	private native int native_get720DisplayMode(long nativeObj);
	private native void native_enableVRMode(long nativeObj, boolean enable);
	private native void native_enableGyro(long nativeObj, boolean enable);
	private native boolean native_isVREnabled(long nativeObj);
	private native boolean native_isGyroEnabled(long nativeObj);

	private native void native_onFirstFrameEvent(long nativeObj);
	private native void native_onSurfaceCreated(long nativeObj);
	private native void native_onSurfaceChanged(long nativeObj, int w, int h);
	private native void native_onDraw_gl(long nativeObj);

	private native void native_updateOfflineTexture(long nativeObj);

	private native void native_setOrientation(long nativeObj, int orientation);
	private native void native_onPinch(long nativeObj, float x, float y, float factor);
	private native void native_onDoubleTap(long nativeObj, float x, float y);
	private native void native_onPan(long nativeObj, float x0, float y0, float x1, float y1, float dx, float dy);

	private native void native_onTouchBegin(long nativeObj);
	private native void native_onTouchEnd(long nativeObj);
	private native void native_onFling(long nativeObj, float velocityH, float velocityV);
	private native void native_onDeviceMotionChanged(long nativeObj, float x, float y, float z, float intensity);

};
