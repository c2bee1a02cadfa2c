package cn.wildfirechat.remote;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the WildfireChat IM client (its server cannot be had). The IM service is held in memory in this
 * process: its users, friendships, groups, each user's conversations and messages, and the session of this client.
 * The app server registers users and hands out their tokens through {@link #createUser} and {@link #getToken}.
 * Callbacks run on the main thread.
 */
public class ChatManager {
    private static final ChatManager instance = new ChatManager();
    private static final AtomicLong ids = new AtomicLong();

    /** A group of the IM service: its info and its members in order, the owner included. */
    private static class Group {
        GroupInfo info;
        final List<String> members = new CopyOnWriteArrayList<>();
    }

    private final String clientId = UUID.randomUUID().toString();
    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> friends = new ConcurrentHashMap<>();
    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    private final Map<String, List<ConversationInfo>> conversations = new ConcurrentHashMap<>();
    private final Map<String, List<Message>> messages = new ConcurrentHashMap<>();
    private volatile String userId;
    private volatile String accessuid;
    private volatile String accesstoken;
    private volatile boolean haveMoneyCode;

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
        this.haveMoneyCode = haveMoneyCode;
    }

    public void disconnect(boolean clearSession) {
        if (clearSession) {
            userId = null;
            accessuid = null;
            accesstoken = null;
            haveMoneyCode = false;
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

    /** Whether the signed-in user has a payment password (the flag given to connect, then changed by the setter). */
    public boolean isHaveMoneyCode() {
        return haveMoneyCode;
    }

    public void setHaveMoneyCode(boolean haveMoneyCode) {
        this.haveMoneyCode = haveMoneyCode;
    }

    public UserInfo getUserInfo(String userId, boolean refresh) {
        return userId == null ? null : users.get(userId);
    }

    public boolean isMyFriend(String userId) {
        return friendsOf(this.userId).contains(userId);
    }

    public void deleteFriend(String userId, GeneralCallback callback) {
        boolean removed = friendsOf(this.userId).remove(userId);
        friendsOf(userId).remove(this.userId);
        answer(callback, removed ? 0 : 1);
    }

    public GroupInfo getGroupInfo(String groupId, boolean refresh) {
        Group group = groupId == null ? null : groups.get(groupId);
        return group == null ? null : copy(group.info);
    }

    public List<ConversationInfo> getConversationList(List<Conversation.ConversationType> types, List<Integer> lines) {
        List<ConversationInfo> list = new ArrayList<>();
        for (ConversationInfo info : conversationsOf(userId)) {
            if (types.contains(info.conversation.type) && lines.contains(info.conversation.line)) {
                list.add(info);
            }
        }
        return list;
    }

    public void removeConversation(Conversation conversation, boolean clearMsg) {
        conversationsOf(userId).removeIf(info -> info.conversation.equals(conversation));
        if (clearMsg) {
            clearMessages(conversation);
        }
    }

    /**
     * Sends the content into the conversation: every participant (both users of a single chat, every member of a
     * group) gets a copy of the message in the conversation as they see it. Returns the sender's copy.
     */
    public Message sendMessage(Conversation conversation, MessageContent content) {
        long messageUid = ids.incrementAndGet();
        Message mine = store(userId, conversation, content, messageUid);
        if (conversation.type == Conversation.ConversationType.Single) {
            store(conversation.target, new Conversation(Conversation.ConversationType.Single, userId), content, messageUid);
        } else if (groups.containsKey(conversation.target)) {
            for (String member : groups.get(conversation.target).members) {
                if (!member.equals(userId)) {
                    store(member, conversation, content, messageUid);
                }
            }
        }
        return mine;
    }

    /** The signed-in user's messages in the conversation, oldest first. */
    public List<Message> getMessages(Conversation conversation) {
        List<Message> list = new ArrayList<>();
        for (Message message : messagesOf(userId)) {
            if (message.conversation.equals(conversation)) {
                list.add(message);
            }
        }
        return list;
    }

    public Message getMessage(long messageId) {
        for (Message message : messagesOf(userId)) {
            if (message.messageId == messageId) {
                return message;
            }
        }
        return null;
    }

    public void updateMessage(long messageId, MessageContent content) {
        Message message = getMessage(messageId);
        if (message != null) {
            message.content = content;
        }
    }

    public void clearMessages(Conversation conversation) {
        messagesOf(userId).removeIf(message -> message.conversation.equals(conversation));
    }

    /** IM service: registers a user (called by the app server). */
    public void createUser(UserInfo user) {
        users.put(user.userId, user);
    }

    /** IM service: a new token with which the given user connects (called by the app server at login). */
    public String getToken(String userId) {
        return UUID.randomUUID().toString();
    }

    /** IM service: starts empty, forgetting every user, group and message (a new stand-in server starts a new service). */
    public void clearService() {
        users.clear();
        friends.clear();
        groups.clear();
        conversations.clear();
        messages.clear();
    }

    /**
     * IM service: makes two users friends and lists their single chat for both, as the friend notice does (the first
     * commit has no member that adds a friend; tests set it up).
     */
    public void makeFriends(String userId, String otherId) {
        friendsOf(userId).add(otherId);
        friendsOf(otherId).add(userId);
        addConversation(userId, new Conversation(Conversation.ConversationType.Single, otherId));
        addConversation(otherId, new Conversation(Conversation.ConversationType.Single, userId));
    }

    /** IM service: creates a group with these members (the owner first) and lists its conversation for each member. */
    public void createGroup(GroupInfo info, List<String> memberIds) {
        Group group = new Group();
        group.info = info;
        group.members.addAll(memberIds);
        groups.put(info.target, group);
        for (String member : memberIds) {
            addConversation(member, new Conversation(Conversation.ConversationType.Group, info.target));
        }
    }

    private void addConversation(String userId, Conversation conversation) {
        List<ConversationInfo> list = conversationsOf(userId);
        for (ConversationInfo info : list) {
            if (info.conversation.equals(conversation)) {
                return;
            }
        }
        ConversationInfo info = new ConversationInfo();
        info.conversation = conversation;
        list.add(info);
    }

    private Message store(String owner, Conversation conversation, MessageContent content, long messageUid) {
        Message message = new Message();
        message.messageId = ids.incrementAndGet();
        message.messageUid = messageUid;
        message.conversation = conversation;
        message.content = content instanceof Parcelable ? (MessageContent) copy((Parcelable) content) : content;
        messagesOf(owner).add(message);
        addConversation(owner, conversation);
        return message;
    }

    private Set<String> friendsOf(String userId) {
        return userId == null ? Collections.emptySet() : friends.computeIfAbsent(userId, id -> ConcurrentHashMap.newKeySet());
    }

    private List<ConversationInfo> conversationsOf(String userId) {
        return userId == null ? new ArrayList<>() : conversations.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<>());
    }

    private List<Message> messagesOf(String userId) {
        return userId == null ? new ArrayList<>() : messages.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<>());
    }

    /** Calls back on the main thread: onSuccess for code 0, else onFail(code). */
    private static void answer(GeneralCallback callback, int code) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onFail(code);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T copy(T value) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            parcel.setDataPosition(0);
            return (T) parcel.readParcelable(value.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
