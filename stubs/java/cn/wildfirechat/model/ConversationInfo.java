package cn.wildfirechat.model;

/**
 * Stand-in for the WildfireChat IM client (its server cannot be had): a conversation in the user's list.
 */
public class ConversationInfo {
    public Conversation conversation;
}
