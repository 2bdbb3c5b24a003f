/*
 * Shows the unlock records for one lock, named by the "KEY_MAC" argument. Every onStart reads the
 * user info and the API from the application, puts an empty UnlockRecordAdapter on the list and
 * calls start. start requests the records with the stored uid and token and, on status 0, passes
 * the returned list to the adapter through showList. A failure shows the status code in a toast,
 * and the back button pops the fragment back stack.
 */
package com.solvitec.keyfreecam.key.manage.key.record;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnGetRecordCallback;
import com.brarolia.library.http.model.DownloadUnlockRecordResponse;
import com.solvitec.keyfreecam.LsvtApplication;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentUnlockRecordBinding;
import com.solvitec.keyfreecam.key.utils.LocalUserInfo;
import com.solvitec.keyfreecam.key.utils.ToastUtils;
import com.solvitec.keyfreecam.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class KeysUnlockRecordFragment extends BaseFragment {
    private String mMac;
    private UnlockRecordAdapter mUnlockRecordAdapter;
    FragmentUnlockRecordBinding binding;
    /**
     * sdk对象
     */
    private EdenApi mEdenApi;

    private LocalUserInfo mLocalUserInfo;
    public static KeysUnlockRecordFragment getInstance(Bundle bundle){
        KeysUnlockRecordFragment keysUnlockRecordFragment=new KeysUnlockRecordFragment();
        keysUnlockRecordFragment.setArguments(bundle);
        return keysUnlockRecordFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding= DataBindingUtil.inflate(inflater,R.layout.fragment_unlock_record,container,false);
        return binding.getRoot();
    }

    /**
     * 调用开锁记录列表接口，成功后展示列表，并设置返回按钮监听
     */
    public void start() {
        // The uid and token are read fresh on every start.
        String userId = mLocalUserInfo.getUid();
        String token = mLocalUserInfo.getToken();
        showLoading();
        // The numeric arguments are passed as they stand; the loading dialog is ended in the
        // callback.
        mEdenApi.getUnlockRecordList(userId, token, mMac, 0, 20, 0, 0, new OnGetRecordCallback() {
            @Override
            public void onGetRecordCallback(int status, List<DownloadUnlockRecordResponse.DataBean> dataBeen) {
                // Loading is hidden before either outcome is handled, and only while the fragment
                // is attached.
                if (isActive()) {
                    hideLoading();
                }

                if (status == 0) {
                    if (isActive()) {
                        // The returned list is cast to ArrayList because updateData takes that
                        // type; the adapter keeps this same object.
                        showList((ArrayList<DownloadUnlockRecordResponse.DataBean>) dataBeen);
                    }
                } else {
                    if (isActive()) {
                        showMsg("错误" + status);
                    }
                }

            }
        });

        // The back listener is set right after the request is sent, without waiting for its
        // result.
        setOnClickListener();
    }
    /**
     * 打开加载菊花
     */
    public void showLoading() {
        showProgressDialog("请稍后",true);
    }

    /*
    * 关闭加载菊花
    * */
    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * 展示列表，更新adapter数据
     */

    public void showList(ArrayList<DownloadUnlockRecordResponse.DataBean> list) {
        // Needs the adapter made in onStart; the adapter's whole list is replaced.
        mUnlockRecordAdapter.updateData(list);
    }

    /*
    判断是否被添加
    * */
    public boolean isActive() {
        // Callbacks check this so that no toast or view work happens once the fragment is
        // detached.
        return isAdded();
    }

    /*
    * 显示错误信息，toast实现
    * */
    public void showMsg(String msg) {
        ToastUtils.showMessage(getActivity(), msg);
    }

    @Override
    public void onStart() {
        super.onStart();
        // All setup happens here rather than in onViewCreated, so every return to the fragment
        // starts with a new, empty adapter before the records load again.
        mLocalUserInfo = LocalUserInfo.getInstance(getContext());
        mEdenApi = ((LsvtApplication) (getContext().getApplicationContext())).getEdenApi();
        // getInstance must be given a bundle; without one, getArguments() returns null here.
        mMac = getArguments().getString("KEY_MAC");
        binding.srUnlockRecord.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUnlockRecordAdapter = new UnlockRecordAdapter(getContext());
        binding.srUnlockRecord.setAdapter(mUnlockRecordAdapter);
        start();
    }

    private void setOnClickListener() {
        binding.btnUnlockBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
