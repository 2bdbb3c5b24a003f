/*
 * Collects an account name and password, sends a login request and switches to the main screen
 * when a login result reports success. onResume pre-fills the fields from the "data" preferences.
 * A click on login validates and sends the values, then shows a blocking dialog. onResult is
 * subscribed from onCreate until onDestroy; it closes the dialog, then either saves the
 * credentials and flags on success or shows a message chosen by the result code.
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
import com.solvitec.keyfreecam.databinding.FragmentLoginBinding;
import com.lordario.SLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFragment extends BaseFragment {

    FragmentLoginBinding binding;
    /**
     * Shared by the click handler, onResume and onResult. A successful result saves whatever was
     * assigned last, so a resume between the click and the result replaces the typed values with
     * the stored ones.
     */
    String UserName;
    String Pwd;
    /**
     * Set only in showLoginDialog, so it is null until the first login request is sent.
     */
    private AlertDialog dialog;

    public static LoginFragment getInstance(Bundle args){
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing in onCreate lets results arrive after the state is saved. The success path
        // therefore commits with commitAllowingStateLoss, which does not throw in that case.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_login,container,false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both values default to empty strings, so a first run shows blank fields.
        SharedPreferences ReturnSharedPreferences = getContext().getSharedPreferences("data",Context.MODE_PRIVATE);
        UserName = ReturnSharedPreferences.getString("username","");
        Pwd = ReturnSharedPreferences.getString("pwd","");
        binding.account.setText(UserName);
        binding.password.setText(Pwd);
    }

    private void setListener(){

        binding.login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pwd = binding.password.getText().toString().trim();
                UserName = binding.account.getText().toString().trim();
                // Both trimmed values must be non-empty. A password of only spaces trims to "" and
                // shows the prompt toast instead of sending.
                if (!Pwd.equals("")&&!UserName.equals("")){
                    SLog.e("Login: "+UserName);
                    try {
                        JfgAppCmd.getInstance().login(0,UserName,Pwd);
                        // Shown only after login returns without throwing, so a failed send leaves
                        // no dialog open.
                        showLoginDialog();
                    } catch (JfgException e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.java_lf_lf));
                    }
                }else {
                    showToast(getResources().getString(R.string.java_lf_ycin));
                }

            }
        });

        binding.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the container's content without adding a back-stack entry.
                LoginAndRegisterFragment fragment = LoginAndRegisterFragment.getInstance(null);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_container,fragment)
                        .commit();
            }
        });
        binding.ivClearLoginAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.account.setText("");
            }
        });
        binding.ivClearUserPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.password.setText("");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(JFGResult result){
        // Only event 2 closes the dialog and acts on the code. The log labels event 1 as a
        // register result, and all other events are only logged.
        if (result.event == 2){
            SLog.e("login result: "+ result.code + ":" + 0);
            if (dialog != null && dialog.isShowing()){
                dialog.cancel();
            }
            if (result.code == 0){
                SharedPreferences.Editor LoginSharedPreferences = getContext().getSharedPreferences("data",Context.MODE_PRIVATE).edit();
                LoginSharedPreferences.putString("username",UserName);
                LoginSharedPreferences.putString("pwd",Pwd);
                LoginSharedPreferences.putString("phone","");
                LoginSharedPreferences.putInt("login_flag",1);
                LoginSharedPreferences.putInt("keylogin",0);
                LoginSharedPreferences.putInt("ADDKEYSUCCESS", 1);
                // commit writes synchronously, so the stored values are on disk before the screen
                // switches.
                LoginSharedPreferences.commit();
                showToast(getResources().getString(R.string.java_lf_ls));
                MainUIFragment fragment = MainUIFragment.getInstance(null);
                getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container,fragment)
                    .commitAllowingStateLoss();
            }else if (result.code == 182){
                showToast(getResources().getString(R.string.java_lf_tainr));
            }else if (result.code == 161){
                showToast(getResources().getString(R.string.java_lf_aope));
            }else if (result.code == 160){
                showToast("签名信息有误");
            }else {
                // Codes not listed above append the numeric code to the generic failure text.
                showToast(getResources().getString(R.string.java_lf_lf)+result.code);
            }
        }else if (result.event == 1){
            SLog.e("LSVT_tester register: "+result.code);
        }else {
            SLog.e("LSVT_tester other result: "+result.code);
        }
    }

    private void showToast(String str){
        Toast.makeText(getContext(),str,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Paired with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showLoginDialog(){
        // Not cancelable, so only an event-2 result in onResult closes it. Each attempt creates a
        // new dialog and overwrites the field.
        dialog = new AlertDialog.Builder(getContext())
                .setView(R.layout.dialog_login)
                .setTitle("")
                .setCancelable(false)
                .create();
        dialog.show();
        SLog.i("showLoginDialog");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
