package cn.brimetec.chat.redpacketui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    /** The server's time "yyyy-MM-dd HH:mm:ss" as "MM-dd HH:mm"; the text itself when it does not parse. */
    public static String getDateFormat(String time) {
        try {
            // Drops the year and the seconds; null or unparsable text comes back unchanged.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }
}
