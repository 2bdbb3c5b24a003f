/*
 * Lists shared accounts from JFGFriendAccount items, one item_shareed_user row each, showing the
 * account name. When a SimpleListener is set, each bound row gets its position as a tag and the
 * listener as its click handler, so the listener reads the position from the clicked view's tag.
 * setSharedUsers swaps the list reference only, so callers must notify the adapter afterwards.
 */
package com.solvitec.keyfreecam.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talririo.entity.jniCall.JFGFriendAccount;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.ItemShareedUserBinding;

import java.util.ArrayList;

public class SharedUserAdapter extends RecyclerView.Adapter<SharedViewHolder> {
	private ArrayList<JFGFriendAccount> sharedUsers;
	/**
	 * Passed to setOnClickListener, so SimpleListener acts as a View.OnClickListener.
	 */
	DevsAdapter.SimpleListener simpleListener;
	@Override
	public SharedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ItemShareedUserBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_shareed_user, parent, false);
		return new SharedViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(SharedViewHolder holder, int position) {
		JFGFriendAccount sharedAccount = sharedUsers.get(position);
		holder.getBinding().tvSharedAccount.setText(sharedAccount.account);
		// With no listener set, a recycled row keeps the tag and listener from an earlier bind.
		if (simpleListener!=null) {
			holder.getBinding().getRoot().setTag(position);
			holder.getBinding().getRoot().setOnClickListener(simpleListener);
		}
		// Applies the new text at once rather than on the next frame, so a recycled row never
		// briefly shows the previous account.
		holder.getBinding().executePendingBindings();
	}

	@Override
	public int getItemCount() {
		return sharedUsers.size();
	}
	@Override
	public int getItemViewType(int position) {
		// Same as the default, so every row uses a single view type.
		return super.getItemViewType(position);

	}
	public SharedUserAdapter(ArrayList<JFGFriendAccount> sharedUsers){
		this.sharedUsers = sharedUsers;

	}

	public void setSharedUsers(ArrayList<JFGFriendAccount> sharedUsers) {
		this.sharedUsers = sharedUsers;
	}

	public ArrayList<JFGFriendAccount> getSharedAccounts() {
		return sharedUsers;
	}

	public void setSimpleListener(DevsAdapter.SimpleListener simpleListener) {
		this.simpleListener = simpleListener;
	}
}
