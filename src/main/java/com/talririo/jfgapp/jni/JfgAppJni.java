/*
 * Declares the native entry points as static methods with no Java body, so each call goes straight
 * into native code. The class is package-private, so only code in com.talririo.jfgapp.jni can
 * reach it, and its doc sends callers to JfgAppCmd. Many commands return an int. The data, count,
 * version-check, universal-data, portrait and share-url requests return a long. GetSdkVersion,
 * GetSignedCloudUrl and GetHash return strings, TakeSnapShot returns bytes, NativeInit returns a
 * boolean, and ReportEnvChange, ResetLog, Release and CountADClick return nothing.
 */
package com.talririo.jfgapp.jni;

import com.talririo.entity.jniCall.JFGAccount;
import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.entity.jniCall.JFGVideoRect;
import com.talririo.entity.jniCall.RobotMsg;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * do not call jni directly, replace by {@link JfgAppCmd}
 * @see {@link JfgAppCmd}
 */
class JfgAppJni {

    /**
     * Returns a long, unlike the int results of the other account calls.
     */
    public static native long UpdateAccountPortrait(String path);

    public static native int DisconnectPeer(String peer);

    public static native int RefreshDevList();

    public static native String GetSdkVersion();

    public static native int EnableCamera(boolean open, boolean frontCamera);

    public static native int SetAudio(boolean open, boolean flag, boolean openHardWare);

    /**
     * The port is a Java short, a signed 16-bit value, so a port above 32767 has to be narrowed
     * with a cast; for example, (short) 50000 is -15536 in Java.
     */
    public static native int StartHttpServer(String path, short port);

    public static native int StopHttpServer();

    public static native int SetPushToken(String token, String type, int mode);

    public static native void ReportEnvChange(int event);

    public static native void ResetLog();

    public static native int UserLogout();

    public static native int EnableLog(boolean open, String path);

    public static native int AddFriend(String targetAcc, String msg);

    public static native int DelFriend(String targetAcc);

    public static native int ChangePass(String oldPass, String newPass, String type);

    public static native int DelAddFriendMsg(String targetAcc);

    public static native int ConsentAddFriend(String targetAcc);

    public static native int GetAccount();

    public static native int GetFriendList();

    public static native int GetFriendRequestList();

    public static native int GetFriendInfo(String targetAcc);

    public static native int SetFriendMarkName(String account, String alias);

    public static native int VerifySMS(String type, String account, String token);

    public static native int SetPwdWithBindAccount(String pwd, int type, String token);

    /**
     * The callback and context are typed Object, so the Java compiler accepts any object for them.
     * The boolean result is the only status this call reports.
     */
    public static native boolean NativeInit(Object javaCallBack, Object context, String deviceID
            , String fileDirPath, String tmpFilePath, String localMessageIP);

    /**
     * release jni resource
     */
    public static native void Release();

    /**
     * Takes the same parameters as UserLogin except the last one, an int state where UserLogin has
     * a boolean login.
     */
    public static native int OpenLogin(String account, String pwd, int accountType, String server,
                                       int serverPort, String appID, String apnsCer, int state);

    public static native int UserLogin(String account, String pwd, int accountType, String server,
                                       int serverPort, String appID, String apnsCer, boolean login);

    public static native int UserRegister(int type, String account, String code, int lang, String phoneCode);

    public static native int CheckAccountRegState(String account);

    public static native int SendCheckCode(String account, int type, int lang);

    public static native int PlayVideo(String peer);

    public static native int PlayHistoryVideo(String peer, long time);

    /**
     * The response ID is passed as a long.
     */
    public static native int SwitchVideoMode(boolean open, long n10003ResponseID);

    public static native int SetAccount(JFGAccount account);

    public static native byte[] TakeSnapShot(boolean saveToLocal);

    /**
     * The surface is typed Object, so any object compiles here and in the two remote-view calls
     * below.
     */
    public static native int EnableRenderLocalView(boolean enable,Object surface);

    public static native int EnableRenderSingleRemoteView(boolean enable,Object surface);

    /**
     * Unlike the single remote view, this call also takes a view index and a JFGVideoRect for
     * where that view is drawn.
     */
    public static native int EnableRenderMultiRemoteView(boolean enable, int index, Object surface, JFGVideoRect rect);

    /**
     * covFormat is a short, with the same signed 16-bit range as the port parameters.
     */
    public static native int StartRecvMedia(String peer, short covFormat);

    public static native int StopRecvMedia(String peer);

    public static native int GetVideoList(String peer);

    public static native int GetFeedbackList();

    public static native int SendFeedback(long duration, String content, boolean sendLog);

    public static native String GetSignedCloudUrl(int type, String path);

    public static native int SetAliasByCid(String cid, String alias);

    public static native int RobotTransmitMsg(RobotMsg msg);

    /**
     * The port is a short here, while the matching JfgAppCallBack.OnLocalMessage receives its port
     * as an int.
     */
    public static native int SendLocalMessage(String ip, short port, byte[] data);

    /**
     * Returns a long, like the other Robot data requests, and takes an int idType alongside the
     * datapoint list.
     */
    public static native long RobotGetDataByTime(String cid, ArrayList<JFGDPMsg> dps, int idType);

    public static native long RobotGetData(String cid, ArrayList<JFGDPMsg> params, int limit, boolean asc, int idType);

    public static native long RobotSetData(String cid, ArrayList<JFGDPMsg> msgList);

    public static native long RobotSetDataByTime(String cid, ArrayList<JFGDPMsg> msgList);

    public static native long CheckDevVersion(int pid, String version, String path);


    /**
     * The counted items are passed as a raw long array instead of a list of JFGDPMsg.
     */
    public static native long RobotCountData(String cid, long[] params, int idType);

    public static native long RobotCountDataClear(String cid, long[] params, int idType);

    public static native long RobotDelData(String cid, ArrayList<JFGDPMsg> params, int idType);

    public static native long RobotGetDataEx(String peer, boolean bIsShare, long lID, long[] identity, int listsize);

    /**
     * The map key is a string and each value is an array of JFGDPMsg. The long result has the same
     * type as the seq that JfgAppCallBack.OnRobotGetMultiDataRsp receives.
     */
    public static native long RobotGetMultiData(HashMap<String, JFGDPMsg[]> params, int listsize, boolean desc, int limit);

    /**
     * Same map shape as RobotGetMultiData, but each value is a long array; the callback
     * counterpart is OnRobotCountMultiDataRsp with a long seq.
     */
    public static native long RobotCountMultiData(HashMap<String, long[]> params, boolean bShallow, int limit);

    public static native String GetHash(String fullPath, String hash);

    public static native int CheckClientVersion(String reserve1);

    public static native int GetShareList(ArrayList<String> cid);

    public static native int GetAdPolicy(int reserve1, String reserve2, String reserve3);

    public static native void CountADClick(int reserve1, String reserve2, String reserve3);

    public static native int UnbindDev(String cid);

    public static native int BindDev(String cid, String bindflag, String bindUrl, int force);

    public static native int ResetPass(String cid, String type, String token);

    public static native int CheckTagDeviceVersion(String cid);

    /**
     * Returns a long of the same type as the seq argument of JfgAppCallBack.OnUniversalDataRsp.
     */
    public static native long SendUniversalDataSeq(int id, byte[] data);

    public static native int ShareDevice(String cid, String account);

    public static native int UnShareDevice(String cid, String account);

    public static native int GetUnShareListByCid(String cid);

    public static native int CheckFriendAccount(String type);

    public static native int ForgetPassByEmail(int reserve1, String reserve2);

    /**
     * Returns a long here, while the URL itself arrives as a string through
     * JfgAppCallBack.OnGetVideoShareUrl.
     */
    public static native long GetVideoShareUrl(String identity, String reserve1, int time, int expires);

    /**
     * Takes two string arrays, one of identities and one of accounts, in a single call.
     */
    public static native int MultiShareDevices(String[] identity, String[] account);

    public static native int PutFileToCloud(String reserve1, String reserve2);

    public static native int SendForwardData(byte[] data);

    public static native int HttpPostFile(String urlPath, String filePath);

}
