package com.brarolia.library.manager;

import com.brarolia.library.module.Device;

/**
 * One scanned lock. BleService calls onFoundDevice, which forwards to onDeviceFound.
 */
public interface FoundDeviceBleCallback {
    void onDeviceFound(Device device);

    default void onFoundDevice(Device device) {
        onDeviceFound(device);
    }
}
