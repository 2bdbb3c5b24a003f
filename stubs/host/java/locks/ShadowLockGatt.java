package locks;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

/**
 * Part of the Bluetooth door lock stand-in ({@link Lock}): the radio link between the phone's GATT
 * client and a lock, a Robolectric shadow of BluetoothGatt listed in robolectric.properties. As on a
 * phone, write and descriptor-write results, notifications and disconnections arrive later on the
 * main looper. Robolectric's own shadow calls them back inside the call (which stalls
 * LockProtocolV0's write queue) and calls back on disconnect() while still connected (BleService
 * answers with disconnect(): endless recursion). A gatt that no lock answered behaves as
 * Robolectric's own.
 */
@Implements(BluetoothGatt.class)
public class ShadowLockGatt extends ShadowBluetoothGatt {
    @RealObject
    private BluetoothGatt real;
    /** The lock at the other end, set when it accepts the connection. */
    Lock lock;

    @Implementation
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (lock == null) {
            return super.writeCharacteristic(characteristic);
        }
        if (!isConnected() || characteristic.getService() == null || characteristic.getValue() == null) {
            return false;
        }
        byte[] value = characteristic.getValue().clone();
        later(() -> {
            lock.written(real, characteristic, value);
            callback().onCharacteristicWrite(real, characteristic, BluetoothGatt.GATT_SUCCESS);
        });
        return true;
    }

    @Implementation
    @Override
    protected boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        if (lock == null) {
            return super.writeDescriptor(descriptor);
        }
        if (!isConnected() || descriptor.getCharacteristic() == null || descriptor.getValue() == null) {
            return false;
        }
        byte[] value = descriptor.getValue().clone();
        later(() -> {
            lock.descriptorWritten(real, descriptor, value);
            callback().onDescriptorWrite(real, descriptor, BluetoothGatt.GATT_SUCCESS);
        });
        return true;
    }

    /** Disconnected once: no callback when the link is already down. */
    @Implementation
    @Override
    protected void disconnect() {
        if (lock == null) {
            super.disconnect();
            return;
        }
        lock.closed(real);
        lost();
    }

    @Implementation
    @Override
    protected void close() {
        if (lock != null) {
            lock.closed(real);
        }
        super.close();
    }

    /** The link is down (either end ended it): the client hears of it once, later. */
    void lost() {
        if (!isConnected()) {
            return;
        }
        ReflectionHelpers.setField(ShadowBluetoothGatt.class, this, "isConnected", false);
        new Handler(Looper.getMainLooper()).post(() -> callback().onConnectionStateChange(real,
                BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED));
    }

    /** Runs on the main looper while the link is up. */
    private void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isConnected()) {
                r.run();
            }
        });
    }

    private BluetoothGattCallback callback() {
        return getGattCallback();
    }
}
