/*
 * Shows a payment settings screen whose rows open other payment screens, plus a switch whose
 * confirmed state is kept under the key jumpPassword in the private config preferences. Turning
 * the switch on opens PaymentCodeActivity; its result goes to the presenter's checkMoneyCode. A
 * result code of 66 in onRequestSuccess then calls SetJumpPassword, and SetJumpPasswordSuccess
 * writes the preference. Turning it off calls SetJumpPassword directly. The isChecked field
 * carries the requested state across these asynchronous steps, because none of the callbacks
 * receive it.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import cn.brimetec.chat.app.main.SplashActivity;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.presenter.SetJumpPasswordPresenter;
import cn.brimetec.chat.redpacketui.presenter.view.SetJumpPasswordView;
import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;
import com.kyleduo.switchbutton.SwitchButton;

public class MoreActivity extends RPBaseActivity implements SetJumpPasswordView {


    /**
     * Looked up with findViewById in initViewsAndEvents rather than bound, so it is null until
     * that method runs.
     */
    RPTitleBar titleBar;

    @Bind(R.id.rl_change_detail)
    public RelativeLayout rl_change_detail;

    @Bind(R.id.tv_realname)
    public TextView tv_realname;

    @Bind(R.id.rl_alter_pay_pwd)
    public RelativeLayout rl_alter_pay_pwd;

    @Bind(R.id.rl_forget_pay_pwd)
    public RelativeLayout rl_forget_pay_pwd;

    @Bind(R.id.rl_verify_reality_name)
    public RelativeLayout rl_verify_reality_name;

    @Bind(R.id.sb_open_jump_password)
    SwitchButton sb_open_jump_password;



    private SetJumpPasswordPresenter setJumpPasswordPresenter;
    /**
     * Opened in initViewsAndEvents; the cancel and error paths restore the switch from the value
     * stored here.
     */
    private SharedPreferences sp;
    /**
     * Starts empty and is overwritten each time a screen returns result code 3 with a password.
     */
    private String paymentcode="";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_more;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        // Looked up at call time, so it returns null if the inflated layout has no target_layout.
        return findViewById(R.id.target_layout);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The presenter must be attached before the switch listener is installed, since both of
        // its branches and every result callback call into it.
        setJumpPasswordPresenter = new SetJumpPasswordPresenter();
        setJumpPasswordPresenter.attachView(this);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftKeyboard();
                finish();
            }
        });
        sp=getSharedPreferences("config",MODE_PRIVATE);
        // Restoring the saved state before the listener exists keeps this setChecked from opening
        // a password prompt or calling the presenter.
        sb_open_jump_password.setChecked(sp.getBoolean("jumpPassword",false));
        sb_open_jump_password.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Stored so the later callbacks, which get no switch state, know which value the user
            // asked for.
            this.isChecked=isChecked;
            if (isChecked) {
                Intent intent = new Intent(MoreActivity.this, PaymentCodeActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("type",3);
                intent.putExtras(mBundle);
                // Turning on only opens the code screen; no server call happens yet, and request
                // code 1 lets onActivityResult restore the switch if no result code of 3 comes
                // back.
                startActivityForResult(intent, 1);
            }else {
                // Turning off skips the password screen and goes straight to the presenter.
                setJumpPasswordPresenter.SetJumpPassword(isChecked);
            }
        });
    }
    private boolean isChecked;
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checked ahead of requestCode, so a result of 3 from any screen started here is sent for
        // verification, and data must then carry the entered code under password.
        if (resultCode == 3) {
            paymentcode = data.getStringExtra("password");
            setJumpPasswordPresenter.checkMoneyCode(paymentcode);
        } else if (requestCode == 1) {//没有输入支付密码就返回：开关回到保存的状态
            sb_open_jump_password.setChecked(sp.getBoolean("jumpPassword", false));
        }
    }

    @Override
    public void onRequestSuccess(StatusResult result) {
        // Only code 66 goes on to change the setting; any other code sets the switch to the
        // opposite of the request, e.g. a request for on with another code turns it off.
        if (result.getCode()==66){
            setJumpPasswordPresenter.SetJumpPassword(isChecked);
        }else {
            sb_open_jump_password.setChecked(!isChecked);
        }
    }

    @Override
    public void onRequestFailure(int code, String message) {
        // A 401 drops the chat connection and restarts at SplashActivity in a fresh task, which
        // clears this screen from the back stack.
        if (code == 401) {
            ChatManager.Instance().disconnect(true);
            Intent intent = new Intent(MoreActivity.this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            sb_open_jump_password.setChecked(sp.getBoolean("jumpPassword", false));
        }
    }

    @Override
    public void SetJumpPasswordSuccess(StatusResult result) {
        // The preference is written only here, after the change succeeded, so until then the
        // switch can differ from the stored value.
        sp.edit().putBoolean("jumpPassword",isChecked).apply();
    }



    @Override
    public void SetJumpPasswordFailure(int code, String message) {
        // Unlike onRequestFailure, codes other than 401 leave both the switch and the stored
        // preference as they are.
        if (code == 401) {
            ChatManager.Instance().disconnect(true);
            Intent intent = new Intent(MoreActivity.this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @OnClick({R.id.rl_change_detail, R.id.rl_alter_pay_pwd, R.id.rl_forget_pay_pwd, R.id.rl_verify_reality_name})
    public void onViewClicked(View view) {
        Intent intent;
        Bundle mBundle;
        // Each case is one of the four ids the binder registers; the real-name row currently does
        // nothing when clicked.
        switch (view.getId()) {
            case R.id.rl_change_detail:
                intent=new Intent(MoreActivity.this,RPChangeDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_alter_pay_pwd:
                intent = new Intent(MoreActivity.this, PaymentCodeActivity.class);
                mBundle = new Bundle();
                mBundle.putInt("type",1);
                intent.putExtras(mBundle);
                // Shares request code 1 with the switch flow, so its result also passes through
                // the switch handling in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_forget_pay_pwd:
                // Without a stored payment code the user is told to set one and sent to the code
                // screen with type 5 instead of the recovery screen.
                if (ChatManager.Instance().isHaveMoneyCode()){
                    intent=new Intent(MoreActivity.this,ForgetPaymentCodeActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(this, "请先设置支付密码", Toast.LENGTH_SHORT).show();
                    intent = new Intent(MoreActivity.this, PaymentCodeActivity.class);
                    mBundle = new Bundle();
                    mBundle.putInt("type",5);
                    intent.putExtras(mBundle);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.rl_verify_reality_name:
                break;
        }
    }
}
