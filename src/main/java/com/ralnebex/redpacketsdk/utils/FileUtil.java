package com.ralnebex.redpacketsdk.utils;

import android.content.Context;

/** Started by RedPacket.initRedPacket; nothing reads files through it. */
public class FileUtil {
    /**
     * Holds no state, so calling it twice, or never, has no effect.
     */
    public static void init(Context ctx) {
    }
}
