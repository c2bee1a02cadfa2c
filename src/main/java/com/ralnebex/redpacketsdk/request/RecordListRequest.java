/*
 * A service request whose answer data becomes a string-to-object Map.
 */
package com.ralnebex.redpacketsdk.request;

import com.ralnebex.redpacketsdk.request.base.BaseRequest;

import java.util.Map;

public class RecordListRequest extends BaseRequest<Map<String, Object>> {
}
