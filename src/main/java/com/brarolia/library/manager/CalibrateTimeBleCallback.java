package com.brarolia.library.manager;

/**
 * Result of setting the lock's clock: 0 or the lock's error code. The ble2 family calls
 * onCalibrateTimeResult, which forwards to onResult.
 */
public interface CalibrateTimeBleCallback {
    void onResult(int status);

    default void onCalibrateTimeResult(int status) {
        onResult(status);
    }
}
