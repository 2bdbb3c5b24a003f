/*
 * Shows backup-key entries in a RecyclerView, with one data-bound row per list element. Each row
 * shows the lock name, the backup time in the locale's date-time format, and a state label that
 * appears only when the entry's isExits() is true. Every row click goes to one shared listener.
 * Each row carries its adapter position as its view tag, so the listener can find the entry.
 */
package com.solvitec.keyfreecam.key.manage.key.backup;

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

public class BackupListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private List<BackupKeyListResponse.DataBean> mDataBeen;
    private Context mContext;
    private DateFormat mDateFormat;
    private View.OnClickListener mOnClickListener;

    /**
     * The list is kept by reference, not copied, so its indexes stay in line with the caller's
     * list.
     */
    public BackupListAdapter(Context context, List<BackupKeyListResponse.DataBean> dataBeen) {
        this.mContext = context;
        this.mDataBeen = dataBeen;
        mDateFormat = DateFormat.getDateTimeInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemBackupListBinding itemBackupListBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_backup_list, parent, false);

        return new ViewHolder(itemBackupListBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BackupKeyListResponse.DataBean dataBean = mDataBeen.get(position);
        holder.getBinding().viewItemBackupList.setOnClickListener(mOnClickListener);
        // The listener casts this tag back to an int position; when a recycled holder is rebound,
        // the tag is overwritten with the new position.
        holder.getBinding().viewItemBackupList.setTag(position);
        holder.getBinding().tvItemBackupListName.setText(dataBean.getLockName());
        // The backup date is in seconds; multiplying by the long literal 1000l gives epoch
        // milliseconds in long arithmetic, e.g. 1500000000 becomes 1500000000000.
        holder.getBinding().tvItemBackupListDate.setText(mDateFormat.format(dataBean.getBackupDate() * 1000l));
        if (!dataBean.isExits()) {
            holder.getBinding().tvItemBackupListState.setVisibility(View.GONE);
        } else {
            holder.getBinding().tvItemBackupListState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataBeen.size();
    }

    /**
     * Nothing is rebound here, so rows bound before this call keep the listener they already had.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
}
