/*
 * Exercises the red-packet SDK against the server object's red-packet records, after the app has
 * signed the user in. Presenters get views built by view(), a dynamic proxy that records each
 * call's method name and arguments in the shared calls list. await polls that list, removes the
 * first call with a matching name and returns its arguments, so each await consumes exactly one
 * callback and matches by name only. Tests therefore await callbacks in the order they expect
 * them. Most tests first obtain an RP token through signInWithToken.
 */
package cn.brimetec.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.wildfirechat.remote.ChatManager;

import com.ralnebex.redpacketsdk.RPTokenCallback;
import com.ralnebex.redpacketsdk.RedPacket;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.ralnebex.redpacketsdk.bean.TokenData;
import com.ralnebex.redpacketsdk.presenter.AliPresenter;
import com.ralnebex.redpacketsdk.presenter.AuthTokenPresenter;
import com.ralnebex.redpacketsdk.presenter.LogPresenter2;
import com.ralnebex.redpacketsdk.presenter.PacketDetailPresenter;
import com.ralnebex.redpacketsdk.presenter.RPTokenRequestPresenter;
import com.ralnebex.redpacketsdk.presenter.ReceivePacketPresenter;
import com.ralnebex.redpacketsdk.presenter.SendPacketPresenter;
import com.ralnebex.redpacketsdk.presenter.SettingPresenter2;
import com.ralnebex.redpacketsdk.utils.RPPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/** The red-packet SDK as the app starts it, and its presenters' public calls with views of the test's own. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketSdkTest extends AppTestBase {
    /**
     * Every proxy view in a test shares this list. Being copy-on-write, it lets await iterate and
     * remove entries while callbacks append, without a ConcurrentModificationException.
     */
    private final List<Object[]> calls = new CopyOnWriteArrayList<>();
    private StandInServer.Account alice;
    private StandInServer.Account bob;

    @Before
    public void accounts() {
        alice = server.addAccount("13900000001", "pw111111", "Alice", "http://a/alice.png");
        bob = server.addAccount("13900000002", "pw222222", "Bob", null);
    }

    /** A view whose calls the test awaits by method name. */
    @SuppressWarnings("unchecked")
    private <T> T view(Class<T> type) {
        // Every intercepted method returns null, so a view method with a primitive return type
        // would fail on unboxing.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(new Object[]{method.getName(), args});
            return null;
        });
    }

    /** Waits for the next call of this method on a view, and returns its arguments. */
    private Object[] await(String method) {
        // The single-element array lets the lambda hand out the arguments it found.
        Object[][] found = new Object[1][];
        waitFor(() -> {
            for (Object[] call : calls) {
                // Only one remove of a given entry succeeds, so a callback is consumed once; a
                // later await for the same name waits for a new call.
                if (call[0].equals(method) && calls.remove(call)) {
                    // A method without parameters reaches the proxy with null args, which becomes
                    // an empty array here.
                    found[0] = call[1] == null ? new Object[0] : (Object[]) call[1];
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Signs the account in and gets its RP token as the SDK's host does. */
    private void signInWithToken(StandInServer.Account account) {
        signIn(account);
        RedPacket.getInstance().initRPToken(account.imId, view(RPTokenCallback.class));
        await("onTokenSuccess");
    }

    private static String storedToken() {
        return RPPreferenceManager.getInstance().getRPToken();
    }

    /** A "const" packet of 8.88 from the signed-in user to Bob, with its id and its (unpaid) Alipay order. */
    private RedPacketInfo order(SendPacketPresenter presenter) {
        // The sender fields come from the SDK's current-user callback, the same source the app
        // uses.
        RedPacketInfo me = RedPacket.getInstance().getRPInitRedPacketCallback().initCurrentUserSync();
        RedPacketInfo info = new RedPacketInfo();
        info.senderId = me.currentUserId;
        info.senderNickname = me.currentNickname;
        info.senderAvatarUrl = me.currentAvatarUrl;
        info.receiverId = bob.imId;
        info.chatType = 1;
        info.redPacketType = "const";
        info.redPacketAmount = "8.88";
        info.redPacketGreeting = "恭喜发财";
        // An id and then an Alipay order are requested in turn; each await takes the first
        // argument of its success callback.
        presenter.generateId();
        info.redPacketId = (String) await("onGenerateIdSuccess")[0];
        presenter.requestAppPay(info.redPacketAmount);
        info.tradeNo = (String) await("onOrderInfoSuccess")[0];
        return info;
    }

    @Test
    public void appStartsTheSdkWhichSignsTheRpTokenWithTheSessionAndLoadsTheSettings() {
        signIn(alice);
        // The current-user callback already reports Alice right after sign-in, before any token is
        // requested.
        RedPacketInfo me = RedPacket.getInstance().getRPInitRedPacketCallback().initCurrentUserSync();
        assertEquals(alice.imId, me.currentUserId);
        assertEquals("Alice", me.currentNickname);
        RedPacket.getInstance().initRPToken(alice.imId, view(RPTokenCallback.class));
        await("onTokenSuccess");
        await("onSettingSuccess");
        // The server records each issued token with the account it was signed for at index 0.
        assertEquals(alice.imId, server.redPackets.tokens.get(storedToken())[0]);
        assertEquals(alice.imId, RPPreferenceManager.getInstance().getAppUserId());
        // The settings fetched after the token stored a background URL under the server's hongbao
        // path.
        assertEquals(server.address + "/api/hongbao/rp_bg.png", RPPreferenceManager.getInstance().getBgUrl());
    }

    @Test
    public void cachedTokenIsReusedUntilItExpiresAndAnotherAccountGetsItsOwn() {
        signInWithToken(alice);
        String first = storedToken();
        // With the cached token still valid, a second request reuses it, and the server issues no
        // other token.
        RedPacket.getInstance().initRPToken(alice.imId, view(RPTokenCallback.class));
        await("onTokenSuccess");
        assertEquals(first, storedToken());
        assertEquals(1, server.redPackets.tokens.size());

        // Backdating the expiry by a millisecond forces a fresh token.
        RPPreferenceManager.getInstance().setTokenExpiresTime(System.currentTimeMillis() - 1);
        RedPacket.getInstance().initRPToken(alice.imId, view(RPTokenCallback.class));
        await("onTokenSuccess");
        assertNotEquals(first, storedToken());
        assertEquals(alice.imId, server.redPackets.tokens.get(storedToken())[0]);

        // Switching to Bob stores his own user id and a token tied to him.
        signInWithToken(bob);
        assertEquals(bob.imId, RPPreferenceManager.getInstance().getAppUserId());
        assertEquals(bob.imId, server.redPackets.tokens.get(storedToken())[0]);
    }

    @Test
    public void packetIsSentOnlyOnceItsOrderIsPaidAndListedInTheRecords() {
        signInWithToken(alice);
        SendPacketPresenter presenter = new SendPacketPresenter();
        presenter.attachView(view(SendPacketPresenter.SendPacketView.class));
        RedPacketInfo info = order(presenter);
        // Sending before the order is paid fails; the error text is the callback's second
        // argument.
        presenter.sendPacket(info);
        assertEquals("红包未支付", await("onSendPacketError")[1]);

        // Marking the order paid on the server lets the same info go through.
        server.redPackets.payOrder(info.tradeNo);
        presenter.sendPacket(info);
        assertEquals(info.redPacketId, await("onSendPacketSuccess")[0]);
        presenter.queryStatus(info.redPacketId);
        RedPacketInfo status = (RedPacketInfo) await("onStatusSuccess")[0];
        assertEquals("8.88", status.redPacketAmount);
        assertEquals("Alice", status.senderNickname);
        assertEquals(bob.imId, status.receiverId);
        // Seen by the sender, the packet has direction SEND and status 0, whereas Bob's view after
        // receiving shows status 1.
        assertEquals("SEND", status.messageDirect);
        assertEquals(0, status.status);
        AliPresenter records = new AliPresenter(2);
        records.attachView(view(AliPresenter.AliView.class));
        records.fetchRecordList(1, 10);
        // The record list's total arrives as the Double 1.0, one sent packet.
        assertEquals(1.0, ((Map<?, ?>) await("onRecordListSuccess")[0]).get("total"));
    }

    @Test
    public void recipientReceivesThePacketOnceAndSeesItsDetail() {
        signInWithToken(alice);
        SendPacketPresenter sender = new SendPacketPresenter();
        sender.attachView(view(SendPacketPresenter.SendPacketView.class));
        RedPacketInfo info = order(sender);
        server.redPackets.payOrder(info.tradeNo);
        sender.sendPacket(info);
        await("onSendPacketSuccess");

        // Bob signs in and gets his own token before receiving.
        signInWithToken(bob);
        ReceivePacketPresenter receiver = new ReceivePacketPresenter();
        receiver.attachView(view(ReceivePacketPresenter.ReceivePacketView.class));
        receiver.receivePacket(info.redPacketId);
        assertEquals("8.88", ((Map<?, ?>) await("onReceivePacketSuccess")[0]).get("Amount"));
        // A second receive by the same user is refused.
        receiver.receivePacket(info.redPacketId);
        assertEquals("你已领过这个红包", await("onReceivePacketError")[1]);
        receiver.uploadLog("open", info.redPacketId);
        // The log reaches the server asynchronously; its first line carries the packet id.
        waitFor(() -> !server.redPackets.logs.isEmpty());
        assertTrue(server.redPackets.logs.get(0).contains(info.redPacketId));

        PacketDetailPresenter detail = new PacketDetailPresenter();
        detail.attachView(view(PacketDetailPresenter.PacketDetailView.class));
        detail.fetchRedPacketInfo(info.redPacketId);
        RedPacketInfo seen = (RedPacketInfo) await("onADPacketDetailSuccess")[0];
        assertEquals("RECEIVE", seen.messageDirect);
        assertEquals(1, seen.status);
        detail.fetchPacketMap(info.redPacketId, "0", 0, 0);
        HashMap<?, ?> map = (HashMap<?, ?>) await("onPacketDetailSuccess")[0];
        // The packet map's receivers list names Bob as the first receiver.
        assertEquals("Bob", ((Map<?, ?>) ((List<?>) map.get("receivers")).get(0)).get("nickname"));
    }

    @Test
    public void alipayAccountIsBoundOnlyWithAnApprovedAuthCode() {
        signInWithToken(alice);
        AliPresenter presenter = new AliPresenter(1);
        presenter.attachView(view(AliPresenter.AliView.class));
        // An auth code the server never issued is rejected.
        presenter.uploadAuthCode("made-up", alice.imId);
        await("onUploadAuthError");
        presenter.fetchAuthInfo();
        // The auth info string is approved on the server for an Alipay account, which yields the
        // code to upload.
        String code = server.redPackets.approveAuth((String) await("onAuthInfoSuccess")[0], "alice@alipay");
        presenter.uploadAuthCode(code, alice.imId);
        await("onUploadAuthSuccess");
        presenter.fetchAliUserInfo();
        assertEquals("alice@alipay", await("onAliUserInfoSuccess")[0]);
        presenter.unbindAli();
        await("onUnboundAliSuccess");
        // After unbinding, fetching the Alipay user info fails.
        presenter.fetchAliUserInfo();
        await("onAliUserInfoError");
    }

    @Test
    public void signTokenSettingsAndLogPresenters() {
        signIn(alice);
        TokenData data = new TokenData();
        data.appUserId = alice.imId;
        data.sign = "not-the-session";
        data.autoRegister = "1";
        AuthTokenPresenter auth = new AuthTokenPresenter();
        auth.attachView(view(AuthTokenPresenter.AuthTokenView.class));
        auth.requestAuthToken(data);
        // A sign other than the session's access token is refused. The same data signed with
        // ChatManager's token then yields a token that the server ties to Alice.
        await("onAuthTokenError");
        data.sign = ChatManager.Instance().getAccesstoken();
        auth.requestAuthToken(data);
        String token = (String) await("onAuthTokenSuccess")[0];
        assertEquals(alice.imId, server.redPackets.tokens.get(token)[0]);

        data.authMethod = "AUTH_METHOD_EASE_MOB";
        RPTokenRequestPresenter vendor = new RPTokenRequestPresenter();
        vendor.attachView(view(RPTokenRequestPresenter.RPTokenRequestView.class));
        vendor.requestRPToken(data);
        // With this auth method set, RPTokenRequestPresenter reports an error.
        await("onRPTokenError");

        // No signInWithToken ran in this test, so the token just issued is stored by hand before
        // settings and logs are requested.
        RPPreferenceManager.getInstance().setRPToken(token);
        SettingPresenter2 settings = new SettingPresenter2();
        settings.attachView(view(SettingPresenter2.SettingView.class));
        settings.fetchSettings();
        // The first element of the settings array is the background URL.
        assertEquals(server.address + "/api/hongbao/rp_bg.png", ((String[]) await("onSettingSuccess")[0])[0]);
        LogPresenter2 log = new LogPresenter2();
        log.attachView(view(LogPresenter2.LogView.class));
        log.sendLog("hello");
        await("onLogSuccess");
        // No other log was sent in this test, so index 0 holds this message.
        assertEquals("hello", server.redPackets.logs.get(0));
    }
}
