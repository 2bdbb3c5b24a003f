/*
 * Hosts the scan screen: initData creates the ScanFragment and a ScanPresenter that attaches
 * itself to it. createFragment returns that same instance, so it stays null unless initData has
 * run.
 */
package com.solvitec.keyfreecam.edenkey.scan;

import android.support.v4.app.Fragment;

import com.solvitec.keyfreecam.base.SingleFragmentActivity;

public class ScanActivity extends SingleFragmentActivity {

    private ScanFragment mScanFragment;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        mScanFragment = ScanFragment.newInstance();
        new ScanPresenter(this,mScanFragment);
    }

    @Override
    protected Fragment createFragment() {
        return mScanFragment;
    }
}
