package com.brarolia.library.http.model;

/**
 * Server reply carrying only its result code; 0 is success.
 */
public class UploadRecordResponse {
    private int code;

    public boolean isSuccess() {
        return code == 0;
    }
}
