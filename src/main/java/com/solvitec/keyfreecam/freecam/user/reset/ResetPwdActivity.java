/*
 * Hosts the password-reset screen: initData builds the fragment and wires a ResetPwdPresenter to
 * it, createFragment hands that fragment to the base activity, and the back key leads to login.
 */
package com.solvitec.keyfreecam.freecam.user.reset;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.solvitec.keyfreecam.base.SingleFragmentActivity;
import com.solvitec.keyfreecam.freecam.user.login.LoginActivity;

public class ResetPwdActivity extends SingleFragmentActivity {

    private ResetPwdFragment mResetPwdFragment;

    @Override
    protected void initData() {

        mResetPwdFragment = ResetPwdFragment.newInstance();
        new ResetPwdPresenter(this, mResetPwdFragment);
    }

    @Override
    protected void initView() {


    }

    @Override
    protected Fragment createFragment() {
        // Returns the instance built in initData, so initData must run before this call or the
        // host receives null.
        return mResetPwdFragment;
    }

    //设置后退按键作用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key opens the login screen and finishes this activity, then still passes on to
        // super; other keys go straight to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(ResetPwdActivity.this,LoginActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
