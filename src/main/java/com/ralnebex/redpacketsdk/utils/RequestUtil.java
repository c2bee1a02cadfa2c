/*
 * Holds one shared TokenData that every caller receives and changes in place; getTokenData returns
 * that same object.
 */
package com.ralnebex.redpacketsdk.utils;

import com.ralnebex.redpacketsdk.bean.TokenData;

/** The token data for AUTH_METHOD_YTX. */
public class RequestUtil {
    private static final RequestUtil instance = new RequestUtil();
    private final TokenData tokenData = new TokenData();

    public static RequestUtil getInstance() {
        return instance;
    }

    public TokenData getTokenData() {
        return tokenData;
    }
}
