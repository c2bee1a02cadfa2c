package com.ta.utdid2.android.utils;

/**
 * Stand-in for Alibaba's utdid library (not served): only the member the app calls.
 */
public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
