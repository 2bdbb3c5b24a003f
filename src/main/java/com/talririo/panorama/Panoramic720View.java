/*
 * Panoramic view for 720° content that creates a Panorama720Jni, publishes it through
 * mCommonPanoJni and starts mConstRender. Display mode, VR and gyro settings are delegated to the
 * wrapper, and enableGyro also starts or stops mGyroSensor. Before each frame, an optional
 * GLRenderCallback decides whether the offline texture is refreshed before the base class's
 * onDrawFrame runs.
 */
package com.talririo.panorama;

import android.content.Context;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

public class Panoramic720View extends CommonPanoramicView {
	private static final String TAG = "PANORAMA720";
	/**
	* 显示模式
	* DM_Equirectangular 等距离圆柱
	* DM_Normal 平面直接渲染
	* DM_LittlePlanet 小行星模式
	* DM_Fisheye 鱼眼模式
	*/
	public static final int DM_Equirectangular = 0;
	/**
	 * These values are passed unchanged to set720DisplayMode.
	 */
	public static final int DM_Normal = 1;
	public static final int DM_LittlePlanet = 2;
	public static final int DM_Fisheye = 3;

	/* 每帧绘制前的回调，返回值大于0时更新离线纹理
	*/
	protected GLRenderCallback mRenderCallback = null;
	private Panorama720Jni mPanoJni = null;
	public Panoramic720View(Context context) {
		super(context);
		mPanoJni = new Panorama720Jni();
		mCommonPanoJni = mPanoJni;

		mConstRender.start();
	}

	/* configV720
	 * 配置全景渲染参数（不使用xml）
     */
	public void configV720() {
		mPanoJni.configV720();
	}


	/* configV720WithXML
	 * 传入xml文件的相对路径，含文件名
     */
	public void configV720WithXML(String xml_path) {
		mPanoJni.configV720WithXML(xml_path);
	}

	public void setGLRenderCallback(GLRenderCallback callback) {
		mRenderCallback = callback;
	}

	/*enableVRMode
	* enable: 是否启用VR模式
	* 启用时同时切换到DM_Normal并启用陀螺仪
     */
	public void enableVRMode(boolean enable) {
		// Enabling VR first switches to DM_Normal and turns on the gyro, then sets the native VR
		// flag. Disabling VR changes only the flag, so the display mode and gyro stay as they
		// were.
		if (enable) {
			setDisplayMode(DM_Normal);
			enableGyro(true);
		}
		mPanoJni.enableVRMode(enable);
	}

	/*isVREnabled
	* 当前是否处于 VR模式
     */
	public boolean isVREnabled() {
		return mPanoJni.isVREnabled();
	}

	/*enableGyro
	* enable: 是否启用陀螺仪
     */
	public void enableGyro(boolean enable) {
		mPanoJni.enableGyro(enable);
		// The native flag is set before the sensor is started or stopped.
		if (enable) {
			mGyroSensor.start();
		} else {
			mGyroSensor.stop();
		}
	}

	/*isGyroEnabled
	* 当前是否处于 陀螺仪模式
     */
	public boolean isGyroEnabled() {
		return mPanoJni.isGyroEnabled();
	}

	/* setDisplayMode
	* 设置显示模式
	* 对应Panoramic720View里面的DM_开头的几个常量
     */
	public void setDisplayMode(int mode) {
		mPanoJni.set720DisplayMode(mode);
	}

	public int getDisplayMode(){
		return mPanoJni.get720DisplayMode();
	}

	@Override
	public void onDrawFrame(GL10 gl) {

		// For example, a callback result of 1 triggers updateOfflineTexture, while 0 or a negative
		// value skips it. The check runs before super.onDrawFrame, so a refresh happens before the
		// base class draws the frame.
		if (mRenderCallback != null) {
			int texture_updated = mRenderCallback.onGLDrawFrame();
			if (texture_updated > 0) {
				mPanoJni.updateOfflineTexture();
			}
		}

		super.onDrawFrame(gl);
	}

	@Override
	public void onTextureUpdated() {
		mPanoJni.updateOfflineTexture();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, "PanoramicView onPause");
		mConstRender.stop();
		// The gyro sensor is paused along with rendering and resumed in onResume.
		mGyroSensor.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "PanoramicView onResume");
		mConstRender.start();
		mGyroSensor.onResume();
	}

	public void onDestroy() {
		Log.d(TAG, "PanoramicView onDestroy");
		mConstRender.stop();
		mHandler.removeCallbacksAndMessages(null);

		mPanoJni.dispose();
		// The wrapper is null from here on, so the setters and getters above can no longer be
		// used.
		mPanoJni = null;
	}
}
