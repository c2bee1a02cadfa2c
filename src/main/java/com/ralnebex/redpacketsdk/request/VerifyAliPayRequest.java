/*
 * A service request whose answer data is decoded as an Integer.
 */
package com.ralnebex.redpacketsdk.request;

import com.ralnebex.redpacketsdk.request.base.BaseRequest;

public class VerifyAliPayRequest extends BaseRequest<Integer> {
}
