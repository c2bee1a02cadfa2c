/*
 * Runs the balance recharge screen. On start it asks a bank card presenter for the user's cards,
 * fills a bank spinner from the result and restores the verification-code countdown. The amount
 * comes either from one of nine preset views or from a free-entry field, and both paths write the
 * shared rechangeMoney string. getcode and the next button parse the number found before its last
 * 元. A successful recharge request opens a payment web page with request code 200, and when that
 * page reports result 200 this screen closes with a success message.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import cn.brimetec.chat.app.main.SplashActivity;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.adapter.RPWithDrawMoneyAdapter;
import cn.brimetec.chat.redpacketui.model.BankCardInfo;
import cn.brimetec.chat.redpacketui.model.RechargeResult;
import cn.brimetec.chat.redpacketui.presenter.BankCardDetailPresenter;
import cn.brimetec.chat.redpacketui.presenter.view.BanKCardDetailView;
import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.utils.CountdownUtil;
import cn.brimetec.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;

import java.util.ArrayList;

public class RpRechargeActivity extends RPBaseActivity implements BanKCardDetailView {
    @Bind(R.id.title_bar)
    public RPTitleBar titleBar;
    @Bind(R.id.et_bind_bankcard_code)
    public EditText et_bind_bankcard_code;
    @Bind(R.id.tv_bind_bankcard_get_code)
    public TextView tv_bind_bankcard_get_code;
    @Bind(R.id.tx_yuan20)
    public TextView tx_yuan20;
    @Bind(R.id.tx_yuan30)
    public TextView tx_yuan30;
    @Bind(R.id.tx_yuan50)
    public TextView tx_yuan50;
    @Bind(R.id.tx_yuan100)
    public TextView tx_yuan100;
    @Bind(R.id.tx_yuan200)
    public TextView tx_yuan200;
    @Bind(R.id.tx_yuan500)
    public TextView tx_yuan500;
    @Bind(R.id.tx_yuan1000)
    public TextView tx_yuan1000;
    @Bind(R.id.tx_yuan2000)
    public TextView tx_yuan2000;
    @Bind(R.id.tx_yuan3000)
    public TextView tx_yuan3000;
    @Bind(R.id.et_money)
    public EditText et_money;

    /**
     * Looked up with findViewById in initViewsAndEvents rather than bound, so it is null before
     * that method runs.
     */
    public Spinner spin_banks;
    public BankCardDetailPresenter mPresenter;
    public RPWithDrawMoneyAdapter mAdapter;
    /**
     * Set from the free-entry field as the text plus 元, or from a preset's trimmed text. It is
     * emptied when a preset is toggled off or typing begins, and an empty value means no amount is
     * chosen.
     */
    public String rechangeMoney = "";//充值金额
    public String rechangeBankName = "";//银行名字
    public String rechangeBankNumber = "";//银行账号
    public CountdownUtil countdownUtil;
    /**
     * Becomes true only in onBankCardSuccess, and getcode refuses to request a code until then.
     */
    private boolean isbindcanrd; //是否绑定过银行卡
    private RechargeResult rechargeResult = new RechargeResult();//充值金额请求返回参数
    /**
     * Holds the nine preset views in ascending order. It is created in initViewsAndEvents, so the
     * helpers that loop over it must not run earlier.
     */
    private ArrayList<TextView> czYuanList = null;

    /**
     * 是否有金额按钮被选中
     */
    private boolean checkAllBtSelected() {
        for (TextView textView : czYuanList) {
            if (textView.isSelected() == true)
                return true;
        }
        return false;
    }

    /**
     * 设置所有金额按钮是否可用
     */
    private void setBtEnabled(boolean isEnable) {
        for (TextView textView : czYuanList) {
            textView.setEnabled(isEnable);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_fragment_recharge;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        spin_banks = findViewById(R.id.spin_banks);
        mAdapter = new RPWithDrawMoneyAdapter(this, true);
        mPresenter = new BankCardDetailPresenter();
        mPresenter.attachView(this);
        // The card list arrives later through onBankCardSuccess or onBankCardFailure, and those
        // callbacks decide isbindcanrd.
        mPresenter.getBankCardDetail();
        // Must run during setup so countdownUtil exists before getcode starts it and before
        // onDestroy cancels it.
        initCountdownTimer();

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftKeyboard();
                finish();
            }
        });
        // Limits the keyboard to digits and a decimal point; the watcher below enforces the
        // two-decimal and leading-zero rules.
        et_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field re-enables the presets so one can be picked again. Any text
                // clears the preset choice and then disables the presets.
                if (s.toString().isEmpty()) {
                    setBtEnabled(true);
                } else {
                    setAllBtUnSelect();
                if (s.toString().contains(".")) {
                    // Caps the fraction at two digits. For 12.345, the length 6 minus 1 minus the
                    // dot index 2 gives 3, so the text is cut at index 5 to 12.34 and the cursor
                    // moves to the end. setText re-enters this watcher with the shortened text.
                    if ((s.length() - 1 - s.toString().indexOf(".")) > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        et_money.setText(s);
                        et_money.setSelection(s.length());
                    }
                }
                // A lone dot becomes 0. with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_money.setText(s);
                    et_money.setSelection(2);
                }
                // A leading zero may only be followed by a dot, so typing 05 resets the field to
                // 0. The early return skips disabling the presets because the re-entrant call from
                // setText has already handled the new text.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_money.setText(s.subSequence(0, 1));
                        et_money.setSelection(1);
                        return;
                    }
                }
                    setBtEnabled(false);
            }
        }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged, so it overwrites the empty value left by
                // setAllBtUnSelect; an input of 50 is stored as 50元.
                String text = s.toString().trim();
                rechangeMoney = text.isEmpty() ? "" : text + "元";
            }
        });
        czYuanList = new ArrayList<>();
        czYuanList.add(tx_yuan20);
        czYuanList.add(tx_yuan30);
        czYuanList.add(tx_yuan50);
        czYuanList.add(tx_yuan100);
        czYuanList.add(tx_yuan200);
        czYuanList.add(tx_yuan500);
        czYuanList.add(tx_yuan1000);
        czYuanList.add(tx_yuan2000);
        czYuanList.add(tx_yuan3000);

        spin_banks.setAdapter(mAdapter);
        spin_banks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the chosen card's bank name and account, and getcode requires both to be
                // non-empty.
                rechangeBankName = mAdapter.mList.get(position).getBankName();
                rechangeBankNumber = mAdapter.mList.get(position).getAccount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    @Override
    public void onRequestSuccess(StatusResult result) {
        Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onRechangeSuccess(String str) {
        Intent intent = new Intent(this, WebReChargeActivity.class);
        intent.putExtra("dataStr", str);
        intent.putExtra("flag", "RpRechargeActivity");
        intent.putExtra("title", "零钱充值");
        startActivityForResult(intent, 200);

    }

    @Override
    public void onRequestFailure(int errorCode, String msg) {
        // A 401 disconnects the chat connection and restarts at the splash screen in a new task,
        // clearing this stack. Other codes are ignored here.
        if (errorCode == 401) {
            ChatManager.Instance().disconnect(true);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.target_layout);
    }

    @OnClick(R.id.tv_bind_bankcard_get_code)
    void getcode() {
        // The checks run in order: card bound, amount chosen, card selected, each with its own
        // toast. On success the amount is parsed from the text before the last 元, so 50.5元 sends
        // 50.5 together with the card account, and the code countdown starts.
        if (isbindcanrd) {
            if (!rechangeMoney.equals("")) {
                if (!rechangeBankName.equals("") && !rechangeBankNumber.equals("")) {

                    mPresenter.getRechargeMoney(Double.parseDouble(rechangeMoney.substring(0, rechangeMoney.lastIndexOf("元"))), rechangeBankNumber);
                    countdownUtil.timerStart(true);
                } else {
                    Toast.makeText(this, "请先选择银行卡", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请先选择充值金额", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, this.getResources().getString(R.string.bind_card_first), Toast.LENGTH_SHORT).show();
        }
    }


    @OnClick({R.id.tx_yuan20, R.id.tx_yuan30, R.id.tx_yuan50, R.id.tx_yuan100, R.id.tx_yuan200, R.id.tx_yuan500, R.id.tx_yuan1000, R.id.tx_yuan2000, R.id.tx_yuan3000, R.id.bt_lq_next})
    public void onViewClicked(View view) {
        // Also runs for the next button. Its id matches no preset, so every preset is deselected,
        // but rechangeMoney keeps its value for the check below.
        switchChongzhiSelected(view);
        switch (view.getId()) {
            case R.id.bt_lq_next:
                if (!rechangeMoney.equals("")) {
                    // Amounts above 3000 are refused, while 3000 itself passes. Unlike getcode,
                    // this path does not check isbindcanrd or the chosen bank.
                    if (Double.parseDouble(rechangeMoney.substring(0,rechangeMoney.lastIndexOf("元")))<=3000) {
                        mPresenter.getRechargeMoney(Double.parseDouble(rechangeMoney.substring(0,rechangeMoney.lastIndexOf("元"))), rechangeBankNumber);
                    }else {
                        Toast.makeText(this, "充值金额不能大于3000", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, "请先选择充值金额", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public void onBankCardSuccess(BankCardInfo response) {
        // Filling the adapter feeds the spinner, whose selection callback then sets the bank name
        // and account.
        mAdapter.addAll(response);
        isbindcanrd = true;
    }

    @Override
    public void onBankCardFailure(int errorCode, String msg) {
        Intent intent = null;
        // Code 66 shows the bind-card-first string and sends the user to add a bank card, and 401
        // signs out as in onRequestFailure. Both close this screen; any other code leaves it open
        // and does nothing.
        if (errorCode == 66) {
            Toast.makeText(this, this.getResources().getString(R.string.bind_card_first), Toast.LENGTH_SHORT).show();
            isbindcanrd = false;
            intent = new Intent(RpRechargeActivity.this, AddBankCardActivity.class);
        } else if (errorCode == 401) {
            ChatManager.Instance().disconnect(true);
            intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            return;
        }
        startActivity(intent);
        finish();

    }

    /**
     * Called from the text watcher once typing starts, so a preset selected earlier no longer
     * counts as the amount.
     */
    public void setAllBtUnSelect() {
        rechangeMoney = "";
        for (TextView textView : czYuanList) {
            textView.setSelected(false);
        }
    }


    /**
     * Works as a toggle over the presets. Tapping the selected preset clears it and the amount;
     * tapping another selects it, stores its trimmed text as the amount and deselects the rest.
     */
    public void switchChongzhiSelected(View view) {
        for (TextView textView : czYuanList) {
            if (textView.getId() == view.getId()) {
                if (textView.isSelected()) {
                    textView.setSelected(false);
                    rechangeMoney = "";
                } else {
                    textView.setSelected(true);
                    rechangeMoney = textView.getText().toString().trim();
                }
            } else {
                textView.setSelected(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the web page's paySuccessReturn, which sets result 200. Any other return, such
        // as leaving through returnApp, keeps this screen open.
        if (requestCode == 200 && resultCode == 200) {
            finish();
            Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // countdownUtil is assigned in both branches of initCountdownTimer, so it is non-null here
        // once setup has run.
        countdownUtil.cancel();
        super.onDestroy();
    }

    /**
     * 初始化验证码上次请求的时间
     */
    public void initCountdownTimer() {
        // Static state on CountdownUtil records the last request time. If a code was requested
        // less than a minute ago, the countdown resumes with the remainder: a request 25 s ago
        // leaves 60000 − 25000 = 35000 ms. Otherwise a full one-minute timer is prepared but not
        // started.
        if (!CountdownUtil.FLAG_FIRST_IN && CountdownUtil.CUR_MILLIS + 1 * 60 * 1000 > System.currentTimeMillis()) {
            long timer = (CountdownUtil.CUR_MILLIS + 1 * 60 * 1000) - System.currentTimeMillis();// 上次请求验证码的间隔还剩多少:毫秒
            setCountdownTimer(timer);
            countdownUtil.timerStart(false);
        } else {
            setCountdownTimer(1 * 60 * 1000);
        }
    }

    public void setCountdownTimer(long countdownTimer) {
        // Each call replaces countdownUtil with a timer of the given length that ticks every 1000
        // ms.
        countdownUtil = new CountdownUtil(countdownTimer, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_bind_bankcard_get_code.setEnabled(false);
                tv_bind_bankcard_get_code.setTextColor(Color.parseColor("#999999"));
                // Shows the whole seconds left, so 35000 ms reads as (35)s, while the link stays
                // disabled and grey.
                tv_bind_bankcard_get_code.setText(getResources().getString(R.string.get_verification_code) + "（" + millisUntilFinished / 1000 + "）s");
            }

            @Override
            public void onFinish() {
                tv_bind_bankcard_get_code.setEnabled(true);
                tv_bind_bankcard_get_code.setText(getResources().getString(R.string.get_verification_code));
                tv_bind_bankcard_get_code.setTextColor(Color.parseColor("#6FA1FB"));
                // A shortened, resumed countdown is replaced by a fresh full-minute one, so the
                // next tap waits the whole 60 s.
                if (countdownTimer != 1 * 60 * 1000) {
                    setCountdownTimer(1 * 60 * 1000);
                }
            }
        };
    }
}
