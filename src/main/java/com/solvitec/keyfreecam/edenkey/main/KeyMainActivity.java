/*
 * Hosts the key list screen: initData creates the fragment and a KeyMainPresenter bound to it, and
 * createFragment returns that same fragment instance.
 */
package com.solvitec.keyfreecam.edenkey.main;

import android.support.v4.app.Fragment;

import com.solvitec.keyfreecam.base.SingleFragmentActivity;

public class KeyMainActivity extends SingleFragmentActivity {

    private KeyMainFragment mMainFragment;

    @Override
    protected void initData() {
        mMainFragment = KeyMainFragment.newInstance();
        new KeyMainPresenter(this, mMainFragment);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected Fragment createFragment() {
        // Depends on initData having run first; until then the field is still null.
        return mMainFragment;
    }

}
