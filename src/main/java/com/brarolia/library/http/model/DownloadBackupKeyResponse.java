/*
 * Decoded form of a Backup/download reply, filled by matching JSON keys to these field names, so
 * renaming a field breaks decoding.
 */
package com.brarolia.library.http.model;

/**
 * A backed-up key; an empty adminPassword marks a user key. aesKey is HexUtils text.
 */
public class DownloadBackupKeyResponse {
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
        private String adminPassword;
        private String userPassword;
        private String lockName;
        private String lockMac;
        /**
         * aesKey must be turned back into bytes with HexUtils before it can serve as the byte[]
         * key that the lock calls take.
         */
        private String aesKey;
        private String lockVersion;
        private String protocolVersion;
        /**
         * flag is numeric here, while Backup/add sends it as a string field.
         */
        private int flag;
        private String lockAlias;

        public String getAdminPassword() {
            return adminPassword;
        }

        public String getUserPassword() {
            return userPassword;
        }

        public String getLockName() {
            return lockName;
        }

        public String getLockMac() {
            return lockMac;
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

        public int getFlag() {
            return flag;
        }

        public String getLockAlias() {
            return lockAlias;
        }
    }
}
