package com.brarolia.library.api;

/**
 * Result code of the key state sync.
 */
public interface OnGetAllKeyListCallback {
    void OnGetUserKeyListCallback(int code);
}
