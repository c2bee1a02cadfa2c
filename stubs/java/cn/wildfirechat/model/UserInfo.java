package cn.wildfirechat.model;

/**
 * Stand-in for the WildfireChat IM client (its server cannot be had): a user of the in-memory IM service.
 */
public class UserInfo {
    public String userId;
    public String name;
    public String displayName;
    public String portrait;
    public String mobile;
}
