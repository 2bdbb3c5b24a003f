package com.brarolia.library.api;

/**
 * Admin unlock result code and the battery value the lock reports.
 */
public interface OnAdminUnlockCallback {
    void OnAddAdminCallback(int code, int battery);
}
