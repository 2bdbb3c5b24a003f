/*
 * MVP contract for the device list screen. The fragment implements View, and the presenter drives
 * it by pushing devices, user data and dialogs. The fragment forwards its onStart and
 * onDestroyView to Presenter.
 */
package com.solvitec.keyfreecam.freecam.main;

import android.content.Intent;

import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.JFGDoorBellCaller;
import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

/**
 * MainUIContract.java - MVP　接口
 */
public class MainUIContract {
    interface View extends BaseView<Presenter> {

        Intent getIntentDevices(Intent intent);

        JFGDevice getAdapterDev(int index);

        void notifyIndexListItem(int index);

        void showRedPoint();

        void hideRedPoint();

        void onUpdateDevs(JFGDevice[] devices);

        /**
         * Returns -1 when no row has this uuid, so check the result before passing it to
         * getAdapterDev or notifyIndexListItem.
         */
        int getIndex(String sn);

        void initUIData(String UserName, String Email_i, String nickName);

        void setViewListener();

        void StartService();

        void showNewVersionDialog();

        void showBellCallActivity(JFGDoorBellCaller doorBellCall);
    }

    interface Presenter extends BasePresenter {

        void onStart();

        void onDestroyView();

        void refreshList();

        void getUIData();

        void getDataPoint(String sn);
    }
}
