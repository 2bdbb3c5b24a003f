/*
 * Runs registration for the screen by email or by phone, talking to the native command layer and
 * reacting to its results, which arrive as EventBus events. Email registration is one register
 * call. Phone registration is a chain: sendCheckCode yields a token in onSmsCodeResult,
 * registerByPhone sends verifySMS with that token, and a successful verify result in onResult
 * issues the register call. A Handler-driven countdown disables the send-code button between
 * requests. Success is reported through onResult and leads to the login screen.
 */
package com.solvitec.keyfreecam.freecam.user.register;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.talririo.entity.JfgEvent;
import com.talririo.entity.jniCall.JFGResult;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.solvitec.keyfreecam.R;
import com.lordario.SLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterPresenter implements RegisterContract.Presenter {
    private Context mContext;
    private RegisterContract.View mView;
    private String UserEmail;
    private String Pwd;
    private String UserPhone;
    private String FirstPwd;
    private String SecondPwd;
    private String PhoneCode;
    private String token;
    /**
     * Seconds left on the send-code countdown. The event handler may also change it to lengthen or
     * end the countdown.
     */
    private int mCount;
    private boolean ISEMAIL = false;
    private int DEFAULT_TIME = 60;

    private Handler mHandler = new Handler();
    /**
     * The first tick runs right away and decrements first. Starting from 60, the button shows 59
     * seconds and counts down once per second. When the count reaches 0 or less, the button is
     * re-enabled and no further tick is posted.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mCount--;
            if (mCount <= 0) {
                mHandler.removeCallbacks(this);
                mView.setPhoneCodeMsgShow(true, "重新获取");
            } else {
                mView.setPhoneCodeMsgShow(false, mCount + "秒");
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public RegisterPresenter(Context context, RegisterContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Must be balanced by onDestroyView's unregister, or this presenter keeps receiving events
        // after the view is gone.
        EventBus.getDefault().register(this);
        mView.setViewListener();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * 根据填写的数据进行注册
     */
    @Override
    public void registerByEmail() {
        UserEmail = mView.getUserEmail();
        Pwd = mView.getUserEmailPwd();
        if (Pwd.equals("") || UserEmail.equals("")) {
            mView.showMsg(mContext.getResources().getString(R.string.java_rf_piteap));
        } else {
            try {
                // The result arrives as an onResult event with event 1. A thrown exception only
                // shows the failure message.
                JfgAppCmd.getInstance().register(0, UserEmail, Pwd, 1, "");
            } catch (JfgException e) {
                e.printStackTrace();
                mView.showMsg(mContext.getResources().getString(R.string.java_rf_rf));
            }
        }

    }

    @Override
    public void setPhoneRegisterFirstPwd(String pwd) {
        FirstPwd = pwd;
    }

    @Override
    public void setPhoneRegisterSecondPwd(String pwd) {
        SecondPwd = pwd;
        // If no first password has been typed, FirstPwd is null, equals returns false, and the
        // mismatch error is shown.
        if (SecondPwd.equals(FirstPwd)) {
            mView.setHintText(false, "");
        } else {
            mView.setHintText(true, "两次输入密码不一致，请重新输入");
        }
    }

    @Override
    public void sendPhoneCode(String Phone) {
        UserPhone = Phone;
        // The outcome, including the token needed for verification, comes back through
        // onSmsCodeResult.
        JfgAppCmd.getInstance().sendCheckCode(UserPhone, 0, 0);
    }

    @Override
    public void showTime() {
        mCount = DEFAULT_TIME;
        // Resets the count to 60 and runs a tick at once. Calling this again while a countdown is
        // running posts a second runnable alongside it.
        mHandler.post(mRunnable);
    }

    @Override
    public void registerByPhone(String UserPhoneCode) {
        PhoneCode = UserPhoneCode;
        if (TextUtils.isEmpty(PhoneCode) ||
                TextUtils.isEmpty(UserPhone) || TextUtils.isEmpty(FirstPwd) || TextUtils.isEmpty(SecondPwd)) {
            mView.showMsg("请输入完整的注册信息");
        } else if (!FirstPwd.equals(SecondPwd)) {
            mView.showMsg("两次输入的密码不一致，请重新输入");
        } else if (TextUtils.isEmpty(token)) {
            SLog.e("未获取到数据-token");
            mView.showMsg("错误的验证码");
        } else {
            try {
                JfgAppCmd.getInstance().verifySMS(UserPhone, PhoneCode, token);
            } catch (JfgException e) {
                e.printStackTrace();
                mView.showMsg(mContext.getResources().getString(R.string.java_rf_rf));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(JFGResult result) {
        // Event 1 carries the final registration result, where code 0 means success and leads to
        // the login screen. Event 0 carries the SMS verification result, where code 0 goes on to
        // register the phone account with the token.
        if (result.event == 1) {
            SLog.e("LSVT_devuser", "register result is : " + result.code);
            if (result.code == 0) {
                mView.showMsg(mContext.getResources().getString(R.string.java_rf_ars));
                mView.showLoginView();
            } else if (result.code == 183) {
                mView.showMsg(mContext.getResources().getString(R.string.java_rf_ar));
            } else if (result.code == 189) {
                mView.showMsg(mContext.getResources().getString(R.string.java_rf_mai));
            } else {
                mView.showMsg(mContext.getResources().getString(R.string.java_rf_rf));
            }
        } else if (result.event == 0) {
            SLog.i("verify sms code result : " + result.code);
            if (result.code == 0) {
                try {
                    // SecondPwd matched FirstPwd when verification was requested, so either could
                    // be sent here.
                    JfgAppCmd.getInstance().register(0, UserPhone, SecondPwd, 0, token);
                } catch (JfgException e) {
                    e.printStackTrace();
                    mView.showMsg(mContext.getResources().getString(R.string.java_rf_rf));
                }
            } else if (result.code == 181) {
                mView.showMsg("短信验证码超时");
            }
        } else {
            SLog.e("LSVT_devuser", "register faild!! check it");
        }
    }

    /**
     * No thread mode is given, so this runs on the posting thread, unlike onResult, which runs on
     * the main thread.
     */
    @Subscribe
    public void onSmsCodeResult(JfgEvent.SmsCodeResult rst) {
        if (rst.error == 0) {
            token = rst.token;
            mView.showMsg("发送成功，请留意手机短信");
        } else if (rst.error == 183) {
            mView.showMsg(mContext.getResources().getString(R.string.java_rf_ar));
        } else if (rst.error == 192) {
            mView.showMsg("十分钟内获取验证码超过3次");
            // Sets the countdown to 180 seconds; the running tick carries on from the new value.
            mCount = DEFAULT_TIME * 3;
        } else if (rst.error == 188) {
            mView.showMsg("手机号码不合规");
            // The next tick decrements the count to -1 and re-enables the send button at once.
            mCount = 0;
        } else if (rst.error == 186) {
            mView.showMsg("此手机号码已注册或绑定，请直接登录");
            mCount = 0;
        }
    }
}
