/*
 * Runs the device settings screen. start wires the view, starts a background timeout handler,
 * shows the alias and loading, and requests ids 201, 204 and 208. EventBus replies, received only
 * between onStart and onStop, fill in network type, SD card text and system version. Formatting
 * sends id 218, then waits up to 20 s for a pushed 203 sync. Unbinding waits up to 10 s for a
 * JFGResult with event 4. statu, sdcard and sdcard_error hold the last SD card state for the
 * getters, and start must run before formatting or unbinding because it creates the handler.
 */
package com.solvitec.keyfreecam.freecam.play.allset;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.talririo.entity.JfgEvent;
import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.JFGResult;
import com.talririo.entity.jniCall.RobotoGetDataRsp;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.talririo.utils.JfgMsgPackUtils;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.datamodel.InternetType;
import com.solvitec.keyfreecam.datamodel.SdCardpoint;
import com.solvitec.keyfreecam.datamodel.SetBack;
import com.solvitec.keyfreecam.freecam.play.PlayVideoFragment;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSetPresenter implements DeviceSetContract.Presenter {
    private Context mContext;
    private DeviceSetContract.View mView;
    private JFGDevice device;
    /**
     * Created in initHandler; it posts timeouts to handlerThread, where message 1 is the unbind
     * timeout and message 2 the format timeout.
     */
    private static Handler handler;
    private HandlerThread handlerThread;
    /**
     * Counts SetBack events: the first two only advance the counter, and the third and every later
     * one shows the success message.
     */
    private int flag = 0;
    /**
     * True from setClearSdcard until a pushed 203 sync for this device arrives; while set,
     * OnRobotGetDataRsp leaves the loading dialog up.
     */
    private boolean is_clear_sdcard = false;
    /**
     * Last decoded SD card datapoint; setSDcardToText reads it and needs it non-null.
     */
    private SdCardpoint statu;
    /**
     * Copied from statu in setSDcardToText; false until the first 204 or 203 data is decoded.
     */
    private boolean sdcard;
    /**
     * Copied from statu with sdcard; stays 0 until SD card data arrives.
     */
    private int sdcard_error;

    public DeviceSetPresenter(Context context, JFGDevice dev, DeviceSetContract.View view) {
        mContext = context;
        mView = view;
        device = dev;
        mView.setPresenter(this);
    }

    /**
     * The handler is created before any timeout can be posted, and loading is shown before the
     * request so the reply can hide it.
     */
    @Override
    public void start() {
        mView.setViewListener();
        initHandler();
        mView.setDeviceName(device.alias);//出事显示的别名
        mView.showLoading();
        checkDevMsg();//获取设备信息
    }

    /**
     * Requests ids 201, 204 and 208 in one call. The replies arrive in OnRobotGetDataRsp, which
     * hides the loading shown by start; a send failure is printed and hides it, as no reply comes.
     */
    private void checkDevMsg() {
        ArrayList<JFGDPMsg> dp = new ArrayList<>();
        dp.add(new JFGDPMsg(201, 0));
        dp.add(new JFGDPMsg(204, 0));
        dp.add(new JFGDPMsg(208, 0));
        try {
            JfgAppCmd.getInstance().robotGetData(device.uuid, dp, 1, false, 0);
        } catch (JfgException e) {
            e.printStackTrace();
            mView.hideLoading();
        }

    }

    /**
     * Requests only id 204; the reply is handled like any other in OnRobotGetDataRsp, and a send
     * failure is only printed, leaving loading untouched.
     */
    private void sendSdcardcheck() {
        ArrayList<JFGDPMsg> dp = new ArrayList<>();
        dp.add(new JFGDPMsg(204, 0));
        try {
            JfgAppCmd.getInstance().robotGetData(device.uuid, dp, 1, false, 0);
        } catch (JfgException e) {
            e.printStackTrace();
        }
    }

    //解绑和格式化超时的handler
    private void initHandler() {
        handlerThread = new HandlerThread("DeviceSet");
        handlerThread.start();
        // The callback runs on handlerThread's looper, not on the main thread.
        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        mView.setUnbindOutTime();//解绑超时，请重新解绑
                        break;
                    case 2:
                        mView.hideLoading();//格式化超时，请检查网络
                        mView.showMsg("格式化超时，请检查网络连接");
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public boolean getSdcard() {
        return sdcard;
    }

    @Override
    public int getCardError() {
        return sdcard_error;
    }

    @Override
    public JFGDevice getDevice() {
        return device;
    }

    /**
     * Sends id 218 with packed value 0 and the current time in seconds as its version. The flag,
     * loading and 20 s timeout are set whether or not packing or sending threw, so loading ends
     * only through a 203 push or timeout message 2.
     */
    @Override
    public void setClearSdcard() {
        ArrayList<JFGDPMsg> list = new ArrayList<>();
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
        is_clear_sdcard = true;
        mView.showLoading();
        // 1000 * 20 ms is the 20 s format timeout; OnRobotSyncData removes it when the 203 push
        // arrives.
        handler.sendEmptyMessageDelayed(2, 1000 * 20);
    }

    /**
     * Loading stays up until onResult sees event 4, which also removes the 10 s timeout message 1.
     */
    @Override
    public void setUnbindDevice() {
        try {
            JfgAppCmd.getInstance().unBindDevice(device.uuid);
        } catch (JfgException e) {
            e.printStackTrace();
        }
        mView.showLoading();
        handler.sendEmptyMessageDelayed(1, 1000 * 10);
    }

    @Override
    public void onStart() {
        // Subscribers here receive events only while registered, so replies arriving after onStop
        // are missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Quitting the looper drops any pending timeout messages; the handler is not recreated until
     * start runs again.
     */
    @Override
    public void onDestroyView() {
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    //处理SD卡信息
    private void setSDcardToText() {
        // The pattern always prints at least one integer digit and exactly two decimals.
        DecimalFormat df = new DecimalFormat("######0.00");
        double storage = statu.storage;
        double storage_used = statu.storage_used;
        sdcard_error = statu.sdcard_error;
        sdcard = statu.sdcard_get;
        String msg;

        if (sdcard) {
            if (sdcard_error == 0) {
                double storage_gb = storage / (1024 * 1024 * 1024);
                double storage_used_gb = storage_used / (1024 * 1024 * 1024);
                String storage_text = df.format(storage_gb);
                String used_text = df.format(storage_used_gb);

                // Usage up to 1024 MB is shown in M; above that it switches to G.
                if (storage_used / (1024 * 1024) <= 1024) {
                    String used = df.format(storage_used / (1024 * 1024));
                    msg = used + "M" + "/" + storage_text + "G";
                } else {
                    msg = used_text + "G" + "/" + storage_text + "G";
                }

            } else {
                // A nonzero error shows the localized error text with the numeric code appended.
                msg = mContext.getResources().getString(R.string.java_dmf_error)+sdcard_error;
            }
        } else {
            msg = "未安装存储卡";
        }
        mView.setSdcardMsg(msg);
    }

    /**
     * Not filtered by device; every SetBack posted while registered moves the counter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotSetDataRsp(SetBack setback) {
        if (flag == 0) {
            flag = 1;
        } else if (flag == 1) {
            flag = 2;
        } else if (flag == 2) {
            mView.showMsg(mContext.getResources().getString(R.string.java_sf_ss));//设置成功
        }
    }

    /**
     * Only event 4, the unbind result, is handled. Code 0 refreshes the device list, sets
     * PlayVideoFragment.finishFlag and closes the view, while any other code asks the user to
     * retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(JFGResult result) {
        switch (result.event) {
            case 4:
                mView.hideLoading();
                handler.removeMessages(1);
                if (result.code == 0) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.java_dl_udr) + result.code, Toast.LENGTH_SHORT).show();
                    JfgAppCmd.getInstance().refreshDevList();//刷新设备列表
                    PlayVideoFragment.finishFlag = true;
                    mView.closeView();
                } else {
                    mView.showMsg("解绑失败，错误码：" + result.code + "；请重新尝试");
                }
                break;
        }
    }

    /**
     * Ignores replies for other devices. For each id, only the first message in its list is
     * decoded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotGetDataRsp(RobotoGetDataRsp rsp) throws IOException {
        if (TextUtils.equals(rsp.identity, device.uuid)) {
            // During a format the dialog must stay until the 203 push or the timeout, so a reply
            // here does not end it.
            if (!is_clear_sdcard) {
                mView.hideLoading();
            }
            for (Map.Entry<Integer, ArrayList<JFGDPMsg>> entry : rsp.map.entrySet()) {
                if (entry.getKey() == 201 && !entry.getValue().isEmpty()) {//获取到网络类型
                    if (entry.getValue().size() > 0) {
                        byte[] dp = entry.getValue().get(0).packValue;
                        InternetType netType = JfgMsgPackUtils.unpack(dp, InternetType.class);
                        mView.setNetTypeShow(netType);
                    }
                } else if (entry.getKey() == 204 && !entry.getValue().isEmpty()) {//sdcard信息
                    if (entry.getValue().size() > 0) {
                        byte[] dp = entry.getValue().get(0).packValue;
                        statu = JfgMsgPackUtils.unpack(dp, SdCardpoint.class);
                        setSDcardToText();
                    }
                } else if (entry.getKey() == 208 && !entry.getValue().isEmpty()) {//设备系统版本信息
                    if (entry.getValue().size() > 0) {
                        byte[] dp = entry.getValue().get(0).packValue;
                        String version = JfgMsgPackUtils.unpack(dp, String.class);
                        // An empty version string is replaced by the read-error text, so the row
                        // is never blank.
                        if (version.equals("")) {
                            version = mContext.getResources().getString(R.string.java_dif_read_error);
                        }
                        mView.setDevSystemShow(version);
                    }
                } else if (entry.getKey() == 303 && !entry.getValue().isEmpty()) {
                    int value;
                    if (entry.getValue().size() > 0) {
                        byte[] data = entry.getValue().get(0).packValue;
                        value = JfgMsgPackUtils.unpack(data, Integer.class);
                    }
                }
            }
        }
    }

    /**
     * Reads only the first pushed message. Both handled ids require this device and
     * device.base.netType == 1: 204 refreshes the SD card text, and 203 completes a format only
     * while is_clear_sdcard is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotSyncData(JfgEvent.RobotoSyncData result) throws IOException {//推送的同步数据
        JFGDPMsg newMsg = result.list.get(0);
        if (newMsg.id == 204 && result.identity.equals(device.uuid) && device.base.netType == 1) {
            byte[] dp = newMsg.packValue;
            statu = JfgMsgPackUtils.unpack(dp, SdCardpoint.class);
            setSDcardToText();
        } else if (newMsg.id == 203 && result.identity.equals(device.uuid) && device.base.netType == 1 && is_clear_sdcard) {
            // Cancels the 20 s timeout so its message cannot appear after the result.
            handler.removeMessages(2);
            mView.hideLoading();
            byte[] dp = newMsg.packValue;
            statu = JfgMsgPackUtils.unpack(dp, SdCardpoint.class);
            setSDcardToText();
            // Success is shown only when the card reports error 0; a nonzero error leaves
            // setSDcardToText's error text as the only feedback.
            if (statu.sdcard_error == 0) {
                mView.showMsg("格式化成功");
            }
            // Reset on every 203 handled here, so later 203 pushes are ignored until the next
            // format.
            is_clear_sdcard = false;
        }
    }

}
