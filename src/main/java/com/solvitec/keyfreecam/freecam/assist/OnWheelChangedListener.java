/*
 * Callback interface receiving a wheel together with its old and new values.
 */
package com.solvitec.keyfreecam.freecam.assist;

/*
 * 内容简介：OnWheelChangedListener.java 滑动条的监听接口
 */


public interface OnWheelChangedListener {

	void onChanged(WheelView wheel,int oldValue,int newValue);
}
