/*
 * Loads, downloads and deletes backup keys through EdenApi using the stored user id and token, and
 * reports results to the view. The list from the last successful load is kept in mDataBean, and
 * positions from the view index into it, so download and delete depend on a list having loaded
 * first. A successful delete reloads the list, and a successful download stores a battery value
 * for the lock and refreshes the main screen.
 */
package com.solvitec.keyfreecam.edenkey.main.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnBackupKeyListCallback;
import com.brarolia.library.api.OnDownloadBackupKeyCallback;
import com.brarolia.library.api.OnRemoveBackupKyeCallback;
import com.brarolia.library.http.model.BackupKeyListResponse;
import com.solvitec.keyfreecam.base.LsvtApplication;
import com.solvitec.keyfreecam.edenkey.main.KeyMainPresenter;
import com.solvitec.keyfreecam.edenkey.utils.LocalUserInfo;

import java.util.List;

public class BackupListPresenter implements BackupListContract.Presenter {

    private Context mContext;

    private BackupListContract.View mView;

    private String mUserId;

    private String mToken;

    private LocalUserInfo mLocalUserInfo;

    private EdenApi mEdenApi;

    /**
     * Replaced only on a successful load; after an error the previous list stays.
     */
    private List<BackupKeyListResponse.DataBean> mDataBean;

    private String LockMac;


    public BackupListPresenter(Context context, BackupListContract.View view) {
        mContext=context;
        mView=view;
        mView.setPresenter(this);
        mLocalUserInfo=LocalUserInfo.getInstance(context);
        // The cast requires the application object to be LsvtApplication, or construction fails
        // with ClassCastException.
        mEdenApi=((LsvtApplication)context.getApplicationContext()).getEdenApi();

    }

    @Override
    public void start() {
        backupKeyList();
    }

    @Override
    public void downloadBackupKey(int position, String psd) {
         // A null or empty password is rejected here without any network call.
         if (TextUtils.isEmpty(psd)){
             if (mView.isActive())
                 mView.showMsg("备份密码不能为空");
         }else {

             // The position must refer to the list last stored in mDataBean.
             BackupKeyListResponse.DataBean data = mDataBean.get(position);
             final String mac = data.getLockMac();
             // Also kept in a field. The async callback uses the local value, so a later download
             // that starts before this one returns does not affect it.
             LockMac=mac;
             String roomId = data.getRoomId();
             String keyId = data.getKeyId();
             mView.showLoading();
             mEdenApi.downloadBackupKey(mUserId, mToken, mac, roomId, keyId, psd, new OnDownloadBackupKeyCallback() {
                 @Override
                 public void OnDownloadUserKeyCallback(int errorcode) {
                     // The loading indicator is hidden before the error code is checked, so it
                     // closes on both outcomes.
                     if (mView.isActive())
                         mView.hideLoading();
                     if (errorcode==0){
                         if (mView.isActive())
                             mView.showMsg("下载成功");
                         // a freshly downloaded key starts with a full battery record
                         createLockBatteryMsg(mac,100);
                         // Static call that refreshes the main key screen so the new key can
                         // appear.
                         KeyMainPresenter.freshMainUI();
                     }else {
                         if (mView.isActive())
                             mView.showMsg("错误:"+errorcode);
                     }
                 }
             });
         }
    }

    private void createLockBatteryMsg(String mac, int power) {

        // Stored in the private "battery" preferences with the lock MAC as key, for example mac to
        // 100; commit writes synchronously.
        SharedPreferences preferences = mContext.getSharedPreferences("battery", mContext.MODE_PRIVATE);
        SharedPreferences.Editor LockBatteryMsg = preferences.edit();
        LockBatteryMsg.putInt(mac,power);
        LockBatteryMsg.commit();
    }

    @Override
    public void itemClick(int position) {
        mView.showDialog(position);
    }

    @Override
    public void deleteBackupKey(int position) {
        // Uses the user id and token read during the last list load.
        BackupKeyListResponse.DataBean data =mDataBean.get(position);
        String mac = data.getLockMac();
        String roomId = data.getRoomId();
        String keyId = data.getKeyId();
        mView.showLoading();

        mEdenApi.removeBackupKey(mUserId, mToken, mac, roomId, keyId, new OnRemoveBackupKyeCallback() {
            @Override
            public void OnRemoveBackupKyeCallback(int errorcode) {

                if (errorcode==0){
                    if (mView.isActive()){
                        mView.hideLoading();
                        mView.showMsg("删除成功");
                    }
                    // The list is reloaded so mDataBean and the view's positions match the server
                    // after removal.
                    backupKeyList();

                }else {
                    if (mView.isActive()) {
                        mView.hideLoading();
                        mView.showMsg("错误:"+errorcode);
                    }
                }
            }
        });

    }


    private void backupKeyList() {
        // The uid and token are read again on each load; download and delete reuse these stored
        // values.
        mUserId = mLocalUserInfo.getUid();
        mToken = mLocalUserInfo.getToken();
        mView.showLoading();
        mEdenApi.backupKeyList(mUserId,mToken, new OnBackupKeyListCallback() {
            @Override
            public void OnBackupKeyCallback(int errorCode, List<BackupKeyListResponse.DataBean> list) {
                if (errorCode==0){
                    if (mView.isActive()){
                        mView.hideLoading();
                        mView.showBackupList(list);
                    }
                    // Stored even when the view is inactive, so later position lookups use this
                    // list.
                    mDataBean=list;
                }else {
                    if (mView.isActive()) {
                        mView.hideLoading();
                        mView.showMsg("错误:"+errorCode);
                    }
                }
            }
        });


    }
}
