/*
 * Callback that receives a clicked view and its adapter position.
 */
package com.solvitec.keyfreecam.adapter;

import android.view.View;

public interface MsgItemClickListener {
	 void onItemClick(View v, int position);
}
