/*
 * Hosts the doorbell call screen: initData creates the BellCallFragment, reads the
 * JFGDoorBellCaller passed under the "bellcall" extra and builds a BellCallPresenter over both.
 * createFragment returns the field set in initData, so it returns null if it is called first.
 */
package com.solvitec.keyfreecam.freecam.bellcall;

import android.support.v4.app.Fragment;

import com.talririo.entity.jniCall.JFGDoorBellCaller;
import com.solvitec.keyfreecam.base.SingleFragmentActivity;

public class BellCallActivity extends SingleFragmentActivity {

    private JFGDoorBellCaller device;
    private BellCallFragment mBellCallFragment;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // 创建view
        mBellCallFragment = BellCallFragment.newInstance();
        device = (JFGDoorBellCaller) getIntent().getSerializableExtra("bellcall");
        //创建逻辑
        new BellCallPresenter(this, device, mBellCallFragment);
    }

    @Override
    protected Fragment createFragment() {
        return mBellCallFragment;
    }
}
