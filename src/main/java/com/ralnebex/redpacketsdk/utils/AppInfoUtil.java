package com.ralnebex.redpacketsdk.utils;

import android.content.Context;

/** The host's EaseMob org and app names, for AUTH_METHOD_EASE_MOB; this app has no EaseMob app, so both are "". */
public class AppInfoUtil {
    private static final AppInfoUtil instance = new AppInfoUtil();

    public static AppInfoUtil getInstance() {
        return instance;
    }

    /**
     * Keeps nothing, so both getters return "" whatever the context.
     */
    public void init(Context ctx) {
    }

    public String getOrgName(Context ctx) {
        return "";
    }

    public String getAppName(Context ctx) {
        return "";
    }
}
