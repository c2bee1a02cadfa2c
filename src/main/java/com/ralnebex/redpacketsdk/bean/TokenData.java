package com.ralnebex.redpacketsdk.bean;

/** What the red-packet service needs to issue an RP token; {@link #sign} is the host's proof of the user (AUTH_METHOD_SIGN). */
public class TokenData {
    public String orgName;
    public String appName;
    public String authMethod;
    public String appUserId;
    public String userName;
    public String autoRegister;
    /**
     * Sent only by getSignTokenParams; getRPTokenParams sends orgName, appName and userName
     * instead.
     */
    public String sign;

    @Override
    public String toString() {
        return "TokenData{orgName='" + orgName + "', appName='" + appName + "', authMethod='" + authMethod
                + "', appUserId='" + appUserId + "', userName='" + userName + "', autoRegister='" + autoRegister
                + "', sign='" + sign + "'}";
    }
}
