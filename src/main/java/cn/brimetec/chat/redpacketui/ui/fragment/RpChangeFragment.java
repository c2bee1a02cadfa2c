package cn.brimetec.chat.redpacketui.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.brimetec.chat.app.main.SplashActivity;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.model.BalanceResult;
import cn.brimetec.chat.redpacketui.presenter.RechargePresenter;
import cn.brimetec.chat.redpacketui.presenter.SetJumpPasswordPresenter;
import cn.brimetec.chat.redpacketui.presenter.view.RechargeView;
import cn.brimetec.chat.redpacketui.presenter.view.SetJumpPasswordView;
import cn.brimetec.chat.redpacketui.ui.activity.BankCardDetailActivity;
import cn.brimetec.chat.redpacketui.ui.activity.ForgetPaymentCodeActivity;
import cn.brimetec.chat.redpacketui.ui.activity.PaymentCodeActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPChangeActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPChangeDetailActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPRecordActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPWithDrawActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RealIdCardVerifyActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RpRechargeActivity;
import cn.brimetec.chat.redpacketui.ui.activity.WebReChargeActivity;
import cn.brimetec.chat.redpacketui.ui.base.RPNewBaseFragment;
import cn.brimetec.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnebex.redpacketsdk.RedPacket;

/**
 * 零钱
 */
public class RpChangeFragment extends RPNewBaseFragment<RechargeView, RechargePresenter> implements RechargeView, SetJumpPasswordView {
    @Bind(R.id.view_line_three)
    public View view_line_three;
    @Bind(R.id.view_invoice_line)
    public View view_invoice_line;
    @Bind(R.id.layout_verify_identity)
    public RelativeLayout layout_verify_identity;
    @Bind(R.id.tv_change_balance)
    public TextView tv_change_balance;
    @Bind(R.id.tv_powered_by)
    public TextView tv_powered_by;
    @Bind(R.id.tv_verify_identity)
    public TextView tv_verify_identity;
    @Bind(R.id.tv_my_red_packet_records)
    public TextView tv_my_red_packet_records;
    @Bind(R.id.tv_open_invoice)
    public TextView tv_open_invoice;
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
    RPTitleBar titleBar;
    /**
     * Package-private rather than public, which still lets the binder in this package assign it.
     */
    @Bind(R.id.sb_open_jump_password)
    SwitchButton sb_open_jump_password;

    /**
     * The user's last choice on the switch. It is read after the asynchronous round trip, in
     * onRequestSuccess and SetJumpPasswordSuccess.
     */
    private boolean isChecked;

    /**
     * Used as both the request code and the expected result code for real-name verification.
     */
    public static final int REAL_IDCAR_SUCCEED = 666; //实名认证成功标识

    private RPChangeActivity rpChangeActivity;
    private SharedPreferences prefs, continuePrefs;
    private SetJumpPasswordPresenter setJumpPasswordPresenter;
    private String paymentcode = "";//支付密钥

    public interface ChangeCallback {
        void onChangeFinished();
    }

    public static RpChangeFragment newInstance() {
        return new RpChangeFragment();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_fragment_change;
    }

    public void onPrepare() {

    }

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        rpChangeActivity = (RPChangeActivity) getActivity();
        // Starts the balance fetch. The answer comes back in getchargeSuccess or getchargeFailure.
        mPresenter.getRechange();
        prefs = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        setJumpPasswordPresenter = new SetJumpPasswordPresenter();
        // Attached to this fragment so that onRequestSuccess and the SetJumpPassword callbacks
        // land here.
        setJumpPasswordPresenter.attachView(this);
        continuePrefs = getActivity().getSharedPreferences("continue_config", Context.MODE_PRIVATE);
        // "no_Verify" is also the default, so a missing key counts as unverified. Any other stored
        // value counts as verified.
        if (prefs.getString("RealId_Card_Verify_Name", "no_Verify").equals("no_Verify")) {
            tv_realname.setText(getResources().getString(R.string.no_verify));
            is_realname = false;
        } else {
            tv_realname.setText(getResources().getString(R.string.yes_verify));
            is_realname = true;
        }
        // The saved state is applied before the listener is installed, so restoring it does not
        // open PaymentCodeActivity.
        sb_open_jump_password.setChecked(prefs.getBoolean("jumpPassword", false));
        // Turning the switch on needs the payment password first, requested under code 1. Turning
        // it off sends the request at once. Either way the saved "jumpPassword" value changes only
        // in SetJumpPasswordSuccess.
        sb_open_jump_password.setOnCheckedChangeListener((buttonView, checked) -> {
            isChecked = checked;
            if (checked) {
                Intent intent = new Intent(getActivity(), PaymentCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            } else {
                setJumpPasswordPresenter.SetJumpPassword(false);
            }
        });
        loadData();
    }

    public void refreshState() {

    }

    public void handleStatus(int status) {

    }


    protected View getTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected View getLoadingTargetView(View contentView) {
        return contentView.findViewById(R.id.rp_change_layout);
    }

    public void onRefresh() {

    }

    private void loadData() {

    }

    /**
     * The balance string from the last getchargeSuccess, passed unchanged to the withdraw screen.
     * It stays empty until the balance loads.
     */
    public String money = "";
    private int retryCount = 0;
    private int maxRetries = 9;

    private void resetState() {

    }


    public void onBalanceError(String code, String msg) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is tested before the request code, so a result of 3 from any launched
        // screen is taken as a returned password. data must then carry a "password" extra. The
        // check's outcome arrives in onRequestSuccess.
        if (resultCode == 3) {
            paymentcode = data.getStringExtra("password");
            setJumpPasswordPresenter.checkMoneyCode(paymentcode);
        } else if (requestCode == 1) {//没有输入支付密码就返回：开关回到保存的状态
            sb_open_jump_password.setChecked(prefs.getBoolean("jumpPassword", false));
        } else if (requestCode == REAL_IDCAR_SUCCEED && resultCode == REAL_IDCAR_SUCCEED) {
            if (prefs.getString("RealId_Card_Verify_Name", "no_Verify").equals("no_Verify")) {
                is_realname = false;
                tv_realname.setText(getResources().getString(R.string.no_verify));
            } else {
                is_realname = true;
                tv_realname.setText(getResources().getString(R.string.yes_verify));
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void toBindCard(int code) {

    }

    public void onSettingSuccess() {

    }

    public void onError(String errorCode, String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RedPacket.getInstance().detachTokenPresenter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void showBalance(String balance) {

    }

    public void onCardInfoError(String errorCode, String msg) {

    }

    @Override
    public void getchargeSuccess(BalanceResult balanceResult) {
        // The amount is kept as received and shown with a ￥ prefix, e.g. "12.50" becomes "￥12.50".
        this.money = balanceResult.getMoney();
        tv_change_balance.setText("￥" + balanceResult.getMoney());
    }

    @Override
    public void getchargeFailure(int code, String errMsg) {
        // A 401 signs the user out: it disconnects, then restarts at SplashActivity. Other codes
        // are ignored.
        if (code == 401) {
            ChatManager.Instance().disconnect(true);
            Intent intent = new Intent(getActivity(), SplashActivity.class);
            // NEW_TASK with CLEAR_TASK drops every existing activity, so Back cannot return to the
            // wallet after sign-out.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    private boolean is_realname = false; // 是否实名

    /**
     * This id list must match the views the binder wires to onViewClicked.
     */
    @OnClick({R.id.tv_change_withdraw, R.id.tv_my_bankcard, R.id.tv_change_recharge, R.id.tv_change_details, R.id.tv_change_balance, R.id.tv_my_red_packet_records, R.id.rl_change_detail, R.id.rl_alter_pay_pwd, R.id.rl_forget_pay_pwd, R.id.rl_verify_reality_name})
    public void onViewClicked(View view) {
        Intent intent;
        Bundle bundle;
        // Withdraw, bank card, recharge and forgotten password all need a payment password.
        // Without one they open the setup screen with type 5 under request code 1, the same code
        // the switch uses, so coming back without result 3 resets the switch to its saved state.
        switch (view.getId()) {
            case R.id.tv_change_withdraw:
                if (!ChatManager.Instance().isHaveMoneyCode()) {
                    Toast.makeText(getActivity(), "请先设置支付密码", Toast.LENGTH_SHORT).show();
                    intent = new Intent(getActivity(), PaymentCodeActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("type", 5);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent_withdraw = new Intent(getActivity(), RPWithDrawActivity.class);
                    Bundle bundle_withdraw = new Bundle();
                    bundle_withdraw.putString("money", money);
                    intent_withdraw.putExtras(bundle_withdraw);
                    startActivity(intent_withdraw);
                }
                break;
            case R.id.tv_my_bankcard:
                if (!ChatManager.Instance().isHaveMoneyCode()) {
                    Toast.makeText(getActivity(), "请先设置支付密码", Toast.LENGTH_SHORT).show();
                    intent = new Intent(getActivity(), PaymentCodeActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("type", 5);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent_my_bankcard = new Intent(getActivity(), BankCardDetailActivity.class);
                    startActivity(intent_my_bankcard);
                }
                break;
            case R.id.tv_change_recharge:
                if (!ChatManager.Instance().isHaveMoneyCode()) {
                    Toast.makeText(getActivity(), "请先设置支付密码", Toast.LENGTH_SHORT).show();
                    intent = new Intent(getActivity(), PaymentCodeActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("type", 5);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent_change_recharge = new Intent(getActivity(), RpRechargeActivity.class);
                    startActivity(intent_change_recharge);
                }
                break;
            // This case always opens PaymentCodeActivity; only the type changes, 5 without a
            // password and 1 with one.
            case R.id.rl_alter_pay_pwd: // 修改密码
                //判断有无支付密码，以及在哪里回调
                intent = new Intent(getActivity(), PaymentCodeActivity.class); //修改密码
                bundle = new Bundle();
                if (!ChatManager.Instance().isHaveMoneyCode()) {
                    Toast.makeText(getActivity(), "请先设置支付密码", Toast.LENGTH_SHORT).show();
                    bundle.putInt("type", 5);
                } else {
                    bundle.putInt("type", 1);
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_forget_pay_pwd: // 忘记密码
                if (!ChatManager.Instance().isHaveMoneyCode()) {
                    Toast.makeText(getActivity(), "请先设置支付密码", Toast.LENGTH_SHORT).show();
                    intent = new Intent(getActivity(), PaymentCodeActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("type", 5);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                } else {
                    intent = new Intent(getActivity(), ForgetPaymentCodeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_verify_reality_name: // 实名认证
                intent = new Intent(getActivity(), RealIdCardVerifyActivity.class);
                startActivityForResult(intent, REAL_IDCAR_SUCCEED);
                break;
            // Both the text and the row open the same details screen.
            case R.id.tv_change_details:  //调转至零钱明细
            case R.id.rl_change_detail:
                intent = new Intent(getActivity(), RPChangeDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_my_red_packet_records: // 调整至领取红包记录
                intent = new Intent(getActivity(), RPRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestSuccess(StatusResult snedSuccess) {
        // Only status 66 goes on to save the setting. Any other status flips the switch back from
        // the state the user picked.
        if (snedSuccess.getCode() == 66) {
            setJumpPasswordPresenter.SetJumpPassword(true);
        } else {
            sb_open_jump_password.setChecked(!isChecked);
        }
    }

    @Override
    public void onRequestFailure(int errorCode, String errMsg) {
        if (errorCode == 401) {
            ChatManager.Instance().disconnect(true);
            Intent intent = new Intent(getActivity(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        } else {
            // Failures other than 401 put the switch back to the stored value.
            sb_open_jump_password.setChecked(prefs.getBoolean("jumpPassword", false));
        }
    }

    @Override
    public RechargePresenter initPresenter() {
        return new RechargePresenter();
    }


    /**
     * Package-private; the binder calls it from the same package.
     */
    @OnClick(R.id.tv_frequently_asked_questions)
    void questions() {
        Intent intent = new Intent(getActivity(), WebReChargeActivity.class);
        intent.putExtra("dataStr", "http://questions.example:8080/#/questionList");
        intent.putExtra("flag", "RpChangeFragment");
        intent.putExtra("title", "常见问题");
        startActivity(intent);
    }

    @Override
    public void SetJumpPasswordSuccess(StatusResult snedSuccess) {
        // The preference is written only after the server confirms. It stores isChecked as it was
        // set when the switch was toggled.
        prefs.edit().putBoolean("jumpPassword", isChecked).apply();
    }

    @Override
    public void SetJumpPasswordFailure(int errorCode, String errMsg) {
        // For codes other than 401 the preference stays unchanged.
        if (errorCode == 401) {
            ChatManager.Instance().disconnect(true);
            Intent intent = new Intent(getActivity(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }
}
