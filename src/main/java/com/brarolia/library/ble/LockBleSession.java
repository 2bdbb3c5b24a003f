/*
 * Sends lock commands over Bluetooth LE and reads the replies. startAuth stores its callback and
 * sets pendingOp, and sendSecuredCommand sets commandState before it queues a 0x27 packet with
 * enqueueWrite. sendTimedCommand stores its callback and time bounds and queues a 0x41 packet.
 * onCharacteristicChanged reads each notification using commandState and pendingOp. On f002,
 * states 10, 11, 13 and 15 handle 0x22, 0x27, 0x25 and 0x26 replies. On f004, states 12 and 14
 * handle 0x40/0x41 and 0x51 replies. Device result bytes become negative codes, and a battery byte
 * goes with them to the callback stored for the request.
 */
package com.brarolia.library.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import com.brarolia.library.manager.AdminOperationBleCallback;
import com.brarolia.library.manager.PacketCallback;
import com.brarolia.library.manager.StatusCallback;
import com.brarolia.library.manager.TimedPacketCallback;
import com.brarolia.library.utils.CodeUtils;

public class LockBleSession extends LockProtocolV0 {

    /**
     * Set by startAuth, and replaced by each new call. In state 10 it receives both the early
     * failures of 2-byte 0x27 replies and the later opcode dispatch.
     */
    private PacketCallback authCallback;
    /**
     * Set by sendTimedCommand. It receives failed 0x41 checks in state 12 and, while
     * answeredCommand is not 1, every mapped 0x51 result in state 14.
     */
    private TimedPacketCallback timedCallback;
    /**
     * Stays 0 until a state-12 reply sets it to 1 (0x40) or 2 (0x41). Any value other than 1 sends
     * 0x51 results to timedCallback rather than statusCallback.
     */
    private int answeredCommand;

    /**
     * 授权码开锁（指令 0x27）
     *
     * @param adminPassword 授权码
     * @param userPassword  没用上
     * @param type          写入指令第二字节的类型
     * @param key           没用上
     * @param callback      开锁回调
     */
    public void startAuth(String adminPassword, String userPassword, int type, byte[] key, final PacketCallback callback) {
        // The callback is stored before the packet is queued, so a reply that arrives at once
        // already finds it.
        authCallback = callback;
        // With pendingOp 101, a state-10 reply that is not a 2-byte 0x22 or 0x27 goes to
        // sendAdminOpenKey instead of the result dispatch. For example, a 3-byte 0x27 reply is
        // handed on and is not reported through authCallback.
        pendingOp = 101;
        // Each character of adminPassword becomes one byte by subtracting '0', so adminPassword
        // should hold only digits.
        sendSecuredCommand(BcdCodec.stringToBcd(adminPassword), type);
    }

    /**
     * 授权码开锁，结果经包装后转发给 callback
     *
     * @param adminPassword 授权码
     * @param userPassword  没用上
     * @param type          写入指令第二字节的类型
     * @param key           没用上
     * @param callback      开锁回调
     */
    public void startAuthWithListener(String adminPassword, String userPassword, int type, byte[] key, final PacketCallback callback) {
        // The wrapper becomes authCallback and checks for null before forwarding, so a null
        // callback is tolerated.
        startAuth(adminPassword, userPassword, type, key, new AdminOperationBleCallback() {

            @Override
            public void onResult(int pCode, int pType) {
                if (callback != null) callback.onResult(pCode, pType);
            }
        });
    }

    /**
     * 发送带起止时间的校验指令（0x41），时间为 0 时使用默认起止时间
     *
     * @param startTime 起始时间（毫秒）
     * @param endTime   结束时间（毫秒）
     * @param callback  结果回调
     */
    public void sendTimedCommand(String userPassword, long startTime, long endTime, int type, byte[] key, final TimedPacketCallback callback) {
        // The callback is stored first. Every use checks it for null, so a null callback just
        // drops the results. type and key are not read by this method.
        this.timedCallback = callback;

        // The parameters hide the fields of the same name, so this.startTime supplies the default.
        // A 0 argument takes the field's getTimeInMillis(), and any other value, even a negative
        // one, is used as given.
        if (startTime == 0) {
            startTime = this.startTime.getTimeInMillis();
        }
        if (endTime == 0) {
            endTime = this.endTime.getTimeInMillis();
        }

        // Both bounds are converted with LockTimeConverter and kept in startSeconds and
        // endSeconds. They are not part of the 0x41 packet built below.
        this.startSeconds = LockTimeConverter.toLockTime(startTime);
        this.endSeconds = LockTimeConverter.toLockTime(endTime);
        // stringToBcd turns the password digits into values from 0 to 9, and the output of
        // encodeUserPassword becomes the packet body.
        byte[] auth = encodeUserPassword(BcdCodec.stringToBcd(userPassword));
        // The packet is opcode 0x41 followed by the encoded bytes. An 8-byte auth gives a 9-byte
        // packet, with the auth at offsets 1 to 8.
        byte[] packet = new byte[auth.length + 1];
        packet[0] = 0x41;
        System.arraycopy(auth, 0, packet, 1, auth.length);

        // This goes on timeCharacteristic, not commandCharacteristic. A 0x41 reply is read in the
        // f004 branch under state 12, where answeredCommand becomes 2.
        enqueueWrite(packet, timeCharacteristic);
    }

    /**
     * 发送带起止时间的校验指令，结果经包装后转发给 callback
     *
     * @param startTime 起始时间（毫秒）
     * @param endTime   结束时间（毫秒）
     * @param callback  结果回调
     */
    public void sendTimedCommandWithListener(String userPassword, long startTime, long endTime, int type, byte[] key, final TimedPacketCallback callback) {
        // The wrapper is stored as this.timedCallback and checks for null before forwarding, so a
        // null callback is tolerated.
        sendTimedCommand(userPassword, startTime, endTime, type, key, new TimedPacketCallback() {
            @Override
            public void onResult(int pCode, int pType) {
                if (callback != null) {
                    callback.onResult(pCode, pType);
                }
            }
        });
    }

    /**
     * Builds the packet [0x27, type, checked password]. For example, "1234" becomes 1, 2, 3, 4
     * before CodeUtils.withCheckByte, and the packet is two bytes longer than that method's
     * output. type is cast to byte, so only its low 8 bits are sent.
     */
    void sendSecuredCommand(byte[] password, int type) {
        // State 10 is set before queueing so that the f002 reply is read by the state-10 branch.
        // pendingOp, set by the caller (101 in startAuth), then decides how a reply that carries
        // no result is handled.
        commandState = 10;
        byte[] checkedPassword = CodeUtils.withCheckByte(password);
        byte[] packet = new byte[checkedPassword.length + 2];
        packet[0] = 0x27;
        packet[1] = (byte) type;
        System.arraycopy(checkedPassword, 0, packet, 2, checkedPassword.length);
        enqueueWrite(packet, commandCharacteristic);
    }


    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, byte[] value) {
        // UUID.toString() returns lowercase hex, so these lowercase strings match the f002 and
        // f004 characteristics on the Bluetooth base UUID.
        if (characteristic.getUuid().toString().equals("0000f002-0000-1000-8000-00805f9b34fb")) {
            // Only states 10 and 11 can break out to the opcode dispatch after this switch. Every
            // other path returns inside it.
            switch (commandState) {
                case 10:
                    // A 2-byte 0x22 reply carries only a result code, so a failure is reported
                    // here with battery 0.
                    if (value.length == 2 && value[0] == 0x22) {
                        // During the pendingOp-100 flow, a non-zero 0x22 result goes to
                        // calibrateTimeCallback as the raw byte and operateCallback is skipped.
                        // For example, 3 is passed as 3, not -32.
                        if (pendingOp == 100 && value[1] != 0) {
                            if (calibrateTimeCallback != null) calibrateTimeCallback.onResult(value[1]);
                            return;
                        }
                        // Codes 1 to 6 map to -30, -12, -32, -43, -44 and -45. Any other non-zero
                        // code reports nothing.
                        switch (value[1]) {
                            case 1:
                                if (operateCallback != null)
                                    operateCallback.onResult(-30, 0);
                                break;
                            case 2:
                                if (operateCallback != null)
                                    operateCallback.onResult(-12, 0);
                                break;
                            case 3:
                                if (operateCallback != null)
                                    operateCallback.onResult(-32, 0);
                                break;
                            case 4:
                                if (operateCallback != null)
                                    operateCallback.onResult(-43, 0);
                                break;
                            case 5:
                                if (operateCallback != null)
                                    operateCallback.onResult(-44, 0);
                                break;
                            case 6:
                                if (operateCallback != null)
                                    operateCallback.onResult(-45, 0);
                                break;
                        }
                        // Result 0 falls through to the dispatch below. Because the 2-byte reply
                        // has no battery byte, that reports (0, 0) to operateCallback. Any
                        // non-zero code stops here.
                        if (value[1] != 0) return;
                    } else if (value.length == 2 && value[0] == 0x27) {
                        switch (value[1]) {
                            case 1:
                                if (authCallback != null)
                                    authCallback.onResult(-30, 0);
                                break;
                            case 2:
                                if (authCallback != null)
                                    authCallback.onResult(-12, 0);
                                break;
                            case 3:
                                if (authCallback != null)
                                    authCallback.onResult(-32, 0);
                                break;
                            case 4:
                                if (authCallback != null)
                                    authCallback.onResult(-43, 0);
                                break;
                            case 5:
                                if (authCallback != null)
                                    authCallback.onResult(-44, 0);
                                break;
                            case 6:
                                if (authCallback != null)
                                    authCallback.onResult(-45, 0);
                                break;
                        }
                        // As with 0x22, only result 0 goes on, and it reports (0, 0) through
                        // authCallback.
                        if (value[1] != 0) return;
                    } else if (pendingOp == 101) {
                        sendAdminOpenKey(value);
                        return;
                    } else if (pendingOp == 100) {
                        sendDeviceTime();
                    }

                    // When pendingOp is neither 100 nor 101, the reply goes straight to the
                    // dispatch, where only opcodes 0x22 and 0x27 report anything.
                    break;
                // State 11 makes no checks of its own, so every reply goes to the opcode dispatch
                // after the switch.
                case 11:

                    break;
                // State 13 accepts only a 2-byte 0x25 reply and passes its result byte unchanged
                // to calibrateTimeCallback, 0 on success. Every other reply is ignored.
                case 13:
                    if (value.length == 2 && value[0] == 0x25) {
                        switch (value[1]) {
                            case 0:
                                if (calibrateTimeCallback != null) {
                                    calibrateTimeCallback.onResult(0);
                                }
                                return;
                            default:
                                if (calibrateTimeCallback != null) {
                                    calibrateTimeCallback.onResult(value[1]);
                                }
                                return;
                        }
                    }
                    return;
                // State 15 accepts only a 2-byte 0x26 reply. Result 0 passes adminRandom and
                // userRandom. Codes 1 to 5 map to -30, -31, -32, -34 and -33, with empty strings,
                // and higher codes report nothing. initCallback is called without a null check, so
                // it has to be set while commandState is 15.
                case 15:
                    if (value.length == 2 && value[0] == 0x26) {
                        switch (value[1]) {
                            case 0:
                                this.initCallback.onResult(0, this.adminRandom, this.userRandom, null);
                                return;
                            case 1:
                                this.initCallback.onResult(-30, "", "", null);
                                return;
                            case 0x02:
                                this.initCallback.onResult(-31, "", "", null);
                                return;
                            case 0x03:
                                this.initCallback.onResult(-32, "", "", null);
                                return;
                            case 0x04:
                                this.initCallback.onResult(-34, "", "", null);
                                return;
                            case 0x05:
                                this.initCallback.onResult(-33, "", "", null);
                                return;
                        }
                    }

                    return;
                // Every other state ignores f002 notifications.
                default:
                    return;
            }

            // 状态 10、11 的应答再按结果码分发，第三字节为附带状态
            if (value[0] == 0x22) {
                // The battery is a signed byte that sign-extends when passed on, so a device value
                // of 0xC8 arrives as -56.
                byte battery = 0;
                if (value.length > 2) {
                    battery = value[2];
                }
                switch (value[1]) {
                    case 0:
                        if (operateCallback != null)
                            operateCallback.onResult(0, battery);
                        break;
                    case 1:
                        if (operateCallback != null)
                            operateCallback.onResult(-90, battery);
                        break;
                    case 2:
                        if (operateCallback != null)
                            operateCallback.onResult(-12, battery);
                        break;
                    case 3:
                        if (operateCallback != null)
                            operateCallback.onResult(-32, battery);
                        break;
                    case 4:
                        if (operateCallback != null)
                            operateCallback.onResult(-43, battery);
                        break;
                    case 5:
                        if (operateCallback != null)
                            operateCallback.onResult(-44, battery);
                        break;
                    case 6:
                        if (operateCallback != null)
                            operateCallback.onResult(-45, battery);
                        break;
                }
            } else if (value[0] == 0x27) {
                byte battery = 0;
                if (value.length > 2) {
                    battery = value[2];
                }
                switch (value[1]) {
                    case 0:
                        if (authCallback != null)
                            authCallback.onResult(0, battery);
                        break;
                    case 1:
                        if (authCallback != null)
                            authCallback.onResult(-90, battery);
                        break;
                    case 2:
                        if (authCallback != null)
                            authCallback.onResult(-12, battery);
                        break;
                    case 3:
                        if (authCallback != null)
                            authCallback.onResult(-32, battery);
                        break;
                    case 4:
                        if (authCallback != null)
                            authCallback.onResult(-43, battery);
                        break;
                    case 5:
                        if (authCallback != null)
                            authCallback.onResult(-44, battery);
                        break;
                    case 6:
                        if (authCallback != null)
                            authCallback.onResult(-45, battery);
                        break;
                }
            }
        } else if (characteristic.getUuid().toString().equals("0000f004-0000-1000-8000-00805f9b34fb")) {
            switch (commandState) {
                case 12:
                    // The reply opcode fixes answeredCommand: 0x40 gives 1 and 0x41 gives 2. Only
                    // result 0 moves on to sendUserTime; any other result is reported as it is.
                    if (value.length >= 2 && (value[0] == 0x40 || value[0] == 0x41)) {
                        if (value[0] == 0x40) {
                            answeredCommand = 1;
                        } else if (value[0] == 0x41) {
                            answeredCommand = 2;
                        }
                        if (value[1] == 0x00) {//校验通过
                            sendUserTime();
                        } else if (answeredCommand == 1) {
                            if (statusCallback != null) statusCallback.onResult(value[1], 0);
                        } else if (timedCallback != null) {
                            timedCallback.onResult(value[1], 0);
                        }
                    }
                    break;
                case 14:
                    // Only a 2- or 3-byte 0x51 reply is a result, with battery taken from the
                    // optional third byte. Codes 1, 2 and 3 map to -40, -42 and -41, codes 4 to 9
                    // map to -43 through -48, and higher codes report nothing.
                    if ((value.length == 2 || value.length == 3) && value[0] == 0x51) {
                        byte battery = 0;
                        if (value.length == 3) {
                            battery = value[2];
                        }
                        // The target is chosen by answeredCommand, so a 0x51 that arrives before
                        // any state-12 reply goes to timedCallback. For example, the reply 51 02
                        // 37 with answeredCommand 2 gives timedCallback (-42, 55).
                        switch (value[1]) {
                            case 0:
                                if (answeredCommand == 1) {
                                    if (statusCallback != null) {
                                        statusCallback.onResult(0, battery);
                                    }
                                } else {
                                    if (timedCallback != null) {
                                        timedCallback.onResult(0, battery);
                                    }
                                }

                                break;
                            case 1:
                                if (answeredCommand == 1) {
                                    if (statusCallback != null) {
                                        statusCallback.onResult(-40, battery);
                                    }
                                } else {
                                    if (timedCallback != null) {
                                        timedCallback.onResult(-40, battery);
                                    }
                                }
                                break;
                            case 2:
                                if (answeredCommand == 1) {
                                    if (statusCallback != null) {
                                        statusCallback.onResult(-42, battery);
                                    }
                                } else {
                                    if (timedCallback != null) {
                                        timedCallback.onResult(-42, battery);
                                    }
                                }
                                break;
                            case 3:
                                if (answeredCommand == 1) {
                                    if (statusCallback != null) {
                                        statusCallback.onResult(-41, battery);
                                    }
                                } else {
                                    if (timedCallback != null) {
                                        timedCallback.onResult(-41, battery);
                                    }
                                }
                                break;
                            case 4:
                                if (answeredCommand == 1) {
                                    if (statusCallback != null) {
                                        statusCallback.onResult(-43, battery);
                                    }
                                } else {
                                    if (timedCallback != null) {
                                        timedCallback.onResult(-43, battery);
                                    }
                                }
                                break;
                            case 5:
                                if (answeredCommand == 1) {
                                    if (statusCallback != null) {
                                        statusCallback.onResult(-44, battery);
                                    }
                                } else {
                                    if (timedCallback != null) {
                                        timedCallback.onResult(-44, battery);
                                    }
                                }
                                break;
                            case 6:
                                if (answeredCommand == 1) {
                                    if (statusCallback != null) {
                                        statusCallback.onResult(-45, battery);
                                    }
                                } else {
                                    if (timedCallback != null) {
                                        timedCallback.onResult(-45, battery);
                                    }
                                }
                                break;
                            case 7:
                                if (answeredCommand == 1) {
                                    if (statusCallback != null) {
                                        statusCallback.onResult(-46, battery);
                                    }
                                } else {
                                    if (timedCallback != null) {
                                        timedCallback.onResult(-46, battery);
                                    }
                                }
                                break;
                            case 8:
                                if (answeredCommand == 1) {
                                    if (statusCallback != null) {
                                        statusCallback.onResult(-47, battery);
                                    }
                                } else {
                                    if (timedCallback != null) {
                                        timedCallback.onResult(-47, battery);
                                    }
                                }
                                break;
                            case 9:
                                if (answeredCommand == 1) {
                                    if (statusCallback != null) {
                                        statusCallback.onResult(-48, battery);
                                    }
                                } else {
                                    if (timedCallback != null) {
                                        timedCallback.onResult(-48, battery);
                                    }
                                }
                                break;
                        }
                    } else if (value.length == 20) {
                        sendUserOpenKey(value);
                    }
                    break;
            }
        }
    }
}
