/*
 * Declares the view and presenter interfaces through which the password-change fragment and its
 * presenter call each other.
 */
package com.solvitec.keyfreecam.freecam.main.password;

import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

/**
 * 功能描述：更改密码界面
 */
public class UserPasswordContract {
        interface View extends BaseView<Presenter> {

            /*绑定按键事件*/
            void setViewListener();

        }

        interface Presenter extends BasePresenter {
            /**
             * Takes the saved user name together with the typed old and new passwords.
             */
            void changePassword(String UserName,String oldPass,String newPass);
            /*注销事件*/
            void onDestroyView();
        }
}
