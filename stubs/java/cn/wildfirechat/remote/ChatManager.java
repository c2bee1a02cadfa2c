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
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.ModifyGroupInfoType;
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
import java.util.function.Function;

/**
 * Stand-in for the WildfireChat IM client (its server cannot be had). The IM service is held in memory in this
 * process: its users, friendships, groups, each user's conversations and messages, and the session of this client.
 * The app server registers users and hands out their tokens through {@link #createUser} and {@link #getToken}.
 * Callbacks run on the main thread.
 */
public class ChatManager {
    private static final ChatManager instance = new ChatManager();
    private static final AtomicLong ids = new AtomicLong();

    /** A group of the IM service: its info, its members in order (the owner included), its admins and muted members. */
    private static class Group {
        GroupInfo info;
        final List<String> members = new CopyOnWriteArrayList<>();
        final Set<String> admins = ConcurrentHashMap.newKeySet();
        final Set<String> muted = ConcurrentHashMap.newKeySet();
    }

    private final String clientId = UUID.randomUUID().toString();
    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> friends = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> blacklists = new ConcurrentHashMap<>();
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

    /** Puts the user on (or takes them off) the signed-in user's blacklist; their messages no longer reach this user. */
    public void setBlackList(String userId, boolean isBlackListed, GeneralCallback callback) {
        if (this.userId == null || !users.containsKey(userId)) {
            answer(callback, 1);
            return;
        }
        if (isBlackListed) {
            blacklistOf(this.userId).add(userId);
        } else {
            blacklistOf(this.userId).remove(userId);
        }
        answer(callback, 0);
    }

    public List<String> getBlackList(boolean refresh) {
        return new ArrayList<>(blacklistOf(userId));
    }

    public GroupInfo getGroupInfo(String groupId, boolean refresh) {
        Group group = groupId == null ? null : groups.get(groupId);
        return group == null ? null : copy(group.info);
    }

    /** Every group that the signed-in user is a member of. */
    public List<GroupInfo> getMyGroups() {
        List<GroupInfo> list = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.members.contains(userId)) {
                list.add(copy(group.info));
            }
        }
        return list;
    }

    /** The group's members in order, each with whether it is an admin and whether it is muted. */
    public List<GroupMember> getGroupMembers(String groupId, boolean refresh) {
        List<GroupMember> list = new ArrayList<>();
        Group group = groups.get(groupId);
        for (String id : group == null ? Collections.<String>emptyList() : group.members) {
            GroupMember member = new GroupMember();
            member.memberId = id;
            member.manager = group.admins.contains(id);
            member.muted = group.muted.contains(id);
            list.add(member);
        }
        return list;
    }

    /** The owner or an admin replaces the extra (whole), or sets mute, privateChat or inviteSure to the number given. */
    public void modifyGroupInfo(String groupId, ModifyGroupInfoType type, String newValue, GeneralCallback callback) {
        Group group = groups.get(groupId);
        int code = refusal(group, false, Collections.emptyList());
        if (code == 0 && type == ModifyGroupInfoType.Modify_Group_Extra) {
            group.info.extra = newValue;
        } else if (code == 0 && type == ModifyGroupInfoType.Modify_Group_Mute) {
            group.info.mute = Integer.parseInt(newValue);
        } else if (code == 0 && type == ModifyGroupInfoType.Modify_Group_PrivateChat) {
            group.info.privateChat = Integer.parseInt(newValue);
        } else if (code == 0) {
            group.info.inviteSure = Integer.parseInt(newValue);
        }
        answer(callback, code);
    }

    /** The owner hands the group to another member, who stops being an admin; the old owner stays a plain member. */
    public void transferGroup(String groupId, String newOwnerId, GeneralCallback callback) {
        Group group = groups.get(groupId);
        int code = refusal(group, true, Collections.singletonList(newOwnerId));
        if (code == 0) {
            group.info.owner = newOwnerId;
            group.admins.remove(newOwnerId);
        }
        answer(callback, code);
    }

    /** The owner makes members (not the owner) admins, or takes it back. */
    public void setGroupManager(String groupId, boolean isSet, List<String> memberIds, GeneralCallback callback) {
        changeMembers(groupId, true, group -> group.admins, isSet, memberIds, callback);
    }

    /** The owner or an admin mutes members (not the owner), or lifts it. */
    public void muteGroupMember(String groupId, boolean isSet, List<String> memberIds, GeneralCallback callback) {
        changeMembers(groupId, false, group -> group.muted, isSet, memberIds, callback);
    }

    private void changeMembers(String groupId, boolean ownerOnly, Function<Group, Set<String>> set, boolean isSet,
                               List<String> memberIds, GeneralCallback callback) {
        Group group = groups.get(groupId);
        int code = refusal(group, ownerOnly, memberIds);
        if (code == 0 && isSet) {
            set.apply(group).addAll(memberIds);
        } else if (code == 0) {
            set.apply(group).removeAll(memberIds);
        }
        answer(callback, code);
    }

    /**
     * Why the signed-in user may not change the group: 1 for an unknown group, 2 for a caller who is not the owner
     * (nor an admin, where admins may), 3 for a target who is the owner or not a member; 0 when it may.
     */
    private int refusal(Group group, boolean ownerOnly, List<String> targets) {
        if (group == null) {
            return 1;
        }
        if (!group.info.owner.equals(userId) && (ownerOnly || !group.admins.contains(userId))) {
            return 2;
        }
        for (String id : targets) {
            if (id.equals(group.info.owner) || !group.members.contains(id)) {
                return 3;
            }
        }
        return 0;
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
     * group) gets a copy of the message in the conversation as they see it, unless they blacklisted the sender.
     * Returns the sender's copy.
     */
    public Message sendMessage(Conversation conversation, MessageContent content) {
        long messageUid = ids.incrementAndGet();
        Message mine = store(userId, conversation, content, messageUid);
        if (conversation.type == Conversation.ConversationType.Single) {
            deliver(conversation.target, new Conversation(Conversation.ConversationType.Single, userId), content, messageUid);
        } else if (groups.containsKey(conversation.target)) {
            for (String member : groups.get(conversation.target).members) {
                if (!member.equals(userId)) {
                    deliver(member, conversation, content, messageUid);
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
        blacklists.clear();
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

    /** IM service: whether the two users are friends (read by the stand-in app server). */
    public boolean isFriend(String userId, String otherId) {
        return friendsOf(userId).contains(otherId);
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

    private void deliver(String owner, Conversation conversation, MessageContent content, long messageUid) {
        if (!blacklistOf(owner).contains(userId)) {
            store(owner, conversation, content, messageUid);
        }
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

    private Set<String> blacklistOf(String userId) {
        return userId == null ? Collections.emptySet() : blacklists.computeIfAbsent(userId, id -> ConcurrentHashMap.newKeySet());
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
