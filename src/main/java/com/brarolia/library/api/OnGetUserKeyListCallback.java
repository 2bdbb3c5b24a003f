package com.brarolia.library.api;

import com.brarolia.library.http.model.GetUserKeyListResponse;

import java.util.List;

/**
 * Keys sent to the user: code 0 with the list, else the error code and null.
 */
public interface OnGetUserKeyListCallback {
    void OnGetUserKeyListCallback(int code, List<GetUserKeyListResponse.DataBean> list);
}
