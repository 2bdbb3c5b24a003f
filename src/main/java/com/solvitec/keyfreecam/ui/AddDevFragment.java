/*
 * Walks the user through adding a camera on the local network. After a confirm dialog, it polls
 * for device hotspots and joins the chosen one. It then finds the device by UDP ping and fping and
 * sends it a language, a server address, a bind code and home Wi-Fi credentials. When the device
 * acknowledges the Wi-Fi settings, the phone rejoins its saved network and logs in, and a
 * successful login triggers a bind request whose result either closes the fragment or offers a
 * forced rebind. A Handler on its own thread runs the timed steps by message number: 1 device
 * poll, 2 connect timeout, 3 ping, 4 fping, 5 join hotspot. EventBus delivers UDP replies, login
 * results and bind results, and bindDevBean is filled in across these steps and published as
 * LsvtApplication.bindBean, with LsvtApplication.bindModel marking a pending bind.
 */
package com.solvitec.keyfreecam.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talririo.constants.JfgConstants;
import com.talririo.entity.jniCall.JFGResult;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.talririo.jfgapp.jni.JfgAppUdpCmd;
import com.talririo.udpMsgPack.JfgUdpMsg;
import com.talririo.utils.JfgMD5Util;
import com.talririo.utils.JfgMsgPackUtils;
import com.talririo.utils.JfgNetUtils;
import com.solvitec.keyfreecam.JfgEvent;
import com.solvitec.keyfreecam.LsvtApplication;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentAddDevBinding;
import com.solvitec.keyfreecam.datamodel.BindDevBean;
import com.solvitec.keyfreecam.datamodel.BindDevResult;
import com.lordario.SLog;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDevFragment extends BaseFragment {

    public static AlertDialog dialog_set_dev;
    private FragmentAddDevBinding binding;
    /**
     * Loading dialog shown while the phone joins a device hotspot; the network receiver and the
     * timeout message both dismiss it.
     */
    private static AlertDialog dialog_connect_dev;
    private Button btnDialogSure;
    ArrayList<String> ssids;
    /**
     * Static, so it refers to the handler created by the most recent initScanHandler call.
     */
    static Handler scanner;
    private JfgAppUdpCmd cmd;
    ArrayList<String> ssidList;
    ArrayAdapter<String> adapter;
    ArrayAdapter<String> SetAdapter;
    HandlerThread scannerThread;
    BindDevBean bindDevBean;
    private String UserName;
    private String Pwd;
    String devIp;
    private AlertDialog dialogForceBindDev;
    private TextView tvDialogForceMsg;
    private Button btnDialogSureToForceDev;
    private Button btnDialogCancelToForceDev;
    /**
     * Set once the "already bound" dialog has been shown, so a repeated 204 result does not open
     * it again.
     */
    private boolean isForceBinding = false;
    private AlertDialog dialog_new;
    /**
     * Deadline in elapsedRealtime milliseconds, up to which failed logins are retried; it stays 0
     * until a Wi-Fi config ack arrives.
     */
    private long loginRetryUntil;

    int netId;

    public static AddDevFragment getInstance() {
        return new AddDevFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered before anything is posted, so this fragment's subscribers receive the events
        // that follow.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post("scan wifi list");
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_add_dev,container,false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag stays true until onDestroyView or onDestroy, so returning to this fragment or
        // opening a second one does not rebuild the dialogs and listeners.
        if (!LsvtApplication.isInAdding) {// 在同一时间内只允许存在一个AddDevFragment的情况
            cmd = JfgAppUdpCmd.getInstance(getContext());
            // The order matters: showAddDialogView creates btnDialogSure, and addListener needs
            // that button.
            initBindData();
            showAddDialogView();
            addListener();
            LsvtApplication.isInAdding = true;
        }
    }

    /**
     * 显示
     */
    private void showAddDialogView() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        final View dialogView = View.inflate(getContext(), R.layout.dialog_add_dev_lemp, null);
        dialogBuilder.setView(dialogView);
        btnDialogSure = (Button) dialogView.findViewById(R.id.dialog_btn_sure_to_scan_dev);
        // The dialog cannot be dismissed by back or outside taps, so scanning starts only through
        // its confirm button.
        dialog_new = dialogBuilder.setCancelable(false).create();
        dialog_new.show();
    }

    private void addListener() {
        binding.btnAddBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        btnDialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the layout to the device list before polling begins.
                binding.llSelectDevToConnect.setVisibility(View.VISIBLE);
                binding.llSetDecInternet.setVisibility(View.GONE);
                readyToScanDevice();
                dialog_new.cancel();
            }
        });
        binding.lvSsidList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//选中了某个设备
                // A fresh bean per pick, so values from an earlier device attempt do not carry
                // over.
                bindDevBean = new BindDevBean();
                bindDevBean.ssid = ssids.get(position);
                SLog.i(bindDevBean.ssid);

                // The timeout stays queued after a successful join, but case 2 acts only while the
                // connect dialog is still showing, and the receiver dismisses that dialog on
                // success.
                scanner.sendEmptyMessageDelayed(2, 30000);// 如果30秒没有连接上ssid的话，就直接提示连接失败
                showDialog(bindDevBean.ssid);
                // 开始连接ssid
                scanner.sendEmptyMessage(5);

            }
        });
        binding.btnSend.setOnClickListener(new View.OnClickListener() {//选择完毕
            @Override
            public void onClick(View v) {
                int position = binding.spWifiList.getSelectedItemPosition();
                // Nothing is selected in the Wi-Fi spinner, so there is nothing to send.
                if (position == AdapterView.INVALID_POSITION) {
                    return;
                }
                String ssid = ssidList.get(position);

                String pwd = binding.etWifiPwd.getText().toString().trim();
                if (!TextUtils.isEmpty(ssid)) {
                    showDialogSetDev(ssid);
                    SLog.e("IP is :" + JfgConstants.IP + "  cid is :" + bindDevBean.cid + "  MAC is:" + bindDevBean.mac);
                    cmd.setLanguage(JfgConstants.IP, bindDevBean.cid, bindDevBean.mac);
                    cmd.setServerAddress(JfgConstants.IP, bindDevBean.cid, bindDevBean.mac);
                    // The bind code is the lowercase MD5 of the account name joined with the
                    // current time in milliseconds, so each tap produces a different code.
                    String md5str = JfgMD5Util.lowerCaseMD5(LsvtApplication.account + System.currentTimeMillis());
                    cmd.setBindCode(JfgConstants.IP, bindDevBean.cid, bindDevBean.mac, md5str);
                    // Kept so that sendBindDeviceMsg can send the same code the device was given.
                    bindDevBean.bindCode = md5str;
                    SLog.i("bind code set");
                    LsvtApplication.bindBean = bindDevBean;// 赋值给全局变量

                    // The device answers this with "do_set_wifi_ack", which recvLocalMsg uses to
                    // continue the flow.
                    cmd.setWifiCfg(JfgConstants.IP, bindDevBean.cid,
                            bindDevBean.mac,  ssid,pwd);
                }
            }
        });
        binding.ivClearBindWifiPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 点击按钮清除密码
                binding.etWifiPwd.setText("");
            }
        });
    }

    private void readyToScanDevice() {
        // A new list and adapter for each scan session; the handler thread changes ssids only
        // inside a runnable posted to the list view.
        ssids = new ArrayList<>();
        adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1, ssids);
        binding.lvSsidList.setAdapter(adapter);// 在第一个Dialog消失之前禁止设置ListView的adapter避免第一个Dialog的时候看到可以选择的设备列表只有在点击确定之后才开始去准备选择设备
        // Must run before the next message is sent, because it creates the scanner handler.
        initScanHandler();// 准备好handler
        bindDevBean = new BindDevBean();
        scanner.sendEmptyMessage(1);

        // 注册网络变化的广播
        receiver = new NetWorkChangeReceiver();// 每次初始化的时候重新申请广播
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        getContext().registerReceiver(receiver, filter);
    }


    /**
     * @param ssid 当前连接的ssid
     */
    private void showDialog(String ssid) {

        dialog_connect_dev = new AlertDialog.Builder(getContext())
                .setView(R.layout.dialog_loading_item).setTitle(ssid)
                .setCancelable(false).create();
        dialog_connect_dev.show();
        SLog.i("showDialog ");
    }// 显示连接对话框

    NetWorkChangeReceiver receiver;

    private void initScanHandler() {
        scannerThread = new HandlerThread("ScanDevSsid");
        scannerThread.start();
        scanner = new Handler(scannerThread.getLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Drops any queued poll so that only one polling chain runs. The chain
                        // then reschedules itself every 3 seconds until the thread quits.
                        scanner.removeMessages(1);
                        // 不断的发送广播来获取设备列表
                        final ArrayList<String> list = cmd.getDeviceList();
                        // 有可以连接的设备
                        if (list.size() > 0) {
                            binding.lvSsidList.post(new Runnable() {

                                @Override
                                public void run() {
                                    ssids.clear();
                                    ssids.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }

                        scanner.sendEmptyMessageDelayed(1, 3000);// 每3秒刷新一次
                        break;
                    case 5:
                        // 保存当前网络后连接设备热点
                        JfgNetUtils netUtils = JfgNetUtils
                                .getInstance(getContext());
                        // Saves the current network before switching, so the phone can rejoin it
                        // after the device is configured; -1 means no network is saved and the
                        // bean keeps its own value.
                        netId = netUtils.getNetworkId();// 当前的networkid
                        SLog.e("save current netId: " + netId);
                        if (netId != -1) {
                            bindDevBean.netId = netId;
                        }
                        netUtils.connect2Wifi(bindDevBean.ssid, "11111111", 3);
                        break;
                    case 2:// 超时操作
                        SLog.i("Connect To wifi is time out.");
                        // Acts only while the connect dialog is up, meaning the hotspot has not
                        // been joined within the 30 seconds.
                        if (dialog_connect_dev != null
                                && dialog_connect_dev
                                .isShowing()) {
                            dialog_connect_dev.cancel();
                            showToast(getResources().getString(R.string.java_ssidf_cd)
                                    + bindDevBean.ssid + getResources().getString(R.string.java_ssidf_fail));
                        }
                        break;
                    case 3:
                        // Removing pending pings first keeps one ping per second even if message 3
                        // is sent again.
                        scanner.removeMessages(3);
                        JfgAppUdpCmd.getInstance(getContext()).ping(JfgConstants.IP); // 发送一条ping指令
                        scanner.sendEmptyMessageDelayed(3, 1000); // 每隔一秒发送一次Ping
                        break;
                    case 4:
                        // Fping replaces ping here: pending pings are dropped, and fping repeats
                        // every second until a matching f_ping_ack stops it.
                        scanner.removeMessages(3);
                        scanner.removeMessages(4);
                        JfgAppUdpCmd.getInstance(getContext()).fping(JfgConstants.IP);

                        scanner.sendEmptyMessageDelayed(4, 1000); // 每隔一秒发送一次Fping
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private void notifyDataChange() {
        binding.lvSsidList.post(new Runnable() {

            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

    }

    // 退出当前Fragment的事件
    static class ExitFragmentEvent {

    }

    /**
     * Any post of ExitFragmentEvent pops this fragment off the back stack.
     */
    @Subscribe
    public void onExit(ExitFragmentEvent event) {
        SLog.i("exit add fragment ");
        getFragmentManager().popBackStack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the single-instance guard, so a later add flow can start.
        LsvtApplication.isInAdding = false;
        EventBus.getDefault().unregister(this);
        // The receiver exists only if scanning was started, hence the null check; clearing it
        // stops a second unregister.
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
            receiver = null;
        }
        if (scannerThread != null) {
            // Quitting the looper discards queued poll, ping and timeout messages, so no step runs
            // after the view is gone.
            scannerThread.quit();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LsvtApplication.isInAdding = false;
    }

    private void showToast(String str) {
        Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvLocalMsg(JfgEvent.LocalMsg msg) throws IOException {
        SLog.i(msg.toString());
            // The header is decoded first only to read cmd; the same bytes are then decoded again
            // as the matching reply type.
            JfgUdpMsg.UdpHeader header = JfgMsgPackUtils.unpack(
                    msg.data, JfgUdpMsg.UdpHeader.class);
            if (TextUtils.equals(header.cmd, "ping_ack")) {
                JfgUdpMsg.PingAck pingAck = JfgMsgPackUtils.unpack(msg.data, JfgUdpMsg.PingAck.class);
                SLog.i("Send Fping and cid is :" + pingAck.cid);
                // Stops pinging and starts fping, recording the replying address and the cid that
                // the fping reply must match.
                scanner.removeMessages(3);
                scanner.sendEmptyMessage(4);
                devIp = msg.ip;
                bindDevBean.cid = pingAck.cid;

                // A ping is queued again 1 second later; case 4 and a matching f_ping_ack remove
                // pending pings once fping is under way.
                scanner.sendEmptyMessageDelayed(3, 1000);
            } else if (TextUtils.equals(header.cmd, "f_ping_ack")) {
                JfgUdpMsg.FPingAck fpingAck = JfgMsgPackUtils.unpack(msg.data, JfgUdpMsg.FPingAck.class);
                SLog.i("cid: %s, mac: %s, version: %s", fpingAck.cid, fpingAck.mac, fpingAck.version);
                // A reply from a different cid keeps fping running until the pinged device itself
                // answers.
                if (!TextUtils.equals(fpingAck.cid, bindDevBean.cid)) {
                    scanner.sendEmptyMessageDelayed(4, 1000);
                } else {
                    scanner.removeMessages(4);
                    scanner.removeMessages(3);
                    // The address from getWayIpAddress is recorded as the device IP, along with
                    // the MAC and version from the reply.
                    String ip = JfgNetUtils.getInstance(getContext()).getWayIpAddress();
                    bindDevBean.ip = ip;
                    bindDevBean.mac = fpingAck.mac;
                    bindDevBean.version = fpingAck.version;

                    ArrayList<ScanResult> list = JfgNetUtils.getInstance(
                            getContext()).getScanResult();

                    // Opens the Wi-Fi selection view from the phone's current scan results.
                    startSetConnectedDev(list);
                }
            } else if (TextUtils.equals(header.cmd, "do_set_wifi_ack")) {//配置WiFi成功
                // Marks a bind as pending, so that onResult sends it after the next successful
                // login.
                LsvtApplication.bindModel = true;
                LsvtApplication.bindBean = bindDevBean;
                // The rest runs only when a network id was saved before joining the hotspot.
                if (bindDevBean.netId != -1) {
                    JfgNetUtils.getInstance(getContext()).connect2Wifi(bindDevBean.netId);
                    SLog.e("after connect wifi and the netID is :" + bindDevBean.netId);
                    // Allows 20 seconds of login retries: an ack at elapsedRealtime 100000 ms sets
                    // the deadline to 120000 ms, and onResult re-sends login on failure until
                    // then.
                    loginRetryUntil = SystemClock.elapsedRealtime() + 20 * 1000;
                    try {
                        JfgAppCmd.getInstance().login(0, UserName, Pwd);
                    } catch (JfgException e) {
                        e.printStackTrace();
                    }
                }

            }
    }

    /**
     * 如果连接上了就可以进行热点分发了
     */
    private void startSetConnectedDev(ArrayList<ScanResult> list) {
        // Hides the device list and shows the Wi-Fi setup view.
        binding.llSelectDevToConnect.setVisibility(View.GONE);
        binding.llSetDecInternet.setVisibility(View.VISIBLE);

        ssidList = new ArrayList<>();
        if (list != null && list.size() != 0) {
            ssidList.clear();
            for (ScanResult s : list) {
                if (!TextUtils.isEmpty(s.SSID)) {
                    ssidList.add(s.SSID);
                }
            }
        }
        // The adapter field now backs the spinner instead of the device list, and scanWifiList
        // re-attaches this same adapter.
        adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1, ssidList);
        binding.spWifiList.setAdapter(adapter);
    }

    private void showDialogSetDev(String ssid) {
        dialog_set_dev = new AlertDialog.Builder(getContext())
                .setView(R.layout.dialog_set_add_dev).setTitle(ssid)
                .setCancelable(false).create();
        dialog_set_dev.show();
        SLog.i("showDialogSetDev ");
    }// 显示对话框

    /**
     * 必须是在非UI线程获取wifi列表，否则非常的费时
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void scanWifiList(String list) {
        // Runs on an EventBus background thread. Each pass sleeps 10 seconds and posts "scaning"
        // again, so it repeats as a rescan loop.
        if (TextUtils.equals(list, "scaning")) {
            ArrayList<ScanResult> results = JfgNetUtils.getInstance(
                    getContext()).getScanResult();

            if (results != null && results.size() != 0) {
                // the Wi-Fi picked before stays picked while it is still listed
                final Object picked = binding.spWifiList.getSelectedItem();
                ssidList.clear();
                for (ScanResult s : results) {
                    if (!TextUtils.isEmpty(s.SSID)) {
                        ssidList.add(s.SSID);
                    }
                }
                binding.spWifiList.post(new Runnable() {

                    @Override
                    public void run() {


                        // Re-attaching the adapter on the spinner's thread makes it pick up the
                        // rebuilt list.
                        binding.spWifiList.setAdapter(adapter);
                        int position = ssidList.indexOf(picked);
                        if (position >= 0) binding.spWifiList.setSelection(position);
                    }
                });
            }

            SystemClock.sleep(10000);
            EventBus.getDefault().post("scaning");
        }
    }

    private void initBindData() {
        // Credentials come from the "data" preferences, with an empty string when absent; they are
        // used for the login after the device's Wi-Fi is set.
        SharedPreferences preferences = getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        UserName = preferences.getString("username", "");
        Pwd = preferences.getString("pwd", "");
    }

    class NetWorkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                SLog.i("networkinfo :" + info.getState());
                // Only a CONNECTED state whose current SSID equals the chosen hotspot counts as
                // having joined the device.
                if (info.getState() == NetworkInfo.State.CONNECTED) {// 连接上了
                    String ssid = JfgNetUtils.getInstance(context).getSSID();
                    SLog.i("bindDevBean.ssid = " + bindDevBean.ssid + " ; ssid = " + ssid);
                    if (TextUtils.equals(bindDevBean.ssid, ssid) && TextUtils.equals(bindDevBean.ssid, ssid)) {
                        // Starts the ping loop that looks for the device on the hotspot network.
                        scanner.sendEmptyMessage(3);
                        showToast(getResources()
                                .getString(R.string.java_ssidf_connect).trim()
                                + bindDevBean.cid
                                + getResources().getString(R.string.java_ssidf_success).trim());

                        // Dismissing this dialog also makes the pending 30-second timeout message
                        // do nothing.
                        if (dialog_connect_dev != null
                                && dialog_connect_dev.isShowing()) {
                            dialog_connect_dev.cancel();
                        }
                    }
                }
            }
        }
    }

    /**
     * rebind is 0 for a normal bind and 1 for the forced bind chosen in the "already bound"
     * dialog. The cid, code and MAC come from the published LsvtApplication.bindBean.
     */
    private void sendBindDeviceMsg(int rebind) {

        BindDevBean bean = LsvtApplication.bindBean;

        SLog.e("send bind device msg, rebind:" + rebind);
        try {
            JfgAppCmd.getInstance().bindDevice(bean.cid, bean.bindCode, bean.mac,rebind);
        } catch (JfgException e) {
            e.printStackTrace();
            showToast("绑定失败，请重置设备后重新绑定");
        }

    }

    @Subscribe
    public void OnBindDevRsp(BindDevResult Bdr) {
        if (dialog_set_dev != null) {
            dialog_set_dev.cancel();
        }

        // Result 0 is success: pending bind state is cleared, the device list is refreshed and the
        // fragment closes. A dialog that is still present means this was the forced bind.
        if (Bdr.intResult == 0) {
            if (dialogForceBindDev != null) {//执行强制绑定
                dialogForceBindDev.cancel();
                isForceBinding = true;
            }
            SLog.d("绑定成功");
            showToast("绑定成功");
            LsvtApplication.bindBean = null;
            LsvtApplication.bindModel = false;
            JfgAppCmd.getInstance().refreshDevList();
            getFragmentManager().popBackStack();
        } else {
            // 204 means the device is already bound; the user is offered a forced bind, at most
            // once. Any other code ends the bind attempt.
            if (Bdr.intResult == 204) {// 设备已经被绑定
                if (!isForceBinding)// 只弹出一次强制绑定对话框
                    showForceBindDevView();
                isForceBinding = true;// 防止再次弹出强制绑定对话框
                SLog.e("设备已经被绑定");
            } else {
                SLog.e("绑定失败，请重置设备后重新绑定;错误码:" + Bdr.intResult);
                showToast("绑定失败，请重置设备后重新绑定");
                LsvtApplication.bindBean = null;
                LsvtApplication.bindModel = false;
            }
        }
    }

    /**
     * 显示一个对话框来确认是否强制绑定设备 如果选择取消的话就直接将设备取消掉
     */
    private void showForceBindDevView() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        final View dialogView = View.inflate(getContext(), R.layout.dialog_force_bind_dev, null);
        dialogBuilder.setView(dialogView);
        tvDialogForceMsg = (TextView) dialogView.findViewById(R.id.dialog_force_msg);
        btnDialogSureToForceDev = (Button) dialogView.findViewById(R.id.btn_dialog_sure_to_force_dev);
        btnDialogCancelToForceDev = (Button) dialogView.findViewById(R.id.btn_dialog_cancel_to_force_dev);
        btnDialogSureToForceDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 执行强制绑定
                sendBindDeviceMsg(1);
            }
        });
        // Cancelling drops the pending bind and resets isForceBinding before leaving.
        btnDialogCancelToForceDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LsvtApplication.bindBean = null;
                LsvtApplication.bindModel = false;
                isForceBinding = false;// 重置强制绑定状态
                dialogForceBindDev.cancel();
                getFragmentManager().popBackStack();
            }
        });
        dialogForceBindDev = dialogBuilder.setCancelable(false).create();
        dialogForceBindDev.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(JFGResult result) {
        // Event 2 is a login result; event 3 is only logged.
        switch (result.event) {
            case 2://登录

                // On success, a pending bind with a published bean is sent, and the account is
                // fetched in every success case.
                if (result.code == 0) {
                    if(LsvtApplication.bindModel){
                        if(LsvtApplication.bindBean!=null){
                            SLog.e("开始执行 sendBindDeviceMsg");
                            sendBindDeviceMsg(0);
                        }

                    }


                    JfgAppCmd.getInstance().getAccount();
                } else if (SystemClock.elapsedRealtime() < loginRetryUntil) {

                    try {
                        JfgAppCmd.getInstance().login(0, UserName, Pwd);
                    } catch (JfgException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 3:
                SLog.i("bind dev resutl: " + result.code);
                break;

            default:
                break;

        }
    }


}
