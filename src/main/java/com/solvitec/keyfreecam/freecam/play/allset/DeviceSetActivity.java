/*
 * Hosts DeviceSetFragment. initData builds the fragment, reads the JFGDevice passed under
 * "devset", and creates a DeviceSetPresenter that links the two. createFragment returns that same
 * fragment, so initData must run before createFragment.
 */
package com.solvitec.keyfreecam.freecam.play.allset;

import android.support.v4.app.Fragment;

import com.talririo.entity.jniCall.JFGDevice;
import com.solvitec.keyfreecam.base.SingleFragmentActivity;

public class DeviceSetActivity extends SingleFragmentActivity {
    private DeviceSetFragment mDeviceSetFragment;
    private JFGDevice device;

    @Override
    protected void initData() {
        mDeviceSetFragment = DeviceSetFragment.newInstance();
        device = (JFGDevice) getIntent().getSerializableExtra("devset");
        new DeviceSetPresenter(this, device,mDeviceSetFragment);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected Fragment createFragment() {
        return mDeviceSetFragment;
    }
}
