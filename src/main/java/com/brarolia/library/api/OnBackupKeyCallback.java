package com.brarolia.library.api;

/**
 * Result code of a key backup.
 */
public interface OnBackupKeyCallback {
    void OnBackupKeyCallback(int code);
}
