/*
 * Settings screen for one lock key, which arrives as a LocalKey in the arguments under KEY_MSG.
 * onStart reads the key, wires the click listeners and fetches LocalUserInfo and the EdenApi.
 * start then copies the user id, token, MAC and room id and sets both switches from stored state.
 * Navigation buttons add sub-screens over this one, and the alias dialog saves a local display
 * name. The backup switch drives EdenApi calls, with mLocalKey.isBackup as the last confirmed
 * state, while the auto-unlock switch stores a per-MAC flag in LocalUserInfo.
 */
package com.solvitec.keyfreecam.key.manage.key;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnBackupKeyCallback;
import com.brarolia.library.api.OnRemoveBackupKyeCallback;
import com.brarolia.library.module.LocalKey;
import com.solvitec.keyfreecam.LsvtApplication;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentKeyManagementBinding;
import com.solvitec.keyfreecam.key.main.KeyMainFragment;
import com.solvitec.keyfreecam.key.manage.key.record.KeysUnlockRecordFragment;
import com.solvitec.keyfreecam.key.manage.key.send.SendKeysFragment;
import com.solvitec.keyfreecam.key.manage.key.user.KeysUserManagerFragment;
import com.solvitec.keyfreecam.key.utils.LocalUserInfo;
import com.solvitec.keyfreecam.key.utils.ToastUtils;
import com.solvitec.keyfreecam.ui.BaseFragment;
import com.lordario.SLog;

public class KeysManagerFragment extends BaseFragment {

    private EdenApi mEdenApi;
    private LocalUserInfo mLocalUserInfo;
    public static String LOCKNAME = "LOCKNAME";
    private LocalKey mLocalKey;
    /**
     * User id, token, lock MAC and room id, filled by start() and passed to the EdenApi calls and
     * sub-screens.
     */
    private String mUserId;
    private String mToKen;
    private String mMac;
    private String mRoomId;
    /**
     * Alias dialog currently open, kept in a field so setLockAliasSetListener and its buttons can
     * look up its views and cancel it.
     */
    private AlertDialog dialog_lock;

    /**
     * args must hold the LocalKey under KEY_MSG, which onStart reads.
     */
    public static KeysManagerFragment getInstance(Bundle args) {
        KeysManagerFragment fragment = new KeysManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    FragmentKeyManagementBinding binding;

    /**
     * Only inflates the data-bound layout; listeners and switch state are applied later, in
     * onStart.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_key_management, container, false);
        return binding.getRoot();
    }

    /**
     * Each navigation button adds its sub-screen to fl_container under the back stack name
     * KEYMAINTOMANAGE and hides this fragment rather than replacing it. Popping the back stack
     * therefore brings this screen back as it was. The send and record screens get the lock MAC
     * under KEY_MAC, and the user manager gets the room id under KEY_ID.
     */
    private void setOnClickListener() {
        binding.btnKeyManageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
        binding.tvManagerSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_MAC", mMac);
                SendKeysFragment fragment = SendKeysFragment.getInstance(bundle);
                getFragmentManager().beginTransaction()
                        .add(R.id.fl_container, fragment, fragment.getClass().getName())
                        .addToBackStack("KEYMAINTOMANAGE")
                        .hide(KeysManagerFragment.this)
                        .commit();

            }
        });
        binding.tvManagerUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_ID", mRoomId);
                KeysUserManagerFragment fragment = KeysUserManagerFragment.getInstance(bundle);
                getFragmentManager().beginTransaction()
                        .add(R.id.fl_container, fragment, fragment.getClass().getName())
                        .addToBackStack("KEYMAINTOMANAGE")
                        .hide(KeysManagerFragment.this)
                        .commit();
            }
        });
        binding.tvManagerRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_MAC", mMac);
                KeysUnlockRecordFragment fragment = KeysUnlockRecordFragment.getInstance(bundle);
                getFragmentManager().beginTransaction()
                        .add(R.id.fl_container, fragment, fragment.getClass().getName())
                        .addToBackStack("KEYMAINTOMANAGE")
                        .hide(KeysManagerFragment.this)
                        .commit();
            }
        });
        // A new non-cancelable dialog is built on each tap. Its buttons are wired only after
        // show(), which installs the dialog's content so that findViewById can find them.
        binding.tvLockAlias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                View dialogView = View.inflate(getContext(), R.layout.dialog_lock_alias_change, null);
                dialogBuilder.setView(dialogView);
                dialog_lock = dialogBuilder.setCancelable(false).create();
                dialog_lock.show();
                setLockAliasSetListener();
            }
        });
        // Switches use click listeners because the switch has already toggled by the time onClick
        // runs, so isChecked gives the state the user asked for. The setChecked calls in start and
        // in the callbacks do not fire these handlers.
        binding.switchManagementAutomaticLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                automaticLockClick();
            }
        });
        binding.switchManagementBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backupClick();
            }
        });
    }

    private void setLockAliasSetListener() {
        Button change_lock_alias_title_back = (Button) dialog_lock.findViewById(R.id.change_lock_alias_title_back);
        TextInputLayout view_lock_alias_set = (TextInputLayout) dialog_lock.findViewById(R.id.view_lock_alias_set);
        Button btn_sure_change_lock_alias = (Button) dialog_lock.findViewById(R.id.btn_sure_change_lock_alias);

        change_lock_alias_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_lock.cancel();
            }
        });
        // An empty alias only shows a message and leaves the dialog open. Otherwise the alias is
        // saved before KeyMainFragment.freshMainUI, so the refreshed list can read it.
        btn_sure_change_lock_alias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String lock_alias = view_lock_alias_set.getEditText().getText().toString();
                if (TextUtils.isEmpty(lock_alias)) {
                    showMsg("门锁名称不能为空");
                } else {
                    saveLockAliasName(lock_alias);
                    KeyMainFragment.freshMainUI();
                    showMsg("设置成功");
                    dialog_lock.cancel();
                }
            }
        });
    }

    /**
     * Writes to the private "data" preferences under mLocalKey.mLockName, the same file and key
     * that MainAdapter.getLockNameAlias reads. commit writes synchronously, so the value is stored
     * before the main list refreshes.
     */
    private void saveLockAliasName(String lock_alias) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(mLocalKey.mLockName, lock_alias);
        editor.commit();
    }

    /**
     * isChecked already holds the new position. Checked means the user turned backup on and must
     * enter a password; unchecked means they turned it off and must confirm.
     */
    public void backupClick() {
        if (getBackupScStatus()) {
            showBackupDialog();
        } else {
            showDismissBackupDialog();
        }
    }

    public boolean getBackupScStatus() {
        return binding.switchManagementBackup.isChecked();
    }

    /**
     * Example: with isBackup false, tapping the switch checks it. Cancel then calls dismissDialog,
     * which sets the switch back to false, while OK passes the typed password to openBackup.
     */
    public void showBackupDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.view_dialog_edit_password, null);
        final TextInputLayout inputLayout = (TextInputLayout) inflate.findViewById(R.id.view_dialog_edit_password);
        builder.setTitle("请输入备份密码")
                .setMessage("请牢记该备份密码,下载备份密码的时候需要进行验证.")
                .setCancelable(false)
                .setView(inflate)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String password_back_up = inputLayout.getEditText().getText().toString();
                        openBackup(password_back_up);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        dismissDialog();
                    }
                }).show();

    }

    /**
     * Cancel restores the switch from mLocalKey.isBackup through dismissDialog. OK calls
     * closeBackup, which leaves the switch unchecked unless the server call fails.
     */
    public void showDismissBackupDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setCancelable(false)
                .setMessage("您确定要关闭钥匙备份吗?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        dismissDialog();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        closeBackup();
                    }
                })
                .show();
    }


    /**
     * With an empty password nothing is sent and the switch goes back to off. Otherwise the
     * callback updates mLocalKey.isBackup, and on failure also sets the switch back to off.
     */
    public void openBackup(String psd) {
        if (TextUtils.isEmpty(psd)) {
            if (isActive()) {
                showMsg("备份密码不能为空");
            }
            mLocalKey.isBackup = false;
            setBackupStatus(mLocalKey.isBackup);
        } else {
            mEdenApi.backupKey(mUserId, mToKen, mMac, psd, new OnBackupKeyCallback() {
                @Override
                public void OnBackupKeyCallback(int resultCode) {
                    // A resultCode of 0 means success; the switch is already checked, so only
                    // isBackup needs updating. Any other code is shown in the message unchanged.
                    if (resultCode == 0) {
                        showMsg("备份成功");
                        mLocalKey.isBackup = true;
                    } else {
                        showMsg("错误:" + resultCode);
                        mLocalKey.isBackup = false;
                        setBackupStatus(mLocalKey.isBackup);
                    }
                }
            });
        }
    }

    /**
     * Sends the MAC, the key's room id and the key id to EdenApi. A resultCode of 0 marks backup
     * off; any other code is shown and the switch is checked again with isBackup set to true.
     */
    public void closeBackup() {
        String roomId = mLocalKey.mRoomId;
        String keyId = mLocalKey.mKeyId;
        mEdenApi.removeBackupKey(mUserId, mToKen, mMac, roomId, keyId, new OnRemoveBackupKyeCallback() {
            @Override
            public void OnRemoveBackupKyeCallback(int resultCode) {

                if (resultCode == 0) {
                    showMsg("关闭成功");
                    mLocalKey.isBackup = false;
                } else {
                    showMsg("错误:" + resultCode);
                    mLocalKey.isBackup = true;
                    setBackupStatus(mLocalKey.isBackup);
                }
            }
        });
    }

    /**
     * Resets the backup switch to the last confirmed value in mLocalKey.isBackup, undoing the
     * toggle that opened a cancelled dialog.
     */
    public void dismissDialog() {
        setBackupStatus(mLocalKey.isBackup);
    }

    /**
     * True while the fragment is attached to an activity.
     */
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Copies the ids that later EdenApi and LocalUserInfo calls need. It then hides the admin
     * section for non-admin keys and sets the backup and auto-unlock switches from stored values,
     * without triggering their click handlers.
     */
    public void start() {
        mUserId = mLocalUserInfo.getUid(); // 用户id
        mToKen = mLocalUserInfo.getToken(); // 用户的token
        mMac = mLocalKey.mLockMac;
        mRoomId = mLocalKey.mRoomId; //房间id

        SLog.e("mac = " + mMac + "; roomID = " + mRoomId);

        if (mLocalKey != null) {
            if (!mLocalKey.isAdmin) {
                hindAdminView();
            }
            //设置钥匙备份的状态
            setBackupStatus(mLocalKey.isBackup);
            //查询是否自动解锁
            isAutomaticScStatus(mLocalUserInfo.getAutoUnlockByMac(mMac));
        } else {
            throw new IllegalArgumentException();
        }
    }

    public void hindAdminView() {
        binding.viewManager.setVisibility(View.GONE);
    }

    public void setBackupStatus(boolean isOpen) {
        binding.switchManagementBackup.setChecked(isOpen);
    }

    public void isAutomaticScStatus(boolean openStatus) {
        binding.switchManagementAutomaticLock.setChecked(openStatus);
    }


    /**
     * Saves the switch's new position as this lock's auto-unlock flag in LocalUserInfo; no EdenApi
     * call is made.
     */
    public void automaticLockClick() {
        SLog.e("switch is : "+getAutomaticScStatus());
       if (getAutomaticScStatus()){
           openAutomaticLock();
       }else {
           SLog.e("switch is : "+getAutomaticScStatus());
           closeAutomaticLock();
       }
    }



    public boolean getAutomaticScStatus(){
        return binding.switchManagementAutomaticLock.isChecked();
    }


    public void openAutomaticLock() {
        //set自动解锁
        mLocalUserInfo.setAutoUnlockByMac(mMac,true);

    }

    public void closeAutomaticLock() {
        //set自动解锁设置为flase
        mLocalUserInfo.setAutoUnlockByMac(mMac,false);
    }


    /**
     * Runs on every start, so the listeners are rewired and the key, LocalUserInfo, EdenApi and
     * switch states are read again. The EdenApi comes from the application object, which must
     * therefore be an LsvtApplication.
     */
    @Override
    public void onStart() {
        super.onStart();
        mLocalKey = getArguments().getParcelable("KEY_MSG");
        setOnClickListener();
        mLocalUserInfo = LocalUserInfo.getInstance(getContext());
        mEdenApi = ((LsvtApplication) getContext().getApplicationContext()).getEdenApi();
        start();

    }

    @Override
    public void onResume() {
        super.onResume();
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
     * Shows a toast through ToastUtils, using the hosting activity as context.
     */
    public void showMsg(String msg) {
        ToastUtils.showMessage(getActivity(), msg);
    }
}
