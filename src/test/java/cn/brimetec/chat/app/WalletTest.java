package cn.brimetec.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.main.SplashActivity;
import cn.brimetec.chat.redpacketui.ui.activity.AgreementWebviewActivity;
import cn.brimetec.chat.redpacketui.ui.activity.ConsentAgreementActivity;
import cn.brimetec.chat.redpacketui.ui.activity.ForgetPaymentCodeActivity;
import cn.brimetec.chat.redpacketui.ui.activity.MoreActivity;
import cn.brimetec.chat.redpacketui.ui.activity.PaymentCodeActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPChangeActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RealIdCardVerifyActivity;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends WalletTestBase {
    private static final String ID_CARD = "110101199003071234";

    /**
     * An absent key gives false, so a true result shows the app stored the flag.
     */
    private static boolean config(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    @Test
    public void agreeingToTheWalletAgreementOpensTheWallet() {
        // The account is made directly rather than with signInWallet, so it has not agreed yet and
        // opening 钱包 shows the consent screen first.
        account = server.addAccount(MOBILE, "password1", "Alice", "");
        MainActivity main = signIn(account);
        openRow(main, "钱包");
        ConsentAgreementActivity consent = next(ConsentAgreementActivity.class);
        Spanned end = (Spanned) ((TextView) consent.findViewById(R.id.tv_end)).getText();
        // The second clickable span in the closing text opens the agreement page, whose address is
        // then read from its WebView.
        end.getSpans(0, end.length(), ClickableSpan.class)[1].onClick(consent.findViewById(R.id.tv_end));
        WebView page = next(AgreementWebviewActivity.class).findViewById(R.id.webview);
        assertEquals("https://app.example/#/policy2", shadowOf(page).getLastLoadedUrl());

        click(consent, R.id.tv_consent);
        waitFor(consent::isFinishing);
        // Consent is recorded both on the server and in the app's preferences.
        assertTrue(account.consentAgreement);
        assertTrue(config("consentAgreement"));
        next(RPChangeActivity.class);
    }

    @Test
    public void walletHomeShowsBalanceAndRealNameLabel() {
        MainActivity main = signInWallet(null);
        account.balance = new BigDecimal("12.5");
        RPChangeActivity wallet = openWallet(main);
        // 12.5 is expected as ￥12.50, formatted to two decimals, and with no ID card stored the
        // label reads 未认证.
        waitFor(() -> text(wallet, R.id.tv_change_balance).equals("￥12.50"));
        assertEquals("未认证", text(wallet, R.id.tv_realname));
    }

    @Test
    public void gateSetsTheFirstPaymentPassword() {
        RPChangeActivity wallet = openWallet(signInWallet(null));
        // With no payment password, the forget row does not open the reset screen but asks for a
        // first password in mode 5.
        click(wallet, R.id.rl_forget_pay_pwd);
        assertTrue(ShadowToast.showedToast("请先设置支付密码"));
        PaymentCodeActivity pay = enterPassword(5, "135790");
        waitFor(pay::isFinishing);
        assertEquals("135790", account.moneyCode);
        assertTrue(ChatManager.Instance().isHaveMoneyCode());
        assertTrue(config("haveMoneyCode"));

        // Now that a password exists, the same row opens the reset screen.
        click(wallet, R.id.rl_forget_pay_pwd);
        next(ForgetPaymentCodeActivity.class);
    }

    @Test
    public void changesThePaymentPassword() {
        RPChangeActivity wallet = openWallet(signInWallet("111111"));
        click(wallet, R.id.rl_alter_pay_pwd);
        // Mode 1 takes the old password first; the new one is typed into the same field
        // afterwards.
        PaymentCodeActivity pay = enterPassword(1, "111111");
        type(pay, R.id.et_pay_password, "222222");
        waitFor(pay::isFinishing);
        assertEquals("222222", account.moneyCode);
    }

    @Test
    public void resetsAForgottenPaymentPasswordWithAnSmsCode() {
        RPChangeActivity wallet = openWallet(signInWallet("111111"));
        click(wallet, R.id.rl_forget_pay_pwd);
        ForgetPaymentCodeActivity forget = next(ForgetPaymentCodeActivity.class);
        // The hint masks the middle of 13800138000, keeping the first three and last four digits:
        // 138****8000.
        assertEquals("验证码将发送至手机138****8000，请注意查收", text(forget, R.id.tv_hint));
        click(forget, R.id.tv_forget_paymentcode_code);
        waitForToast("验证码已发送");
        type(forget, R.id.et_forget_paymentcode_code, server.codes.get(MOBILE));

        click(forget, R.id.bt_bind_bankcard);
        PaymentCodeActivity back = next(PaymentCodeActivity.class);
        // Closing the payment screen without a password must leave the reset screen open.
        back.finish();
        deliver(forget, back);
        assertFalse(forget.isFinishing());

        click(forget, R.id.bt_bind_bankcard);
        // Mode 2 sets the new password once the SMS code has been accepted.
        deliver(forget, enterPassword(2, "333333"));
        waitForToast("支付密码重置成功");
        assertEquals("333333", account.moneyCode);
        assertTrue(forget.isFinishing());
    }

    @Test
    public void passwordFreeSwitchOnTheWalletHomeTellsTheServer() {
        RPChangeActivity wallet = openWallet(signInWallet("111111"));
        ((SwitchButton) wallet.findViewById(R.id.sb_open_jump_password)).setChecked(true);
        // Turning the switch on asks for the password in mode 3; the wait holds until both the
        // server and the preferences show it on.
        deliver(wallet, enterPassword(3, "111111"));
        waitFor(() -> account.jumpPassword && config("jumpPassword"));
    }

    @Test
    public void verifiesTheRealName() {
        RPChangeActivity wallet = openWallet(signInWallet(null));
        click(wallet, R.id.rl_verify_reality_name);
        RealIdCardVerifyActivity verify = next(RealIdCardVerifyActivity.class);
        waitLoaded(verify);
        type(verify, R.id.et_real_name, "张三");
        type(verify, R.id.et_real_idcard, ID_CARD);
        click(verify, R.id.bt_submit_verify);
        waitFor(verify::isFinishing);
        assertEquals(ID_CARD, account.idCard);
        assertTrue(ShadowToast.showedToast("绑定身份证成功"));
        deliver(wallet, verify);
        assertEquals("已认证", text(wallet, R.id.tv_realname));

        click(wallet, R.id.rl_verify_reality_name);
        RealIdCardVerifyActivity again = next(RealIdCardVerifyActivity.class);
        // Reopening loads the stored name into the form and locks the ID field against edits.
        waitFor(() -> text(again, R.id.et_real_name).equals("张三"));
        assertFalse(again.findViewById(R.id.et_real_idcard).isEnabled());
    }

    @Test
    public void realNameNeedsANameAndAnIdNumberOf18Characters() {
        RPChangeActivity wallet = openWallet(signInWallet(null));
        click(wallet, R.id.rl_verify_reality_name);
        RealIdCardVerifyActivity verify = next(RealIdCardVerifyActivity.class);
        waitLoaded(verify);
        type(verify, R.id.et_real_idcard, ID_CARD);
        click(verify, R.id.bt_submit_verify);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.et_real_name, "张三");
        // Dropping the first character leaves 17, one short of the 18 the check needs.
        type(verify, R.id.et_real_idcard, ID_CARD.substring(1));
        click(verify, R.id.bt_submit_verify);
        assertEquals("身份证号码格式不对", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
        // The server still holds no ID card after either refusal.
        assertNull(account.idCard);
    }

    @Test
    public void wrongPaymentPasswordIsRefused() {
        RPChangeActivity wallet = openWallet(signInWallet("111111"));
        click(wallet, R.id.rl_alter_pay_pwd);
        PaymentCodeActivity pay = enterPassword(1, "999999");
        type(pay, R.id.et_pay_password, "222222");
        waitForToast("原支付密码错误");
        assertEquals("111111", account.moneyCode);
        assertEquals("请输入原支付密码", text(pay, R.id.tv_hint));
        assertFalse(pay.isFinishing());

        click(wallet, R.id.rp_title_right);
        MoreActivity more = next(MoreActivity.class);
        SwitchButton sb = more.findViewById(R.id.sb_open_jump_password);
        // The switch on the More screen goes through the same mode 3 password check; refused, it
        // flips back off and the server flag stays false.
        sb.setChecked(true);
        deliver(more, enterPassword(3, "000000"));
        waitForToast("支付密码错误");
        assertFalse(sb.isChecked());
        assertFalse(account.jumpPassword);
    }

    @Test
    public void expiredSessionSignsOutOfTheWallet() {
        MainActivity main = signInWallet(null);
        // Sessions are cleared before the wallet opens, so its first request is rejected, which
        // closes it, returns to the splash screen and clears the chat user id.
        server.sessions.clear();
        RPChangeActivity wallet = openWallet(main);
        waitFor(wallet::isFinishing);
        next(SplashActivity.class);
        assertNull(ChatManager.Instance().getUserId());
    }
}
