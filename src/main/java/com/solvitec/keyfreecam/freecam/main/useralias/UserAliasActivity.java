/*
 * Hosts the nickname screen: initData creates the fragment and a presenter that attaches itself to
 * it, and createFragment returns that fragment, which is null until initData has run.
 */
package com.solvitec.keyfreecam.freecam.main.useralias;

import android.support.v4.app.Fragment;

import com.solvitec.keyfreecam.base.SingleFragmentActivity;

/**
 *  功能描述：更改昵称界面
 */
public class UserAliasActivity extends SingleFragmentActivity {
    private UserAliasFragment mUserAliasFragment;


    @Override
    protected void initData() {
        mUserAliasFragment = UserAliasFragment.newInstance();
        new UserAliasPresenter(this,mUserAliasFragment);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected Fragment createFragment() {
        return mUserAliasFragment;
    }
}
