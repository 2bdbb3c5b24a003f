/*
 * Five abstract operations carry the work: setGatt takes the connection, four commands each take a
 * callback for their result, and onCharacteristicChanged takes each notification value. The four
 * default methods are one-line aliases that pass every argument on unchanged. Overriding an
 * abstract method therefore also changes its alias, while overriding an alias bypasses the
 * abstract method.
 */
package com.brarolia.library.protocol;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.brarolia.library.manager.AddAdminBleCallback;
import com.brarolia.library.manager.AdminOperationBleCallback;
import com.brarolia.library.manager.CalibrateTimeBleCallback;
import com.brarolia.library.manager.StatusCallback;

/**
 * A lock protocol as BleService drives it. The ble/ family (LockProtocolV0) implements the
 * abstract methods; the calls BleService makes forward to them. The ble2 family comes in through
 * api.DeviceProtocol.
 */
public interface DeviceProtocol {
    void setGatt(BluetoothGatt gatt);

    void initLock(AddAdminBleCallback callback);

    void verifyAdminPassword(String adminPs, String userPs, int type, byte[] key, AdminOperationBleCallback callback);

    void sendUserKeyWithValidity(String userPs, long startTime, long endTime, int type, byte[] key, StatusCallback callback);

    void calibrateTime(String adminPs, int type, byte[] key, CalibrateTimeBleCallback callback);

    void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, byte[] value);

    /**
     * Only stores the discovered gatt; an implementation that needs more on discovery overrides
     * this.
     */
    default void onServicesDiscovered(BluetoothGatt gatt) {
        setGatt(gatt);
    }

    default void addAdmin(AddAdminBleCallback callback) {
        initLock(callback);
    }

    default void sendAdminCommand(String adminPs, String userPs, int type, byte[] key, AdminOperationBleCallback callback) {
        verifyAdminPassword(adminPs, userPs, type, key, callback);
    }

    /**
     * startTime and endTime are passed on as longs unchanged; any conversion is up to the
     * implementation.
     */
    default void sendTimedPacket(String userPs, long startTime, long endTime, int type, byte[] key, StatusCallback callback) {
        sendUserKeyWithValidity(userPs, startTime, endTime, type, key, callback);
    }
}
