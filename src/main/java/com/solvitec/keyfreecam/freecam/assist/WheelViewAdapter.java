/*
 * Contract for wheel adapters: an item count, a view per index built with an optional convertView,
 * a view for blank slots, and DataSetObserver registration for change notices.
 */
package com.solvitec.keyfreecam.freecam.assist;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/*
 * 内容简介：WheelViewAdapter.java 滑动条基于view的类的方法
 */
public interface WheelViewAdapter {
	int getItemsCount();
	View getItem(int index,View convertView,ViewGroup parent);
	// 获取空白项的视图
	View getEmptyItem(View convertView,ViewGroup parent);
	void registerDataSetObserver(DataSetObserver observer);
	void unregisterDataSetObserver(DataSetObserver observer);
}
