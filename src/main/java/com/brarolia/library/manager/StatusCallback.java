package com.brarolia.library.manager;

/**
 * Result of a user unlock: state 0 or a negative code, and the battery or status byte. The ble2
 * family calls onStatus, which forwards to onResult.
 */
public interface StatusCallback {
    void onResult(int state, int battery);

    default void onStatus(int state, int battery) {
        onResult(state, battery);
    }
}
