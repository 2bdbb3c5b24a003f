/*
 * Immutable header values copied into an outgoing Frame: major becomes the command byte, minor the
 * flags and kind the mode. Serial and token are each written as two big-endian bytes, and toString
 * joins all five with commas.
 */
package com.brarolia.library.ble2;

/**
 * 指令头
 */
class Header {
  private byte major;
  private byte minor;
  private byte kind;
  private short serial;
  private short token;

  public Header(byte major, byte minor, byte kind, short serial, short token) {
    this.major = major;
    this.minor = minor;
    this.kind = kind;
    this.serial = serial;
    this.token = token;
  }

  public byte getMajor() {
    return this.major;
  }

  public byte getMinor() {
    return this.minor;
  }

  public byte getKind() {
    return this.kind;
  }

  public short getSerial() {
    return this.serial;
  }

  public short getToken() {
    return this.token;
  }

  @Override
  public String toString() {
    return this.major + "," + this.minor + "," + this.kind + "," + this.serial + "," + this.token;
  }
}
