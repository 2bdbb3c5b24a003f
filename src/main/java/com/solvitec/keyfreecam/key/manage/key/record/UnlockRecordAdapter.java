/*
 * Renders unlock records as data-bound rows, each showing the record's phone value and its time.
 * It starts with an empty list, so no rows show until updateData swaps in the fetched list and
 * asks RecyclerView to rebind every row.
 */
package com.solvitec.keyfreecam.key.manage.key.record;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brarolia.library.http.model.DownloadUnlockRecordResponse;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.ItemRecordBinding;

import java.text.DateFormat;
import java.util.ArrayList;

public class UnlockRecordAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private ArrayList<DownloadUnlockRecordResponse.DataBean> mList;
    private DateFormat mDateFormat = DateFormat.getDateTimeInstance();

    public UnlockRecordAdapter(Context context) {
        this.mContext = context;
        // Starting with an empty list means getItemCount returns 0 before any data arrives.
        this.mList = new ArrayList<>();
    }

    public void updateData(ArrayList<DownloadUnlockRecordResponse.DataBean> list) {
        // Keeps the caller's list by reference; notifyDataSetChanged then refreshes all rows,
        // since no finer change is given.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemRecordBinding itemRecordBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_record, parent, false);
        return new ViewHolder(itemRecordBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DownloadUnlockRecordResponse.DataBean dataBean = mList.get(position);
        holder.getBinding().tvItemRecordName.setText(dataBean.getPhone());
        // The record time is in seconds; multiplied by 1000l it becomes epoch milliseconds, e.g.
        // 60 becomes 60000.
        holder.getBinding().tvItemRecordDate.setText(mDateFormat.format(dataBean.getDate() * 1000l));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
