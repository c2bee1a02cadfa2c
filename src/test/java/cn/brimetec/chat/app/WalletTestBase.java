package cn.brimetec.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.redpacketui.ui.activity.PaymentCodeActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPChangeActivity;

import com.bole.tuoliaoim.R;

import standin.StandInServer;

/** Alice's wallet: signing in, opening the wallet home, typing, the payment password and handing results back. */
public abstract class WalletTestBase extends AppTestBase {
    protected static final String MOBILE = "13800138000";
    protected StandInServer.Account account;

    /** Signs in an account that has agreed to the wallet agreement (and has this payment password, when not null). */
    protected MainActivity signInWallet(String moneyCode) {
        account = server.addAccount(MOBILE, "password1", "Alice", "");
        account.consentAgreement = true;
        account.moneyCode = moneyCode;
        return signIn(account);
    }

    /** Opens the wallet home from the hub. */
    protected RPChangeActivity openWallet(MainActivity main) {
        openRow(main, "钱包");
        return next(RPChangeActivity.class);
    }

    /** Waits until the screen's loading indicator (a spinner in its target_layout) is gone. */
    protected static void waitLoaded(Activity activity) {
        // The spinner is a second child of target_layout. One child left means the screen has
        // loaded.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.target_layout)).getChildCount() == 1);
    }

    /** Types the payment password into the PaymentCodeActivity that the app started last and returns that screen. */
    protected PaymentCodeActivity enterPassword(int type, String password) {
        PaymentCodeActivity pay = next(PaymentCodeActivity.class);
        // Fails if the app opened the password screen for a purpose other than the one expected.
        // Each flow passes its own type.
        assertEquals(type, pay.getIntent().getExtras().getInt("type"));
        type(pay, R.id.et_pay_password, password);
        return pay;
    }
}
