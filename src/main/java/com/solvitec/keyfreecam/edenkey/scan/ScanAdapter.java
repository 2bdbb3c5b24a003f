/*
 * Backs the new-lock ListView with Bluetooth devices found while scanning. appendList records each
 * device once, keyed by its Bluetooth name. getView shows that name in an item_scan row through
 * data binding and reuses recycled rows through a tag holder. Two parallel lists keep each name
 * and its device at the same index.
 */
package com.solvitec.keyfreecam.edenkey.scan;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brarolia.library.module.Device;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.ItemScanBinding;
import com.lordario.SLog;

import java.util.ArrayList;

public class ScanAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * mDeviceNames and mDevices only grow together in appendList, so index i refers to the same
     * device in both; getCount counts names while getItem returns devices on that basis.
     */
    private ArrayList<String> mDeviceNames;
    private ArrayList<Device> mDevices;
    
    public ScanAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDeviceNames = new ArrayList<>();
        mDevices = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDeviceNames.size();
    }

    @Override
    public Device getItem(int position) {
        return mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String showContent = mDeviceNames.get(position);
        SLog.e("*******************************************************");
        ViewHolder holder;
        // A null convertView means there is no recycled row: inflate item_scan and store the
        // holder as the view's tag, so later calls fetch the binding without inflating again.
        if (convertView == null) {
            ItemScanBinding itemScanBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                    , R.layout.item_scan, parent, false);
            holder = new ViewHolder(itemScanBinding);
            convertView = itemScanBinding.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.getBinding().tvItemScanName.setText(showContent);
        return convertView;
    }



    public void appendList(Device device) {
        String name = device.getBluetoothDevice().getName();
        // Deduplication is by name only: if two devices both report "Lock", only the first one
        // found is kept, and its Device is what a tap returns. The list is notified even when
        // nothing was added.
        if (!mDeviceNames.contains(name)) {
            mDeviceNames.add(name);
            mDevices.add(device);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the row binding that getView stores in the row's tag.
     */
    static class ViewHolder extends ListView {
        ItemScanBinding binding;
        ViewHolder(ItemScanBinding binding) {
            super(binding.getRoot().getContext());
            this.binding = binding;
        }

        public ItemScanBinding getBinding() {
            return binding;
        }
    }
}
