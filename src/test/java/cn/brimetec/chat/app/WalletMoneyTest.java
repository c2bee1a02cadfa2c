package cn.brimetec.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.main.SplashActivity;
import cn.brimetec.chat.redpacketui.ui.activity.AddBankCardActivity;
import cn.brimetec.chat.redpacketui.ui.activity.BankCardDetailActivity;
import cn.brimetec.chat.redpacketui.ui.activity.ChooseBankActivity;
import cn.brimetec.chat.redpacketui.ui.activity.OrderWebViewActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPChangeActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPChangeDetailActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPWithDrawActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RpRechargeActivity;
import cn.brimetec.chat.redpacketui.ui.activity.WebReChargeActivity;

import com.bole.tuoliaoim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.WalletService;

/** The wallet's money: bank cards, recharge through the bank cashier, withdraw, the ledger, the FAQ page and the shop. */
@RunWith(RobolectricTestRunner.class)
public class WalletMoneyTest extends WalletTestBase {
    /**
     * Ends in 1234, the tail the cashier page is expected to show in the recharge test.
     */
    private static final String CARD = "6222020200001234";

    /** Signs in with payment password 111111, this balance and a bound card, and opens the wallet home. */
    private RPChangeActivity openWalletWithCard(String balance) {
        MainActivity main = signInWallet("111111");
        account.balance = new BigDecimal(balance);
        server.wallet.cards(account).add(new WalletService.Card(CARD, "工商银行", "Alice", "", MOBILE));
        return openWallet(main);
    }

    /**
     * The balance must be written as the home shows it, with two decimals, because the wait
     * compares it with the home's text after a ￥ sign; the screen is returned only once its
     * loading spinner is gone.
     */
    private RPWithDrawActivity openWithdraw(String balance) {
        RPChangeActivity wallet = openWalletWithCard(balance);
        // Clicking only after the home shows the server's balance means the home's balance request
        // has completed before the withdraw screen starts.
        waitFor(() -> text(wallet, R.id.tv_change_balance).equals("￥" + balance));
        click(wallet, R.id.tv_change_withdraw);
        RPWithDrawActivity withdraw = next(RPWithDrawActivity.class);
        waitLoaded(withdraw);
        return withdraw;
    }

    private RpRechargeActivity openRecharge() {
        click(openWalletWithCard("0.00"), R.id.tv_change_recharge);
        RpRechargeActivity recharge = next(RpRechargeActivity.class);
        waitLoaded(recharge);
        return recharge;
    }

    /** The WebView's page as a browser gets it: {the address after redirects, the page}. */
    private static String[] browse(String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // getURL is read after getInputStream, so for an HTTP address it gives the address
                // the connection ended on once redirects were followed; buy passes that address to
                // the WebView client.
                return new String[]{connection.getURL().toString(), new String(in.readAllBytes(), StandardCharsets.UTF_8)};
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the item's link on the shop's page in the WebView: the shop answers with its payment page, which the WebView's client sees finish. */
    private void buy(WebView web, String item) {
        // The shop's address comes from the app's own config preferences, so the test browses the
        // page the app loaded; an absent key gives an empty address, which new URL rejects and the
        // test fails.
        String shopUrl = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getString("shopUrl", "");
        // Takes the href whose closing quote and bracket are followed directly by the item's text;
        // group 1 is a path that is joined to the server's address.
        Matcher link = Pattern.compile("href=\"([^\"]+)\">" + item).matcher(browse(shopUrl)[1]);
        assertTrue(link.find());
        // Robolectric's WebView loads nothing itself, so the test fetches the item's link and
        // reports the address that fetch ended on to the app's WebViewClient as a finished page.
        shadowOf(web).getWebViewClient().onPageFinished(web, browse(server.address + link.group(1))[0]);
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webview);
    }

    @Test
    public void listsAndUnbindsBankCards() {
        RPChangeActivity wallet = openWalletWithCard("0.00");
        // Added after the home opened but before the card list is, so the list fetches two cards,
        // this one second.
        server.wallet.cards(account).add(new WalletService.Card("6222020200005678", "建设银行", "Alice", "", MOBILE));
        click(wallet, R.id.tv_my_bankcard);
        BankCardDetailActivity cards = next(BankCardDetailActivity.class);
        ListView list = cards.findViewById(R.id.lv_bank_card);
        waitFor(() -> list.getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("建设银行", ((TextView) row.findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals("（尾号5678)", ((TextView) row.findViewById(R.id.tv_card_number)).getText().toString());

        // Tapping the first row, the CARD account, asks for the payment password in mode 4; once
        // it is accepted the server keeps only the second card and the list drops to one row.
        list.performItemClick(null, 0, 0);
        deliver(cards, enterPassword(4, "111111"));
        waitForToast("解绑成功");
        assertEquals(1, list.getCount());
        assertEquals("6222020200005678", server.wallet.cards(account).get(0).account);
    }

    @Test
    public void bindsABankCardWhenNoneIsBound() {
        // No card is bound here, so the recharge screen closes itself with a toast and starts the
        // card binding screen.
        click(openWallet(signInWallet("111111")), R.id.tv_change_recharge);
        RpRechargeActivity recharge = next(RpRechargeActivity.class);
        waitFor(recharge::isFinishing);
        assertTrue(ShadowToast.showedToast("请先绑定银行卡"));
        AddBankCardActivity add = next(AddBankCardActivity.class);
        type(add, R.id.et_card_number, CARD);
        type(add, R.id.et_card_name, "Alice");
        type(add, R.id.et_card_idcard, "110101199003071234");
        type(add, R.id.et_bank_phone, "13900139000");
        click(add, R.id.tv_bank_name);
        ChooseBankActivity banks = next(ChooseBankActivity.class);
        ((ListView) banks.findViewById(R.id.lv_bank)).performItemClick(null, 13, 13);
        deliver(add, banks);
        assertEquals("招商银行", text(add, R.id.tv_bank_name));
        click(add, R.id.tv_get_code);
        waitForToast("验证码已发送");
        type(add, R.id.et_bank_code, server.codes.get("13900139000"));

        click(add, R.id.bt_submit);
        waitFor(add::isFinishing);
        assertTrue(ShadowToast.showedToast("绑定成功"));
        WalletService.Card card = server.wallet.cards(account).get(0);
        assertEquals(CARD + " 招商银行", card.account + " " + card.bankName);
    }

    @Test
    public void rechargesThroughTheBankCashier() {
        RpRechargeActivity recharge = openRecharge();
        click(recharge, R.id.tx_yuan100);
        click(recharge, R.id.bt_lq_next);
        // The cashier starts only after a server round trip, so the test waits until an activity
        // start has been recorded before taking it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        WebReChargeActivity cashier = next(WebReChargeActivity.class);
        String url = shadowOf(webView(cashier)).getLastLoadedUrl();
        assertTrue(browse(url)[1].contains("金额 ￥100.00</p><p>银行卡 尾号1234</p><p>待支付"));
        assertEquals(0, account.balanceChanges.size());

        // The order's id is the last path segment of the cashier address; marking it paid makes
        // the same page carry a script call to paySuccessReturn.
        server.wallet.payRecharge(url.substring(url.lastIndexOf('/') + 1));
        assertTrue(browse(url)[1].contains("window.AndroidJS.paySuccessReturn()"));
        ((WebReChargeActivity.JSInterface) shadowOf(webView(cashier)).getJavascriptInterface("AndroidJS")).paySuccessReturn();
        deliver(recharge, cashier);
        assertTrue(ShadowToast.showedToast("充值成功"));
        assertTrue(recharge.isFinishing());
        assertEquals(new BigDecimal("100.00"), account.balance);
        assertEquals("6", account.balanceChanges.get(0).type);
    }

    @Test
    public void rechargeNeedsAnAmountOfAtMost3000() {
        RpRechargeActivity recharge = openRecharge();
        click(recharge, R.id.bt_lq_next);
        assertEquals("请先选择充值金额", ShadowToast.getTextOfLatestToast());
        // 3000.5 is just over the 3000 limit, so the screen refuses it with the limit toast.
        type(recharge, R.id.et_money, "3000.5");
        click(recharge, R.id.bt_lq_next);
        assertEquals("充值金额不能大于3000", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.et_money, "");

        click(recharge, R.id.tx_yuan20);
        click(recharge, R.id.tv_bind_bankcard_get_code);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        String url = shadowOf(webView(next(WebReChargeActivity.class))).getLastLoadedUrl();
        assertTrue(browse(url)[1].contains("金额 ￥20.00"));
    }

    @Test
    public void withdrawsToABankCard() {
        RPWithDrawActivity withdraw = openWithdraw("100.00");
        assertEquals("可用余额100.00元，提现手续费0.6%+1元/笔", text(withdraw, R.id.tv_balance));
        type(withdraw, R.id.et_money, "50");
        click(withdraw, R.id.bt_tx_next);
        deliver(withdraw, enterPassword(4, "111111"));
        waitForToast("提现成功");
        assertTrue(withdraw.isFinishing());
        // 50 withdrawn costs a fee of 50 × 0.6% + 1 = 1.30, so 100.00 − 50 − 1.30 leaves 48.70.
        assertEquals(new BigDecimal("48.70"), account.balance);
        assertEquals("7", account.balanceChanges.get(0).type);
    }

    @Test
    public void withdrawRefusesNoAmountAndShortBalance() {
        RPWithDrawActivity withdraw = openWithdraw("10.00");
        click(withdraw, R.id.bt_tx_next);
        assertEquals("请输入提现金额...", ShadowToast.getTextOfLatestToast());
        // 9 alone fits in 10.00, but with the fee of 9 × 0.6% + 1 = 1.054 the total is 10.054, so
        // the withdrawal is refused and nothing is deducted.
        type(withdraw, R.id.et_money, "9");
        click(withdraw, R.id.bt_tx_next);
        deliver(withdraw, enterPassword(4, "111111"));
        waitForToast("余额不足");
        assertFalse(withdraw.isFinishing());
        assertEquals(new BigDecimal("10.00"), account.balance);
    }

    @Test
    public void ledgerListsTheBalanceChangesPageByPage() {
        MainActivity main = signInWallet("111111");
        // Twenty-one changes are made: one top-up, nineteen withdrawals and a shop payment last,
        // so a first page of 20 ends just before the top-up.
        account.move(new BigDecimal("100.00"), "6", "");
        for (int i = 0; i < 19; i++) {
            account.move(new BigDecimal("-2.01"), "7", "");
        }
        account.move(new BigDecimal("-19.90"), "1001", "");
        click(openWallet(main), R.id.tv_change_details);
        RPChangeDetailActivity detail = next(RPChangeDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.rv_change_detail);
        // The list shows the newest change first, here the shop payment, expected as -19.9 with
        // the trailing zero dropped.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("商城消费", ((TextView) row.itemView.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("-19.9", ((TextView) row.itemView.findViewById(R.id.tv_money)).getText().toString());

        // the next page fails once (the server answers no such path), then the same page comes at the next scroll
        System.setProperty("server.address", server.address + "/offline");
        list.scrollToPosition(19);
        waitForToast("no such path: /offline/api/findMoneyInfo");
        System.setProperty("server.address", server.address);
        // Scrolling back to the top and letting the main looper run makes the next move to row 19
        // a fresh scroll to the end, which asks for the failed page again.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(19);
        // The second page holds only the oldest change, the 100.00 top-up, taking the count to 21;
        // it is expected as +100.0 in the colour #66B44E.
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        list.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idle();
        TextView money = list.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.tv_money);
        assertEquals("+100.0", money.getText().toString());
        assertEquals(Color.parseColor("#66B44E"), money.getCurrentTextColor());
    }

    @Test
    public void faqPageOpensWithoutTitleBarAndReturns() {
        click(openWallet(signInWallet(null)), R.id.tv_frequently_asked_questions);
        WebReChargeActivity faq = next(WebReChargeActivity.class);
        // The FAQ reuses WebReChargeActivity, with its title bar hidden and the questions address
        // loaded instead of a cashier order.
        assertEquals(View.GONE, faq.findViewById(R.id.title_bar).getVisibility());
        assertEquals("http://questions.example:8080/#/questionList", shadowOf(webView(faq)).getLastLoadedUrl());
        ((WebReChargeActivity.JSInterface) shadowOf(webView(faq)).getJavascriptInterface("AndroidJS")).returnApp();
        assertTrue(faq.isFinishing());
    }

    @Test
    public void paysAShopOrderFromTheWalletAndListsItInMyOrders() {
        MainActivity main = signInWallet("111111");
        account.balance = new BigDecimal("100.00");
        openRow(main, "商城");
        OrderWebViewActivity shop = next(OrderWebViewActivity.class);
        assertEquals("商城", text(shop, R.id.tv_title));
        // another site's page with the payment path starts no payment
        shadowOf(webView(shop)).getWebViewClient().onPageFinished(webView(shop), "https://other.example/payHandle?orderNo=S100001"
                + "&paymentAmount=59.00&userId=qs1001&remark=x&callBackUrl=x&callBackUrlFail=x");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        buy(webView(shop), "充电宝");
        // The shop's payment page asks for the payment password in mode 11; once it is accepted
        // the WebView is sent to the shop's order page with state=1.
        deliver(shop, enterPassword(11, "111111"));
        waitFor(() -> shadowOf(webView(shop)).getLastLoadedUrl().contains("order?state=1"));
        // The 59.00 item leaves 100.00 − 59.00 = 41.00, and the newest ledger entry carries type
        // code 1001, the code the ledger test shows as 商城消费.
        assertEquals(new BigDecimal("41.00"), account.balance);
        assertEquals("1001", account.balanceChanges.get(0).type);

        openRow(main, "我的订单");
        OrderWebViewActivity orders = next(OrderWebViewActivity.class);
        assertEquals("我的订单", text(orders, R.id.tv_title));
        assertTrue(browse(shadowOf(webView(orders)).getLastLoadedUrl())[1].contains("充电宝 ￥59.00 已支付"));
    }

    @Test
    public void shopPaymentRefusedOpensTheShopsFailurePage() {
        MainActivity main = signInWallet("111111");
        openRow(main, "商城");
        OrderWebViewActivity shop = next(OrderWebViewActivity.class);
        buy(webView(shop), "充电宝");
        // 999999 differs from the account's 111111, so the payment is refused and the WebView is
        // sent to the order page with state=0.
        deliver(shop, enterPassword(11, "999999"));
        waitForToast("支付密码错误");
        assertTrue(shadowOf(webView(shop)).getLastLoadedUrl().contains("order?state=0"));
    }

    @Test
    public void expiredSessionSignsOutOfTheBankCards() {
        RPChangeActivity wallet = openWalletWithCard("0.00");
        waitFor(() -> text(wallet, R.id.tv_change_balance).equals("￥0.00"));
        // Clearing the server's sessions invalidates the session the app already holds, so the
        // card list's request is rejected.
        server.sessions.clear();
        click(wallet, R.id.tv_my_bankcard);
        BankCardDetailActivity cards = next(BankCardDetailActivity.class);
        waitFor(cards::isFinishing);
        next(SplashActivity.class);
    }
}
