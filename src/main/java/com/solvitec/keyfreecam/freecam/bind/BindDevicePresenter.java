/*
 * Runs device binding over a local Wi-Fi link. It polls scan results for access points whose SSID
 * starts with "DOG" or "BELL" and joins the one the user picks. It then finds the device with
 * repeated UDP ping and fping and sends it server, language, bind code and Wi-Fi settings. After
 * that it rejoins the phone's saved network, logs in and sends the bind request. Timed steps run
 * on a private HandlerThread, while EventBus subscribers react to UDP replies, login results and
 * bind responses. State passes through bindDevBean and the static LsvtApplication fields bindBean
 * and bindModel, so InitScan must create the handler before setConnectDev or any UDP reply uses
 * it.
 */
package com.solvitec.keyfreecam.freecam.bind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talririo.constants.JfgConstants;
import com.talririo.entity.JfgEvent;
import com.talririo.entity.jniCall.JFGResult;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.talririo.jfgapp.jni.JfgAppUdpCmd;
import com.talririo.udpMsgPack.JfgUdpMsg;
import com.talririo.utils.JfgMD5Util;
import com.talririo.utils.JfgMsgPackUtils;
import com.talririo.utils.JfgNetUtils;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.LsvtApplication;
import com.solvitec.keyfreecam.datamodel.BindDevBean;
import com.solvitec.keyfreecam.datamodel.BindDevResult;
import com.lordario.SLog;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindDevicePresenter implements BindDeviceContract.Presenter{
    private Context mContext;
    private BindDeviceContract.View mView;
    private BindDevBean bindDevBean;
    private HandlerThread scanerThread;
    private JfgAppUdpCmd cmd;
    /**
     * Static, so it is shared by every presenter instance and replaced each time initScanHandler
     * runs.
     */
    private static Handler scaner;
    /**
     * Network id of the phone's network, saved before switching to the device's access point so it
     * can be rejoined after the Wi-Fi setup is acknowledged.
     */
    private int netId;
    private NetWorkChangeReceiver receiver;
    private String devIp;
    private String UserName;
    private String Pwd;

    public BindDevicePresenter(Context mContext, BindDeviceContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        // Registers itself with the view, so the view can call back into this presenter.
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Registration lets the @Subscribe methods receive events; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        mView.setViewListener();
        // When an add is already in progress, cmd and the stored credentials are not loaded and no
        // dialog is shown.
        if(!LsvtApplication.isInAdding) {
            cmd = JfgAppUdpCmd.getInstance(mContext);
            initBindData();
            mView.showAddDialogView();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
        if (scanerThread != null) {
            scanerThread.quit();
            scanerThread = null;
        }
    }

    @Override
    public void InitScan() {
        // A fresh bean per scan session drops any cid, mac or bind code left from an earlier
        // attempt.
        bindDevBean = new BindDevBean();
        initScanHandler();
        // Starts the SCAN loop, which reschedules itself every 3000 ms until the thread quits.
        scaner.sendEmptyMessage(SCAN);
        // Unregisters the previous receiver, so repeated scans never leave two receivers handling
        // the same broadcast.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
        receiver = new NetWorkChangeReceiver();
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mContext.registerReceiver(receiver,filter);
    }

    @Override
    public void setConnectDev(String ssid) {
        bindDevBean = new BindDevBean();
        bindDevBean.ssid = ssid;
        SLog.i(bindDevBean.ssid);
        // The 15 s timeout is cancelled by NetWorkChangeReceiver once the phone reports it has
        // joined this SSID.
        scaner.sendEmptyMessageDelayed(CONNECT_OUT_TIME,15 * 1000);
        mView.showLoading();
        scaner.sendEmptyMessage(SETWIFI);
    }

    @Override
    public void setBindDevInfo(String ssid,String pwd) {
        // cid and mac must already be filled in from the ping_ack and f_ping_ack replies handled
        // in recvLocalMsg.
        SLog.e("IP is :" + JfgConstants.IP + "  cid is :" + bindDevBean.cid + "  MAC is:"+ bindDevBean.mac);
        cmd.setLanguage(JfgConstants.IP,bindDevBean.cid,bindDevBean.mac);
        cmd.setServerAddress(JfgConstants.IP,bindDevBean.cid,bindDevBean.mac);
        // The bind code is the lowercase MD5 of the account joined with the current time in ms, so
        // each call makes a new code. It is kept in the bean and published as bindBean, so
        // sendBindDeviceMsg later sends the same value.
        String md5str = JfgMD5Util.lowerCaseMD5(LsvtApplication.account + System.currentTimeMillis());
        cmd.setBindCode(JfgConstants.IP,bindDevBean.cid,bindDevBean.mac, md5str);
        bindDevBean.bindCode = md5str;
        SLog.i("bind code : " + md5str);
        LsvtApplication.bindBean = bindDevBean;
        // The Wi-Fi config is sent last, and the device's do_set_wifi_ack reply starts the switch
        // back to the phone's network.
        cmd.setWifiCfg(JfgConstants.IP,bindDevBean.cid,bindDevBean.mac,ssid,pwd);
    }

    private static final int SCAN = 1;
    private static final int CONNECT_OUT_TIME = 2;
    private static final int SENDPING = 3;
    private static final int SENDFPING = 4;
    private static final int SETWIFI = 5;
    private static final int BIND_OUT_TIME = 6;

    private void initScanHandler() {
        // Quits any earlier thread, so only one looper handles these messages.
        if (scanerThread != null) {
            scanerThread.quit();
        }
        scanerThread = new HandlerThread("ScanDevSsid");
        scanerThread.start();
        scaner = new Handler(scanerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case SCAN:
                        // Clearing queued SCAN messages first keeps a single polling loop even if
                        // SCAN was posted twice.
                        scaner.removeMessages(SCAN);
                        ArrayList<String> list =  getDeviceList();
                        // An empty result does not update the view, so the last list shown stays
                        // visible.
                        if(list.size() > 0)
                            mView.setDevListChange(list);
                        scaner.sendEmptyMessageDelayed(SCAN,3000);
                        break;
                    case CONNECT_OUT_TIME:
                        SLog.i("Connect To wifi is time out.");
                        mView.setOutTime(bindDevBean.ssid);
                        break;
                    case SENDPING:
                        // Pings every second until a ping_ack arrives.
                        scaner.removeMessages(SENDPING);
                        JfgAppUdpCmd.getInstance(mContext).ping(JfgConstants.IP);
                        scaner.sendEmptyMessageDelayed(SENDPING,1 * 1000);
                        break;
                    case SENDFPING:
                        // Dropping SENDPING means only fping repeats each second until a matching
                        // f_ping_ack stops it.
                        scaner.removeMessages(SENDPING);
                        scaner.removeMessages(SENDFPING);
                        JfgAppUdpCmd.getInstance(mContext).fping(JfgConstants.IP);
                        scaner.sendEmptyMessageDelayed(SENDFPING,1 * 1000);
                        break;
                    case SETWIFI:
                        JfgNetUtils netUtils = JfgNetUtils.getInstance(mContext);
                        netId = netUtils.getNetworkId();
                        SLog.e("save current netId: " + netId);
                        // A -1 id is not stored, so the bean keeps its own netId and
                        // do_set_wifi_ack later skips the reconnect and login.
                        if (netId != -1) {
                            bindDevBean.netId = netId;
                        }
                        boolean b = netUtils.connect2Wifi(bindDevBean.ssid,"11111111",3);
                        SLog.e("切换wifi的返回值：" + b + "；");
                        break;
                    case BIND_OUT_TIME:
                        // Fires 20 s after the Wi-Fi setup ack if no successful login has
                        // cancelled it.
                        mView.setPhoneNet();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Quotes are stripped and a prefix filter is applied: a scan entry "\"DOG-A1\"" becomes DOG-A1
     * and is kept, while "\"HOME\"" is dropped. Duplicates are not merged.
     */
    public ArrayList<String> getDeviceList() {
        ArrayList<ScanResult> list = JfgNetUtils.getInstance(mContext).getScanResult();
        ArrayList<String> wifiResult = new ArrayList<>();
        if (null == list || list.size() == 0) {
            return wifiResult;
        }
        for(ScanResult result : list) {
            // Android SSID value is wrapped by quote
            String ssid = result.SSID.replace("\"","");
            if(verifySSID("DOG",ssid) || verifySSID("BELL",ssid))
            wifiResult.add(ssid);
        }
        return wifiResult;
    }

    /**
     * Case-sensitive prefix test, so "dog-A1" does not match "DOG".
     */
    private boolean verifySSID(String startstr, String ssid) {
        if(ssid.startsWith(startstr)) {
            return true;
        }
        return false;
    }

    /**
     * On the string "scaning" it sends the current scan list to the view, sleeps 10 s on the
     * EventBus background thread and posts the same string again. This repeats for as long as the
     * presenter stays registered.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void scanWifiList(String msg) {
        if (TextUtils.equals(msg,"scaning")) {
            ArrayList<ScanResult> list = JfgNetUtils.getInstance(mContext).getScanResult();
            if(list != null && list.size() != 0)
                mView.setWifiSpinner(list);
            SystemClock.sleep(10000);
            EventBus.getDefault().post("scaning");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvLocalMsg(JfgEvent.LocalMsg msg) throws IOException{
        SLog.i(msg.toString());
        // Only the header is decoded first, and its cmd field selects which typed message to
        // unpack from the same bytes.
        JfgUdpMsg.UdpHeader header = JfgMsgPackUtils.unpack(msg.data, JfgUdpMsg.UdpHeader.class);
        // The first ping_ack records the device cid and sender ip, then starts the fping loop.
        if (TextUtils.equals(header.cmd,"ping_ack")) {
            JfgUdpMsg.PingAck pingAck = JfgMsgPackUtils.unpack(msg.data, JfgUdpMsg.PingAck.class);
            SLog.i("Send Fping and cid is :" + pingAck.cid);
            scaner.removeMessages(SENDPING);
            scaner.sendEmptyMessage(SENDFPING);
            devIp = msg.ip;
            bindDevBean.cid = pingAck.cid;
            scaner.sendEmptyMessageDelayed(SENDPING,1 * 1000);
        }else if (TextUtils.equals(header.cmd,"f_ping_ack")) {
            JfgUdpMsg.FPingAck fpingAck = JfgMsgPackUtils.unpack(msg.data, JfgUdpMsg.FPingAck.class);
            SLog.i("cid: %s, mac: %s, version: %s", fpingAck.cid, fpingAck.mac, fpingAck.version);
            // An fping reply from a different cid is ignored, and fping is retried in 1 s.
            if(!TextUtils.equals(fpingAck.cid,bindDevBean.cid)){
                scaner.sendEmptyMessageDelayed(SENDFPING,1 * 1000);
            }else {
                scaner.removeMessages(SENDFPING);
                scaner.removeMessages(SENDPING);
                String ip = JfgNetUtils.getInstance(mContext).getWayIpAddress();
                bindDevBean.ip = ip;
                bindDevBean.mac = fpingAck.mac;
                bindDevBean.version = fpingAck.version;
                ArrayList<ScanResult> list = JfgNetUtils.getInstance(mContext).getScanResult();
                // Stops both UDP loops, then shows the Wi-Fi form and starts the scanWifiList loop
                // for the spinner.
                mView.showWifiSetUI(list);
                EventBus.getDefault().post("scaning");
            }
        }else if (TextUtils.equals(header.cmd,"do_set_wifi_ack")) {
            // bindModel tells onResult that a successful login should be followed by the bind
            // request.
            LsvtApplication.bindModel = true;
            LsvtApplication.bindBean = bindDevBean;
            if (bindDevBean.netId != -1) {
                JfgNetUtils.getInstance(mContext).connect2Wifi(bindDevBean.netId);
                SLog.e("after connect wifi and the netID is :" + bindDevBean.netId);
                // Starts a 20 s window during which onResult retries a failed login.
                scaner.sendEmptyMessageDelayed(BIND_OUT_TIME, 20 * 1000);
                try {
                    JfgAppCmd.getInstance().login(0,UserName,Pwd);
                } catch (JfgException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(JFGResult result) {
        switch (result.event) {
            // bind device result
            case 3:
                SLog.i("bind dev resutl: " + result.code);
                break;
            // login result
            case 2:
                // A successful login while binding cancels the timeout and sends the bind with
                // rebind 0.
                if (result.code == 0) {
                    if(LsvtApplication.bindModel && LsvtApplication.bindBean != null) {
                        SLog.e("开始执行 sendBindDeviceMsg");
                        scaner.removeMessages(BIND_OUT_TIME);
                        sendBindDeviceMsg(0);
                    }
                }
                // A failed login is retried only while BIND_OUT_TIME is still pending, so retries
                // stop when the 20 s timeout fires.
                if (result.code != 0 && scaner != null && scaner.hasMessages(BIND_OUT_TIME)) {
                    try {
                        JfgAppCmd.getInstance().login(0,UserName,Pwd);
                    } catch (JfgException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * When Wi-Fi reaches CONNECTED on the target SSID, it starts pinging the device, cancels the
     * connect timeout and hides the loading view.
     */
    class NetWorkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo appInfo=intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                SLog.i("networkinfo :" + appInfo.getState());
                if (appInfo.getState() == NetworkInfo.State.CONNECTED)
                {
                    String ssid = JfgNetUtils.getInstance(context).getSSID();
                    SLog.i("bindDevBean.ssid = " + bindDevBean.ssid + " ; ssid = " + ssid);
                    if(TextUtils.equals(bindDevBean.ssid,ssid) && TextUtils.equals(bindDevBean.ssid,ssid)) {
                        scaner.sendEmptyMessage(SENDPING);
                        mView.showMsg(mContext.getResources().getString(R.string.java_ssidf_connect).trim()+ bindDevBean.cid + mContext.getResources().getString(R.string.java_ssidf_success).trim());
                        scaner.removeMessages(CONNECT_OUT_TIME);
                        mView.hideLoading();
                    }
                }
            }
        }
    }

    /**
     * Credentials for the later login come from the private "data" preferences, defaulting to
     * empty strings.
     */
    private void initBindData() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        UserName = sharedPreferences.getString("username","");
        Pwd = sharedPreferences.getString("pwd","");
    }

    @Override
    public void sendBindDeviceMsg(int rebind) {
        BindDevBean bean = LsvtApplication.bindBean;
        SLog.e("bean.BindCode:"+bean.bindCode);
        try {
            JfgAppCmd.getInstance().bindDevice(bean.cid, bean.bindCode, bean.mac, rebind);
        } catch (JfgException e) {
            e.printStackTrace();
            mView.showMsg("绑定失败，请重置设备后重新绑定");
        }
    }

    /**
     * No thread mode is given, so this runs on EventBus's default posting thread.
     */
    @Subscribe
    public void OnBindDevRsp(BindDevResult result){
        // 0 clears the global bind state, refreshes the device list and closes the view. 204 shows
        // the force-bind prompt and keeps bindBean. Any other code clears the state and shows a
        // failure message.
        if(result.intResult == 0){
           mView.setBindSuccessShow();
            LsvtApplication.bindBean = null;
            LsvtApplication.bindModel = false;
            JfgAppCmd.getInstance().refreshDevList();
            mView.closeView();
        }else if(result.intResult == 204){
            mView.setForceBindShow();
            SLog.e("设备已经被绑定");
        }else {
            SLog.e("绑定失败，请重置设备后重新绑定;错误码:"+result.intResult);
            mView.showMsg("绑定失败，请重置设备后重新绑定");
            LsvtApplication.bindBean = null;
            LsvtApplication.bindModel = false;
        }
    }

}
