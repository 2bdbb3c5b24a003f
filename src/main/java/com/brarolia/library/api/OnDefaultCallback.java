package com.brarolia.library.api;

/**
 * Result code of a key removal, freeze or unfreeze.
 */
public interface OnDefaultCallback {
    void onResult(int code);
}
