/*
 * Produces payload digits: decimalPairsToBytes reads decimal, not hexadecimal, character pairs,
 * and randomDigits makes ASCII digit strings for generated passwords.
 */
package com.brarolia.library.ble2;

import java.security.SecureRandom;

class HexCodec {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Example: "1501010000" gives {15, 1, 1, 0, 0}; an odd trailing character is ignored.
     */
    public static byte[] decimalPairsToBytes(String digits) {
        int l = digits.length() >> 1;
        byte[] bytes = new byte[l];
        for (int i = 0; i < l; i++) {
            bytes[i] = Byte.valueOf(digits.substring(i << 1, (i << 1) + 2));
        }
        return bytes;
    }

    public static byte[] randomDigits(int count) {
        byte[] output = new byte[count];
        for (int i = 0; i < count; i++) {
            byte b;
            // A leading '0' keeps any 10-digit result at most 999999999, inside int range for
            // Integer.valueOf in sendSetUp.
            if (i == 0) {
                b = '0';
            } else {
                // 48 is '0', so each byte is an ASCII digit.
                b = (byte) (RANDOM.nextInt(10) + 48);
            }
            output[i] = b;
        }
        return output;
    }
}
