package com.solvitec.keyfreecam.freecam.assist;

/*
 * 内容简介：OnWheelScrollListener.java 滑动条的滑动监听事件接口
 */

public interface OnWheelScrollListener {

	/*
	 * 滑动开始 getCurrentItem()就为起始值
	 */
	void onScrollingStarted(WheelView wheel);
	/*
	 * 滑动结束 getCurrentItem()就为结束值
	 */
	void onScrollingFinished(WheelView wheel);
}
