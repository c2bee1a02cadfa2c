/*
 * A static slot for the shared IM client, filled by App.onCreate.
 */
package cn.brimetec.chat.kit;

import cn.wildfirechat.remote.ChatManager;

public class ChatManagerHolder {
    public static ChatManager gChatManager;
}
