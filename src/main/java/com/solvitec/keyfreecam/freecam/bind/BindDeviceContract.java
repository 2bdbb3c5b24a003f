/*
 * Declares the two sides of the bind-device screen. The presenter scans for devices, connects to a
 * chosen device SSID, sends home Wi-Fi credentials and sends the bind request. The view shows scan
 * results, Wi-Fi lists, timeouts and bind outcomes.
 */
package com.solvitec.keyfreecam.freecam.bind;

import android.net.wifi.ScanResult;

import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

import java.util.ArrayList;

public class BindDeviceContract {
    //P层的接口
    interface Presenter extends BasePresenter {

        //连接相关设备
        void InitScan();

        void onDestroyView();

        void setConnectDev(String ssid);

        void setBindDevInfo(String devWifi, String devWifiPwd);

        /**
         * The fragment passes 1 after the user confirms a forced bind.
         */
        void sendBindDeviceMsg(int forceBind);
    }

    //V层的接口
    interface View extends BaseView<Presenter> {

        void setDevListChange(ArrayList<String> ssids);

        void setWifiSpinner(ArrayList<ScanResult> wifiList);

        void setViewListener();

        void showAddDialogView();

        void showWifiSetUI(ArrayList<ScanResult> list);

        void setPhoneNet();

        void setOutTime(String ssid);

        void setForceBindShow();

        void setBindSuccessShow();
    }
}
