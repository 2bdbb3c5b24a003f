/*
 * Drives the scan screen. start reads the user's token and id, registers for found Bluetooth
 * devices and fetches the user's network keys. Tapping a lock connects to it and, once connected,
 * adds the user as administrator, under a 10-second timer that ends the flow if no result arrives.
 * Downloading a network key fetches it by room and key id. Either success stores a battery value
 * per lock MAC in the "battery" preferences, refreshes the main screen and closes the view. The
 * mTimedOut flag is shared between the timer and the connection callbacks.
 */
package com.solvitec.keyfreecam.edenkey.scan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnAddAdminCallback;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDownloadUserKeyCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnGetUserKeyListCallback;
import com.brarolia.library.http.model.GetUserKeyListResponse;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.LocalKey;
import com.solvitec.keyfreecam.base.LsvtApplication;
import com.solvitec.keyfreecam.edenkey.main.KeyMainPresenter;
import com.solvitec.keyfreecam.edenkey.utils.LocalUserInfo;

import java.util.List;

public class ScanPresenter implements ScanContract.Presenter {
    private Context mContext;
    private ScanContract.View mView;
    private LocalUserInfo mLocalUserInfo;
    private EdenApi mEdenApi;
    private String mToken, mUserId;
    private Handler mHandler;
    private List<GetUserKeyListResponse.DataBean> mDataBeen;
    private Device mDevice;
    /**
     * Set by the timeout runnable. The connect and add-admin callbacks check it and return early,
     * so a result that arrives after the timeout changes nothing.
     */
    private volatile boolean mTimedOut;

    public ScanPresenter(Context context, ScanContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);

        mHandler = new Handler();
        mLocalUserInfo = LocalUserInfo.getInstance(context);
        mEdenApi = ((LsvtApplication) context.getApplicationContext()).getEdenApi();
    }

    @Override
    public void start() {
        mView.setViewListener();
        // The token and uid are read here, so onScanClick and downloadNetKey rely on start having
        // run first.
        mToken = mLocalUserInfo.getToken();
        mUserId = mLocalUserInfo.getUid();
        mEdenApi.setOnFoundDeviceListener(mOnFoundDeviceListener);
        mEdenApi.getUserKeyList(mToken, new OnGetUserKeyListCallback() {
            @Override
            public void OnGetUserKeyListCallback(int status, List<GetUserKeyListResponse.DataBean> list) {
                if (status == 0) {
                    mView.showNetKeyList(list);
                    // The list is kept so downloadNetKey can look up the same position the
                    // fragment displayed. On a non-zero status it stays unset and only the status
                    // number is shown.
                    mDataBeen = list;
                } else {
                    mView.showMsg("错误:" + status);
                }
            }
        });
    }

    @Override
    public void onScanClick(Device device) {
        //防止连接失败阻塞
        mTimedOut = false;
        // mTimedOut is reset first so an earlier timeout does not block this attempt. If neither
        // connect nor add-admin answers within 10000 ms, mAddAdminTimeout hides the loading, shows
        // a timeout message and closes the view.
        mHandler.postDelayed(mAddAdminTimeout, 10000L);
        mView.showLoading();
        mEdenApi.connectDevice(mUserId, device, mOnConnectCallback);
    }

    @Override
    public void onNetKeyClick(int position) {
        mView.showDownloadDialog(position);
    }

    @Override
    public void downloadNetKey(int position) {
        GetUserKeyListResponse.DataBean dataBean = mDataBeen.get(position);
        String roomId = dataBean.getRoomId();
        String keyId = dataBean.getKeyId();
        mView.showLoading();
        mEdenApi.downloadUserKey(mUserId, mToken, roomId, keyId, new OnDownloadUserKeyCallback() {
            @Override
            public void OnDownloadUserKeyCallback(int status) {
                // The result may arrive after the fragment has detached, so the loading dialog is
                // hidden only while it is still attached.
                if (mView.isActive()) {
                    mView.hideLoading();
                }
                if (status == 0) {
                    mView.showMsg("下载成功");
                    // Each of the user's local keys whose room id matches the downloaded one gets
                    // -1 stored under its lock MAC, unlike the 100 stored after adding an
                    // administrator.
                    for (LocalKey key : mEdenApi.getLocalKeys(mUserId)) {
                        if (key.mRoomId.equals(roomId)) createLockBatteryMsg(key.mLockMac, -1);
                    }
                    KeyMainPresenter.freshMainUI();
                    mView.closeView();
                } else {
                    mView.showMsg("错误:" + status);
                }
            }
        });
    }

    private OnFoundDeviceListener mOnFoundDeviceListener = new OnFoundDeviceListener() {
        @Override
        public void foundDevice(Device device) {

            mView.showScanView();
            mView.AddItem(device);
        }
    };

    private OnConnectCallback mOnConnectCallback = new OnConnectCallback() {
        @Override
        public void connectSuccess(Device device) {

            // The device is stored even after a timeout, and before the add-admin call, so the
            // add-admin callback can read its lock MAC.
            mDevice = device;
            if (mTimedOut) return;
            //连接成功后添加管理员
            mEdenApi.addAdmin(mUserId, mToken, device, mOnAddAdminCallback);
        }

        @Override
        public void connectError(int error) {

        }
    };

    private OnAddAdminCallback mOnAddAdminCallback = new OnAddAdminCallback() {
        @Override
        public void onAddAdminCallback(int addAdminState) {
            if (mTimedOut) return;

            mView.hideLoading();
            // Removing the timer on any result means the timeout cannot fire after either a
            // success or an error status.
            mHandler.removeCallbacks(mAddAdminTimeout);

            if (addAdminState == 0) {

                KeyMainPresenter.freshMainUI();
                mView.showMsg("添加管理员成功");
                createLockBatteryMsg(mDevice.getLockMac(), 100);
                mView.closeView();
                return;
            }

            // A non-zero state only shows the code; loading is already hidden and the view stays
            // open for another try.
            mView.showMsg("错误" + addAdminState);
        }
    };


    private Runnable mAddAdminTimeout = new Runnable() {
        //防止连接失败阻塞
        @Override
        public void run() {
            mTimedOut = true;
            mView.hideLoading();
            mView.showMsg("添加管理员超时");
            mView.closeView();
        }
    };


    private void createLockBatteryMsg(String mac, int battery) {
        // Values are keyed by lock MAC in the private "battery" file, so a later put for the same
        // MAC overwrites the earlier one. commit writes synchronously before returning.
        SharedPreferences preferences = mContext.getSharedPreferences("battery", Context.MODE_PRIVATE);
        SharedPreferences.Editor LockBatteryMsg = preferences.edit();
        LockBatteryMsg.putInt(mac, battery);
        LockBatteryMsg.commit();
    }
}
