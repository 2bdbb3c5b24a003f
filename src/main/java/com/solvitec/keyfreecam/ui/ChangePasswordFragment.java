/*
 * Lets the signed-in user change the account password, then signs in again with the new one.
 * ChangePwdDoIt reads both fields and checks the old password against the one saved in the "data"
 * preferences. It then sends the change request and shows a blocking dialog. Results come back as
 * JFGResult events on the main thread: a successful change starts a login with the new password,
 * and a successful login saves the new credentials and leaves the screen. The handler gets events
 * only between onStart and onStop, and it relies on UserName and newPwd having been filled in by
 * ChangePwdDoIt.
 */
package com.solvitec.keyfreecam.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talririo.entity.jniCall.JFGResult;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentChangePasswordBinding;
import com.lordario.SLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangePasswordFragment extends BaseFragment {


    FragmentChangePasswordBinding binding;
    /**
     * These four fields are set by ChangePwdDoIt and read again by onResult when the change and
     * login results arrive, so they must keep their values between the request and its results.
     */
    String oldPwd;
    String newPwd;
    String UserName;
    String Pwd;
    /**
     * Holds the one dialog on screen; each show method replaces it, and onResult cancels whichever
     * one is showing.
     */
    private AlertDialog dialog;

    public static ChangePasswordFragment getInstance(Bundle bundle) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_change_password, container, false);
        return binding.getRoot();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registration is undone in onStop, so results that arrive while the fragment is stopped
        // are not delivered here.
        EventBus.getDefault().register(this);
        addListener();//控件添加事件
    }

    private void addListener() {
        binding.btnChangePwdBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        binding.ivClearNewPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.etNewPwd.setText("");
            }
        });
        binding.ivClearOldPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.etOPwd.setText("");
            }
        });
        binding.btnChangePwdEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePwdDoIt();
            }
        });
    }

    /**
     * Checks run in order: an empty field is reported before a wrong old password, and only a
     * match with the saved password sends the request. Both fields are trimmed, so leading and
     * trailing spaces are not part of either password.
     */
    private void ChangePwdDoIt() {
        oldPwd = binding.etOPwd.getText().toString().trim();
        newPwd = binding.etNewPwd.getText().toString().trim();
        // Credentials are read again on every attempt from the same preferences file that onResult
        // writes after a successful re-login.
        SharedPreferences ReturnSharedPreferences = getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        UserName = ReturnSharedPreferences.getString("username", "");
        Pwd = ReturnSharedPreferences.getString("pwd", "");
        if (oldPwd.equals("") || newPwd.equals("")) {
            showToast(getResources().getString(R.string.java_cpf_tchei));
        } else if (!oldPwd.equals(Pwd)) {
            showToast(getResources().getString(R.string.java_cpf_topyeii));
        } else if (oldPwd.equals(Pwd)) {
            // If the request throws, the method returns before any dialog is shown, so nothing is
            // left blocking the screen and the user can try again.
            try {
                JfgAppCmd.getInstance().changePassword(UserName,oldPwd,newPwd);
            } catch (JfgException e) {
                e.printStackTrace();
                return;
            }
            //修改密码的Dialog
            showDialogchange(getResources().getString(R.string.java_cpf_cp));
        }
    }

    /**
     * In both branches a nonzero code only cancels the dialog, leaving the user on this screen
     * with no message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(JFGResult result){
        SLog.e("login event: " + result.event);
        SLog.e("login result: " + result.code + ":0");
        //重新登录的结果
        if (result.event == 2) {
            SLog.e("login result: " + result.code + ":0");
            if (result.code == 0) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                //存储用户名和密码到本地
                SharedPreferences.Editor LoginSharedPreferences = getContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                LoginSharedPreferences.putString("username", UserName);
                LoginSharedPreferences.putString("pwd", newPwd);
                LoginSharedPreferences.putInt("login_flag", 1);
                // the key account still has the old password, so the key screen verifies anew
                LoginSharedPreferences.putInt("keylogin", 0);
                // commit writes synchronously, so the new password is stored before the fragment
                // is popped.
                LoginSharedPreferences.commit();
                showToast(getResources().getString(R.string.java_cpf_rs));
                SLog.e("DEMO_user login_success: " + result.code);
                //回退
                getFragmentManager().popBackStack();
            } else if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        } else if (result.event == 7) {
            //修改密码的结果
            if (result.code == 0) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                showToast(getResources().getString(R.string.java_cpf_cps));
                try {
                    // Logs in with the stored UserName and the new password; the outcome returns
                    // through this same handler in the other branch.
                    JfgAppCmd.getInstance().login(0, UserName, newPwd);
                } catch (JfgException e) {
                    e.printStackTrace();
                    return;
                }
                //修改密码成功后提供重新登录的Dialog
                showDialogRelogin(getResources().getString(R.string.java_cpf_relogin));
            } else if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        }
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
        // Keeps register and unregister balanced across repeated start and stop cycles.
        EventBus.getDefault().unregister(this);
    }

    private void showDialogchange(String title) {
        // Not cancelable by the user, so it stays up until onResult cancels it.
        dialog = new AlertDialog.Builder(getContext()).setView(R.layout.dialog_change_pwd)
                .setTitle(title).setCancelable(false).create();
        dialog.show();
        SLog.i("showDialog ");
    }

    private void showDialogRelogin(String title) {
        dialog = new AlertDialog.Builder(getContext()).setView(R.layout.dialog_relogin)
                .setTitle(title).setCancelable(false).create();
        dialog.show();
        SLog.i("showDialog ");
    }
    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
