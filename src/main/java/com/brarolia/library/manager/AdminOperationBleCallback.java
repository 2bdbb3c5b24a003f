package com.brarolia.library.manager;

/**
 * Result of an admin unlock. The ble2 family calls onAdminOperationResult, which forwards to
 * onResult.
 */
public interface AdminOperationBleCallback extends PacketCallback {
    default void onAdminOperationResult(int state, int battery) {
        onResult(state, battery);
    }
}
