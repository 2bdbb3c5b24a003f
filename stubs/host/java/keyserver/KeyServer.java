package keyserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the lock vendor's key server, which can't be had: an HTTPS server on 127.0.0.1 that
 * serves the paths of com.brarolia.library.http.RetrofitService from its own state (apps, SMS codes,
 * users, tokens, rooms, keys, backups, unlock records). Every reply is 200 with JSON
 * {"code", "message", "data"}; code 0 is success, the error codes are the constants below.
 * start() points the system property brarolia.serverUrl (ServerConfig) at it.
 */
public final class KeyServer {

    public static final int BAD_APP = 40001;          // unknown appKey, or appSecret not the app's
    public static final int BAD_SIGNATURE = 40002;    // appAuthFlag is not the request's signature
    public static final int BAD_SMS_CODE = 40003;     // not the last code sent to this phone
    public static final int REGISTERED = 40004;       // phone already registered (the app then resets)
    public static final int NO_USER = 40005;          // phone or openId not registered
    public static final int BAD_PASSWORD = 40006;
    public static final int BAD_TOKEN = 40007;        // no login gave this token
    public static final int NOT_FOUND = 40008;        // no such room, key or backup of the caller
    public static final int NOT_ADMIN = 40009;        // the caller is not the room's admin
    public static final int BAD_BACKUP_PASSWORD = 40010;
    public static final int BAD_REQUEST = 40000;      // a field that can't be read
    public static final int NO_PATH = 40400;

    private static final String KEYSTORE = "stubs/keyserver/cc_https.p12";
    private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();

    /** Ids are never reused, not even after reset, so a key kept by an earlier run can't match. */
    private static final AtomicLong ids = new AtomicLong(1000);

    private final HttpsServer server;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    private final Map<String, String> apps = new HashMap<>();          // appKey -> appSecret
    private final Map<String, String> smsCodes = new HashMap<>();      // phone -> last code
    private final Map<String, User> users = new HashMap<>();           // phone -> user
    private final Map<String, String> tokens = new HashMap<>();        // token -> phone
    private final Map<String, Room> rooms = new LinkedHashMap<>();     // roomId -> room
    private final Map<String, Key> keys = new LinkedHashMap<>();       // keyId -> key
    private final List<Backup> backups = new ArrayList<>();
    private final List<Record> records = new ArrayList<>();
    private long clockOffset;

    private static class User { String phone, password, openId; }

    private static class Room { String id, adminPhone, lockMac, lockName, lockVersion, protocolVersion, userPassword, aesKey; }

    private static class Key {
        String id, roomId, phone;
        long start, end, created;   // seconds; start and end 0: permanent
        boolean admin, frozen, downloaded;
    }

    private static class Backup { String phone, roomId, keyId, adminPassword, password, alias; int flag; long date; }

    private static class Record { String roomId, phone; long time; }

    /** A failed request: the reply carries this code. */
    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private KeyServer() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            store.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, KEYSTORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1 at a free port and sets brarolia.serverUrl to its URL. */
    public static KeyServer start() throws Exception {
        KeyServer keyServer = new KeyServer();
        keyServer.server.start();
        System.setProperty("brarolia.serverUrl", keyServer.url());
        return keyServer;
    }

    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers an app: requests with this appKey are served, and signed with this secret. */
    public synchronized void addApp(String appKey, String appSecret) {
        apps.put(appKey, appSecret);
    }

    /** The last SMS code sent to this phone and not used yet, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The start and end (seconds; both 0: permanent) of the last key sent to this phone, or null. */
    public synchronized long[] keyWindow(String phone) {
        long[] window = null;
        for (Key key : keys.values()) {
            if (key.phone.equals(phone) && !key.admin) {
                window = new long[]{key.start, key.end};
            }
        }
        return window;
    }

    /** Moves the server's clock on, e.g. past a timed key's end, which then counts as expired. */
    public synchronized void advanceClock(long seconds) {
        clockOffset += seconds;
    }

    /** Forgets every user, token, SMS code, room, key, backup and record, and the clock offset; apps stay. */
    public synchronized void reset() {
        smsCodes.clear();
        users.clear();
        tokens.clear();
        rooms.clear();
        keys.clear();
        backups.clear();
        records.clear();
        clockOffset = 0;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Map<String, String> form = readForm(exchange);
            Object data;
            synchronized (this) {
                data = serve(exchange.getRequestURI().getPath().substring(1), form);
            }
            reply.put("code", 0);
            reply.put("message", "ok");
            reply.put("data", data);
        } catch (Refusal refusal) {
            reply.put("code", refusal.code);
            reply.put("message", refusal.getMessage());
        } catch (RuntimeException e) {
            reply.put("code", BAD_REQUEST);
            reply.put("message", String.valueOf(e));
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private Object serve(String path, Map<String, String> f) {
        switch (path) {
            case "User/sendMsgCode": return sendMsgCode(f);
            case "User/register": return register(f);
            case "User/resetPwd": return resetPassword(f);
            case "User/login": return login(f);
            case "Token/authorizeFlag": return authorize(f);
            case "Key/addAdmin": return addAdmin(f);
            case "Key/send": return sendKey(f);
            case "Key/userKeyList": return userKeyList(f);
            case "Key/download": return downloadKey(f);
            case "Key/roomUsers": return roomUsers(f);
            case "Key/remove": return changeKey(f, "remove");
            case "Key/freeze": return changeKey(f, "freeze");
            case "Key/unfreeze": return changeKey(f, "unfreeze");
            case "Key/states": return keyStates(f);
            case "Backup/add": return addBackup(f);
            case "Backup/list": return backupList(f);
            case "Backup/download": return downloadBackup(f);
            case "Backup/remove": return removeBackup(f);
            case "Record/upload": return uploadRecord(f);
            case "Record/list": return recordList(f);
            default: throw new Refusal(NO_PATH, "no such path: " + path);
        }
    }

    // ---- users

    private Object sendMsgCode(Map<String, String> f) {
        app(f);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(field(f, "userPhone"), code);
        return null;
    }

    private Object register(Map<String, String> f) {
        appWithSecret(f);
        String phone = field(f, "userPhone");
        checkSmsCode(phone, f);
        if (users.containsKey(phone)) throw new Refusal(REGISTERED, "phone already registered");
        User user = new User();
        user.phone = phone;
        user.password = field(f, "userPassword");
        user.openId = randomHex(8);
        users.put(phone, user);
        smsCodes.remove(phone);
        return null;
    }

    private Object resetPassword(Map<String, String> f) {
        appWithSecret(f);
        String phone = field(f, "userPhone");
        checkSmsCode(phone, f);
        User user = users.get(phone);
        if (user == null) throw new Refusal(NO_USER, "phone not registered");
        user.password = field(f, "userPassword");
        smsCodes.remove(phone);
        return null;
    }

    private Object login(Map<String, String> f) {
        String secret = appWithSecret(f);
        checkSignature("User/login", f, secret, "appKey", "userPhone", "userPassword");
        User user = users.get(field(f, "userPhone"));
        if (user == null) throw new Refusal(NO_USER, "phone not registered");
        if (!user.password.equals(field(f, "userPassword"))) throw new Refusal(BAD_PASSWORD, "wrong password");
        return session(user);
    }

    private Object authorize(Map<String, String> f) {
        checkSignature("Token/authorizeFlag", f, app(f), "appKey", "openId");
        for (User user : users.values()) {
            if (user.openId.equals(field(f, "openId"))) return session(user);
        }
        throw new Refusal(NO_USER, "no such openId");
    }

    private Map<String, Object> session(User user) {
        String token = randomHex(16);
        tokens.put(token, user.phone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("openId", user.openId);
        data.put("token", token);
        return data;
    }

    // ---- rooms and keys

    private Object addAdmin(Map<String, String> f) {
        String phone = caller(f);
        // One room per lock: a lock given a new admin has new passwords, so its old room and keys go.
        String mac = field(f, "lockMac");
        for (Room old : new ArrayList<>(rooms.values())) {
            if (old.lockMac.equals(mac)) {
                rooms.remove(old.id);
                keys.values().removeIf(k -> k.roomId.equals(old.id));
            }
        }
        Room room = new Room();
        room.id = String.valueOf(ids.incrementAndGet());
        room.adminPhone = phone;
        room.lockMac = mac;
        room.lockName = field(f, "lockName");
        room.lockVersion = field(f, "lockVersion");
        room.protocolVersion = field(f, "protocolVersion");
        room.userPassword = field(f, "userPassword");
        room.aesKey = field(f, "aesKey");
        rooms.put(room.id, room);
        Key key = newKey(room.id, phone, 0, 0);
        key.admin = true;
        key.downloaded = true;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("keyId", key.id);
        data.put("roomId", room.id);
        return data;
    }

    private Object sendKey(Map<String, String> f) {
        Room room = adminRoom(f);
        String receiver = field(f, "receiver");
        if ("1".equals(field(f, "receiverType"))) {
            receiver = null;
            for (User user : users.values()) {
                if (user.openId.equals(field(f, "receiver"))) receiver = user.phone;
            }
            if (receiver == null) throw new Refusal(NO_USER, "no such openId");
        }
        newKey(room.id, receiver, Long.parseLong(field(f, "keyStartTime")), Long.parseLong(field(f, "keyEndTime")));
        return null;
    }

    private Key newKey(String roomId, String phone, long start, long end) {
        Key key = new Key();
        key.id = String.valueOf(ids.incrementAndGet());
        key.roomId = roomId;
        key.phone = phone;
        key.start = start;
        key.end = end;
        key.created = now();
        keys.put(key.id, key);
        return key;
    }

    /** Keys sent to the caller that are neither downloaded nor expired. */
    private Object userKeyList(Map<String, String> f) {
        String phone = caller(f);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Key key : keys.values()) {
            if (key.phone.equals(phone) && !key.downloaded && !expired(key)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("roomId", key.roomId);
                item.put("keyId", key.id);
                item.put("lockName", rooms.get(key.roomId).lockName);
                list.add(item);
            }
        }
        return list;
    }

    private Object downloadKey(Map<String, String> f) {
        Key key = callersKey(f);
        Room room = rooms.get(key.roomId);
        key.downloaded = true;
        Map<String, Object> data = lockData(room);
        data.put("roomId", room.id);
        data.put("keyStartTime", key.start);
        data.put("keyEndTime", key.end);
        return data;
    }

    /** What a phone needs to open the room's lock, as its admin's addAdmin uploaded it. */
    private static Map<String, Object> lockData(Room room) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("lockName", room.lockName);
        data.put("lockMac", room.lockMac);
        data.put("userPassword", room.userPassword);
        data.put("aesKey", room.aesKey);
        data.put("lockVersion", room.lockVersion);
        data.put("protocolVersion", room.protocolVersion);
        return data;
    }

    /** The keys the room's admin has sent (his own key aside). */
    private Object roomUsers(Map<String, String> f) {
        Room room = adminRoom(f);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Key key : keys.values()) {
            if (key.roomId.equals(room.id) && !key.admin) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("keyId", key.id);
                item.put("userPhone", key.phone);
                item.put("keyStartTime", key.start);
                item.put("keyEndTime", key.end);
                item.put("createTime", key.created);
                item.put("keyStatus", status(key));
                list.add(item);
            }
        }
        return list;
    }

    private Object changeKey(Map<String, String> f, String change) {
        Room room = adminRoom(f);
        Key key = keys.get(field(f, "keyId"));
        if (key == null || !key.roomId.equals(room.id)) throw new Refusal(NOT_FOUND, "no such key in this room");
        if (change.equals("remove")) keys.remove(key.id);
        else key.frozen = change.equals("freeze");
        return null;
    }

    /** Every key the caller holds, admin keys too; expired keys are left out (the library then marks them 4). */
    private Object keyStates(Map<String, String> f) {
        String phone = caller(f);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Key key : keys.values()) {
            if (key.phone.equals(phone) && !expired(key)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("keyId", key.id);
                item.put("keyStatus", status(key));
                list.add(item);
            }
        }
        return list;
    }

    /** 0 free and not downloaded, 1 free and downloaded, 2 frozen and downloaded, 3 frozen and not downloaded. */
    private static int status(Key key) {
        if (key.frozen) return key.downloaded ? 2 : 3;
        return key.downloaded ? 1 : 0;
    }

    private boolean expired(Key key) {
        return key.end != 0 && key.end < now();
    }

    // ---- backups

    private Object addBackup(Map<String, String> f) {
        Key key = callersKey(f);
        backups.removeIf(b -> b.keyId.equals(key.id));
        Backup backup = new Backup();
        backup.phone = key.phone;
        backup.roomId = key.roomId;
        backup.keyId = key.id;
        backup.adminPassword = field(f, "adminPassword");
        backup.password = field(f, "backupPassword");
        backup.alias = field(f, "lockAlias");
        backup.flag = Integer.parseInt(field(f, "flag"));
        backup.date = now();
        backups.add(backup);
        return null;
    }

    /** The caller's backups of keys that still exist. */
    private Object backupList(Map<String, String> f) {
        String phone = caller(f);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Backup backup : backups) {
            if (backup.phone.equals(phone) && keys.containsKey(backup.keyId)) {
                Room room = rooms.get(backup.roomId);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("lockMac", room.lockMac);
                item.put("lockName", room.lockName);
                item.put("roomId", room.id);
                item.put("keyId", backup.keyId);
                item.put("backupDate", backup.date);
                list.add(item);
            }
        }
        return list;
    }

    private Object downloadBackup(Map<String, String> f) {
        Backup backup = callersBackup(f);
        if (!backup.password.equals(field(f, "backupPassword"))) throw new Refusal(BAD_BACKUP_PASSWORD, "wrong backup password");
        Room room = rooms.get(backup.roomId);
        Map<String, Object> data = lockData(room);
        data.put("adminPassword", backup.adminPassword);
        data.put("flag", backup.flag);
        data.put("lockAlias", backup.alias);
        return data;
    }

    private Object removeBackup(Map<String, String> f) {
        backups.remove(callersBackup(f));
        return null;
    }

    private Backup callersBackup(Map<String, String> f) {
        Key key = callersKey(f);
        for (Backup backup : backups) {
            if (backup.keyId.equals(key.id)) return backup;
        }
        throw new Refusal(NOT_FOUND, "no backup of this key");
    }

    // ---- unlock records

    private Object uploadRecord(Map<String, String> f) {
        String phone = caller(f);
        String roomId = field(f, "roomId");
        boolean holder = false;
        for (Key key : keys.values()) {
            holder |= key.roomId.equals(roomId) && key.phone.equals(phone);
        }
        if (!holder) throw new Refusal(NOT_FOUND, "no key of this room");
        Record record = new Record();
        record.roomId = roomId;
        record.phone = phone;
        record.time = Long.parseLong(field(f, "time")) / 1000;
        records.add(record);
        return null;
    }

    /** The room's records, newest first; page counts from 0, bounds in ms (0: none). */
    private Object recordList(Map<String, String> f) {
        Room room = adminRoom(f);
        long from = Long.parseLong(field(f, "startTime")) / 1000;
        long to = Long.parseLong(field(f, "endTime")) / 1000;
        List<Record> found = new ArrayList<>();
        for (Record record : records) {
            if (record.roomId.equals(room.id) && (from == 0 || record.time >= from) && (to == 0 || record.time <= to)) {
                found.add(record);
            }
        }
        found.sort(Comparator.comparingLong((Record r) -> r.time).reversed());
        int size = Integer.parseInt(field(f, "pageSize"));
        int first = Integer.parseInt(field(f, "page")) * size;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Record record : found.subList(Math.min(first, found.size()), Math.min(first + size, found.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userPhone", record.phone);
            item.put("createTime", record.time);
            list.add(item);
        }
        return list;
    }

    // ---- checks

    private static String field(Map<String, String> f, String name) {
        String value = f.get(name);
        return value == null ? "" : value;
    }

    /** The app's secret; refuses an unknown appKey. */
    private String app(Map<String, String> f) {
        String secret = apps.get(field(f, "appKey"));
        if (secret == null) throw new Refusal(BAD_APP, "unknown appKey");
        return secret;
    }

    private String appWithSecret(Map<String, String> f) {
        String secret = app(f);
        if (!secret.equals(field(f, "appSecret"))) throw new Refusal(BAD_APP, "wrong appSecret");
        return secret;
    }

    private void checkSmsCode(String phone, Map<String, String> f) {
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(field(f, "msgCode"))) throw new Refusal(BAD_SMS_CODE, "wrong SMS code");
    }

    /** HMAC-SHA1, keyed with the secret, of prefix + the named fields sorted by name (name then value) + secret, in upper-case hex. */
    private static void checkSignature(String prefix, Map<String, String> f, String secret, String... names) {
        StringBuilder text = new StringBuilder(prefix);
        for (Map.Entry<String, String> e : new TreeMap<>(pick(f, names)).entrySet()) {
            text.append(e.getKey()).append(e.getValue());
        }
        text.append(secret);
        String expected;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xFF));
            }
            expected = hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (!expected.equals(field(f, "appAuthFlag"))) throw new Refusal(BAD_SIGNATURE, "bad appAuthFlag");
    }

    private static Map<String, String> pick(Map<String, String> f, String... names) {
        Map<String, String> picked = new HashMap<>();
        for (String name : names) picked.put(name, field(f, name));
        return picked;
    }

    /** The phone of the token's user; checks the appKey where the request carries one. */
    private String caller(Map<String, String> f) {
        if (f.containsKey("appKey")) app(f);
        String phone = tokens.get(field(f, "token"));
        if (phone == null) throw new Refusal(BAD_TOKEN, "unknown token");
        return phone;
    }

    /** The request's room, whose admin the caller must be. */
    private Room adminRoom(Map<String, String> f) {
        String phone = caller(f);
        Room room = rooms.get(field(f, "roomId"));
        if (room == null) throw new Refusal(NOT_FOUND, "no such room");
        if (!room.adminPhone.equals(phone)) throw new Refusal(NOT_ADMIN, "not the room's admin");
        return room;
    }

    /** The request's key (keyId in roomId), which the caller must hold. */
    private Key callersKey(Map<String, String> f) {
        String phone = caller(f);
        Key key = keys.get(field(f, "keyId"));
        if (key == null || !key.roomId.equals(field(f, "roomId")) || !key.phone.equals(phone)) {
            throw new Refusal(NOT_FOUND, "no such key of the caller");
        }
        return key;
    }

    private long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    private String randomHex(int bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) hex.append(String.format("%02x", random.nextInt(256)));
        return hex.toString();
    }
}
