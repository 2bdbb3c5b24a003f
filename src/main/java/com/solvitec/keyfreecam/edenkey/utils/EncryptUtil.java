package com.solvitec.keyfreecam.edenkey.utils;

import com.talririo.utils.JfgMD5Util;

public class EncryptUtil {

    /**
     * The MD5 of str, as 32 lower-case hex digits.
     */
    public static String makeMD5(String str) {
        return JfgMD5Util.lowerCaseMD5(str);
    }
}
