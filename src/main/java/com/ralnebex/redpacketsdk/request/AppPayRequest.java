/*
 * A service request whose answer data becomes a string-to-string HashMap.
 */
package com.ralnebex.redpacketsdk.request;

import com.ralnebex.redpacketsdk.request.base.BaseRequest;

import java.util.HashMap;

public class AppPayRequest extends BaseRequest<HashMap<String, String>> {
}
