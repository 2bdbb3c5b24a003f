/*
 * Sets the device alias through a synchronous setAliasByCid call and reports the returned code.
 * Code 0 shows success and closes the view, other codes show the failure text with the code
 * appended, and an exception shows it without a code. EventBus registration spans start to
 * onDestroyView.
 */
package com.solvitec.keyfreecam.freecam.play.allset.alias;

import android.content.Context;

import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.solvitec.keyfreecam.R;
import com.lordario.SLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AliasPresenter implements AliasContract.Presenter {
    private Context mContext;
    private AliasContract.View mView;
    private JFGDevice device;

    public AliasPresenter(Context context, JFGDevice dev, AliasContract.View view) {
        mContext = context;
        mView = view;
        device = dev;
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
    public void setAliasByCid(String alias) {
        // An exception returns early, so the final log runs only after the call returned a code.
        int result = 0;
        try {
            result = JfgAppCmd.getInstance().setAliasByCid(device.uuid, alias);
        } catch (JfgException e) {
            e.printStackTrace();
            mView.showMsg(mContext.getString(R.string.java_cdaf_sfaec));
            return;
        }
        if (result == 0) {
            mView.showMsg(mContext.getResources().getString(R.string.java_cdaf_ss));
            SLog.i("the alias is : "+device.alias);
            mView.closeView();
        } else {
            mView.showMsg(mContext.getString(R.string.java_cdaf_sfaec) + result);
        }
        SLog.i("The new alias is : " + alias + " ; and result is : " + result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDevs(JFGDevice[] devs) {

    }
}
