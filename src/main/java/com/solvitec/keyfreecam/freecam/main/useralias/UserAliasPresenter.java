/*
 * Sends the new alias as an account update, then waits for the account to come back over EventBus
 * on the main thread. Only an account whose alias equals the last submitted nickname is confirmed
 * to the view.
 */
package com.solvitec.keyfreecam.freecam.main.useralias;

import android.content.Context;

import com.talririo.entity.jniCall.JFGAccount;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.solvitec.keyfreecam.R;
import com.lordario.SLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述： 更改用户昵称的数据功能
 */
public class UserAliasPresenter implements UserAliasContract.Presenter {
    private Context mContext;
    private UserAliasContract.View  mView;
    private String  Nickname;
    private JFGAccount  jfgAccount;

    public UserAliasPresenter(Context mContext, UserAliasContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        EventBus.getDefault().register(this);
        mView.setViewListener();
        // A fresh account object is made on each start; setNewNickname sets its alias before
        // sending.
        jfgAccount = new JFGAccount();

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void setNewNickname(String nickname) {
        this.Nickname = nickname;
        try {
            JfgAppCmd.getInstance().setAccount(jfgAccount.setAlias(nickname));
        } catch (JfgException e) {
            e.printStackTrace();
            // Shows the exception message, or its toString when the message is null.
            mView.showMsg(e.getMessage() != null ? e.getMessage() : e.toString());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onUpdateAccount(JFGAccount jfgAccount)

    {
        // The parameter shadows the field, so these values come from the received account, not
        // from the one sent.
        String Account = jfgAccount.getAccount();

        String Email = jfgAccount.getEmail();

        String nickName = jfgAccount.getAlias();

        // Before any submission Nickname is null, so equals is false and the update is only
        // logged.
        if (jfgAccount.getAlias().equals(Nickname)) {


            mView.showMsg(mContext.getResources().getString(R.string.java_cnf_sss));

            mView.setReturnData(nickName);


        }
        SLog.e("Account is :" + Account + "Email is : " + Email + "nickName is :" + nickName);

    }

}
