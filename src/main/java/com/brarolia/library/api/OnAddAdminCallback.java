/*
 * Listener interface with one method that delivers an integer result code for adding an admin.
 */
package com.brarolia.library.api;

/**
 * 添加管理员回调
 */

public interface OnAddAdminCallback {
    void onAddAdminCallback(int code);
}
