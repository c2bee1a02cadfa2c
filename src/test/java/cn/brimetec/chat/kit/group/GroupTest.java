/*
 * Robolectric tests that sign in as the owner, the future admin or a plain member of one seeded
 * group. They drive the group screens by taps, then check the toasts shown and the group state
 * read back from ChatManager. Before each test, three accounts are added and group "g1" is created
 * with members in the order owner, admin, member; the row positions in the tests rely on that
 * order. Helpers idle the main looper around clicks and reads because ChatManager answers by
 * posting to the main thread, so results land only once the looper runs.
 */
package cn.brimetec.chat.kit.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.AppTestBase;
import cn.brimetec.chat.app.main.MainActivity;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GroupTest extends AppTestBase {
    /**
     * At the start only owner holds a role; none of the three is an admin, so "admin" is granted
     * that role only in the tests that set it.
     */
    private StandInServer.Account owner;
    private StandInServer.Account admin;
    private StandInServer.Account member;

    @Before
    public void seedGroup() {
        owner = server.addAccount("13900000001", "password1", "Owner", "");
        admin = server.addAccount("13900000002", "password1", "Admin", "");
        member = server.addAccount("13900000003", "password1", "Member", "");
        GroupInfo info = new GroupInfo();
        info.target = "g1";
        info.name = "Team";
        info.owner = owner.imId;
        // This order fixes the rows later: getGroupMembers gives owner at 0, admin at 1 and member
        // at 2, which is why adminMutesAMember reads get(2).
        ChatManager.Instance().createGroup(info, Arrays.asList(owner.imId, admin.imId, member.imId));
    }

    /**
     * getGroupInfo hands out a fresh copy on each call, so each call sees the state after the
     * latest change.
     */
    private GroupInfo stored() {
        return ChatManager.Instance().getGroupInfo("g1", false);
    }

    /**
     * Picks the "群管理" action on the "Team" row for the signed-in account and returns the
     * management activity that it opens.
     */
    private GroupManageActivity openManage(StandInServer.Account account) {
        chooseAction(signIn(account), "Team", "群管理");
        return next(GroupManageActivity.class);
    }

    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    /**
     * RecyclerView binds view holders only during layout, so the list is measured and laid out at
     * a fixed 480 by 800 first; otherwise findViewHolderForAdapterPosition gives null. The first
     * idle applies pending adapter updates, and the last runs what the click posts.
     */
    private static void clickRow(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so that list updates posted by callbacks reach the adapter before the rows are
     * counted or read.
     */
    private static ListView rows(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.listView);
    }

    /**
     * Builds a fresh row view from the adapter rather than using a laid-out child, so no layout
     * pass is needed before clicking its group_manage_delet button.
     */
    private static void clickRowButton(ListView list, int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.group_manage_delet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownerChangesGroupSettings() {
        GroupManageActivity manage = openManage(owner);
        assertEquals(View.VISIBLE, manage.findViewById(R.id.set_up_group_administrator).getVisibility());
        assertFalse(checked(manage, R.id.all_banned_to_post));
        // The owner passes ChatManager's permission check, so the stored mute turns to 1.
        click(manage, R.id.all_banned_to_post);
        waitForToast("设置成功");
        assertEquals(1, stored().mute);
        assertFalse(checked(manage, R.id.group_video_call));
        click(manage, R.id.group_video_call);
        // The switch reads unchecked while extra holds no memberCall and checked once memberCall
        // is written as 0.
        waitFor(() -> stored().extra.contains("\"memberCall\":0"));
        assertTrue(checked(manage, R.id.group_video_call));
    }

    @Test
    public void memberMayNotChangeSettingsNorMute() {
        GroupManageActivity manage = openManage(member);
        assertEquals(View.GONE, manage.findViewById(R.id.transfer_group_manager).getVisibility());
        // With extra still empty, burn after reading shows as on for a member.
        assertTrue(checked(manage, R.id.group_burn_after_reading));
        click(manage, R.id.group_burn_after_reading);
        // ChatManager refuses with code 2 because the member is neither owner nor admin. The toast
        // carries that code, the switch must flip back, and extra stays empty.
        waitForToast("设置失败: 2");
        assertTrue(checked(manage, R.id.group_burn_after_reading));
        assertEquals("", stored().extra);

        // muteGroupMember also gives 2 to a plain member, so a second toast with the same text
        // follows; waiting for a count of two tells it apart from the first.
        click(manage, R.id.banned_to_post);
        Activity banned = next(GroupBannedToPostActivity.class);
        clickRowButton(rows(banned), 0);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("设置失败: 2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerEditsTheNotice() {
        chooseAction(signIn(owner), "Team", "群公告");
        Activity notice = next(GroupNoticeActivity.class);
        ((EditText) notice.findViewById(R.id.et_notice)).setText(" Meeting at 9 ");
        // The text is 14 characters but the counter shows 12, so it counts the text without
        // leading and trailing spaces; the notice is saved trimmed too.
        assertEquals("12/1000", ((TextView) notice.findViewById(R.id.tv_text_number)).getText().toString());
        click(notice, R.id.bt_save);
        waitForToast("修改群公告成功");
        assertTrue(notice.isFinishing());
        assertTrue(stored().extra.contains("\"notice\":\"Meeting at 9\""));
    }

    @Test
    public void noticeUnchangedOrTooLongIsNotSent() {
        chooseAction(signIn(member), "Team", "群公告");
        Activity notice = next(GroupNoticeActivity.class);
        // 1001 characters is one over the 1000 limit shown in the counter, so save shows the limit
        // toast and the screen stays open.
        char[] text = new char[1001];
        Arrays.fill(text, 'a');
        ((EditText) notice.findViewById(R.id.et_notice)).setText(new String(text));
        click(notice, R.id.bt_save);
        assertEquals("超出规定字数限制", ShadowToast.getTextOfLatestToast());
        assertFalse(notice.isFinishing());
        ((EditText) notice.findViewById(R.id.et_notice)).setText(" ");
        click(notice, R.id.bt_save);
        assertTrue(notice.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", stored().extra);
    }

    @Test
    public void ownerTransfersTheGroupToAMember() {
        GroupManageActivity manage = openManage(owner);
        click(manage, R.id.transfer_group_manager);
        Activity transfer = next(GroupOwnerTransferActivity.class);
        RecyclerView list = transfer.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // Three members but two rows, so the current owner is left out: admin at 0, member at 1.
        assertEquals(2, list.getAdapter().getItemCount());
        clickRow(list, 1);
        // Picking a row opens a confirm dialog, and tv_sure confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitForToast("群主转让成功");
        assertEquals(member.imId, stored().owner);
        // Still signed in as the old owner, who is no longer owner after the first transfer, so
        // ChatManager refuses and member stays owner.
        clickRow(list, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitForToast("群主转让失败");
        assertEquals(member.imId, stored().owner);
    }

    @Test
    public void ownerSetsAndRemovesAnAdminPickedFromTheMembers() {
        click(openManage(owner), R.id.set_up_group_administrator);
        SetGroupManagerActivity setManager = next(SetGroupManagerActivity.class);
        assertEquals(0, rows(setManager).getCount());
        click(setManager, R.id.tv_add);
        Activity members = next(GroupMemberListActivity.class);
        RecyclerView list = members.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // The picker lists all three members, owner included; by the seeding order, row 1 is the
        // admin account.
        assertEquals(3, list.getAdapter().getItemCount());
        clickRow(list, 1);
        assertTrue(members.isFinishing());
        // The picked member comes back to the admin screen as the finished picker's result, and
        // the "设置成功" toast follows only after that.
        deliver(setManager, members);
        waitForToast("设置成功");
        assertEquals(1, rows(setManager).getCount());
        assertEquals("Admin", ((TextView) rows(setManager).getAdapter().getView(0, null, null).findViewById(R.id.item_name)).getText());

        // Removing the only admin empties the list and clears the manager flag on every member.
        clickRowButton(rows(setManager), 0);
        waitFor(() -> rows(setManager).getCount() == 0);
        for (GroupMember groupMember : ChatManager.Instance().getGroupMembers("g1", false)) {
            assertFalse(groupMember.manager);
        }
    }

    @Test
    public void adminMutesAMember() {
        signIn(owner);
        // Granted while signed in as owner, because setGroupManager is owner-only; openManage then
        // signs in as the admin.
        new GroupViewModel().setGroupManager("g1", true, Arrays.asList(admin.imId));
        click(openManage(admin), R.id.banned_to_post);
        Activity banned = next(GroupBannedToPostActivity.class);
        ListView list = rows(banned);
        // One row: of the three members only the plain one can be muted by the admin.
        assertEquals(1, list.getCount());
        clickRowButton(list, 0);
        waitForToast("设置成功");
        assertEquals(0, rows(banned).getCount());
        // Index 2 is the plain member by the seeding order.
        assertTrue(ChatManager.Instance().getGroupMembers("g1", false).get(2).muted);
    }

    @Test
    public void ownerTurnsOnInviteConfirmation() {
        click(openManage(owner), R.id.rl_group_invite_sure);
        Activity inviteSure = next(GroupInviteSureActivity.class);
        // inviteSure starts at 0 in a new GroupInfo, so the switch is off.
        assertFalse(checked(inviteSure, R.id.sb_invite_sure));
        click(inviteSure, R.id.sb_invite_sure);
        waitForToast("设置成功");
        assertEquals(1, stored().inviteSure);
    }

    @Test
    public void myGroupsOpenTheirManagement() {
        MainActivity main = signIn(member);
        openRow(main, "群组");
        // The group list is the first child placed into fl_groups, not a view with its own id.
        RecyclerView list = (RecyclerView) ((ViewGroup) main.findViewById(R.id.fl_groups)).getChildAt(0);
        // Row 0 is "Team", the only group the member belongs to.
        clickRow(list, 0);
        GroupManageActivity manage = next(GroupManageActivity.class);
        assertFalse(manage.isFinishing());
        // A plain member's screen hides the admin setup row that ownerChangesGroupSettings finds
        // visible for the owner.
        assertEquals(View.GONE, manage.findViewById(R.id.set_up_group_administrator).getVisibility());
    }
}
