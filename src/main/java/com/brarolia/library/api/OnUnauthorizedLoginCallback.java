/*
 * Listener that receives an integer code together with the DataBean from
 * UnauthorizedLoginResponse.
 */
package com.brarolia.library.api;

import com.brarolia.library.http.model.UnauthorizedLoginResponse;

public interface OnUnauthorizedLoginCallback {
    void unauthorizedLogin(int code, UnauthorizedLoginResponse.DataBean dataBean);
}
