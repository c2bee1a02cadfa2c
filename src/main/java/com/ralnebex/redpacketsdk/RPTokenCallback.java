package com.ralnebex.redpacketsdk;

/** The host's callback for {@link RedPacket#initRPToken}. */
public interface RPTokenCallback {
    /**
     * Token and settings each report success separately; both share onError.
     */
    void onTokenSuccess();

    void onSettingSuccess();

    void onError(String code, String message);
}
