package locks;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for a Bluetooth door lock, which is a device and can't be had: what every lock does on
 * the air. It advertises service 0x1910 while in range and not connected (record as
 * com.brarolia.library.module.Device reads it), takes one central at a time through
 * {@link ShadowLockGatt}, answers its writes with notifications (subclasses: one protocol family
 * each) and ends the connection after {@link #IDLE_MS} without a write, or when it leaves range.
 * It keeps its own clock (the host's clock plus an offset), battery and count of opens. Everything
 * runs on the main looper.
 */
public abstract class Lock {
    static final UUID SERVICE = uuid(0x1910);
    static final UUID CCC = uuid(0x2902);
    /** A lock drops a central that has written nothing for this long. */
    public static final long IDLE_MS = 5000;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable idle = this::drop;
    private final Set<UUID> subscribed = new HashSet<>();
    private BluetoothGatt link;
    private long clockOffset;
    private int battery = 90;
    private int opens;

    /** name: "ISD..." makes the library speak the ble/ protocol, "BLE..." the ble2 one; mac as AA:BB:CC:DD:EE:FF. */
    protected Lock(String name, String mac) {
        device = LockHost.adapter().getRemoteDevice(mac);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(this::accept);
    }

    public BluetoothDevice device() {
        return device;
    }

    public abstract boolean hasAdmin();

    /** The reset button: the lock forgets its admin, passwords and key, and waits to be set up. */
    public abstract void factoryReset();

    /** How often the lock has opened. */
    public int opens() {
        return opens;
    }

    public int battery() {
        return battery;
    }

    public void setBattery(int percent) {
        battery = percent;
    }

    /** The lock's clock, in milliseconds since 1970. */
    public long clock() {
        return System.currentTimeMillis() + clockOffset;
    }

    public void setClock(long millis) {
        clockOffset = millis - System.currentTimeMillis();
    }

    public boolean isConnected() {
        return link != null;
    }

    public void enterRange() {
        LockHost.enter(this);
    }

    /** Out of range: a connection is lost, and the lock is no longer seen. */
    public void leaveRange() {
        LockHost.leave(this);
        drop();
    }

    public boolean isInRange() {
        return LockHost.inRange(this);
    }

    /**
     * The advertising record: flags, the service 0x1910, then manufacturer data from byte 9: admin
     * set (00 yes, FF no), waiting to be set up (00 yes, FF no), the MAC, battery, and at 20/21 the
     * clock flag (02 00: the clock is set); then the start of the name.
     */
    byte[] advertisement() {
        byte[] r = new byte[31];
        System.arraycopy(new byte[]{2, 0x01, 0x06, 3, 0x03, 0x10, 0x19, 16, (byte) 0xFF}, 0, r, 0, 9);
        r[9] = (byte) (hasAdmin() ? 0 : 0xFF);
        r[10] = (byte) (hasAdmin() ? 0xFF : 0);
        String[] mac = device.getAddress().split(":");
        for (int i = 0; i < 6; i++) {
            r[11 + i] = (byte) Integer.parseInt(mac[i], 16);
        }
        r[17] = (byte) battery;
        r[20] = 0x02;
        byte[] name = device.getName().getBytes();
        int n = Math.min(name.length, 5);
        r[24] = (byte) (n + 1);
        r[25] = (byte) (n < name.length ? 0x08 : 0x09);
        System.arraycopy(name, 0, r, 26, n);
        return r;
    }

    /** A central's connectGatt: an idle lock in range answers, on the main looper. */
    private void accept(BluetoothGatt gatt) {
        if (link != null || !isInRange()) {
            return;
        }
        link = gatt;
        subscribed.clear();
        ShadowLockGatt shadow = Shadow.extract(gatt);
        shadow.lock = this;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID uuid : writable()) {
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
        for (UUID uuid : notifying()) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            c.addDescriptor(new BluetoothGattDescriptor(CCC,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(c);
        }
        shadow.addDiscoverableService(service);
        newSession();
        main.post(() -> {
            if (link == gatt) {
                shadow.notifyConnection(device.getAddress());
            }
        });
        main.postDelayed(idle, IDLE_MS);
    }

    void written(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        if (gatt == link) {
            main.removeCallbacks(idle);
            main.postDelayed(idle, IDLE_MS);
            onWrite(characteristic.getUuid(), value);
        }
    }

    void descriptorWritten(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, byte[] value) {
        if (gatt == link && descriptor.getUuid().equals(CCC)) {
            if (Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                subscribed.add(descriptor.getCharacteristic().getUuid());
            } else {
                subscribed.remove(descriptor.getCharacteristic().getUuid());
            }
        }
    }

    /** The central disconnected or closed. */
    void closed(BluetoothGatt gatt) {
        if (gatt == link) {
            link = null;
            main.removeCallbacks(idle);
        }
    }

    /** The lock ends the connection. */
    void drop() {
        BluetoothGatt gatt = link;
        closed(gatt);
        if (gatt != null) {
            ((ShadowLockGatt) Shadow.extract(gatt)).lost();
        }
    }

    /** Sends a notification, if the central subscribed to it. */
    protected void notify(UUID characteristic, byte[] value) {
        BluetoothGatt gatt = link;
        if (gatt == null || !subscribed.contains(characteristic)) {
            return;
        }
        BluetoothGattCharacteristic c = gatt.getService(SERVICE).getCharacteristic(characteristic);
        main.post(() -> {
            if (link == gatt) {
                c.setValue(value);
                ((ShadowLockGatt) Shadow.extract(gatt)).getGattCallback().onCharacteristicChanged(gatt, c, value);
            }
        });
    }

    protected void opened() {
        opens++;
    }

    protected abstract UUID[] writable();

    protected abstract UUID[] notifying();

    /** A central connected: forget what the last one proved. */
    protected abstract void newSession();

    protected abstract void onWrite(UUID characteristic, byte[] value);

    static UUID uuid(int shortId) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortId));
    }

    static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    static int randomInt() {
        return RANDOM.nextInt();
    }

    static byte[] sha1(byte[]... parts) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            for (byte[] part : parts) {
                sha1.update(part);
            }
            return sha1.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
