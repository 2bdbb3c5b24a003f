/*
 * Each SDK callback here either posts one or more events, logs a line through SLog, or does
 * nothing; only OnQuerySavedDatapoint returns a value. Events are either the SDK's own objects or
 * small wrappers built from the arguments, and subscribers tell them apart by class. post queues
 * every event on the main looper, so it reaches EventBus after the callback returns, in the order
 * the posts were made.
 */
package com.solvitec.keyfreecam.base;

import android.os.Handler;
import android.os.Looper;

import com.lordario.SLog;
import com.solvitec.keyfreecam.datamodel.BindDevResult;
import com.solvitec.keyfreecam.datamodel.SetBack;
import com.solvitec.keyfreecam.datamodel.ShareBack;
import com.talririo.entity.JfgEvent;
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

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The app's listener of the camera SDK: each result or push the screens use is posted on the
 * EventBus, from the main thread, so that subscribers may touch their views.
 */
public class TalririoSdkCallback implements AppCallBack {

    /**
     * Tied to the main looper when the listener is constructed, so the listener can be built on
     * any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only queues the post; the event reference is handed on as received, so subscribers see the
     * same object the SDK passed in.
     */
    private void post(final Object event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public void OnUpdateAccount(JFGAccount userInfo) {
        post(userInfo);
    }

    @Override
    public void OnReportJfgDevices(JFGDevice[] devs) {
        // The array is posted as one event of type JFGDevice[], not as one event per device.
        post(devs);
    }

    @Override
    public ArrayList<JFGDPMsg> OnQuerySavedDatapoint(String requestCid, ArrayList<JFGDPMsg> reqList) {
        // the app keeps no data points of its own
        return new ArrayList<>();
    }

    @Override
    public void OnOtherClientAnswerCall(String cid) {
        // A bare String is posted, so every subscriber to String events receives this cid.
        post(cid);
    }

    @Override
    public void OnDoorBellCall(JFGDoorBellCaller doorBell) {
        // startBellCall runs first, on the SDK's calling thread; the event follows later on the
        // main thread.
        LsvtApplication.startBellCall(doorBell);
        post(doorBell);
    }

    /**
     * Forwarded data is dropped; nothing is posted or logged.
     */
    @Override
    public void OnForwardData(byte[] data) {
    }

    @Override
    public void OnSendSMSResult(int result, String token) {
        // result and token are wrapped so subscribers can take them as one SmsCodeResult.
        post(new JfgEvent.SmsCodeResult(result, token));
    }

    @Override
    public void OnlineStatus(boolean online) {
        post(new JfgEvent.OnLineState(online));
    }

    @Override
    public void OnVideoNotifyResolution(JFGMsgVideoResolution mode) {
        post(mode);
    }

    @Override
    public void OnUpdateNTP(int serverTime) {
    }

    @Override
    public void OnLogoutByServer(int reason) {
        // Logged only; no event is posted, so no screen hears of the logout from here.
        SLog.w("logged out by the server: %d", reason);
    }

    @Override
    public void OnServerConfig(JFGServerCfg cfg) {
    }

    @Override
    public void OnBindDevRsp(int ret, String cid) {
        // ret and cid travel together as intResult and strCid.
        BindDevResult result = new BindDevResult();
        result.intResult = ret;
        result.strCid = cid;
        post(result);
    }

    @Override
    public void OnUnBindDevRsp(int ret, String cid) {
        // the screens take the unbind result as JFGResult event 4
        post(new JFGResult(4, ret));
    }

    @Override
    public void OnGetFriendListRsp(int ret, ArrayList<JFGFriendAccount> friends) {
    }

    @Override
    public void OnGetFriendInfoRsp(int ret, JFGFriendAccount friend) {
    }

    @Override
    public void OnCheckFriendAccountRsp(int ret, String account, String alias, boolean relation) {
    }

    @Override
    public void OnGetFriendRequestListRsp(int ret, ArrayList<JFGFriendRequest> friends) {
    }

    @Override
    public void OnGetVideoShareUrl(String url) {
    }

    @Override
    public void OnGetShareListRsp(int ret, ArrayList<JFGShareListInfo> infos) {
        // ret is not passed on; subscribers get only the list.
        post(infos);
    }

    @Override
    public void OnGetUnShareListByCidRsp(int ret, ArrayList<JFGFriendAccount> friends) {
    }

    @Override
    public void OnShareDeviceRsp(int ret, String cid, String account) {
        // ShareBack keeps ret, cid and account together in one event.
        ShareBack back = new ShareBack();
        back.ret = ret;
        back.cid = cid;
        back.account = account;
        post(back);
    }

    @Override
    public void OnUnShareDeviceRsp(int ret, String cid, String account) {
        // Logged only; unlike OnShareDeviceRsp, no event is posted.
        SLog.i("unshare %s from %s: %d", cid, account, ret);
    }

    @Override
    public void OnMultiShareDevices(int ret, String account, String info) {
    }

    @Override
    public void OnCheckDevVersionRsp(boolean isNew, String md5, String pkg, String ver, String dsc, String cid) {
    }

    @Override
    public void OnCheckClientVersion(int lan, String url, int isMustUpdate) {
    }

    @Override
    public void OnGetFeedbackRsp(int ret, ArrayList<JFGFeedbackInfo> list) {
    }

    @Override
    public void OnGetAdPolicyRsp(int ret, long version, String mas, String policy) {
    }

    @Override
    public void OnUniversalDataRsp(long requestId, int result, byte[] data) {
    }

    @Override
    public void OnRobotSyncData(boolean isOnTop, String cid, ArrayList<JFGDPMsg> list) {
        // isOnTop, cid and the list travel together in one RobotoSyncData event.
        post(new JfgEvent.RobotoSyncData(isOnTop, cid, list));
    }

    @Override
    public void OnRobotGetDataRsp(RobotoGetDataRsp reqJson) {
        post(reqJson);
    }

    @Override
    public void OnRobotSetDataRsp(long seq, String cid, ArrayList<JFGDPMsgRet> result) {
        // One response yields two events: SetBack with the per-point results, then
        // RobotoSetDataRsp with just seq. Both drop cid, and because they are queued in this
        // order, SetBack subscribers run first.
        SetBack back = new SetBack();
        back.seq = seq;
        back.dataList = result;
        post(back);
        post(new JfgEvent.RobotoSetDataRsp(seq));
    }

    @Override
    public void OnRobotDelDataRsp(long seq, String cid, int idx) {
        // cid is dropped; subscribers match the deletion by seq and idx.
        post(new JfgEvent.DelDpResult(seq, idx));
    }

    @Override
    public void OnRobotCountDataRsp(long seq, String cid, ArrayList<JFGDPMsgCount> list) {
    }

    @Override
    public void OnRobotGetDataExRsp(long seq, String cid, ArrayList<JFGDPMsg> msgs) {
    }

    @Override
    public void OnRobotGetDataTimeout(long seqNo, String cid) {
        // A timeout is only logged, so a screen waiting on seqNo gets no event.
        SLog.w("no answer from %s for request %d", cid, seqNo);
    }

    @Override
    public void OnCheckTagDeviceVersionRsp(int ret, String tag, String lVer, String rVer, ArrayList<DevUpgradeInfo> result) {
    }

    @Override
    public void OnForgetPassByEmailRsp(int ret, String email) {
        SLog.i("reset mail to %s: %d", email, ret);
    }

    @Override
    public void OnGetAliasByCidRsp(int ret, String alias) {
    }

    @Override
    public void OnLocalMessage(String cid, int retType, byte[] message) {
        // The raw bytes go out with cid and retType; parsing is left to subscribers.
        post(new JfgEvent.LocalMsg(cid, retType, message));
    }

    @Override
    public void OnRobotGetMultiDataRsp(long seq, Object map) {
    }

    @Override
    public void OnRobotCountMultiDataRsp(long seq, Object map) {
    }

    @Override
    public void OnHttpDone(JFGMsgHttpResult result) {
    }

    @Override
    public void OnVideoDisconnect(JFGMsgVideoDisconn info) {
        post(info);
    }

    @Override
    public void OnUpdateHistoryErrorCode(JFGHistoryVideoErrorInfo info) {
    }

    @Override
    public void OnUpdateHistoryVideoList(JFGHistoryVideo video) {
        // Only video.list is posted, so subscribers match on the list's class, not
        // JFGHistoryVideo; a null video throws here, on the SDK's thread.
        post(video.list);
    }

    @Override
    public void OnVideoNotifyRTCP(JFGMsgVideoRtcp info) {
        post(info);
    }

    @Override
    public void OnNotifyStorageType(int type) {
    }

    @Override
    public void OnRobotTransmitMsg(RobotMsg robotMsg) {
    }

    @Override
    public void OnRobotMsgAck(int seq) {
    }

    @Override
    public void OnResult(JFGResult info) {
        // Results built in OnUnBindDevRsp reach subscribers through the same JFGResult class as
        // these.
        post(info);
    }
}
