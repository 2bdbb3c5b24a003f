/*
 * Callback interface receiving a wheel and the index of a clicked item.
 */
package com.solvitec.keyfreecam.freecam.assist;

/*
 * 内容简介：OnWheelClickedListener.java 滑动条的点击事件接口
 * 
 */

public interface OnWheelClickedListener {

	void onItemClicked(WheelView wheel,int itemIndex);
}
