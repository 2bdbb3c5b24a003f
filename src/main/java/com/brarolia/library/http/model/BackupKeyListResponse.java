package com.brarolia.library.http.model;

import java.util.List;

/**
 * The user's backed-up keys; backupDate in seconds. exits is set here, not by the server: the user
 * holds a local key for that lock.
 */
public class BackupKeyListResponse {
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
        private String lockMac;
        private String lockName;
        private String roomId;
        private String keyId;
        private long backupDate;
        private boolean exits;

        public String getLockMac() {
            return lockMac;
        }

        public String getLockName() {
            return lockName;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getKeyId() {
            return keyId;
        }

        public long getBackupDate() {
            return backupDate;
        }

        public boolean isExits() {
            return exits;
        }

        public void setExits(boolean exits) {
            this.exits = exits;
        }
    }
}
