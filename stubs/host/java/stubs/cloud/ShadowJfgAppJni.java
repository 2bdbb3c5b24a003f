package stubs.cloud;

import com.talririo.entity.jniCall.JFGAccount;
import com.talririo.entity.jniCall.JFGDPMsg;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

/**
 * Stand-in for the camera SDK's native library libjfgsdk (the camera cloud server and the cameras),
 * which can't be had: a Robolectric shadow of JfgAppJni's natives, listed in robolectric.properties,
 * that hands each call to the plain model in {@link Cloud}. Only the natives the app's jobs reach
 * are here; any other native returns 0 or null under Robolectric.
 * <p>
 * Parameters are named for what JfgAppCmd passes, which for several natives is not what the native's
 * own parameter names say.
 */
@Implements(className = "com.talririo.jfgapp.jni.JfgAppJni", isInAndroidSdk = false)
public class ShadowJfgAppJni {

    /** JfgAppCmd passes its Context first and the JfgAppCallBack second; either may be the callback. */
    @Implementation
    public static boolean NativeInit(Object first, Object second, String workPath, String publicKey,
                                     String vid, String vkey) {
        return Cloud.init(first, second, workPath);
    }

    @Implementation
    public static int EnableLog(boolean open, String dir) {
        return Cloud.enableLog(open, dir);
    }

    @Implementation
    public static String GetSdkVersion() {
        return "stand-in 1.0";
    }

    @Implementation
    public static int UserLogin(String account, String password, int netType, String netName, int lang,
                                String appId, String signature, boolean login) {
        return Cloud.get().login(account, password, signature);
    }

    @Implementation
    public static int UserLogout() {
        return Cloud.get().logout();
    }

    @Implementation
    public static int SendCheckCode(String account, int lang, int smsType) {
        return Cloud.get().sendCheckCode(account, smsType);
    }

    @Implementation
    public static int VerifySMS(String account, String code, String token) {
        return Cloud.get().verifySms(account, code, token);
    }

    /** kind is 0 for a phone account (token from a verified SMS code), 1 for an e-mail account. */
    @Implementation
    public static int UserRegister(int lang, String account, String password, int kind, String token) {
        return Cloud.get().register(account, password, kind, token);
    }

    @Implementation
    public static int ResetPass(String account, String newPassword, String token) {
        return Cloud.get().resetPassword(account, newPassword, token);
    }

    @Implementation
    public static int ChangePass(String account, String oldPassword, String newPassword) {
        return Cloud.get().changePassword(account, oldPassword, newPassword);
    }

    @Implementation
    public static int ForgetPassByEmail(int lang, String email) {
        return Cloud.get().forgetPassByEmail(email);
    }

    @Implementation
    public static int GetAccount() {
        return Cloud.get().getAccount();
    }

    @Implementation
    public static int SetAccount(JFGAccount account) {
        return Cloud.get().setAccount(account);
    }

    @Implementation
    public static int RefreshDevList() {
        return Cloud.get().refreshDevList();
    }

    @Implementation
    public static int BindDev(String cid, String bindCode, String mac, int force) {
        return Cloud.get().bindDev(cid, bindCode, mac, force);
    }

    @Implementation
    public static int UnbindDev(String cid) {
        return Cloud.get().unbindDev(cid);
    }

    @Implementation
    public static int SetAliasByCid(String cid, String alias) {
        return Cloud.get().setAlias(cid, alias);
    }

    @Implementation
    public static int SendLocalMessage(String ip, short port, byte[] data) {
        return Cloud.get().sendLocalMessage(ip, port, data);
    }

    @Implementation
    public static int GetShareList(ArrayList<String> cids) {
        return Cloud.get().getShareList(cids);
    }

    @Implementation
    public static int ShareDevice(String cid, String account) {
        return Cloud.get().shareDevice(cid, account);
    }

    @Implementation
    public static int UnShareDevice(String cid, String account) {
        return Cloud.get().unShareDevice(cid, account);
    }

    @Implementation
    public static long RobotGetData(String cid, ArrayList<JFGDPMsg> params, int limit, boolean asc, int idType) {
        return Cloud.get().robotGetData(cid, params, limit, asc);
    }

    @Implementation
    public static long RobotSetData(String cid, ArrayList<JFGDPMsg> msgList) {
        return Cloud.get().robotSetData(cid, msgList);
    }

    @Implementation
    public static long RobotDelData(String cid, ArrayList<JFGDPMsg> params, int idType) {
        return Cloud.get().robotDelData(cid, params);
    }

    @Implementation
    public static int PlayVideo(String cid) {
        return Cloud.get().playVideo(cid);
    }

    /** time is a recording's begin time in seconds, as JFGVideo.beginTime gives it. */
    @Implementation
    public static int PlayHistoryVideo(String cid, long time) {
        return Cloud.get().playHistoryVideo(cid, time);
    }

    @Implementation
    public static int DisconnectPeer(String cid) {
        return Cloud.get().disconnectPeer(cid);
    }

    @Implementation
    public static int SwitchVideoMode(boolean live, long time) {
        return 0;
    }

    @Implementation
    public static int GetVideoList(String cid) {
        return Cloud.get().getVideoList(cid);
    }

    @Implementation
    public static int EnableRenderSingleRemoteView(boolean enable, Object view) {
        return 0;
    }

    /** The screens call it once for the phone's side (local true) and once for the camera's. */
    @Implementation
    public static int SetAudio(boolean local, boolean mic, boolean speaker) {
        return Cloud.get().setAudio(local, mic, speaker);
    }

    @Implementation
    public static byte[] TakeSnapShot(boolean saveToLocal) {
        return Cloud.get().takeSnapShot();
    }

    @Implementation
    public static String GetSignedCloudUrl(int type, String path) {
        return Cloud.get().signedUrl(type, path);
    }
}
