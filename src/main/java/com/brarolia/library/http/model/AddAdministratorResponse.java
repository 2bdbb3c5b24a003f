package com.brarolia.library.http.model;

/**
 * Reply to registering a new admin key: the key and the room (lock) the server made for it.
 */
public class AddAdministratorResponse {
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
        private String keyId;
        private String roomId;

        public String getKeyId() {
            return keyId;
        }

        public String getRoomId() {
            return roomId;
        }
    }
}
