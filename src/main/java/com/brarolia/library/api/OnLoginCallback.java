package com.brarolia.library.api;

import com.brarolia.library.http.model.LoginResponse;

/**
 * Login result: code 0 with the server's data, else the error code and null.
 */
public interface OnLoginCallback {
    void onLoginCallback(int code, LoginResponse.DataBean data);
}
