package com.brarolia.library.api;

/**
 * Register result code.
 */
public interface OnRegisterCallback {
    void onRegisterCallback(int code);
}
