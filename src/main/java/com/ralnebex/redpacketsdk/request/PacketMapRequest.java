/*
 * A service request whose answer data becomes a string-to-object HashMap.
 */
package com.ralnebex.redpacketsdk.request;

import com.ralnebex.redpacketsdk.request.base.BaseRequest;

import java.util.HashMap;

public class PacketMapRequest extends BaseRequest<HashMap<String, Object>> {
}
