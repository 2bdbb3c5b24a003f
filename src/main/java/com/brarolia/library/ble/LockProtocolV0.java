/*
 * Drives one kind of BLE lock over GATT as a reply-driven state machine. setGatt finds the
 * characteristics of one service and enables notifications on two of them. Each operation
 * (initLock, verifyAdminPassword, calibrateTime, syncTime, sendUserKeyWithValidity) queues command
 * frames and sets commandState. onCharacteristicChanged then routes each notification by
 * characteristic and commandState, either writing the next frame or calling the stored callback.
 * setGatt must come before any operation, and onWriteComplete must be called after each
 * characteristic write so the queue drains. commandState, pendingOp and the callbacks are single
 * fields, so starting an operation overwrites whatever an earlier one was still waiting for.
 */
package com.brarolia.library.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Build;
import android.util.Pair;

import com.brarolia.library.protocol.DeviceProtocol;
import com.brarolia.library.manager.AddAdminBleCallback;
import com.brarolia.library.manager.AdminOperationBleCallback;
import com.brarolia.library.manager.CalibrateTimeBleCallback;
import com.brarolia.library.manager.StatusCallback;
import com.brarolia.library.utils.CodeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.UUID;

public class LockProtocolV0 implements DeviceProtocol {
    /**
     * Set only by setGatt; the write queue holds frames without sending them while this is null.
     */
    private BluetoothGatt gatt;
    /**
     * Receives the password, init and device-time frames; their replies arrive as notifications on
     * the f002 characteristic.
     */
    BluetoothGattCharacteristic commandCharacteristic;
    /**
     * Receives the 0x40 user-password frame and the 0x51 validity frame; their replies arrive on
     * the f004 characteristic.
     */
    BluetoothGattCharacteristic timeCharacteristic;
    private BluetoothGattCharacteristic adminKeyCharacteristic;
    private BluetoothGattCharacteristic userKeyCharacteristic;
    // 10: admin password sent, 11: admin key sent, 12: user password sent,
    // 13: device time sent, 14: user time sent, 15: init sent
    int commandState;
    /**
     * Default validity window used by sendUserKeyWithValidity when it is passed 0. The millisecond
     * field keeps the construction-time value, but toLockTime divides by 1000, so it has no
     * effect.
     */
    Calendar startTime = Calendar.getInstance();
    Calendar endTime = Calendar.getInstance();
    // 101: admin unlock, 100: calibrate time
    int pendingOp = -1;
    AddAdminBleCallback initCallback;
    AdminOperationBleCallback operateCallback;
    CalibrateTimeBleCallback calibrateTimeCallback;
    StatusCallback statusCallback;
    /**
     * Lock-time seconds computed in sendUserKeyWithValidity and read later by sendUserTime, once
     * the lock has accepted the password.
     */
    int startSeconds = 0;
    int endSeconds = 0;
    private final boolean debugMode = false;
    /**
     * String forms of the random passwords made by initLock; they are handed back only on a 26 00
     * reply.
     */
    String adminRandom = "";
    String userRandom = "";

    /**
     * Holds one characteristic whose notification enable must be written again by
     * resendPendingNotify.
     */
    private BluetoothGattCharacteristic pendingNotifyCharacteristic;

    /**
     * True while a characteristic write is in flight; frames queued meanwhile wait in writeQueue,
     * first in, first out.
     */
    private boolean writeBusy = false;
    private LinkedList<Pair<BluetoothGattCharacteristic, byte[]>> writeQueue = new LinkedList<>();

    public LockProtocolV0() {
        // -1 matches no case in onCharacteristicChanged, so notifications that arrive before any
        // operation are ignored.
        commandState = -1;
        startTime.set(Calendar.YEAR, 2015);
        // Calendar months start at 0, so 0 is January.
        startTime.set(Calendar.MONTH, 0);
        startTime.set(Calendar.DAY_OF_MONTH, 1);
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);

        endTime.set(Calendar.YEAR, 2030);
        endTime.set(Calendar.MONTH, 0);
        endTime.set(Calendar.DAY_OF_MONTH, 1);
        endTime.set(Calendar.HOUR_OF_DAY, 0);
        endTime.set(Calendar.MINUTE, 0);
        endTime.set(Calendar.SECOND, 0);
    }

    @Override
    public void setGatt(BluetoothGatt gatt) {
        if (gatt == null) {
            // Rejects null at once. Otherwise the service lookup below would throw later with a
            // less direct error.
            throw new IllegalArgumentException();
        }
        this.gatt = gatt;

        // Android returns null from getService when the service is absent, so calling this on a
        // device without that service throws NullPointerException. UUID.toString is lowercase,
        // which the string compares below rely on.
        for (BluetoothGattCharacteristic characteristic : this.gatt.getService(UUID.fromString("00001910-0000-1000-8000-00805f9b34fb")).getCharacteristics()) {
            if (characteristic.getUuid().toString().equals("0000f001-0000-1000-8000-00805f9b34fb")) {
                commandCharacteristic = characteristic;
            } else if (characteristic.getUuid().toString().equals("0000f003-0000-1000-8000-00805f9b34fb")) {
                timeCharacteristic = characteristic;
            } else if (characteristic.getUuid().toString().equals("0000f005-0000-1000-8000-00805f9b34fb")) {
                adminKeyCharacteristic = characteristic;
            } else if (characteristic.getUuid().toString().equals("0000f006-0000-1000-8000-00805f9b34fb")) {
                userKeyCharacteristic = characteristic;
            } else if (characteristic.getUuid().toString().equals("0000f002-0000-1000-8000-00805f9b34fb")) {
                // Start notification.
                this.gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor ccc = characteristic.getDescriptor(GattUuids.CCC_UUID);
                ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // writeDescriptor returns false when the descriptor write cannot be started, for
                // example while another GATT operation is running. The characteristic is then kept
                // for resendPendingNotify.
                if (!this.gatt.writeDescriptor(ccc)) {
                    pendingNotifyCharacteristic = characteristic;
                }
            } else if (characteristic.getUuid().toString().equals("0000f004-0000-1000-8000-00805f9b34fb")) {
                this.gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor ccc = characteristic.getDescriptor(GattUuids.CCC_UUID);
                ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                byte[] data = ccc.getValue();
                System.out.print(data);
                if (!this.gatt.writeDescriptor(ccc)) {
                    pendingNotifyCharacteristic = characteristic;
                }
                // On KITKAT and older this characteristic is always kept for a second enable, even
                // when the first write was accepted.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) pendingNotifyCharacteristic = characteristic;

            }
        }
    }

    @Override
    public void initLock(AddAdminBleCallback callback) {
        initCallback = callback;
        // Both passwords are fresh random 8-byte BCD values on each call, so a repeated init
        // produces new credentials.
        byte[] adminPassword = BcdCodec.randomBcd(8);
        adminRandom = BcdCodec.bcdToString(adminPassword);
        byte[] adminRsaPwd = CodeUtils.pairedPassword(adminPassword);
        byte[] userPassword = BcdCodec.randomBcd(8);
        userRandom = BcdCodec.bcdToString(userPassword);
        byte[] userRsaPwd = CodeUtils.pairedPassword(userPassword);

        // With 16-byte paired parts the frame is 35 bytes: 0x26, 0x08, admin part at 2 to 17, 0x08
        // at 18, user part at 19 to 34. The fixed offsets 18 and 19 and the copy length taken from
        // adminRsaPwd assume both paired parts are 16 bytes.
        byte[] newPassword = new byte[3 + adminRsaPwd.length + userRsaPwd.length];
        newPassword[0] = 0x26;
        newPassword[1] = 0x08;
        newPassword[18] = 0x08;
        System.arraycopy(adminRsaPwd, 0, newPassword, 2, adminRsaPwd.length);
        System.arraycopy(userRsaPwd, 0, newPassword, 19, adminRsaPwd.length);
        enqueueWrite(newPassword, commandCharacteristic);
        // Setting this after enqueueWrite works because the lock's reply comes back later as a
        // notification, not inside the write call.
        commandState = 15;
    }

    @Override
    public void verifyAdminPassword(String adminPassword, String userPassword, int type, byte[] key, AdminOperationBleCallback callback) {
        operateCallback = callback;
        // 101 makes the challenge frame that follows the password verdict trigger sendAdminOpenKey
        // in state 10.
        pendingOp = 101;
        sendAdminPassword(BcdCodec.stringToBcd(adminPassword), type);
    }

    @Override
    public void sendUserKeyWithValidity(String password, long startTime, long endTime, int type, byte[] key, StatusCallback callback) {
        statusCallback = callback;
        // 0 means "use the default window" for either end. A real time before the lock-time base
        // makes toLockTime throw IllegalArgumentException.
        if (startTime == 0) {
            startTime = this.startTime.getTimeInMillis();
        }

        if (endTime == 0) {
            endTime = this.endTime.getTimeInMillis();
        }

        // Worked number: with startTime 0 the default start is 5,479 days after the base moment,
        // so startSeconds is 473,385,600, assuming no offset change between the two moments.
        startSeconds = LockTimeConverter.toLockTime(startTime);
        endSeconds = LockTimeConverter.toLockTime(endTime);

        // encodeUserPassword also sets commandState to 12. That must happen before the write, or the
        // 0x40 reply would not be handled.
        byte[] bcd = encodeUserPassword(BcdCodec.stringToBcd(password));
        final byte COMMAND_TIMED_KEY = 0x40;

        byte[] data = new byte[1 + bcd.length];
        data[0] = COMMAND_TIMED_KEY;
        System.arraycopy(bcd, 0, data, 1, bcd.length);

        // Its reply comes on the f004 characteristic in state 12. Only a status-0 reply goes on to
        // sendUserTime.
        enqueueWrite(data, timeCharacteristic);
    }

    @Override
    public void calibrateTime(String adminPassword, int type, byte[] key, CalibrateTimeBleCallback callback) {
        calibrateTimeCallback = callback;
        // This sends the same 0x22 password frame as admin unlock, with type as its type byte.
        // pendingOp 100 makes the challenge lead to sendDeviceTime instead.
        pendingOp = 100;
        sendAdminPassword(BcdCodec.stringToBcd(adminPassword), type);
    }

    /**
     * Skips password verification and writes the device time at once. sendDeviceTime moves to
     * state 13, so the 0x25 reply reaches the callback directly.
     */
    public void syncTime(CalibrateTimeBleCallback callback) {
        calibrateTimeCallback = callback;
        pendingOp = 100;
        sendDeviceTime();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, byte[] data) {
        // The f002 characteristic carries replies to frames written to commandCharacteristic; the
        // f004 branch below handles the user-key path.
        if (characteristic.getUuid().toString().equals("0000f002-0000-1000-8000-00805f9b34fb")) {

            switch (commandState) {
                case 10:
                    // A 2-byte 0x22 frame is the lock's verdict on the admin password. Any other
                    // frame in this state is taken as a challenge, and pendingOp picks what
                    // answers it.
                    if (data.length == 2 && data[0] == 0x22) {
                        // During calibration a failed verdict is passed on as the raw status byte,
                        // with no mapping to negative codes.
                        if (pendingOp == 100 && data[1] != 0) {
                            if (calibrateTimeCallback != null) {
                                calibrateTimeCallback.onResult(data[1]);
                            }
                            return;
                        }
                        // Statuses 1 to 6 map to -30, -12, -32, -43, -44 and -45, each with
                        // battery 0.
                        if (0x01 == data[1]) {
                            if (operateCallback != null) {
                                operateCallback.onResult(-30, 0);
                            }
                        } else if (0x02 == data[1]) {
                            if (operateCallback != null) {
                                operateCallback.onResult(-12, 0);
                            }
                        } else if (0x03 == data[1]) {
                            if (operateCallback != null) {
                                operateCallback.onResult(-32, 0);
                            }
                        } else if (0x04 == data[1]) {
                            if (operateCallback != null) {
                                operateCallback.onResult(-43, 0);
                            }
                        } else if (0x05 == data[1]) {
                            if (operateCallback != null) {
                                operateCallback.onResult(-44, 0);
                            }
                        } else if (0x06 == data[1]) {
                            if (operateCallback != null) {
                                operateCallback.onResult(-45, 0);
                            }
                        }
                        if (data[1] != 0) {
                            return; // reported once; only 22 00 goes on as an unlock result below
                        }
                    } else if (pendingOp == 101) {
                        // The challenge bytes are turned into the admin open key, and the state
                        // becomes 11, so the final 0x22 result is read by the block after the
                        // switch.
                        sendAdminOpenKey(data);
                        return;
                    } else if (pendingOp == 100) {
                        // sendDeviceTime moves to state 13, so the next 0x25 reply reaches
                        // calibrateTimeCallback.
                        sendDeviceTime();
                    }
                    // Also reached by a 22 00 verdict, which the block after the switch reports as
                    // result 0 with battery 0, because a 2-byte frame carries no battery byte.
                    break;

                case 11:
                    // Waits for the final unlock result after the admin key was written. That
                    // frame is handled after the switch.
                    break;

                case 13:

                    // Status 0 gives 0; any other status is passed on as the signed byte value.
                    if (data.length == 2 && data[0] == 0x25) {
                        switch (data[1]) {
                            case 0x00:
                                if (calibrateTimeCallback != null) {
                                    calibrateTimeCallback.onResult(0);
                                }
                                break;

                            default:
                                if (calibrateTimeCallback != null) {
                                    calibrateTimeCallback.onResult(data[1]);
                                }
                                break;
                        }
                    }
                    // Returns so the unlock-result block after the switch never sees 0x25 frames.
                    return;

                case 15:
                    // initCallback is used without a null check, so initLock needs a non-null
                    // callback. Status 0 returns both random strings. Statuses 1 to 5 map to -30,
                    // -31, -32, -34 and -33; any other status calls nothing.
                    if (data.length == 2 && data[0] == 0x26) {
                        switch (data[1]) {
                            case 0:
                                initCallback.onResult(0, adminRandom, userRandom, null);
                                break;

                            case 1:
                                initCallback.onResult(-30, "", "", null);
                                break;

                            case 2:
                                initCallback.onResult(-31, "", "", null);
                                break;

                            case 3:
                                initCallback.onResult(-32, "", "", null);
                                break;

                            case 4:
                                initCallback.onResult(-34, "", "", null);
                                break;

                            case 5:
                                initCallback.onResult(-33, "", "", null);
                                break;
                        }
                    }
                    return;

                default:
                    // States -1, 12 and 14 ignore f002 frames, since their replies come on f004 or
                    // not at all.
                    return;
            }

            // Reached in states 10 and 11: admin unlock result.
            int battery = 0;
            // Status mapping here matches the verdict mapping above, except that status 1 gives
            // -90 instead of -30. Statuses above 6 produce no callback.
            if ((data[0] == 0x22)) {
                if (data.length > 2) {
                    // battery is also signed: 0xF0 gives -16.
                    battery = data[2];
                }
                switch(data[1])
                {
                    case 0:
                        if (operateCallback != null) {
                            operateCallback.onResult(0, battery);
                        }
                        break;
                    case 1:
                        if (operateCallback != null) {
                            operateCallback.onResult(-90, battery);
                        }
                        break;
                    case 2:
                        if (operateCallback != null) {
                            operateCallback.onResult(-12, battery);
                        }
                        break;
                    case 3:
                        if (operateCallback != null) {
                            operateCallback.onResult(-32, battery);
                        }
                        break;
                    case 4:
                        if (operateCallback != null) {
                            operateCallback.onResult(-43, battery);
                        }
                        break;
                    case 5:
                        if (operateCallback != null) {
                            operateCallback.onResult(-44, battery);
                        }
                        break;
                    case 6:
                        if (operateCallback != null) {
                            operateCallback.onResult(-45, battery);
                        }
                        break;
                }
            }
        } else if (characteristic.getUuid().toString().equals("0000f004-0000-1000-8000-00805f9b34fb")) {

            switch (commandState) {
                // Only user-key states 12 and 14 read this characteristic.
                case 12:
                    // 0x40 with status 0 means the password was stored, so the validity window is
                    // sent next. Any other status goes to statusCallback as it is.
                    if (data.length >= 2 && data[0] == 0x40) {
                        if (data[1] == 0x00) {
                            sendUserTime();
                        } else if (statusCallback != null) {
                            statusCallback.onResult(data[1], 0);
                        }
                    }
                    break;

                case 14:
                    // A 2- or 3-byte 0x51 frame is the final result. The optional third byte is
                    // battery.
                    if (data.length == 2 || data.length == 3) {
                        if (data[0] == 0x51) {
                            int battery = 0;
                            if (data.length == 3) {
                                battery = data[2];
                            }
                            // Statuses 1 to 9 map to -40, -42, -41, -43, -44, -45, -46, -47 and
                            // -48; others give no callback.
                            switch (data[1]) {
                                case 0:
                                    if (statusCallback != null) {
                                        statusCallback.onResult(0, battery);
                                    }
                                    break;
                                case 1:
                                    if (statusCallback != null) {
                                        statusCallback.onResult(-40, battery);
                                    }
                                    break;
                                case 2:
                                    if (statusCallback != null) {
                                        statusCallback.onResult(-42, battery);
                                    }
                                    break;
                                case 3:
                                    if (statusCallback != null) {
                                        statusCallback.onResult(-41, battery);
                                    }
                                    break;
                                case 4:
                                    if (statusCallback != null) {
                                        statusCallback.onResult(-43, battery);
                                    }
                                    break;
                                case 5:
                                    if (statusCallback != null) {
                                        statusCallback.onResult(-44, battery);
                                    }
                                    break;
                                case 6:
                                    if (statusCallback != null) {
                                        statusCallback.onResult(-45, battery);
                                    }
                                    break;
                                case 7:
                                    if (statusCallback != null) {
                                        statusCallback.onResult(-46, battery);
                                    }
                                    break;
                                case 8:
                                    if (statusCallback != null) {
                                        statusCallback.onResult(-47, battery);
                                    }
                                    break;
                                case 9:
                                    if (statusCallback != null) {
                                        statusCallback.onResult(-48, battery);
                                    }
                                    break;
                            }
                        }
                    } else if (data.length == 20) {
                        sendUserOpenKey(data);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Writes the notification enable again for the kept characteristic and clears the slot
     * whatever writeDescriptor returns, so each kept characteristic is retried at most once. It
     * acts through the stored gatt.
     */
    public void resendPendingNotify(BluetoothGatt gatt) {
        if (pendingNotifyCharacteristic != null) {
            // Start notification.
            this.gatt.setCharacteristicNotification(pendingNotifyCharacteristic, true);
            BluetoothGattDescriptor ccc = pendingNotifyCharacteristic.getDescriptor(GattUuids.CCC_UUID);
            ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            byte[] data = ccc.getValue();
            System.out.print(data);
            this.gatt.writeDescriptor(ccc);
            pendingNotifyCharacteristic = null;
        }
    }

    /**
     * type is cut to its low 8 bits, so 300 becomes 0x2C. State 10 is set before the write so the
     * reply is matched.
     */
    void sendAdminPassword(byte[] password, int type) {
        // Set before the write because the reply is matched in state 10.
        commandState = 10;

        // The frame is 0x22, the type byte, then the password with its check byte, all written to
        // commandCharacteristic.
        byte[] bcd = CodeUtils.withCheckByte(password);
        byte[] data = new byte[bcd.length + 2];
        data[0] = 0x22;
        data[1] = (byte) type;


        System.arraycopy(bcd, 0, data, 2, bcd.length);
        enqueueWrite(data, commandCharacteristic);
    }

    byte[] encodeUserPassword(byte[] password) {
        // Callers must write the returned bytes only after this state change, so the 0x40 reply is
        // matched in state 12.
        commandState = 12;
        return CodeUtils.withCheckByte(password);
    }

    void sendDeviceTime() {
        // Uses the phone's current local time at the moment of sending, not the time the operation
        // was requested.
        Date date = Calendar.getInstance().getTime();
        byte[] bcd = BcdCodec.dateToBcd(date);

        byte[] hex = CodeUtils.settingDeviceTime(bcd);
        byte COMMAND_SETTINGS_DEVICE_TIME = 0x25;
        byte[] data = new byte[hex.length + 1];
        data[0] = COMMAND_SETTINGS_DEVICE_TIME;

        System.arraycopy(hex, 0, data, 1, hex.length);

        enqueueWrite(data, commandCharacteristic);
        // State 13 routes the 0x25 reply to calibrateTimeCallback and keeps it away from the
        // unlock-result block.
        commandState = 13;
    }

    void sendUserTime() {
        commandState = 14;
        // Sends the window saved by sendUserKeyWithValidity, prefixed with 0x51. The 0x51 reply,
        // or a 20-byte challenge, is read in state 14.
        byte[] hex = CodeUtils.createUserTime(startSeconds, endSeconds);
        final byte COMMAND_USER_TIME = 0x51;
        byte[] data = new byte[hex.length + 1];
        data[0] = COMMAND_USER_TIME;

        System.arraycopy(hex, 0, data, 1, hex.length);
        enqueueWrite(data, timeCharacteristic);
    }

    /**
     * The key answers a 20-byte challenge and goes to userKeyCharacteristic. The state stays 14
     * for the final result.
     */
    void sendUserOpenKey(byte[] bytes) {
        byte[] key = CodeUtils.createUserOpenLockKey(bytes);
        enqueueWrite(key, userKeyCharacteristic);
    }

    void sendAdminOpenKey(byte[] data) {
        // Moving to 11 first means the lock's final 0x22 result goes to the result block after the
        // switch rather than being read as another challenge.
        commandState = 11;
        byte[] key = CodeUtils.createAdminOpenLockKey(data);
        enqueueWrite(key, adminKeyCharacteristic);
    }

    /**
     * Frames keep call order. A frame is only sent at once when no write is in flight and gatt is
     * set.
     */
    void enqueueWrite(byte[] key, BluetoothGattCharacteristic characteristic) {
        Pair<BluetoothGattCharacteristic, byte[]> writeData = new Pair<>(characteristic, key);
        writeQueue.offer(writeData);
        tryWriteNext();
    }

    /**
     * Meant to be called when the previous characteristic write has finished. Here the frame is
     * polled before writing, and writeBusy becomes true whatever writeCharacteristic returns.
     */
    public void onWriteComplete() {
        this.writeBusy = false;
        if (gatt != null) {
            if (writeQueue.size() > 0) {
                Pair<BluetoothGattCharacteristic, byte[]> writeData = writeQueue.poll();
                BluetoothGattCharacteristic c = writeData.first;
                c.setValue(writeData.second);
                gatt.writeCharacteristic(c);
                writeBusy = true;
            }
        }
    }

    /**
     * Peeks rather than polls, so a write that writeCharacteristic refuses leaves the frame at the
     * head of the queue for the next onWriteComplete.
     */
    private void tryWriteNext() {
        if (!writeBusy) {
            if (gatt != null) {
                if (writeQueue.size() > 0) {
                    Pair<BluetoothGattCharacteristic, byte[]> writeData = writeQueue.peek();
                    BluetoothGattCharacteristic c = writeData.first;
                    // The value is set on the shared characteristic object just before its write,
                    // so queued frames for the same characteristic never overwrite each other.
                    c.setValue(writeData.second);
                    if (gatt.writeCharacteristic(c)) {
                        writeQueue.poll();
                        writeBusy = true;
                    }

                }
            }
        }
    }



}
