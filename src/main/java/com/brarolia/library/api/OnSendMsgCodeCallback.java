package com.brarolia.library.api;

/**
 * Result code of the SMS code request.
 */
public interface OnSendMsgCodeCallback {
    void onSendMsgCodeCallback(int code);
}
