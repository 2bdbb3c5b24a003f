/*
 * Declares the start screen's view, which routes to login selection or the device list, and its
 * presenter.
 */
package com.solvitec.keyfreecam.start;

import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

public class StartContract {
    interface View extends BaseView<Presenter>{

        void showLoginSelectView();

        void showTalririoDevListView();
    }

    interface Presenter extends BasePresenter{

        void onDestroyView();
    }
}
