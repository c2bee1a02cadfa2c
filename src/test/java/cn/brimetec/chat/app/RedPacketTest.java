/*
 * These tests drive red packets and transfers between two friends through the app's screens under
 * Robolectric, against the `server` object that holds each account's balance, payment password and
 * sessions. Before each test `friends()` makes Alice and Bob friends and gives Alice a payment
 * password and a balance. The helpers chain together: `sendPacket` or `transfer` fills in a form,
 * `pay` answers the password screen that follows, and `openMessage` taps the conversation's last
 * message among the hub's actions. `dialog` and `started` then wait for whatever the server's
 * answer opens. Each test finishes by checking balances, the last message's `statusType` and the
 * texts on screen.
 */
package cn.brimetec.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.main.SplashActivity;
import cn.brimetec.chat.redpacketui.ui.activity.PaymentCodeActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPDetailActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPRecordActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPRedPacketActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPTransAccountActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RpRechargeActivity;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** Red packets and transfers between two friends, and the SDK's random red packet in their chat. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest extends AppTestBase {
    /**
     * Alice is the payer in every test, so she is the only account given a payment password and
     * money.
     */
    private StandInServer.Account alice;
    private StandInServer.Account bob;

    @Before
    public void friends() {
        alice = server.addAccount("13700000001", "pw111111", "Alice", "");
        bob = server.addAccount("13700000002", "pw222222", "Bob", "");
        // `pay` types this same password in the passing cases, while the refusal test types
        // "654321".
        alice.moneyCode = "123456";
        // The other amounts follow from this one: a 5 packet leaves 95.00, a 10 transfer 90.00, a
        // "3" group packet 97.00, and a 200 transfer exceeds the balance.
        alice.balance = new BigDecimal("100.00");
        // The friendship exists through `ChatManager` before either account signs in.
        ChatManager.Instance().makeFriends(alice.imId, bob.imId);
    }

    private static Conversation chatWith(StandInServer.Account friend) {
        // The chat is keyed by the other party's `imId`, so Alice's side is `chatWith(bob)` and
        // Bob's side is `chatWith(alice)`.
        return new Conversation(Conversation.ConversationType.Single, friend.imId);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        // Idling the main looper runs any work that the text change posted, before the caller
        // reads the screen or taps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void visible(Activity activity, int id) {
        // The views checked here appear only after a server answer, so this polls instead of
        // asserting at once.
        waitFor(() -> activity.findViewById(id).getVisibility() == View.VISIBLE);
    }

    /** Lets ClickUtil's half second pass, so that the next guarded tap counts. */
    private static void pause() {
        try {
            // Sleeping 600 ms clears the half-second window with 100 ms to spare. It is real time,
            // so every call slows the test.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // An interrupt fails the test, so a shortened pause cannot let a tap be dropped
            // silently.
            throw new AssertionError(e);
        }
    }

    /** Types the payment password into the PaymentCodeActivity that the caller started, and hands its result back. */
    private <T extends Activity> T pay(T caller, String password) {
        PaymentCodeActivity code = next(PaymentCodeActivity.class);
        // The password screen must carry `type` 8; the default of 0 makes a missing extra fail.
        assertEquals(8, code.getIntent().getIntExtra("type", 0));
        type(code.getWindow().getDecorView(), R.id.et_pay_password, password);
        deliver(caller, code);
        // Returning the caller lets tests chain `waitFor(...::isFinishing)` or read the form's
        // screen after paying.
        return caller;
    }

    /** Sends "恭喜发财" from the hub into the conversation: a group packet when a count is given, else a single-chat one. */
    private RPRedPacketActivity sendPacket(MainActivity main, String title, String money, String count) {
        // "发红包" is the action label the hub lists under the conversation titled `title`.
        chooseAction(main, title, "发红包");
        RPRedPacketActivity send = next(RPRedPacketActivity.class);
        View root = send.getWindow().getDecorView();
        type(root, R.id.et_money, money);
        // With a null count `et_count` is left untouched. The group test passes "2" to split the
        // money between two members.
        if (count != null) {
            type(root, R.id.et_count, count);
        }
        type(root, R.id.et_greeting, "恭喜发财");
        // Tapping send does not finish the flow by itself: a `pay` call follows unless the
        // account's `jumpPassword` is set.
        click(send, R.id.btn_send);
        return send;
    }

    private RPTransAccountActivity transfer(MainActivity main, String money) {
        chooseAction(main, "Bob", "转账");
        RPTransAccountActivity transfer = next(RPTransAccountActivity.class);
        type(transfer.getWindow().getDecorView(), R.id.et_money, money);
        // The confirm tap falls under the same half-second guard as the hub tap that opened this
        // form, so without the pause it could be ignored.
        pause();
        click(transfer, R.id.btn_trans_confirm);
        // Transfers always pay with the correct password, so when a transfer is refused the cause
        // is the amount.
        return pay(transfer, "123456");
    }

    /** Taps the conversation's last message (a red packet or a transfer) among the hub's actions. */
    private void openMessage(MainActivity main, String title, Conversation conversation) {
        // The pause keeps the message tap from landing inside the guard window of the previous
        // tap.
        pause();
        List<Message> messages = ChatManager.Instance().getMessages(conversation);
        // Only the last message is taken; on an empty conversation `get(-1)` throws.
        Message message = messages.get(messages.size() - 1);
        RedPacketMessageContent content = (RedPacketMessageContent) message.content;
        // The label is built the way the hub lists it: type 2008 gives "[转账] ￥" plus the money,
        // any other type gives "[红包] " plus the greeting, and " #" plus the uid follows either
        // way. Two packets that both say "恭喜发财" therefore still differ, for example "[红包] 恭喜发财 #7"
        // and "#8".
        chooseAction(main, title, (content.redpacketType == 2008 ? "[转账] ￥" + content.money : "[红包] " + content.greeting)
                + " #" + message.messageUid);
    }

    private static int status(Conversation conversation) {
        List<Message> messages = ChatManager.Instance().getMessages(conversation);
        // This reads the status of the newest message only, the one `openMessage` taps.
        return ((RedPacketMessageContent) messages.get(messages.size() - 1).content).statusType;
    }

    /** The activity that an answer from the server started. */
    private <T extends Activity> T started(Class<T> expected) {
        // The detail screen starts only when the server answers, so this waits for a pending start
        // before taking it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(expected);
    }

    private static DialogFragment dialog(MainActivity main) {
        // The packet dialog is found by its fragment tag "rp_packet_dialog_tag".
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("rp_packet_dialog_tag") != null);
        // The extra idle lets the dialog create its view, so `getView()` is not read too early.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("rp_packet_dialog_tag");
    }

    /** Bob opens the conversation's last transfer and waits until he may take it or send it back. */
    private RPTransAccountActivity receiverOpensTransfer() {
        // Signing Bob in switches the client to his side before he taps the transfer in his chat
        // with Alice.
        openMessage(signIn(bob), "Alice", chatWith(alice));
        RPTransAccountActivity status = next(RPTransAccountActivity.class);
        // `btn_receipt` shows only once the transfer's status has loaded, so the status text is
        // read after it appears.
        visible(status, R.id.btn_receipt);
        assertEquals("待收款", text(status, R.id.tv_trans_status));
        return status;
    }

    @Test
    public void friendOpensTheSingleChatPacketOnceAndBothSeeItsDetail() {
        MainActivity main = signIn(alice);
        // The activity finishing marks that the paid send is done.
        waitFor(pay(sendPacket(main, "Bob", "5", null), "123456")::isFinishing);
        // `BigDecimal.equals` also compares scale, so 100.00 minus 5 must give exactly "95.00",
        // not "95".
        assertEquals(new BigDecimal("95.00"), alice.balance);
        // the sender goes straight to the detail of the packet, which nobody has opened yet
        openMessage(main, "Bob", chatWith(bob));
        // The detail activity is built by hand from the pending intent rather than through `next`,
        // so that it can be recreated while it loads.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // turned while it loads: the detail is shown once
        RPDetailActivity detail = Robolectric.buildActivity(RPDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().recreate().get();
        waitFor(() -> text(detail, R.id.tv_greeting).equals("恭喜发财"));
        assertEquals("Alice", text(detail, R.id.tv_money_sender));
        // After `recreate()` the container must hold exactly one child, so the detail fragment was
        // not added a second time.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.rp_fragment_container)).getChildCount());

        signIn(bob);
        // A separate controller on the hub is kept so that it can be recreated while the packet
        // dialog is open.
        ActivityController<MainActivity> hub = Robolectric.buildActivity(MainActivity.class).setup();
        openMessage(hub.get(), "Alice", chatWith(alice));
        // The dialog must exist before the hub is recreated, so the check below covers its return
        // rather than a late first showing.
        dialog(hub.get());
        // the packet's dialog comes back after the hub is turned
        main = hub.recreate().get();
        View packet = dialog(main).getView();
        assertEquals("Alice", ((TextView) packet.findViewById(R.id.tv_money_sender)).getText().toString());
        packet.findViewById(R.id.btn_open).performClick();
        // The toast shows the amount as "5.0元", while the balance holds 5.00.
        waitForToast("5.0元");
        assertEquals(new BigDecimal("5.00"), bob.balance);
        // Once Bob has opened it, the packet's last message has `statusType` 3, the same value
        // that a received transfer shows.
        assertEquals(3, status(chatWith(alice)));
        openMessage(main, "Alice", chatWith(alice));
        RPDetailActivity opened = started(RPDetailActivity.class);
        waitFor(() -> text(opened, R.id.tv_money_to_user).equals("Bob"));
        assertEquals("5.00元", text(opened, R.id.tv_item_money_amount));
        // The time must read as two digits, dash, two digits, space, then hours and minutes, for
        // example "03-14 09:26".
        assertTrue(text(opened, R.id.tv_time).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void groupLuckyPacketIsSharedAndListedInTheRecords() {
        GroupInfo group = new GroupInfo();
        group.target = "g1";
        group.name = "Team";
        group.owner = alice.imId;
        ChatManager.Instance().createGroup(group, Arrays.asList(alice.imId, bob.imId));
        Conversation conversation = new Conversation(Conversation.ConversationType.Group, "g1");
        // With `jumpPassword` set, no password screen follows the send, so `pay` is not called.
        alice.jumpPassword = true;
        // Three units are split between two receivers.
        waitFor(sendPacket(signIn(alice), "Team", "3", "2")::isFinishing);
        assertEquals(new BigDecimal("97.00"), alice.balance);

        MainActivity main = signIn(bob);
        openMessage(main, "Team", conversation);
        dialog(main).getView().findViewById(R.id.btn_open).performClick();
        // A lucky packet's share is random, so the test waits for any positive balance instead of
        // a fixed amount.
        waitFor(() -> bob.balance.signum() > 0);
        openMessage(main, "Team", conversation);
        click(started(RPDetailActivity.class), R.id.tv_check_records);
        RPRecordActivity records = next(RPRecordActivity.class);
        RecyclerView list = (RecyclerView) ((ViewGroup) records.findViewById(R.id.rp_fragment_container)).getChildAt(0);
        // Two items mean the summary header at position 0 and Bob's single record at position 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Without a measure and a layout pass the RecyclerView binds no holders, and
        // `findViewHolderForAdapterPosition` would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1", ((TextView) header.findViewById(R.id.tv_received_count)).getText().toString());
        // The header's total equals Bob's balance because this packet is his only income, for
        // example "￥1.37" for a balance of 1.37.
        assertEquals("￥" + bob.balance, ((TextView) header.findViewById(R.id.tv_received_money_amount)).getText().toString());
        assertEquals("拼手气红包", ((TextView) row.findViewById(R.id.tv_rp_type)).getText().toString());
        row.performClick();
        RPDetailActivity detail = next(RPDetailActivity.class);
        // A detail screen opened from the records list hides its own records link.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_check_records).getVisibility());
    }

    @Test
    public void recordsShowMoreThanTenPacketsPageByPage() {
        alice.jumpPassword = true;
        MainActivity main = signIn(alice);
        // Eleven packets of 1 each bring Alice from 100.00 down to 89.00.
        for (int i = 0; i < 11; i++) {
            waitFor(sendPacket(main, "Bob", "1", null)::isFinishing);
        }
        main = signIn(bob);
        List<Message> packets = ChatManager.Instance().getMessages(chatWith(alice));
        // Each packet is chosen by its uid, because `openMessage` always takes only the last one.
        for (int i = 0; i < packets.size(); i++) {
            // `opened` is a per-iteration copy so that the lambda below can capture it.
            int opened = i + 1;
            pause();
            chooseAction(main, "Alice", "[红包] 恭喜发财 #" + packets.get(i).messageUid);
            dialog(main).getView().findViewById(R.id.btn_open).performClick();
            // Waiting for this open's balance change keeps each open finished before the next one
            // starts.
            waitFor(() -> bob.balanceChanges.size() == opened);
        }
        openMessage(main, "Alice", chatWith(alice));
        click(started(RPDetailActivity.class), R.id.tv_check_records);
        RPRecordActivity records = next(RPRecordActivity.class);
        RecyclerView list = (RecyclerView) ((ViewGroup) records.findViewById(R.id.rp_fragment_container)).getChildAt(0);
        // Eleven items are the header plus ten records, which shows that the first page holds ten.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        // Scrolling to the last row loads the next page, giving the header plus all eleven
        // records.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void friendReceivesTheTransfer() {
        MainActivity main = signIn(alice);
        chooseAction(main, "Bob", "转账");
        RPTransAccountActivity form = next(RPTransAccountActivity.class);
        assertEquals("Bob", text(form, R.id.tv_userName));
        // A lone "." is not an amount, so confirming stays disabled.
        type(form.getWindow().getDecorView(), R.id.et_money, ".");
        assertFalse(form.findViewById(R.id.btn_trans_confirm).isEnabled());

        // `transfer` opens a fresh form from the hub; the form checked above is left behind.
        RPTransAccountActivity transfer = transfer(main, "10");
        // The sender's screen moves to "等待Bob收款" only after the server has taken the money.
        waitFor(() -> text(transfer, R.id.tv_trans_status).equals("等待Bob收款"));
        assertEquals("￥10.00", text(transfer, R.id.tv_trans_money));
        assertEquals(new BigDecimal("90.00"), alice.balance);

        RPTransAccountActivity status = receiverOpensTransfer();
        click(status, R.id.btn_receipt);
        waitFor(() -> text(status, R.id.tv_trans_status).equals("已收款"));
        assertEquals(View.GONE, status.findViewById(R.id.btn_receipt).getVisibility());
        assertEquals(new BigDecimal("10.00"), bob.balance);
        // A received transfer shows `statusType` 3 in Bob's chat, while one sent back shows 4.
        assertEquals(3, status(chatWith(alice)));
    }

    @Test
    public void transferSentBackReturnsToTheSender() {
        // Waiting for the status block makes sure Alice's transfer is complete before Bob signs
        // in.
        visible(transfer(signIn(alice), "10"), R.id.ll_trans_status);
        RPTransAccountActivity status = receiverOpensTransfer();
        click(status, R.id.btn_refund);
        // `tv_refund_info` is absent from the view tree until the refunded layout shows, so this
        // waits for it to exist.
        waitFor(() -> status.findViewById(R.id.tv_refund_info) != null);
        assertEquals("已退还", text(status, R.id.tv_refund_info));
        assertEquals("￥10.00", text(status, R.id.tv_trans_amount));
        assertEquals(View.GONE, status.findViewById(R.id.ll_trans_status).getVisibility());
        // Sending the transfer back restores Alice's full 100.00.
        assertEquals(new BigDecimal("100.00"), alice.balance);
        assertEquals(4, status(chatWith(alice)));
    }

    @Test
    public void wrongPasswordAndTooLittleMoneyAreRefused() {
        MainActivity main = signIn(alice);
        // "654321" differs from the account's "123456", so the server refuses the payment.
        RPRedPacketActivity send = pay(sendPacket(main, "Bob", "5", null), "654321");
        waitForToast("支付密码错误");
        // On refusal the send form stays open and no packet reaches the chat.
        assertFalse(send.isFinishing());
        assertTrue(ChatManager.Instance().getMessages(chatWith(bob)).isEmpty());

        // 200 exceeds the 100.00 balance. The correct password is typed, so the refusal comes from
        // the amount.
        transfer(main, "200");
        waitForToast("余额不足，请先充值");
        // The refusal opens the recharge screen, and the balance is left untouched.
        next(RpRechargeActivity.class);
        assertEquals(new BigDecimal("100.00"), alice.balance);
    }

    @Test
    public void expiredSessionOnOpeningAPacketGoesBackToTheStart() {
        waitFor(pay(sendPacket(signIn(alice), "Bob", "5", null), "123456")::isFinishing);
        MainActivity main = signIn(bob);
        // Clearing the server's sessions makes Bob's next call fail as signed out.
        server.sessions.clear();
        openMessage(main, "Alice", chatWith(alice));
        waitFor(main::isFinishing);
        // After the failed call the client has no user, the hub finishes and the app restarts at
        // the splash screen.
        assertNull(ChatManager.Instance().getUserId());
        next(SplashActivity.class);
    }

    @Test
    public void randomPacketIsSentOnceItsAlipayOrderIsPaid() {
        MainActivity main = signIn(alice);
        chooseAction(main, "Bob", "随机红包");
        DialogFragment dialog = dialog(main);
        View view = dialog.getView();
        // The random packet's money is typed into the dialog's own view, not into an activity.
        type(view, R.id.et_money, "8.88");
        view.findViewById(R.id.btn_send).performClick();
        // `btn_pay_done` appears only after the order has been created.
        waitFor(() -> view.findViewById(R.id.btn_pay_done).getVisibility() == View.VISIBLE);
        view.findViewById(R.id.btn_pay_done).performClick();
        // Tapping done before the order is paid is refused and leaves the dialog open.
        waitForToast("未支付或支付失败");
        RedPacketInfo info = dialog.getArguments().getParcelable("red_packet_info");
        // The order is paid on the server using the trade number the dialog carries in its
        // "red_packet_info" argument.
        server.redPackets.payOrder(info.tradeNo);
        view.findViewById(R.id.btn_pay_done).performClick();
        // After a paid order the dialog is removed from the fragment manager.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("rp_packet_dialog_tag") == null);
        // These checks read `info`, taken from the dialog's arguments, after the dialog has
        // closed.
        assertEquals(bob.imId, info.receiverId);
        assertNotNull(info.redPacketId);
    }
}
