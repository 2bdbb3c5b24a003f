/*
 * Builds a lock description from a Bluetooth scan. The factory reads flags from fixed offsets of
 * the scan record bytes and takes the lock type, protocol and brand from the advertised device
 * name. Each flag is an int holding YES, NO or UNKNOWN. It falls back to UNKNOWN whenever the
 * record is too short or holds a byte other than 0 or -1. Only the factory fills the fields, and
 * the getters return them unchanged.
 */
package com.brarolia.library.module;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

public class Device {
    private BluetoothDevice mBluetoothDevice;
    public static final int YES = 1;
    public static final int NO = 0;
    public static final int UNKNOWN = -1;
    public static final int LOCK = 3;
    public static final int UNLOCK = 2;
    /**
     * Stays 0 when the two-argument factory is used, because only the overload taking rssi sets
     * it.
     */
    private int mRssi;
    private int mIsHaveAdmin;
    private int mIsNeedSettingTime;
    private int mIsSettingMode;
    public static final String LOCK_VERSION_DOOR = "0";
    public static final String LOCK_VERSION_ENTRANCE = "1";
    public static final String LOCK_VERSION_PARK_LOCK = "2";
    public static final String LOCK_VERSION_GATES = "3";
    public static final String LOCK_VERSION_ELEVATOR = "4";

    public static final String UNKNOWN_LOCK_VERSION_VERSION = "UNKNOWN_LOCK_VERSION_VERSION";
    public static final String UNKNOWN_PROTOCOL_VERSION = "UNKNOWN_PROTOCOL_VERSION";

    public static final String TOUCH_COMMUNICATE = "0";
    public static final String ALWAYS_COMMUNICATE = "1";
    private String mProtocolVersion;
    private int mParkLockState;
    public static final String BRAND_DEFAULT = "0";
    public static final String BRAND_UNKNOWN = "-1";
    public static final String BRAND_OTHER = "1";
    private String mLockBrand;
    private String mLockVersion;
    private String mLockMac;

    /**
     * Hands all parsing to the two-argument factory and adds the signal strength afterwards.
     */
    public static Device newInstance(BluetoothDevice bluetoothDevice, int rssi, byte[] record) {
        Device device = newInstance(bluetoothDevice, record);
        device.mRssi = rssi;
        return device;
    }

    public static Device newInstance(BluetoothDevice bluetoothDevice, byte[] record) {
        Device d = new Device();
        d.mParkLockState = UNKNOWN;
        d.mLockBrand = BRAND_UNKNOWN;
        // Byte 0 means YES and -1 (0xFF) means NO. Both offset 9 and offset 10 need a record of at
        // least 11 bytes.
        if (record.length >= 11 && record[9] == 0) {
            d.mIsHaveAdmin = YES;
        } else if (record.length >= 11 && record[9] == -1) {
            d.mIsHaveAdmin = NO;
        } else {
            d.mIsHaveAdmin = UNKNOWN;
        }


        if (record.length >= 11 && record[10] == 0) {
            d.mIsSettingMode = YES;
        } else if (record.length >= 11 && record[10] == -1) {
            d.mIsSettingMode = NO;
        } else {
            d.mIsSettingMode = UNKNOWN;
        }

        // The sense is inverted here. With byte 20 equal to 0x02, byte 21 of 0 gives NO and -1
        // gives YES, so a 22-byte record ending 0x02, 0xFF reports that the time must be set.
        if (record.length >= 22 && record[20] == 0x02 && record[21] == 0) {
            d.mIsNeedSettingTime = NO;
        } else if (record.length >= 22 && record[20] == 0x02 && record[21] == -1) {
            d.mIsNeedSettingTime = YES;
        } else {
            d.mIsNeedSettingTime = UNKNOWN;
        }

        d.mProtocolVersion = UNKNOWN_PROTOCOL_VERSION;

        String deviceName = bluetoothDevice.getName();
        // A null name, or one of three characters or fewer, skips classification and leaves the
        // lock version null.
        if (!TextUtils.isEmpty(deviceName) && deviceName.length() > 3) {
            if (getDeviceName(deviceName).startsWith("ISD")) {
                //门锁
                d.mLockVersion = LOCK_VERSION_DOOR;
            } else if (getDeviceName(deviceName).startsWith("ISE")) {
                d.mLockVersion = LOCK_VERSION_GATES;
            } else if (getDeviceName(deviceName).startsWith("ISG")) {
                d.mLockVersion = LOCK_VERSION_ENTRANCE;
                // Only this branch sets a protocol version, taken from the name's last character.
                // Every other lock type keeps UNKNOWN_PROTOCOL_VERSION.
                if (deviceName.charAt(deviceName.length() - 1) == '0') {
                    d.mProtocolVersion = TOUCH_COMMUNICATE;
                } else if (deviceName.charAt(deviceName.length() - 1) == '1') {
                    d.mProtocolVersion = ALWAYS_COMMUNICATE;
                }
            } else if (getDeviceName(deviceName).startsWith("ISP")) {
                //车位锁
                d.mLockVersion = LOCK_VERSION_PARK_LOCK;
                // Needs at least 23 bytes. With a shorter record, or any byte other than 0 or -1,
                // the state stays UNKNOWN.
                if (record.length > 22 && record[22] == 0) {
                    d.mParkLockState = UNLOCK;
                } else if (record.length > 22 && record[22] == -1) {
                    d.mParkLockState = LOCK;
                }
            } else if (deviceName.charAt(0) == 'B' && deviceName.charAt(1) == 'L' && deviceName.charAt(2) == 'E') {
                d.mLockVersion = LOCK_VERSION_DOOR;
            } else {
                d.mLockVersion = UNKNOWN_LOCK_VERSION_VERSION;
            }
        }
        d.mBluetoothDevice = bluetoothDevice;
        // Runs even for short or null names and overwrites the BRAND_UNKNOWN default set above,
        // because getBrand returns only BRAND_DEFAULT or BRAND_OTHER.
        d.mLockBrand = getBrand(deviceName);
        return d;
    }

    private static String getDeviceName(String deviceName) {
        return deviceName.substring(0, 3);
    }

    private static String getBrand(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) {
            return BRAND_OTHER;
        } else {
            // A one-character name such as "I" returns BRAND_OTHER before charAt(1) is reached.
            if (deviceName.getBytes().length < 2) {
                return BRAND_OTHER;
            } else {
                if (deviceName.charAt(0) == 'I' && deviceName.charAt(1) == 'S') {
                    return BRAND_DEFAULT;
                } else {
                    return BRAND_OTHER;
                }
            }
        }
    }

    public void setLockMac(String mac) {
        mLockMac = mac;
    }

    public String getLockMac() {
        if (mBluetoothDevice != null) {
            return mBluetoothDevice.getAddress();
        } else {
            return "";
        }
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public String getLockVersion() {
        return mLockVersion;
    }

    public String getProtocolVersion() {
        return mProtocolVersion;
    }

    public int getRssi() {
        return mRssi;
    }

    /**
     * 是否已经有有权限用户
     *
     * @return Device.YES Device.NO Device.UNKNOWN
     */
    public int isHaveAdmin() {
        return mIsHaveAdmin;
    }

    /**
     * 是否需要设置时间
     *
     * @return Device.YES Device.NO UNKNOWN
     */
    public int isNeedSettingTime() {
        return mIsNeedSettingTime;
    }

    /**
     * Reflects offset 10 of the scan record: YES for 0, NO for -1, and UNKNOWN otherwise.
     */
    public int isSettingMode() {
        return mIsSettingMode;
    }

    /**
     * 车位锁状态
     *
     * @return Device.UNLOCK Device.LOCK UnKnown
     */
    public int getParkLockState() {
        return mParkLockState;
    }

    /**
     * 门锁品牌
     *
     * @return BRAND_DEFAULT：名称以IS开头 BRAND_OTHER：其他
     */
    public String getLockBrand() {
        return mLockBrand;
    }
}
