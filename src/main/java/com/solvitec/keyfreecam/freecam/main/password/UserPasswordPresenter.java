/*
 * Drives a password change through the native command interface and EventBus. changePassword
 * remembers the user name and new password and sends the command. onResult then runs on the main
 * thread: for event 7 it logs in again with the new password, and for event 2 it saves the new
 * credentials and closes the view. start must run before the command so that results are received,
 * and onDestroyView unregisters.
 */
package com.solvitec.keyfreecam.freecam.main.password;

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

public class UserPasswordPresenter implements UserPasswordContract.Presenter {
    private Context mContext;
    private UserPasswordContract.View  mView;
    /**
     * Kept from changePassword for the relogin and for what onResult writes to preferences.
     */
    private String  NewPwd;
    private String  UserName;

    public UserPasswordPresenter(Context mContext, UserPasswordContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        mView.setPresenter(this);
    }
    @Override
    public void start() {
        EventBus.getDefault().register(this);
        mView.setViewListener();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void changePassword(String UserName, String oldPass, String newPass) {
        this.UserName = UserName;
        this.NewPwd = newPass;
        try {
            JfgAppCmd.getInstance().changePassword(UserName, oldPass, newPass);
        } catch (JfgException e) {
            e.printStackTrace();
            // Only a synchronous exception is handled here; asynchronous outcomes arrive through
            // onResult.
            mView.hideLoading();
            mView.showMsg("修改密码失败");
        }

    }

    /* event 2: 登录结果, event 7: 修改密码结果 */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onResult(JFGResult result)

    {

        // Any login result received while registered is handled as the relogin, using the stored
        // UserName and NewPwd.
        if (result.event == 2) {

            SLog.e("login result: " + result.code + ":" + 0);

            if (result.code == 0)

            {

                mView.hideLoading();

                SharedPreferences.Editor LoginSharedPreferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();

                LoginSharedPreferences.putString("username", UserName);

                LoginSharedPreferences.putString("pwd", NewPwd);

                LoginSharedPreferences.putInt("login_flag", 1);

                // the key account still has the old password, so the key screen verifies anew
                LoginSharedPreferences.putInt("keylogin", 0);

                // commit writes synchronously, so the credentials are stored before the view
                // closes.
                LoginSharedPreferences.commit();

                mView.showMsg(mContext.getResources().getString(R.string.java_cpf_rs));

                mView.closeView();

            } else {

                mView.hideLoading();

                mView.showMsg("重新登录失败: " + result.code);

            }

        } else if (result.event == 7) {

            // Only a code of 0 starts the relogin; other codes produce no message here and leave
            // the loading dialog up.
            if (result.code == 0)

            {

                mView.showMsg(mContext.getResources().getString(R.string.java_cpf_cps));

                mView.showMsg("重新登录中....");

                try {
                    JfgAppCmd.getInstance().login(0, UserName, NewPwd);
                } catch (JfgException e) {
                    e.printStackTrace();
                }

            }

        }

    }
}
