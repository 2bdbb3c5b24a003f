/*
 * Drives the key-management screen for one LocalKey. The constructor registers with the view and
 * takes the shared EdenApi from the application. start then caches user id, token, lock MAC and
 * room id, hides admin controls for non-admin keys and sets both switches. Navigation clicks are
 * forwarded with the cached MAC or room id. Backup changes go to EdenApi, whose callbacks update
 * isBackup and correct the switch on failure. The auto-unlock flag is stored per MAC in
 * LocalUserInfo.
 */
package com.solvitec.keyfreecam.edenkey.manage.key;

import android.content.Context;
import android.text.TextUtils;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnBackupKeyCallback;
import com.brarolia.library.api.OnRemoveBackupKyeCallback;
import com.brarolia.library.module.LocalKey;
import com.solvitec.keyfreecam.base.LsvtApplication;
import com.solvitec.keyfreecam.edenkey.utils.LocalUserInfo;

//用于钥匙管理的控制
public class KeyManagerPresenter implements KeyManagerContract.Presenter {

    private LocalKey mLocalKey;
    private KeyManagerContract.View mView;
    private EdenApi mEdenApi;
    /**
     * mUserId, mToken, mMac and mRoomId are filled only in start, so the navigation, backup and
     * auto-unlock methods depend on start having run.
     */
    private String mUserId;
    private String mToken;
    private String mMac;
    private String mRoomId;
    private LocalUserInfo mLocalUserInfo;

    //获取相关的对象
    public KeyManagerPresenter(Context context, LocalKey localKey, KeyManagerContract.View view) {

        mLocalKey = localKey;

        mView = view;

        // The activity keeps no reference to this presenter, so the fragment's field set here is
        // what keeps it reachable.
        mView.setPresenter(this);

        mLocalUserInfo = LocalUserInfo.getInstance(context);

        mEdenApi = ((LsvtApplication) context.getApplicationContext()).getEdenApi();
    }

    @Override
    public void start() {
        //设置监听
        mView.setViewListener();

        //获取当前的用户信息 用于托管的参数
        mUserId = mLocalUserInfo.getUid();

        //获取当前的Token信息 用于托管的参数
        mToken = mLocalUserInfo.getToken();

        //获取当前钥匙的Mac用于托管的参数
        mMac = mLocalKey.mLockMac;

        //获取当前的房间Id 用于钥匙用户管理的参数
        mRoomId = mLocalKey.mRoomId;

        //传入的参数为空抛出异常
        if (mLocalKey == null) {
            throw new IllegalArgumentException();
        }

        //判断用户类型 决定是否隐藏钥匙管理的页面
        if (!mLocalKey.isAdmin) {
            mView.hideAdminView();
        }

        //传入当前托管的状态
        mView.setBackupStatus(mLocalKey.isBackup);

        // The auto-unlock switch reflects the flag stored for this lock's MAC, not a field of
        // LocalKey.
        mView.setAutomaticScStatus(mLocalUserInfo.getAutoUnlockByMac(mMac));
    }

    @Override
    public void SendKey() {
        mView.showSendKeyFragment(mLocalKey.mLockMac);
    }

    @Override
    public void KeyUserManager() {
        mView.showKeyUserManagerFragment(mRoomId);
    }

    @Override
    public void unlockRecord() {
        mView.showUnlockRecordFragment(mMac);
    }

    //点击托管开启的时候
    @Override
    public void openBackup(String psd) {
        // An empty password sends no request. The key is marked not backed up, and the switch,
        // which the click had turned on, is set back off.
        if (TextUtils.isEmpty(psd)) {
            if (mView.isActive()) {
                mView.showMsg("托管密码不能为空");
            }
            mLocalKey.isBackup = false;
            mView.setBackupStatus(mLocalKey.isBackup);
        } else {
            //开启钥匙托管
            mEdenApi.backupKey(mUserId, mToken, mMac, psd, new OnBackupKeyCallback() {
                @Override
                public void OnBackupKeyCallback(int status) {
                    // Status 0 means success, and the switch is already on, so only the stored
                    // state changes. Any other status is shown as its number and turns the switch
                    // off.
                    if (status == 0) {
                        mView.showMsg("托管成功");
                        mLocalKey.isBackup = true;
                    } else {
                        mView.showMsg("错误:" + status);
                        mLocalKey.isBackup = false;
                        mView.setBackupStatus(mLocalKey.isBackup);
                    }
                }
            });
        }
    }

    //关闭钥匙托管
    @Override
    public void closeBackup() {
        //获取当前的房间id
        String roomId = mLocalKey.mRoomId;
        //获取当前的钥匙id
        String keyId = mLocalKey.mKeyId;

        // Sends the key's own room and key ids along with the cached user id, token and MAC; on
        // success the switch stays off, as the user left it.
        mEdenApi.removeBackupKey(mUserId, mToken, mMac, roomId, keyId, new OnRemoveBackupKyeCallback() {
            @Override
            public void OnRemoveBackupKyeCallback(int status) {
                // Failure leaves isBackup true and sets the switch back to on.
                if (status == 0) {
                    mView.showMsg("关闭成功");
                    mLocalKey.isBackup = false;

                } else {
                    mView.showMsg("错误:" + status);
                    mLocalKey.isBackup = true;
                    mView.setBackupStatus(mLocalKey.isBackup);
                }
            }
        });
    }

    @Override
    public void backupClick() {
        // The switch has already toggled, so checked means the user is turning backup on and needs
        // the password dialog.
        if (mView.getBackupScStatus()) {
            mView.showBackupDialog();
        } else {
            mView.showDismissBackupDialog();
        }
    }

    @Override
    public void dismissDialog() {
        // Resets the switch from isBackup, undoing the toggle that opened the cancelled dialog.
        mView.setBackupStatus(mLocalKey.isBackup);
    }

    @Override
    public void automaticLockClick() {
        if (mView.getAutomaticScStatus()) {
            mView.showAutomaticDialog();
        } else {
            mView.showDismissAutomaticDialog();
        }
    }

    @Override
    public void closeAutomaticLock() {
        // Writes only to local storage; no server call is made for auto-unlock.
        mLocalUserInfo.setAutoUnlockByMac(mMac, false);
    }

    @Override
    public void openAutomaticLock() {
        mLocalUserInfo.setAutoUnlockByMac(mMac, true);
    }

    @Override
    public LocalKey getLocalKey() {
        return mLocalKey;
    }
}
