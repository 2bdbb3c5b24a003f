package locks;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for a Bluetooth door lock of the library's ble2 family (LockController; names
 * "BLE..."), a device that can't be had. Service 0x1910: fff2 written, fff4 notified. Frames are
 * {@code 7F 5A 05 04 01 00 01 00 01 status AA length payload check}, the payload AES/CBC/PKCS5 with
 * the key as key and IV, the check the XOR of all bytes before it; the phone's end in 0D 0A, the
 * lock's don't and go out in chunks of at most 20 bytes. Replies have status 84 and start with the
 * command answered and 01 (done) or 00 (refused, then a reason).
 * <ul>
 * <li>set up, under the default key: status 25 -> 25 {@code [19 01 key]}, or {@code [19 00 07]}
 * when set up already; then under that key status 86 {@code [admin digits 10][user password BE32]}
 * -> {@code [56 01]}; the lock keeps the key, the admin digits and the user password.</li>
 * <li>admin: 65 {@code [admin digits][flag 3]} -> {@code [41 01 X]} (X random, BE32), or
 * {@code [41 00 03]}; then 71 {@code [X + user password, BE32][00]} -> opens, {@code [47 01 battery]},
 * or {@code [47 00 0A]}; or, after 41 01, 67 {@code [yy MM dd HH mm]} sets the clock -> {@code [43 01]}.</li>
 * <li>user: 85 {@code [start yy MM dd HH mm][end ...][000000]} -> {@code [55 01 X]} if the lock's clock
 * is inside the window, else {@code [55 00 0E]}; then 71 as for the admin.</li>
 * </ul>
 */
public class Ble2Lock extends Lock {
    private static final UUID WRITE = uuid(0xfff2), NOTIFY = uuid(0xfff4);
    private static final byte[] DEFAULT_KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] HEADER = {0x7F, 0x5A, 5, 4, 1, 0, 1, 0, 1};
    private static final byte HANDSHAKE = 25, REPLY = 84, SET_UP = 86, ADMIN = 65, ANSWER = 71, CLOCK = 67, WINDOW = 85;

    private byte[] key;
    private byte[] adminDigits;
    private int userPassword;
    /** The key this connection's handshake handed out, until set up ends. */
    private byte[] issued;
    private boolean admin;
    private Integer challenge;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    public Ble2Lock(String name, String mac) {
        super(name, mac);
    }

    @Override
    public boolean hasAdmin() {
        return key != null;
    }

    @Override
    public void factoryReset() {
        key = null;
        adminDigits = null;
    }

    @Override
    protected UUID[] writable() {
        return new UUID[]{WRITE};
    }

    @Override
    protected UUID[] notifying() {
        return new UUID[]{NOTIFY};
    }

    @Override
    protected void newSession() {
        issued = null;
        admin = false;
        challenge = null;
        received.reset();
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] v) {
        if (!characteristic.equals(WRITE)) {
            return;
        }
        received.write(v, 0, v.length);
        byte[] b = received.toByteArray();
        if (b.length == 0) {
            return;
        }
        if (b[0] != HEADER[0] || (b.length > 1 && b[1] != HEADER[1])) {
            received.reset();
            return;
        }
        int total = b.length < 12 ? Integer.MAX_VALUE : 12 + (b[11] & 0xFF) + 1 + 2;
        if (b.length < total) {
            return;
        }
        received.reset();
        byte[] frame = Arrays.copyOf(b, total - 2);
        if (check(frame, frame.length - 1) != frame[frame.length - 1]) {
            return;
        }
        byte status = frame[9];
        byte[] payload = Arrays.copyOfRange(frame, 12, frame.length - 1);
        if (status == HANDSHAKE) {
            handshake(payload);
            return;
        }
        byte[] p = aes(Cipher.DECRYPT_MODE, issued != null ? issued : key, payload);
        if (p == null) {
            return;
        }
        if (status == SET_UP && issued != null && p.length == 14) {
            key = issued;
            issued = null;
            adminDigits = Arrays.copyOf(p, 10);
            userPassword = bigEndian(p, 10);
            reply(REPLY, key, SET_UP, 1);
        } else if (status == ADMIN && p.length == 13) {
            admin = hasAdmin() && Arrays.equals(Arrays.copyOf(p, 10), adminDigits);
            challenge(ADMIN, admin, 0x03);
        } else if (status == ANSWER && p.length == 5) {
            boolean ok = challenge != null && bigEndian(p, 0) == challenge + userPassword;
            challenge = null;
            if (ok) {
                opened();
                reply(REPLY, key, ANSWER, 1, battery());
            } else {
                reply(REPLY, key, ANSWER, 0, 0x0A);
            }
        } else if (status == CLOCK && p.length == 5) {
            if (admin) {
                setClock(time(p, 0));
                reply(REPLY, key, CLOCK, 1);
            } else {
                reply(REPLY, key, CLOCK, 0, 0x03);
            }
        } else if (status == WINDOW && p.length == 13) {
            long now = clock() / 60000 * 60000;
            challenge(WINDOW, now >= time(p, 0) && now <= time(p, 5), 0x0E);
        }
    }

    private void handshake(byte[] payload) {
        if (aes(Cipher.DECRYPT_MODE, DEFAULT_KEY, payload) == null) {
            reply(HANDSHAKE, DEFAULT_KEY, 0x19, 0, 0x01);
        } else if (hasAdmin()) {
            reply(HANDSHAKE, DEFAULT_KEY, 0x19, 0, 0x07);
        } else {
            issued = random(16);
            byte[] p = new byte[18];
            p[0] = 0x19;
            p[1] = 1;
            System.arraycopy(issued, 0, p, 2, 16);
            send(HANDSHAKE, DEFAULT_KEY, p);
        }
    }

    /** Grants a challenge X, or refuses with reason. */
    private void challenge(byte command, boolean granted, int reason) {
        challenge = granted ? randomInt() : null;
        if (granted) {
            int x = challenge;
            reply(REPLY, key, command, 1, x >> 24, x >> 16, x >> 8, x);
        } else {
            reply(REPLY, key, command, 0, reason);
        }
    }

    private void reply(byte status, byte[] k, int... plain) {
        byte[] p = new byte[plain.length];
        for (int i = 0; i < p.length; i++) {
            p[i] = (byte) plain[i];
        }
        send(status, k, p);
    }

    /** The frame in chunks; no chunk but the last leaves 0D 0A at the end, none after the first starts 7F 5A. */
    private void send(byte status, byte[] k, byte[] plain) {
        byte[] payload = aes(Cipher.ENCRYPT_MODE, k, plain);
        byte[] f = Arrays.copyOf(HEADER, 12 + payload.length + 1);
        f[9] = status;
        f[10] = (byte) 0xAA;
        f[11] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 12, payload.length);
        f[f.length - 1] = check(f, f.length - 1);
        for (int off = 0, n; off < f.length; off += n) {
            n = Math.min(20, f.length - off);
            while (off + n < f.length && n > 12 && ((f[off + n - 2] == 0x0D && f[off + n - 1] == 0x0A)
                    || (f[off + n] == HEADER[0] && f[off + n + 1] == HEADER[1]))) {
                n--;
            }
            notify(NOTIFY, Arrays.copyOfRange(f, off, off + n));
        }
    }

    private static byte[] aes(int mode, byte[] k, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte check(byte[] v, int n) {
        byte x = 0;
        for (int i = 0; i < n; i++) {
            x ^= v[i];
        }
        return x;
    }

    private static int bigEndian(byte[] v, int offset) {
        return (v[offset] & 0xFF) << 24 | (v[offset + 1] & 0xFF) << 16 | (v[offset + 2] & 0xFF) << 8 | (v[offset + 3] & 0xFF);
    }

    /** yy MM dd HH mm from offset, local time. */
    private static long time(byte[] v, int offset) {
        return new GregorianCalendar(2000 + v[offset], v[offset + 1] - 1, v[offset + 2], v[offset + 3], v[offset + 4])
                .getTimeInMillis();
    }
}
