package com.brarolia.library.manager;

/**
 * Bluetooth turned on or off (BluetoothAdapter.STATE_ON / STATE_OFF). BleService calls
 * onStateChange, which forwards to onState.
 */
public interface BluetoothStateBleCallback {
    void onState(int state);

    default void onStateChange(int state) {
        onState(state);
    }
}
