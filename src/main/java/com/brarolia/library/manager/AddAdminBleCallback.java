package com.brarolia.library.manager;

/**
 * Result of making the phone a lock's admin: status 0 with the new admin and user passwords and
 * the session key (null for the ble/ family), else a negative code. The ble/ family calls
 * onResult and the ble2 family onAddAdminResult; both forward to onResponse.
 */
public interface AddAdminBleCallback {
    void onResponse(int status, String adminPs, String userPs, byte[] aesKey);

    default void onResult(int status, String adminPs, String userPs, byte[] aesKey) {
        onResponse(status, adminPs, userPs, aesKey);
    }

    default void onAddAdminResult(int status, String adminPs, String userPs, byte[] aesKey) {
        onResponse(status, adminPs, userPs, aesKey);
    }
}
