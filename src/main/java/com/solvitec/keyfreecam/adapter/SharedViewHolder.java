/*
 * Keeps the item_shareed_user binding so SharedUserAdapter can set the account text and click
 * handling without looking up views.
 */
package com.solvitec.keyfreecam.adapter;

import android.support.v7.widget.RecyclerView;

import com.solvitec.keyfreecam.databinding.ItemShareedUserBinding;

class SharedViewHolder extends RecyclerView.ViewHolder{
	private ItemShareedUserBinding binding;

	public ItemShareedUserBinding getBinding() {
		return binding;
	}

	public SharedViewHolder(ItemShareedUserBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}
}
