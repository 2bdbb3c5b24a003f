/*
 * Hosts the login screen: initData builds the fragment and a LoginPresenter that attaches itself
 * to it, createFragment hands that same fragment to the base activity, and the back key opens the
 * login selection screen before this activity finishes.
 */
package com.solvitec.keyfreecam.freecam.user.login;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.solvitec.keyfreecam.base.SingleFragmentActivity;
import com.solvitec.keyfreecam.freecam.user.loginselect.LoginSelectActivity;

public class LoginActivity extends SingleFragmentActivity {

    private LoginFragment   mLoginFragment;

    @Override
    protected void initData() {
        // 初始化数据
        mLoginFragment = LoginFragment.newInstance();
        // The presenter is not kept here; its constructor calls setPresenter on the fragment,
        // which holds the only reference.
        new LoginPresenter(this, mLoginFragment);

    }

    @Override
    protected void initView() {
        setTitleText("登录");
    }

    @Override
    protected Fragment createFragment() {
        return mLoginFragment;
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The selection screen is started and this activity finished, yet the event is still
        // passed on to the base class.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            //跳转到登录选择界面
            Intent intent = new Intent(mContext, LoginSelectActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
