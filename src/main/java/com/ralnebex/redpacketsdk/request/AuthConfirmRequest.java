/*
 * A service request whose answer data is decoded as a String.
 */
package com.ralnebex.redpacketsdk.request;

import com.ralnebex.redpacketsdk.request.base.BaseRequest;

public class AuthConfirmRequest extends BaseRequest<String> {
}
