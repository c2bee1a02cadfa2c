/*
 * Passes messages to Log.d only while isDebug is true, which starts false.
 */
package com.ralnebex.redpacketsdk.utils;

import android.util.Log;

public class RPLogger {
    public static boolean isDebug = false;

    public static void log(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }
}
