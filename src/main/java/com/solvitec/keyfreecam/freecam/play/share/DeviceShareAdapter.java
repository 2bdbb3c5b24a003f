/*
 * Binds a list of shared friend accounts to RecyclerView rows that show each account name through
 * data binding. When a click listener has been set, each row's root view is tagged with its
 * position and given that listener, so the click handler can find the account by tag in
 * getSharedAccounts(). setSharedUsers() swaps the backing list without notifying, so the caller
 * must call notifyDataSetChanged() afterwards.
 */
package com.solvitec.keyfreecam.freecam.play.share;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talririo.entity.jniCall.JFGFriendAccount;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.ItemShareedUserBinding;

import java.util.ArrayList;

public class DeviceShareAdapter extends RecyclerView.Adapter <DeviceShareAdapter.SharedViewHolder> {

    private ArrayList<JFGFriendAccount> sharedUsers;
    /**
     * Holds the account of whichever row was bound most recently, not a selected row.
     */
    private String UserName;

    /**
     * Null until setSimpleListener(); rows bound before it is set get no click listener.
     */
    SimpleListener simpleListener;
    public DeviceShareAdapter(ArrayList<JFGFriendAccount> sharedAccounts) {
        this.sharedUsers = sharedAccounts;
    }

    @Override
    public SharedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemShareedUserBinding itemShareedUserBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_shareed_user, parent, false);

        return new DeviceShareAdapter.SharedViewHolder(itemShareedUserBinding);
    }

    @Override
    public void onBindViewHolder(SharedViewHolder holder, int position) {
        JFGFriendAccount sharedAccount = sharedUsers.get(position);
//将数据更新到Item
        holder.getBinding().tvSharedAccount.setText(sharedAccount.account);
        // Overwritten on every bind, so after scrolling it names the last row RecyclerView bound.
        UserName = sharedAccount.account;

        //添加监听器
        if (simpleListener != null) {
            // The tag is the position at bind time; the click handler reads it back as an Integer.
            holder.getBinding().getRoot().setTag(position);
            holder.getBinding().getRoot().setOnClickListener(simpleListener);
        }

        // Applies the text change now rather than on the next frame, so the row holds its final
        // content before layout.
        holder.binding.executePendingBindings();
    }

    public String getUserName() {
        return UserName;
    }

    @Override
    public int getItemCount() {
        return sharedUsers.size();
    }

    /**
     * Keeps the generated binding so binding a row reaches its views without findViewById.
     */
    class SharedViewHolder extends RecyclerView.ViewHolder {

        private ItemShareedUserBinding binding;

        public SharedViewHolder(ItemShareedUserBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        public ItemShareedUserBinding getBinding() {
            return binding;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setSharedUsers(ArrayList<JFGFriendAccount> sharedUsers) {
        // Does not notify RecyclerView; callers follow it with notifyDataSetChanged().
        this.sharedUsers = sharedUsers;
    }

    public ArrayList<JFGFriendAccount> getSharedAccounts() {
        return sharedUsers;
    }


    /**
     * A no-op base whose onClick callers override, as the fragment does.
     */
    public static class SimpleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }
    public void setSimpleListener(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }
}
