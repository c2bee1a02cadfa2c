/*
 * Builds two lists on the main screen: fixed rows that each run a stored Runnable, and the
 * conversation list, which is rebuilt on every onResume. Tapping a conversation builds a fresh
 * label-to-action map for it and shows the labels in a dialog; the chosen label is looked up in
 * that same map. Most actions start another screen through an Intent with extras, while red
 * packets go through the RPRedPacketUtil singleton, which is detached in onDestroy. Values in the
 * "config" preferences decide whether the wallet opens its agreement and which address the shop
 * screens load.
 */
package cn.brimetec.chat.app.main;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.common.LoadingCallback;
import cn.brimetec.chat.kit.contact.BlackListActivity;
import cn.brimetec.chat.kit.friendscircle.FriendsCircleActivity;
import cn.brimetec.chat.kit.friendscircle.SoloFriendsCircleActivity;
import cn.brimetec.chat.kit.friendscircle.WorldFriendsCircleActivity;
import cn.brimetec.chat.kit.group.GroupListFragment;
import cn.brimetec.chat.kit.group.GroupManageActivity;
import cn.brimetec.chat.kit.group.GroupNoticeActivity;
import cn.brimetec.chat.kit.setting.ClearCecheActivity;
import cn.brimetec.chat.kit.setting.NotifySettingActivity;
import cn.brimetec.chat.kit.user.UserInfoActivity;
import cn.brimetec.chat.redpacketui.ui.activity.ConsentAgreementActivity;
import cn.brimetec.chat.redpacketui.ui.activity.OrderWebViewActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPChangeActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPTransAccountActivity;
import cn.brimetec.chat.redpacketui.ui.fragment.TransAccountFragment;
import cn.brimetec.chat.redpacketui.utils.RPRedPacketUtil;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The hub after login: a row for each part that has no other starter, and the signed-in user's conversations. */
public class MainActivity extends WfcBaseActivity implements LoadingCallback {
    /**
     * Insertion order is the row order on screen. The label is both the text shown and the key
     * looked up on a click, so two rows with the same label would leave only the later action.
     */
    private final Map<String, Runnable> rows = new LinkedHashMap<>();
    /**
     * Kept in step with lv_conversations' adapter: onResume replaces both together, so a list
     * position indexes this list directly.
     */
    private List<ConversationInfo> conversations = new ArrayList<>();

    @Override
    protected int contentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterViews() {
        rows.put("群组", this::showGroups);
        // Own profile: no conversation is passed, so the profile screen gets a null "conversation"
        // extra.
        rows.put("个人信息", () -> openProfile(ChatManager.Instance().getUserId(), null));
        rows.put("新消息通知", () -> startActivity(new Intent(this, NotifySettingActivity.class)));
        rows.put("清理聊天记录", () -> startActivity(new Intent(this, ClearCecheActivity.class)));
        rows.put("黑名单", () -> startActivity(new Intent(this, BlackListActivity.class)));
        rows.put("朋友圈", () -> openCircle(FriendsCircleActivity.class, null));
        rows.put("我的朋友圈", () -> openCircle(SoloFriendsCircleActivity.class, "oneself"));
        rows.put("世界圈", () -> openCircle(WorldFriendsCircleActivity.class, null));
        rows.put("钱包", this::openWallet);
        rows.put("商城", () -> openShop("shopUrl", "商城"));
        rows.put("我的订单", () -> openShop("orderUrl", "我的订单"));
        ListView lv_rows = findViewById(R.id.lv_rows);
        // The adapter shows a copy of the keys in insertion order, e.g. 群组 at position 0 and 我的订单
        // at position 10.
        lv_rows.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(rows.keySet())));
        // The item at a position is the label string itself, which the map turns back into its
        // Runnable.
        lv_rows.setOnItemClickListener((parent, view, position, id) -> rows.get(parent.getItemAtPosition(position)).run());
        ListView lv_conversations = findViewById(R.id.lv_conversations);
        // Uses the list captured at the last onResume, which runs before the user can tap, so the
        // list is filled by then.
        lv_conversations.setOnItemClickListener((parent, view, position, id) -> showActions(conversations.get(position).conversation));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches single, group and channel conversations; their returned order becomes the order
        // on screen.
        conversations = ChatManager.Instance().getConversationList(
                Arrays.asList(Conversation.ConversationType.Single, Conversation.ConversationType.Group, Conversation.ConversationType.Channel),
                Collections.singletonList(0));
        List<String> titles = new ArrayList<>();
        for (ConversationInfo info : conversations) {
            UserInfo userInfo = ChatManager.Instance().getUserInfo(info.conversation.target, false);
            // A group's name is looked up only for group conversations, but user info is fetched
            // for every target, including a group's.
            GroupInfo groupInfo = info.conversation.type == Conversation.ConversationType.Group
                    ? ChatManager.Instance().getGroupInfo(info.conversation.target, false) : null;
            // Title fallback: the group name, else the user's display name, else the raw target
            // id. For example, a single chat whose user is not yet known shows its target string.
            titles.add(groupInfo != null ? groupInfo.name : userInfo != null ? userInfo.displayName : info.conversation.target);
        }
        ListView lv_conversations = findViewById(R.id.lv_conversations);
        lv_conversations.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    /** The wallet: its agreement first, until the user has agreed. */
    private void openWallet() {
        // A missing flag reads as false, so the agreement screen opens until "consentAgreement" is
        // stored as true.
        boolean agreed = getSharedPreferences("config", MODE_PRIVATE).getBoolean("consentAgreement", false);
        startActivity(new Intent(this, agreed ? RPChangeActivity.class : ConsentAgreementActivity.class));
    }

    /** The shop's web pages at the address that the login stored; orders are paid from the wallet. */
    private void openShop(String urlKey, String title) {
        // An absent key yields an empty address, which is still passed on as "dataStr".
        String url = getSharedPreferences("config", MODE_PRIVATE).getString(urlKey, "");
        startActivity(new Intent(this, OrderWebViewActivity.class).putExtra("dataStr", url).putExtra("title", title));
    }

    @Override
    protected void onDestroy() {
        RPRedPacketUtil.getInstance().detachView();
        super.onDestroy();
    }

    /** What the app can do in a conversation: label → action. */
    private Map<String, Runnable> conversationActions(Conversation conversation) {
        // Order of labels: single-chat actions, then group actions, then 发红包 for any type but
        // channel, then one entry per red-packet message. A channel conversation gets only the
        // message entries.
        Map<String, Runnable> actions = new LinkedHashMap<>();
        if (conversation.type == Conversation.ConversationType.Single) {
            actions.put("详细资料", () -> openProfile(conversation.target, conversation));
            actions.put("转账", () -> openTransfer(conversation.target));
            actions.put("随机红包", () -> startRedPacket(3, conversation));
        }
        if (conversation.type == Conversation.ConversationType.Group) {
            actions.put("群管理", () -> startActivity(new Intent(this, GroupManageActivity.class).putExtra("conversation", conversation)));
            actions.put("群公告", () -> startActivity(new Intent(this, GroupNoticeActivity.class)
                    .putExtra("groupInfo", ChatManager.Instance().getGroupInfo(conversation.target, false))));
        }
        if (conversation.type != Conversation.ConversationType.Channel) {
            actions.put("发红包", () -> startRedPacket(conversation.type == Conversation.ConversationType.Group ? 2 : 1, conversation));
        }
        // Each message returned for the conversation is scanned every time the dialog opens.
        for (Message message : ChatManager.Instance().getMessages(conversation)) {
            if (message.content instanceof RedPacketMessageContent) {
                RedPacketMessageContent content = (RedPacketMessageContent) message.content;
                // Type 2008 is labelled as a transfer with its amount, and any other type with its
                // greeting, e.g. "[转账] ￥10" or "[红包] 恭喜发财".
                String label = content.redpacketType == 2008 ? "[转账] ￥" + content.money : "[红包] " + content.greeting;
                // The message uid suffix keeps two packets with the same greeting as separate
                // keys; without it the later one would replace the earlier.
                actions.put(label + " #" + message.messageUid, () -> openPacketMessage(message, content));
            }
        }
        return actions;
    }

    /** A transfer message shows the transfer's status; a red-packet message opens the packet. */
    private void openPacketMessage(Message message, RedPacketMessageContent content) {
        if (content.redpacketType == 2008) {
            // With is_create_transfer false, the screen opens the existing transfer by its id and
            // local message id, unlike openTransfer, which passes true.
            startActivity(new Intent(this, RPTransAccountActivity.class).putExtra("lottery_id", content.redpacketID)
                    .putExtra("is_create_transfer", false).putExtra("message_id", message.messageId));
        } else {
            RPRedPacketUtil.getInstance().openRedPacket(message, this, this);
        }
    }

    /** A red packet into the conversation: 1 and 2 the app server's (single chat, group), 3 the SDK's random one. */
    private void startRedPacket(int packetType, Conversation conversation) {
        RedPacketInfo info = new RedPacketInfo();
        // A group packet carries only the group id. A single chat carries the receiver, with an
        // empty nickname and avatar when the user is not known locally.
        if (conversation.type == Conversation.ConversationType.Group) {
            info.groupId = conversation.target;
        } else {
            UserInfo receiver = ChatManager.Instance().getUserInfo(conversation.target, false);
            info.receiverId = conversation.target;
            info.receiverNickname = receiver == null ? "" : receiver.displayName;
            info.receiverAvatarUrl = receiver == null ? "" : receiver.portrait;
        }
        RPRedPacketUtil.getInstance().startRedPacket(this, packetType, info, redPacketInfo -> {
        });
    }

    private void openTransfer(String userId) {
        RedPacketMessageContent content = new RedPacketMessageContent();
        // The transfer content carries only the receiver, and the screen starts in create mode.
        content.receiver = ChatManager.Instance().getUserInfo(userId, false);
        startActivity(new Intent(this, RPTransAccountActivity.class).putExtra("is_create_transfer", true)
                .putExtra(TransAccountFragment.ARGS_TRANS_RED_PACKET_INFO, content));
    }

    private void openProfile(String userId, Conversation conversation) {
        // Both extras are put even when null, e.g. for an unknown user or the own profile's absent
        // conversation.
        startActivity(new Intent(this, UserInfoActivity.class)
                .putExtra("userInfo", ChatManager.Instance().getUserInfo(userId, false))
                .putExtra("conversation", conversation));
    }

    /** The "群组" part: the groups that I am in. */
    private void showGroups() {
        // Uses replace rather than add, so tapping 群组 again swaps in a new fragment instead of
        // stacking another.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_groups, new GroupListFragment()).commit();
    }

    /** Opens a circle screen for the signed-in user ("type" as SoloFriendsCircleActivity reads it). */
    private void openCircle(Class<?> screen, String type) {
        UserInfo me = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);
        startActivity(new Intent(this, screen).putExtra("userInfo", me).putExtra("type", type));
    }

    private void showActions(Conversation conversation) {
        Map<String, Runnable> actions = conversationActions(conversation);
        // The labels come from the same map in the same order, so the dialog index which maps back
        // to its action.
        String[] labels = actions.keySet().toArray(new String[0]);
        new AlertDialog.Builder(this).setItems(labels, (dialog, which) -> actions.get(labels[which]).run()).show();
    }
}
