/*
 * Lists the user's key backups from the EdenApi service and lets the user download or delete each
 * one. onViewCreated prepares the layout manager, the user info and the API. Every onStart then
 * fetches the list with the stored uid and token and, on success, builds a fresh BackupListAdapter
 * over the returned list, which is also kept in mDataBean. A row click opens a choice dialog,
 * which leads either to a password dialog and downloadBackupKey or to a confirmation and
 * deleteBackupKey; both find the entry by the row's position in mDataBean and reuse the uid and
 * token saved by the last list request. A successful delete reloads the list.
 */
package com.solvitec.keyfreecam.key.manage.key.backup;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnBackupKeyListCallback;
import com.brarolia.library.api.OnDownloadBackupKeyCallback;
import com.brarolia.library.api.OnRemoveBackupKyeCallback;
import com.brarolia.library.http.model.BackupKeyListResponse;
import com.solvitec.keyfreecam.LsvtApplication;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentBackupListBinding;
import com.solvitec.keyfreecam.key.utils.LocalUserInfo;
import com.solvitec.keyfreecam.key.utils.ToastUtils;
import com.solvitec.keyfreecam.ui.BaseFragment;
import com.lordario.SLog;

import java.util.List;

public class KeysBackupListFragment extends BaseFragment {
    private LocalUserInfo mLocalUserInfo;
    /**
     * Filled by backupKeyList; download and delete requests reuse these values, so they rely on
     * the list having been requested first.
     */
    private String mUserId;
    private String mToken;
    private EdenApi mEdenApi;
    FragmentBackupListBinding binding;
    BackupListAdapter mBackupListAdapter;
    /**
     * This is the same list object the current adapter shows, so a row position indexes the same
     * entry here.
     */
    private List<BackupKeyListResponse.DataBean> mDataBean;
    public static KeysBackupListFragment getInstance(Bundle bundle){
        KeysBackupListFragment keysBackupListFragment=new KeysBackupListFragment();
        keysBackupListFragment.setArguments(bundle);
        return keysBackupListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding= DataBindingUtil.inflate(inflater,R.layout.fragment_backup_list,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.srBackupList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLocalUserInfo = LocalUserInfo.getInstance(getContext());
        // Both fields must be set before onStart calls backupKeyList, which reads them without
        // checks.
        mEdenApi = ((LsvtApplication) (getContext().getApplicationContext())).getEdenApi();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the fragment fetches the list again and replaces
        // the adapter.
        backupKeyList();
        setOnClickListener();
    }

    private void setOnClickListener() {
        binding.btnBackupBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 getFragmentManager().popBackStack();
            }
        });
    }

    /*
    备份钥匙列表
    * */
    private void backupKeyList() {
        mUserId = mLocalUserInfo.getUid();
        mToken = mLocalUserInfo.getToken();
        showLoading();
        mEdenApi.backupKeyList(mUserId, mToken, new OnBackupKeyListCallback() {
            @Override
            public void OnBackupKeyCallback(int status, List<BackupKeyListResponse.DataBean> dataBeen) {

                // Status 0 is treated as success; any other value is shown to the user as an error
                // code.
                if (status == 0) {
                    // The callback can arrive after the fragment is detached, so in that case the
                    // loading dialog and views are left alone.
                    if (isActive()) {
                        hideLoading();
                        SLog.e("backupKeyList and status = 0");
                        showBackupList(dataBeen);
                    }
                    // Stored even when the fragment is detached, so later download or delete
                    // lookups use the newest list.
                    mDataBean = dataBeen;
                } else {
                    if (isActive()) {
                        hideLoading();
                        showMsg("错误:" + status);
                    }
                }

            }
        });
    }

    public void showBackupList(List<BackupKeyListResponse.DataBean> mDataBeen) {
        // A new adapter is created for each load instead of updating the old one; the click
        // listener is set in the same call, so rows bound afterwards carry it.
        mBackupListAdapter = new BackupListAdapter(getContext(), mDataBeen);
        binding.srBackupList.setAdapter(mBackupListAdapter);
        mBackupListAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position that onBindViewHolder stored as the row's tag.
                int position = (int) v.getTag();
                showDialog(position);
            }
        });
    }
/*
点击条目后显示的dialog弹框
* */

    public void showDialog(final int position) {

        // Cancel only dismisses; download and delete each open a second dialog for the same
        // position.
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("请进行以下选择")
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("下载 ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDownloadDialog(position);
                    }
                }).setNeutralButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDeleteDialog(position);
            }
        }).show();
    }

    /**
     * 自定义布局的备份密码输入弹框
     */
    public void showDownloadDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Inflated with a null parent because the dialog supplies the container; the
        // TextInputLayout holds the password field.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_dialog_edit_password, null);
        final TextInputLayout inputLayout = (TextInputLayout) view.findViewById(R.id.view_dialog_edit_password);
        builder.setTitle("请输入备份密码").
                setCancelable(true)
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is passed exactly as typed, including an empty string, which
                // downloadBackupKey rejects.
                String psd = inputLayout.getEditText().getText().toString();
                downloadBackupKey(position, psd);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    public void downloadBackupKey(int position, String psd) {
        // TextUtils.isEmpty is true for null or "", so in that case no request is sent and no
        // loading dialog is shown.
        if (TextUtils.isEmpty(psd)) {
            if (isActive()) {
                showMsg("备份密码不能为空");
            }
            return;
        }

        // The position comes from the clicked row; the mac, room id and key id identify the backup
        // to the service.
        BackupKeyListResponse.DataBean dataBean = mDataBean.get(position);
        String mac = dataBean.getLockMac();
        String roomId = dataBean.getRoomId();
        String keyId = dataBean.getKeyId();
        showLoading();
        mEdenApi.downloadBackupKey(mUserId, mToken, mac, roomId, keyId, psd, new OnDownloadBackupKeyCallback() {
            @Override
            public void OnDownloadUserKeyCallback(int status) {
                // Loading is hidden before the result toast, for both success and failure.
                if (isActive()) {
                    hideLoading();
                }
                if (status == 0) {
                    if (isActive()) {
                        showMsg("下载成功");
                    }

                } else {
                    if (isActive()) {
                        showMsg("错误:" + status);
                    }

                }
            }
        });
    }

    /**
     * 显示删除备份数据
     * */
    public void showDeleteDialog(final int position) {
        new AlertDialog.Builder(getActivity()).setTitle("确定要删除")
                .setCancelable(true)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteBackupKey(position);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();

    }

    /*
   删除备份数据
	* */
    public void deleteBackupKey(int position) {
        // Same lookup as downloadBackupKey; the position must still match mDataBean, which is only
        // replaced when the list reloads.
        BackupKeyListResponse.DataBean dataBean = mDataBean.get(position);

        String mac = dataBean.getLockMac();
        String roomId = dataBean.getRoomId();
        String keyId = dataBean.getKeyId();
        showLoading();
        mEdenApi.removeBackupKey(mUserId, mToken, mac, roomId, keyId, new OnRemoveBackupKyeCallback() {
            @Override
            public void OnRemoveBackupKyeCallback(int status) {

                if (status == 0) {
                    if (isActive()) {
                        hideLoading();
                        showMsg("删除成功");
                    }
                    // Runs even when the fragment is detached; it fetches the list again, so the
                    // deleted entry disappears and mDataBean is replaced.
                    backupKeyList();
                } else {
                    if (isActive()) {
                        hideLoading();
                        showMsg("错误:" + status);
                    }

                }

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

    /**
     * 吐丝
     */
    public void showMsg(String msg) {
        ToastUtils.showMessage(getContext(), msg);
    }

    /*
   Fragment是否已添加到activity上
    * */
    public boolean isActive() {
        // isAdded is true only while the fragment is attached to an activity; every API callback
        // checks it before doing UI work.
        return isAdded();
    }

    /*
   关闭loading菊花
    * */
    public void hideLoading() {

        dismissProgressDialog();
    }

    /*
    打开loading菊花
     * */
    public void showLoading() {
        // Shows the progress dialog from BaseFragment with an empty message.
        showProgressDialog("",true);
    }
}
