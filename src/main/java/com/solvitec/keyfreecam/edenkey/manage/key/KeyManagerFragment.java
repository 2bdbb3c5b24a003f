/*
 * Renders the key-management screen and turns user actions into presenter calls. Widgets come from
 * a data binding created in setView, and setViewListener, called by the presenter's start,
 * forwards clicks to the presenter. The backup and auto-unlock switches toggle themselves before
 * their click listeners run, so the presenter picks the next dialog or action from the new state
 * and resets the switch when a dialog is cancelled or a request fails. Navigation methods start
 * other activities with the lock MAC or room id as an extra, and the alias dialog saves a display
 * name to shared preferences.
 */
package com.solvitec.keyfreecam.edenkey.manage.key;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentKeyManagementBinding;
import com.solvitec.keyfreecam.edenkey.main.KeyMainPresenter;
import com.solvitec.keyfreecam.edenkey.manage.key.record.UnlockRecordActivity;
import com.solvitec.keyfreecam.edenkey.manage.key.send.SendKeyActivity;
import com.solvitec.keyfreecam.edenkey.manage.key.user.KeyUserManagerActivity;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;

//用于钥匙管理Fragment
public class KeyManagerFragment extends BaseFragment implements KeyManagerContract.View {

    /**
     * Set through setPresenter from the presenter's constructor; every click handler and dialog
     * button calls into it.
     */
    private KeyManagerContract.Presenter mPresenter;
    /**
     * The alias dialog currently shown; it is replaced on each click of the alias row and read by
     * setLockAliasSetListener and its buttons.
     */
    private AlertDialog dialog_lock;

    public static KeyManagerFragment newInstance() {
        Bundle args = new Bundle();
        KeyManagerFragment fragment = new KeyManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Generated binding for fragment_key_management; every method that touches a switch, row or
     * the admin block goes through it, so setView must have assigned it first.
     */
    private FragmentKeyManagementBinding binding;

    //绑定布局 返回容器资源
    @Override
    protected int setView() {
        // Installs the layout as the host activity's content and keeps the binding; the same
        // layout id is returned to the base class.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_key_management);
        return R.layout.fragment_key_management;
    }

    @Override
    protected void initDate() {

    }

    //开始执行P层的操作方法
    @Override
    protected void initView() {
        // Needs setPresenter to have been called before this, or mPresenter is null; the activity
        // wires the presenter in initData.
        mPresenter.start();
    }

    //设置P层对象方法
    @Override
    public void setPresenter(KeyManagerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean isActive() {
        // True only while attached to an activity; the presenter checks it before showing the
        // empty-password message.
        return isAdded();
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showMessage(getActivity(), msg);
    }

    @Override
    public void hideAdminView() {
        // Called for non-admin keys; GONE rather than INVISIBLE, so the hidden block takes no
        // space.
        binding.viewManager.setVisibility(View.GONE);
    }

    @Override
    public void showSendKeyFragment(String mac) {
        Intent intent = new Intent(mContext, SendKeyActivity.class);
        intent.putExtra(SendKeyActivity.EXTRA_MAC, mac);
        startActivity(intent);
    }

    @Override
    public void showKeyUserManagerFragment(String roomId) {
        Intent intent = new Intent(mContext, KeyUserManagerActivity.class);
        intent.putExtra(KeyUserManagerActivity.EXTRA_ROOM_ID, roomId);
        startActivity(intent);
    }

    @Override
    public void showUnlockRecordFragment(String mac) {
        Intent intent = new Intent(mContext, UnlockRecordActivity.class);
        intent.putExtra(UnlockRecordActivity.EXTRA_MAC, mac);
        startActivity(intent);
    }

    @Override
    public void setBackupStatus(boolean isBackup) {
        // setChecked does not fire the switch's OnClickListener, so restoring the state here never
        // triggers backupClick again.
        binding.switchManagementBackup.setChecked(isBackup);
    }

    @Override
    public void showBackupDialog() {
        // Opened when the backup switch has just been turned on. Confirming sends the typed
        // password to openBackup. Cancelling calls dismissDialog, which returns the switch to the
        // key's stored backup state.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.view_dialog_edit_password, null);

        final TextInputLayout inputLayout = (TextInputLayout) view.findViewById(R.id.view_dialog_edit_password);

        // Not cancelable, so the dialog closes only through a button, and one of the two presenter
        // calls always runs.
        builder.setTitle("请输入托管密码")
                .setMessage("请牢记该托管密码,下载托管密码的时候需要进行验证.")
                .setCancelable(false)
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String password = inputLayout.getEditText().getText().toString();
                        mPresenter.openBackup(password);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPresenter.dismissDialog();
                    }
                })
                .show();
    }

    @Override
    public void showDismissBackupDialog() {
        // Opened when the backup switch has just been turned off. Confirming calls closeBackup.
        // Cancelling restores the switch from the key's stored backup state.
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setCancelable(false)
                .setMessage("您确定要关闭钥匙托管吗?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPresenter.dismissDialog();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.closeBackup();
                    }
                })
                .show();
    }

    @Override
    public boolean getBackupScStatus() {
        return binding.switchManagementBackup.isChecked();
    }

    @Override
    public boolean getAutomaticScStatus() {
        return binding.switchManagementAutomaticLock.isChecked();
    }

    /**
     * Despite the name, no dialog is shown: the auto-unlock flag is switched on at once through
     * the presenter.
     */
    @Override
    public void showAutomaticDialog() {
        mPresenter.openAutomaticLock();
    }

    /**
     * Likewise clears the flag immediately, with no confirmation.
     */
    @Override
    public void showDismissAutomaticDialog() {
        mPresenter.closeAutomaticLock();
    }

    @Override
    public void setAutomaticScStatus(boolean autoUnlockByMac) {
        binding.switchManagementAutomaticLock.setChecked(autoUnlockByMac);
    }

    @Override
    public void setViewListener() {
        binding.btnKeyManageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView();
            }
        });
        binding.tvManagerSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.SendKey();
            }
        });
        binding.tvManagerUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.KeyUserManager();
            }
        });
        binding.tvManagerRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.unlockRecord();

            }
        });
        // Builds a new non-cancelable alias dialog on each click and wires its buttons only after
        // show(), once the dialog's layout is in place for findViewById.
        binding.tvLockAlias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                View dialogView = View.inflate(getContext(), R.layout.dialog_lock_alias_change, null);
                dialogBuilder.setView(dialogView);
                dialog_lock = dialogBuilder.setCancelable(false).create();
                dialog_lock.show();
                setLockAliasSetListener();
            }
        });
        // Both switch listeners run after the switch has already toggled; the presenter branches
        // on that new state.
        binding.switchManagementAutomaticLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.automaticLockClick();
            }
        });
        binding.switchManagementBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.backupClick();
            }
        });
    }

    /**
     * Looks up views inside dialog_lock, so the dialog must already be shown. The back button
     * cancels without saving; the confirm button checks the name and then saves it.
     */
    private void setLockAliasSetListener() {
        Button changeLockAliasTitleBack = (Button) dialog_lock.findViewById(R.id.change_lock_alias_title_back);
        final TextInputLayout viewLockAliasSet = (TextInputLayout) dialog_lock.findViewById(R.id.view_lock_alias_set);
        Button btnSureChangeLockAlias = (Button) dialog_lock.findViewById(R.id.btn_sure_change_lock_alias);

        changeLockAliasTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_lock.cancel();
            }
        });
        btnSureChangeLockAlias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lock_alias = viewLockAliasSet.getEditText().getText().toString();
                // An empty name leaves the dialog open so the user can try again.
                if (TextUtils.isEmpty(lock_alias)) {
                    showMsg("门锁名称不能为空");
                    return;
                }

                // Saved before the main-screen refresh call, and commit writes synchronously, so
                // the alias is stored by the time that call runs.
                saveLockAliasName(lock_alias);
                //刷新主界面
                KeyMainPresenter.freshMainUI();
                showMsg("设置成功");
                dialog_lock.cancel();
            }
        });
    }

    /**
     * Stores the alias in the private "data" preferences file, keyed by the key's mLockName. Each
     * lock name maps to one alias, and saving again overwrites it.
     */
    private void saveLockAliasName(String lock_alias) {
        // 保存设置的门锁aliasName
        SharedPreferences lockAlias = getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = lockAlias.edit();
        editor.putString(mPresenter.getLocalKey().mLockName, lock_alias);
        editor.commit();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, rootView);

        return rootView;

    }
}
