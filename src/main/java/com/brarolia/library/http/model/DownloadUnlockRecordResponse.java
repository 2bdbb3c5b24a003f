/*
 * Decoded Record/list reply, one DataBean per unlock, filled from JSON keys that match these field
 * names.
 */
package com.brarolia.library.http.model;

import java.util.List;

/**
 * Unlock records of a room: who opened it and when (seconds).
 */
public class DownloadUnlockRecordResponse {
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
        private String userPhone;
        /**
         * The value is in seconds, so multiply it by 1000 before using it as a Java millisecond
         * time.
         */
        private long createTime;

        public String getUserPhone() {
            return userPhone;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
