/*
 * Contract between the feedback view and its presenter, listing the calls each one makes on the
 * other.
 */
package com.solvitec.keyfreecam.freecam.main.feedback;

import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

public class FeedBackContract {
    interface View extends BaseView<Presenter> {
        void setViewListener();
    }
    interface Presenter extends BasePresenter {
        void sendMessage(String edit, String Address);
        void onDestroyView();//销毁
    }
}
