/*
 * Screen with two lists: keys fetched from the server for the logged-in user, and nearby devices
 * reported by the scanner through EdenApi. onStart wires the views and services and then calls
 * start(), which registers the found-device listener and requests the key list. Tapping a key asks
 * for confirmation and then downloads it. Tapping a found device shows a spinner, schedules a
 * timeout and connects; a successful connect chains into adding the user as admin. When that add
 * succeeds, the main screen is refreshed and this fragment pops itself off the back stack.
 */
package com.solvitec.keyfreecam.key.scan;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnAddAdminCallback;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDownloadUserKeyCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnGetUserKeyListCallback;
import com.brarolia.library.http.model.GetUserKeyListResponse;
import com.brarolia.library.module.Device;
import com.solvitec.keyfreecam.LsvtApplication;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentScanBinding;
import com.solvitec.keyfreecam.key.main.KeyMainFragment;
import com.solvitec.keyfreecam.key.utils.LocalUserInfo;
import com.solvitec.keyfreecam.key.utils.ToastUtils;
import com.solvitec.keyfreecam.ui.BaseFragment;
import com.lordario.SLog;

import java.util.List;

/*
* 钥匙扫描
* */

public class ScanKeyFragment extends BaseFragment {
    /**
     * Set in onCreateView and used by every view method from onStart onward.
     */
    FragmentScanBinding binding;
    private EdenApi mEdenApi;
    private ScanAdapter mScanAdapter;
    private NetKeyAdapter mNetKeyAdapter;
    private String mUserId;
    private String mToKen;
    private LocalUserInfo mLocalUserInfo;
    /**
     * The list from the last successful key-list fetch. It is the same list given to
     * NetKeyAdapter, so a clicked row's position indexes it directly.
     */
    private List<GetUserKeyListResponse.DataBean> mDataBeen;
    private View mEmptyView;
    /**
     * Created once in onStart and kept across restarts, so onDestroy can cancel a pending timeout.
     */
    private Handler mHandler;

    public static ScanKeyFragment getInstance(Bundle args) {
        ScanKeyFragment scanKeyFragment = new ScanKeyFragment();
        scanKeyFragment.setArguments(args);
        return scanKeyFragment;
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scan, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Needs onStart to have set mLocalUserInfo and mEdenApi. A non-zero status from the key-list
     * call only shows a toast, and leaves mDataBeen as it was.
     */
    public void start() {
        mToKen = mLocalUserInfo.getToken();
        mUserId = mLocalUserInfo.getUid();
        mEdenApi.setOnFoundDeviceListener(mOnFoundDeviceListener);
        mEdenApi.getUserKeyList(mUserId, mToKen, new OnGetUserKeyListCallback() {
            @Override
            public void OnGetUserKeyListCallback(int status, List<GetUserKeyListResponse.DataBean> dataBeen) {
                if (status == 0) {
                    showNetKeyList(dataBeen);
                    mDataBeen = dataBeen;
                } else {
                    showMsg("错误:" + status);
                }
            }
        });
    }

    /**
     * Each reported device makes the scan views visible and is passed to the adapter, which drops
     * repeated names.
     */
    private OnFoundDeviceListener mOnFoundDeviceListener = new OnFoundDeviceListener() {
        @Override
        public void foundDevice(Device device) {
            showScanView();
            AddItem(device);
        }
    };

    public void AddItem(Device device) {
        mScanAdapter.appendList(device);
    }

    public void showScanView() {
        binding.tvScanNewLockTitle.setVisibility(View.VISIBLE);
        binding.lvScanEKey.setVisibility(View.VISIBLE);
    }

    /**
     * An empty list leaves the key title hidden and mEmptyView untouched. Each call replaces the
     * adapter on lvScanEKey.
     */
    public void showNetKeyList(List<GetUserKeyListResponse.DataBean> dataBeen) {
        if (!dataBeen.isEmpty()) {
            binding.tvScanEKeyTitle.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
        mNetKeyAdapter = new NetKeyAdapter(getContext(), dataBeen);
        binding.lvScanEKey.setAdapter(mNetKeyAdapter);
    }

    /**
     * The position is captured for the positive button. Cancel only closes the dialog.
     */
    public void showDownloadDialog(final int position) {
        new AlertDialog.Builder(getActivity())
                .setMessage("是否下载")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadNetKey(position);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * The position comes from a row of lvScanEKey, which shows mDataBeen. The spinner is dismissed
     * only while the fragment is still added, but the result toast is shown in either case.
     */
    public void downloadNetKey(int position) {
        GetUserKeyListResponse.DataBean dataBean = mDataBeen.get(position);
        String roomId = dataBean.getRoomId();
        String keyId = dataBean.getKeyId();
        showLoading();
        mEdenApi.downloadUserKey(mUserId, mToKen, roomId, keyId, new OnDownloadUserKeyCallback() {
            @Override
            public void OnDownloadUserKeyCallback(int status) {
                if (isActive()) {
                    hideLoading();
                }
                if (status == 0) {
                    showMsg("下载成功");
                } else {
                    showMsg("错误:" + status);
                }
            }
        });
    }

    /**
     * Only code 98 produces a message; every other code is ignored.
     */
    private void showErrorMsg(int errorCode) {
        switch (errorCode) {
            case 98:
                showMsg("本地存在该钥匙");
                break;
        }
    }

    /**
     * A successful connect goes straight on to addAdmin with the same user id and token. An error
     * is only logged, and the spinner stays up.
     */
    private OnConnectCallback mOnConnectCallback = new OnConnectCallback() {
        @Override
        public void connectSuccess(Device device) {
            SLog.e("connectSuccess1");
            mEdenApi.addAdmin(mUserId, mToKen, device, mOnAddAdminCallback);
            SLog.e("connectSuccess2");
        }

        @Override
        public void connectError(int error) {
            SLog.e("connectError : " + error);
        }
    };

    /**
     * Runs on every outcome, so it is where the spinner is closed and the pending timeout is
     * cancelled. The back-stack pop is guarded by isActive because the result can arrive after the
     * fragment is detached.
     */
    private OnAddAdminCallback mOnAddAdminCallback = new OnAddAdminCallback() {
        @Override
        public void onAddAdminCallback(int status) {
            if (isActive()) {
                hideLoading();
            }
            mHandler.removeCallbacks(mRunnable);
            if (status == 0) {
                showMsg("添加管理员成功");
                KeyMainFragment.freshMainUI();
                if (isActive()) {
                    getFragmentManager().popBackStack();
                }
            } else {
                showMsg("错误" + status);
            }
        }
    };
    /**
     * Posted 10 s (10000 ms) before each connect attempt. Only the add-admin callback and onDestroy
     * remove it, so a connect error still ends in this timeout message.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            hideLoading();
            showMsg("添加管理员超时");
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the scan adapter is created again and the scan list
        // starts empty each time. start() reads mLocalUserInfo and mEdenApi, so it must stay last.
        setScanKeyDevListener();
        // Fetched on every start, before start() reads the token and uid from it.
        mLocalUserInfo = LocalUserInfo.getInstance(getContext());
        mEdenApi = ((LsvtApplication) getContext().getApplicationContext()).getEdenApi();
        mScanAdapter = new ScanAdapter(getContext());
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // The empty view is added once to the list's parent with -1 width and height, which is
        // MATCH_PARENT. It is inflated and added again only when the list now has a different
        // parent, such as after the view was recreated.
        if (mEmptyView == null || mEmptyView.getParent() != binding.lvScanNewLock.getParent()) {
            mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_nothing, null);
            ((ViewGroup) binding.lvScanNewLock.getParent()).addView(mEmptyView, -1, -1);
        }
        // The ListView shows mEmptyView while the scan adapter reports zero rows.
        binding.lvScanNewLock.setEmptyView(mEmptyView);
        binding.lvScanNewLock.setAdapter(mScanAdapter);
        start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled, and a granted result is only logged.
        switch (requestCode) {
            case 1:
                // results are empty when the request was interrupted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SLog.e("get success");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called from onStart, so the listeners are set again on every start.
     */
    private void setScanKeyDevListener() {
        binding.btnKeyScanBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        binding.lvScanEKey.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDownloadDialog(position);
            }
        });
        // Each tap posts the timeout, shows the spinner and connects to the device at that
        // position. Repeated taps post the runnable more than once, and one removeCallbacks call
        // clears all of those posts.
        binding.lvScanNewLock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /*
                * 添加管理员，连接设备
                * */
                mHandler.postDelayed(mRunnable, 10000);
                showLoading();
                mEdenApi.connectDevice(mUserId, mScanAdapter.getItem(position), mOnConnectCallback);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // mHandler is null if onStart never ran. Removing the runnable keeps the timeout from
        // firing after the fragment is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }

    public void showMsg(String message) {
        ToastUtils.showMessage(getActivity(), message);
    }

    public void showLoading() {
        showProgressDialog(true);
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * Reports whether the fragment is attached, which the callbacks check before touching the
     * spinner or the fragment manager.
     */
    public boolean isActive() {
        return this.isAdded();
    }
}
