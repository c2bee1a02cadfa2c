/*
 * Shows the consent text for real-name checks and privacy terms, and records the user's answer.
 * afterViews fills three text views and turns the two bracketed agreement titles into links that
 * open AgreementWebviewActivity. Disagree closes the screen. Consent posts the user's id with
 * consentAgreement=1 under a blocking progress dialog. On success it stores the flag locally and
 * moves on to RPChangeActivity, while a 401 sends the user to the splash screen.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.OnClick;

import cn.brimetec.chat.app.main.SplashActivity;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.wildfirechat.remote.ChatManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bole.tuoliaoim.R;

import java.util.HashMap;
import java.util.Map;

public class ConsentAgreementActivity extends WfcBaseActivity {

    @Bind(R.id.tv_head)
    TextView tv_head;

    @Bind(R.id.tv_body)
    TextView tv_body;

    @Bind(R.id.tv_end)
    TextView tv_end;

    @Override
    protected int contentLayout() {
        return R.layout.consent_agreement_activity;
    }

    @Override
    protected void afterViews() {
        tv_head.setText("尊敬的星语用户，为了更好地保障你的合法权益，让你正常使用零钱服务，星语依照国家法律法规，对支付账户进行实名制管理、履行反洗钱职责并采取风险防控措施。你需要提交身份信息、联系方式、交易信息。");
        tv_body.setText("星语将严格依据国家法律法规收集、存储、使用你的个人信息，确保信息安全。");

        // The spans below use fixed character offsets into this sentence. [13,21) is the first
        // bracketed title including its bracket marks, and [22,28) is the second; the one joining
        // character at 21 is left plain. Any wording change before or inside the titles must
        // update these numbers.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("请你务必审慎阅读并充分理解《用户服务协议》和《隐私政策》，若你同意接受前述协议，请点击“同意”并继续注册操作，否则，请点击“不同意”中止注册操作。");
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent=new Intent(ConsentAgreementActivity.this,AgreementWebviewActivity.class);
                intent.putExtra("data","https://app.example/#/agreement2");
                startActivity(intent);
            }
        }, 13, 21, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // This uses the same range as the click span above, so the coloured text is exactly the
        // tappable text.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#6FA1FB")), 13, 21, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent=new Intent(ConsentAgreementActivity.this,AgreementWebviewActivity.class);
                intent.putExtra("data","https://app.example/#/policy2");
                startActivity(intent);
            }
        }, 22, 28, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#6FA1FB")), 22, 28, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_end.setText(spannableStringBuilder);
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpans, so
        // neither title would open anything.
        tv_end.setMovementMethod(LinkMovementMethod.getInstance());

    }
    @OnClick(R.id.tv_disagree)
    void disagree(){
        finish();
    }
    @OnClick(R.id.tv_consent)
    void consent(){
        consentAgreement();
    }

    public void consentAgreement() {
        // The dialog cannot be cancelled, so the user waits here until one of the two callbacks
        // dismisses it.
        MaterialDialog dialog = new MaterialDialog.Builder(ConsentAgreementActivity.this)
                .content("请稍后...")
                .progress(true, 100)
                .cancelable(false).build();
        dialog.show();
        Map<String, Object> param = new HashMap<>();
        // getAccessuid must hold a decimal integer string, or Integer.valueOf throws
        // NumberFormatException.
        param.put("id", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        param.put("consentAgreement", 1);

        OKHttpHelper.post("https://203.0.113.10:8080/api/user/updateConsentAgreement", param, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                // A 401 drops the connection and starts the splash screen in a cleared task. The
                // toast and dismiss below still run for it, as they do for every other failure
                // code.
                if (code == 401) {
                    ChatManager.Instance().disconnect(true);
                    Intent intent = new Intent(ConsentAgreementActivity.this, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
                Toast.makeText(ConsentAgreementActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onUiSuccess(StatusResult sendCodeResult) {
                // Sets the consentAgreement flag in the "config" preferences to record consent on
                // the device. apply writes it in the background, off the UI thread.
                ConsentAgreementActivity.this.getSharedPreferences("config", Activity.MODE_PRIVATE).edit().putBoolean("consentAgreement",true).apply();
                Intent intent = new Intent(ConsentAgreementActivity.this, RPChangeActivity.class);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });
    }
}
