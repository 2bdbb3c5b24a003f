/*
 * Listener that receives an unlock result code together with an integer battery value.
 */
package com.brarolia.library.api;

/**
 * 用户开锁回调
 */

public interface OnUserUnlockCallback {
    void OnUserUnlockCallback(int code,int battery);
}
