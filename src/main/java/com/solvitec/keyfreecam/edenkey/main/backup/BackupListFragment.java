/*
 * Shows the user's backed-up keys in a RecyclerView and turns row clicks into a chain of dialogs.
 * A row click goes to the presenter, which calls back showDialog; that dialog offers download or
 * delete, and each opens a second dialog whose confirm button calls the presenter with the same
 * row position. Download also passes the password typed into the dialog's input field. Loading
 * indicators, messages and closing go through BaseFragment helpers and ToastUtils.
 */
package com.solvitec.keyfreecam.edenkey.main.backup;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.brarolia.library.http.model.BackupKeyListResponse;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentBackupListBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;

import java.util.List;

/**
 * Passive view that forwards every user action to mPresenter. setPresenter must run before
 * initView calls start().
 */
public class BackupListFragment extends BaseFragment implements BackupListContract.View {

    /**
     * Set in setView, then used by initDate and showBackupList.
     */
    FragmentBackupListBinding binding;
    private BackupListContract.Presenter mPresenter;
    private BackupListAdapter mBackupListAdapter;


    public static BackupListFragment newInstance() {
        Bundle args = new Bundle();
        BackupListFragment fragment = new BackupListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setView() {
        // Makes the layout the host activity's content view through data binding and keeps its
        // binding; the same layout id is also returned to the base class.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_backup_list);
        return R.layout.fragment_backup_list;
    }

    @Override
    protected void initDate() {
        // Only the layout manager is set here; the adapter is attached once showBackupList
        // receives data.
        binding.srBackupList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.btnBackupBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView();
            }
        });
    }

    @Override
    protected void initView() {
        // Starting the presenter sends the first list request, which later calls showBackupList or
        // showMsg.
        mPresenter.start();
    }

    @Override
    public void setPresenter(BackupListContract.Presenter presenter) {
        mPresenter=presenter;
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
        // Presenter callbacks check this before touching the view, so responses that arrive after
        // the fragment is detached are not shown.
        return isAdded();
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showMessage(mContext,msg);
    }

    @Override
    public void showBackupList(List<BackupKeyListResponse.DataBean> mDataBeen) {
        // Each call builds a fresh adapter over the given list, so a reload after a delete
        // replaces the previous adapter.
        mBackupListAdapter = new BackupListAdapter(mContext, mDataBeen);
        binding.srBackupList.setAdapter(mBackupListAdapter);
        mBackupListAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the Integer position stored by the adapter, unboxed here.
                int position = (int)v.getTag();
                mPresenter.itemClick(position);
            }
        });

    }

    @Override
    public void showDialog(final int position) {
        // The position is captured as final so both follow-up dialogs pass the same row to the
        // presenter.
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
                        // Download needs a password, so it opens a second dialog instead of
                        // calling the presenter directly.
                        showDownloadDialog(position);
                    }
                })
                .setNeutralButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Delete is confirmed in a separate dialog before the presenter is called.
                        showDeleteDialog(position);
                    }
                })
                .show();
    }


    public void showDownloadDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_dialog_edit_password, null);
        // The password field is read from this TextInputLayout when the confirm button is pressed.
        final TextInputLayout inputLayout = (TextInputLayout) view.findViewById(R.id.view_dialog_edit_password);
        builder.setTitle("请输入备份密码")
                .setCancelable(true)
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty entry is still sent on; the presenter rejects it and shows a
                        // message.
                        String str = inputLayout.getEditText().getText().toString();
                        mPresenter.downloadBackupKey(position,str);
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


    public void showDeleteDialog(final int position) {
        new AlertDialog.Builder(getActivity())
                .setTitle("确定要删除")
                .setCancelable(true)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On success the presenter reloads the list, which rebuilds the adapter.
                        mPresenter.deleteBackupKey(position);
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
