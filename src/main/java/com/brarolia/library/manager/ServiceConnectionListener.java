package com.brarolia.library.manager;

/**
 * Told when LockManager has bound BleService.
 */
public interface ServiceConnectionListener {
    void onServiceConnected();
}
