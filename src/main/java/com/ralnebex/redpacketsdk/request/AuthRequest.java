/*
 * A service request whose answer data arrives as a String.
 */
package com.ralnebex.redpacketsdk.request;

import com.ralnebex.redpacketsdk.request.base.BaseRequest;

public class AuthRequest extends BaseRequest<String> {
}
