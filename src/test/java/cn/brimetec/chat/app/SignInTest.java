/*
 * These tests exercise the login, SMS-code login, registration and password-reset screens against
 * `server`, which keeps the accounts and records each SMS code it sends in `server.codes` by
 * mobile number. `requestCode` asks for a code on any screen and returns what the server recorded,
 * and `passwordLogin` runs a login and hands back whatever activity starts next. Successful logins
 * are checked through `ChatManager` and the "config" shared preferences. Refused ones are checked
 * by their toast and by no user being set. The registration cases are table-driven, one invalid
 * field per row.
 */
package cn.brimetec.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.ListView;

import cn.brimetec.chat.app.login.NewLoginActivity;
import cn.brimetec.chat.app.login.RegisterActivity;
import cn.brimetec.chat.app.login.ResetPasswordActivity;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.user.NewUserFillInofActivity;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;
import com.lqr.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase {
    /**
     * Every test uses this one mobile number. The cooldown test types it without its last digit to
     * get it refused.
     */
    private static final String MOBILE = "13800138000";

    /** Asks for an SMS code on the screen and answers the code the server sent. */
    private String requestCode(Activity screen) {
        // Clearing old codes means the wait below passes only on a code sent by this request.
        server.codes.clear();
        type(screen, R.id.et_mobile, MOBILE);
        click(screen, R.id.tv_getcode);
        // Both the server's record and the screen's toast must appear before the code is trusted.
        waitFor(() -> server.codes.containsKey(MOBILE) && ShadowToast.showedToast("验证码已发送"));
        return server.codes.get(MOBILE);
    }

    private Activity passwordLogin(String account, String password) {
        NewLoginActivity login = (NewLoginActivity) startApp();
        type(login, R.id.et_id, account);
        type(login, R.id.et_password, password);
        click(login, R.id.bt_login);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // `next(null)` accepts any class, because depending on the account the login lands on the
        // hub or on the nickname screen.
        return next(null);
    }

    @Test
    public void smsCodeCooldownIsSharedByTheScreens() {
        NewLoginActivity login = (NewLoginActivity) startApp();
        click(login, R.id.tv_code_register);
        type(login, R.id.et_mobile, "1380013800");
        click(login, R.id.tv_getcode);
        // A number one digit short is refused on the screen and never reaches the server.
        assertEquals("请输入正确的手机号码...", ShadowToast.getTextOfLatestToast());
        assertTrue(server.codes.isEmpty());

        requestCode(login);
        assertFalse(login.findViewById(R.id.tv_getcode).isEnabled());
        // While the cooldown runs, the button is disabled and shows seconds, for example "59s".
        assertTrue(text(login, R.id.tv_getcode).matches("\\d+s"));

        click(login, R.id.tv_forget_password);
        ResetPasswordActivity reset = next(ResetPasswordActivity.class);
        // The reset screen opens already disabled with a countdown in its own format, so the
        // cooldown is shared across screens rather than kept per screen.
        assertFalse(reset.findViewById(R.id.tv_getcode).isEnabled());
        assertTrue(text(reset, R.id.tv_getcode).matches("获取验证码（\\d+）s"));
    }

    @Test
    public void passwordLoginConnectsAndLandsOnMain() {
        StandInServer.Account account = server.addAccount(MOBILE, "password1", "Alice", "");
        Activity main = passwordLogin(MOBILE, "password1");

        assertEquals(MainActivity.class, main.getClass());
        assertEquals(account.imId, ChatManager.Instance().getUserId());
        // The access uid is the account's numeric `uid` as a string, and it is saved under
        // "accessuid" in "config".
        assertEquals(String.valueOf(account.uid), ChatManager.Instance().getAccessuid());
        SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        assertEquals(String.valueOf(account.uid), config.getString("accessuid", null));
        assertTrue(config.getBoolean("SetNickname", false));
        // "shopUserId" holds the same uid as an int.
        assertEquals(account.uid, config.getInt("shopUserId", 0));
        // A new account starts with no conversations.
        assertEquals(0, ((ListView) main.findViewById(R.id.lv_conversations)).getCount());

        // Starting the app again goes straight to the hub, so the login is kept across starts.
        assertEquals(MainActivity.class, startApp().getClass());
    }

    @Test
    public void codeLoginWithTheSentCode() {
        StandInServer.Account account = server.addAccount(MOBILE, "password1", "Alice", "");
        NewLoginActivity login = (NewLoginActivity) startApp();
        click(login, R.id.tv_code_register);
        type(login, R.id.et_code, requestCode(login));
        click(login, R.id.bt_login);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class, next(null).getClass());
        assertEquals(account.imId, ChatManager.Instance().getUserId());
    }

    @Test
    public void loginRefusesWrongPasswordAndWrongCode() {
        server.addAccount(MOBILE, "password1", "Alice", "");
        NewLoginActivity login = (NewLoginActivity) startApp();
        type(login, R.id.et_id, MOBILE);
        type(login, R.id.et_password, "password2");
        click(login, R.id.bt_login);
        waitForToast("账号或密码错误");

        click(login, R.id.tv_code_register);
        String code = requestCode(login);
        // The test picks a code that is sure to differ from the one sent: "111111" if the sent
        // code is "000000", otherwise "000000".
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.bt_login);
        waitForToast("验证码错误");

        // After both refusals no user is connected and no activity has been started.
        assertNull(ChatManager.Instance().getUserId());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void accountWithoutNicknameGoesToFillingItIn() {
        // An empty nickname sends the login to the fill-in screen instead of the hub.
        StandInServer.Account account = server.addAccount(MOBILE, "password1", "", "");
        assertEquals(NewUserFillInofActivity.class, passwordLogin(MOBILE, "password1").getClass());
        assertEquals(account.imId, ChatManager.Instance().getUserId());
    }

    @Test
    public void registerWithAvatar() throws Exception {
        NewLoginActivity login = (NewLoginActivity) startApp();
        click(login, R.id.tv_register);
        RegisterActivity register = next(RegisterActivity.class);

        // A 64×64 PNG written into the public Pictures folder gives the image picker one picture
        // to list.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        picture.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture);
        click(register, R.id.iv_portrait);
        // The portrait tap starts the picker for a result. The test builds that picker itself and
        // later feeds its result back.
        ShadowActivity.IntentForResult pick = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        ListView list = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Item 0 is the picture written above.
        list.performItemClick(null, 0, 0);
        // This passes the picker's result code and intent back to the register screen the way the
        // system would.
        shadowOf(register).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The dialog shown while the picture is handled must be gone before the fields are filled
        // in.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        type(register, R.id.et_nickname, "Alice");
        type(register, R.id.et_password, "password1");
        type(register, R.id.et_repetition_password, "password1");
        type(register, R.id.et_code, requestCode(register));
        click(register, R.id.bt_register);
        waitForToast("注册成功");

        assertTrue(register.isFinishing());
        // No account existed before, so the first one is the newly registered account.
        StandInServer.Account account = server.accounts.get(0);
        assertEquals("Alice", account.nickname);
        // The portrait is stored as an address under the server's "/uploads/" path.
        assertTrue(account.portrait.startsWith(server.address + "/uploads/"));
        assertEquals("Alice", ChatManager.Instance().getUserInfo(account.imId, false).displayName);
    }

    @Test
    public void registerChecksItsFields() {
        NewLoginActivity login = (NewLoginActivity) startApp();
        click(login, R.id.tv_register);
        RegisterActivity register = next(RegisterActivity.class);
        // Each row holds nickname, password, repeated password, mobile, code and the expected
        // toast, and differs from a valid form in one field. For example, "1234567890123" has 13
        // characters against a limit of 12, and "pass" has 4 against a minimum of 8.
        String[][] cases = {
                {"", "password1", "password1", MOBILE, "1", "昵称不能为空"},
                {"1234567890123", "password1", "password1", MOBILE, "1", "昵称最多设置12位"},
                {"我的拖聊", "password1", "password1", MOBILE, "1", "昵称不能包含“拖聊”两个字，请重新修改"},
                {"Alice", "", "password1", MOBILE, "1", "密码不能为空"},
                {"Alice", "pass", "pass", MOBILE, "1", "密码长度限制在8-20位"},
                {"Alice", "password1", "password2", MOBILE, "1", "两次密码输入不一致"},
                {"Alice", "password1", "password1", "", "1", "请输入手机号码"},
                {"Alice", "password1", "password1", MOBILE, "", "请输入验证码"},
                {"Alice", "password1", "password1", MOBILE, "000000x", "验证码错误"},
        };
        // Every field is retyped in each round, so no row depends on the row before it.
        for (String[] c : cases) {
            type(register, R.id.et_nickname, c[0]);
            type(register, R.id.et_password, c[1]);
            type(register, R.id.et_repetition_password, c[2]);
            type(register, R.id.et_mobile, c[3]);
            type(register, R.id.et_code, c[4]);
            click(register, R.id.bt_register);
            waitForToast(c[5]);
        }
        // No row gets as far as creating an account.
        assertTrue(server.accounts.isEmpty());
    }

    @Test
    public void resetPasswordWithSmsCode() {
        StandInServer.Account account = server.addAccount(MOBILE, "password1", "Alice", "");
        NewLoginActivity login = (NewLoginActivity) startApp();
        click(login, R.id.tv_forget_password);
        ResetPasswordActivity reset = next(ResetPasswordActivity.class);
        assertEquals("重置登录密码", text(reset, R.id.tv_toolbar_title));

        type(reset, R.id.et_password, "password2");
        type(reset, R.id.et_repetition_password, "password2");
        // A code of "123" is typed, but the unregistered number is what gets refused.
        type(reset, R.id.et_code, "123");
        type(reset, R.id.et_mobile, "13900139000");
        click(reset, R.id.bt_sure_reset);
        waitForToast("该手机号未注册");

        type(reset, R.id.et_code, requestCode(reset));
        click(reset, R.id.bt_sure_reset);
        waitForToast("重置密码成功");
        assertTrue(reset.isFinishing());
        // The new password is stored on the server's account object.
        assertEquals("password2", account.password);
    }
}
