/*
 * Shows a list of GetUserKeyListResponse.DataBean entries as rows of the item_scan layout. Each
 * row's text is the entry's lock name. The list passed in is held by reference, not copied, so the
 * count and the rows follow whatever that list holds. The list view only redraws after
 * BaseAdapter's change notification.
 */
package com.solvitec.keyfreecam.edenkey.scan;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brarolia.library.http.model.GetUserKeyListResponse;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.ItemScanBinding;

import java.util.List;

/**
 * The keys sent to this user and not yet downloaded: one row a key, with its lock's name.
 */
public class NetKeyAdapter extends BaseAdapter {
    private Context mContext;
    private List<GetUserKeyListResponse.DataBean> mDataBeen;

    public NetKeyAdapter(Context context, List<GetUserKeyListResponse.DataBean> dataBeen) {
        mContext = context;
        mDataBeen = dataBeen;
    }

    @Override
    public int getCount() {
        return mDataBeen.size();
    }

    @Override
    public GetUserKeyListResponse.DataBean getItem(int position) {
        return mDataBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemScanBinding binding;
        // A recycled row already carries its binding in its tag, set when it was first inflated,
        // so only new rows are inflated.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_scan, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemScanBinding) convertView.getTag();
        }
        binding.tvItemScanName.setText(getItem(position).getLockName());
        return convertView;
    }
}
