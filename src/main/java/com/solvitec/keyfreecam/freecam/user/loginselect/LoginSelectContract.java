/*
 * Declares the selection screen's presenter, which adds only an onDestroyView hook, and a view
 * that adds only listener setup.
 */
package com.solvitec.keyfreecam.freecam.user.loginselect;

import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

public class LoginSelectContract {
    interface Presenter extends BasePresenter{
        void onDestroyView();
    }

    interface View  extends BaseView<Presenter> {
        void setViewListener();//设置控件点击监听
    }
}
