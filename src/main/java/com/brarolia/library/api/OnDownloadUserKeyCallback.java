package com.brarolia.library.api;

/**
 * Result code of a key download.
 */
public interface OnDownloadUserKeyCallback {
    void OnDownloadUserKeyCallback(int code);
}
