package cn.brimetec.chat.redpacketui.utils;

/** Drops a second tap that comes within half a second of the last accepted one. */
public class ClickUtil {
    /**
     * Static, so the window is shared by every caller in the process.
     */
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A rejected tap does not move lastClickTime, so steady tapping still gets one through
        // every 500 ms.
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
