/*
 * Runs a login screen with two modes: account plus password, or mobile number plus SMS code. Two
 * tabs switch the visible panel and the isCodeLogin flag. Requesting a code starts a 60-second
 * countdown on the get-code button and posts the number to the server, and the reply is kept as
 * payToken for a later code login. Login posts the chosen credentials with the chat client id
 * under a blocking progress dialog. On success it connects the chat manager, stores the returned
 * session data in the "config" preferences and opens either the profile fill-in screen or the main
 * screen. afterViews creates the countdown object, which getCode and onDestroy both rely on.
 */
package cn.brimetec.chat.app.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.brimetec.chat.app.login.model.LoginResult;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.user.NewUserFillInofActivity;
import cn.brimetec.chat.kit.utils.aes.AESUtils;
import cn.brimetec.chat.redpacketui.utils.CountdownUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bole.tuoliaoim.R;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class NewLoginActivity extends WfcBaseActivity {
    @Bind(R.id.tv_password_register)
    TextView tv_password_register;
    @Bind(R.id.tv_code_register)
    TextView tv_code_register;
    @Bind(R.id.et_id)
    EditText et_id;
    @Bind(R.id.et_password)
    EditText et_password;

    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.tv_getcode)
    TextView tv_getcode;
    @Bind(R.id.tv_forget_password)
    TextView tv_forget_password;
    @Bind(R.id.tv_register)
    TextView tv_register;
    @Bind(R.id.bt_login)
    Button bt_login;
    @Bind(R.id.iv_password_register)
    ImageView iv_password_register;
    @Bind(R.id.iv_code_register)
    ImageView iv_code_register;
    @Bind(R.id.ll_password_register)
    LinearLayout ll_password_register;
    @Bind(R.id.ll_code_register)
    LinearLayout ll_code_register;
    /**
     * Set from the send-code reply and sent only with a code login; it stays empty until a code
     * request succeeds.
     */
    private String payToken = "";
    /**
     * Starts false, so a login made without touching either tab sends account and password.
     */
    private boolean isCodeLogin = false;
    /**
     * Null until afterViews runs; each setCountdownTimer call replaces it with a new instance.
     */
    public CountdownUtil countdownUtil;


    @Override
    protected int contentLayout() {
        return R.layout.activity_new_login_layout;
    }

    /**
     * The countdown is created here, before any click can reach getCode.
     */
    @Override
    protected void afterViews() {
        initCountdownTimer();
    }

    /**
     * Shows the code panel and enlarges and darkens its tab while shrinking and greying the
     * password tab. The inactive indicator becomes INVISIBLE rather than GONE, so it still takes
     * up its space in the tab row.
     */
    @OnClick(R.id.tv_code_register)
    void codeLogin() {
        ll_password_register.setVisibility(View.GONE);
        ll_code_register.setVisibility(View.VISIBLE);
        isCodeLogin = true;
        tv_password_register.setTextSize(15);
        tv_password_register.setTextColor(Color.parseColor("#B6C2CE"));
        tv_code_register.setTextSize(21);
        tv_code_register.setTextColor(Color.parseColor("#333333"));
        iv_password_register.setVisibility(View.INVISIBLE);
        iv_code_register.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of codeLogin: restores the password panel, tab styling and indicator, and clears the
     * code-login flag.
     */
    @OnClick(R.id.tv_password_register)
    void passwordLogin() {
        ll_code_register.setVisibility(View.GONE);
        ll_password_register.setVisibility(View.VISIBLE);
        isCodeLogin = false;
        tv_password_register.setTextSize(21);
        tv_password_register.setTextColor(Color.parseColor("#333333"));
        tv_code_register.setTextSize(15);
        tv_code_register.setTextColor(Color.parseColor("#B6C2CE"));
        iv_code_register.setVisibility(View.INVISIBLE);
        iv_password_register.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.tv_getcode)
    void getCode() {
        // Only an 11-character entry is accepted. The countdown starts before the request goes out
        // and is not stopped if that request later fails.
        if (et_mobile.length() == 11) {
            Toast.makeText(NewLoginActivity.this, getResources().getString(R.string.request_verification_code) + "...", Toast.LENGTH_SHORT).show();
            countdownUtil.timerStart(true);
            requestCode();
        } else {
            Toast.makeText(NewLoginActivity.this, "请输入正确的手机号码...", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The reply body is read as a plain string and stored as payToken. On failure the server
     * message is shown and payToken keeps its previous value.
     */
    private void requestCode() {
        String mobile = et_mobile.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        OKHttpHelper.post("https://203.0.113.10:8080/api/send_code", map, new SimpleCallback<String>() {
            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(NewLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiSuccess(String payToken) {
                Toast.makeText(NewLoginActivity.this, getResources().getString(R.string.send_verification_code_successd), Toast.LENGTH_SHORT).show();
                NewLoginActivity.this.payToken = payToken;
            }
        });
    }

    @OnClick(R.id.tv_forget_password)
    void forgetPassword() {
        startActivity(new Intent(NewLoginActivity.this, ResetPasswordActivity.class));
    }

    @OnClick(R.id.tv_register)
    void register() {
        startActivity(new Intent(NewLoginActivity.this, RegisterActivity.class));
    }

    @OnClick(R.id.bt_login)
    void login() {
        requestLogin();
    }

    /**
     * Reads all four inputs but sends only the pair for the current mode, plus platform 2 and the
     * client id. In code mode the map holds type 0, mobile, code and payToken; in password mode it
     * holds type 1, account and password.
     */
    private void requestLogin() {
        String mobile = et_mobile.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String id = et_id.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String url = "https://203.0.113.10:8080/api/login";
        Log.e("tag", "requestLogin url :" + url);
        Map<String, Object> map = new HashMap<>();
        map.put("platform", 2);
        if (isCodeLogin) {
            map.put("type", 0);//0 手机验证码登录  1 密码登录
            map.put("mobile", mobile);
            map.put("code", code);
            map.put("payToken", payToken);
        } else {
            map.put("type", 1);
            map.put("account", id);
            map.put("password", password);
        }
        // If the client id cannot be read, login stops here, before the dialog is built, so no
        // spinner is left on screen.
        try {
            map.put("clientId", ChatManagerHolder.gChatManager.getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(NewLoginActivity.this, "网络出来问题了。。。", Toast.LENGTH_SHORT).show();

            return;
        }
        // Sets a process-wide system property that is not limited to this one request.
        System.setProperty("https.protocols", "TLSv1.2");

        // Not cancelable, so only the failure or success callback can close it.
        MaterialDialog dialog = new MaterialDialog.Builder(NewLoginActivity.this)
                .content("登录中...")
                .progress(true, 100)
                .cancelable(false)
                .build();
        dialog.show();
        OKHttpHelper.post(url, map, new SimpleCallback<LoginResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                // Once the activity is finishing, the callback skips all UI work.
                if (isFinishing()) {
                    return;
                }
                Toast.makeText(NewLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onUiSuccess(LoginResult loginResult) {
                if (isFinishing()) {
                    return;
                }
                // The chat connection is opened with the server-issued ids and tokens before any
                // of them are saved locally.
                ChatManagerHolder.gChatManager.connect(loginResult.getUserId(), loginResult.getToken(), loginResult.getAccessuid(), loginResult.getAccesstoken(), loginResult.isHaveMoneyCode());
                //保存用户信息
                SharedPreferences sharedPreferences = NewLoginActivity.this.getSharedPreferences("config", Context.MODE_PRIVATE);
                // A non-empty broadcast value is decrypted before it is stored; an empty one is
                // stored as an empty string.
                loginResult.setBroadcast(!StringUtils.isEmpty(loginResult.getBroadcast()) ? AESUtils.decrypt(loginResult.getBroadcast(), "YOUR_AES_KEY_16B") : "");
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                sharedPreferences.edit().putString("id", loginResult.getUserId())
                        .putString("token", loginResult.getToken())
                        .putString("accessuid", loginResult.getAccessuid())
                        .putString("accesstoken", loginResult.getAccesstoken())
                        .putBoolean("haveMoneyCode", loginResult.isHaveMoneyCode())
                        .putBoolean("SetNickname", loginResult.isSetNickname())
                        .putBoolean("jumpPassword", loginResult.isJumpPassword())
                        .putBoolean("consentAgreement", loginResult.isConsentAgreement())
                        .putString("assistantId", loginResult.getAssistantId())
                        .putString("customer", loginResult.getCustomer())
                        .putString("inform", loginResult.getInform())
                        .putString("zlid", loginResult.getZlid())
                        .putBoolean("updataUserId", loginResult.isUpdataUserId())
                        .putString("broadcast", loginResult.getBroadcast())
                        .putString("orderUrl", loginResult.getOrderUrl())
                        .putString("shopUrl", loginResult.getShopUrl())
                        .putString("qsToken", loginResult.getQsToken())
                        .putInt("shopUserId", loginResult.getShopUserId())
                        .apply();

                //根据服务器返回的值，是否需要填写用户名和昵称，来跳转到不同页面
                if (!loginResult.isSetNickname()) {
                    //首先来设置未填写的用户名和昵称
                    Intent intent = new Intent(NewLoginActivity.this, NewUserFillInofActivity.class);
                    // Nickname not yet set: the fill-in screen opens on top and this activity
                    // stays in the back stack.
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    //已设置昵称，跳转到主页
                    Intent intent = new Intent(NewLoginActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the task first, so pressing back from the
                    // main screen does not return to login; this activity also finishes itself.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    dialog.dismiss();
                    NewLoginActivity.this.finish();
                }
            }
        });
    }

    /**
     * Resumes an unfinished countdown across screen restarts, using the static fields of
     * CountdownUtil.
     */
    public void initCountdownTimer() {
        if (!CountdownUtil.FLAG_FIRST_IN) {
            // Example: if CUR_MILLIS is 20,000 ms in the past, then 60,000 − 20,000 = 40,000 ms
            // remain, and the timer restarts at 40 s. Otherwise a full 60 s timer is created but
            // not started.
            if (CountdownUtil.CUR_MILLIS + 60 * 1000 > System.currentTimeMillis()) {
                setCountdownTimer(CountdownUtil.CUR_MILLIS + 60 * 1000 - System.currentTimeMillis());
                countdownUtil.timerStart(false);
            } else {
                setCountdownTimer(60 * 1000);
            }
        } else {
            setCountdownTimer(60 * 1000);
        }
    }

    /**
     * Builds a new timer that ticks every 1000 ms for countdownTime ms. The tick and finish
     * callbacks drive the enabled state and label of tv_getcode.
     */
    public void setCountdownTimer(long countdownTime) {
        countdownUtil = new CountdownUtil(countdownTime, 1000) {
            @Override
            public void onFinish() {
                tv_getcode.setEnabled(true);
                tv_getcode.setText(getResources().getString(R.string.verification_code));
                // After a shortened, resumed countdown ends, a full-length timer replaces it, so
                // the next code request counts down a whole minute.
                if (countdownTime != 60 * 1000) {
                    setCountdownTimer(60 * 1000);
                }
            }

            @Override
            public void onTick(long l) {
                tv_getcode.setEnabled(false);
                // Integer division floors the remaining time: 42,700 ms left shows "42s".
                tv_getcode.setText(l / 1000 + "s");
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Cancelled before the base teardown so no further tick or finish callback updates
        // tv_getcode.
        countdownUtil.cancel();
        super.onDestroy();
    }
}
