/*
 * Opens the doorbell call screen from a broadcast when the phone is locked. When the intent
 * carries a "bellcall" extra and LsvtApplication.isReceived is false, it forwards that caller
 * object to BellCallActivity in a new task and sets the flag, so later broadcasts don't open a
 * second call screen.
 */
package com.solvitec.keyfreecam.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talririo.entity.jniCall.JFGDoorBellCaller;
import com.solvitec.keyfreecam.base.LsvtApplication;
import com.solvitec.keyfreecam.freecam.bellcall.BellCallActivity;
import com.lordario.SLog;

public class BellCallBroadcastReceiver extends BroadcastReceiver {

    public static final String BELL_CALL_BROADCAST = "com.solvitec.freecam.receiver.BellCallBroadcastReceiver";


    @Override
    public void onReceive(Context context, Intent intent) {
        SLog.d(intent.getAction());
        // inKeyguardRestrictedInputMode is true while the lock screen is showing.
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Only acts on a call (the start-up broadcast carries none) while the lock screen is up
        // and no call screen is open; otherwise the broadcast is just logged.
        if (km.inKeyguardRestrictedInputMode() && intent.getSerializableExtra("bellcall") != null
                && !LsvtApplication.isReceived) {
            JFGDoorBellCaller bellCaller = (JFGDoorBellCaller) intent.getSerializableExtra("bellcall");
            Intent BellIntent = new Intent(context, BellCallActivity.class);
            // NEW_TASK is required because a receiver's context is not an activity.
            BellIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle sendBundle = new Bundle();
            sendBundle.putSerializable("bellcall", bellCaller);
            BellIntent.putExtras(sendBundle);
            LsvtApplication.isReceived = true;
            context.startActivity(BellIntent);
        }
    }
}
