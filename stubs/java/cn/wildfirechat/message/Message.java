package cn.wildfirechat.message;

import cn.wildfirechat.model.Conversation;

/**
 * Stand-in for the WildfireChat IM client (its server cannot be had): one participant's copy of a message. The copies
 * of one message share the messageUid; each has its own messageId.
 */
public class Message {
    public long messageId;
    public long messageUid;
    public Conversation conversation;
    public MessageContent content;
}
