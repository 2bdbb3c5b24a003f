/*
 * Drives the lock protocol over one GATT link, and bindGatt must run first to find the write
 * characteristic and enable notifications. startSession, openAsAdmin, openAsUser and setClock each
 * store keys, callbacks and an operation code, then send an encrypted frame. Notification chunks
 * go through onDataReceived, which reassembles a frame for handleResponse. Each acknowledgement
 * either sends the next step of the exchange or reports a code to the stored callback. Outgoing
 * frames are cut into 20-byte chunks: sendFrame writes the first, and the caller must call
 * writeNextChunk after each completed write to send the rest.
 */
package com.brarolia.library.ble2;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.brarolia.library.api.DeviceProtocol;
import com.brarolia.library.manager.AddAdminBleCallback;
import com.brarolia.library.manager.AdminOperationBleCallback;
import com.brarolia.library.manager.CalibrateTimeBleCallback;
import com.brarolia.library.manager.StatusCallback;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

/**
 * Runs one lock operation at a time over one GATT connection. Each call overwrites the shared
 * keys, operation and callbacks.
 */
public class LockController implements
        DeviceProtocol {

  /**
   * Null until bindGatt; sendFrame and writeNextChunk skip the write while it is null.
   */
  private BluetoothGatt gatt = null;
  private BluetoothGattCharacteristic writeCharacteristic;
  /**
   * Holds the unsent chunks of the latest frame; it is null until the first sendFrame, so
   * writeNextChunk must not run before one.
   */
  private Queue<byte[]> writeQueue;
  /**
   * Every assignment gives iv the same bytes as sessionKey.
   */
  private byte[] sessionKey;
  private byte[] iv;
  /**
   * Number of bytes buffered so far in buffer.
   */
  private int length = 0;
  /**
   * Operation in progress: 3 is openAsAdmin, 4 is openAsUser, 5 is setClock.
   * Acknowledgements 65, 71 and 85 are routed by this value.
   */
  private int operation = 0;
  /**
   * Reassembly buffer, replaced with a fresh one after each delivered frame or overflow.
   */
  private byte[] buffer = new byte[256];
  private AddAdminBleCallback addAdminCallback;
  private StatusCallback userCallback;// 时间戳区间回调
  private AdminOperationBleCallback adminCallback;
  private CalibrateTimeBleCallback calibrateTimeCallback;
  /**
   * Command 5 selects Frame's 12-byte header, and every outgoing frame here is built from this
   * header.
   */
  private static Header defaultHeader = new Header((byte) 5, (byte) 4, (byte) 1, (short) 1, (short) 1);
  /**
   * Decimal digit strings; userPassword must parse with Long.valueOf when acknowledgement 65 or 85
   * arrives.
   */
  private String adminPassword = "";
  private String userPassword = "";
  /**
   * Only year through second are set later, so the milliseconds of construction time remain in
   * both bounds.
   */
  Calendar calendarStarttime = Calendar.getInstance();
  Calendar calendarEndtime = Calendar.getInstance();

  /**
   * Default bounds used by openAsUser when the caller passes 0 for start or end.
   */
  public LockController() {
    calendarStarttime.set(Calendar.YEAR, 2015);
    calendarStarttime.set(Calendar.MONTH, 0);
    calendarStarttime.set(Calendar.DATE, 1);
    calendarStarttime.set(Calendar.HOUR_OF_DAY, 0);
    calendarStarttime.set(Calendar.MINUTE, 0);
    calendarStarttime.set(Calendar.SECOND, 0);
    calendarEndtime.set(Calendar.YEAR, 2030);
    calendarEndtime.set(Calendar.MONTH, 0);
    calendarEndtime.set(Calendar.DATE, 1);
    calendarEndtime.set(Calendar.HOUR_OF_DAY, 0);
    calendarEndtime.set(Calendar.MINUTE, 0);
    calendarEndtime.set(Calendar.SECOND, 0);
  }

  /**
   * Expects service discovery to have finished so getService finds the service. Writes go to the
   * fff2 characteristic, and replies arrive as notifications on fff4, enabled through its client
   * configuration descriptor.
   */
  @Override
  public void bindGatt(BluetoothGatt gatt) {
    if (gatt == null) {
      throw new IllegalArgumentException();
    }
    this.gatt = gatt;
    BluetoothGattService gattService = this.gatt.getService(
            UUID.fromString("00001910-0000-1000-8000-00805f9b34fb"));
    BluetoothGattCharacteristic gattCharacteristics[] = gattService
            .getCharacteristics().toArray(new BluetoothGattCharacteristic[0]);
    for (BluetoothGattCharacteristic characteristic : gattCharacteristics) {
      if (characteristic.getUuid().toString()
              .equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
        writeCharacteristic = characteristic;
      } else if (characteristic.getUuid().toString()
              .equals("0000fff4-0000-1000-8000-00805f9b34fb")) {
        this.gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic
                .getDescriptor(BleConstants.CLIENT_CHARACTERISTIC_CONFIG);
        descriptor
                .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        this.gatt.writeDescriptor(descriptor);
      }
    }
  }

  /**
   * Opens a session under the default key. The lock's 25 reply carries a new key, sendSetUp then
   * registers random passwords with status 86, and the 86 acknowledgement reports code 0 with
   * those passwords and key. Operation 0 routes errors to addAdminCallback.
   */
  @Override
  public void startSession(AddAdminBleCallback addAdminCallback) {
    // 开启会话
    this.addAdminCallback = addAdminCallback;
    this.operation = 0;
    this.sessionKey = BleConstants.defaultKey;
    this.iv = BleConstants.defaultKey;
    sendHandshake(defaultHeader, "");
  }

  /**
   * Flags 1 and 3 send a shift value of 1, and any other flag sends 0. The lock acknowledges 65
   * with a 4-byte value, that value plus userPassword goes back as status 71, and the 71
   * acknowledgement reports to passwordOperateCallback.
   */
  @Override
  public void openAsAdmin(String adminPassword, String userPassword, int flag,
                          byte[] key, AdminOperationBleCallback passwordOperateCallback) {
    boolean additional = false;
    switch (flag) {
      case 0:
      case 2:
        additional = false;
        break;
      case 1:
      case 3:
        additional = true;
        break;
    }
    this.adminCallback = passwordOperateCallback;
    this.operation = 3;
    this.adminPassword = adminPassword;
    this.userPassword = userPassword;
    this.sessionKey = key;
    this.iv = key;
    // getBytes yields ASCII digits, which sendAdminDigits turns into digit values.
    sendAdminDigits(defaultHeader, this.adminPassword.getBytes(),
            additional ? 1 : 0);
  }

  /**
   * A start or end of 0 takes the constructor's default bound. The 85 reply is answered like
   * openAsAdmin's 65: the lock's value plus userPassword is sent as status 71, and its
   * acknowledgement reaches callback.
   */
  @Override
  public void openAsUser(String userPassword, long startTime, long endTime,
                         int type, byte[] key, StatusCallback callback) {
    if (startTime == 0L) {
      startTime = calendarStarttime.getTimeInMillis();
    }
    if (endTime == 0L) {
      endTime = calendarEndtime.getTimeInMillis();
    }
    this.userCallback = callback;
    this.operation = 4;
    this.userPassword = userPassword;
    this.sessionKey = key;
    this.iv = key;
    // Each bound becomes ten digits, year through minute, which sendWindow packs into five bytes.
    sendWindow(
            ByteUtils.formatDate(new Date(startTime), "yyMMddHHmm"),
            ByteUtils.formatDate(new Date(endTime), "yyMMddHHmm"), 0);
  }

  /**
   * Sends the admin digits with type as the shift value. The 65 acknowledgement triggers
   * sendTimeSync, and the 67 acknowledgement reports 0 to callback.
   */
  @Override
  public void setClock(String adminPassword, int type, byte[] key,
                       CalibrateTimeBleCallback callback) {
    this.calibrateTimeCallback = callback;
    this.operation = 5;
    this.adminPassword = adminPassword;
    this.sessionKey = key;
    this.iv = key;
    sendAdminDigits(defaultHeader, this.adminPassword.getBytes(), type);
  }

  /**
   * A frame is delivered when the buffer ends with CR LF, or when isValidFrame finds that this
   * chunk completes the declared length. A chunk that would overflow the 256-byte buffer is
   * dropped along with everything buffered, e.g. 250 buffered bytes plus a 10-byte chunk.
   */
  @Override
  public void onDataReceived(BluetoothGattCharacteristic ch,
                             byte[] received) {
    int newlen = received.length;
    if (length + newlen > buffer.length) {
      length = 0;
      buffer = new byte[256];
      return;
    }
    System.arraycopy(received, 0, buffer, length, newlen);
    length += newlen;
    if (length >= 2) {
      byte secondLast = buffer[length - 1 - 1];
      byte last = buffer[length - 1];
      if (secondLast == 0x0D && last == 0x0A) {
        int offset = 0;
        // Leading zero bytes are skipped; if every byte is zero, the whole buffer is passed on.
        for (int i = 0; i < length; i++) {
          if (buffer[i] != 0) {
            offset = i;
            break;
          }
        }
        byte[] sub = new byte[length - offset];
        System.arraycopy(buffer, offset, sub, 0, sub.length);
        handleResponse(sub);
        length = 0;
        buffer = new byte[256];
      } else {
        //本次接收的字节数组判断一下是否是个完整的帧
        //先判断头部数据是否是个完整的帧
        if (ByteUtils.isValidFrame(received)) {
          int offset = 0;
          for (int i = 0; i < length; i++) {
            if (buffer[i] != 0) {
              offset = i;
              break;
            }
          }
          byte[] sub = new byte[length - offset];
          System.arraycopy(buffer, offset, sub, 0, sub.length);
          handleResponse(sub);
          length = 0;
          buffer = new byte[256];
        }
      }
    }
  }

  /**
   * Status 25 with an empty plaintext under the current key, the default one after startSession,
   * asks the lock for a session key.
   */
  private void sendHandshake(Header header, String input) {
    Frame frame = new Frame(header);
    frame.setStatus((byte) 25);
    frame.encryptData(2, input.getBytes(), sessionKey,
            iv);
    sendFrame(frame.toBytes());
  }

  /**
   * Builds 14 plaintext bytes. The name's digits, each minus '0', are right-aligned in bytes 0 to
   * 9 with zeros before them, and input is parsed as an int into bytes 10 to 13, big-endian.
   * Example: name "0123456789" fills bytes 0 to 9 with 0 to 9.
   */
  private void sendSetUp(Header header, String name, String input) {
    Frame frame = new Frame(header);
    byte[] tempFrame = new byte[14];
    frame.setStatus((byte) 86);
    int i = 9;
    for (int ci = name.length() - 1; ci >= 0; ci--, i--) {
      tempFrame[i] = (byte) (name.charAt(ci) - 48);
    }
    for (; i >= 0; i--) {
      tempFrame[i] = 0x00;
    }
    int result = Integer.valueOf(input);
    System.arraycopy(ByteUtils.intToBytes(result), 0, tempFrame, 10, 4);

    frame.encryptData(2, tempFrame, sessionKey, iv);
    sendFrame(frame.toBytes());
  }

  /**
   * Same digit layout as sendSetUp in 13 bytes, followed by the low 24 bits of timeShift,
   * big-endian. Example: "123" with shift 1 gives seven zeros, then 1, 2, 3, then 0, 0, 1.
   */
  private void sendAdminDigits(Header header, byte[] input, int timeShift) {
    Frame frame = new Frame(header);
    byte[] tempFrame = new byte[13];
    frame.setStatus((byte) 65);
    int i = 9;
    for (int ci = input.length - 1; ci >= 0; ci--, i--) {
      tempFrame[i] = (byte) (input[ci] - 48);
    }
    for (; i >= 0; i--) {
      tempFrame[i] = 0x00;
    }
    tempFrame[10] = (byte) (timeShift >> 16);
    tempFrame[11] = (byte) (timeShift >> 8);
    tempFrame[12] = (byte) (timeShift);
    frame.encryptData(2, tempFrame, sessionKey, iv);
    sendFrame(frame.toBytes());
  }

  /**
   * Status 71 carries the sum as a 4-byte big-endian int followed by the isAdmin byte; input must
   * parse as an int.
   */
  private void sendAdminAnswer(Header header, String input, byte isAdmin) {
    Frame frame = new Frame(header);
    frame.setStatus((byte) 71);
    byte[] result = new byte[5];
    byte[] sub = ByteUtils.intToBytes(Integer.valueOf(input));
    System.arraycopy(sub, 0, result, 0, sub.length);
    result[4] = isAdmin;
    frame.encryptData(2, result, sessionKey, iv);
    sendFrame(frame.toBytes());
  }

  /**
   * The 20 digits become 10 bytes, start first, followed by type in 3 big-endian bytes.
   */
  private void sendWindow(String starttime, String endtime, int type) {
    Frame frame = new Frame(defaultHeader);
    frame.setStatus((byte) 85);
    byte[] data = new byte[13];
    System.arraycopy(HexCodec.decimalPairsToBytes(starttime + endtime), 0, data, 0, 10);
    data[10] = (byte) (type >> 16 & 0xff);
    data[11] = (byte) (type >> 8 & 0xff);
    data[12] = (byte) (type & 0xff);
    frame.encryptData(2, data, sessionKey, iv);
    sendFrame(frame.toBytes());
  }

  private void sendUserAnswer(Header header, String input, byte isAdmin) {
    Frame frame = new Frame(header);
    frame.setStatus((byte) 71);
    byte[] result = new byte[5];
    byte[] sub = ByteUtils.intToBytes(Integer.valueOf(input));
    System.arraycopy(sub, 0, result, 0, sub.length);
    result[4] = isAdmin;
    frame.encryptData(2, result, sessionKey, iv);
    sendFrame(frame.toBytes());
  }

  /**
   * Status 67 carries the current time as five bytes of two-digit decimal fields, year through
   * minute.
   */
  private void sendTimeSync() {
    Frame frame = new Frame(defaultHeader);
    byte[] data = HexCodec.decimalPairsToBytes(ByteUtils.formatDate(new Date(),
            "yyMMddHHmm"));
    frame.setStatus((byte) 67);
    frame.encryptData(2, data, sessionKey, iv);
    sendFrame(frame.toBytes());
  }

  /**
   * Appends CR LF and splits the result into 20-byte chunks, writing only the first here. Example:
   * a 29-byte frame becomes 31 bytes, sent as chunks of 20 and 11.
   */
  private void sendFrame(byte[] frameBytes) {
    // A new queue drops any chunks of an earlier frame that were not yet written.
    writeQueue = new LinkedList<byte[]>();
    int allLength = frameBytes.length;
    byte newFrameBytes[] = new byte[allLength + 2];
    System.arraycopy(frameBytes, 0, newFrameBytes, 0, allLength);
    newFrameBytes[allLength] = 0x0D;
    newFrameBytes[allLength + 1] = 0x0A;
    allLength += 2;
    int packetLength = 20;
    int offset = 0;
    // 按 20 字节分包写入
    while (allLength > 0) {
      byte[] frame = new byte[Math.min(allLength, packetLength)];
      System.arraycopy(newFrameBytes, offset, frame, 0, frame.length);
      writeQueue.add(frame);
      // allLength reaches zero or below after the last chunk, which ends the loop.
      allLength -= packetLength;
      offset += packetLength;
    }

    if (writeCharacteristic != null) {
      writeCharacteristic.setValue(writeQueue.poll());
    }
    if (gatt != null) {
      gatt.writeCharacteristic(writeCharacteristic);
    }
  }

  /**
   * Sends the next queued chunk. It is meant to be called after each write completes and does
   * nothing once the queue is empty.
   */
  public void writeNextChunk(BluetoothGattCharacteristic characteristic) {
    if (writeQueue.size() > 0) {
      characteristic.setValue(writeQueue.poll());
      if (gatt != null) {
        gatt.writeCharacteristic(characteristic);
      }
    }

  }

  /**
   * Operations 3, 4 and 5 send the code to their own callbacks, with -1 as the second value where
   * there is one. Any other operation sends it to addAdminCallback with the current passwords and
   * key.
   */
  private void reportError(int code) {
    if (operation == 3) {
      if (adminCallback != null) {
        adminCallback.onAdminOperationResult(code, -1);
      }
    } else if (operation == 4) {
      if (userCallback != null) {
        userCallback.onStatus(code, -1);
      }
    } else if (operation == 5) {
      if (calibrateTimeCallback != null) {
        calibrateTimeCallback.onCalibrateTimeResult(code);
      }
    } else if (addAdminCallback != null) {
      addAdminCallback.onAddAdminResult(code,
          adminPassword, userPassword, sessionKey);
    }
  }

  /**
   * A bad checksum reports -11 and then, since nothing was decrypted, also -12. Otherwise
   * plaintext[0] names the command answered and plaintext[1] is 0x01 on success; the remaining
   * bytes are that command's data.
   */
  private void handleResponse(byte[] frameBytes) {
    byte[] plaintext = null;
    Frame frame = new Frame(frameBytes);
    if (frame.getValid()) {
      plaintext = frame.decryptData(sessionKey, iv);
    } else {
      reportError(-11);
    }
    if (plaintext == null || plaintext.length < 2) {
      reportError(-12);
    } else {
      Log.i("ZeusLock", "反馈指令: " + (char) plaintext[0]);
      Log.i("ZeusLock", "成功失败: " + plaintext[1]);
      byte status = frame.getStatus();
      // 25: 会话应答，84: 其他指令的应答；plaintext[0] 为所应答的指令
      if (status == 25) {
        // Without braces, the following if-chain runs only when the reply answers command 25.
        if (plaintext[0] == 25)
          if (plaintext[1] == (byte) 0x01) {
            // Bytes from index 2 become the key and iv for the rest of the session, and new random
            // 10-digit passwords are registered under them.
            sessionKey = Arrays.copyOfRange(plaintext, 2, plaintext.length);
            iv = Arrays.copyOfRange(plaintext, 2, plaintext.length);
            byte[] nameKey = HexCodec.randomDigits(10);
            byte[] lockPassword = HexCodec.randomDigits(10);
            adminPassword = new String(nameKey);
            userPassword = new String(lockPassword);
            sendSetUp(defaultHeader, adminPassword, userPassword);
          } else if (plaintext.length > 2 && plaintext[2] == 0x07) {
            if (addAdminCallback != null) {
              addAdminCallback
                  .onAddAdminResult(-13,
                      adminPassword, userPassword, sessionKey);
            }
          } else if (plaintext.length > 2 && plaintext[2] == 0x01) {
            if (addAdminCallback != null) {
              addAdminCallback.onAddAdminResult(-14,
                  adminPassword, userPassword, sessionKey);
            }
          }
      } else if (status == 84) {
        if (plaintext[1] == (byte) 0x01) {
          switch (plaintext[0]) {
            // Setup accepted: reports 0 with the generated passwords and session key.
            case 86:
              if (addAdminCallback != null) {
                addAdminCallback.onAddAdminResult(0,
                    adminPassword, userPassword, sessionKey);
              }
              break;
            case 65:
              // For openAsAdmin, a 4-byte value from the lock is added to the password and sent
              // back as status 71. Any other length counts as 0.
              if (this.operation == 3) {
                int tempIntShift = 0;
                int lensub = plaintext.length - 2;// 取得正确的payload长度
                byte[] sub = new byte[lensub];
                System.arraycopy(plaintext, 2, sub, 0, lensub);
                if (lensub == 4) {
                  // bytesToLong sign-extends, so the cast returns the same 32-bit value.
                  tempIntShift = (int) ByteUtils.bytesToLong(sub);
                }
                // Example: a value of 5 with userPassword "0123456789" sends "123456794".
                String sum = Arithmetic.sumToString(tempIntShift,
                    Long.valueOf(userPassword));
                sendAdminAnswer(defaultHeader, sum, (byte) 0);
              } else if (this.operation == 5) {
                sendTimeSync();
              }
              break;
            case 71:
              // Stays -1 when the lock sent no third byte.
              byte isAdmin = -1;
              if (plaintext.length > 2) {
                isAdmin = plaintext[2];
              }
              if (this.operation == 3) {
                if (adminCallback != null) {
                  adminCallback.onAdminOperationResult(0, isAdmin);
                }
              } else if (this.operation == 4) {
                if (userCallback != null) {
                  userCallback.onStatus(0, isAdmin);
                }
              }
              break;
            case 67:
              if (calibrateTimeCallback != null) {
                calibrateTimeCallback.onCalibrateTimeResult(0);
              }
              break;
            case 85:
              // For a user unlock, the reply is sent as status 71, and its acknowledgement returns
              // through case 71 under operation 4.
              if (this.operation == 4) {
                // Same calculation as case 65 under operation 3, replying through sendUserAnswer.
                int lensub = plaintext.length - 2;// 取得正确的payload长度
                byte[] sub = new byte[lensub];
                System.arraycopy(plaintext, 2, sub, 0, lensub);
                String sum = Arithmetic.sumToString(
                    lensub == 4 ? ByteUtils.bytesToLong(sub) : 0L,
                    Long.valueOf(userPassword));
                sendUserAnswer(defaultHeader, sum, (byte) 0);
              }
              break;
          }
        } else {
          // Failures are routed by the answered command and the third byte, not by operation. 65
          // with 0x03 gives -15, 71 with 0x08 gives -17, 71 with 0x0A gives -18, and 85 with 0x0E
          // gives -16. Each code goes to whichever of the callbacks in its case are set, and other
          // codes report nothing.
          switch (plaintext[0]) {
            case 65:
              if (plaintext.length > 2 && plaintext[2] == (byte) 0x03) {
                if (adminCallback != null) {
                  adminCallback.onAdminOperationResult(-15, -1);
                }
                if (calibrateTimeCallback != null) {
                  calibrateTimeCallback.onCalibrateTimeResult(-15);
                }
              }
              break;
            case 71:
              if (plaintext.length > 2 && plaintext[2] == (byte) 0x08) {
                if (userCallback != null) {
                  userCallback.onStatus(-17, -1);
                }
              } else if (plaintext.length > 2 && plaintext[2] == (byte) 0x0A) {
                if (userCallback != null) {
                  userCallback.onStatus(-18, -1);
                }
                if (adminCallback != null) {
                  adminCallback.onAdminOperationResult(-18, -1);
                }
              }
              break;
            case 85:
              if (plaintext.length > 2 && plaintext[2] == (byte) 0x0E) {
                if (userCallback != null) {
                  userCallback.onStatus(-16, -1);
                }
              }
              break;
          }
        }
      }
    }
  }

}
