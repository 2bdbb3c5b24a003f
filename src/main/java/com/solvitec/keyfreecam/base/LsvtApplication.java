/*
 * Application class that loads the native jfgsdk library. In onCreate it starts a worker
 * HandlerThread, initializes JfgAppCmd on a separate thread from manifest metadata, and registers
 * activity lifecycle callbacks. The JfgAppCmd setup writes a log into a FreeCam folder on external
 * storage. Shared state lives in static fields such as bellCaller and the call flags.
 * startBellCall stores a caller and posts message 2; the worker then broadcasts the caller within
 * this package and, when another package is in front, restarts this app's top activity.
 * refreshBackground sets isBack from this process's importance.
 */
package com.solvitec.keyfreecam.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.talririo.entity.jniCall.JFGDoorBellCaller;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.brarolia.library.EdenApi;
import com.solvitec.keyfreecam.datamodel.BindDevBean;
import com.lordario.SLog;

import java.io.File;
import java.util.List;

public class LsvtApplication extends Application {
    static {
        // Runs once when the class is initialized, before onCreate makes any JfgAppCmd call.
        System.loadLibrary("jfgsdk");
    }
    /**
     * Handed to JfgAppCmd.setCallBack during the background init.
     */
    TalririoSdkCallback cb;
    public Context ctx;
    File dir;
    public static boolean bindModel;
    public static BindDevBean bindBean;
    public static String account;
    private EdenApi mEdenApi;

    public static JFGDoorBellCaller bellCaller;

    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    /**
     * Set true by the message-2 handler after it restarts an activity; nothing here resets it.
     */
    public static boolean isBellCallCome = false;


    public static boolean init_cmd = false;
    private HandlerThread handlerThread;
    /**
     * Read by the message-2 handler; while true, the relaunch step is skipped.
     */
    public static boolean isReceived = false;


    @Override
    public void onCreate() {
        super.onCreate();

        cb = new TalririoSdkCallback();
        ctx = this;
        SLog.d("is created file system:SD/FreeCam;");
        // Must run before the sendEmptyMessage below and before any startBellCall, since the
        // static handler is null until then.
        initHandler();
        // Native init runs off the main thread. Any exception, such as missing metadata keys, is
        // caught and printed, and onCreate continues either way.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    dir = Environment.getExternalStorageDirectory();
                    // Resolves to a FreeCam child of the storage root; mkdir creates only that one
                    // level.
                    File file = new File(dir, "/FreeCam");

                    if (!file.exists())
                        file.mkdir();
                    JfgAppCmd cmd = JfgAppCmd.getInstance();
                    cmd.setCallBack(cb);
                    ApplicationInfo appi = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                    String vid = appi.metaData.getString("vid");
                    String vkey = appi.metaData.getString("vkey");
                    String url = appi.metaData.getString("ServerAddress");

                    cmd.initNativeParam(vid, vkey, url);

                    cmd.enableLog(true, file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // At startup bellCaller may still be null, so this broadcast can carry a null "bellcall"
        // extra.
        handler.sendEmptyMessage(2);
        SLog.d("is ready to init log file");
        activityCallbacks = new ActivityCallbacks();
        SLog.d("");
        registerActivityLifecycleCallbacks(activityCallbacks);
    }


    /**
     * Gets the EdenApi instance with the app key and secret and initializes it with null.
     * getEdenApi returns null until this has been called.
     */
    public void blueToothLockInit() {
        mEdenApi = EdenApi.getInstance(this, APP_KEY, APP_SECRET);
        mEdenApi.init(null);
    }


    ActivityCallbacks activityCallbacks;

    /**
     * Stores the caller for the broadcast and posts message 2 only for unanswered calls. A null
     * caller throws NullPointerException on isAnswer.
     */
    public static void startBellCall(JFGDoorBellCaller caller) {
        LsvtApplication.bellCaller = caller;
        if (!caller.isAnswer)
            handler.sendEmptyMessage(2);

    }
    private static Handler handler;

    /**
     * Holds the last refreshBackground result; it is false until that has run.
     */
    public boolean isBack() {
        return isBack;
    }

    private boolean isBack;


    public EdenApi getEdenApi() {
        return mEdenApi;
    }


    public static boolean isInAdding = false;

    private void initHandler() {
        handlerThread = new HandlerThread("workThread");
        handlerThread.start();
        // Messages are handled on the workThread looper, not the main thread.
        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:
                        Intent it = new Intent("com.example.broadcasttest.MY_BROADCAST");
                        // setPackage limits delivery to receivers in this app. The "bellcall"
                        // extra holds the current bellCaller, which may be null.
                        it.setPackage(getPackageName());
                        Bundle sendBundle = new Bundle();
                        sendBundle.putSerializable("bellcall", bellCaller);
                        it.putExtras(sendBundle);
                        sendBroadcast(it);
                        // The broadcast goes out on every message 2. The relaunch only happens
                        // when another package is on top and no call screen is open (isReceived).
                        if (getActivityState() && !isReceived) {
                            SLog.d("is doing");
                            Context context = getBaseContext();

                            //取得bundel
                            Bundle bundle = new Bundle();

                            //获得当前活动的activity的信息
                            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                            ComponentName cn;
                            // Scans up to 100 tasks. Each task whose top activity is in this
                            // package gets that activity class started again, so several matching
                            // tasks start several activities.
                            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
                            for (ActivityManager.RunningTaskInfo runningTaskInfo : tasks) {
                                SLog.d("is doing");
                                cn = runningTaskInfo.topActivity;
                                if (cn.getPackageName().equals(context.getPackageName())) {
                                    SLog.d("is doing");
                                    Intent videoCallIntent = null;
                                    try {
                                        videoCallIntent = new Intent(context, Class.forName(cn.getClassName()));
                                        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity
                                        // from a non-activity context; SINGLE_TOP reuses an
                                        // instance already on top.
                                        videoCallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        context.startActivity(videoCallIntent);
                                        isBellCallCome = true;
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                        }
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
    }

    /**
     * True only when the first task returned has its top activity in another package; an empty
     * list gives false.
     */
    private boolean getActivityState() {
        Context context = getBaseContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //返回当前正在运行的task list
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
        if (!taskInfos.isEmpty()) {
            //获得栈顶的activity
            ComponentName cn = taskInfos.get(0).topActivity;
            if (!cn.getPackageName().equals(context.getPackageName()))
                return true;
        }
        return false;
    }


    /**
     * Finds the process named after this package. IMPORTANCE_BACKGROUND sets isBack true and
     * returns true; any other importance sets it false. With no matching process it returns false
     * and leaves isBack unchanged.
     */
    public boolean refreshBackground()
    {
        ActivityManager myActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = myActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningProcess : runningProcesses)
        {
            if (runningProcess.processName.equals(getPackageName()))
            {
                if (runningProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND)
                {
                  isBack = true;
                    return true;
                }
                else
                {
                   isBack = false;
                    return false;
                }
            }
        }
        return false;
    }

}
