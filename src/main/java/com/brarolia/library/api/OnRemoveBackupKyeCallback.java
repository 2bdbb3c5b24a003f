package com.brarolia.library.api;

/**
 * Result code of a backup removal.
 */
public interface OnRemoveBackupKyeCallback {
    void OnRemoveBackupKyeCallback(int code);
}
