package com.brarolia.library.api;

import com.brarolia.library.http.model.DownloadUnlockRecordResponse;

import java.util.List;

/**
 * Unlock records: code 0 with the list, else the error code and null.
 */
public interface OnGetRecordCallback {
    void onGetRecordCallback(int code, List<DownloadUnlockRecordResponse.DataBean> list);
}
