package com.brarolia.library.api;

/**
 * Result of an admin park lock operation and the lock's status byte.
 */
public interface OnAdminOptParkLockCallback {
    void adminOptParkLockCallback(int code, int status);
}
