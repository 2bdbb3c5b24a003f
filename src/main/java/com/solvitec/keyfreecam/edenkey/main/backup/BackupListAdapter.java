/*
 * Binds backup key records to rows of the item_backup_list layout. Each row shows the lock name,
 * the backup time as a default date-time string, and a state label that is visible only when the
 * record's isExits flag is true. Every row shares one click listener, and each row view carries
 * its position as a tag so that listener can tell which record was clicked.
 */
package com.solvitec.keyfreecam.edenkey.main.backup;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolia.library.http.model.BackupKeyListResponse;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.ItemBackupListBinding;

import java.text.DateFormat;
import java.util.List;

public class BackupListAdapter extends RecyclerView.Adapter<BackupListAdapter.ViewHolder> {

    private Context mContext;
    private List<BackupKeyListResponse.DataBean> mDataBeen;
    private DateFormat mDateFormat;
    private View.OnClickListener mOnClickListener;


    public BackupListAdapter(Context context, List<BackupKeyListResponse.DataBean> dataBeen) {
        mContext = context;
        mDataBeen = dataBeen;
        // Default locale date-time format, created once and reused for every row.
        mDateFormat = DateFormat.getDateTimeInstance();
    }


    /**
     * Holds the row's binding so onBindViewHolder can reach the row's views directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ItemBackupListBinding binding;

        public ViewHolder(ItemBackupListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemBackupListBinding getBinding() {

            return binding;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemBackupListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.item_backup_list,parent,false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // For the date below, a value of 1500000000 seconds becomes 1500000000000 ms; the 1000L
        // literal makes the product a long, so it cannot overflow int.
        BackupKeyListResponse.DataBean dataBean = mDataBeen.get(position);
        holder.getBinding().viewItemBackupList.setOnClickListener(mOnClickListener);
        // The tag is the position at bind time, which the fragment's listener casts back to int.
        holder.getBinding().viewItemBackupList.setTag(position);
        holder.getBinding().tvItemBackupListName.setText(dataBean.getLockName()) ;
        // backup date is in seconds
        holder.getBinding().tvItemBackupListDate.setText(mDateFormat.format(dataBean.getBackupDate()*1000L));
        holder.getBinding().tvItemBackupListState.setVisibility(dataBean.isExits() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mDataBeen.size();
    }


    /**
     * Rows bound after this call get the listener; rows already bound keep whatever listener they
     * had.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
