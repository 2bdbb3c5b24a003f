package com.brarolia.library.http.model;

/**
 * Reply to a login by app key and signature; its data is handed on unread.
 */
public class UnauthorizedLoginResponse {
    private int code;
    private DataBean data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
