/*
 * Defines the two sides of the device-information screen. The presenter pushes each device field
 * to the view as a display string, with battery as an int. The view asks the presenter for the
 * device and reports its own teardown.
 */
package com.solvitec.keyfreecam.freecam.play.allset.infomation;

import com.talririo.entity.jniCall.JFGDevice;
import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

public class InfomationContract {
    interface View extends BaseView<Presenter>{

        void setViewListener();

        void setDevName();

        void setWifiName(String ssid);

        void setDevMac(String msg);

        void setDevSdcard(String msg);

        void setDevPower(int power);

        void setDevSoft(String msg);

        void setDevSysInfo(String msg);

        void setDevRunTime(String msg);
    }

    interface Presenter extends BasePresenter{

        /**
         * Called from the view's onDestroyView so the presenter can stop listening for responses.
         */
        void onDestroyView();

        JFGDevice getDevice();
    }
}
