package com.brarolia.library.manager;

import android.bluetooth.BluetoothDevice;

/**
 * The lock is connected and subscribed. BleService calls onConnect, which forwards to onConnected.
 */
public interface ConnectBleCallback {
    void onConnected(BluetoothDevice device);

    default void onConnect(BluetoothDevice device) {
        onConnected(device);
    }
}
