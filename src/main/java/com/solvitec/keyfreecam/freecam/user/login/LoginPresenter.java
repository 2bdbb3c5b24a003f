/*
 * Runs the login logic: start registers with EventBus, installs the view's listeners and prefills
 * the form from the "data" preferences file, and login checks the trimmed fields and submits them
 * to the native JfgAppCmd client. The outcome arrives later as a JFGResult delivered on the main
 * thread to onResult, which on success writes the credentials and flags back to the same file and
 * opens the main screen.
 */
package com.solvitec.keyfreecam.freecam.user.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.talririo.entity.jniCall.JFGResult;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.solvitec.keyfreecam.R;
import com.lordario.SLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPresenter implements LoginContract.Presenter {

    private Context mContext;
    private LoginContract.View mView;

    /**
     * Hold the last loaded or submitted credentials; login overwrites them, and saveUserData
     * writes whatever they hold when the success event arrives.
     */
    private String UserName;
    private String Pwd;
    private int login_flag;

    public LoginPresenter(Context context, LoginContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * Must be paired with onDestroyView, because EventBus rejects registering the same subscriber
     * twice without an unregister in between.
     */
    @Override
    public void start() {
        // 注册EventBus，接收登录结果
        EventBus.getDefault().register(this);
        mView.setViewListener();
        showUserData();
    }

    /**
     * 从SP中读取 用户数据，显示到V里。
     */
    private void showUserData() {
        SharedPreferences ReturnSharedPreferences = mContext.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        // Missing keys give empty strings, so on first run both fields are shown blank.
        UserName = ReturnSharedPreferences.getString("username", "");
        Pwd = ReturnSharedPreferences.getString("pwd", "");

        mView.setUserAccount(UserName);
        mView.setUserPwd(Pwd);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登陆
     */
    @Override
    public void login() {

        UserName = mView.getUserAccount();
        Pwd = mView.getUserPwd();
        // If either field is empty after the view's trimming, an error is shown and nothing is
        // sent.
        if (Pwd.equals("") || UserName.equals("")) {
            mView.showMsg(mContext.getResources().getString(R.string.java_lf_ycin));
            return;
        }

        SLog.e("Login: " + UserName);

        try {
            // This call only submits the request; a thrown JfgException means nothing was sent, so
            // no progress dialog is opened.
            JfgAppCmd.getInstance().login(0, UserName, Pwd);//C中选择登陆方式
        } catch (JfgException e) {
            e.printStackTrace();
            mView.showMsg(mContext.getResources().getString(R.string.java_lf_lf));
            return;
        }

        // The dialog stays up until onResult receives an event 2 result.
        mView.showLoading();

    }

    /**
     * 处理SDK返回的结果，event==2 为登录结果，code==0 为成功
     * @param result
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(JFGResult result) {
        // Only event 2 hides the dialog; event 1 and any other event are just logged.
        if (result.event == 2) {//--------------------------------------------------login-----------------
            SLog.e("login result: " + result.code + ":0");
            mView.hideLoading();
            // Code 0 saves the credentials before opening the main screen; 182, 161 and 160 each
            // get their own message, 160 with an inline string rather than a resource, and any
            // other code is appended to the generic failure text, so code 5 shows that text
            // followed by 5.
            if (result.code == 0) {//--------------------------------------登陆成功---------------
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
                mView.showMsg(mContext.getResources().getString(R.string.java_lf_lf)+result.code);
            }
        } else if (result.event == 1) {//--------------------------------------ID注册---------------
            SLog.e("LSVT_tester register: " + result.code);
        } else {
            SLog.e("LSVT_tester other result: " + result.code);
        }


    }

    /**
     * Called only from the success branch; besides the credentials it clears phone and sets
     * login_flag 1, keylogin 0 and ADDKEYSUCCESS 1, and commit writes synchronously before
     * showMainUI runs.
     */
    private void saveUserData() {
        SharedPreferences LoginSharedPreferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor LoginEditor = LoginSharedPreferences.edit();
        LoginEditor.putString("username", UserName);
        LoginEditor.putString("pwd", Pwd);
        LoginEditor.putString("phone", "");
        LoginEditor.putInt("login_flag", 1);
        LoginEditor.putInt("keylogin", 0);
        LoginEditor.putInt("ADDKEYSUCCESS", 1);
        LoginEditor.commit();
    }

}
