/*
 * A singleton facade that forwards account, device, friend, sharing, video, cloud-file and
 * data-point requests to the static native methods of JfgAppJni and returns their status codes.
 * The required order is: obtain the object with getInstance, then call initNativeParam on a worker
 * thread, then use the other calls. initNativeParam stores the native init result in flag. Some
 * account calls return 163 while flag is false, reportEnvChange does nothing, and
 * sendUniservalDataSeq throws. Most wrappers reject empty or null arguments with JfgException,
 * then catch UnsatisfiedLinkError and return -1. The shared JfgAppCallBack held in jcb is the
 * object handed to native at init.
 */
package com.talririo.jfgapp.jni;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talririo.constants.JfgConstants;
import com.talririo.entity.jniCall.JFGAccount;
import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.entity.jniCall.JFGVideoRect;
import com.talririo.entity.jniCall.RobotMsg;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.interfases.AppCallBack;
import com.talririo.jfgapp.interfases.AppCmd;
import com.talririo.jfgapp.interfases.CallBack;
import com.talririo.utils.ContextUtils;
import com.talririo.utils.JfgNetUtils;
import com.talririo.utils.JfgUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 接口提供数据的读写操作。
 * 提供登录，第三方登录，设备修改别名，绑定删除设备，分享等业务接口。
 * 包括视频，实时音视频，获取视频列表等。
 * 提供邮箱注册，手机注册，查询注册状态，发送验证码等接口供用户使用。
 */
public class JfgAppCmd implements AppCmd {
    /**
     * Lazily created single instance. getInstance builds it under the class lock, so every caller
     * shares one flag, one callback holder and one cached SDK version.
     */
    private static JfgAppCmd cmd;

    /**
     * Taken from JfgAppCallBack.getInstance in the constructor. It is passed to NativeInit,
     * receives the app listener in setCallBack and receives the SDK version string in
     * getSdkVersion.
     */
    private JfgAppCallBack jcb;
    private Context ctx;
    /**
     * Holds the boolean returned by NativeInit and stays false until initNativeParam completes.
     * When it is false, sendCheckCode, login, openLogin, enableLog, resetPassword, register,
     * verifySMS and forgetPassByEmail return 163, reportEnvChange returns silently, and
     * sendUniservalDataSeq throws.
     */
    private boolean flag;
    /**
     * Frame size used only by screenshot(boolean, CallBack) to turn raw snapshot bytes into a
     * Bitmap. This class never assigns these fields, so they stay 0 unless a caller sets them
     * first.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Cache filled on the first getSdkVersion call whose native result is non-empty.
     */
    private String sdkVersion;

    private static final String TAG = "JfgAppCmd";

    /**
     * Stored by initNativeParam after its argument checks pass, at the same time the values go to
     * NativeInit.
     */
    private String vid = "";
    private String vkey = "";

    /**
     * Starts true. reportEnvChange uses it to drop a repeated report of env 0 while already on
     * top.
     */
    private boolean isOnTop = true;

    /**
     * Sets the listener inside the existing JfgAppCallBack instead of replacing jcb, so the object
     * reference given to NativeInit stays the same.
     */
    @Override
    public void setCallBack(AppCallBack callBack) {
        this.jcb.setCallBack(callBack);
    }

    /**
     * Private so that instances come only from getInstance. It captures the application context
     * used by NativeInit, getSignatures and JfgNetUtils.
     */
    private JfgAppCmd() {
        ctx = ContextUtils.getContext();
        jcb = JfgAppCallBack.getInstance();
    }

    /**
     * 需要在子线程调用
     *
     * @param vid           appid
     * @param vkey          key
     * @param serverAddress 服务器地址设置(IP:PORT)
     * @return true 成功  false
     * @throws JfgException JfgException
     */
    @Override
    public boolean initNativeParam(String vid, String vkey, String serverAddress) throws JfgException {
        // Default work path is a "smartCall" folder directly under external storage. It is created
        // only when absent, and the result of mkdir is not checked before the path is handed on.
        File file = new File(Environment.getExternalStorageDirectory(), "smartCall");
        if (!file.exists()) {
            file.mkdir();
        }
        String workPath = file.getAbsolutePath();
        return initNativeParam(vid, vkey, serverAddress, workPath);
    }

    /**
     * 需要在子线程调用
     *
     * @param vid           appid
     * @param vkey          key
     * @param serverAddress 服务器地址设置(IP:PORT)
     * @param workPath      工作目录
     * @return true 成功  false
     * @throws JfgException
     */
    @Override
    public boolean initNativeParam(String vid, String vkey, String serverAddress, String workPath) throws JfgException {
        // Compares the current thread's Looper with the main Looper. A match means the UI thread
        // is calling, so the call is refused before any state is touched.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Log.e(TAG, "This function run in the main Thread !!!");
            throw new JfgException("Please do not call this function in the main thread!!! ");
        }

        // All three values must be non-null and non-empty. Because this check runs before any
        // assignment, a rejected call leaves ADDR, vid and vkey as they were.
        if (TextUtils.isEmpty(vid) || TextUtils.isEmpty(vkey) || TextUtils.isEmpty(serverAddress)) {
            throw new JfgException("some param is null or \"\"");
        }
        if (!serverAddress.contains(":")) {
            throw new JfgException("Invalid ServerAddress,it must contains \":\"");
        }
        // Published to the global JfgConstants.ADDR before NativeInit runs, and it keeps this
        // value even if NativeInit returns false.
        JfgConstants.ADDR = serverAddress;
        this.vid = vid;
        this.vkey = vkey;
        // NativeInit receives the context, the shared callback holder, the work path, a fixed
        // PEM-format public key and the app id and key. Its boolean result replaces flag, so a
        // second init call can turn flag back to false.
        flag = JfgAppJni.NativeInit(ctx, jcb, workPath,
                "-----BEGIN PUBLIC KEY-----\nMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+buVKQrwIZsBdY67tg4AVCxlH\nyux50lVbLy61sprqsA4GA8/+B/oZnTNrnMJc/3d/4uTNy9Tpc9+VK7Bb7JI4iuE+\ntx3ufFfFsz722eqmySvRsy1zo5I5s9CJYOJCOr4Qclr0Sc68RS8nChXlCsGSne3r\ngaiD63d8yeq8YDOYSwIDAQAB\n-----END PUBLIC KEY-----",
                vid, vkey);
        return flag;
    }

    /**
     * Every call enters the class lock, so two threads racing on the first call cannot create two
     * instances. The null check runs only inside the lock.
     */
    public static JfgAppCmd getInstance() {
        synchronized (JfgAppCmd.class) {
            if (cmd == null) {
                cmd = new JfgAppCmd();
            }
        }
        return cmd;
    }

    /**
     * @param account account
     * @param type    账号类型
     *
     * @param lang lang
     * @return 未初始化时返回163，异常返回-1
     */
    @Override
    public int sendCheckCode(String account, int lang, int type) {
        // The init check comes before the account check. An uninitialized call with an empty
        // account therefore returns 163 instead of throwing. An empty account after init throws an
        // unchecked RuntimeException, not JfgException.
        if (!flag) return 163;
        if (TextUtils.isEmpty(account)) {
            throw new RuntimeException("account is null!");
        }
        int ret;
        try {
            // lang and type are forwarded unchanged. If the native symbol is missing, the
            // UnsatisfiedLinkError is caught and -1 is returned, the same pattern most wrappers
            // below follow.
            ret = JfgAppJni.SendCheckCode(account, lang, type);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: sendCheckCode");
            ret = -1;
        }
        return ret;
    }

    /**
     * 取应用签名，每两个字符之间插入":"
     */
    @NonNull
    private String getSignatures() {
        // JfgUtils supplies the app signing signature as a string. If it is null or empty, an
        // unchecked RuntimeException is thrown, and this propagates out of login and openLogin.
        String signatures = JfgUtils.getSignatures(ctx);
        if (TextUtils.isEmpty(signatures)) {
            throw new RuntimeException("Not signed in this apk !");
        }
        StringBuilder sb = new StringBuilder(signatures);
        // A colon goes after every pair of characters. Each insert lengthens the buffer by one, so
        // the index steps by 3. For "ABCDEF": i=2 gives "AB:CDEF", i=5 gives "AB:CD:EF", and i=8
        // is not less than the length 8, so the loop stops with no trailing colon.
        for (int i = 2; i < sb.length(); i += 3) {
            sb.insert(i, ":");
        }
        return sb.toString();
    }

    /**
     * @param lang    lang
     * @param account account
     * @param pwd     密码
     * @return 未初始化时返回163
     * @throws JfgException JfgException
     */
    @Override
    public int login(int lang, String account, String pwd) throws JfgException {
        // Order matters: a null or empty password throws first, then the signature is computed
        // (which can throw), and only then is the init flag checked. So an uninitialized call with
        // a bad password throws instead of returning 163. The account itself is not validated.
        if (TextUtils.isEmpty(pwd)) {
            throw new JfgException(" pwd is null or \"\" ");
        }
        String signatures = getSignatures();
        Log.v(TAG, "signatures: " + signatures);
        if (!flag) return 163;
        JfgNetUtils jfgNet = JfgNetUtils.getInstance(ctx);
        // The current network type and name come from JfgNetUtils. An empty string and the
        // colon-formatted signature are passed, and the final flag is fixed to false. No
        // UnsatisfiedLinkError is caught on this path.
        return JfgAppJni.UserLogin(account, pwd, jfgNet.getJfgNetType(), jfgNet.getNetName(), lang, "", signatures, false);
    }

    /**
     * Same sequence as the three-argument login, except the caller's boolean is passed as the
     * final UserLogin argument instead of false.
     */
    @Override
    public int login(int lang, String account, String pwd, boolean type) throws JfgException {
        if (TextUtils.isEmpty(pwd)) {
            throw new JfgException(" pwd is null or \"\" ");
        }
        String signatures = getSignatures();
        Log.v(TAG, "signatures: " + signatures);
        if (!flag) return 163;
        JfgNetUtils jfgNet = JfgNetUtils.getInstance(ctx);
        return JfgAppJni.UserLogin(account, pwd, jfgNet.getJfgNetType(), jfgNet.getNetName(), lang, "", signatures, type);
    }

    /**
     * 第三方账号登录
     *  @param lang lang
     * @param openid xx
     * @param token token
     * @param type 第三方类型
     * @return 未初始化时返回163
     * @throws JfgException
     */
    @Override
    public int openLogin(int lang, String openid, String token, int type) throws JfgException {
        // Both openid and token must be non-empty. The same pattern follows: signature, then the
        // flag check returning 163, then the native call with the current network info and the
        // caller's provider type.
        if (TextUtils.isEmpty(openid) || TextUtils.isEmpty(token)) {
            throw new JfgException("some param is Null !");
        }

        String signatures = getSignatures();
        if (!flag) return 163;
        JfgNetUtils jfgNet = JfgNetUtils.getInstance(ctx);
        return JfgAppJni.OpenLogin(openid, token, jfgNet.getJfgNetType(), jfgNet.getNetName(), lang, "", signatures, type);
    }

    /**
     * @param bottomTime       时间
     * @param feedbackContents 反馈内容
     * @param isHasLog         是否附带日志
     * @return r
     */
    @Override
    public int sendFeedback(long bottomTime, String feedbackContents, boolean isHasLog) {
        // No init check and no argument check. Contents and the log flag go straight to native,
        // with -1 only when the symbol cannot be linked.
        int ret;
        try {
            ret = JfgAppJni.SendFeedback(bottomTime, feedbackContents, isHasLog);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: sendFeedback");
            ret = -1;
        }
        return ret;
    }

    /**
     * @return sdk版本号
     */
    @Override
    public String getSdkVersion() {
        // The check is on emptiness, not on the null reference. If native returns null or "", the
        // next call asks native again. A non-empty value is cached and also pushed into jcb.
        if (TextUtils.isEmpty(sdkVersion)) {
            sdkVersion = JfgAppJni.GetSdkVersion();
            if (jcb != null) jcb.setSdkVersion(sdkVersion);
        }
        return sdkVersion;
    }

    @Override
    public int enableLog(boolean enable, String logPath) throws JfgException {
        // logPath is required only when enabling. enable=false with a null or empty path is
        // accepted, and it still passes the init check before reaching native.
        if (enable && TextUtils.isEmpty(logPath)) {
            throw new JfgException("logPath is empty");
        }
        if (!flag) return 163;

        int ret;
        try {
            ret = JfgAppJni.EnableLog(enable, logPath);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: EnableLog");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int logout() {
        int ret;
        try {
            // No init check, so this can be called in any state. The native status, or -1 on a
            // link failure, is returned.
            ret = JfgAppJni.UserLogout();
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: logout");
            ret = -1;
        }
        return ret;
    }

    /**
     * 释放jni
     */
    @Override
    public void releaseApi() {
        try {
            // A missing native symbol is only printed, so callers cannot tell from this method
            // whether the release ran.
            JfgAppJni.Release();
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: releaseApi");
        }
    }

    @Override
    public int refreshDevList() {
        int ret;
        try {
            ret = JfgAppJni.RefreshDevList();
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: refreshDevList");
            ret = -1;
        }
        return ret;
    }

    /**
     * @param account      手机获账号邮箱
     * @param newPass      新密码
     * @param checkCodeOld 验证码
     * @return 未初始化时返回163，异常返回-1
     */
    @Override
    public int resetPassword(String account, String newPass, String checkCodeOld) throws JfgException {
        // All three strings are required, and they are checked before the init flag. So empty
        // input throws even when the SDK is not initialized.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(newPass) || TextUtils.isEmpty(checkCodeOld)) {
            throw new JfgException("some param is Null !");
        }
        if (!flag) return 163;
        int ret;
        try {
            ret = JfgAppJni.ResetPass(account, newPass, checkCodeOld);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: resetPassword");
            ret = -1;
        }
        return ret;
    }

    /**
     * @param lang    语言
     * @param account 手机或邮箱
     * @param pwd     密码
     * @param type    类型
     * @param code    验证码
     * @return 未初始化时返回163，异常返回-1
     */
    @Override
    public int register(int lang, String account, String pwd, int type, String code) throws JfgException {
        // Only account and password are required. The verification code and type are forwarded
        // without checks, so code may be null or empty.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            throw new JfgException("some param is Null !");
        }
        if (!flag) return 163;
        int ret;
        try {
            ret = JfgAppJni.UserRegister(lang, account, pwd, type, code);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: register");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int getAccount() {
        int ret;
        try {
            // Returns only the native status int. No account object is produced by this method.
            ret = JfgAppJni.GetAccount();
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: getAccount");
            ret = -1;
        }
        return ret;
    }

    /**
     * @param account 账号信息
     * @return -1 异常
     */
    @Override
    public int setAccount(JFGAccount account) throws JfgException {
        // A null account is rejected. The fields inside JFGAccount are passed to native without
        // checks.
        if (account == null) {
            throw new JfgException("account is Null");
        }
        int ret;
        try {
            ret = JfgAppJni.SetAccount(account);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: setAccount");
            ret = -1;
        }
        return ret;
    }

    /**
     * @param isHd    是否是高清
     * @param bitmapAsyncTask 异步图片加载
     */
    @Override
    public void screenshot(boolean isHd, CallBack<Bitmap> bitmapAsyncTask) {
        // This overload calls native directly, without the UnsatisfiedLinkError guard, and reports
        // through the callback on the calling thread. A null or empty byte array triggers
        // onFailure. Otherwise the bytes are decoded with videoWidth and videoHeight, which must
        // already match the frame size.
        byte[] src = JfgAppJni.TakeSnapShot(isHd);
        if (src == null || src.length == 0) {
            bitmapAsyncTask.onFailure("screenshot failure!");
            return;
        }
        bitmapAsyncTask.onSucceed(JfgUtils.byte2bitmap(videoWidth, videoHeight, src));
    }

    /**
     * @param isHd 是否是高清模式
     * @return 相应的图片,异常时为空
     */
    @Override
    public byte[] screenshot(boolean isHd) {
        byte[] src;
        try {
            // Returns the raw snapshot bytes. The result is null both when native returns null and
            // when the library is not linked, so callers must check for null.
            src = JfgAppJni.TakeSnapShot(isHd);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: screenshot");
            src = null;
        }
        return src;
    }

    /**
     * @param mute_video  是否屏蔽视频
     * @param isClose_mic 是否开启自己Mic,是否静音自己端
     * @param isClose_spk 是否静音看方端
     */
    @Override
    public int setAudio(boolean mute_video, boolean isClose_mic, boolean isClose_spk) {
        // The three booleans go straight to native. There is no init check and no link-error
        // handling.
        return JfgAppJni.SetAudio(mute_video, isClose_mic, isClose_spk);
    }

    /**
     * 拨打视频电话
     *
     * @param url 拨打的url
     * @return
     */
    @Override
    public int playVideo(String url) throws JfgException {
        // Rejects a null or empty url. The native call's status is returned directly, and a link
        // error would propagate to the caller.
        if (TextUtils.isEmpty(url)) {
            throw new JfgException("cid is Null !");
        }
        return JfgAppJni.PlayVideo(url);
    }

    /**
     * @param account account
     * @param oldpass oldpass
     * @param newpass newpass
     * @return -1 异常
     */
    @Override
    public int changePassword(String account, String oldpass, String newpass) throws JfgException {
        // All three strings must be non-empty. There is no init check, so an uninitialized call
        // reaches native.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(oldpass) || TextUtils.isEmpty(newpass)) {
            throw new JfgException("some param is Null !");
        }
        int ret;
        try {
            ret = JfgAppJni.ChangePass(account, oldpass, newpass);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: changePassword");
            ret = -1;
        }
        return ret;
    }

    /**
     * 切换录播阶段
     *  @param bReal 是否是观看直播视频，true 实时视频 false 录播视频
     * @param time
     */
    @Override
    public int switchVideoMode(boolean bReal, long time) {
        int ret;
        try {
            // bReal true selects live video and false selects recorded playback. time is forwarded
            // unchanged for native to interpret.
            ret = JfgAppJni.SwitchVideoMode(bReal, time);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: switchVideoMode");
            ret = -1;
        }
        return ret;
    }

    /**
     * 停止
     *
     * @param uuid url
     * @return
     */
    @Override
    public int stopPlay(String uuid) throws JfgException {
        // The uuid identifies the peer passed to DisconnectPeer, and it must be non-empty.
        if (TextUtils.isEmpty(uuid)) {
            throw new JfgException("uuid is Null !");
        }
        int ret;
        try {
            ret = JfgAppJni.DisconnectPeer(uuid);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: stopPlay");
            ret = -1;
        }
        return ret;
    }

    /**
     * @param cid          设备 cid
     * @return
     */
    @Override
    public int getVideoList(String cid) throws JfgException {
        // Requires a non-empty device cid and returns the native status.
        if (TextUtils.isEmpty(cid)) {
            throw new JfgException("cid is Null !");
        }
        int ret;
        try {
            ret = JfgAppJni.GetVideoList(cid);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: getVideoList");
            ret = -1;
        }
        return ret;
    }

    /**
     * 绑定设备
     *
     * @param cid      cid
     * @param code     String
     * @param sn       String
     * @param insuffer int
     * @return CallBack errcode
     */
    @Override
    public int bindDevice(String cid, String code, String sn, int insuffer) throws JfgException {
        // cid, code and sn must all be non-empty. insuffer is forwarded without range checks.
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(code) || TextUtils.isEmpty(sn)) {
            throw new JfgException("some param is Null !");
        }
        int ret;
        try {
            ret = JfgAppJni.BindDev(cid, code, sn, insuffer);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: bindDevice");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int enableRenderLocalView(boolean enable, View view) throws JfgException {
        // A view is needed only when turning local rendering on. Turning it off with a null view
        // is allowed.
        if (enable && view == null) {
            throw new JfgException("view is Null !");
        }
        int ret;
        try {
            ret = JfgAppJni.EnableRenderLocalView(enable, view);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: enableRenderLocalView");
            ret = -1;
        }
        return ret;
    }

    /**
     * 渲染多个视频画面
     * @param enable enable
     * @param opeer opeer
     * @param view view
     * @param videoPoint videoPoint
     * @return -1，异常
     * @throws JfgException J
     */
    @Override
    public int enableRenderMultiRemoteView(boolean enable, int opeer, View view, JFGVideoRect videoPoint) throws JfgException {
        // As with the local view, the view is required only when enabling. opeer and videoPoint
        // are forwarded unchecked, so videoPoint may be null.
        if (enable && view == null) {
            throw new JfgException("view is Null !");
        }
        int ret;
        try {
            ret = JfgAppJni.EnableRenderMultiRemoteView(enable, opeer, view, videoPoint);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: enableRenderMultiRemoteView");
            ret = -1;
        }
        return ret;
    }

    /**
     * Same rule as the other render toggles: a null view throws only when enable is true.
     */
    @Override
    public int enableRenderSingleRemoteView(boolean enable, View view) throws JfgException {
        if (enable && view == null) {
            throw new JfgException("view is Null !");
        }
        int ret;
        try {
             ret = JfgAppJni.EnableRenderSingleRemoteView(enable, view);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: enableRenderSingleRemoteView");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int playHistoryVideo(String cid, long milliseconds) throws JfgException {
        // cid must be non-empty. The millisecond position is forwarded as given.
        if (TextUtils.isEmpty(cid)) {
            throw new JfgException("cid is Null !");
        }
        int ret;
        try {
            ret = JfgAppJni.PlayHistoryVideo(cid, milliseconds);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: playHistoryVideo");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int sendLocalMessage(String addr, short port, byte[] msg) throws JfgException {
        // Only addr is checked. port is a signed short (-32768 to 32767), so a caller with a port
        // such as 50000 passes (short)50000, which is -15536, and that signed value is what native
        // receives. msg is not checked.
        if (TextUtils.isEmpty(addr)) {
            throw new JfgException("ip is Null !");
        }
        int ret;
        try {
            ret = JfgAppJni.SendLocalMessage(addr, port, msg);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: sendLocalMessage");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int robotTransmitMsg(RobotMsg msg) throws JfgException {
        // A null RobotMsg throws. Otherwise the message object goes to native as is.
        if (msg == null) {
            throw new JfgException("RobotMsg is Null !");
        }
        int ret;
        try {
            ret = JfgAppJni.RobotTransmitMsg(msg);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: robotTransmitMsg");
            ret = -1;
        }
        return ret;
    }

    @Override
    public long robotSetData(String dstid, ArrayList<JFGDPMsg> msg) throws JfgException {
        // Only a null dstid is rejected, so an empty string passes, unlike the TextUtils checks
        // elsewhere. The JFGDPMsg list is not checked. The native long result is returned, or -1L
        // on a link failure.
        if (dstid == null) {
            throw new JfgException("peer is Null !");
        }
        long version;
        try {
            version = JfgAppJni.RobotSetData(dstid, msg);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: robotSetData");
            version = -1L;
        }
        return version;
    }

    @Override
    public long robotGetData(String dst_did, ArrayList<JFGDPMsg> params, int limit, boolean isAsc, int timeout) throws JfgException {
        // dst_did must be non-null. limit, the sort order isAsc and timeout go to native
        // unchanged, and the long result comes back as is.
        if (dst_did == null) {
            throw new JfgException("peer is Null !");
        }
        long version;
        try {
            version = JfgAppJni.RobotGetData(dst_did, params, limit, isAsc, timeout);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: robotGetData");
            version = -1L;
        }
        return version;
    }
    @Override
    public long robotDelData(String dst_did, ArrayList<JFGDPMsg> params,int timeout) throws JfgException {
        // Same null check as the other robot calls. params and timeout are forwarded without
        // checks.
        if (dst_did == null) {
            throw new JfgException("peer is Null !");
        }
        long version;
        try {
            version = JfgAppJni.RobotDelData(dst_did, params, timeout);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: robotDelData");
            version = -1L;
        }
        return version;
    }

    @Override
    public int putFileToCloud(String dstFile, String locFile) throws JfgException {
        // Each path is checked separately, so the exception message tells which one was empty.
        if(TextUtils.isEmpty(dstFile))throw new JfgException("remoteUrl is Null !");
        if(TextUtils.isEmpty(locFile))throw new JfgException("localFilePath is Null !");
        int ret;
        try {
            ret = JfgAppJni.PutFileToCloud(dstFile, locFile);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: putFileToCloud");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int unBindDevice(String cid) throws JfgException {
        // A non-empty cid is required before UnbindDev is called.
        if (TextUtils.isEmpty(cid)) throw new JfgException("cid is Null !");

        int ret;
        try {
            ret = JfgAppJni.UnbindDev(cid);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: UnbindDev");
            ret = -1;
        }
        return ret;
    }
    @Override
    public long robotCountData(String dst_did, long[] ids, int timeout) throws JfgException {
        if (dst_did == null) {
            throw new JfgException("peer is Null !");
        }
        if (ids == null) {
            throw new JfgException("dpIDs is Null !");
        }
        long version;
        try {
            version = JfgAppJni.RobotCountData(dst_did, ids, timeout);
        }catch (UnsatisfiedLinkError e) {
            System.out.println("err: robotCountData");
            version = -1L;
        }
        return version;
    }
    @Override
    public long robotCountDataClear(String dst_did, long[] ids, int timeout) throws JfgException {
        if(dst_did == null)throw new JfgException("peer is Null !");
        if(ids == null)throw new JfgException("dpIDs is Null !");

        long version;
        try {
            version = JfgAppJni.RobotCountDataClear(dst_did,ids,timeout);
        }catch (UnsatisfiedLinkError e) {
            System.out.println("err: robotCountDataClear");
            version = -1L;
        }
        return version;
    }

    @Override
    public long robotGetDataEx(String dst_did, boolean isAsc, long version, long[] dpids, int timeout) throws JfgException {
        if(dst_did == null)throw new JfgException("peer is Null !");
        if(dpids == null)throw new JfgException("dpIDs is Null !");
        long ver;
        try {
            ver = JfgAppJni.RobotGetDataEx(dst_did,isAsc,version,dpids,timeout);
        }catch (UnsatisfiedLinkError e) {
            System.out.println("err: RobotGetDataEx");
            ver = -1L;
        }
        return ver;
    }

    @Override
    public void reportEnvChange(int env) {
        // Does nothing before init. Trace from the start, with isOnTop true: env 1 sets it false
        // and reports 1; env 0 sets it true and reports 0; a second env 0 finds it true and breaks
        // without reporting. env 1 is reported every time. Any other value is reported and leaves
        // isOnTop unchanged.
        if (!flag) return;
        switch (env) {
            case 0:
                if (isOnTop) break;
                isOnTop = true;
                JfgAppJni.ReportEnvChange(env);
                break;
            case 1:
                isOnTop = false;
                JfgAppJni.ReportEnvChange(env);
                break;
            default:
                JfgAppJni.ReportEnvChange(env);
                break;
        }
    }

    @Override
    public String getSignedCloudUrl(int ossType, String cloudPath) throws JfgException {
        // Only a null path is rejected, so an empty path reaches native. The signed URL string
        // comes straight from native, with no link-error handling.
        if (cloudPath == null) {
            throw new JfgException("url is null");
        }
        return JfgAppJni.GetSignedCloudUrl(ossType, cloudPath);
    }

    @Override
    public int verifySMS(String account, String sms, String seq) throws JfgException {
        // All three values must be non-empty. After that, the call returns 163 if init has not
        // succeeded.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(sms) || TextUtils.isEmpty(seq)) {
            throw new JfgException("some param is null !");
        }
        if (!flag) return 163;
        int ret;
        try {
            ret = JfgAppJni.VerifySMS(account, sms, seq);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: verifySMS");
            ret = -1;
        }
        return ret;
    }

    /**
     * 获取好友列表
     */
    @Override
    public int getFriendList() {
        // No arguments and no init check. The native status, or -1, is returned.
        int ret;
        try {
            ret = JfgAppJni.GetFriendList();
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: getFriendList");
            ret = -1;
        }
        return ret;
    }

    /**
     * 获取好友请求列表
     */
    @Override
    public int getFriendRequestList() {
        // Same pattern as getFriendList: a direct native call with a -1 fallback.
        int ret;
        try {
            ret = JfgAppJni.GetFriendRequestList();
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: getFriendRequestList");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int addFriend(String targetAccount, String postscript) throws JfgException{
        if (TextUtils.isEmpty(targetAccount)) {
            throw new JfgException("targetAccount is null !");
        }
        int ret;
        try {
            ret = JfgAppJni.AddFriend(targetAccount, postscript);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: addFriend");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int delFriend(String targetAccount) throws JfgException {
        if (TextUtils.isEmpty(targetAccount)) {
            throw new JfgException("targetAccount is null !");
        }
        int ret;
        try {
            ret = JfgAppJni.DelFriend(targetAccount);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: DelFriend");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int consentAddFriend(String targetAccount) throws JfgException {
        if (TextUtils.isEmpty(targetAccount)) {
            throw new JfgException("targetAccount is null !");
        }
        int ret;
        try {
            ret = JfgAppJni.ConsentAddFriend(targetAccount);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: DelFriend");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int setFriendMarkName(String targetAccount, String markName) throws JfgException {
        if (TextUtils.isEmpty(targetAccount) || TextUtils.isEmpty(markName)) {
            throw new JfgException("some param is null !");
        }
        int ret;
        try {
            ret = JfgAppJni.SetFriendMarkName(targetAccount, markName);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: SetFriendMarkName");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int getFriendInfo(String targetAccount) throws JfgException {
        if (TextUtils.isEmpty(targetAccount)) {
            throw new JfgException("targetAccount is null !");
        }
        int ret;
        try {
            ret = JfgAppJni.GetFriendInfo(targetAccount);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: GetFriendInfo");
            ret = -1;
        }
        return ret;
    }

    /**
     * 获取反馈问题列表
     */
    @Override
    public int getFeedbackList() {
        // Direct native call with no arguments and a -1 fallback.
        int ret;
        try {
            ret = JfgAppJni.GetFeedbackList();
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: GetFeedbackList");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int checkFriendAccount(String targetAccount) throws JfgException {
        if (TextUtils.isEmpty(targetAccount)) {
            throw new JfgException("some param is null !");
        }
        int ret;
        try {
            ret = JfgAppJni.CheckFriendAccount(targetAccount);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: CheckFriendAccount");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int shareDevice(String cid, String accountList) throws JfgException {
        if (TextUtils.isEmpty(accountList) || TextUtils.isEmpty(cid)) {
            throw new JfgException("some param is null !");
        }
        int ret;
        try {
            ret = JfgAppJni.ShareDevice(cid, accountList);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: ShareDevice");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int unShareDevice(String cid, String accountList) throws JfgException {
        if (TextUtils.isEmpty(accountList) || TextUtils.isEmpty(cid)) {
            throw new JfgException("some param is null !");
        }
        int ret;
        try {
            ret = JfgAppJni.UnShareDevice(cid, accountList);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: UnShareDevice");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int getShareList(ArrayList<String> cids) {
        int ret;
        try {
            ret = JfgAppJni.GetShareList(cids);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: GetShareList");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int getUnShareListByCid(String cid) throws JfgException {
        if (TextUtils.isEmpty(cid)) {
            throw new JfgException("some param is null !");
        }
        int ret;
        try {
            ret = JfgAppJni.GetUnShareListByCid(cid);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: GetUnShareListByCid");
            ret = -1;
        }
        return ret;
    }

    @Override
    public String getHash(String account, String ts) throws JfgException {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(ts)) {
            throw new JfgException("some param is null !");
        }
        return JfgAppJni.GetHash(account, ts);
    }

    @Override
    public int forgetPassByEmail(int lang, String account) throws JfgException {
        if (!flag) {
            return 163;
        }

        int ret;
        try {
            ret = JfgAppJni.ForgetPassByEmail(lang, account);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: ForgetPassByEmail");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int httpPostFile(String localPath, String url) throws JfgException {
        if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(url)) {
            throw new JfgException("some param is null !");
        }
        int ret;
        try {
            ret = JfgAppJni.HttpPostFile(localPath, url);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: HttpPostFile");
            ret = -1;
        }
        return ret;
    }

    @Override
    public long updateAccountPortrait(String filePath) throws JfgException {
        if (TextUtils.isEmpty(filePath)) {
            throw new JfgException("some param is null !");
        }
        long ret;
        try {
            ret = JfgAppJni.UpdateAccountPortrait(filePath);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: UpdateAccountPortrait");
            ret = -1L;
        }
        return ret;
    }

    @Override
    public int setAliasByCid(String cid, String alias) throws JfgException {
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(alias)) {
            throw new JfgException("some param is null !");
        }
        int ret;
        try {
            ret = JfgAppJni.SetAliasByCid(cid, alias);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: SetAliasByCid");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int setPwdWithBindAccount(String pwd, int type, String internationCode) throws JfgException {
        if (TextUtils.isEmpty(pwd)) {
            throw new JfgException("pwd is null ");
        }

        if (TextUtils.isEmpty(internationCode)) {
            internationCode = "";
        }
        int ret;
        try {
            ret = JfgAppJni.SetPwdWithBindAccount(pwd, type, internationCode);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: setPwdWithBindAccount");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int checkAccountRegState(String account) throws JfgException {
        if (TextUtils.isEmpty(account)) {
            throw new JfgException("account is null ");
        }
        int ret;
        try {
            ret = JfgAppJni.CheckAccountRegState(account);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: checkAccountRegState");
            ret = -1;
        }
        return ret;
    }

    @Override
    public int delAddFriendMsg(String account) throws JfgException {
        if (TextUtils.isEmpty(account)) {
            throw new JfgException("account is null ");
        }
        int ret;
        try {
            ret = JfgAppJni.DelAddFriendMsg(account);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: delAddFriendMsg");
            ret = -1;
        }
        return ret;
    }

    @Override
    public long robotGetDataByTime(String deviceId, ArrayList<JFGDPMsg> params, int timeout) throws JfgException {
        long ver = -1;
        try {
            ver = JfgAppJni.RobotGetDataByTime(deviceId, params, timeout);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: robotGetDataByTime");
        }
        return ver;
    }

    @Override
    public long robotSetDataByTime(String deviceId, ArrayList<JFGDPMsg> params) throws JfgException {
        long ver = -1;
        try {
            ver = JfgAppJni.RobotSetDataByTime(deviceId, params);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: RobotSetDataByTime");
        }
        return ver;
    }

    @Override
    public long checkDevVersion(int netType, String cid, String lang) throws JfgException {
        if (TextUtils.isEmpty(cid)) {
            throw new JfgException("cid is null");
        }
        if (TextUtils.isEmpty(lang)) {
            throw new JfgException("version is null");
        }
        long ver = -1L;
        try {
            ver = JfgAppJni.CheckDevVersion(netType, cid, lang);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: CheckDevVersion");
        }
        return ver;
    }

    @Override
    public long getVideoShareUrl(String cid, String vid, int time, int lang) throws JfgException {
        long ver = -1L;
        try {
            ver = JfgAppJni.GetVideoShareUrl(cid, vid, time, lang);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: GetVideoShareUrl");
        }
        return ver;
    }

    @Override
    public int SendForwardData(byte[] data) {
        return JfgAppJni.SendForwardData(data);
    }

    @Override
    public int multiShareDevices(String[] cidList, String[] targetAccountList) throws JfgException {
        if (cidList == null || targetAccountList == null || cidList.length == 0 || targetAccountList.length == 0) {
            throw new JfgException("same param is null");
        }
        int ver = -1;
        try {
            ver = JfgAppJni.MultiShareDevices(cidList, targetAccountList);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: MultiShareDevices");
        }
        return ver;
    }

    @Override
    public int checkClientVersion(String vid) throws JfgException {
        if (TextUtils.isEmpty(vid)) {
            throw new JfgException("vid is empty !");
        }
        int ver = -1;
        try {
            ver = JfgAppJni.CheckClientVersion(vid);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: CheckClientVersion");
        }
        return ver;
    }

    @Override
    public long robotGetMultiData(HashMap<String, JFGDPMsg[]> map, int count, boolean sort, int timeout) throws JfgException {
        if (map == null) {
            throw new JfgException("map is null !");
        }
        long ver = -1;
        try {
            ver = JfgAppJni.RobotGetMultiData(map, count, sort, timeout);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: RobotGetMultiData");
        }
        return ver;
    }

    @Override
    public long robotCountMultiData(HashMap<String, long[]> map, boolean all, int timeout) throws JfgException {
        if (map == null) {
            throw new JfgException("map is null !");
        }
        long ver = -1;
        try {
            ver = JfgAppJni.RobotCountMultiData(map, all, timeout);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: RobotCountMultiData");
        }
        return ver;
    }

    @Override
    public void resetLog() {
        try {
            JfgAppJni.ResetLog();
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: ResetLog");
        }
    }

    @Override
    public void countADClick(int language, String versionName, String url) throws JfgException {
        if (url == null || versionName == null) {
            throw new JfgException("version or url is empty !");
        }
        try {
            JfgAppJni.CountADClick(language, versionName, url);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: CountADClick");
        }
    }

    @Override
    public int GetAdPolicy(int language, String versionName, String resolution) throws JfgException {
        if (versionName == null || resolution == null) {
            throw new JfgException("versionName or resolution is null!!");
        }
        int ver = -1;
        try {
            ver = JfgAppJni.GetAdPolicy(language, versionName, resolution);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: GetAdPolicy");
        }
        return ver;
    }

    @Override
    public int setPushToken(String accountToken, String jgToken, int language) throws JfgException {
        if (accountToken == null) {
            throw new JfgException("token is null!!");
        }
        int ver = -1;
        try {
            ver = JfgAppJni.SetPushToken(accountToken, jgToken, language);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: SetPushToken");
        }
        return ver;
    }

    @Override
    public int CheckTagDeviceVersion(String cid) throws JfgException {
        if (cid == null) {
            throw new JfgException("token is null!!");
        }
        int ver = -1;
        try {
            ver = JfgAppJni.CheckTagDeviceVersion(cid);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: CheckTagDeviceVersion");
        }
        return ver;
    }

    @Override
    public long sendUniservalDataSeq(int cmd, byte[] data) throws JfgException {
        if (!flag) {
            throw new JfgException("sdk is not inited !");
        }
        if (data == null) {
            throw new JfgException("data is null !");
        }
        long ver = -1;
        try {
            ver = JfgAppJni.SendUniversalDataSeq(cmd, data);
        } catch (UnsatisfiedLinkError e) {
            System.out.println("err: SendUniversalDataSeq");
        }
        return ver;
    }


}
