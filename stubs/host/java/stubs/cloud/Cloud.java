package stubs.cloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.talririo.constants.JfgConstants;
import com.talririo.entity.jniCall.JFGAccount;
import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.entity.jniCall.JFGDPMsgRet;
import com.talririo.entity.jniCall.JFGDevBaseValue;
import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.JFGDoorBellCaller;
import com.talririo.entity.jniCall.JFGFriendAccount;
import com.talririo.entity.jniCall.JFGHistoryVideo;
import com.talririo.entity.jniCall.JFGMsgVideoDisconn;
import com.talririo.entity.jniCall.JFGMsgVideoResolution;
import com.talririo.entity.jniCall.JFGMsgVideoRtcp;
import com.talririo.entity.jniCall.JFGResult;
import com.talririo.entity.jniCall.JFGShareListInfo;
import com.talririo.entity.jniCall.JFGVideo;
import com.talririo.entity.jniCall.RobotoGetDataRsp;
import com.talririo.jfgapp.interfases.AppCallBack;
import com.talririo.udpMsgPack.JfgUdpMsg;
import com.talririo.utils.JfgMsgPackUtils;

import org.msgpack.MessagePack;
import org.msgpack.type.Value;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;

/**
 * Stand-in for the camera SDK's native library libjfgsdk, which stands for the camera cloud server
 * and the cameras and can't be had. It is a plain model of the cloud (accounts, SMS codes, devices
 * and who owns or shares them, data points with versions, recordings, alarm pictures) and of its
 * cameras ({@link Camera}). {@link ShadowJfgAppJni} hands the natives of JfgAppJni to it. Each call
 * returns at once; its callbacks go afterwards, from the cloud's own thread, to the AppCallBack that
 * NativeInit received.
 * <p>
 * Which cameras exist is set by the run: the system property
 * {@code cloud.cameras=<cid>:<hotspot ssid>[:<pid>],...} and {@link #addCamera}. None is bound to an
 * account until a user binds it. A camera answers the app's LAN messages while the phone's Wi-Fi
 * (WifiManager's connection info) is the camera's hotspot, or, once the camera has joined a Wi-Fi,
 * that Wi-Fi. The public methods below the natives are the run's and the tests' side: they read the
 * SMS codes and make the cameras act.
 */
public final class Cloud {
    static final int OK = 0;
    /** A refusal the app shows only as a general failure: no such device, not the account's, no such recording or code. */
    static final int REFUSED = 1;
    static final int VIDEO_DEVICE_OFFLINE = 101, VIDEO_APP_OFFLINE = 103;
    static final int BAD_SIGNATURE = 160, WRONG_PASSWORD = 161;
    static final int WRONG_CODE = 180, CODE_EXPIRED = 181, NOT_REGISTERED = 182, ALREADY_REGISTERED = 183;
    static final int PHONE_REGISTERED = 186, BAD_PHONE = 188, BAD_MAIL = 189, NO_ACCOUNT = 190, TOO_MANY_CODES = 192;
    static final int BOUND_TO_OTHER = 204;
    static final int SHARE_NO_ACCOUNT = 220, SHARE_ALREADY = 221, SHARE_SELF = 222, SHARE_NOT_OWNER = 223;
    static final long CODE_LIFETIME = 5 * 60_000, CODE_WINDOW = 10 * 60_000;
    static final int CODES_PER_WINDOW = 3;
    /** How long a camera takes to format its SD card. */
    static final long FORMAT_TIME = 500;
    static final int RECORD_ON_MOTION_SECONDS = 30;

    // what NativeInit and EnableLog set: the library's own state, kept across reset()
    private static volatile AppCallBack callBack;
    private static File logFile;
    private static Cloud cloud;

    private static final class Account {
        String name, password, alias = "", email = "", phone = "";
    }

    private static final class Sms {
        String account, code, token;
        int type;
        long sent;
        boolean verified, used;
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final ArrayList<Sms> codes = new ArrayList<>();
    private final Map<String, Camera> cameras = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "cloud");
        t.setDaemon(true);
        return t;
    });
    private String session;
    private long clockOffset, seq;

    // the one video stream: its camera, when it started, the camera time it shows (0 live)
    private Camera stream;
    private long streamStart, streamFrom, received;
    private ScheduledFuture<?> rtcp;
    // the sound of a call: whether the phone's and the camera's mic and speaker are on
    private boolean phoneMic, phoneSpeaker, cameraMic, cameraSpeaker;

    public static synchronized Cloud get() {
        if (cloud == null) cloud = new Cloud();
        return cloud;
    }

    /** A new, empty cloud with the cameras that cloud.cameras names; nothing is bound, nobody logged in. */
    public static synchronized void reset() {
        if (cloud != null) cloud.worker.shutdownNow();
        cloud = null;
        get();
    }

    private Cloud() {
        String list = System.getProperty("cloud.cameras", "").trim();
        for (String item : list.isEmpty() ? new String[0] : list.split(",")) {
            String[] f = item.trim().split(":");
            addCamera(f[0], f[1], f.length > 2 ? Integer.parseInt(f[2]) : 0);
        }
    }

    // ---- natives ----

    static boolean init(Object first, Object second, String workPath) {
        callBack = first instanceof AppCallBack ? (AppCallBack) first
                : second instanceof AppCallBack ? (AppCallBack) second : null;
        get().log("init " + workPath + " callback " + callBack);
        return callBack != null;
    }

    static synchronized int enableLog(boolean open, String dir) {
        logFile = open ? new File(dir, "smartCall_t.txt") : null;
        get().log("log on");
        return OK;
    }

    synchronized int login(String account, String password, String signature) {
        Account a = accounts.get(account);
        int code = signature == null || signature.isEmpty() ? BAD_SIGNATURE
                : a == null ? NOT_REGISTERED : !a.password.equals(password) ? WRONG_PASSWORD : OK;
        log("login " + account + " -> " + code);
        later(cb -> cb.OnResult(new JFGResult(2, code)));
        if (code == OK) {
            session = account;
            later(cb -> cb.OnlineStatus(true));
        }
        return OK;
    }

    synchronized int logout() {
        log("logout " + session);
        session = null;
        stopStream();
        later(cb -> cb.OnlineStatus(false));
        return OK;
    }

    synchronized int sendCheckCode(String account, int smsType) {
        boolean registered = accounts.containsKey(account);
        int recent = 0;
        for (Sms s : codes) {
            if (s.account.equals(account) && now() - s.sent < CODE_WINDOW) recent++;
        }
        int error = !account.matches("\\+?\\d{6,15}") ? BAD_PHONE
                : smsType == 0 && registered ? PHONE_REGISTERED
                : smsType != 0 && !registered ? NO_ACCOUNT
                : recent >= CODES_PER_WINDOW ? TOO_MANY_CODES : OK;
        String token = "";
        if (error == OK) {
            Sms s = new Sms();
            s.account = account;
            s.type = smsType;
            s.sent = now();
            s.code = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
            s.token = Long.toHexString(random.nextLong());
            codes.add(s);
            token = s.token;
            say("SMS to " + account + ": code " + s.code);
        }
        log("send check code " + account + " type " + smsType + " -> " + error);
        String t = token;
        later(cb -> cb.OnSendSMSResult(error, t));
        return OK;
    }

    synchronized int verifySms(String account, String code, String token) {
        Sms s = sms(account, token);
        int ret = s == null || s.used ? WRONG_CODE : now() - s.sent > CODE_LIFETIME ? CODE_EXPIRED
                : !s.code.equals(code) ? WRONG_CODE : OK;
        if (ret == OK) s.verified = true;
        log("verify " + account + " -> " + ret);
        later(cb -> cb.OnResult(new JFGResult(0, ret)));
        return OK;
    }

    synchronized int register(String account, String password, int kind, String token) {
        int ret;
        Sms s = sms(account, token);
        if (accounts.containsKey(account)) {
            ret = ALREADY_REGISTERED;
        } else if (kind == 1) {
            ret = account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? OK : BAD_MAIL;
        } else {
            ret = s != null && s.verified && !s.used && s.type == 0 ? OK : WRONG_CODE;
        }
        if (ret == OK) {
            Account a = new Account();
            a.name = account;
            a.password = password;
            if (kind == 1) a.email = account;
            else a.phone = account;
            accounts.put(account, a);
            if (s != null) s.used = true;
        }
        log("register " + account + " -> " + ret);
        later(cb -> cb.OnResult(new JFGResult(1, ret)));
        return OK;
    }

    synchronized int resetPassword(String account, String password, String token) {
        Sms s = sms(account, token);
        Account a = accounts.get(account);
        int ret = a == null ? NOT_REGISTERED : s != null && s.verified && !s.used && s.type != 0 ? OK : WRONG_CODE;
        if (ret == OK) {
            a.password = password;
            s.used = true;
        }
        log("reset password " + account + " -> " + ret);
        later(cb -> cb.OnResult(new JFGResult(6, ret)));
        return OK;
    }

    synchronized int changePassword(String account, String oldPassword, String newPassword) {
        Account a = accounts.get(account);
        int ret = a == null ? NOT_REGISTERED : !a.password.equals(oldPassword) ? WRONG_PASSWORD : OK;
        if (ret == OK) a.password = newPassword;
        log("change password " + account + " -> " + ret);
        later(cb -> cb.OnResult(new JFGResult(7, ret)));
        return OK;
    }

    synchronized int forgetPassByEmail(String email) {
        Account a = accounts.get(email);
        int ret = a != null && email.equals(a.email) ? OK : NOT_REGISTERED;
        if (ret == OK) say("mail to " + email + ": how to set a new password");
        log("forget password " + email + " -> " + ret);
        later(cb -> cb.OnForgetPassByEmailRsp(ret, email));
        return OK;
    }

    synchronized int getAccount() {
        if (session == null) return REFUSED;
        JFGAccount account = account(accounts.get(session));
        later(cb -> cb.OnUpdateAccount(account));
        return OK;
    }

    synchronized int setAccount(JFGAccount changes) {
        if (session == null) return REFUSED;
        Account a = accounts.get(session);
        int flag = (Integer) field(changes, "flag");
        if ((flag & (1 << 2)) != 0) a.alias = changes.getAlias();
        if ((flag & (1 << 5)) != 0) a.email = changes.getEmail();
        log("set account " + session + " flag " + flag);
        JFGAccount account = account(a);
        later(cb -> cb.OnUpdateAccount(account));
        return OK;
    }

    synchronized int refreshDevList() {
        if (session == null) return REFUSED;
        JFGDevice[] devices = devices();
        later(cb -> cb.OnReportJfgDevices(devices));
        return OK;
    }

    synchronized int bindDev(String cid, String bindCode, String mac, int force) {
        Camera c = cameras.get(cid);
        int ret = session == null || c == null || !c.online || !bindCode.equals(c.bindCode)
                || !c.mac.equalsIgnoreCase(mac) ? REFUSED
                : c.owner != null && !c.owner.equals(session) && force == 0 ? BOUND_TO_OTHER : OK;
        if (ret == OK && !session.equals(c.owner)) {
            c.owner = session;
            c.shares.clear();
        }
        log("bind " + cid + " force " + force + " -> " + ret);
        later(cb -> cb.OnBindDevRsp(ret, cid));
        if (ret == OK) pushDevices();
        return OK;
    }

    synchronized int unbindDev(String cid) {
        Camera c = cameras.get(cid);
        int ret = REFUSED;
        if (c != null && session != null && session.equals(c.owner)) {
            c.owner = null;
            c.shares.clear();
            ret = OK;
        } else if (c != null && c.shares.remove(session)) {
            ret = OK;
        }
        if (ret == OK && stream == c) stopStream();
        log("unbind " + cid + " -> " + ret);
        int r = ret;
        later(cb -> cb.OnUnBindDevRsp(r, cid));
        if (ret == OK) pushDevices();
        return OK;
    }

    synchronized int setAlias(String cid, String alias) {
        Camera c = cameras.get(cid);
        if (c == null || session == null || !session.equals(c.owner)) return REFUSED;
        c.alias = alias;
        pushDevices();
        return OK;
    }

    synchronized int shareDevice(String cid, String target) {
        Camera c = cameras.get(cid);
        int ret = c == null || session == null || !session.equals(c.owner) ? SHARE_NOT_OWNER
                : !accounts.containsKey(target) ? SHARE_NO_ACCOUNT
                : target.equals(session) ? SHARE_SELF : !c.shares.add(target) ? SHARE_ALREADY : OK;
        log("share " + cid + " with " + target + " -> " + ret);
        later(cb -> cb.OnShareDeviceRsp(ret, cid, target));
        return OK;
    }

    synchronized int unShareDevice(String cid, String target) {
        Camera c = cameras.get(cid);
        int ret = c != null && session != null && session.equals(c.owner) && c.shares.remove(target) ? OK : REFUSED;
        log("unshare " + cid + " with " + target + " -> " + ret);
        later(cb -> cb.OnUnShareDeviceRsp(ret, cid, target));
        return OK;
    }

    synchronized int getShareList(ArrayList<String> cids) {
        ArrayList<JFGShareListInfo> list = new ArrayList<>();
        for (String cid : cids) {
            JFGShareListInfo info = new JFGShareListInfo();
            Camera c = cameras.get(cid);
            if (c != null && session != null && session.equals(c.owner)) {
                for (String name : c.shares) {
                    JFGFriendAccount friend = new JFGFriendAccount();
                    friend.account = name;
                    friend.alias = accounts.get(name).alias;
                    friend.markName = "";
                    info.friends.add(friend);
                }
            }
            list.add(info);
        }
        later(cb -> cb.OnGetShareListRsp(OK, list));
        return OK;
    }

    synchronized long robotGetData(String cid, ArrayList<JFGDPMsg> params, int limit, boolean asc) {
        Camera c = seen(cid);
        RobotoGetDataRsp rsp = new RobotoGetDataRsp();
        rsp.identity = cid;
        rsp.seq = ++seq;
        for (JFGDPMsg p : params) {
            rsp.put((int) p.id, c == null ? new ArrayList<JFGDPMsg>() : c.query(p.id, p.version, asc, limit));
        }
        later(cb -> cb.OnRobotGetDataRsp(rsp));
        return rsp.seq;
    }

    synchronized long robotSetData(String cid, ArrayList<JFGDPMsg> list) {
        Camera c = seen(cid);
        long s = ++seq;
        ArrayList<JFGDPMsgRet> rets = new ArrayList<>();
        for (JFGDPMsg m : list) {
            JFGDPMsgRet r = new JFGDPMsgRet();
            r.id = m.id;
            r.ret = c == null || m.packValue == null ? REFUSED : OK;
            // the cloud stamps what it stores with its own clock, so the value set is the newest
            if (r.ret == OK) c.put(m.id, now(), m.packValue);
            rets.add(r);
        }
        log("set data " + cid + " " + list);
        later(cb -> cb.OnRobotSetDataRsp(s, cid, rets));
        for (JFGDPMsg m : list) {
            if (c != null && m.id == 218 && c.online && c.sdCard) {
                worker.schedule(() -> format(c), FORMAT_TIME, TimeUnit.MILLISECONDS);
            }
        }
        return s;
    }

    synchronized long robotDelData(String cid, ArrayList<JFGDPMsg> params) {
        Camera c = seen(cid);
        long s = ++seq;
        int ret = c == null ? REFUSED : OK;
        for (JFGDPMsg p : params) {
            if (c != null && !c.delete(p.id, p.version)) ret = REFUSED;
        }
        log("delete data " + cid + " " + params + " -> " + ret);
        int r = ret;
        later(cb -> cb.OnRobotDelDataRsp(s, cid, r));
        return s;
    }

    synchronized int sendLocalMessage(String ip, short port, byte[] data) {
        try {
            String cmd = JfgMsgPackUtils.unpack(data, JfgUdpMsg.UdpHeader.class).cmd;
            Camera c = cameraOnPhoneWifi();
            log("LAN " + cmd + " to " + ip + ":" + (port & 0xffff) + (c == null ? " (no camera)" : " reaches " + c.cid));
            if (c == null || (port & 0xffff) != JfgConstants.UDP_PORT) return OK;
            JfgUdpMsg.UdpHeader reply = null;
            if ("ping".equals(cmd)) {
                JfgUdpMsg.PingAck ack = new JfgUdpMsg.PingAck();
                ack.cid = c.cid;
                reply = ack;
            } else if ("f_ping".equals(cmd)) {
                JfgUdpMsg.FPingAck ack = new JfgUdpMsg.FPingAck();
                ack.cid = c.cid;
                ack.mac = c.mac;
                ack.version = Camera.SOFTWARE_VERSION;
                reply = ack;
            } else if ("set_language".equals(cmd)) {
                JfgUdpMsg.SetLanguage m = JfgMsgPackUtils.unpack(data, JfgUdpMsg.SetLanguage.class);
                if (addressed(c, m)) c.language = m.language;
            } else if ("set_server".equals(cmd)) {
                JfgUdpMsg.SetServer m = JfgMsgPackUtils.unpack(data, JfgUdpMsg.SetServer.class);
                if (addressed(c, m)) {
                    c.server = m.server;
                    c.port = m.port;
                }
            } else if ("f_bind_device_code".equals(cmd)) {
                JfgUdpMsg.FBindDeviceCode m = JfgMsgPackUtils.unpack(data, JfgUdpMsg.FBindDeviceCode.class);
                if (addressed(c, m)) c.bindCode = m.bindCode;
            } else if ("do_set_wifi".equals(cmd)) {
                JfgUdpMsg.DoSetWifi m = JfgMsgPackUtils.unpack(data, JfgUdpMsg.DoSetWifi.class);
                if (addressed(c, m)) {
                    reply = new JfgUdpMsg.UdpHeader("do_set_wifi_ack");
                    // the camera drops its hotspot and joins the Wi-Fi it was given
                    c.apMode = false;
                    c.wifi = m.ssid;
                    setOnline(c, true);
                }
            }
            if (reply != null) {
                byte[] bytes = reply.toBytes();
                later(cb -> cb.OnLocalMessage(ip, port & 0xffff, bytes));
            }
        } catch (IOException e) {
            log("LAN message not understood: " + e);
        }
        return OK;
    }

    synchronized int playVideo(String cid) {
        return play(cid, 0);
    }

    synchronized int playHistoryVideo(String cid, long time) {
        Camera c = seen(cid);
        if (c != null && c.online && (!c.sdCard || c.recordingAt(time) == null)) {
            stopStream();
            disconnect(cid, REFUSED);
            return OK;
        }
        return play(cid, time * 1000);
    }

    synchronized int disconnectPeer(String cid) {
        if (stream != null && stream.cid.equals(cid)) stopStream();
        return OK;
    }

    /** The phone's side (local) or the camera's: its mic and its speaker on or off. */
    synchronized int setAudio(boolean local, boolean mic, boolean speaker) {
        if (local) {
            phoneMic = mic;
            phoneSpeaker = speaker;
        } else {
            cameraMic = mic;
            cameraSpeaker = speaker;
        }
        return OK;
    }

    synchronized byte[] takeSnapShot() {
        return stream == null ? null : stream.frameBytes(streamTime(), argbBytes());
    }

    /**
     * Whether this host's ARGB_8888 bitmaps take pixels as A, R, G, B bytes (Robolectric's legacy
     * graphics) rather than R, G, B, A (a device's memory).
     */
    private static boolean argbBytes() {
        Bitmap probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        probe.copyPixelsFromBuffer(ByteBuffer.wrap(new byte[]{(byte) 0xff, 0x11, 0x22, 0x33}));
        return probe.getPixel(0, 0) == 0xff112233;
    }

    synchronized int getVideoList(String cid) {
        Camera c = seen(cid);
        JFGHistoryVideo history = new JFGHistoryVideo();
        history.peer = cid;
        if (c != null && c.online && c.sdCard) {
            for (Map.Entry<Long, Integer> r : c.recordings.descendingMap().entrySet()) {
                history.list.add(new JFGVideo(cid, r.getKey(), r.getValue()));
            }
        }
        later(cb -> cb.OnUpdateHistoryVideoList(history));
        return OK;
    }

    String signedUrl(int type, String path) {
        return PictureServer.address() + "/" + type + (path.startsWith("/") ? "" : "/") + path;
    }

    /** The JPEG of an alarm picture at a path .../cid/time_n.jpg, or null when there is none. */
    synchronized byte[] picture(String path) {
        String[] parts = path.split("/");
        if (parts.length < 2 || !parts[parts.length - 1].matches("\\d+_[123]\\.jpg")) return null;
        Camera c = cameras.get(parts[parts.length - 2]);
        String[] name = parts[parts.length - 1].replace(".jpg", "").split("_");
        long time = Long.parseLong(name[0]);
        int n = Integer.parseInt(name[1]);
        if (c == null) return null;
        for (JFGDPMsg m : c.query(505, 0, false, Integer.MAX_VALUE)) {
            try {
                Value[] f = new MessagePack().read(m.packValue).asArrayValue().getElementArray();
                if (f[0].asIntegerValue().getLong() == time && ((f[2].asIntegerValue().getInt() >> (n - 1)) & 1) == 1) {
                    return PictureServer.jpeg(c.frame(time * 1000 + (n - 1) * 1000L, Camera.WIDTH, Camera.HEIGHT),
                            Camera.WIDTH, Camera.HEIGHT);
                }
            } catch (IOException e) {
                log("alarm value not understood: " + e);
            }
        }
        return null;
    }

    // ---- the run's and the tests' side ----

    public synchronized void addCamera(String cid, String hotspot, int pid) {
        cameras.put(cid, new Camera(cid, hotspot, pid, now()));
    }

    /** An account that registered earlier (a test's starting state). */
    public synchronized void addAccount(String account, String password) {
        Account a = new Account();
        a.name = account;
        a.password = password;
        if (account.contains("@")) a.email = account; else a.phone = account;
        accounts.put(account, a);
    }

    /**
     * A camera that an account bound earlier (a test's starting state): it has left its hotspot
     * for the given home Wi-Fi and is online.
     */
    public synchronized void bindCamera(String cid, String account, String wifi) {
        Camera c = cameras.get(cid);
        c.owner = account;
        c.apMode = false;
        c.wifi = wifi;
        setOnline(cid, true);
    }

    /** The owner shared the camera with another account earlier, from another phone (a test's starting state). */
    public synchronized void shareCamera(String cid, String account) {
        cameras.get(cid).shares.add(account);
    }

    /**
     * Someone resets the camera: it leaves its Wi-Fi and offers its hotspot again; the cloud keeps
     * it bound to its owner until another bind.
     */
    public synchronized void resetCamera(String cid) {
        Camera c = cameras.get(cid);
        c.apMode = true;
        c.wifi = "";
        setOnline(c, false);
    }

    /** The newest SMS code sent to an account, or null. */
    public synchronized String smsCode(String account) {
        String code = null;
        for (Sms s : codes) {
            if (s.account.equals(account)) code = s.code;
        }
        return code;
    }

    /** Moves the cloud's clock on, e.g. past an SMS code's lifetime. */
    public synchronized void passTime(long millis) {
        clockOffset += millis;
    }

    /** The camera joins or leaves the cloud (a camera still on its hotspot joins without a Wi-Fi name). */
    public synchronized void setOnline(String cid, boolean online) {
        setOnline(cameras.get(cid), online);
    }

    public synchronized void setPower(String cid, int battery, boolean charging) {
        Camera c = cameras.get(cid);
        c.battery = battery;
        c.charging = charging;
        c.publish(now());
    }

    /** A card is put in (with an error code, 0 if sound) or taken out; the camera tells the app. */
    public synchronized void setSdCard(String cid, boolean present, int error) {
        Camera c = cameras.get(cid);
        c.sdCard = present;
        c.sdError = error;
        c.publish(now());
        push(c, new JFGDPMsg(222, now(), Camera.record(present, error)));
        push(c, newest(c, 204));
    }

    /** A recording on the camera's SD card; false when it has none. */
    public synchronized boolean addRecording(String cid, long beginSeconds, int durationSeconds) {
        Camera c = cameras.get(cid);
        if (!c.sdCard) return false;
        c.recordings.put(beginSeconds, durationSeconds);
        c.publish(now());
        return true;
    }

    /**
     * The camera sees motion. When it is online, bound, has motion detection on (501) and the
     * alarm schedule (502) covers now, it stores an alarm message (505) with 1 to 3 pictures,
     * records if its record mode (303) says so, and pushes the message. Returns the message's
     * version, or -1 when no alarm was raised.
     */
    public synchronized long motion(String cid, int pictures) {
        Camera c = cameras.get(cid);
        try {
            if (!c.online || c.owner == null || !JfgMsgPackUtils.unpackBoolean(c.newest(501))
                    || !scheduled(c.newest(502))) {
                return -1;
            }
            long time = now() / 1000;
            int recorded = 0;
            if (JfgMsgPackUtils.unpack(c.newest(303), Integer.class) == 0 && c.sdCard && c.sdError == 0) {
                c.recordings.put(time, RECORD_ON_MOTION_SECONDS);
                c.publish(now());
                recorded = 1;
            }
            byte[] value = Camera.record(time, recorded, (1 << Math.max(1, Math.min(3, pictures))) - 1, 0);
            long version = c.put(505, time * 1000, value);
            push(c, new JFGDPMsg(505, version, value));
            log("motion " + cid + " -> alarm " + version);
            return version;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stream the cloud sends now: "<cid> live" or "<cid> from <second>"; null when there is none. */
    public synchronized String stream() {
        return stream == null ? null : stream.cid + (streamFrom == 0 ? " live" : " from " + streamFrom / 1000);
    }

    /** The mics and speakers that are on, e.g. "phone speaker, camera mic"; "" when none is. */
    public synchronized String audio() {
        ArrayList<String> on = new ArrayList<>();
        if (phoneMic) on.add("phone mic");
        if (phoneSpeaker) on.add("phone speaker");
        if (cameraMic) on.add("camera mic");
        if (cameraSpeaker) on.add("camera speaker");
        return String.join(", ", on);
    }

    /** Someone presses the camera's bell; the call reaches the logged-in account if it sees the camera. */
    public synchronized void ring(String cid) {
        Camera c = cameras.get(cid);
        if (!c.online || c.owner == null || seen(cid) == null) return;
        JFGDoorBellCaller caller = new JFGDoorBellCaller();
        caller.cid = cid;
        caller.time = now() / 1000;
        later(cb -> cb.OnDoorBellCall(caller));
    }

    /** Another phone of the account answers the camera's call. */
    public synchronized void answeredElsewhere(String cid) {
        if (seen(cid) != null) later(cb -> cb.OnOtherClientAnswerCall(cid));
    }

    // ---- inside ----

    private interface Delivery {
        void to(AppCallBack cb);
    }

    /** Delivers a callback from the cloud's thread, after the call that caused it has returned. */
    private void later(Delivery d) {
        worker.schedule(() -> {
            AppCallBack cb = callBack;
            if (cb != null) d.to(cb);
        }, 10, TimeUnit.MILLISECONDS);
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private Sms sms(String account, String token) {
        for (Sms s : codes) {
            if (s.account.equals(account) && s.token.equals(token)) return s;
        }
        return null;
    }

    /** The camera if the logged-in account owns it or has it shared; else null. */
    private Camera seen(String cid) {
        Camera c = cameras.get(cid);
        return c != null && session != null && (session.equals(c.owner) || c.shares.contains(session)) ? c : null;
    }

    private JFGDevice[] devices() {
        ArrayList<JFGDevice> list = new ArrayList<>();
        for (Camera c : cameras.values()) {
            if (seen(c.cid) == null) continue;
            JFGDevice d = new JFGDevice();
            d.uuid = c.cid;
            d.alias = c.alias;
            d.pid = c.pid;
            d.vid = "";
            d.shareAccount = session.equals(c.owner) ? "" : c.owner;
            d.base = new JFGDevBaseValue();
            d.base.netType = c.online ? 1 : 0;
            d.base.netName = c.online ? c.wifi : "";
            d.base.charging = c.charging;
            d.base.battery = c.battery;
            list.add(d);
        }
        return list.toArray(new JFGDevice[0]);
    }

    private void pushDevices() {
        JFGDevice[] devices = devices();
        later(cb -> cb.OnReportJfgDevices(devices));
    }

    private JFGDPMsg newest(Camera c, long id) {
        return c.query(id, 0, false, 1).get(0);
    }

    private void push(Camera c, JFGDPMsg msg) {
        if (seen(c.cid) == null) return;
        ArrayList<JFGDPMsg> list = new ArrayList<>();
        list.add(msg);
        later(cb -> cb.OnRobotSyncData(true, c.cid, list));
    }

    private void setOnline(Camera c, boolean online) {
        if (online && !c.online) c.bootTime = now() / 1000;
        c.online = online;
        if (!online && stream == c) {
            stopStream();
            disconnect(c.cid, VIDEO_DEVICE_OFFLINE);
        }
        byte[] net = c.newest(201);
        c.publish(now());
        if (!java.util.Arrays.equals(net, c.newest(201))) push(c, newest(c, 201));
    }

    /** The screens take a 203 push that carries the card's state (an SdCardpoint) as a format's end. */
    private synchronized void format(Camera c) {
        c.recordings.clear();
        c.sdError = 0;
        c.publish(now());
        log("formatted " + c.cid);
        push(c, newest(c, 204));
        push(c, new JFGDPMsg(203, now(), c.sdCardPoint()));
    }

    private boolean scheduled(byte[] alarmTime) throws IOException {
        Value[] f = new MessagePack().read(alarmTime).asArrayValue().getElementArray();
        int begin = f[0].asIntegerValue().getInt(), end = f[1].asIntegerValue().getInt();
        int week = f[2].asIntegerValue().getInt();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(now());
        int day = now.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 0x40 : 1 << (now.get(Calendar.DAY_OF_WEEK) - 2);
        int minute = (now.get(Calendar.HOUR_OF_DAY) << 8) | now.get(Calendar.MINUTE);
        boolean inTime = begin <= end ? minute >= begin && minute <= end : minute >= begin || minute <= end;
        return (week & day) != 0 && inTime;
    }

    private Camera cameraOnPhoneWifi() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        for (Camera c : cameras.values()) {
            if (c.apMode ? c.hotspot.equals(ssid) : c.online && !c.wifi.isEmpty() && c.wifi.equals(ssid)) return c;
        }
        return null;
    }

    private static boolean addressed(Camera c, JfgUdpMsg.DevCmd m) {
        return c.cid.equals(m.cid) && c.mac.equalsIgnoreCase(m.mac);
    }

    private int play(String cid, long from) {
        stopStream();
        Camera c = seen(cid);
        int code = session == null ? VIDEO_APP_OFFLINE : c == null ? REFUSED : !c.online ? VIDEO_DEVICE_OFFLINE : OK;
        log("play " + cid + (from == 0 ? " live" : " from " + from) + " -> " + code);
        if (code != OK) {
            disconnect(cid, code);
            return OK;
        }
        stream = c;
        streamStart = now();
        streamFrom = from;
        received = 0;
        JFGMsgVideoResolution resolution = new JFGMsgVideoResolution();
        resolution.width = Camera.WIDTH;
        resolution.height = Camera.HEIGHT;
        later(cb -> cb.OnVideoNotifyResolution(resolution));
        rtcp = worker.scheduleAtFixedRate(this::report, 500, 1000, TimeUnit.MILLISECONDS);
        return OK;
    }

    /** One second of the stream: what it took is the frame, compressed, the camera sends. */
    private synchronized void report() {
        if (stream == null || callBack == null) return;
        byte[] frame = stream.frameBytes(streamTime(), false);
        Deflater deflater = new Deflater(Deflater.BEST_SPEED);
        deflater.setInput(frame);
        deflater.finish();
        byte[] out = new byte[frame.length];
        int bytes = 0;
        while (!deflater.finished()) bytes += deflater.deflate(out);
        deflater.end();
        received += bytes;
        JFGMsgVideoRtcp msg = new JFGMsgVideoRtcp();
        msg.bitRate = bytes * 8 / 1000;   // kbit/s, as the SDK gives it: this second's bytes
        msg.frameRate = Camera.FRAME_RATE;
        msg.timestamp = (now() - streamStart) / 1000;
        msg.videoRecved = received;
        callBack.OnVideoNotifyRTCP(msg);
    }

    private long streamTime() {
        return streamFrom == 0 ? now() : streamFrom + now() - streamStart;
    }

    private void stopStream() {
        if (rtcp != null) rtcp.cancel(false);
        rtcp = null;
        stream = null;
    }

    private void disconnect(String cid, int code) {
        JFGMsgVideoDisconn msg = new JFGMsgVideoDisconn();
        msg.remote = cid;
        msg.code = code;
        later(cb -> cb.OnVideoDisconnect(msg));
    }

    private JFGAccount account(Account a) {
        JFGAccount account = new JFGAccount();
        setField(account, "account", a.name);
        setField(account, "alias", a.alias);
        setField(account, "email", a.email);
        setField(account, "phone", a.phone);
        return account;
    }

    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Object o, String name, Object value) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a person watching the run should see: also printed. */
    private void say(String line) {
        System.out.println("[cloud] " + line);
        log(line);
    }

    synchronized void log(String line) {
        File file = logFile;
        if (file == null) return;
        try (Writer w = new FileWriter(file, true)) {
            w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + line + "\n");
        } catch (IOException e) {
            System.out.println("[cloud] log " + file + ": " + e);
        }
    }
}
