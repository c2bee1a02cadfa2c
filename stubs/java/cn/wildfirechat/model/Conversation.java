package cn.wildfirechat.model;

/**
 * Stand-in for the WildfireChat IM client (its server cannot be had): a conversation with a user or a group.
 */
public class Conversation {
    public enum ConversationType {
        Single, Group, Channel
    }

    public ConversationType type;
    public String target;
    public int line;
}
