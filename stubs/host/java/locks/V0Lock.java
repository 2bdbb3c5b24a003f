package locks;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.UUID;

/**
 * Stand-in for a Bluetooth door lock of the library's ble/ family (LockProtocolV0; names "ISD..."),
 * a device that can't be had. Service 0x1910: f001 commands, f003 user commands, f005 admin open
 * key, f006 user open key (written); f002 command replies, f004 user replies (notified).
 * <ul>
 * <li>set up: {@code 26 08 A 08 U} (each password 8 digits, each digit followed by its complement)
 * -> {@code 26 00}; already set up {@code 26 01}; a malformed password {@code 26 02}.</li>
 * <li>admin: {@code 22 flag digits check} -> a 20-byte challenge, or {@code 22 01} wrong password,
 * {@code 22 02} no admin; then on f005 SHA-1('A' + challenge) -> opens, {@code 22 00 battery}, or
 * {@code 22 01}.</li>
 * <li>clock, after the admin password: {@code 25 yy MM dd HH mm ss check} -> {@code 25 00};
 * {@code 25 01} without the admin password, {@code 25 02} malformed.</li>
 * <li>user: {@code 40 digits check} -> {@code 40 00}, or {@code 40 01}; then {@code 51 start end}
 * (big-endian seconds since 2000-01-01, local time) -> a 20-byte challenge on f004 if the lock's
 * clock is inside the window, else {@code 51 03} (not yet) or {@code 51 02} (expired); then on f006
 * SHA-1('U' + challenge) -> opens, {@code 51 00 battery}, or {@code 51 01}.</li>
 * </ul>
 * Check bytes are the XOR of the bytes they follow.
 */
public class V0Lock extends Lock {
    private static final UUID COMMAND = uuid(0xf001), COMMAND_REPLY = uuid(0xf002), USER = uuid(0xf003),
            USER_REPLY = uuid(0xf004), ADMIN_KEY = uuid(0xf005), USER_KEY = uuid(0xf006);

    private byte[] adminDigits;
    private byte[] userDigits;
    private boolean admin;
    private boolean user;
    private byte[] adminChallenge;
    private byte[] userChallenge;

    public V0Lock(String name, String mac) {
        super(name, mac);
    }

    @Override
    public boolean hasAdmin() {
        return adminDigits != null;
    }

    @Override
    public void factoryReset() {
        adminDigits = null;
        userDigits = null;
    }

    /** Another phone sets the lock up, after a factory reset: admin and user passwords of 8 digits. */
    public void setUp(String admin, String user) {
        if (adminDigits == null) {
            adminDigits = new byte[8];
            userDigits = new byte[8];
            for (int i = 0; i < 8; i++) {
                adminDigits[i] = (byte) (admin.charAt(i) - '0');
                userDigits[i] = (byte) (user.charAt(i) - '0');
            }
        }
    }

    @Override
    protected UUID[] writable() {
        return new UUID[]{COMMAND, USER, ADMIN_KEY, USER_KEY};
    }

    @Override
    protected UUID[] notifying() {
        return new UUID[]{COMMAND_REPLY, USER_REPLY};
    }

    @Override
    protected void newSession() {
        admin = false;
        user = false;
        adminChallenge = null;
        userChallenge = null;
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] v) {
        if (characteristic.equals(COMMAND) && v.length > 0) {
            if (v[0] == 0x26) {
                setUp(v);
            } else if (v[0] == 0x22) {
                admin = adminDigits != null && Arrays.equals(digits(v, 2), adminDigits);
                adminChallenge = admin ? random(20) : null;
                notify(COMMAND_REPLY, admin ? adminChallenge : new byte[]{0x22, (byte) (adminDigits == null ? 2 : 1)});
            } else if (v[0] == 0x25) {
                notify(COMMAND_REPLY, new byte[]{0x25, setClock(v)});
            }
        } else if (characteristic.equals(ADMIN_KEY)) {
            boolean ok = adminChallenge != null && Arrays.equals(v, sha1(new byte[]{'A'}, adminChallenge));
            adminChallenge = null;
            open(COMMAND_REPLY, (byte) 0x22, ok);
        } else if (characteristic.equals(USER) && v.length > 0) {
            if (v[0] == 0x40) {
                user = userDigits != null && Arrays.equals(digits(v, 1), userDigits);
                notify(USER_REPLY, new byte[]{0x40, (byte) (user ? 0 : 1)});
            } else if (v[0] == 0x51 && v.length == 9) {
                long now = (clock() - base()) / 1000;
                byte refused = !user ? 1 : now < bigEndian(v, 1) ? 3 : now > bigEndian(v, 5) ? 2 : (byte) 0;
                userChallenge = refused == 0 ? random(20) : null;
                notify(USER_REPLY, refused == 0 ? userChallenge : new byte[]{0x51, refused});
            }
        } else if (characteristic.equals(USER_KEY)) {
            boolean ok = userChallenge != null && Arrays.equals(v, sha1(new byte[]{'U'}, userChallenge));
            userChallenge = null;
            open(USER_REPLY, (byte) 0x51, ok);
        }
    }

    private void setUp(byte[] v) {
        byte[] a = paired(v, 2);
        byte[] u = paired(v, 19);
        byte result;
        if (adminDigits != null) {
            result = 1;
        } else if (v.length != 35 || v[1] != 8 || v[18] != 8 || a == null || u == null) {
            result = 2;
        } else {
            adminDigits = a;
            userDigits = u;
            result = 0;
        }
        notify(COMMAND_REPLY, new byte[]{0x26, result});
    }

    private byte setClock(byte[] v) {
        if (!admin) {
            return 1;
        }
        if (v.length != 8 || check(v, 1, 6) != v[7]) {
            return 2;
        }
        Calendar c = new GregorianCalendar(2000 + v[1], v[2] - 1, v[3], v[4], v[5], v[6]);
        setClock(c.getTimeInMillis());
        return 0;
    }

    private void open(UUID reply, byte command, boolean ok) {
        if (ok) {
            opened();
            notify(reply, new byte[]{command, 0, (byte) battery()});
        } else {
            notify(reply, new byte[]{command, 1});
        }
    }

    /** Eight digits and their check byte from offset, or null. */
    private static byte[] digits(byte[] v, int offset) {
        if (v.length != offset + 9 || check(v, offset, 8) != v[offset + 8]) {
            return null;
        }
        return Arrays.copyOfRange(v, offset, offset + 8);
    }

    /** Eight digits each followed by its complement, from offset, or null. */
    private static byte[] paired(byte[] v, int offset) {
        if (v.length < offset + 16) {
            return null;
        }
        byte[] d = new byte[8];
        for (int i = 0; i < 8; i++) {
            d[i] = v[offset + 2 * i];
            if (d[i] < 0 || d[i] > 9 || v[offset + 2 * i + 1] != (byte) ~d[i]) {
                return null;
            }
        }
        return d;
    }

    private static byte check(byte[] v, int offset, int n) {
        byte x = 0;
        for (int i = offset; i < offset + n; i++) {
            x ^= v[i];
        }
        return x;
    }

    private static long bigEndian(byte[] v, int offset) {
        long x = 0;
        for (int i = offset; i < offset + 4; i++) {
            x = (x << 8) | (v[i] & 0xFF);
        }
        return x;
    }

    /** 2000-01-01 00:00 local time. */
    private static long base() {
        return new GregorianCalendar(2000, Calendar.JANUARY, 1).getTimeInMillis();
    }
}
