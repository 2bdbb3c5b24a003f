package com.brarolia.library.manager;

/**
 * The lock connection ended. BleService calls onDisconnect, which forwards to onDisconnected.
 */
public interface DisconnectBleCallback {
    void onDisconnected();

    default void onDisconnect() {
        onDisconnected();
    }
}
