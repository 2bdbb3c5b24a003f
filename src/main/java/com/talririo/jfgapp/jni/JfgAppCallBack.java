/*
 * Forwards events raised by the native layer to a single application listener. Each event method
 * wraps its arguments in a Runnable and passes it to invoke, which queues it on one HandlerThread,
 * so the listener gets events one by one, in arrival order, after the native call has returned.
 * OnQueryVar and OnQuerySavedDatapoint must hand a value back, so they answer inline on the
 * caller's thread; OnQueryVar builds its strings through getVarByKey. OnVideoNotifyResolution also
 * writes the frame size into JfgAppCmd's shared fields before posting. setCallBack has to run
 * before events arrive, because invoke drops any event that finds no listener.
 */
package com.talririo.jfgapp.jni;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.talririo.constants.JfgConstants;
import com.talririo.entity.jniCall.DevUpgradeInfo;
import com.talririo.entity.jniCall.JFGAccount;
import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.entity.jniCall.JFGDPMsgCount;
import com.talririo.entity.jniCall.JFGDPMsgRet;
import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.JFGDoorBellCaller;
import com.talririo.entity.jniCall.JFGFeedbackInfo;
import com.talririo.entity.jniCall.JFGFriendAccount;
import com.talririo.entity.jniCall.JFGFriendRequest;
import com.talririo.entity.jniCall.JFGHistoryVideo;
import com.talririo.entity.jniCall.JFGHistoryVideoErrorInfo;
import com.talririo.entity.jniCall.JFGMsgHttpResult;
import com.talririo.entity.jniCall.JFGMsgVideoDisconn;
import com.talririo.entity.jniCall.JFGMsgVideoResolution;
import com.talririo.entity.jniCall.JFGMsgVideoRtcp;
import com.talririo.entity.jniCall.JFGResult;
import com.talririo.entity.jniCall.JFGServerCfg;
import com.talririo.entity.jniCall.JFGShareListInfo;
import com.talririo.entity.jniCall.RobotMsg;
import com.talririo.entity.jniCall.RobotoGetDataRsp;
import com.talririo.jfgapp.interfases.AppCallBack;
import com.talririo.jfgapp.interfases.DataBaseCallBack;
import com.talririo.utils.ContextUtils;
import com.talririo.utils.JfgUtils;

import java.util.ArrayList;

/**
 * All methods will be called in a single thread named 'callBackThread', so
 * operations in these methods are recommended lightly, suggest using handler
 * or post from UI thread
 *
 * @see AppCallBack
 */
public class JfgAppCallBack implements AppCallBack, DataBaseCallBack {
    /**
     * Tag for the verbose log line that getVarByKey writes for each key it resolves.
     */
    private static final String TAG = "JfgAppCallBack";
    /**
     * The one listener that every forwarded event reaches. invoke reads it when posting and again
     * when the event runs, so replacing it also changes where events that are already queued end
     * up.
     */
    private AppCallBack cb;
    /**
     * Bound to the callBackThread looper created in the constructor; every forwarded event runs
     * through it, one at a time.
     */
    private Handler handler;
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static JfgAppCallBack instance;
    /**
     * Application context taken once at construction; getVarByKey passes it to JfgUtils.getVersion
     * for key 0.
     */
    private Context ctx;
    /**
     * Package name read once at construction and returned for key 2, so later lookups don't touch
     * the context.
     */
    private String packName;
    /**
     * Optional value for key 5. When it is null or empty, getVarByKey asks JfgAppCmd instead.
     */
    private String sdkVersion;

    /**
     * Takes effect on the next OnQueryVar that asks for key 5; passing null or "" brings back the
     * JfgAppCmd fallback.
     */
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * Both the null check and the creation run inside the class lock, so concurrent first calls
     * build one instance and start one callBackThread.
     */
    public static JfgAppCallBack getInstance() {
        synchronized (JfgAppCallBack.class) {
            if (instance == null) {
                instance = new JfgAppCallBack();
            }
        }
        return instance;
    }

    /**
     * ContextUtils must already hold a context, because the package name is read from it at once.
     * The thread is started before getLooper is called, since getLooper waits for a started thread
     * to prepare its looper and returns null for one that isn't alive.
     */
    private JfgAppCallBack() {
        ctx = ContextUtils.getContext();
        packName = ctx.getPackageName();
        HandlerThread thread = new HandlerThread("callBackThread");
        thread.start();
        // The Callback returns true, so a plain Message sent to this handler is consumed without
        // action. Runnables given to post carry their own callback and run directly, which is the
        // only way invoke uses this handler.
        handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return true;
            }
        });
    }

    /**
     * Holds a single listener, and a second call replaces the first. Queued events run against
     * whichever listener is set when they execute, and setting null makes queued events be
     * skipped.
     */
    public void setCallBack(AppCallBack cb) {
        this.cb = cb;
    }

    /**
     * Posting moves the work off the native caller's thread. Events run one at a time on
     * callBackThread, in the order they arrived. The null check happens at post time and again
     * when the event runs, so an event that meets no listener is discarded, not delayed.
     */
    private void invoke(final Runnable runnable) {
        if (cb != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (cb != null) {
                        runnable.run();
                    }
                }
            });
        }
    }

    /**
     * The byte array goes to the listener as the same reference, with no copy made here, and
     * arrives only after this call has returned to native code.
     */
    @Override
    public void OnLocalMessage(final String ip, final int port, final byte[] data) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnLocalMessage(ip, port, data);
            }
        });
    }

    /**
     * The device array is captured as a final so the queued Runnable can read it later on
     * callBackThread.
     */
    @Override
    public void OnReportJfgDevices(final JFGDevice[] devMap) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnReportJfgDevices(devMap);
            }
        });
    }

    @Override
    public void OnUpdateAccount(final JFGAccount account) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnUpdateAccount(account);
            }
        });
    }

    @Override
    public void OnUpdateHistoryVideoList(final JFGHistoryVideo video) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnUpdateHistoryVideoList(video);
            }
        });
    }

    @Override
    public void OnServerConfig(final JFGServerCfg cfg) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnServerConfig(cfg);
            }
        });
    }

    @Override
    public void OnUpdateHistoryErrorCode(final JFGHistoryVideoErrorInfo info) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnUpdateHistoryErrorCode(info);
            }
        });
    }

    /**
     * The server's logout code reaches the listener asynchronously, so this method returns before
     * the listener learns of the logout.
     */
    @Override
    public void OnLogoutByServer(final int code) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnLogoutByServer(code);
            }
        });
    }

    @Override
    public void OnVideoDisconnect(final JFGMsgVideoDisconn msg) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnVideoDisconnect(msg);
            }
        });
    }

    /**
     * The height and width are stored in JfgAppCmd right away on the native caller's thread,
     * before posting and even when no listener is set, so those fields stay current when invoke
     * drops the event.
     */
    @Override
    public void OnVideoNotifyResolution(final JFGMsgVideoResolution msg) {
        JfgAppCmd.getInstance().videoHeight = msg.height;
        JfgAppCmd.getInstance().videoWidth = msg.width;
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnVideoNotifyResolution(msg);
            }
        });
    }

    @Override
    public void OnVideoNotifyRTCP(final JFGMsgVideoRtcp msg) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnVideoNotifyRTCP(msg);
            }
        });
    }

    @Override
    public void OnHttpDone(final JFGMsgHttpResult msg) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnHttpDone(msg);
            }
        });
    }

    @Override
    public void OnRobotTransmitMsg(final RobotMsg msg) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnRobotTransmitMsg(msg);
            }
        });
    }

    @Override
    public void OnRobotMsgAck(final int sn) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnRobotMsgAck(sn);
            }
        });
    }

    @Override
    public void OnRobotGetDataRsp(final RobotoGetDataRsp dataRsp) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnRobotGetDataRsp(dataRsp);
            }
        });
    }

    @Override
    public void OnRobotDelDataRsp(final long seq, final String peer, final int ret) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnRobotDelDataRsp(seq, peer, ret);
            }
        });
    }

    @Override
    public void OnRobotSetDataRsp(final long seq, final String peer, final ArrayList<JFGDPMsgRet> dataList) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnRobotSetDataRsp(seq, peer, dataList);
            }
        });
    }

    @Override
    public void OnRobotGetDataTimeout(final long seq, final String peer) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnRobotGetDataTimeout(seq, peer);
            }
        });
    }

    @Override
    public void OnNotifyStorageType(final int type) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnNotifyStorageType(type);
            }
        });
    }

    /**
     * Answered inline rather than posted, because the native caller waits for a return value. It
     * returns the same list it was given, and the listener never sees this query.
     */
    @Override
    public ArrayList<JFGDPMsg> OnQuerySavedDatapoint(String identity, ArrayList<JFGDPMsg> dps) {
        return dps;
    }

    @Override
    public void OnlineStatus(final boolean online) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnlineStatus(online);
            }
        });
    }

    /**
     * The fromDev flag, identity and list all travel unchanged to the listener's OnRobotSyncData
     * on callBackThread.
     */
    @Override
    public void OnRobotSyncData(final boolean fromDev, final String identity, final ArrayList<JFGDPMsg> list) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnRobotSyncData(fromDev, identity, list);
            }
        });
    }

    @Override
    public void OnResult(final JFGResult result) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnResult(result);
            }
        });
    }

    @Override
    public void OnSendSMSResult(final int error, final String token) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnSendSMSResult(error, token);
            }
        });
    }

    /**
     * A doorbell call is queued like every other event, so a slow listener method delays it behind
     * earlier events.
     */
    @Override
    public void OnDoorBellCall(final JFGDoorBellCaller caller) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnDoorBellCall(caller);
            }
        });
    }

    @Override
    public void OnOtherClientAnswerCall(final String uuid) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnOtherClientAnswerCall(uuid);
            }
        });
    }

    @Override
    public void OnRobotCountDataRsp(final long identity, final String peer, final ArrayList<JFGDPMsgCount> list) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnRobotCountDataRsp(identity, peer, list);
            }
        });
    }

    @Override
    public void OnGetFriendListRsp(final int ret, final ArrayList<JFGFriendAccount> list) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnGetFriendListRsp(ret, list);
            }
        });
    }

    @Override
    public void OnGetFriendRequestListRsp(final int ret, final ArrayList<JFGFriendRequest> list) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnGetFriendRequestListRsp(ret, list);
            }
        });
    }

    @Override
    public void OnGetFriendInfoRsp(final int ret, final JFGFriendAccount friendAccount) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnGetFriendInfoRsp(ret, friendAccount);
            }
        });
    }

    @Override
    public void OnCheckFriendAccountRsp(final int ret, final String targetAccount, final String server, final boolean status) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnCheckFriendAccountRsp(ret, targetAccount, server, status);
            }
        });
    }

    @Override
    public void OnShareDeviceRsp(final int ret, final String cid, final String targetAcc) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnShareDeviceRsp(ret, cid, targetAcc);
            }
        });
    }

    @Override
    public void OnUnShareDeviceRsp(final int ret, final String cid, final String friend) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnUnShareDeviceRsp(ret, cid, friend);
            }
        });
    }

    @Override
    public void OnGetShareListRsp(final int ret, final ArrayList<JFGShareListInfo> has) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnGetShareListRsp(ret, has);
            }
        });
    }

    @Override
    public void OnGetUnShareListByCidRsp(final int ret, final ArrayList<JFGFriendAccount> lack) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnGetUnShareListByCidRsp(ret, lack);
            }
        });
    }

    @Override
    public void OnForgetPassByEmailRsp(final int ret, final String email) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnForgetPassByEmailRsp(ret, email);
            }
        });
    }

    /**
     * The timestamp stays an int from native code to listener; nothing converts it here.
     */
    @Override
    public void OnUpdateNTP(final int unixTimestamp) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnUpdateNTP(unixTimestamp);
            }
        });
    }

    @Override
    public void OnGetAliasByCidRsp(final int ret, final String alias) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnGetAliasByCidRsp(ret, alias);
            }
        });
    }

    @Override
    public void OnGetFeedbackRsp(final int ret, final ArrayList<JFGFeedbackInfo> feedbackInfoVector) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnGetFeedbackRsp(ret, feedbackInfoVector);
            }
        });
    }

    /**
     * All six arguments are captured as finals so the Runnable can pass them on after this method
     * returns.
     */
    @Override
    public void OnCheckDevVersionRsp(final boolean hasNew, final String url,
                                     final String version, final String info, final String md5, final String pid) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnCheckDevVersionRsp(hasNew, url, version, info, md5, pid);
            }
        });
    }

    /**
     * Runs synchronously on the native caller's thread and never touches the listener. The result
     * has one entry per key, in the same order; for example, vars {2, 3, 9} gives {package name,
     * brand-model string, ""}, and an empty array gives an empty array.
     */
    @Override
    public String[] OnQueryVar(int[] vars) {
        int len = vars.length;
        String[] result = new String[len];
        for (int i = 0; i < len; i++) {
            result[i] = getVarByKey(vars[i]);
        }
        return result;
    }

    /**
     * Resolves one numeric key from native code into a string from the app or device. Keys 0 to 5
     * have values; every other key maps to an empty string.
     */
    private String getVarByKey(int key) {
        String var;
        switch (key) {
            case 0:
                var = JfgUtils.getVersion(ctx);
                break;
            case 1:
                var = android.os.Build.VERSION.RELEASE;
                break;
            case 2:
                var = packName;
                break;
            case 3:
                // Brand and model are joined with a hyphen, so brand B and model M give "B-M".
                var = Build.BRAND + "-" + Build.MODEL;
                break;
            case 4:
                var = JfgConstants.ADDR;
                break;
            case 5:
                // TextUtils.isEmpty treats null and "" alike, so an override that was never set,
                // or was cleared, both fall back to JfgAppCmd.
                if (TextUtils.isEmpty(sdkVersion)) {
                    var = JfgAppCmd.getInstance().getSdkVersion();
                } else {
                    var = sdkVersion;
                }
                break;
            // Any other key, such as 6 or -1, gets "" instead of null, so those slots in
            // OnQueryVar's array still hold a string.
            default:
                var = "";
                break;
        }
        // Logs every lookup at verbose level, unknown keys included, with the key and the value
        // returned.
        Log.v(TAG, "OnQueryVar: " + key + " ,var: " + var);
        return var;
    }


    @Override
    public void OnRobotGetDataExRsp(final long lSeq, final String strIdentity, final ArrayList<JFGDPMsg> msgList) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnRobotGetDataExRsp(lSeq, strIdentity, msgList);
            }
        });
    }

    @Override
    public void OnBindDevRsp(final int ret, final String cid) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnBindDevRsp(ret, cid);
            }
        });
    }

    @Override
    public void OnUnBindDevRsp(final int ret, final String cid) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnUnBindDevRsp(ret, cid);
            }
        });
    }

    @Override
    public void OnGetVideoShareUrl(final String url) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnGetVideoShareUrl(url);
            }
        });
    }

    /**
     * As with OnLocalMessage, the same array reference goes to the listener later, with no copy
     * made in this method.
     */
    @Override
    public void OnForwardData(final byte[] data) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnForwardData(data);
            }
        });
    }

    @Override
    public void OnMultiShareDevices(final int ret, final String cids, final String failMsgArray) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnMultiShareDevices(ret, cids, failMsgArray);
            }
        });
    }

    @Override
    public void OnCheckClientVersion(final int ret, final String url, final int forceUpgrade) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnCheckClientVersion(ret, url, forceUpgrade);
            }
        });
    }

    /**
     * The payload is typed Object and is passed on unchanged, so the listener has to know its
     * runtime type.
     */
    @Override
    public void OnRobotCountMultiDataRsp(final long seq, final Object obj) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnRobotCountMultiDataRsp(seq, obj);
            }
        });
    }

    @Override
    public void OnRobotGetMultiDataRsp(final long seq, final Object obj) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnRobotGetMultiDataRsp(seq, obj);
            }
        });
    }

    @Override
    public void OnGetAdPolicyRsp(final int ret, final long seq, final String tag, final String url) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnGetAdPolicyRsp(ret, seq, tag, url);
            }
        });
    }

    @Override
    public void OnCheckTagDeviceVersionRsp(final int ret, final String version, final String tag, final String url, final ArrayList<DevUpgradeInfo> arrayList) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnCheckTagDeviceVersionRsp(ret, version, tag, url, arrayList);
            }
        });
    }

    /**
     * The seq here has the same long type that JfgAppJni.SendUniversalDataSeq returns.
     */
    @Override
    public void OnUniversalDataRsp(final long seq, final int id, final byte[] data) {
        invoke(new Runnable() {
            @Override
            public void run() {
                cb.OnUniversalDataRsp(seq, id, data);
            }
        });
    }
}
