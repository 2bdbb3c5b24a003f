package com.brarolia.library.api;

/**
 * 用户操作车位锁回调
 */

public interface OnUserOptParkLockCallback {

    /**
     * 用户操作车位锁的返回
     *
     * @param code   结果码
     * @param status 当前锁的状态
     */
    void userOptParkLockCallback(int code, int status);
}
