/*
 * Writes debug lines to logcat under the one tag "redpacketui".
 */
package cn.brimetec.chat.redpacketui.utils;

import android.util.Log;

public class Logcat {
    private static final String TAG = "redpacketui";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
