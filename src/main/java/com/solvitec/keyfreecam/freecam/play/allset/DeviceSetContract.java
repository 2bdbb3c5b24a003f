/*
 * Defines the contract for the device-settings screen. View receives the values to show and the
 * unbind timeout. Presenter supplies the device and SD card state and carries out clearing and
 * unbinding.
 */
package com.solvitec.keyfreecam.freecam.play.allset;

import com.talririo.entity.jniCall.JFGDevice;
import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;
import com.solvitec.keyfreecam.datamodel.InternetType;

public class DeviceSetContract {
    interface View extends BaseView<Presenter>{

        void setViewListener();

        void setDeviceName(String alias);

        void setNetTypeShow(InternetType netType);

        void setSdcardMsg(String state);

        void setDevSystemShow(String show);

        void setUnbindOutTime();

        void finishView();
    }

    interface Presenter extends BasePresenter{
        void onDestroyView();

        JFGDevice getDevice();

        boolean getSdcard();

        void setClearSdcard();

        int getCardError();

        void setUnbindDevice();

        /**
         * DeviceSetFragment calls onStart and onStop from its own onStart and onStop, and
         * onDestroyView from its onDestroyView.
         */
        void onStart();

        void onStop();
    }
}
