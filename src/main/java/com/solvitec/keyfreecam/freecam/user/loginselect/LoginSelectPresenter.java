/*
 * Links the login-select view with this presenter: the constructor registers the presenter with
 * the view, start hands over to the view's setViewListener, and onDestroyView does nothing.
 */
package com.solvitec.keyfreecam.freecam.user.loginselect;

import android.content.Context;

public class LoginSelectPresenter implements LoginSelectContract.Presenter {

    private Context mContext;
    private LoginSelectContract.View mView;

    public LoginSelectPresenter(Context context, LoginSelectContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // 设置登录、注册按钮的点击监听
        mView.setViewListener();
    }

    @Override
    public void onDestroyView() {

    }
}
