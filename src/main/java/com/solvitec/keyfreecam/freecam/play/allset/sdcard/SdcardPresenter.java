/*
 * Drives the SD card screen by exchanging datapoints with the device through JfgAppCmd and
 * receiving the replies as EventBus events. start registers for events and asks for datapoint 204;
 * a matching reply or sync event is unpacked into SdCardpoint and sent to the view as formatted
 * usage. A clear writes datapoint 218 and arms a 20 second timeout on a background handler. A
 * later 203 sync event that arrives while the clear is pending cancels the timeout and refreshes
 * the view. onDestroyView unregisters from EventBus and stops the handler thread.
 */
package com.solvitec.keyfreecam.freecam.play.allset.sdcard;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.talririo.entity.JfgEvent;
import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.RobotoGetDataRsp;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.talririo.utils.JfgMsgPackUtils;
import com.solvitec.keyfreecam.datamodel.SdCardpoint;
import com.solvitec.keyfreecam.freecam.play.allset.DeviceSetFragment;
import com.lordario.SLog;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SdcardPresenter implements SdcardContract.Presenter {

    private Context mContext;

    /**
     * The flag is 1 while a clear is pending, and only then is a 203 sync event handled, which
     * resets it to 0.
     */
    private int clear_sdcard = 0;

    private JFGDevice device;

    private SdcardContract.View mView;

    private static  Handler mHandler;
    private HandlerThread mHandlerThread;

    boolean SDcard_boolean;
    SdCardpoint status;

    public SdcardPresenter(Context context, JFGDevice device, SdcardContract.View mView) {
        this.mContext = context;
        this.mView = mView;
        this.device = device;
        // The fragment gets its presenter only through this call.
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Registering first lets both @Subscribe methods receive the status reply that checkSdCard
        // requests.
        EventBus.getDefault().register(this);
        mView.setViewListener();
        mView.showLoading();
        checkSdCard();
        initHandle();
    }

    private void initHandle(){
        mHandlerThread = new HandlerThread("tfHandle");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what 1 is the clear timeout that setClearSdcard posts, and it ends the loading
                // state with a toast saying formatting timed out.
                switch (msg.what){
                    case 1:
                        mView.hideLoading();
                        mView.showMsg("格式化超时，请检查网络连接");
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private void checkSdCard() {
        ArrayList<JFGDPMsg> dp = new ArrayList<>();
        // Only datapoint 204 is requested, and its answer comes back later as a RobotoGetDataRsp
        // handled in OnRobotGetDataRsp.
        dp.add(new JFGDPMsg(204, 0));
        long seq = 0;
        try {
            seq = JfgAppCmd.getInstance().robotGetData(device.uuid,dp,1,false,0);
        } catch (JfgException e) {
            e.printStackTrace();
            // When the request fails no reply will come, so loading is hidden here, and seq stays
            // 0, which is the value that gets logged.
            mView.hideLoading();
        }
        SLog.i(device.uuid + " seq:" + seq);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (mHandlerThread != null) {
            // Dropping pending messages keeps a queued timeout from reaching the view after
            // teardown, and the null check covers the case where start never ran.
            mHandler.removeCallbacksAndMessages(null);
            mHandlerThread.quit();
        }
    }

    @Override
    public void setClearSdcard() {
        //清除sdcard
        ArrayList<JFGDPMsg> list = new ArrayList<>();
        // The timestamp is the current time in whole seconds, so 12345678 ms, for example, becomes
        // 12345.
        JFGDPMsg msg = new JFGDPMsg(218, System.currentTimeMillis() / 1000);
        try {
            msg.packValue = JfgMsgPackUtils.pack(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        list.add(msg);
        try {
            JfgAppCmd.getInstance().robotSetData(device.uuid, list);
        } catch (JfgException e) {
            e.printStackTrace();
        }
        clear_sdcard = 1;
        mView.showLoading();
        // OnRobotSyncData removes this 20000 ms timeout if a 203 update arrives first; otherwise
        // the handler reports the timeout.
        mHandler.sendEmptyMessageDelayed(1,20000);
    }

    @Override
    public int getDeviceNet() {
        return device.base.netType;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotSyncData(JfgEvent.RobotoSyncData result) throws IOException {
        // Only the first entry of the event list is examined, and both branches also require that
        // the event come from this device while its network type is 1.
        JFGDPMsg newMsg = result.list.get(0);
        if (newMsg.id == 204 && result.identity.equals(device.uuid) && device.base.netType == 1) {
            byte[] dp = newMsg.packValue;
            status = JfgMsgPackUtils.unpack(dp, SdCardpoint.class);
            setSdCardUI();
        }else if(newMsg.id == 203&&result.identity.equals(device.uuid) && device.base.netType == 1 && clear_sdcard == 1){
            // Cancelling the timeout first stops a late timeout toast from following a completed
            // format.
            mHandler.removeMessages(1);
            mView.hideLoading();
            byte[] dp = newMsg.packValue;
            status = JfgMsgPackUtils.unpack(dp, SdCardpoint.class);
            setSdCardUI();
            if(status.sdcard_error == 0){
                mView.showMsg("格式化成功");
                // This publishes "0M" as the new card usage through the static card_change field
                // of DeviceSetFragment.
                DeviceSetFragment.card_change = "0M";
            }
            // The flag is reset even when sdcard_error is nonzero, so any matching 203 update ends
            // the pending clear.
            clear_sdcard = 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotGetDataRsp(RobotoGetDataRsp rsp) throws IOException {
        // Replies are dropped unless the fragment is resumed, and in that case the loading dialog
        // stays up.
        if (mView.getActivityState()) {
            for (Map.Entry<Integer, ArrayList<JFGDPMsg>> entry : rsp.map.entrySet()) {
                if (entry.getKey() == 203 && entry.getValue().size() > 0) {
                }

                if (entry.getKey() == 204 && entry.getValue().size() > 0) {
                    mView.hideLoading();
                    byte[] dp = entry.getValue().get(0).packValue;
                    status = JfgMsgPackUtils.unpack(dp, SdCardpoint.class);

                    SDcard_boolean = status.sdcard_get;
                    SLog.e("cid: " + rsp.identity + " , Status: " + status.storage_used);

                    setSdCardUI();
                }
            }
        }
    }


    private void setSdCardUI() {
        String used;
        // The pattern always gives two decimals and at least one integer digit, so 0.5 is
        // formatted as 0.50.
        DecimalFormat df = new DecimalFormat("######0.00");
        double SD_used = status.storage_used;
        double SD_storage = status.storage;
        // The 1048576 divisors cancel out, so 1 GiB used of 32 GiB, for example, gives 0.03125.
        double Percentage = (SD_used / 1048576) / (SD_storage / 1048576);
        double a = SD_storage / 1073741824;
        String a1 = df.format(a);
        // Whole MiB, truncated by long division, decide the unit: up to 1200 MiB is shown in M and
        // anything more in G. For example, 1024 MiB gives 1024.00M, while 1300 MiB gives 1.27G.
        if (status.storage_used / 1048576l <= 1200l) {
            double is_used = SD_used / 1048576;
            String is_used1 = df.format(is_used);
            used = is_used1 + "M";
        } else {
            double b = SD_used / 1073741824;
            String b1 = df.format(b);
            used = b1 + "G";
        }
        mView.setUIMsg(used, a1, Percentage);
    }


}
