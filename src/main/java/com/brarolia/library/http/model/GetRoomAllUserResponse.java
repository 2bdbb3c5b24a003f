/*
 * Decoded Key/roomUsers reply: one DataBean per key of the room, built from JSON keys that match
 * these field names.
 */
package com.brarolia.library.http.model;

import java.util.List;

/**
 * Keys of one room: holder, validity in seconds (0 and 0: no limit), creation time in seconds and
 * state (as in GetAllKeyStateListResponse).
 */
public class GetRoomAllUserResponse {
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
         * keyId is the id to pass to removeKey, frozenKey or unfrozenKey together with this room's
         * roomId.
         */
        private String keyId;
        private String userPhone;
        private long keyStartTime;
        private long keyEndTime;
        private long createTime;
        /**
         * 2 and 3 mean frozen and 0 and 1 mean free, so a frozen check is keyStatus >= 2; for
         * example, 3 is frozen and not downloaded.
         */
        private int keyStatus;

        public String getKeyId() {
            return keyId;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public long getKeyStartTime() {
            return keyStartTime;
        }

        public long getKeyEndTime() {
            return keyEndTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getKeyStatus() {
            return keyStatus;
        }
    }
}
