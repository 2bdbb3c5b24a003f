/*
 * Declares the contract between the key-management presenter and its view. The view forwards
 * clicks to the presenter. The presenter answers by opening other screens, setting the backup and
 * auto-unlock switches, or asking the view for dialogs and for the switches' current states.
 */
package com.solvitec.keyfreecam.edenkey.manage.key;

import com.brarolia.library.module.LocalKey;
import com.solvitec.keyfreecam.base.BasePresenter;
import com.solvitec.keyfreecam.base.BaseView;

//用于管理钥匙方面的P和V的层方法
public class KeyManagerContract {

    //用于管理钥匙控制类
    interface Presenter extends BasePresenter {

        //获取当前的LocalKey类
        LocalKey getLocalKey();

        //点击发送钥匙
        void SendKey();

        //点击钥匙用户管理
        void KeyUserManager();

        //点击开锁记录
        void unlockRecord();

        /**
         * Called with the password typed into the backup dialog; the presenter rejects an empty
         * password instead of sending it.
         */
        void openBackup(String psd);

        //关闭钥匙托管
        void closeBackup();

        //钥匙托管点击事件
        void backupClick();

        /**
         * Puts the backup switch back to the key's stored backup state after a dialog is
         * cancelled.
         */
        void dismissDialog();

        void automaticLockClick();

        void closeAutomaticLock();

        void openAutomaticLock();
    }

    //用于管理钥匙操作的View的类
    interface View extends BaseView<KeyManagerContract.Presenter> {

        //隐藏管理员View的方法
        void hideAdminView();

        //显示发送钥匙Fragment的方法
        void showSendKeyFragment(String mac);

        //显示钥匙用户管理Fragment的方法
        void showKeyUserManagerFragment(String roomId);

        //显示开锁记录Fragment的方法
        void showUnlockRecordFragment(String mac);

        //钥匙托管是否开启的状态
        void setBackupStatus(boolean isBackup);

        //显示钥匙托管开启的提示框
        void showBackupDialog();

        //显示钥匙托管关闭的提示框
        void showDismissBackupDialog();

        //获取标记切换的状态
        boolean getBackupScStatus();

        //获取自动开锁的状态
        boolean getAutomaticScStatus();

        //开启自动开锁
        void showAutomaticDialog();

        //关闭自动开锁
        void showDismissAutomaticDialog();

        //设置自动开锁开关的状态
        void setAutomaticScStatus(boolean autoUnlockByMac);

        /**
         * Attaches the click listeners; the presenter calls it first in start.
         */
        void setViewListener();
    }
}
