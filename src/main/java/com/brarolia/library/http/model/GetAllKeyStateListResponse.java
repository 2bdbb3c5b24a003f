package com.brarolia.library.http.model;

import java.util.List;

/**
 * State of every key the user holds (0 free and not downloaded, 1 free and downloaded, 2 frozen
 * and downloaded, 3 frozen and not downloaded).
 */
public class GetAllKeyStateListResponse {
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
        private String keyId;
        private int keyStatus;

        public String getKeyId() {
            return keyId;
        }

        public int getKeyStatus() {
            return keyStatus;
        }
    }
}
