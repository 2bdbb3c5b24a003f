package com.brarolia.library.api;

/**
 * Result code of sending a key.
 */
public interface OnSendKeyCallback {
    void onSendKeyCallback(int code);
}
