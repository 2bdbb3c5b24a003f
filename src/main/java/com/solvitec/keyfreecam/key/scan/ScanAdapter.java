/*
 * Backs a ListView of scanned devices with two parallel lists: one of display names and one of the
 * Device objects, kept at the same indexes. appendList is the only way in, and it adds one entry
 * to each list or to neither. getView reads names, while getItem returns the Device at the same
 * position, so a tapped row maps to its device. Rows are inflated through data binding and reused
 * via a holder stored in the view's tag.
 */
package com.solvitec.keyfreecam.key.scan;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brarolia.library.module.Device;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.ItemScanBinding;

import java.util.ArrayList;

public class ScanAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Bluetooth names, used both for display and for de-duplication.
     */
    private ArrayList<String> mDeviceNames;
    private LayoutInflater mLayoutInflater;
    /**
     * Same length and order as mDeviceNames, since appendList only adds to both together.
     */
    private ArrayList<Device> mDevices;

    /**
     * Carries the row's binding so a recycled row can be refilled without inflating it again.
     */
    static class ViewHolder extends ListView {
        @NonNull
        ItemScanBinding binding;

        ViewHolder(@NonNull ItemScanBinding binding) {
            super(binding.getRoot().getContext());
            this.binding = binding;
        }

        @NonNull
        public ItemScanBinding getBinding() {
            return binding;
        }
    }

    public ScanAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDeviceNames = new ArrayList<>();
        mDevices = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // The row count comes from the names list, which always matches the device list in size.
        return mDeviceNames.size();
    }

    @Override
    public Device getItem(int position) {
        // Returns the Device at the same index as the name shown in that row.
        return mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = mDeviceNames.get(position);
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder is stored as the tag. Otherwise the stored holder is reused.
        if (convertView == null) {
            ItemScanBinding itemBinding= DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                    ,R.layout.item_scan,parent,false);
            viewHolder = new ViewHolder(itemBinding);
            convertView=itemBinding.getRoot();
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.getBinding().tvItemScanName.setText(item);
        return convertView;
    }

    /**
     * De-duplicates by Bluetooth name. If devices named "A", "A" and "B" arrive, only the first
     * "A" and "B" are kept, so the count is 2. A later device that shares a name never replaces
     * the earlier one. The list is refreshed even when nothing was added.
     */
    public void appendList(Device device) {
        String deviceName = device.getBluetoothDevice().getName();
        if (!mDeviceNames.contains(deviceName)) {
            mDeviceNames.add(deviceName);
            mDevices.add(device);
        }
        notifyDataSetChanged();
    }
}
