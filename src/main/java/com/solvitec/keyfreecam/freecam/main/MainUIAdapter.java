/*
 * Shows an array of camera devices as a RecyclerView list, with one data-bound row per element.
 * Each row shows the device's name, online state, power, type icon and share mark. The owner
 * replaces the array through setDevice and then calls a notify method; the adapter keeps only that
 * reference. A single SimpleListener is attached to every row root, and the row's position is
 * stored as the view tag so the click handler can index back into getDevice(). getPositionBySn
 * maps a device uuid to its row for single-row updates.
 */
package com.solvitec.keyfreecam.freecam.main;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talririo.entity.jniCall.JFGDevice;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentFreecamItemBinding;
import com.lordario.SLog;

/**
 * MainUIAdapter.java - RecyclerView's Adapter
 */
public class MainUIAdapter extends RecyclerView.Adapter<MainUIAdapter.DevViewHolder> {

    /**
     * One instance is shared by all rows and is attached only during onBindViewHolder, so rows
     * bound before it is set have no click handler until they are bound again.
     */
    SimpleListener simpleListener;//列表监听器对象
    /**
     * Held by reference and never copied. getItemCount and onBindViewHolder read it directly, so
     * it must be non-null; an empty array gives an empty list.
     */
    private JFGDevice[] device;//摄像头列表

    //构造函数，初始化摄像头对象
    public MainUIAdapter(JFGDevice[] device, Context context) {
        this.device = device;
    }

    public void setDevice(JFGDevice[] device) {
        this.device = device;
    }

    public JFGDevice[] getDevice() {
        return device;
    }

    //根据设备的CID获取其在列表中的位置
    public int getPositionBySn(String sn) {
        // Linear scan that returns the first index whose uuid equals sn, or -1 when nothing
        // matches or the array is empty. For example, uuids {"a","b"} and sn "b" give 1. Every
        // element's uuid must be non-null because equals is called on it.
        int i;
        for (i = 0; i < device.length; i++) {
            if (device[i].uuid.equals(sn)) {
                return i;
            }
        }
        return -1;
    }

    //初始化列表UI布局
    @Override
    public DevViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        FragmentFreecamItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.fragment_freecam_item, parent, false);
        return new DevViewHolder(binding);
    }

    //获取在线状态，以及摄像头机型和名字
    @Override
    public void onBindViewHolder(DevViewHolder holder, int position) {
        JFGDevice dev = device[position];
        holder.getBinding().tvDevAlias.setText(dev.alias);
        // A null base is shown as connecting, in orange with no power icon. netType 0 is offline
        // in gray and 1 is wifi online in green. Any other netType leaves these status views as
        // this bind found them.
        if (dev.base != null) {
            if (dev.base.netType == 0) {
                holder.getBinding().ivDevOnlineOrOther.setImageResource(R.drawable.wifi_offline);
                holder.getBinding().tvDevOnlineOrOther.setText("离线");
                holder.getBinding().tvDevOnlineOrOther.setTextColor(0xff666666);//灰色
                holder.getBinding().ivDevPower.setImageResource(R.drawable.bg_power_no_power);
            } else if(dev.base.netType == 1) {
                holder.getBinding().ivDevOnlineOrOther.setImageResource(R.drawable.wifi_online);
                holder.getBinding().ivDevPower.setImageResource(R.drawable.bg_power_power_on);
                holder.getBinding().tvDevOnlineOrOther.setText("wifi在线");
                holder.getBinding().tvDevOnlineOrOther.setTextColor(0xff33ff33);//绿色
            }
        } else {
            holder.getBinding().ivDevOnlineOrOther.setImageResource(R.drawable.wifi_connecting);
            holder.getBinding().tvDevOnlineOrOther.setText("连接中...");
            holder.getBinding().tvDevOnlineOrOther.setTextColor(0xffff9900);//橙色
            holder.getBinding().ivDevPower.setImageDrawable(null);
        }
        //设置摄像头的图标
        SLog.d("dev.pid = " + dev.pid + "; and dev.cid = " + dev.uuid + ";");
        setImageResourceByType(dev.pid, holder.getBinding().ivDevIcon);
        if (simpleListener != null) {
            // The position tag is what the fragment's click handler casts back to Integer and uses
            // as the array index.
            holder.getBinding().getRoot().setTag(position);
            holder.getBinding().getRoot().setOnClickListener(simpleListener);
        }
        //设置共享图标
        if(!dev.shareAccount.equals("")) {
            holder.getBinding().ivVideoShare.setVisibility(View.VISIBLE);
            holder.getBinding().ivVideoShare.setImageResource(R.drawable.ico_video_share);
        }else{
            holder.getBinding().ivVideoShare.setVisibility(View.GONE);
        }
        // Applies the binding changes now, inside this bind, instead of waiting for the next
        // frame.
        holder.getBinding().executePendingBindings();
    }

    //定义ViewHolder
    class DevViewHolder extends RecyclerView.ViewHolder {

        /**
         * Binding of the inflated fragment_freecam_item layout, kept so onBindViewHolder can reach
         * the row's views without lookups.
         */
        private FragmentFreecamItemBinding binding;

        public DevViewHolder(FragmentFreecamItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public FragmentFreecamItemBinding getBinding() {
            return binding;
        }
    }

    @Override
    public int getItemCount() {
        // The row count is always the current array length, so it changes only after setDevice and
        // a notify call.
        return device.length;
    }

    //根据摄像头机型展示对应的图标
    private void setImageResourceByType(int type, ImageView imageView) {
        // Only the listed type values set their own icon. Other values get the layout's icon_camera.
        switch (type) {
            // Several values share an icon: 17, 4 and 5 use the blue camera, 27 and 15 use the
            // orange doorbell, and 7 falls through to 8's album icon.
            case 17:
                imageView.setImageResource(R.drawable.icon_lsvt_camera_blue_2);
                break;
            case 18:
                imageView.setImageResource(R.drawable.icon_camera_1);
                break;
            case 13:
                imageView.setImageResource(R.drawable.icon_camera);
                break;
            case 27:
                imageView.setImageResource(R.drawable.icon_doorbell_orange);
                break;
            case 11:
                imageView.setImageResource(R.drawable.icon_magnetic);
                break;
            case 7:
            case 8:
                imageView.setImageResource(R.drawable.icon_album);
                break;
            case 15:
                imageView.setImageResource(R.drawable.icon_doorbell_orange);
                break;
            case 4:
            case 5:
                imageView.setImageResource(R.drawable.icon_lsvt_camera_blue_2);
                break;
            default:
                imageView.setImageResource(R.drawable.icon_camera);
                break;
        }
    }

    //监听器
    public static class SimpleListener implements View.OnClickListener {
        /**
         * The base onClick does nothing, so clicks only act when the caller supplies a subclass
         * that overrides it, as the fragment does.
         */
        @Override
        public void onClick(View v) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base class, so the list has a single view type.
        return super.getItemViewType(position);
    }

    /**
     * Takes effect on rows as they are bound next, not on rows already on screen.
     */
    public void setSimpleListener(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }
}
