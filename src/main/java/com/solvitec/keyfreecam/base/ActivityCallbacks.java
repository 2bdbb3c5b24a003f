/*
 * Logs activity creation, resume and destruction by simple class name through SLog. The other four
 * lifecycle callbacks are left empty, so starts, pauses, stops and state saves leave no trace in
 * the log.
 */
package com.solvitec.keyfreecam.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lordario.SLog;

/**
 * Registered by LsvtApplication; it logs the app's screens as they come and go.
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // getSimpleName drops the package, so two activities with the same simple name in
        // different packages log alike.
        SLog.d("created: %s", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SLog.d("resumed: %s", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        SLog.d("destroyed: %s", activity.getClass().getSimpleName());
    }
}
