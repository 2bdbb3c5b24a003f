/*
 * Starts the app's camera SDK and manages the "bell call" wake-up. onCreate loads nothing itself
 * (the jfgsdk native library is already loaded when the class initialises), creates a worker
 * HandlerThread, and starts a separate thread. That thread creates a FreeCam folder on external
 * storage, registers AppSdkCallBack with JfgAppCmd, passes the manifest meta-data vid, vkey and
 * ServerAddress to the native init, and turns on native logging into that folder. Message 2 on the
 * worker handler sends a broadcast and may bring this app's top activity back to the front.
 * startBellCall posts that same message, and public static flags carry its state to the rest of
 * the app.
 */
package com.solvitec.keyfreecam;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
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

import com.talririo.jfgapp.jni.JfgAppCmd;
import com.brarolia.library.EdenApi;
import com.solvitec.keyfreecam.datamodel.BindDevBean;
import com.lordario.SLog;

import java.io.File;
import java.util.List;

public class LsvtApplication extends Application {
	/**
	 * Static so startBellCall can post to it; it is null until onCreate runs initHandler, so
	 * startBellCall must not be called before that.
	 */
	private static Handler handler;
	private HandlerThread handlerThread;
	/**
	 * Written only by setBackground; isBack() returns the value from its last run.
	 */
	private boolean isBack;
	public static boolean isBellCallCome=false;//呼叫来了则发bellcall，否则不发
	public static boolean init_cmd=false;
	/**
	 * Set to true once a message-2 run finds a task topped by this package; while it stays true,
	 * later runs only send the broadcast.
	 */
	public static boolean isRecerived=false;
	public static String BellCallCid;
	public static boolean isInAdding = false;
	public static boolean bindModel;
	public  static BindDevBean bindBean;
	public static String account;
	//蓝牙门锁缓存初始化构造
	private EdenApi mEdenApi;
	//蓝牙门锁项目的appKey和appSecret
	public static final String  APP_KEY = "YOUR_EDEN_APP_KEY";
	public  static final String  APP_SECRET = "YOUR_EDEN_APP_SECRET";
	static {
		// Runs when the class is initialised, before onCreate, so the native library is present
		// before any JfgAppCmd call.
		System.loadLibrary("jfgsdk");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// cb and ctx are assigned before the init thread starts because that thread reads both.
		cb = new AppSdkCallBack();
		ctx = this;
		SLog.d("is created file system:SD/FreeCam;");
		initHandler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Any exception is only printed, so the app still starts without native init. For
				// example, missing meta-data leaves metaData null and throws here.
				try {
					dir = Environment.getExternalStorageDirectory();
					File dirPathFile = new File(dir, File.separator + "FreeCam");
					if (!dirPathFile.exists()) {
						// mkdir's result is ignored; logging is enabled with this path either way.
						dirPathFile.mkdir();
					}
					// The callback is set before initNativeParam, so the SDK has it from the
					// start.
					JfgAppCmd.getInstance().setCallBack(cb);
					ApplicationInfo appInfo = ctx.getPackageManager()
							.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
					String vid = appInfo.metaData.getString("vid");
					String vkey = appInfo.metaData.getString("vkey");
					String serverAddress = appInfo.metaData.getString("ServerAddress");
					JfgAppCmd.getInstance().initNativeParam(vid, vkey, serverAddress);
					JfgAppCmd.getInstance().enableLog(true, dirPathFile.getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		).start();
		// Runs on the worker thread, so it may run before or after the init thread has finished.
		handler.sendEmptyMessage(2);
		SLog.d("is ready to init log file");
		activityCallbacks = new ActivityCallbacks();
		SLog.d("");
		registerActivityLifecycleCallbacks(activityCallbacks);
	}

	ActivityCallbacks activityCallbacks;
	public  boolean isBack() {
		return isBack;
	}

	AppSdkCallBack cb; File dir;
	public Context ctx;
	//初始化蓝牙门锁
	public void blueToothLockInit(){
		mEdenApi = EdenApi.getInstance(this,APP_KEY);
		mEdenApi.init(null);
	}
	public EdenApi getEdenApi(){
		return mEdenApi;
	}
	/**
	 * Looks for the process named like this package. isBack becomes true only for exactly
	 * IMPORTANCE_BACKGROUND. If no process matches, it returns false and leaves isBack unchanged.
	 */
	public boolean setBackground() {
		boolean result = false;
		ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> procList =manager.getRunningAppProcesses();

		for(RunningAppProcessInfo proc :procList){
			if(proc.processName.equals(getPackageName())){
				if(proc.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND){
					isBack =  true;
				}else {
					isBack = false;
				}
				result = isBack;
				break;
			}
		}
		return result;
	}
	private void initHandler() {
		handlerThread = new HandlerThread("workThread");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(final Message msg) {
				switch (msg.what){
					case 2:{
							Intent intent = new Intent("com.example.broadcasttest.MY_BROADCAST");
						sendBroadcast(intent);
						// Proceeds only while another package's activity is on top and no earlier
						// run has set isRecerived.
						if(getActivityState()&&!isRecerived){
							SLog.d("is doing");
							Context context = getBaseContext();
							Bundle bundle = new Bundle();
							ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
							// Scans up to 100 tasks and relaunches the top activity class of each
							// task owned by this package. NEW_TASK is needed because the start
							// comes from a non-activity context, and SINGLE_TOP reuses an instance
							// already on top.
							List<RunningTaskInfo> tasks = am.getRunningTasks(100);
							for (RunningTaskInfo task : tasks) {
								SLog.d("is doing");
								if (task.topActivity.getPackageName().equals(context.getPackageName())) {
									SLog.d("is doing");
									try {
										Intent _intent = new Intent(context, Class.forName(task.topActivity.getClassName()));
										_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
										context.startActivity(_intent);
										isBellCallCome = true;
									} catch (ClassNotFoundException e) {
										e.printStackTrace();
									}
									// Set even when the class lookup fails, so no later run
									// retries.
									isRecerived = true;
								}
							}
						}
						break;
					}
				}
				// Returning false lets the Handler's own handleMessage run too.
				return false;
			}
		});
	}
	private boolean getActivityState(){
		Context context = getBaseContext();
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is checked; an empty list counts as "this app in front" and returns
		// false.
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Stores the cid before posting, so the worker run that follows sees it.
	 */
	public static void startBellCall(String cid) {
		BellCallCid = cid;
		handler.sendEmptyMessage(2);
	}

}
