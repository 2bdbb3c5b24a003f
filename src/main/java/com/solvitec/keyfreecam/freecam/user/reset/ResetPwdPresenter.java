/*
 * Runs the password-reset logic. checkInputAccount sends an email reset for an address, or, for a
 * mobile number, requests an SMS code, switches the view to the phone panel and starts a 60-step
 * countdown on a Handler. A successful SMS result supplies a token; resetPwdByPhone then verifies
 * the code with it, and the result events chain verifySMS, resetPassword and login, ending with
 * saved credentials and the main screen. Account, pwd and token are shared between these calls and
 * callbacks, so resetPwdByPhone must follow a successful code request. Events reach it only
 * between onStart and onStop, while it is registered on EventBus.
 */
package com.solvitec.keyfreecam.freecam.user.reset;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.talririo.entity.JfgEvent;
import com.talririo.entity.jniCall.JFGResult;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.solvitec.keyfreecam.R;
import com.lordario.SLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResetPwdPresenter implements ResetPwdContract.Presenter {

    private Context mContext;
    private ResetPwdContract.View mView;
    /**
     * token comes from a successful SMS code result; Account, pwd and PhoneCode are set by
     * resetPwdByPhone and reused by the later result callbacks.
     */
    private String token;
    private String Account;
    private String pwd;
    private String PhoneCode;
    /**
     * Seconds left in the resend countdown; onSmsCodeResult can overwrite it while the count is
     * running.
     */
    private int mCount;
    private int DEFAULT_TIME = 60;
    /**
     * A Handler built with no arguments uses the looper of the thread that builds the presenter,
     * so ticks run on that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrement, then test: from 60 the first tick shows 59, and the 60th tick reaches 0,
            // stops reposting and re-enables the button, about 59 seconds in, since the first tick
            // is posted without delay.
            --mCount;
            if(mCount<=0){
                mHandler.removeCallbacks(this);
                mView.setPhoneCodeMsgShow(true,"重新获取");
            }else{
                mView.setPhoneCodeMsgShow(false,mCount+"秒");
                mHandler.postDelayed(this,1000);
            }
        }
    };

    public ResetPwdPresenter(Context context, ResetPwdContract.View view) {
        mContext = context;
        mView = view;
        // Registers itself on the view so the fragment can call it from initView and its lifecycle
        // methods.
        mView.setPresenter(this);

    }

    @Override
    public void start() {

        // Listeners are attached only here, so no button responds until the fragment's initView
        // calls start.
        mView.setViewListener();
    }

    @Override
    public void onDestroyView() {
        // Removes pending ticks so the runnable stops updating a destroyed view.
        mHandler.removeCallbacks(mRunnable);
    }

    //发送邮件或短信验证
    @Override
    public void checkInputAccount(String accOut) {

        // The email pattern is tested first; input that fits neither pattern only gets an error
        // message.
        if (isEmail(accOut)) {
            try {
                // If this throws, the failure message is shown and the view stays on the account
                // panel.
                JfgAppCmd.getInstance().forgetPassByEmail(0, accOut);
            } catch (JfgException e) {
                e.printStackTrace();
                mView.showMsg("失败");
                return;
            }
            mView.showEmailView(accOut);
        } else if (isMobile(accOut)) {
            // Mobile input goes straight to sending the SMS code, which also switches panels and
            // starts the countdown.
            sendPhoneCode(accOut);
            SLog.e("**************false**********************");
        } else {
            mView.showMsg("输入有误，请重新输入");
        }
    }

    @Override
    public void onStart() {
        // Without this registration onResult and onSmsCodeResult receive nothing; the fragment
        // calls it from its onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }


    //发送手机号获取验证码
    @Override
    public void sendPhoneCode(String account) {
        // The panel switch and countdown follow at once, before the code result arrives through
        // onSmsCodeResult.
        JfgAppCmd.getInstance().sendCheckCode(account, 0, 1);
        mView.showPhoneView();
        showTime();
    }

    //显示短信重新发送验证码倒计时
    @Override
    public void showTime() {
        // Resets to the full 60 before posting, so a call mid-count restarts from 60.
        mCount = DEFAULT_TIME;
        // 避免重复启动多个倒计时
        mHandler.removeCallbacks(mRunnable);
        mHandler.post(mRunnable);
    }

    //通过手机号重置密码
    @Override
    public void resetPwdByPhone(String account, String second_pwd, String code) {

        Account = account;
        pwd = second_pwd;
        PhoneCode = code;
        SLog.e("account is :" + account);

        // With no token from a successful code request, nothing is sent and only the wrong-code
        // message is shown.
        if (TextUtils.isEmpty(token)) {
            SLog.e("未获取到数据-token");
            mView.showMsg("错误的验证码");
        } else {
            try {
                // The verification outcome returns as event 0 in onResult, which goes on to
                // resetPassword.
                JfgAppCmd.getInstance().verifySMS(Account, PhoneCode, token);
            } catch (JfgException e) {
                e.printStackTrace();
                mView.showMsg("失败");
            }
        }
    }

    //验证安全邮箱是否正确
    public boolean isEmail(String email) {
        // Null and empty input return false before the pattern is compiled; matches requires the
        // whole string to fit.
        if (null == email || "".equals(email)) return false;
        Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher m = p.matcher(email);
        return m.matches();
    }

    //验证手机号码是否合法
    public boolean isMobile(String number) {
        // Accepts only 11 digits: a 1, then 3, 5 or 8, then nine more digits; spaces or a country
        // prefix make it fail.
        String num = "[1][358]\\d{9}";
        if (TextUtils.isEmpty(number)) {
            return false;
        } else {
            return number.matches(num);
        }
    }

    //保存用户账户以及密码数据
    private void saveUserData() {
        // Writes to the private "data" preferences, and commit writes synchronously; the only call
        // is after a code-0 result for event 2.
        SharedPreferences.Editor LoginSharedPreferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        LoginSharedPreferences.putString("username", Account);
        LoginSharedPreferences.putString("pwd", pwd);
        LoginSharedPreferences.putString("phone", "");
        LoginSharedPreferences.putInt("login_flag", 1);
        LoginSharedPreferences.putInt("keylogin", 0);
        LoginSharedPreferences.putInt("ADDKEYSUCCESS", 1);
        LoginSharedPreferences.commit();
    }

    //注册登陆操作回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(JFGResult result) {
        SLog.e("result.event = " + result.event);
        SLog.e("reset result is : " + result.code);
        // Event 2 with code 0 saves the credentials, shows success and opens the main screen;
        // codes 182, 161 and 160 have their own messages, and any other code gets the generic
        // failure text with the code appended.
        if (result.event == 2) {
            SLog.e("login result: " + result.code + ":" + 0);
            mView.hideLoading();
            if (result.code == 0) {
                saveUserData();
                mView.showMsg(mContext.getResources().getString(R.string.java_lf_ls));
                mView.showMainUI();

            } else if (result.code == 182) {
                mView.showMsg(mContext.getResources().getString(R.string.java_lf_tainr));
            } else if (result.code == 161) {
                mView.showMsg(mContext.getResources().getString(R.string.java_lf_aope));
            } else if (result.code == 160) {
                mView.showMsg("签名信息有误");
            } else {
                mView.showMsg(mContext.getResources().getString(R.string.java_lf_lf) + result.code);
            }
        }
        //重设密码回调
        else if (result.event == 6) {
            // Event 6 with code 0 logs in with the Account and pwd stored by resetPwdByPhone; code
            // 180 and any other code only show a message.
            SLog.e("reset result is : " + result.code);
            if (result.code == 0) {
                mView.showMsg("更改成功");
                try {
                    JfgAppCmd.getInstance().login(0, Account, pwd);
                } catch (JfgException e) {
                    e.printStackTrace();
                    mView.showMsg(mContext.getResources().getString(R.string.java_lf_lf));
                }
            }else if(result.code == 180){
                mView.showMsg("验证码错误");
            } else {
                mView.showMsg("失败");
            }
        } else if (result.event == 0) {//验证短信验证码状态回调
            // Event 0 with code 0 continues with resetPassword, using the same stored token; code
            // 181 shows a timeout message, and other codes show nothing.
            if (result.code == 0) {
                try {
                    JfgAppCmd.getInstance().resetPassword(Account, pwd, token);
                } catch (JfgException e) {
                    e.printStackTrace();
                    mView.showMsg("失败");
                }
            } else if (result.code == 181) {
                mView.showMsg("短信验证码超时");
            }
        }
    }

    /**
     * With no threadMode this runs on the thread that posts the event, unlike onResult, which is
     * delivered on the main thread.
     */
    @Subscribe
    public void onSmsCodeResult(JfgEvent.SmsCodeResult result) {

        SLog.e("*********************result.error = " + result.error + "***********************");
        if (result.error == 0) {
            // Only a successful result stores the token; resetPwdByPhone depends on it.
            token = result.token;
            SLog.e("************************token received******************************");
            mView.showMsg("发送成功");
        } else if (result.error == 192) {
            mView.showMsg("十分钟内获取验证码超过3次");
            // Overwriting mCount changes a running countdown: the next tick goes on from 179, so
            // the resend button stays disabled about three more minutes.
            mCount = 180;
        } else if (result.error == 188) {
            mView.showMsg("手机号码不合规");
            // If the countdown is running, the next tick drops mCount to -1, stops the countdown
            // and re-enables the button at once.
            mCount = 0;
        } else if (result.error == 190) {
            mView.showMsg("邮箱或手机号不存在");
        }
    }
}
