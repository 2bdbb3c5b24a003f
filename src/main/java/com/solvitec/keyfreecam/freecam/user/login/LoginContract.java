/*
 * Declares the two sides of the login screen: a presenter that performs login and drops its
 * subscription, and a view that supplies typed credentials, shows saved ones and opens the main
 * screen.
 */
package com.solvitec.keyfreecam.freecam.user.login;

import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

public class LoginContract {
    interface Presenter extends BasePresenter {
        void login();
        void onDestroyView();
    }

    interface View extends BaseView<Presenter> {
        void setViewListener();//设置控件点击监听

        String getUserAccount();//从UI获取用户名

        String getUserPwd();//从UI获取密码

        void setUserAccount(String userName);//显示用户名

        void setUserPwd(String pwd);//显示密码

        void showMainUI();//显示主界面
    }
}
