/*
 * Hosts the password-change screen: initData creates the fragment and a presenter that attaches
 * itself to it, and createFragment hands back that same fragment, which stays null until initData
 * has run.
 */
package com.solvitec.keyfreecam.freecam.main.password;

import android.support.v4.app.Fragment;

import com.solvitec.keyfreecam.base.SingleFragmentActivity;

/**
 * 功能描述： 更改用户密码
 */
public class UserPasswordActivity extends SingleFragmentActivity {
    private UserPasswordFragment mUserPasswordFragment;

    @Override
    protected void initData() {
        mUserPasswordFragment = UserPasswordFragment.newInstance();
        new UserPasswordPresenter(this,mUserPasswordFragment);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected Fragment createFragment() {
        return mUserPasswordFragment;
    }
}
