/*
 * Holds a message_item binding for MessageAdapter; its onClick passes the view and getPosition()
 * to msgItemClickListener, which must be set first.
 */
package com.solvitec.keyfreecam.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvitec.keyfreecam.databinding.MessageItemBinding;

class MsgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

	public MessageItemBinding binding;
	public MsgViewHolder(MessageItemBinding binding) {
		super(binding.getRoot());//参数为根布局
		this.binding = binding;
	}
	MsgItemClickListener msgItemClickListener;
	@Override
	public void onClick(View v) {
		msgItemClickListener.onItemClick(v, getPosition());
	}
}
