/*
 * Listener that receives the Bluetooth state as one integer through onBluetoothState.
 */
package com.brarolia.library.api;

public interface OnSetBluetoothStateListener {
    /** 蓝牙状态 */
    void onBluetoothState(int state);
}
