package cn.brimetec.chat.kit.net.base;

/** The result of the circle service's write calls; callers only log it. */
public class FriendsCircleStatusResult {
}
