/*
 * Hosts the bind-device fragment: initData creates the fragment and a BindDevicePresenter wired to
 * it, and createFragment returns that instance, which stays null until initData has run.
 */
package com.solvitec.keyfreecam.freecam.bind;

import android.support.v4.app.Fragment;

import com.solvitec.keyfreecam.base.SingleFragmentActivity;

public class BindDeviceActivity extends SingleFragmentActivity {
    private BindDeviceFragment mBindDeviceFragment;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mBindDeviceFragment = BindDeviceFragment.newInstance();
        new BindDevicePresenter(this, mBindDeviceFragment);

    }

    @Override
    protected Fragment createFragment() {
        return mBindDeviceFragment;
    }
}
