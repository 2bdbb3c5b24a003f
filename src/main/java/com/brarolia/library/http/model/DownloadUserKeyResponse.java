/*
 * Decoded Key/download reply. Its DataBean holds what a user-side unlock needs, read through the
 * getters.
 */
package com.brarolia.library.http.model;

/**
 * A key sent to this user, with what the lock's admin uploaded for the room (aesKey as HexUtils
 * text) and the key's validity in seconds (0 and 0: no limit).
 */
public class DownloadUserKeyResponse {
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
        private String lockName;
        private String lockMac;
        private String userPassword;
        /**
         * This is HexUtils text; convert it back to bytes before handing it to a lock call.
         */
        private String aesKey;
        private String lockVersion;
        private String protocolVersion;
        /**
         * roomId identifies the room for later calls such as removeKey and uploadRecord.
         */
        private String roomId;
        /**
         * These values are in seconds, and Java millisecond times are 1000 times larger:
         * 1700000000 here is 1700000000000 ms.
         */
        private long keyStartTime;
        private long keyEndTime;

        public String getLockName() {
            return lockName;
        }

        public String getLockMac() {
            return lockMac;
        }

        public String getUserPassword() {
            return userPassword;
        }

        public String getAesKey() {
            return aesKey;
        }

        public String getLockVersion() {
            return lockVersion;
        }

        public String getProtocolVersion() {
            return protocolVersion;
        }

        public String getRoomId() {
            return roomId;
        }

        public long getKeyStartTime() {
            return keyStartTime;
        }

        public long getKeyEndTime() {
            return keyEndTime;
        }
    }
}
