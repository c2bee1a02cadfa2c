/*
 * These tests cover the profile screens, deleting and blacklisting a friend, notification switches
 * and clearing chats, all reached from the hub. `signInWithFriend` creates "Me" and "Friend",
 * makes them friends and has Me send one message so that the hub lists the chat. `more` opens the
 * friend's profile, opens its "more" sheet and taps an entry. Results are checked through
 * `ChatManager`, toasts and the "config" shared preferences.
 */
package cn.brimetec.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.setting.ClearCecheActivity;
import cn.brimetec.chat.kit.setting.NotifySettingActivity;
import cn.brimetec.chat.kit.user.UserInfoActivity;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest extends AppTestBase {
    /**
     * `me` and `friend` are set only by the helper or by the test that needs them, so a test must
     * assign them before use.
     */
    private StandInServer.Account me;
    private StandInServer.Account friend;

    /** Signs me in with one friend whose chat holds a message from me. */
    private MainActivity signInWithFriend() {
        me = server.addAccount("13800000001", "pw111111", "Me", null);
        friend = server.addAccount("13800000002", "pw222222", "Friend", null);
        ChatManager.Instance().makeFriends(me.imId, friend.imId);
        send(me, friend);
        return signIn(me);
    }

    /** Sends a message in the single chat from one user to the other, as that user's client. */
    private static void send(StandInServer.Account from, StandInServer.Account to) {
        // Connecting as `from` makes the message go out as that user. A later `signIn` switches
        // the client back.
        ChatManager.Instance().connect(from.imId, "", "", "", false);
        // An empty anonymous `MessageContent` is enough to create the chat.
        ChatManager.Instance().sendMessage(chatWith(to), new MessageContent() {
        });
    }

    private static Conversation chatWith(StandInServer.Account account) {
        return new Conversation(Conversation.ConversationType.Single, account.imId);
    }

    /** How many chats the hub lists for the signed-in user. */
    private static int chats() {
        // Only single chats are counted, with the second filter list holding 0.
        return ChatManager.Instance().getConversationList(Collections.singletonList(Conversation.ConversationType.Single),
                Collections.singletonList(0)).size();
    }

    private static Menu menu(Activity activity) {
        // Idling first lets the toolbar menu be prepared before its items are read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /** Opens the friend's profile from the hub, then its "more" sheet, and taps the entry with this id. */
    private UserInfoActivity more(MainActivity main, int entry) {
        chooseAction(main, "Friend", "详细资料");
        UserInfoActivity profile = next(UserInfoActivity.class);
        // Triggering the `more` item opens the sheet, which is then taken as the latest dialog.
        menu(profile).performIdentifierAction(R.id.more, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping an entry also closes the sheet.
        assertFalse(sheet.isShowing());
        return profile;
    }

    @Test
    public void profilesOfMeAndOfAFriend() {
        MainActivity main = signInWithFriend();
        openRow(main, "个人信息");
        UserInfoActivity mine = next(UserInfoActivity.class);
        assertEquals("个人信息", text(mine, R.id.tv_toolbar_title));
        assertEquals("Me", text(mine, R.id.tv_name));
        // Your own profile hides "more", a friend's profile shows it, and a stranger's profile
        // hides it.
        assertFalse(menu(mine).findItem(R.id.more).isVisible());

        chooseAction(main, "Friend", "详细资料");
        UserInfoActivity theirs = next(UserInfoActivity.class);
        assertEquals("详细资料", text(theirs, R.id.tv_toolbar_title));
        assertEquals("Friend", text(theirs, R.id.tv_name));
        assertTrue(menu(theirs).findItem(R.id.more).isVisible());
    }

    @Test
    public void noMoreMenuOnAStrangersProfile() {
        StandInServer.Account stranger = server.addAccount("13800000003", "pw333333", "Stranger", null);
        me = server.addAccount("13800000001", "pw111111", "Me", null);
        // The stranger sends the message, so the chat appears in Me's hub without any friendship.
        send(stranger, me);
        MainActivity main = signIn(me);
        chooseAction(main, "Stranger", "详细资料");
        assertFalse(menu(next(UserInfoActivity.class)).findItem(R.id.more).isVisible());
    }

    @Test
    public void deleteAFriend() {
        MainActivity main = signInWithFriend();
        more(main, R.id.bt_delet);
        waitForToast("删除好友成功");
        assertFalse(ChatManager.Instance().isMyFriend(friend.imId));
        // After the delete, the app returns to a hub whose list is empty.
        MainActivity hub = next(MainActivity.class);
        assertEquals(0, ((ListView) hub.findViewById(R.id.lv_conversations)).getCount());
    }

    @Test
    public void blacklistAFriend() {
        MainActivity main = signInWithFriend();
        more(main, R.id.bt_add_blacklist);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("将联系人Friend加入黑名单\n你将不再收到对方的消息", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_sure).performClick();
        waitForToast("添加黑名单成功");
        // The friend becomes the first blacklist entry, and the chat's messages are removed along
        // with the chat itself.
        assertEquals(friend.imId, ChatManager.Instance().getBlackList(false).get(0));
        assertTrue(ChatManager.Instance().getMessages(chatWith(friend)).isEmpty());
        assertEquals(0, chats());
    }

    @Test
    public void failedBlacklistCallSaysSo() {
        MainActivity main = signInWithFriend();
        more(main, R.id.bt_add_blacklist);
        // Disconnecting before the confirm tap makes the blacklist call fail.
        ChatManager.Instance().disconnect(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitForToast("添加黑名单失败");
    }

    @Test
    public void notificationSwitchesKeepTheirState() {
        MainActivity main = signInWithFriend();
        openRow(main, "新消息通知");
        NotifySettingActivity settings = next(NotifySettingActivity.class);
        SwitchButton receive = settings.findViewById(R.id.sb_reception_inform);
        assertTrue(receive.isChecked());
        receive.setChecked(false);
        // Unchecking is written at once under "show_reception_inform:" plus the user's id. The
        // read defaults to true, so only a stored false passes.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .getBoolean("show_reception_inform:" + me.imId, true));
        openRow(main, "新消息通知");
        settings = next(NotifySettingActivity.class);
        assertFalse(((SwitchButton) settings.findViewById(R.id.sb_reception_inform)).isChecked());
        // The details switch was not touched and stays on.
        assertTrue(((SwitchButton) settings.findViewById(R.id.sb_show_details)).isChecked());
    }

    @Test
    public void clearTheChosenChats() {
        MainActivity main = signInWithFriend();
        StandInServer.Account other = server.addAccount("13800000003", "pw333333", "Other", null);
        ChatManager.Instance().makeFriends(me.imId, other.imId);
        send(me, other);
        openRow(main, "清理聊天记录");
        ClearCecheActivity clear = next(ClearCecheActivity.class);
        click(clear, R.id.tv_del);
        // Deleting with nothing selected is refused with a toast.
        assertTrue(ShadowToast.showedToast("请先选择需要清除缓存的会话"));
        click(clear, R.id.tv_select);
        assertEquals("取消全选", text(clear, R.id.tv_select));
        click(clear, R.id.tv_select);
        // Tapping select twice selects all and then deselects all, which leaves nothing chosen.
        assertEquals("全选", text(clear, R.id.tv_select));

        RecyclerView rows = clear.findViewById(R.id.recyclerView);
        View first = rows.getChildAt(0);
        assertEquals("Friend", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // Tapping the first row's icon selects only the Friend chat.
        first.findViewById(R.id.iv_icon).performClick();
        click(clear, R.id.tv_del);
        assertTrue(ShadowToast.showedToast("清除成功"));
        assertTrue(clear.isFinishing());
        assertTrue(ChatManager.Instance().getMessages(chatWith(friend)).isEmpty());
        // Only the chosen chat is emptied; the other chat keeps its one message.
        assertEquals(1, ChatManager.Instance().getMessages(chatWith(other)).size());
        // Both chats are still listed after clearing, because the messages are removed but the
        // conversations remain.
        assertEquals(2, chats());
    }
}
