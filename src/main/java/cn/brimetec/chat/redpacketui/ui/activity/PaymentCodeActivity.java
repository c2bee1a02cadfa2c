/*
 * Reads one six-digit entry at a time: a TextWatcher calls onPasswordEntered when the field
 * reaches six characters, and the int type decides what happens next. For type 1 the first entry
 * is kept in oldPassword, the field is cleared, and the second entry goes to PaymentCodePresenter
 * together with the first. Type 5 goes to the presenter at once, and every other type returns the
 * entry to its caller. On presenter success the screen finishes with RESULT_OK; on failure it
 * restarts from the first step.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.presenter.PaymentCodePresenter;
import cn.brimetec.chat.redpacketui.presenter.view.PaymentCodeView;
import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;

/**
 * The 6-digit payment password. Bundle int "type": 1 change it (old, then new), 5 set the first one (both sent here);
 * the others hand the typed password back in "password": 2 and 12 with RESULT_OK, 3 with result 3, 4, 8 and 11 with result 666.
 */
public class PaymentCodeActivity extends RPBaseActivity implements PaymentCodeView {
    private int type;
    /**
     * Stays null until the first entry of a type-1 change, and acts as the step flag that showStep
     * and onPasswordEntered test.
     */
    private String oldPassword;
    private EditText et_password;
    private TextView tv_hint;
    private PaymentCodePresenter presenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_payment_code;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        type = extras.getInt("type");
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.target_layout);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        presenter = new PaymentCodePresenter();
        presenter.attachView(this);
        RPTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(v -> {
            closeSoftKeyboard();
            finish();
        });
        tv_hint = findViewById(R.id.tv_hint);
        et_password = findViewById(R.id.et_pay_password);
        showStep();
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires when the field reaches six characters; the setText("") of a later step
                // calls this watcher again with length 0, which is ignored.
                if (s.length() == 6) {
                    onPasswordEntered(s.toString());
                }
            }
        });
    }

    /**
     * Picks the hint from the type and the step: type 1 asks for the old code while oldPassword is
     * null and then for the new one, types 2 and 5 ask for a new six-digit code, and all others
     * ask for the current code.
     */
    private void showStep() {
        if (type == 1) {
            tv_hint.setText(oldPassword == null ? "请输入原支付密码" : "请输入新支付密码");
        } else {
            tv_hint.setText(type == 2 || type == 5 ? "请设置6位数字支付密码" : "请输入支付密码");
        }
    }

    private void onPasswordEntered(String password) {
        if (type == 1 && oldPassword == null) {
            oldPassword = password;
            et_password.setText("");
            showStep();
        } else if (type == 1) {
            presenter.updatePaymentCode(password, oldPassword);
        } else if (type == 5) {
            // Passes the same entry both as a parsed int and as text; for example "012345" is sent
            // as 12345 and as "012345".
            presenter.getAddMoneyCode(Integer.parseInt(password), password);
        } else {
            Intent data = new Intent().putExtra("password", password);
            // Result code by type: 3 gives 3; 4, 8 or 11 give 666; any other type, such as 2 or
            // 12, gives RESULT_OK. RPRedPacketActivity opens type 8 and waits for 666.
            setResult(type == 3 ? 3 : type == 4 || type == 8 || type == 11 ? 666 : RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void RequestSuccess(StatusResult result) {
        if (type == 5) {
            // Records that a code now exists both in ChatManager and in the "config" preferences
            // under haveMoneyCode.
            ChatManager.Instance().setHaveMoneyCode(true);
            getSharedPreferences("config", MODE_PRIVATE).edit().putBoolean("haveMoneyCode", true).apply();
        }
        showToastMsg(type == 5 ? "支付密码设置成功" : "支付密码修改成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRequestFailure(int code, String msg) {
        if (code == 401) {
            signOut(this);
            return;
        }
        // Any failure other than 401 starts over: type 1 forgets the old code and asks for it
        // again, and no message is shown here.
        oldPassword = null;
        et_password.setText("");
        showStep();
    }

    @Override
    public void showcodemsg(boolean sent) {
    }

    @Override
    public void onUserInfoSuccess(String mobile) {
    }
}
