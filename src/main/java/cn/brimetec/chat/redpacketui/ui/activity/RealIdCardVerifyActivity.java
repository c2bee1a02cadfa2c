/*
 * Collects a real name and an 18-character ID card number and submits them through
 * RealIdCardVerifyPresenter. On start it asks for an existing record. If one is found, the fields
 * are filled and locked and the submit button hidden; a 404 unlocks empty fields; a 401 logs the
 * user out. A shared TextWatcher swaps the button background when both inputs look complete, and
 * the click handler checks them again before calling bindIdCardVerify. On success the values are
 * saved to the "config" preferences and REAL_IDCAR_SUCCEED is returned to the caller.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import butterknife.Bind;

import cn.brimetec.chat.app.main.SplashActivity;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.model.RealIdCardResult;
import cn.brimetec.chat.redpacketui.presenter.RealIdCardVerifyPresenter;
import cn.brimetec.chat.redpacketui.presenter.view.RealIdCardVerifyView;
import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.ui.fragment.RpChangeFragment;
import cn.brimetec.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;

public class RealIdCardVerifyActivity extends RPBaseActivity implements RealIdCardVerifyView {


    @Bind(R.id.et_real_name)
    public EditText et_real_name;
    @Bind(R.id.et_real_idcard)
    public EditText et_real_idcard;
    @Bind(R.id.bt_submit_verify)
    public Button bt_submit_verify;
    public RealIdCardVerifyPresenter mpresenter;
    public RPTitleBar titleBar;
    private SharedPreferences sp;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_real_idcard_verify;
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
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        // Same "config" file that realIdCardVerifySuccess writes the verified name and number
        // into.
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        mpresenter = new RealIdCardVerifyPresenter();
        mpresenter.attachView(this);
        // The lookup is sent before the listeners are set; its callbacks decide whether the form
        // is editable.
        mpresenter.getfindIdCardInfo();
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RealIdCardVerifyActivity.this.closeSoftKeyboard();
                RealIdCardVerifyActivity.this.finish();
            }
        });

        // One watcher serves both fields, so editing either one re-checks both.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses raw, untrimmed lengths: an ID of exactly 18 characters plus any non-empty
                // name picks the button2 drawable, while 17 characters keeps the other. This
                // changes only the look, and the button stays clickable.
                if (et_real_idcard.length() == 18 && et_real_name.length() > 0) {


                    bt_submit_verify.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button2_circle_bule5_shape, null));

                } else {
                    bt_submit_verify.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button_circle_bule5_shape, null));
                }
            }
        };
        et_real_idcard.addTextChangedListener(watcher);
        et_real_name.addTextChangedListener(watcher);

        bt_submit_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name must be non-empty after trimming. The ID length is checked on the raw
                // text, but trimmed values are what get sent.
                if (!et_real_name.getText().toString().trim().equals("")) {
                    if (et_real_idcard.length() == 18)
                        mpresenter.bindIdCardVerify(et_real_name.getText().toString().trim(), et_real_idcard.getText().toString().trim());
                    else
                        Toast.makeText(RealIdCardVerifyActivity.this, "身份证号码格式不对", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RealIdCardVerifyActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    @Override
    public void realIdCardVerifySuccess(StatusResult sign) {
        // apply() writes the values in the background, so the success code is returned without
        // waiting for the disk.
        sp.edit().putString("RealId_Card_Verify_Name", et_real_name.getText().toString().trim())
                .putString("RealId_Card_Verify_IdCard", et_real_idcard.getText().toString().trim())
                .apply();
        Toast.makeText(this, "绑定身份证成功", Toast.LENGTH_SHORT).show();
        setResult(RpChangeFragment.REAL_IDCAR_SUCCEED);
        finish();
    }

    @Override
    public void realIdCardVerifyFailure(int code, String msg) {
        // Only 401 is acted on; other verification failures show no message.
        if (code == 401) {
            ChatManager.Instance().disconnect(true);
            android.content.Intent intent = new android.content.Intent(RealIdCardVerifyActivity.this, SplashActivity.class);
            intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                    | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);

            finish();
        }

    }

    @Override
    public void findIdCardInfoSuccess(RealIdCardResult realIdCardResult) {
        // An existing record is shown read-only, and hiding the button blocks a second submission.
        et_real_name.setEnabled(false);
        et_real_idcard.setEnabled(false);
        et_real_name.setText(realIdCardResult.getName());
        et_real_idcard.setText(realIdCardResult.getIdCard());
        bt_submit_verify.setVisibility(View.GONE);
    }

    @Override
    public void findIdCardInfoFailure(int code, String msg) {
        // 404 means no record yet: fields are cleared, enabled and focused for entry.
        if (code == 404) {
            et_real_name.setEnabled(true);
            et_real_name.requestFocus();
            et_real_idcard.setEnabled(true);
            et_real_name.setText("");
            et_real_idcard.setText("");
            bt_submit_verify.setVisibility(View.VISIBLE);

        } else if (code == 401) {
            ChatManager.Instance().disconnect(true);
            android.content.Intent intent = new android.content.Intent(RealIdCardVerifyActivity.this, SplashActivity.class);
            intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                    | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            // Any other lookup failure shows the message from the server.
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
