/*
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm" in the default time zone, with a new formatter
 * per call.
 */
package cn.brimetec.chat.kit.third.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String getMsgFormatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
