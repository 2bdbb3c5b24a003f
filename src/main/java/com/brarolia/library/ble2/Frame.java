/*
 * Builds and parses lock frames: the 7F 5A magic, a command byte, a header whose layout depends on
 * that command, an AES-encrypted payload with its length, and a trailing checksum from
 * CodeUtils.check over every preceding byte. Commands 5 and above use a 12-byte header carrying
 * flags, mode, serial and token; lower commands use a 6-byte header of status, extra and length.
 * An outgoing frame is built from a Header, then setStatus and encryptData are called, then
 * toBytes. Incoming bytes go through the byte-array constructor, then getValid and decryptData.
 */
package com.brarolia.library.ble2;

import com.brarolia.library.utils.AesCipherUtil;
import com.brarolia.library.utils.CodeUtils;

/**
 * 帧
 */
class Frame {

  private byte[] magic;
  private byte command;
  private byte flags;
  private byte mode;
  private byte[] serial;
  private byte[] token;
  private byte extra;
  public byte status;
  private byte dataLength;
  private byte[] data;
  private byte checksum;
  /**
   * Set only by the byte-array constructor when the checksum matches; a parse exception leaves it
   * false.
   */
  private boolean valid;

  /**
   * The payload stays null until encryptData succeeds, so toBytes needs that call first.
   */
  public Frame(Header header) {
    valid = false;
    this.magic = new byte[2];
    this.magic[0] = 0x7F;
    this.magic[1] = 0x5A;
    this.command = header.getMajor();
    this.flags = header.getMinor();
    this.mode = header.getKind();
    this.serial = ByteUtils.shortToBytes(header.getSerial());
    this.token = ByteUtils.shortToBytes(header.getToken());
    this.extra = (byte) 0xAA;
  }

  /**
   * 通过Frame的Byte数组初始化
   *
   * @param data
   */
  public Frame(byte[] data) {
    valid = false;
    this.magic = new byte[2];
    try {
      this.magic[0] = data[0];
      this.magic[1] = data[1];
      this.command = data[2];
      // Same command threshold as toBytes, so a frame parses back with the layout it was built
      // with.
      if (this.command >= 5) {
        serial = new byte[2];
        token = new byte[2];
        flags = data[3];
        mode = data[4];
        serial[0] = data[5];
        serial[1] = data[6];
        token[0] = data[7];
        token[1] = data[8];
        status = data[9];
        extra = data[10];
        dataLength = data[11];
        // A declared length above 127 reads as a negative byte, and a payload running past the
        // array end fails the copy; both exceptions are caught with valid left false.
        this.data = new byte[dataLength];
        System.arraycopy(data, 12, this.data, 0, this.dataLength);
      } else {
        status = data[3];
        extra = data[4];
        dataLength = data[5];
        this.data = new byte[dataLength];
        System.arraycopy(data, 6, this.data, 0, this.dataLength);
      }
      // The checksum is the final byte of the whole array and is checked against everything before
      // it.
      this.checksum = data[data.length - 1];
      byte[] clearData = new byte[data.length - 1];
      System.arraycopy(data, 0, clearData, 0, clearData.length);

      if (CodeUtils.check(clearData) == checksum) {
        valid = true;
      } else {
        valid = false;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean getValid() {
    return valid;
  }

  public void setStatus(byte status) {
    this.status = status;
  }

  /**
   * Only method 2 (AES) sets the payload; any other method, or an encryption failure, leaves data
   * and dataLength unchanged.
   */
  public void encryptData(int method, byte[] plaintext, byte[] key, byte[] iv) {
    switch (method) {
      case 2:
        try {
          this.data = AesCipherUtil.encrypt(plaintext, key, iv);
          this.dataLength = (byte) this.data.length;
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }

  }

  /**
   * Returns null when decryption throws, which handleResponse reports as error -12.
   */
  public byte[] decryptData(byte[] key, byte[] iv) {
    byte[] data = null;
    try {
      data = AesCipherUtil.decrypt(this.data, key, iv);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return data;
  }

  public byte getStatus() {
    return this.status;
  }

  public byte[] toBytes() {
    byte[] ret;
    // 命令 5 及以上使用带完整头部的格式
    if (this.command >= 5) {
      // Example: 16 payload bytes give 28 header-plus-payload bytes, and a 29-byte frame once the
      // checksum is appended.
      byte[] data = new byte[this.dataLength + 12];
      data[0] = this.magic[0];
      data[1] = this.magic[1];
      data[2] = this.command;
      data[3] = this.flags;
      data[4] = this.mode;
      data[5] = this.serial[0];
      data[6] = this.serial[1];
      data[7] = this.token[0];
      data[8] = this.token[1];
      data[9] = this.status;
      data[10] = this.extra;
      data[11] = this.dataLength;
      if (this.data.length > 0) {
        System.arraycopy(this.data, 0, data, 12, this.data.length);
      }
      byte[] frame = new byte[data.length + 1];
      byte checksum = CodeUtils.check(data);
      System.arraycopy(data, 0, frame, 0, data.length);
      frame[frame.length - 1] = checksum;
      ret = frame;
    } else {
      byte[] data = new byte[this.dataLength + 6];
      data[0] = this.magic[0];
      data[1] = this.magic[1];
      data[2] = this.command;
      data[3] = this.status;
      data[4] = this.extra;
      data[5] = this.dataLength;

      if (this.data.length > 0) {
        System.arraycopy(this.data, 0, data, 6, this.data.length);
      }
      byte[] frame = new byte[data.length + 1];
      byte checksum = CodeUtils.check(data);
      System.arraycopy(data, 0, frame, 0, data.length);
      frame[frame.length - 1] = checksum;
      ret = frame;
    }
    return ret;
  }

}
