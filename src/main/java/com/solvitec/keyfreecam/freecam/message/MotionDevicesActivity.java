/*
 * Lists the cameras passed in the intent with the unread motion counts stored for them, and opens
 * a camera's picture list on tap. initData copies the counts and then clears the stored ones. The
 * list therefore shows the counts as they were on entry, while the stored counts are left at zero.
 * The counts sit in the unread array, which the RecyclerView adapter reads and which is matched to
 * devices by index.
 */
package com.solvitec.keyfreecam.freecam.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseActivity;
import com.solvitec.keyfreecam.databinding.FragmentDevMotionListBinding;
import com.solvitec.keyfreecam.databinding.MotionDevItemBinding;
import com.solvitec.keyfreecam.datamodel.DeviceList;
import com.solvitec.keyfreecam.freecam.message.msgpictures.ShowDevPicListActivity;
import com.talririo.entity.jniCall.JFGDevice;

/**
 * The message centre: the account's cameras, each with its count of unread motion messages.
 * Opening it marks them all read; tapping a camera opens its messages.
 */
public class MotionDevicesActivity extends BaseActivity {

    // the counts MainUIPresenter keeps per camera id, and their total
    private static final String DEVMOTION = "devicemotion";
    private static final String ALLMOTION = "allmotion";

    private FragmentDevMotionListBinding binding;
    /**
     * Empty until the intent supplies a list, so a missing extra gives an empty screen instead of
     * a null array.
     */
    private JFGDevice[] devices = new JFGDevice[0];
    private int[] unread;

    @Override
    protected int getContentView() {
        return R.layout.fragment_dev_motion_list;
    }

    @Override
    protected void initData() {
        DeviceList deviceList = (DeviceList) getIntent().getSerializableExtra("devicelist");
        if (deviceList != null && deviceList.devicelist != null) {
            devices = deviceList.devicelist;
        }
        SharedPreferences motion = getSharedPreferences(DEVMOTION, Context.MODE_PRIVATE);
        unread = new int[devices.length];
        for (int i = 0; i < devices.length; i++) {
            // Counts are keyed by camera uuid; a camera with no entry counts 0.
            unread[i] = motion.getInt(devices[i].uuid, 0);
        }
        // 已读：清空未读计数，主界面的小红点随之消失
        motion.edit().clear().putInt(ALLMOTION, 0).commit();
    }

    @Override
    protected void initView() {
        // The layout from getContentView is the first child of the content frame, so the binding
        // attaches to it instead of inflating a second copy.
        binding = FragmentDevMotionListBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        binding.btnCid.setText(R.string.motion_title);
        binding.btnListBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.lvDevList.setLayoutManager(new LinearLayoutManager(this));
        binding.lvDevList.setAdapter(new MotionDevAdapter());
    }

    private void showDevPicList(JFGDevice device) {
        Intent intent = new Intent(mContext, ShowDevPicListActivity.class);
        intent.putExtra("dev", device);
        startActivity(intent);
    }

    private class MotionDevAdapter extends RecyclerView.Adapter<MotionDevAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            MotionDevItemBinding itemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.motion_dev_item, parent, false);
            return new Holder(itemBinding);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final JFGDevice device = devices[position];
            // A camera whose alias is null or empty is named by its uuid.
            holder.binding.tvMotionDevName.setText(device.alias == null || device.alias.isEmpty() ? device.uuid : device.alias);
            // A count of 0 leaves the text blank; any other count is filled into the motion_unread
            // string.
            holder.binding.tvMotionDevCount.setText(unread[position] > 0 ? getString(R.string.motion_unread, unread[position]) : "");
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // device is captured at each bind, so a recycled row opens the camera it now
                    // shows.
                    showDevPicList(device);
                }
            });
        }

        @Override
        public int getItemCount() {
            return devices.length;
        }

        class Holder extends RecyclerView.ViewHolder {
            final MotionDevItemBinding binding;

            Holder(MotionDevItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
