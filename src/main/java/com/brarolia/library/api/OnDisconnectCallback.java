/*
 * Listener with one method that takes no arguments and is called on disconnect.
 */
package com.brarolia.library.api;

public interface OnDisconnectCallback {
    void disconnect();
}
