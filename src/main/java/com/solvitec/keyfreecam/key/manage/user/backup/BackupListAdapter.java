/*
 * Binds a list of backup-key records to RecyclerView rows, showing each lock name, backup time and
 * an optional state label. One click listener set by the owner is attached to every row. Each row
 * carries its adapter position as a tag so the listener can tell which record was tapped.
 */
package com.solvitec.keyfreecam.key.manage.user.backup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarolia.library.http.model.BackupKeyListResponse;
import com.solvitec.keyfreecam.R;

import java.text.DateFormat;
import java.util.List;

public class BackupListAdapter extends RecyclerView.Adapter<BackupListAdapter.ViewHolder>{
    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private List<BackupKeyListResponse.DataBean> mDataBeen;
    private DateFormat mDateFormat;

    public BackupListAdapter(Context mContext, List<BackupKeyListResponse.DataBean> mDataBeen) {
        this.mContext = mContext;
        this.mDataBeen = mDataBeen;
        // One formatter is shared by every row and uses the default locale's date and time style.
        this.mDateFormat = DateFormat.getDateTimeInstance();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_backup_list,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BackupKeyListResponse.DataBean dataBean = mDataBeen.get(position);
        // The listener is read at bind time, so rows bound before setOnClickListener keep the
        // earlier, possibly null, listener until they are bound again.
        holder.mBackupListView.setOnClickListener(mOnClickListener);
        // Stored as a boxed Integer, which the fragment's listener unboxes back to an int.
        holder.mBackupListView.setTag(position);

        holder.mNameTv.setText(dataBean.getLockName());
        // backup date is in seconds
        holder.mDateTv.setText(mDateFormat.format(dataBean.getBackupDate()*1000L));
        // The state label shows only when isExits is true; both branches set visibility because a
        // recycled holder keeps the previous row's setting.
        if(!dataBean.isExits()){
            holder.mStateTv.setVisibility(View.GONE);
        }else{
            holder.mStateTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataBeen.size();
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.mOnClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_item_backupList_name)
        TextView mNameTv;
        @BindView(R.id.tv_item_backupList_date)
        TextView mDateTv;
        @BindView(R.id.tv_item_backupList_state)
        TextView mStateTv;
        @BindView(R.id.view_item_backupList)
        RelativeLayout mBackupListView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
