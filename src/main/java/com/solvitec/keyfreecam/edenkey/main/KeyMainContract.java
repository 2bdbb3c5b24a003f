/*
 * Contract between the key list screen and its presenter. View covers refreshing the list, the
 * delete and check dialogs, the SMS countdown and reading the check dialog's fields. Presenter
 * takes user actions such as register, sendSmsCode, deletion and navigation, and KeyMainFragment
 * implements View by passing its clicks on to Presenter.
 */
package com.solvitec.keyfreecam.edenkey.main;

import com.brarolia.library.module.LocalKey;
import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

import java.util.ArrayList;

/**
 * 首页契约类
 */

public class KeyMainContract {

    interface View extends BaseView<Presenter> {
        void freshMainUI(ArrayList<LocalKey> localKeys);

        void showDeleteDialog(String mac);
        void showTime();
        void setViewListener();
        void showdialogCheck();
        /**
         * getUserPhone, getUserPsd and getSmsCode read the check dialog's fields, so they work
         * only after showdialogCheck has built that dialog.
         */
        String getUserPhone();
        String getUserPsd();
        String getSmsCode();
        void CancelCheckDialog();

        //UI接口
        void showScanFragment();

        void showKeyManagerFragment(int position);

        void showLocalKeys(ArrayList<LocalKey> localKeys);




    }

    interface Presenter extends BasePresenter {
        boolean isBleEnable();
        void register();
        void sendSmsCode();


        void deleteLocalKey(String mac);

        /**
         * Takes a list position, whereas View.showDeleteDialog and deleteLocalKey take a MAC.
         */
        void showDeleteDialog(int position);

        void showScanFragment();

        void showKeyManagerFragment(int position);

        /** The screen is in front again: once logged in, the keys are loaded and listened for anew. */
        void resume();
    }
}
