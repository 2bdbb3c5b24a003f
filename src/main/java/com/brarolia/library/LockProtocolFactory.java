/*
 * Picks the DeviceProtocol implementation for a Device. The brand is checked first, then the lock
 * version. Each call returns a new instance.
 */
package com.brarolia.library;

import com.brarolia.library.ble2.LockController;
import com.brarolia.library.ble.LockBleSession;
import com.brarolia.library.ble.LockProtocolV0;
import com.brarolia.library.ble.NotifyCommand;
import com.brarolia.library.ble.ParkLockCommand;
import com.brarolia.library.protocol.DeviceProtocol;
import com.brarolia.library.module.Device;

public class LockProtocolFactory {
    public static DeviceProtocol createProtocol(Device device) {
        // getLockBrand and getLockVersion are called with equals on their result, so a null brand,
        // or a null version on a non-OTHER brand, throws NullPointerException.
        if (device.getLockBrand().equals(Device.BRAND_OTHER))
        {
            return  new LockController();
        }

        if (device.getLockVersion().equals(Device.LOCK_VERSION_DOOR))
        {
            return  new LockProtocolV0();
        }
        else if (device.getLockVersion().equals(Device.LOCK_VERSION_PARK_LOCK))
        {
            return  new LockBleSession();
        }
        else if (device.getLockVersion().equals(Device.LOCK_VERSION_ENTRANCE))
        {
            return  new ParkLockCommand();
        }
        else if (device.getLockVersion().equals(Device.LOCK_VERSION_GATES))
        {
            return  new NotifyCommand();
        }

        // Reached when the version matches none of the four constants, so unknown versions share
        // the BRAND_OTHER implementation.
        return  new LockController();
    }
}
