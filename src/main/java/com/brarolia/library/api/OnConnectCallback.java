/*
 * Connection listener: connectSuccess receives the connected Device, and connectError receives an
 * integer code.
 */
package com.brarolia.library.api;

import com.brarolia.library.module.Device;

public interface OnConnectCallback {
    void connectSuccess(Device device);

    void connectError(int code);
}
