/*
 * Loads the signed-in user's backup keys through the EdenApi client and downloads or deletes an
 * entry picked by list position. The uid and token are read from LocalUserInfo when the list is
 * fetched and reused for later calls. The last successful list is kept so that view positions map
 * back to lock MAC, room and key ids. Every callback checks isActive before it touches the view.
 */
package com.solvitec.keyfreecam.key.manage.user.backup;

import android.content.Context;
import android.text.TextUtils;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnBackupKeyListCallback;
import com.brarolia.library.api.OnDownloadBackupKeyCallback;
import com.brarolia.library.api.OnRemoveBackupKyeCallback;
import com.brarolia.library.http.model.BackupKeyListResponse;
import com.solvitec.keyfreecam.LsvtApplication;
import com.solvitec.keyfreecam.key.utils.LocalUserInfo;

import java.util.List;

public class BackupListPresenter implements BackupListContract.Preference{


    /**
     * Set only in backupKeyList, so download and delete use the credentials from the most recent
     * list request.
     */
    private String mUserId;
    private String mToken;
    private LocalUserInfo mLocalUserInfo;
    private EdenApi mEdenApi;
    private BackupListContract.View mView;

    /**
     * Replaced only on a successful list response; positions from the adapter index into this
     * list.
     */
    private List<BackupKeyListResponse.DataBean> mDataBean;

    public BackupListPresenter(Context mContext, BackupListContract.View mView) {
        this.mView = mView;
        // Registers with the view at once, so the view holds this presenter as soon as it is
        // constructed.
        this.mView.setPresenter(this);
        mLocalUserInfo = LocalUserInfo.getInstance(mContext);
        mEdenApi = ((LsvtApplication)mContext.getApplicationContext()).getEdenApi();
    }


    @Override
    public void start() {
        backupKeyList();
    }

    @Override
    public void downloadBackupKey(int position,String psd) {
        // An empty or null password stops here with a message and sends no request.
        if(TextUtils.isEmpty(psd)){
            if(mView.isActive()) {
                mView.showMsg("备份密码不能为空");
            }
        }else{
            BackupKeyListResponse.DataBean data = mDataBean.get(position);
            String mac = data.getLockMac();
            String roomId = data.getRoomId();
            String keyId = data.getKeyId();
            mView.showLoading();
            mEdenApi.downloadBackupKey(mUserId, mToken, mac, roomId, keyId, psd, new OnDownloadBackupKeyCallback() {
                @Override
                public void OnDownloadUserKeyCallback(int status) {
                    // Loading is cleared on every outcome; status 0 means success, and any other
                    // value is shown as it is, so 3 appears as an error message ending in 3.
                    if(mView.isActive()){
                        mView.hideLoading();
                    }
                    if(status == 0){
                        if(mView.isActive()){
                            mView.showMsg("下载成功");
                        }
                    }else {
                        if(mView.isActive()){
                            mView.showMsg("错误:"+status);
                        }
                    }
                }
            });

        }

    }

    @Override
    public void itemClick(int position) {
        mView.showDialog(position);
    }

    @Override
    public void deleteBackupKey(int position) {
        BackupKeyListResponse.DataBean data = mDataBean.get(position);
        String mac = data.getLockMac();
        String roomId = data.getRoomId();
        String keyId = data.getKeyId();
        mView.showLoading();
        mEdenApi.removeBackupKey(mUserId, mToken, mac, roomId, keyId, new OnRemoveBackupKyeCallback() {
            @Override
            public void OnRemoveBackupKyeCallback(int status) {
                if(status == 0){
                    if(mView.isActive()){
                        mView.hideLoading();
                        mView.showMsg("删除成功");
                    }
                    // After a successful delete the list is fetched again, which refreshes both
                    // the rows and mDataBean so later positions stay aligned.
                    backupKeyList();
                }else{
                    if(mView.isActive()){
                        mView.hideLoading();
                        mView.showMsg("错误:"+status);
                    }
                }
            }
        });
    }

    private void backupKeyList(){
        // Credentials are read again on each load, so a changed login is picked up.
        this.mUserId = mLocalUserInfo.getUid();
        this.mToken = mLocalUserInfo.getToken();
        mView.showLoading();
        mEdenApi.backupKeyList(mUserId, mToken, new OnBackupKeyListCallback() {
            @Override
            public void OnBackupKeyCallback(int status, List<BackupKeyListResponse.DataBean> dataBeen) {
                if(status == 0){
                    if(mView.isActive()){
                        mView.hideLoading();
                        mView.showBackupList(dataBeen);
                    }
                    // Stored even when the view is detached, so the presenter's copy matches the
                    // last successful response.
                    mDataBean = dataBeen;
                }else{
                    if(mView.isActive()){
                        mView.hideLoading();
                        mView.showMsg("错误:"+status);
                    }
                }
            }
        });
    }
}
