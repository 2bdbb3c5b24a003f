/*
 * Hosts the main fragment: initData builds it and its presenter, createFragment returns that same
 * instance, and the back key goes to the fragment instead of closing the activity.
 */
package com.solvitec.keyfreecam.freecam.main;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.solvitec.keyfreecam.base.SingleFragmentActivity;

/**
 * The main screen after login: devices, my account and about, in MainUIFragment.
 */
public class MainUIActivity extends SingleFragmentActivity {

    private MainUIFragment mMainUIFragment;

    @Override
    protected void initData() {
        mMainUIFragment = MainUIFragment.newInstance();
        new MainUIPresenter(this, mMainUIFragment);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected Fragment createFragment() {
        return mMainUIFragment;
    }

    /**
     * 返回键回到系统桌面，不关闭主界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mMainUIFragment.backToDesk();
            // The key is consumed here, so the default handling never finishes the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
