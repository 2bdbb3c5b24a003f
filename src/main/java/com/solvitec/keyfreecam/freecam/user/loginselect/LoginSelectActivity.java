/*
 * Hosts the login selection screen: initData creates the fragment and a LoginSelectPresenter, and
 * createFragment returns that same fragment, which is null until initData has run.
 */
package com.solvitec.keyfreecam.freecam.user.loginselect;

import android.support.v4.app.Fragment;

import com.solvitec.keyfreecam.base.SingleFragmentActivity;

public class LoginSelectActivity extends SingleFragmentActivity {

    LoginSelectFragment mLoginSelectFragment;

    @Override
    protected void initData() {
        // 初始化数据
        mLoginSelectFragment = LoginSelectFragment.newInstance();
        new LoginSelectPresenter(this,mLoginSelectFragment);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected Fragment createFragment() {

        return mLoginSelectFragment;
    }


}
