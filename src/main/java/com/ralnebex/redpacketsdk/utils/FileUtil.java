package com.ralnebex.redpacketsdk.utils;

import android.content.Context;

public class FileUtil {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
