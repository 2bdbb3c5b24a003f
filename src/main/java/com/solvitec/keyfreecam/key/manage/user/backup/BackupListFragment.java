/*
 * Shows the backup-key list and the dialogs a user goes through to act on one entry, and passes
 * every decision to the presenter. The presenter must be set through setPresenter before initView
 * runs, because initView starts the first load. A tap on a row goes to the presenter's itemClick,
 * which calls back showDialog. Choosing download or delete there opens a second dialog, and its
 * confirm button calls downloadBackupKey or deleteBackupKey with the same list position.
 */
package com.solvitec.keyfreecam.key.manage.user.backup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.brarolia.library.http.model.BackupKeyListResponse;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.key.base.BaseFragment;
import com.solvitec.keyfreecam.key.utils.ToastUtils;

import java.util.List;

public class BackupListFragment extends BaseFragment implements BackupListContract.View {


    /**
     * Vertical list of backup records; initDate sets its layout manager and each showBackupList
     * replaces its adapter.
     */
    @BindView(R.id.sr_backupList)
    RecyclerView mBackupListSr;

    private BackupListAdapter mBackupListAdapter;
    private BackupListContract.Preference mPreference;


    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static BackupListFragment newInstance() {

        Bundle args = new Bundle();
        BackupListFragment fragment = new BackupListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setView() {
        return R.layout.fragment_backup_list;
    }

    @Override
    protected void initDate() {
        mBackupListSr.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initView() {
        // Starts the presenter's list request and throws a NullPointerException if no presenter
        // was set before this point.
        mPreference.start();
    }


    @Override
    public void setPresenter(BackupListContract.Preference presenter) {
        this.mPreference = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog("",true);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is still attached, which the presenter checks before it
        // touches the view from async callbacks.
        return isAdded();
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showMessage(mContext, msg);
    }

    @Override
    public void showBackupList(List<BackupKeyListResponse.DataBean> mDataBeen) {
        // A new adapter is built for every list received, so a reload after a delete replaces all
        // the old rows and their positions.
        mBackupListAdapter = new BackupListAdapter(mContext,mDataBeen);
        mBackupListSr.setAdapter(mBackupListAdapter);
        mBackupListAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads back the position tag set in onBindViewHolder; the presenter uses it as an
                // index into its own copy of the same list.
                int position = (int) v.getTag();
                mPreference.itemClick(position);
            }
        });
    }

    @Override
    public void showDialog(final int position) {
        // Cancel dismisses, the positive button opens the password prompt and the neutral button
        // opens the delete confirmation; position is final so the anonymous listeners can capture
        // it.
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
                })
                .setNeutralButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDeleteDialog(position);
                    }
                })

                .show();
    }


    public void showDownloadDialog(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Inflated with a null parent because the dialog supplies its own container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_dialog_edit_password,null);
        final TextInputLayout inputLayout = (TextInputLayout) view.findViewById(R.id.view_dialog_edit_password);
        builder.setTitle("请输入备份密码")
                .setCancelable(true)
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is passed on unchecked; the presenter rejects an empty
                        // password, not this dialog.
                        String str = inputLayout.getEditText().getText().toString();
                        mPreference.downloadBackupKey(position,str);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    public void showDeleteDialog(final int position){

        new AlertDialog.Builder(getActivity())
                .setTitle("确定要删除")
                .setCancelable(true)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this confirm button sends the delete; cancel or back leaves the
                        // entry as it is.
                        mPreference.deleteBackupKey(position);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }
}
