package cn.brimetec.chat.redpacketui.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MoneyUtil {

    /** The amount with two decimals; "0.00" for an empty or unreadable one. */
    public static String stringNumberFormat(String money) {
        try {
            // Half-up to two decimals: "12.345" gives "12.35", " 5 " gives "5.00".
            return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return "0.00";
        }
    }
}
