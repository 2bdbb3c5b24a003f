package com.brarolia.library;

import com.brarolia.library.ble2.LockController;
import com.brarolia.library.ble.LockBleSession;
import com.brarolia.library.ble.LockProtocolV0;
import com.brarolia.library.ble.NotifyCommand;
import com.brarolia.library.ble.ParkLockCommand;
import com.brarolia.library.protocol.DeviceProtocol;
import com.brarolia.library.module.Device;

public class LockProtocolFactory {
    /**
     * Picks the BLE protocol for a device. Brand "1" wins over any version, and unknown versions
     * fall back to LockController. A null brand or version throws NullPointerException.
     */
    public static DeviceProtocol createProtocol(Device device) {
        if (device.getLockBrand().equals("1"))
        {
            return  new LockController();
        }

        if (device.getLockVersion().equals("0"))
        {
            return  new LockProtocolV0();
        }
        else if (device.getLockVersion().equals("2"))
        {
            return  new LockBleSession();
        }
        else if (device.getLockVersion().equals("1"))
        {
            return  new ParkLockCommand();
        }
        else if (device.getLockVersion().equals("3"))
        {
            return  new NotifyCommand();
        }

        return  new LockController();
    }
}
