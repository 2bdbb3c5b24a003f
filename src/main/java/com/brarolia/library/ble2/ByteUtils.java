/*
 * Converts between numbers and big-endian bytes, formats dates, and tracks whether incoming
 * notification chunks complete a frame. isValidFrame keeps its count in the static residual. A
 * chunk that opens with the 7F 5A magic sets how many bytes remain, and each later chunk subtracts
 * its own length.
 */
package com.brarolia.library.ble2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class ByteUtils {

    /**
     * Bytes still expected for the current frame; shared by every caller of isValidFrame.
     */
    private static int residual = 0;

    public static byte[] shortToBytes(short data) {
        byte[] buffer = new byte[2];
        for (int i = buffer.length - 1; i >= 0; i--) {
            buffer[i] = (byte) data;
            data >>= 8;
        }
        return buffer;
    }

    public static boolean isValidFrame(byte[] data) {
        boolean ret = false;
        int len = data.length;
        if (len >= 3 && data[0] == 0x7f && data[1] == 0x5a) {
            if (data[2] >= 5) {
                if (len < 12) {
                    return false;
                }
                //更新data长度
                int allLen = data[11] + 1;
                // allLen is the declared payload length plus the checksum byte, and subtracting
                // the 12 header bytes leaves what this chunk carries. Example: a 20-byte chunk
                // with data[11] = 16 leaves residual 9, and a following 9-byte chunk brings it to
                // 0.
                len = len - 11 - 1;
                residual = allLen - len;
            } else {
                if (len < 6) {
                    return false;
                }
                //更新data长度
                int allLen = data[5] + 1;
                len = len - 5 - 1;
                residual = allLen - len;
            }
        } else {
            //更新data长度
            residual = residual - len;
        }
        if (residual == 0) {
            ret = true;
        }
        return ret;
    }

    public static byte[] intToBytes(int data) {
        byte[] buffer = new byte[4];
        int[] temp = {24, 16, 8, 0};
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) (data >> temp[i]);
        }
        return buffer;
    }

    /**
     * Each byte is masked into its slot; the int result is widened with sign, so a first byte of
     * 0x80 or more gives a negative long.
     */
    public static long bytesToLong(byte[] data) {
        return ((data[0] << 24) & 0xff000000) | ((data[1] << 16) & 0x00ff0000) | ((data[2] << 8) & 0x0000ff00)
                | (data[3] & 0x000000ff);
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.SIMPLIFIED_CHINESE);
        return simpleDateFormat.format(date);
    }
}
