/*
 * Hosts the device sharing screen: it reads the device from the launching intent's "share" extra,
 * builds the fragment, wires a presenter to it, and hands the fragment to the single-fragment base
 * activity.
 */
package com.solvitec.keyfreecam.freecam.play.share;

import android.support.v4.app.Fragment;

import com.talririo.entity.jniCall.JFGDevice;
import com.solvitec.keyfreecam.base.SingleFragmentActivity;

public class DeviceShareActivity extends SingleFragmentActivity {

    private DeviceShareFragment mDeviceShareFragment;

    private JFGDevice device;

    @Override
    protected void initData() {
        //创建Fragment和presenter
        mDeviceShareFragment = DeviceShareFragment.newInstance();
        // createFragment() returns the fragment field, which stays null until initData() has run.
        device = (JFGDevice) getIntent().getSerializableExtra("share");
        // The presenter is not stored here; its constructor registers it with the fragment through
        // setPresenter().
        new DeviceSharePresenter(
                this, device, mDeviceShareFragment);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected Fragment createFragment() {
        return mDeviceShareFragment;
    }
}
