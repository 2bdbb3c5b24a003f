package com.brarolia.library.api;

/**
 * Password reset result code.
 */
public interface OnResetPsdCallback {
    void onResetPsdCallback(int code);
}
