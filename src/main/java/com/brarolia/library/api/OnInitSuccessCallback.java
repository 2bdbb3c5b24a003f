package com.brarolia.library.api;

/**
 * Called once the BLE service is bound (EdenApi.init).
 */
public interface OnInitSuccessCallback {
    void initSuccess();
}
