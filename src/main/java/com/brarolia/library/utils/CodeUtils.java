package com.brarolia.library.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodings of the lock protocols (ble/ commands and the ble2 frame checksum); the lock applies
 * the inverse. Passwords are digit arrays, one digit 0-9 per byte.
 */
public class CodeUtils {

    /**
     * A new password for the init frame: each digit followed by its complement, so 8 digits give
     * the 16 bytes the frame expects.
     */
    public static byte[] pairedPassword(byte[] digits) {
        byte[] out = new byte[digits.length * 2];
        for (int i = 0; i < digits.length; i++) {
            out[2 * i] = digits[i];
            out[2 * i + 1] = (byte) ~digits[i];
        }
        return out;
    }

    /**
     * A password to check against the one the lock stores: the digits, then their check byte.
     */
    public static byte[] withCheckByte(byte[] digits) {
        byte[] out = new byte[digits.length + 1];
        System.arraycopy(digits, 0, out, 0, digits.length);
        out[digits.length] = check(digits);
        return out;
    }

    /**
     * The lock's new time: the six values yy MM dd HH mm ss, then their check byte.
     */
    public static byte[] settingDeviceTime(byte[] time) {
        return withCheckByte(time);
    }

    /**
     * A key's validity window: start and end as big-endian seconds since 2000-01-01 (local time).
     */
    public static byte[] createUserTime(int startSeconds, int endSeconds) {
        byte[] out = new byte[8];
        for (int i = 0; i < 4; i++) {
            out[i] = (byte) (startSeconds >> (24 - 8 * i));
            out[4 + i] = (byte) (endSeconds >> (24 - 8 * i));
        }
        return out;
    }

    /**
     * Answer to the lock's challenge for a user open: SHA-1 of 'U' and the challenge (20 bytes).
     */
    public static byte[] createUserOpenLockKey(byte[] challenge) {
        return answer('U', challenge);
    }

    /**
     * Answer to the lock's challenge for an admin open: SHA-1 of 'A' and the challenge (20 bytes).
     */
    public static byte[] createAdminOpenLockKey(byte[] challenge) {
        return answer('A', challenge);
    }

    /**
     * Check byte: the XOR of all bytes.
     */
    public static byte check(byte[] data) {
        byte sum = 0;
        for (byte b : data) {
            sum ^= b;
        }
        return sum;
    }

    private static byte[] answer(char role, byte[] challenge) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update((byte) role);
            return sha1.digest(challenge);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
