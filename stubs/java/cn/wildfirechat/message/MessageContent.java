package cn.wildfirechat.message;

/**
 * Stand-in for the WildfireChat IM client (its server cannot be had): the base of what a message carries.
 */
public abstract class MessageContent {
}
