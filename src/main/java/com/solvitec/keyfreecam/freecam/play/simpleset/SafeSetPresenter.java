/*
 * Reads and writes a device's motion-detection settings through the JfgAppCmd singleton and relays
 * the device's answers to the view. start registers on EventBus, has the view install its
 * listeners, shows loading and requests data points 501, 503 and 303 for the device's uuid.
 * OnRobotGetDataRsp then hides loading and pushes each returned value to the view. The three
 * setters each send one data point stamped with the current time in seconds and do not wait for a
 * reply. The registration made in start is undone in onDestroyView, which the fragment triggers.
 */
package com.solvitec.keyfreecam.freecam.play.simpleset;

import android.content.Context;
import android.text.TextUtils;

import com.talririo.entity.JfgEvent;
import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.RobotoGetDataRsp;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.talririo.utils.JfgMsgPackUtils;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.datamodel.SetBack;
import com.lordario.SLog;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SafeSetPresenter implements SafeSetContract.Presenter{

    private Context mContext;
    private SafeSetContract.View mView;
    private JFGDevice device;


    /**
     * Hands itself to the view at once, so the fragment holds its presenter before its initView
     * calls start.
     */
    public SafeSetPresenter(Context mContext, JFGDevice dev, SafeSetContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        this.device = dev;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        EventBus.getDefault().register(this);
        mView.setViewListener();
        // The loading dialog is dismissed in OnRobotGetDataRsp, or at once if the request throws.
        mView.showLoading();
        sendDpToCheckAllSet();
    }

    @Override
    public void sendDpToCheckAllSet() {

        // 501: motion detection switch, 503: motion sensitivity, 303: record mode
        ArrayList<JFGDPMsg> dp = new ArrayList<JFGDPMsg>();
        // Each point is queried with timestamp 0, while the setters stamp theirs with the current
        // time.
        dp.add(new JFGDPMsg(501,0L));
        dp.add(new JFGDPMsg(503,0L));
        dp.add(new JFGDPMsg(303,0L));
        try {
            // If this throws, the stack trace is printed and the loading dialog hidden.
            JfgAppCmd.getInstance().robotGetData(device.uuid,dp,1,false,0);
        } catch (JfgException e) {
            e.printStackTrace();
            mView.hideLoading();
        }


    }

    private int new_msg = 0;
    /**
     * No thread mode is given, so EventBus runs this on the posting thread, unlike the two MAIN
     * handlers below.
     */
    @Subscribe
    public void onSetDataRsp(JfgEvent.RobotoSetDataRsp rsp){
        // new_msg counts events for this presenter's lifetime. With new_msg at 0, 1 and 2, the
        // first three events stay silent, and the fourth and every later one show the message.
        if (new_msg >= 3){
            mView.showMsg(mContext.getResources().getString(R.string.java_sf_ss));
        }
        new_msg ++;
    }

    @Override
    public void setDevRecordModel(int type) {
        ArrayList<JFGDPMsg> list = new ArrayList<>();
        // Seconds since the epoch by integer division; for example, 5,999 ms gives 5.
        JFGDPMsg msg = new JFGDPMsg(303, System.currentTimeMillis()/1000);

        try {
            // If packing throws, the trace is printed and the message is still sent, with
            // packValue as the constructor left it.
            msg.packValue = JfgMsgPackUtils.pack(type);
        } catch (IOException e) {
            e.printStackTrace();
        }
        list.add(msg);
        try {
            JfgAppCmd.getInstance().robotSetData(device.uuid, list);
        } catch (JfgException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setMotionSensitivity(int type) {
        ArrayList<JFGDPMsg> list = new ArrayList<>();
        JFGDPMsg msg = new JFGDPMsg(503, System.currentTimeMillis()/1000);

        try {
            msg.packValue = JfgMsgPackUtils.pack(type);
        } catch (IOException e) {
            e.printStackTrace();
        }
        list.add(msg);
        // Stays 0 when robotSetData throws, so the log then shows "seq: 0".
        long seq = 0;
        try {
            seq = JfgAppCmd.getInstance().robotSetData(device.uuid, list);
        } catch (JfgException e) {
            e.printStackTrace();
        }
        SLog.i("seq: " + seq);
    }

    @Override
    public void setMotionSwitch(boolean isChecked) {
        ArrayList<JFGDPMsg> list = new ArrayList<>();
        JFGDPMsg msg = new JFGDPMsg(501, System.currentTimeMillis()/1000);

        try {
            // Packs a Boolean, matching how the 501 reply is unpacked in OnRobotGetDataRsp.
            msg.packValue = JfgMsgPackUtils.pack(isChecked);
        } catch (IOException e) {
            e.printStackTrace();
        }
        list.add(msg);
        try {
            JfgAppCmd.getInstance().robotSetData(device.uuid, list);
        } catch (JfgException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Serializable getDevice() {
        return device;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotGetDataRsp(RobotoGetDataRsp rsp) throws IOException {
        // Loading is hidden for every reply, including one for another device, before the uuid
        // check filters that reply out.
        mView.hideLoading();
        if (TextUtils.equals(rsp.identity, device.uuid)) {
            SLog.i(rsp.identity);
            // Only the first message in each key's list is read. An empty list leaves the view
            // unchanged, and keys other than 501, 503 and 303 are only logged.
            for (Map.Entry<Integer, ArrayList<JFGDPMsg>> entry : rsp.map.entrySet()) {
                int key = entry.getKey();
                switch (key) {
                    case 501:
                        if (entry.getValue().size() > 0) {
                            byte[] unpack = entry.getValue().get(0).packValue;
                            boolean flag = JfgMsgPackUtils.unpack(unpack, Boolean.class);
                            SLog.e("key:" + key + " ,value: "+flag);
                            // false hides the dependent rows and true shows them, which also
                            // updates the fragment's motionSwitch field.
                            if (!flag){
                                mView.setHideView();
                            }else {
                                mView.setShowView();
                            }
                        }
                        break;
                    case 503:
                        if (entry.getValue().size() > 0) {
                            byte[] unpack = entry.getValue().get(0).packValue;
                            int state = JfgMsgPackUtils.unpack(unpack, Integer.class);
                            SLog.e("*************** state = "+state+" **********************");
                            mView.setMotionSensitivityShow(state);
                        }
                        break;
                    case 303:
                        if (entry.getValue().size() > 0) {
                            byte[] unpack = entry.getValue().get(0).packValue;
                            int state = JfgMsgPackUtils.unpack(unpack, Integer.class);
                            mView.setRecordMsg(state);
                        }
                        break;
                    default:
                        SLog.i("unhandle key " + key );
                        break;

                }
            }
        }

    }

    /**
     * Counts SetBack events. The first three only move flag from 0 to 3, and from the fourth
     * onward each event shows the same message as onSetDataRsp while flag stays at 3.
     */
    private int flag = 0;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotSetDataRsp(SetBack setback) {

        SLog.e("");

        if (flag == 0){
            flag = 1;
        }else if (flag == 1){
            flag = 2;
        }else if (flag == 2){
            flag = 3;
        }else if (flag == 3){
            mView.showMsg(mContext.getResources().getString(R.string.java_sf_ss));
        }

    }

}
