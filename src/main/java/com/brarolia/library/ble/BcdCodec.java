/*
 * Converts between dates, digit strings and byte arrays that hold one decimal value per byte, and
 * builds random digit arrays from one shared SecureRandom.
 */
package com.brarolia.library.ble;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

class BcdCodec {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 将日期转换成BCD码(yyMMddHHmmss)
     */
    public static byte[] dateToBcd(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
        String strDate = formatter.format(date);
        byte[] bcd = new byte[strDate.length() >> 1];
        for (int i = 0; i < bcd.length; i++) {
            // Each two-digit pair is stored as its plain decimal value, so "25" becomes byte 25
            // (0x19, not 0x25), and the 12 formatted digits give 6 bytes.
            bcd[i] = Byte.valueOf(strDate.substring(i << 1, (i << 1) + 2));
        }
        return bcd;
    }

    /**
     * 生成随机BCD
     */
    public static byte[] randomBcd(int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < bytes.length; i++) {
            // nextInt(10) makes every byte a single digit from 0 to 9.
            bytes[i] = (byte) RANDOM.nextInt(10);
        }

        return bytes;
    }

    /**
     * bcd转字符串
     */
    public static String bcdToString(byte[] bcd) {
        byte[] temp = new byte[bcd.length];
        for (int i = 0; i < bcd.length; i++) {
            temp[i] = (byte) (bcd[i] + 48);
        }
        return new String(temp);
    }

    public static byte[] stringToBcd(String str) {
        // getBytes uses the default charset, but ASCII digits take one byte each, so "09" gives
        // {0, 9}. Subtracting 48 here undoes the +48 in bcdToString.
        byte[] b = str.getBytes();
        byte[] bcd = new byte[b.length];
        for (int i = 0; i < b.length; i++) {
            bcd[i] = (byte) (b[i] - 48);
        }
        return bcd;
    }
}
