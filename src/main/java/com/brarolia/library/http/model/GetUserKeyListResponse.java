/*
 * Decoded Key/userKeyList reply, one DataBean per pending key.
 */
package com.brarolia.library.http.model;

import java.util.List;

/**
 * Keys sent to this user and not downloaded yet.
 */
public class GetUserKeyListResponse {
    private int code;
    private List<DataBean> data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * roomId and keyId together are the pair that Key/download asks for.
         */
        private String roomId;
        private String keyId;
        private String lockName;

        public String getRoomId() {
            return roomId;
        }

        public String getKeyId() {
            return keyId;
        }

        public String getLockName() {
            return lockName;
        }
    }
}
