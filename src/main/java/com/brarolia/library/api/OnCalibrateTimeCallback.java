/*
 * Listener whose single method receives the integer result code of a time calibration.
 */
package com.brarolia.library.api;

/**
 * 校准时间回调
 */

public interface OnCalibrateTimeCallback {
    void CalibrateTime(int code);
}
