/*
 * Couples the SD card fragment and its presenter: the view shows usage figures and reports whether
 * it is resumed, and the presenter reports the network type, clears the card and tears itself
 * down.
 */
package com.solvitec.keyfreecam.freecam.play.allset.sdcard;

import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

public class SdcardContract {

    interface View extends BaseView<Presenter> {

        boolean getActivityState();

        void setViewListener();

        /**
         * percentage is a fraction of capacity, which the fragment scales by 100 for its bar.
         */
        void setUIMsg(String used,String sd_storage,double percentage);
    }

    interface Presenter extends BasePresenter {

        int getDeviceNet();

        void setClearSdcard();

        void onDestroyView();
    }

}
