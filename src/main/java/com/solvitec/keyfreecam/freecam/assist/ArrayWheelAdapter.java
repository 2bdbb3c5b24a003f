/*
 * Serves the elements of an array as wheel text, keeping CharSequence elements as they are (with
 * any styling) and using toString for the rest.
 */
package com.solvitec.keyfreecam.freecam.assist;

import android.content.Context;

/*
 * 内容简介：ArrayWheelAdapter.java 以数组为数据的滑动条适配器
 */

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		// An index outside the array gives null, which shows as a blank row.
		if (index < 0 || index >= items.length) {
			return null;
		}
		T item = items[index];
		return item instanceof CharSequence ? (CharSequence) item : item.toString();
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
