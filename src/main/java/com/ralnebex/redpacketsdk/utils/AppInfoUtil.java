package com.ralnebex.redpacketsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The host's EaseMob app key ("org#app", manifest meta-data EASEMOB_APPKEY), for AUTH_METHOD_EASE_MOB; "" when it has none. */
public class AppInfoUtil {
    private static final AppInfoUtil instance = new AppInfoUtil();
    private Context context;

    public static AppInfoUtil getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public String getOrgName(Context ctx) {
        return appKey(ctx)[0];
    }

    public String getAppName(Context ctx) {
        return appKey(ctx)[1];
    }

    private String[] appKey(Context ctx) {
        try {
            Bundle meta = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String key = meta == null ? null : meta.getString("EASEMOB_APPKEY");
            return (key == null ? "#" : key).split("#", -1);
        } catch (PackageManager.NameNotFoundException e) {
            return new String[]{"", ""};
        }
    }
}
