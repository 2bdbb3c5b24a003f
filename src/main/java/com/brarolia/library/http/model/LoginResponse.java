package com.brarolia.library.http.model;

/**
 * Login reply: the user's openId (used as the user id) and session token.
 */
public class LoginResponse {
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
        private String openId;
        private String token;

        public String getOpenId() {
            return openId;
        }

        public String getToken() {
            return token;
        }
    }
}
