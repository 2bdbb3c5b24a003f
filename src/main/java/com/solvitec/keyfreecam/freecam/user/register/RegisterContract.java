/*
 * Defines the view and presenter interfaces the registration screen is split into: the view reads
 * input, shows hints and the SMS countdown, and navigates; the presenter runs email and phone
 * registration.
 */
package com.solvitec.keyfreecam.freecam.user.register;

import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

public class RegisterContract {
    interface View extends BaseView<Presenter> {

        void setViewListener();

        String getUserEmail();

        String getUserEmailPwd();

        /**
         * When enable is true, msg is shown as an error on the second password field; when false,
         * the error is cleared.
         */
        void setHintText(boolean enable, String msg);

        void setPhoneCodeMsgShow(boolean enable, String msg);

        void showLoginView();
    }

    interface Presenter extends BasePresenter {
        void onDestroyView();

        void registerByEmail();

        void setPhoneRegisterFirstPwd(String FirstPwd);

        void setPhoneRegisterSecondPwd(String SecondPwd);

        void sendPhoneCode(String Phone);

        void showTime();

        void registerByPhone(String UserPhoneCode);

    }
}
