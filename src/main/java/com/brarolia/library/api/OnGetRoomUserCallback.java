package com.brarolia.library.api;

import com.brarolia.library.http.model.GetRoomAllUserResponse;

import java.util.List;

/**
 * Users of a room: code 0 with the list, else the error code and null.
 */
public interface OnGetRoomUserCallback {
    void onGetRoomUserCallback(int code, List<GetRoomAllUserResponse.DataBean> list);
}
