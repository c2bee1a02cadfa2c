/*
 * Resets the payment password by means of an SMS code. A PaymentCodePresenter fetches the phone
 * number, which arrives in onUserInfoSuccess and is shown masked. The code button requests a code
 * and starts a 60-second countdown that CountdownUtil's static fields let a reopened screen
 * resume. The next button opens PaymentCodeActivity for the new password. When it returns, the
 * code, phone number and password go to the presenter, which reports back through RequestSuccess
 * or onRequestFailure.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import cn.brimetec.chat.app.main.SplashActivity;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.presenter.PaymentCodePresenter;
import cn.brimetec.chat.redpacketui.presenter.view.PaymentCodeView;
import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.utils.CountdownUtil;
import cn.brimetec.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;
import com.ta.utdid2.android.utils.StringUtils;

//忘记支付密码
public class ForgetPaymentCodeActivity extends RPBaseActivity implements PaymentCodeView {

    RPTitleBar titleBar;
    @Bind(R.id.tv_hint)
    public TextView tv_hint;
    @Bind(R.id.et_forget_paymentcode_code)
    public EditText et_forget_paymentcode_code;
    @Bind(R.id.tv_forget_paymentcode_code)
    public TextView tv_forget_paymentcode_code;
    @Bind(R.id.bt_bind_bankcard)
    public TextView bt_bind_bankcard;
    //验证码时间
    public CountdownUtil countdownUtil;
    //支付密码
    public String paymentcode = "";
    /**
     * Holds the code as typed when the next button was pressed; onActivityResult reads it later.
     */
    public String code = "";
    /**
     * Stays empty until onUserInfoSuccess runs, so a code request made before then sends an empty
     * number.
     */
    public String mobile = "";
    public PaymentCodePresenter mpresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_forget_paymentcode;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.target_layout);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }


    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mpresenter = new PaymentCodePresenter();
        mpresenter.attachView(this);
        // The view is attached before getUserInfo, so the presenter has a view to report the
        // result to.
        mpresenter.getUserInfo(this);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftKeyboard();
                finish();
            }
        });

        initCountdownTimer();
    }

    /**
     * If no countdown has run yet, or the last one started at least 60 s ago, a fresh 60 s timer
     * is prepared but not started. Otherwise the remainder is resumed at once. For example, with
     * CUR_MILLIS 20 s in the past, the timer gets 40000 ms.
     */
    public void initCountdownTimer() {
        //是否第一次进入或者最近计时器已经走完（判断是否第一次计时）
        if (CountdownUtil.FLAG_FIRST_IN || (CountdownUtil.CUR_MILLIS + 60000L <= System.currentTimeMillis())) {
            //初始化计时器
            setCountdownTimer(60000L);
        } else {
            //初始化计时器
            setCountdownTimer(CountdownUtil.CUR_MILLIS + 60000L - System.currentTimeMillis());
            //开始计时
            countdownUtil.timerStart(false);
        }
    }

    /**
     * Ticks come every second. Each tick disables and greys the button and shows the whole seconds
     * left, so 42999 ms shows as 42. onFinish enables the button again.
     */
    public void setCountdownTimer(final long countdownTimer) {
        countdownUtil = new CountdownUtil(countdownTimer, 1000L) {
            @Override
            public void onFinish() {
                tv_forget_paymentcode_code.setEnabled(true);
                tv_forget_paymentcode_code.setText(getResources().getString(R.string.get_verification_code));
                tv_forget_paymentcode_code.setTextColor(Color.parseColor("#6FA1FB"));
                // On finish, a resumed, shorter timer is replaced by a full 60 s one, so the next
                // tap counts down a whole minute.
                if (countdownTimer != 60000L) setCountdownTimer(60000L);
            }

            @Override
            public void onTick(long l) {
                tv_forget_paymentcode_code.setEnabled(false);
                tv_forget_paymentcode_code.setTextColor(Color.parseColor("#999999"));
                tv_forget_paymentcode_code.setText(getResources().getString(R.string.get_verification_code) + "（" + l / 1000 + "）s");
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Both branches of initCountdownTimer set countdownUtil. Cancelling it stops ticks that
        // would otherwise update this destroyed screen's views.
        countdownUtil.cancel();
        super.onDestroy();
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @OnClick({R.id.tv_forget_paymentcode_code, R.id.bt_bind_bankcard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_paymentcode_code:
                Toast.makeText(this, getResources().getString(R.string.request_verification_code), Toast.LENGTH_SHORT).show();
                mpresenter.requestPhongCode(mobile);
                countdownUtil.timerStart(true);
                break;
            case R.id.bt_bind_bankcard://下一步，确定按钮
                //输入框内容
                code = et_forget_paymentcode_code.getText().toString().trim();
                Intent intent = new Intent(this, PaymentCodeActivity.class);
                Bundle bundle = new Bundle();
                // Sends type 2 to PaymentCodeActivity, whose result is read back from the
                // "password" extra.
                bundle.putInt("type", 2);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // requestCode and resultCode are not checked, so any returned Intent sends the reset
        // request with the code saved at the click.
        if (data != null) {
            paymentcode = data.getStringExtra("password");
            mpresenter.getForgetPaymentCode(code, mobile, paymentcode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //获取手机号回调类
    @Override
    public void onUserInfoSuccess(String info) {
        mobile = info;
        // An empty number shows tip_6. Otherwise the first 3 characters and characters 7 to 10 are
        // kept, so 13812345678 shows as 138****5678. This needs at least 11 characters, or
        // substring throws.
        if (StringUtils.isEmpty(info)) {
            Toast.makeText(ForgetPaymentCodeActivity.this, getResources().getString(R.string.tip_6), Toast.LENGTH_SHORT).show();
        } else {
            //替换掉中间4位数为*
            tv_hint.setText(getResources().getString(R.string.tip_4) + info.substring(0, 3) + "****" + info.substring(7, 11) + getResources().getString(R.string.tip_5));
        }
    }

    //获取验证码回调类
    @Override
    public void showcodemsg(boolean success) {
        Toast.makeText(this, success ? getResources().getString(R.string.send_verification_code_successd) : getResources().getString(R.string.send_verification_code_failure), Toast.LENGTH_SHORT).show();
    }

    //重置支付密码成功
    @Override
    public void RequestSuccess(StatusResult result) {
        Toast.makeText(this, getResources().getString(R.string.reset_pay_password), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onRequestFailure(int i, String s) {
        // Only 401 is handled: the session is dropped and the splash screen opens in a cleared
        // task. Other failure codes show nothing.
        if (i == 401) {
            ChatManager.Instance().disconnect(true);
            Intent intent = new Intent(ForgetPaymentCodeActivity.this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
