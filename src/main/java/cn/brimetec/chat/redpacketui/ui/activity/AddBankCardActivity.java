/*
 * Reads the card fields from EditTexts at click time and hands them straight to
 * BindBankCardPresenter. The bank name comes back from ChooseBankActivity through onActivityResult
 * and is kept in bankName. The presenter answers through AddBankCardView: a bind success shows its
 * message and closes the screen, a 401 failure signs out, and any other failure shows its message.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.brimetec.chat.redpacketui.model.BankCardInfo;
import cn.brimetec.chat.redpacketui.presenter.BindBankCardPresenter;
import cn.brimetec.chat.redpacketui.presenter.view.AddBankCardView;
import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.widget.RPTitleBar;

import com.bole.tuoliaoim.R;

/** Binds a bank card: card number, holder, ID number, the bank (from ChooseBankActivity), the bank phone and its SMS code. */
public class AddBankCardActivity extends RPBaseActivity implements AddBankCardView {
    private BindBankCardPresenter presenter;
    private TextView tv_bank_name;
    /**
     * Starts as the empty string, so a submit made before a bank is chosen sends an empty name
     * rather than null.
     */
    private String bankName = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Attached before any listener is set, since every click listener below calls the
        // presenter.
        presenter = new BindBankCardPresenter();
        presenter.attachView(this);
        RPTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(v -> {
            closeSoftKeyboard();
            finish();
        });
        tv_bank_name = findViewById(R.id.tv_bank_name);
        // Request code 2; onActivityResult checks only the result code, so ChooseBankActivity must
        // finish with result 2 and put the name in the extra "bank".
        tv_bank_name.setOnClickListener(v -> startActivityForResult(new Intent(this, ChooseBankActivity.class), 2));
        findViewById(R.id.tv_get_code).setOnClickListener(v -> presenter.requestPhongCode(text(R.id.et_bank_phone)));
        // Each field is read and trimmed when the button is pressed; the two empty strings fill
        // presenter parameters that this screen does not collect.
        findViewById(R.id.bt_submit).setOnClickListener(v -> presenter.bindBankCardRequest(text(R.id.et_card_number), bankName,
                text(R.id.et_card_idcard), text(R.id.et_card_name), "", "", text(R.id.et_bank_phone), text(R.id.et_bank_code)));
    }

    /**
     * Trims surrounding whitespace so that spaces typed around a card number or a code do not
     * reach the presenter.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            bankName = data.getStringExtra("bank");
            tv_bank_name.setText(bankName);
        }
    }

    @Override
    public void bindBankCardSuccess(int code, String msg) {
        showToastMsg(msg);
        finish();
    }

    @Override
    public void applyBankCardSuccess(BankCardInfo bankCardInfo) {
    }

    @Override
    public void showcodemsg(boolean sent) {
        showToastMsg(getString(sent ? R.string.send_verification_code_successd : R.string.send_verification_code_failure));
    }

    @Override
    public void onRequestFailure(int code, String msg) {
        // A 401 ends the session through signOut instead of showing the message.
        if (code == 401) {
            signOut(this);
        } else {
            showToastMsg(msg);
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.target_layout);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }
}
