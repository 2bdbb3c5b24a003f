/*
 * Hosts the safety settings screen. initData builds the fragment, reads the device from the
 * "safeset" extra and links both through a new SafeSetPresenter. createFragment then hands that
 * fragment to the base class.
 */
package com.solvitec.keyfreecam.freecam.play.simpleset;

import android.support.v4.app.Fragment;

import com.talririo.entity.jniCall.JFGDevice;
import com.solvitec.keyfreecam.base.SingleFragmentActivity;

/**
 * 安心设置。
 */

public class SafeSetActivity extends SingleFragmentActivity {

    private SafeSetFragment mSafeSetFragment;
    private JFGDevice device;

    @Override
    protected void initData() {

        mSafeSetFragment = SafeSetFragment.newInstance();

        device = (JFGDevice) getIntent().getSerializableExtra("safeset");
        new SafeSetPresenter(SafeSetActivity.this,device,mSafeSetFragment);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected Fragment createFragment() {
        // Returns the instance created in initData, so this is null if called before initData.
        return mSafeSetFragment;
    }
}
