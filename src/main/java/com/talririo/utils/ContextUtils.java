package com.talririo.utils;

import android.content.Context;

/**
 * The application's context, for SDK classes that are built without one.
 */
public class ContextUtils {

    private static Context context;

    /**
     * Finds the running application the first time it is asked; null before the application
     * exists.
     */
    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                context = (Context) app;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return context;
    }
}
