/*
 * Manages sharing one device with other accounts through the native command layer. start()
 * registers for EventBus events, wires the view's listeners and requests the share list for the
 * device's uuid; share and unshare calls report a thrown JfgException as a message.
 * OnShareDeviceRsp turns a result code into a message, and OnGetShareListRsp shows or hides the
 * shared-account list depending on whether it has any friends.
 */
package com.solvitec.keyfreecam.freecam.play.share;

import android.content.Context;

import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.JFGFriendAccount;
import com.talririo.entity.jniCall.JFGShareListInfo;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.datamodel.ShareBack;
import com.lordario.SLog;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSharePresenter implements DeviceShareContract.Presenter {
    private DeviceShareContract.View mView;

    private JFGDevice device;

    private Context mContext;

    /**
     * Holds the device uuid added in start(); setCheckShareResult() reuses it for each list
     * request.
     */
    ArrayList<String> cids = new ArrayList<>();
    public DeviceSharePresenter(Context context, JFGDevice dev, DeviceShareContract.View view) {
        mContext = context;
        mView = view;
        device = dev;
        mView.setPresenter(this);
    }


    @Override
    public void start() {
        EventBus.getDefault().register(this);
        mView.setViewListener();
        // Added here rather than in the constructor, so the list is empty until start() runs.
        cids.add(device.uuid);
        JfgAppCmd.getInstance().getShareList(cids);
    }

    @Override
    public void onDestroyView() {
        // Only unregisters; replies to requests already sent no longer reach this presenter.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void setShareToOther(String shared) {
        try {
            // Only a thrown JfgException is reported here, shown as its toString() text.
            JfgAppCmd.getInstance().shareDevice(device.uuid, shared);
        } catch (JfgException e) {
            e.printStackTrace();
            mView.showMsg(e.toString());
        }
    }

    @Override
    public void setUnShare(String userName) {
        try {
            JfgAppCmd.getInstance().unShareDevice(device.uuid, userName);
        } catch (JfgException e) {
            e.printStackTrace();
            mView.showMsg(e.toString());
        }
    }

    @Override
    public void setCheckShareResult() {
        JfgAppCmd.getInstance().getShareList(cids);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnShareDeviceRsp(ShareBack back) throws IOException {
        // Codes 0 and 220 to 223 each map to a message; any other code shows nothing and is only
        // logged.
        if(back.ret == 221) {
            mView.showMsg(mContext.getResources().getString(R.string.java_ssf_das));
        }else if(back.ret == 220) {
            mView.showMsg(mContext.getResources().getString(R.string.java_ssf_tainr));
        }else if(back.ret == 222) {
            mView.showMsg(mContext.getResources().getString(R.string.java_ssf_ycsity));
        }else if(back.ret == 223) {
            mView.showMsg(mContext.getResources().getString(R.string.java_ssf_esbs));
        }else if(back.ret == 0) {
            mView.showMsg(mContext.getResources().getString(R.string.java_ssf_ss));
        }
        SLog.i("this is OnShareDeviceRsp and ret is : " + back.ret + " ; cid is : " + back.cid + " ; account is : " + back.account);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnGetShareListRsp(ArrayList<JFGShareListInfo> list) throws IOException{
        SLog.e("list size is : " + list.size());
        // Only the first entry is read, matching the single uuid sent in cids; an empty friends
        // list hides the list section instead of filling it.
        JFGShareListInfo shareList = list.get(0);
        ArrayList<JFGFriendAccount> friends = shareList.friends;
        if(friends.size() > 0) {
            mView.showSharedList();
            mView.initShareList(friends);
        }else {
            mView.hideSharedList();
        }
    }

}
