/*
 * Presenter for the main screen that forwards device, account, login, doorbell and data-sync
 * events from the EventBus to the view, and keeps a count of motion events per device in the
 * "devicemotion" SharedPreferences. start registers for events, requests the device list and
 * account, and builds the static handler on a background "MainUI" thread; that handler calls
 * StartService every 10 seconds and shows the new-version dialog. checkNewAPP posts to that
 * handler, so start must have run before onStart calls it. onDestroyView unregisters from the
 * EventBus and stops the thread, which ends the 10-second loop.
 */
package com.solvitec.keyfreecam.freecam.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;

import com.talririo.entity.JfgEvent;
import com.talririo.entity.jniCall.JFGAccount;
import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.entity.jniCall.JFGDevBaseValue;
import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.JFGDoorBellCaller;
import com.talririo.entity.jniCall.JFGResult;
import com.talririo.entity.jniCall.RobotoGetDataRsp;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.talririo.utils.ContextUtils;
import com.talririo.utils.JfgMsgPackUtils;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.LsvtApplication;
import com.solvitec.keyfreecam.datamodel.IntAndString;
import com.solvitec.keyfreecam.datamodel.TFCardPoint;
import com.solvitec.keyfreecam.freecam.message.MotionDevicesActivity;
import com.lordario.SLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainUIPresenter implements MainUIContract.Presenter {

    private Context mContext;
    private MainUIContract.View mView;

    private MediaPlayer mp = new MediaPlayer();
    private int mNotificationNum = 0;//通知栏一次只有5次循环通知
    /**
     * Name of the SharedPreferences file that holds one motion count per device identity, plus the
     * running total under the ALLMOTION key.
     */
    private String DEVMOTION = "devicemotion";
    private String ALLMOTION = "allmotion";
    private HandlerThread handlerThread;
    private static Handler handler;
    private String UserName;
    private String Email_i;
    private String nickName;
    /**
     * Compared with an 18-character slice of the fetched page in checkNewAPP; any difference
     * triggers the new-version dialog.
     */
    private String APPVERSION = "key_3.0.220.170810";
    /**
     * The view gets this presenter through setPresenter, so it can call back into it.
     */
    public MainUIPresenter(Context context, MainUIContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Registration comes first so the subscriber methods below can receive the device and
        // account events raised by the requests that follow.
        EventBus.getDefault().register(this);
        mView.setViewListener();
        refreshList();
        JfgAppCmd.getInstance().getAccount();
        initHandleThread();
        // Message 1 starts the loop that repeats every 10 seconds.
        handler.sendEmptyMessage(1);
    }

    /**
     * handler is static, so each start replaces the handler that checkNewAPP posts to. Messages
     * are handled on the "MainUI" thread, not the main thread.
     */
    private void initHandleThread() {
        handlerThread = new HandlerThread("MainUI");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch(msg.what) {
                    case 1:
                        mView.StartService();
                        // Message 1 reschedules itself, so StartService runs every 10000 ms until
                        // onDestroyView quits the thread.
                        handler.sendEmptyMessageDelayed(1, 10000);
                        break;
                    case 2:
                        mView.showNewVersionDialog();
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void refreshList() {
        JfgAppCmd.getInstance().refreshDevList();
    }

    @Override
    public void getDataPoint(String peer) {
        // Requests data points 201 and 205. OnRobotGetDataRsp reads the reply: 201 as the network
        // type and name, 205 as the charging flag.
        ArrayList<JFGDPMsg> dp = new ArrayList<>();
        dp.add(new JFGDPMsg(201, 0));
        dp.add(new JFGDPMsg(205, 0));

        long seq = 0;
        try {
            // If this throws, seq stays 0 and only the log line records the request.
            seq = JfgAppCmd.getInstance().robotGetData(peer, dp, 1, false, 0);
        } catch (JfgException e) {
            e.printStackTrace();
        }
        SLog.i(peer + " seq:" + seq);
    }

    @Override
    public void onStart() {
        SharedPreferences getDevMotion = ContextUtils.getContext().getSharedPreferences(DEVMOTION, 0);
        // The red point shows when SaveDevMotion has recorded at least one motion event in the
        // total.
        if (getDevMotion.getInt(ALLMOTION, 0) >= 1) {
            mView.showRedPoint();
        } else {
            mView.hideRedPoint();
        }
        refreshList();
        checkNewAPP();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (handlerThread != null) {
            // Once the looper has quit, later sendEmptyMessage calls from checkNewAPP are dropped
            // instead of being handled.
            handlerThread.quit();
        }
    }

    @Override
    public void getUIData() {
        // Missing keys give "".
        SharedPreferences ReturnSharedPreferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Email and nickname come from what saveUserMsg last stored.
        UserName = ReturnSharedPreferences.getString("username", "");
        Email_i = ReturnSharedPreferences.getString("email", "");
        nickName = ReturnSharedPreferences.getString("nickname", "");
        mView.initUIData(UserName, Email_i, nickName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDevs(JFGDevice[] devs) {
        mView.onUpdateDevs(devs);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotGetDataRsp(RobotoGetDataRsp rsp) throws IOException {
        // Replies that arrive after the view is gone, or for devices that are not in the adapter
        // (index -1), are dropped.
        if (!mView.isActive()) {
            return;
        }
        int index = mView.getIndex(rsp.identity);
        if (index == -1) {
            return;
        }
        JFGDevice dev = mView.getAdapterDev(index);
        if (dev == null) return;
        // Stays false when 205 is absent or empty. It is read before the loop, so the 201 entry
        // sees it whatever order the map yields.
        boolean power = false;
        ArrayList<JFGDPMsg> list_205 = rsp.map.get(205);
        if (list_205 != null && !list_205.isEmpty() && list_205.get(0).packValue != null) {
            power = JfgMsgPackUtils.unpack(list_205.get(0).packValue, Boolean.class);
        }
        for (Map.Entry<Integer, ArrayList<JFGDPMsg>> entry : rsp.map.entrySet()) {
            if (201 == entry.getKey()) {
                if (entry.getValue() == null || entry.getValue().isEmpty())
                    continue;
                JFGDPMsg dp = entry.getValue().get(0);
                IntAndString values = JfgMsgPackUtils.unpack(dp.packValue, IntAndString.class);
                // The whole base object is replaced, so any other fields it held fall back to
                // their defaults. For example, 201 = (1, "wifi") and 205 = true give netType 1,
                // netName "wifi" and charging true, and then row index is redrawn.
                dev.base = new JFGDevBaseValue();
                dev.base.netType = values.intValue;
                dev.base.netName = values.strValue;
                dev.base.charging = power;
                mView.notifyIndexListItem(index);
            }
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAccount(JFGAccount account) {
        // Stored in a static field on LsvtApplication, so other screens can read the account name.
        LsvtApplication.account = account.getAccount();
        account.getEmail();
        account.getAlias();
        saveUserMsg(account);
    }


    private void saveUserMsg(JFGAccount account) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("email", account.getEmail());  //存完后需要提交数据
        edit.putString("nickname", account.getAlias());
        // commit writes synchronously, so getUIData sees the new values straight away.
        edit.commit();
        mView.initUIData(account.getAccount(), account.getEmail(), account.getAlias());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(JFGResult result) {
        switch (result.event) {
            case 2:
                // A nonzero code is logged and not retried with the cached credentials.
                if (result.code == 0) { //success
                    // On success the account is fetched again, and its reply arrives in
                    // onUpdateAccount.
                    JfgAppCmd.getInstance().getAccount();
                } else {
                    SLog.e("login result code: " + result.code);
                }
                break;


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoorBellCall(JFGDoorBellCaller caller) {
        SLog.i("call form: " + caller.cid + " ;isAnswer :" + caller.isAnswer);
        // Calls with an empty cid, or while LsvtApplication.isReceived is set, are ignored.
        if (caller.cid.equals("") || LsvtApplication.isReceived) {
            return;
        }
        mView.showBellCallActivity(caller);
    }

    /**
     * No threadMode is given, so EventBus runs this on the posting thread. Only the first data
     * point in the list is examined.
     */
    @Subscribe
    public void OnRobotSyncData(JfgEvent.RobotoSyncData result) throws IOException {
        JFGDPMsg newMsg = result.list.get(0);
        SLog.e(result.identity + "--" + newMsg.id + ";");
        if (newMsg.id == 505) {
            // The counter is also the notification id. Starting from 0, it gives ids 1, 2, 3, 4, 0
            // and then 1 again, so the sixth motion notification replaces the first.
            mNotificationNum++;
            if (mNotificationNum >= 5) {
                mNotificationNum = 0;
            }
            // Adds one to this device's count and to the total, then shows the red point.
            SaveDevMotion(result.identity);
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(mContext);
            String tickertext = "设备" + result.identity + "有新的消息，请及时查看。";
            builder.setContentText(tickertext);

            String title = mContext.getString(R.string.app_name);
            builder.setContentTitle(title);

            int iconId = R.drawable.ic_launcher;
            builder.setSmallIcon(iconId);
            builder.setTicker("新消息");
            builder.setAutoCancel(true);
            builder.setWhen(System.currentTimeMillis());
            builder.setDefaults(Notification.DEFAULT_SOUND);//默认声音提醒
            Intent intent = new Intent(mContext, MotionDevicesActivity.class);
            // The view fills in the extras that MotionDevicesActivity opens with.
            intent = mView.getIntentDevices(intent);
            // All notifications share request code 0. FLAG_UPDATE_CURRENT keeps the previous
            // PendingIntent live and updates its extras, so every notification can be opened.
            PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pi);
            Notification notification = builder.build();
            manager.notify(mNotificationNum, notification);
        } else if (newMsg.id == 201) {
            // A network-status change (201) leads to a fresh device list rather than an in-place
            // row update.
            refreshList();
        } else if (newMsg.id == 222) {
            byte[] dp = newMsg.packValue;
            // Data point 222 is unpacked as a storage-card status; the card flag chooses the
            // inserted or removed message.
            TFCardPoint status = JfgMsgPackUtils.unpack(dp, TFCardPoint.class);
            if (status.card) {
                mView.showMsg("存储卡已插入");
            } else {
                mView.showMsg("存储卡已拔出");
            }
        }
    }


    private void SaveDevMotion(String identity) {
        //写入缓存一个值
        SharedPreferences DevMotionMsg = mContext.getSharedPreferences(DEVMOTION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = DevMotionMsg.edit();
        // Reads the stored value and then writes it plus one. A device count of 2 and a total of 5
        // become 3 and 6.
        editor.putInt(identity, getDevMotion(identity) + 1);
        editor.putInt(ALLMOTION, getAllMotion() + 1);
        editor.commit();
        mView.showRedPoint();
    }

    private int getAllMotion() {
        SharedPreferences getDevMotion = ContextUtils.getContext().getSharedPreferences(DEVMOTION, Context.MODE_PRIVATE);
        return getDevMotion.getInt(ALLMOTION, 0);
    }

    private int getDevMotion(String identity) {
        SharedPreferences getDevMotion = ContextUtils.getContext().getSharedPreferences(DEVMOTION, Context.MODE_PRIVATE);
        return getDevMotion.getInt(identity, 0);
    }

    /**
     * Each call replaces mp with a new player for the tips sound. The partial wake lock keeps the
     * CPU running while it plays.
     */
    private void PlayTipsVoice() {
        mp = MediaPlayer.create(mContext, R.raw.tips);
        mp.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
        mp.start();

        mp.setLooping(false);

        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                SLog.e("OnError error code : " + what + "; Extra code : " + extra + ";");
                // Returning false means MediaPlayer goes on to call its completion listener after
                // the error.
                return false;
            }
        });
    }
    private void checkNewAPP(){

        // The request runs on its own thread because Android does not allow network calls on the
        // main thread.
        new Thread(new Runnable(){
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                // The update address can be overridden through the update.url system property.
                HttpGet httpGet = new HttpGet(System.getProperty("update.url", "http://www.vendor.example/cn/news_view.asp?newsid=68&c=3"));
                try {
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        // Characters 11311 to 11328 (18 of them, the same length as APPVERSION)
                        // are taken as the version. If the page is shorter, substring throws, the
                        // catch below handles it, and no dialog is shown.
                        String version = EntityUtils.toString(httpResponse.getEntity(),"utf-8").substring(11311,11329);
                        SLog.e(version+"；");
                        if(!version.equals(APPVERSION)){
                            SLog.e("**************************************************");
                            // Message 2 is handled on the MainUI thread, which calls
                            // showNewVersionDialog.
                            handler.sendEmptyMessage(2);
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }
}
