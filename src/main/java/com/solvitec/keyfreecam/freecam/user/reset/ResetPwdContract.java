/*
 * Pairs the reset fragment (View) with its presenter: the view switches panels and shows the SMS
 * timer, while the presenter checks input, sends codes and runs the reset.
 */
package com.solvitec.keyfreecam.freecam.user.reset;

import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

public class ResetPwdContract {

    interface View extends BaseView<Presenter> {
        void setViewListener();

        void showEmailView(String account);

        void setPhoneCodeMsgShow(boolean status, String time);

        void showPhoneView();

        void showMainUI();

    }

    /**
     * The three lifecycle methods receive the fragment's own onStart, onStop and onDestroyView,
     * which it forwards.
     */
    interface Presenter extends BasePresenter {

        void checkInputAccount(String accOut);

        void sendPhoneCode(String account);

        void showTime();

        void resetPwdByPhone(String account, String second_pwd, String code);

        void onStop();

        void onStart();

        void onDestroyView();

    }
}
