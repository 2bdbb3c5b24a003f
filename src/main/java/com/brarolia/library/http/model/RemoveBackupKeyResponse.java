package com.brarolia.library.http.model;

/**
 * Server reply carrying only its result code; 0 is success.
 */
public class RemoveBackupKeyResponse {
    private int code;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }
}
