/*
 * Listener whose single method takes the integer result code of a backup-key download.
 */
package com.brarolia.library.api;

/**
 * 下载备份密钥回调
 */

public interface OnDownloadBackupKeyCallback {
    void OnDownloadUserKeyCallback(int code);
}
