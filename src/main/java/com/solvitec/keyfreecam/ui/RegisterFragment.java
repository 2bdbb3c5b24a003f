/*
 * Registration screen with two modes, email and phone, switched by swapping two layouts. Email
 * mode calls register straight away with the trimmed account and password. Phone mode is a chain
 * of async steps. Sending a check code starts a countdown, and a SmsCodeResult event stores the
 * token. The entered code then goes to verifySMS with that token. A JFGResult with event 0 and
 * code 0 triggers register with the phone and password, and event 1 reports the outcome.
 * UserPhone, UserPassword and token carry state between these steps.
 */
package com.solvitec.keyfreecam.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talririo.entity.jniCall.JFGResult;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.solvitec.keyfreecam.JfgEvent;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentRegisterBinding;
import com.lordario.SLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册界面
 */
public class RegisterFragment extends BaseFragment {

    FragmentRegisterBinding binding;

    /**
     * Updated after every edit of the first password field. It stays null until that field is
     * first edited.
     */
    private String UserPassword;
    /**
     * Taken when the send-code button is tapped. Later edits of the phone field do not change the
     * number sent to verifySMS or register.
     */
    private String UserPhone;
    /**
     * Set only by a SmsCodeResult with error 0. Until then the phone register button only logs.
     */
    private String token;
    private boolean isEmail = false;

    public static RegisterFragment getInstance(Bundle bundle) {
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A count above 0 means onStop paused a running countdown. Posting resumes it, and the
        // first tick subtracts one second.
        setListener();
        if (mCount > 0) {
            mHandler.post(mRunnable);
        }
    }

    private void setListener() {
        binding.register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = binding.viewEmailPassword.getEditText().getText().toString().trim();
                String UserName = binding.viewEmailAccount.getEditText().getText().toString().trim();
                Log.e("DEV_TRACE","register username:" + UserName);
                // Both values are trimmed, so input that is only whitespace counts as empty.
                if(pwd.equals("") || UserName.equals("")){
                    showToast(getResources().getString(R.string.java_rf_piteap));
                }else {
                    try {
                        // Email registration sends an empty token. The outcome comes back as a
                        // JFGResult with event 1.
                        JfgAppCmd.getInstance().register(0,UserName, pwd, 1,"");
                    } catch (JfgException e1) {
                        e1.printStackTrace();
                        showToast(getResources().getString(R.string.java_rf_rf));
                    }
                }


            }
        });
        binding.registerTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        binding.ivClearEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.viewEmailAccount.getEditText().setText("");
            }
        });

        binding.ivClearRegPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.viewEmailPassword.getEditText().setText("");
            }
        });

        binding.viewFirstPassword.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                UserPassword = binding.viewFirstPassword.getEditText().getText().toString();
            }
        });

        binding.viewSecondPassword.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked only when the second field changes. Editing the first field afterwards
                // does not refresh this error.
                if(binding.viewSecondPassword.getEditText().getText().toString().equals(UserPassword)){
                    binding.viewSecondPassword.setErrorEnabled(false);
                }else {
                    binding.viewSecondPassword.setErrorEnabled(true);
                    binding.viewSecondPassword.setError("两次输入密码不一致，请重新输入");
                }
            }
        });

        binding.tvSendSmsNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPhone = binding.viewUserPhone.getEditText().getText().toString();
                if(TextUtils.isEmpty(UserPhone)){
                    showToast("手机号码不能为空");
                }else {
                    // Starts the countdown without waiting for the SmsCodeResult, so it runs
                    // whether or not sending succeeds.
                    JfgAppCmd.getInstance().sendCheckCode(UserPhone,0,0);
                    showTime();//计时器的显示
                }
            }
        });

        binding.btnRegisterByPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = binding.viewSetNum.getEditText().getText().toString();
                if(TextUtils.isEmpty(token)){
                    SLog.e("未获取到数据-token");
                    return;
                }
                try{
                    // The outcome arrives as a JFGResult with event 0. Only then are the passwords
                    // checked and registration sent.
                    JfgAppCmd.getInstance().verifySMS(UserPhone,code,token);
                }catch (JfgException e){
                    e.printStackTrace();
                    showToast(getResources().getString(R.string.java_rf_rf));
                }
            }
        });

        binding.tvShowEmailRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.rlRegisterByPhone.setVisibility(View.GONE);
                binding.rlRegisterByEmail.setVisibility(View.VISIBLE);
                isEmail = true;
            }
        });

        binding.tvToPhoneRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.rlRegisterByEmail.setVisibility(View.GONE);
                binding.rlRegisterByPhone.setVisibility(View.VISIBLE);
                isEmail = false;
            }
        });
    }

    @Override
    public void onStop() {
        SLog.e("onStop");
        super.onStop();
        // Pauses the countdown. onStart resumes it from the remaining seconds.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onResume() {
        SLog.e("onResume");
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        SLog.e("onPause");
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        SLog.e("onDestroy");
        super.onDestroy();
    }

    /**
     * Seconds left on the send-code countdown. It is 0 when no countdown is running, which is what
     * onStart checks.
     */
    private int mCount;
    private int DEFAULT_TIME = 60;
    private Handler mHandler = new Handler();
    /**
     * Counts down by one per run. After showTime sets 60, the first run shows 59 at once, then one
     * per second. The run that reaches 0, 59 s later, re-enables the button. The button stays
     * disabled meanwhile, so a second chain cannot start.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mCount--;
            if (mCount == 0) {
                // Ends the chain by cancelling any pending post of this Runnable.
                mHandler.removeCallbacks(this);
                binding.tvSendSmsNum.setEnabled(true);
                binding.tvSendSmsNum.setText("重新获取");
            } else {
                binding.tvSendSmsNum.setText(mCount + "秒");
                binding.tvSendSmsNum.setEnabled(false);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Resets to 60 s and runs the first tick on the next message loop pass.
     */
    private void showTime() {
        mCount = DEFAULT_TIME;
        mHandler.post(mRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(JFGResult result){
        // Event 1 carries a register result and event 0 a verification result. Any other event is
        // only logged.
        if(result.event == 1){
            SLog.e("DEV_TRACE", "register result is : " +result.code);
            if(result.code == 0){
                showToast(getResources().getString(R.string.java_rf_ars));
                LoginFragment fragment = LoginFragment.getInstance(null);
                // Replaces the container with LoginFragment without adding to the back stack, so
                // back does not return here.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
            }else if(result.code == 183){
                showToast(getResources().getString(R.string.java_rf_ar));
            }else if(result.code == 189){
                showToast(getResources().getString(R.string.java_rf_mai));
            }else{
                showToast(getResources().getString(R.string.java_rf_rf));
            }
        }else if(result.event == 0){
            SLog.i("verify sms code result : " + result.code);
            if(result.code == 0) {
                // The passwords are checked only after verification succeeds. If a check fails,
                // nothing is registered, and tapping again sends verifySMS again.
                if (TextUtils.isEmpty(UserPassword)) {
                    showToast(getResources().getString(R.string.java_rf_piteap));
                    return;
                }
                if (!UserPassword.equals(binding.viewSecondPassword.getEditText().getText().toString())) {
                    showToast("两次输入密码不一致，请重新输入");
                    return;
                }
                try {
                    // A successful verification registers with the phone number and the password
                    // from the first field once both password fields match.
                    JfgAppCmd.getInstance().register(0, UserPhone, UserPassword, 0, token);
                } catch (JfgException e1) {e1.printStackTrace();
                }
            }else if(result.code == 181){
                showToast("短信验证码超时");
            }
        }else {
            Log.e("DEV_TRACE","register faild!! check it");
        }
    }

    /**
     * With no threadMode, EventBus delivers on the posting thread, unlike the MAIN handlers above,
     * and showToast here builds the Toast on that thread.
     */
    @Subscribe
    public void onSmsCodeResult(JfgEvent.SmsCodeResult result){
        if (result.error == 0){
            // Only error 0 replaces the token. Errors with no branch here show nothing.
            token = result.token;
            showToast("发送成功");
        }else if (result.error == 183){
            showToast(getResources().getString(R.string.java_rf_ar));
        }else if (result.error == 192){
            showToast("十分钟内获取验证码超过3次");
        }else if (result.error == 188){
            showToast("手机号码不合规");
        }else if (result.error == 186){
            showToast("此手机号码已被绑定");
        }
    }

    private void showToast(String str) {
        Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
    }

}
