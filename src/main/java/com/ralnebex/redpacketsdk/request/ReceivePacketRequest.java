/*
 * A service request whose answer data becomes a string-to-string Map.
 */
package com.ralnebex.redpacketsdk.request;

import com.ralnebex.redpacketsdk.request.base.BaseRequest;

import java.util.Map;

public class ReceivePacketRequest extends BaseRequest<Map<String, String>> {
}
