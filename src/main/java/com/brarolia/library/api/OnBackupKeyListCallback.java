package com.brarolia.library.api;

import com.brarolia.library.http.model.BackupKeyListResponse;

import java.util.List;

/**
 * The user's backups: code 0 with the list, else the error code and null.
 */
public interface OnBackupKeyListCallback {
    void OnBackupKeyCallback(int code, List<BackupKeyListResponse.DataBean> list);
}
