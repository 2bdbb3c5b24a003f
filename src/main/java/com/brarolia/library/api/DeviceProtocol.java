/*
 * Lets a ble2 lock driver be used through the shared protocol.DeviceProtocol contract. An
 * implementation writes the six abstract methods, and each of the six default overrides below
 * routes one shared call to one of them, with arguments unchanged and in order. Nothing is stored
 * here, so any rule about call order or threading belongs to the implementation.
 */
package com.brarolia.library.api;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.brarolia.library.manager.AddAdminBleCallback;
import com.brarolia.library.manager.AdminOperationBleCallback;
import com.brarolia.library.manager.CalibrateTimeBleCallback;
import com.brarolia.library.manager.StatusCallback;

/**
 * The ble2 protocol (LockController) under its own method names; each protocol.DeviceProtocol
 * method forwards to the matching one here, so BleService drives it like the ble/ family.
 */
public interface DeviceProtocol extends com.brarolia.library.protocol.DeviceProtocol {
    void bindGatt(BluetoothGatt gatt);

    void startSession(AddAdminBleCallback callback);

    void openAsAdmin(String adminPassword, String userPassword, int flag, byte[] key, AdminOperationBleCallback callback);

    void openAsUser(String userPassword, long startTime, long endTime, int type, byte[] key, StatusCallback callback);

    void setClock(String adminPassword, int type, byte[] key, CalibrateTimeBleCallback callback);

    void onDataReceived(BluetoothGattCharacteristic characteristic, byte[] value);

    /**
     * If an implementation overrides any of these defaults, its abstract counterpart is no longer
     * reached through the shared interface.
     */
    @Override
    default void setGatt(BluetoothGatt gatt) {
        bindGatt(gatt);
    }

    @Override
    default void initLock(AddAdminBleCallback callback) {
        startSession(callback);
    }

    @Override
    default void verifyAdminPassword(String adminPs, String userPs, int type, byte[] key, AdminOperationBleCallback callback) {
        // The shared method's type argument lands in openAsAdmin's flag parameter and passes
        // through untouched.
        openAsAdmin(adminPs, userPs, type, key, callback);
    }

    @Override
    default void sendUserKeyWithValidity(String userPs, long startTime, long endTime, int type, byte[] key, StatusCallback callback) {
        openAsUser(userPs, startTime, endTime, type, key, callback);
    }

    @Override
    default void calibrateTime(String adminPs, int type, byte[] key, CalibrateTimeBleCallback callback) {
        setClock(adminPs, type, key, callback);
    }

    @Override
    default void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, byte[] value) {
        onDataReceived(characteristic, value);
    }
}
