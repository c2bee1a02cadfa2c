package com.ralnebex.redpacketsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's stored state: auth method, RP token and its owner and expiry, the settings' load time and the bg URL. */
public class RPPreferenceManager {
    /**
     * null until init runs; any getInstance call before init gets null.
     */
    private static RPPreferenceManager instance;
    private final SharedPreferences preferences;

    private RPPreferenceManager(Context context) {
        preferences = context.getSharedPreferences("rp_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Each call replaces the instance, but the values persist in the rp_sdk file.
     */
    public static void init(Context context) {
        instance = new RPPreferenceManager(context);
    }

    public static RPPreferenceManager getInstance() {
        return instance;
    }

    public String getAuthMethod() {
        return preferences.getString("auth_method", "");
    }

    public void setAuthMethod(String authMethod) {
        // apply writes to disk in the background; getters see the new value at once.
        preferences.edit().putString("auth_method", authMethod).apply();
    }

    public String getRPToken() {
        return preferences.getString("rp_token", "");
    }

    public void setRPToken(String token) {
        preferences.edit().putString("rp_token", token).apply();
    }

    public String getAppUserId() {
        return preferences.getString("app_user_id", "");
    }

    public void setAppUserId(String appUserId) {
        preferences.edit().putString("app_user_id", appUserId).apply();
    }

    /** epoch ms at which the RP token expires */
    public long getTokenExpiresTime() {
        // 0 when never set or after clearCache.
        return preferences.getLong("token_expires_time", 0);
    }

    public void setTokenExpiresTime(long time) {
        preferences.edit().putLong("token_expires_time", time).apply();
    }

    /** epoch ms of the last settings load */
    public long getSettingExpiresTime() {
        return preferences.getLong("setting_expires_time", 0);
    }

    public void setSettingExpiresTime(long time) {
        preferences.edit().putLong("setting_expires_time", time).apply();
    }

    public String getBgUrl() {
        return preferences.getString("bg_url", "");
    }

    public void setBgUrl(String url) {
        preferences.edit().putString("bg_url", url).apply();
    }

    /** Forgets the token, its owner, both times and the bg URL; the auth method stays. */
    public void clearCache() {
        // One editor, so all five removals are applied together.
        preferences.edit().remove("rp_token").remove("app_user_id").remove("token_expires_time")
                .remove("setting_expires_time").remove("bg_url").apply();
    }
}
