package cn.wildfirechat.remote;

import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the WildfireChat IM client (its server cannot be had). The IM service is held in memory in this
 * process: its users, each user's conversations, and the session of this client. The app server registers users
 * and hands out their tokens through {@link #createUser} and {@link #getToken}.
 */
public class ChatManager {
    private static final ChatManager instance = new ChatManager();

    private final String clientId = UUID.randomUUID().toString();
    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final Map<String, List<ConversationInfo>> conversations = new ConcurrentHashMap<>();
    private volatile String userId;
    private volatile String accessuid;
    private volatile String accesstoken;

    public static ChatManager Instance() {
        return instance;
    }

    public String getClientId() {
        return clientId;
    }

    public void connect(String userId, String token, String accessuid, String accesstoken, boolean haveMoneyCode) {
        this.userId = userId;
        this.accessuid = accessuid;
        this.accesstoken = accesstoken;
    }

    public void disconnect(boolean clearSession) {
        if (clearSession) {
            userId = null;
            accessuid = null;
            accesstoken = null;
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessuid() {
        return accessuid;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public UserInfo getUserInfo(String userId, boolean refresh) {
        return userId == null ? null : users.get(userId);
    }

    public List<ConversationInfo> getConversationList(List<Conversation.ConversationType> types, List<Integer> lines) {
        List<ConversationInfo> list = new ArrayList<>();
        String me = userId;
        if (me == null || !conversations.containsKey(me)) {
            return list;
        }
        for (ConversationInfo info : conversations.get(me)) {
            if (types.contains(info.conversation.type) && lines.contains(info.conversation.line)) {
                list.add(info);
            }
        }
        return list;
    }

    /** IM service: registers a user (called by the app server). */
    public void createUser(UserInfo user) {
        users.put(user.userId, user);
    }

    /** IM service: a new token with which the given user connects (called by the app server at login). */
    public String getToken(String userId) {
        return UUID.randomUUID().toString();
    }
}
