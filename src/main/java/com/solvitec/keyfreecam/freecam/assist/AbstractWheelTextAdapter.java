/*
 * Base for wheel adapters whose items are plain text: a subclass gives the count and the text at
 * an index, and this class turns that text into a single-line, centred TextView. Real items and
 * empty items both go through textView, which reuses the recycled view when it is a TextView and
 * builds a new one otherwise. Data-set observers, such as the wheel view's, are kept in a
 * DataSetObservable.
 */
package com.solvitec.keyfreecam.freecam.assist;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/*
 * 内容简介：AbstractWheelTextAdapter.java 以文字显示每一项的滑动条适配器，
						子类给出数据长度和某索引的文字
 */

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	protected final Context context;
	private final DataSetObservable observable = new DataSetObservable();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 获得下标index的文字；null 显示为空白
	 */
	public abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = textView(convertView);
		view.setText(getItemText(index));
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView view = textView(convertView);
		// An empty slot may reuse a view that still holds an item's text, so that text is cleared.
		view.setText(null);
		return view;
	}

	/**
	 * A recycled view that is not a TextView is not reused; a fresh TextView with the wheel's text
	 * style is built instead.
	 */
	private TextView textView(View convertView) {
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		TextView view = new TextView(context);
		// setText on a laid-out TextView reads its layout params
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setGravity(Gravity.CENTER);
		view.setMaxLines(1);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		view.setTextColor(0xFF333333);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
