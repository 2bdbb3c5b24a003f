/*
 * Loads one lock's unlock records and hands them to the view. The constructor registers the
 * presenter with the view. start wires the click handlers, shows a progress dialog and requests
 * the list with the stored user id and token. The callback hides loading and then shows either the
 * list or the status code.
 */
package com.solvitec.keyfreecam.edenkey.manage.key.record;

import android.content.Context;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnGetRecordCallback;
import com.brarolia.library.http.model.DownloadUnlockRecordResponse;
import com.solvitec.keyfreecam.base.LsvtApplication;
import com.solvitec.keyfreecam.edenkey.utils.LocalUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UnlockRecordPresenter implements UnlockRecordContract.Presenter {
    private UnlockRecordContract.View mView;
    private LocalUserInfo mLocalUserInfo;
    private EdenApi mEdenApi;
    private String mMac;

    /**
     * Registers with the view first, so the fragment's mPresenter is set before its initView calls
     * start.
     */
    public UnlockRecordPresenter(Context context,String mac,UnlockRecordContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mLocalUserInfo = LocalUserInfo.getInstance(context);
        mEdenApi = ((LsvtApplication)context.getApplicationContext()).getEdenApi();
        mMac = mac;
    }

    @Override
    public void start() {
        mView.setOnClickListener();
        String userId = mLocalUserInfo.getUid();
        String token = mLocalUserInfo.getToken();
        mView.showLoading();
        // The paging and filter arguments are passed as fixed values. The result arrives later in
        // the callback.
        mEdenApi.getUnlockRecordList(userId, token, mMac, 0, 20, 0, 0, new OnGetRecordCallback() {
            @Override
            public void onGetRecordCallback(int status, List<DownloadUnlockRecordResponse.DataBean> list) {
                // Each UI call is guarded, since the fragment may have been detached while the
                // request ran.
                if (mView.isActive())
                    mView.hideLoading();
                // Status 0 means success. Any other value is shown to the user as an error with
                // the numeric code.
                if (status == 0) {
                    if (mView.isActive())
                        mView.showList((ArrayList<DownloadUnlockRecordResponse.DataBean>) list);
                } else {
                    if (mView.isActive())
                        mView.showMsg("错误" + status);
                }
            }
        });
    }
}
