/*
 * Converts byte arrays to and from comma-separated, two-digit lowercase hex text, so toHex output
 * such as "0a,ff" parses back through fromHex into the same bytes.
 */
package com.brarolia.library.http.codec;

import android.text.TextUtils;

public class HexUtils {

    public static String toHex(byte[] bArray) {
        StringBuilder hexStr = new StringBuilder();
        if (bArray == null) {
            return "";
        } else {
            for (int i = 0; i < bArray.length; i++) {
                // Masking with 0xFF maps a negative byte into 0 to 255, so -1 becomes "ff" rather
                // than "ffffffff".
                String str = Integer.toHexString(bArray[i] & 0xFF);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                hexStr.append(str);
                if (i != bArray.length - 1) {
                    hexStr.append(',');
                }
            }
            return hexStr.toString();
        }
    }

    public static byte[] fromHex(String str) {
        if (TextUtils.isEmpty(str)) {
            return new byte[0];
        }
        String[] split = str.split(",");
        int length = split.length;
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            // Parsing "ff" gives 255, and byteValue narrows it to -1. A piece that is not hex
            // throws NumberFormatException.
            data[i] = Integer.valueOf(split[i], 16).byteValue();
        }
        return data;
    }
}
