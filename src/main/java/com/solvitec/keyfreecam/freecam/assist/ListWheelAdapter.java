/*
 * Adapts a List to a text wheel: the item count is the list size, and each item's text is the
 * element itself when it is a CharSequence, otherwise its toString().
 */
package com.solvitec.keyfreecam.freecam.assist;

import android.content.Context;

import java.util.List;

/*
 * 内容简介：ListWheelAdapter.java 实现了AbstractWheelTextAdapter
						所有方法，获得数据长度，获得某索引的数据
				
 */

public class ListWheelAdapter<T> extends AbstractWheelTextAdapter{

	private List<T> list = null;
	public ListWheelAdapter(Context context,List<T> list) {
		super(context);
		this.list = list;
	}

	/**
	 * 获得下标index的数据内容
	 */
	@SuppressWarnings("unchecked")
	@Override
	public CharSequence getItemText(int index) {
		CharSequence csq = null;
		// Indices outside 0..size-1 return null instead of throwing.
		if(index>=0 && index<list.size()){
			T xl = list.get(index);
			csq = xl instanceof CharSequence 
					? (CharSequence)xl : xl.toString();
		}
		return csq;
	}

	@Override
	public int getItemsCount() {
		return list.size();
	}

}
