package com.solvitec.keyfreecam.edenkey.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * A short toast; nothing when the screen has already gone (context null).
     */
    public static void showMessage(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
