/*
 * Hosts the registration screen by creating its fragment, attaching a presenter to it, and sending
 * the user back to the login-select screen on the back key. createFragment returns the field that
 * initData sets, so initData has to run first or no fragment is returned.
 */
package com.solvitec.keyfreecam.freecam.user.register;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.solvitec.keyfreecam.base.SingleFragmentActivity;
import com.solvitec.keyfreecam.freecam.user.loginselect.LoginSelectActivity;

public class RegisterActivity extends SingleFragmentActivity {
    private RegisterFragment mRegisterFragment;

    @Override
    protected void initData() {
        mRegisterFragment = RegisterFragment.newInstance();
        // The presenter's constructor hands itself to the fragment through setPresenter, so no
        // reference is kept here.
        new RegisterPresenter(this, mRegisterFragment);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected Fragment createFragment() {
        return mRegisterFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opens the login-select screen and finishes this one, then still lets the default back
        // handling run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(mContext, LoginSelectActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
