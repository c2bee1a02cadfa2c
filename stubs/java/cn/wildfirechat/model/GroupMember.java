package cn.wildfirechat.model;

/**
 * Stand-in for the WildfireChat IM client (its server cannot be had): a member of a group of the in-memory IM
 * service, with whether the member is an admin and whether the member is muted (the owner is GroupInfo.owner).
 */
public class GroupMember {
    public String memberId;
    public boolean manager;
    public boolean muted;
}
