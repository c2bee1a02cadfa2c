/*
 * A service request whose answer data is decoded into RedPacketInfo.
 */
package com.ralnebex.redpacketsdk.request;

import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.ralnebex.redpacketsdk.request.base.BaseRequest;

public class RedPacketInfoRequest extends BaseRequest<RedPacketInfo> {
}
