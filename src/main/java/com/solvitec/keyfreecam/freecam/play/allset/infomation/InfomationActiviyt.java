/*
 * Hosts the device-information screen: initData creates the fragment, reads the device from the
 * "infomation" intent extra and wires a presenter between them.
 */
package com.solvitec.keyfreecam.freecam.play.allset.infomation;

import android.support.v4.app.Fragment;

import com.talririo.entity.jniCall.JFGDevice;
import com.solvitec.keyfreecam.base.SingleFragmentActivity;

public class InfomationActiviyt extends SingleFragmentActivity{
    private InfomationFragment mInfomationFragment;
    private JFGDevice device;
    @Override
    protected void initView() {
    }

    @Override
    protected Fragment createFragment() {
        // This returns null until initData has run.
        return mInfomationFragment;
    }

    @Override
    protected void initData() {
        mInfomationFragment = InfomationFragment.newInstance();
        device = (JFGDevice) getIntent().getSerializableExtra("infomation");
        new InfomationPresenter(this,device,mInfomationFragment);
    }
}
