/*
 * Hosts the SD card screen: it reads the device from the intent extra "sdcard" and connects a new
 * fragment to a presenter built around that device.
 */
package com.solvitec.keyfreecam.freecam.play.allset.sdcard;

import android.support.v4.app.Fragment;

import com.talririo.entity.jniCall.JFGDevice;
import com.solvitec.keyfreecam.base.SingleFragmentActivity;

public class SdcardActivity extends SingleFragmentActivity {

    private SdcardFragment mSdcardFragment;
    private JFGDevice device;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mSdcardFragment = SdcardFragment.newInstance();
        device = (JFGDevice) getIntent().getSerializableExtra("sdcard");
        // The activity does not keep the presenter, because the presenter's constructor registers
        // itself with the fragment.
        new SdcardPresenter(this,device,mSdcardFragment);
    }

    @Override
    protected Fragment createFragment() {
        return mSdcardFragment;
    }


}
