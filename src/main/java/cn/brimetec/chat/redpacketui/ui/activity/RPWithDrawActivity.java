/*
 * Lets the user withdraw part of their balance to a bound bank card. On start it asks
 * BankCardDetailPresenter for the card list. Success fills the spinner adapter and sets
 * isbindcanrd; failure code 66 sends the user to add a card, and 401 logs them out to the splash
 * screen. Tapping next needs a bound card and a non-empty amount, then opens PaymentCodeActivity.
 * Its result triggers the withdrawal with the selected account, the code and the amount. The
 * fields account, money and paymentcode carry state from the spinner and button to that result.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.brimetec.chat.app.main.SplashActivity;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.adapter.RPWithDrawMoneyAdapter;
import cn.brimetec.chat.redpacketui.model.BankCardInfo;
import cn.brimetec.chat.redpacketui.presenter.BankCardDetailPresenter;
import cn.brimetec.chat.redpacketui.presenter.view.BanKCardDetailView;
import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;

public class RPWithDrawActivity extends RPBaseActivity implements BanKCardDetailView {

    public BankCardDetailPresenter mPresenter;
    public TextView tv_balance;
    public Spinner spin_banks;
    public Button bt_tx_next;
    public EditText et_money;
    public RPWithDrawMoneyAdapter mAdapter;
    public RPTitleBar titleBar;
    /**
     * Account of the card chosen in the spinner; it stays empty until onItemSelected fires.
     */
    public String account = "";
    /**
     * Trimmed amount text captured when next is tapped, reused later when the payment code comes
     * back.
     */
    public String money = "";
    public String paymentcode = "";
    /**
     * Balance text from the "money" extra, used only in the balance label.
     */
    public String balance = "";
    private SharedPreferences sp;
    /**
     * Set true only when the card list loads; while false the next button refuses to continue.
     */
    private boolean isbindcanrd;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_withdraw_money_layout;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The "money" extra is kept as a string and shown as text; it is never parsed as a number.
        balance = extras.getString("money");
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initview();
    }

    public void initview() {
        // The presenter is attached before the card request so onBankCardSuccess or
        // onBankCardFailure can reach this activity.
        mPresenter = new BankCardDetailPresenter();
        mPresenter.attachView(this);
        mPresenter.getBankCardDetail();
        tv_balance = findViewById(R.id.tv_balance);
        tv_balance.setText("可用余额" + balance + "元，提现手续费0.6%+1元/笔");
        spin_banks = findViewById(R.id.spin_banks);
        et_money = findViewById(R.id.et_money);
        et_money.setFocusable(true);
        et_money.requestFocus();
        bt_tx_next = findViewById(R.id.bt_tx_next);
        mAdapter = new RPWithDrawMoneyAdapter(this, true);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RPWithDrawActivity.this.closeSoftKeyboard();
                RPWithDrawActivity.this.finish();
            }
        });
        spin_banks.setAdapter(mAdapter);
        spin_banks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter's mList, so the selected card's account is the
                // one sent with the withdrawal.
                account = mAdapter.mList.get(i).getAccount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        bt_tx_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked here; the trimmed text goes to the presenter as typed.
                money = et_money.getText().toString().trim();
                if (!isbindcanrd) {
                    Toast.makeText(RPWithDrawActivity.this, getResources().getString(R.string.bind_card_first), Toast.LENGTH_SHORT).show();
                } else {
                    if (!money.equals("")) {
                        Intent intent = new Intent(RPWithDrawActivity.this, PaymentCodeActivity.class);
                        Bundle bundle = new Bundle();
                        // Type 4 is what this screen passes to PaymentCodeActivity; request code 1
                        // is not checked when the result returns.
                        bundle.putInt("type", 4);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    } else {
                        Toast.makeText(RPWithDrawActivity.this, "请输入提现金额...", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshFriend");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code 666 counts as a payment-code reply, and the "password" extra must be
        // exactly 6 characters, so "12345" sends nothing and shows nothing.
        if (resultCode == 666) {
            paymentcode = data.getStringExtra("password");

            if (paymentcode.length() == 6) {
                mPresenter.getWithDrawMoney(account, paymentcode, money);
            }
        } else if (requestCode == 121 && resultCode == 121) {
            finish();
            Toast.makeText(this, "需要同意协议才能提现", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBankCardSuccess(BankCardInfo bankCardInfo) {
        // Cards are appended and the bound flag set, which opens the path through the next button.
        mAdapter.addAll(bankCardInfo);
        isbindcanrd = true;
    }

    @Override
    public void onBankCardFailure(int code, String msg) {
        // Code 66 means no card is bound, so the user is sent to AddBankCardActivity and this
        // screen closes.
        if (code == 66) {
            isbindcanrd = false;
            Toast.makeText(this, getResources().getString(R.string.bind_card_first), Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(RPWithDrawActivity.this, AddBankCardActivity.class);
            startActivity(intent);
            finish();
        } else if (code == 401) {
            // A 401 drops the chat connection and restarts at SplashActivity in a new task with
            // the back stack cleared.
            ChatManager.Instance().disconnect(true);
            Intent intent = new Intent(RPWithDrawActivity.this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestSuccess(StatusResult sign) {
        Toast.makeText(this, "提现成功", Toast.LENGTH_SHORT).show();
        finish();

    }

    @Override
    public void onRechangeSuccess(String url) {

    }

    @Override
    public void onRequestFailure(int code, String msg) {
        // Only 401 is handled; any other withdrawal failure closes nothing and shows no message.
        if (code == 401) {
            ChatManager.Instance().disconnect(true);
            Intent intent = new Intent(RPWithDrawActivity.this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.target_layout);
    }
}
