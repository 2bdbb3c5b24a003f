/*
 * Decides at launch whether to log in automatically. start registers for events, reads the saved
 * user name, password and flag from the "data" preferences, and either sends a native login
 * request or shows login selection. The result arrives later as a JFGResult on the main thread;
 * onResult maps its code to a message and a screen, retrying an unlisted failure code once.
 * onDestroyView must be called to unregister.
 */
package com.solvitec.keyfreecam.start;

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

public class StartPresenter implements StartContract.Presenter {


    private Context mContext;
    private StartContract.View mView;
    private String UserName;
    private String Pwd;
    /**
     * 0, the default when nothing is saved, means no automatic login.
     */
    private int login_flag;
    // set once the saved login has been sent a second time
    private boolean retried;

    public StartPresenter(Context context, StartContract.View view) {
        this.mContext = context;
        this.mView = view;
        mView.setPresenter(this);
    }


    @Override
    public void start() {
        // Registering before the login call means its result event cannot arrive unheard.
        EventBus.getDefault().register(this);
        getLoginData();
        choseNextModel();
    }

    private void getLoginData() {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences ReturnSharedPreferences = mContext.getSharedPreferences("data", 0);
        UserName = ReturnSharedPreferences.getString("username", "");
        Pwd = ReturnSharedPreferences.getString("pwd", "");
        login_flag = ReturnSharedPreferences.getInt("login_flag", 0);
    }

    private void choseNextModel() {
        // All three saved values must be present; an empty name or password, or flag 0, goes to
        // login selection.
        if (!"".equals(UserName) && !"".equals(Pwd) && login_flag != 0) {
            SLog.e("Login:" + UserName + "; login_flag = " + login_flag);
            loginToTalririo();
        } else {
            SLog.e("Login: " + UserName);
            mView.showLoginSelectView();
        }
    }

    private void loginToTalririo() {
        try {
            // The request returns at once; success or failure arrives through onResult.
            JfgAppCmd.getInstance().login(0, UserName, Pwd);
        } catch (JfgException e) {
            // The exception is printed and login selection is shown.
            e.printStackTrace();
            mView.showLoginSelectView();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(JFGResult result) {
        // event 2: login result
        if (result.event == 2) {
            SLog.e("login result: " + result.code + ":0");
            // Code 0 is success: a message is shown, then the device list opens.
            if (result.code == 0) {
                mView.showMsg(mContext.getResources().getString(R.string.java_lf_ls));
                mView.showTalririoDevListView();
            } else if (result.code == 182) {
                mView.showMsg(mContext.getResources().getString(R.string.java_lf_tainr));
                mView.showLoginSelectView();
            } else if (result.code == 161) {
                mView.showMsg(mContext.getResources().getString(R.string.java_lf_aope));
                mView.showLoginSelectView();
            } else {
                // Any other code is shown appended to the message, and login is retried once with
                // the same credentials; a second such code returns to login selection.
                mView.showMsg(mContext.getResources().getString(R.string.java_lf_lf) + result.code);
                if (retried) {
                    mView.showLoginSelectView();
                    return;
                }
                retried = true;
                try {
                    // The result of this second attempt comes back through this same method, where
                    // retried is now true.
                    JfgAppCmd.getInstance().login(0, UserName, Pwd);
                } catch (JfgException e) {
                    e.printStackTrace();
                    mView.showLoginSelectView();
                }
            }
        }
    }
}
