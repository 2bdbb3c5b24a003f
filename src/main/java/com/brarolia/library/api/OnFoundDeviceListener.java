package com.brarolia.library.api;

import com.brarolia.library.module.Device;

/**
 * Called for every advertisement of a lock seen by the scan.
 */
public interface OnFoundDeviceListener {
    void foundDevice(Device device);
}
