/*
 * Shows unlock records in a RecyclerView, one row per record, with the user's phone and the
 * record's creation time. The fragment creates it empty and later swaps in a fetched list through
 * updateData, which redraws every row.
 */
package com.solvitec.keyfreecam.edenkey.manage.key.record;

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

public class UnlockRecordAdapter extends RecyclerView.Adapter<UnlockRecordAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<DownloadUnlockRecordResponse.DataBean> mList;
    /**
     * Uses the default locale's date-time style, so row text follows the device settings.
     */
    private DateFormat mDateFormat = DateFormat.getDateTimeInstance();

    public UnlockRecordAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Keeps the given list by reference and redraws all rows. The list must not be null, because
     * getItemCount calls size on it.
     */
    public void updateData(ArrayList<DownloadUnlockRecordResponse.DataBean> dataBeen) {
        mList = dataBeen;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemRecordBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_record, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The seconds value is multiplied by 1000L so the product is computed in long milliseconds
        // before formatting. For example, 1500000000 becomes 1500000000000.
        DownloadUnlockRecordResponse.DataBean dataBean = mList.get(position);
        holder.getBinding().tvItemRecordName.setText(dataBean.getUserPhone());
        // createTime is given in seconds
        holder.getBinding().tvItemRecordDate.setText(mDateFormat.format(dataBean.getCreateTime() * 1000L));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row's binding so onBindViewHolder can reach its text views directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ItemRecordBinding binding;

        public ViewHolder(ItemRecordBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemRecordBinding getBinding() {
            return binding;
        }
    }
}
