/*
 * Lets the user transfer money to one chat user. onCreate takes the RedPacketMessageContent from
 * the arguments. initViewsAndEvents shows the receiver's avatar and name, and enables the confirm
 * button only while the amount parses as a number above zero. Confirming either sends the user to
 * set a payment password, or fills the message with the amount, the greeting and type 2008 and
 * opens PaymentCodeActivity for a result. onActivityResult passes a six-character code to
 * TransAccountPresenter.transferToUser, and the outcome returns through onTransSuccess or
 * onTransFailed.
 */
package cn.brimetec.chat.redpacketui.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import cn.brimetec.chat.app.main.SplashActivity;
import cn.brimetec.chat.redpacketui.presenter.TransAccountPresenter;
import cn.brimetec.chat.redpacketui.presenter.view.TransAccountView;
import cn.brimetec.chat.redpacketui.ui.activity.PaymentCodeActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPTransAccountActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RpRechargeActivity;
import cn.brimetec.chat.redpacketui.ui.base.RPNewBaseFragment;
import cn.brimetec.chat.redpacketui.utils.ClickUtil;
import cn.brimetec.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;

public class TransAccountFragment extends RPNewBaseFragment<TransAccountView, TransAccountPresenter> implements TransAccountView {

    public static final String ARGS_TRANS_RED_PACKET_INFO = "trans_red_packet_info";
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.tv_userName)
    TextView mTvUserName;
    @Bind(R.id.it_money_sing)
    TextView mItMoneySing;
    @Bind(R.id.et_money)
    EditText mEtMoney;
    @Bind(R.id.tv_add_explain)
    TextView mTvAddExplain;
    @Bind(R.id.btn_trans_confirm)
    Button mBtnTransConfirm;
    @Bind(R.id.target_layout)
    LinearLayout mTargetLayout;
    @Bind(R.id.et_explain)
    EditText mEtExplain;

    /**
     * Replaced in onCreate by the message given to newInstance; onViewClicked later fills in its
     * amount, greeting and type before the transfer.
     */
    private RedPacketMessageContent mRedPacketInfo = new RedPacketMessageContent();
    private String mMoneyAmount = "";
    /**
     * Receiver's user id, copied in initViewsAndEvents and passed to transferToUser.
     */
    private String mTarget = "";
    /**
     * Holds the code returned by PaymentCodeActivity; it is sent only when it has exactly six
     * characters.
     */
    private String paymentcode = "";

    public static TransAccountFragment newInstance(RedPacketMessageContent redPacketInfo) {
        TransAccountFragment instance = new TransAccountFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TRANS_RED_PACKET_INFO, redPacketInfo);
        instance.setArguments(args);
        return instance;
    }

    @OnClick(R.id.tv_add_explain)
    public void onAddExplain() {
        addExplain();
    }

    /**
     * ClickUtil.isFastClick drops a second tap that comes in quick succession, so repeated taps do
     * not refocus the field again and again.
     */
    private void addExplain() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        mEtExplain.requestFocus();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_trans_account;
    }

    @Override
    protected View getLoadingTargetView(View view) {
        return mTargetLayout;
    }

    @Override
    public TransAccountPresenter initPresenter() {
        return new TransAccountPresenter();
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        // Starts disabled because the amount field is empty; the watcher below is the only place
        // that enables it.
        mBtnTransConfirm.setEnabled(false);
        // bringToFront raises targetLayout above its siblings in drawing order within its parent.
        mTargetLayout.bringToFront();

        //显示收款人的头像和名称
        UserInfo userInfo = ChatManager.Instance().getUserInfo(mRedPacketInfo.receiver.userId, false);
        // Depends on the caller having set mRedPacketInfo.receiver in the message passed to
        // newInstance.
        GlideUtils.loadRoundAvatar(mContext, R.mipmap.ic_portrait, userInfo.portrait, mIvAvatar);
        mTarget = mRedPacketInfo.receiver.userId;

        mTvUserName.setText(userInfo.displayName);
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String money = editable.toString();
                if (TextUtils.isEmpty(money)) {
                    mBtnTransConfirm.setEnabled(false);
                } else {
                    try {
                        if (Double.valueOf(money) > 0) {
                            mBtnTransConfirm.setEnabled(true);
                        } else {
                            mBtnTransConfirm.setEnabled(false);
                        }
                    } catch (NumberFormatException e) {
                        mBtnTransConfirm.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 666 triggers the transfer, and the request code is not checked. A
        // password extra that is not exactly six characters is dropped silently; "12345", for
        // example, sends nothing.
        if (resultCode == 666) {
            paymentcode = data.getStringExtra("password");
            if (paymentcode.length() == 6) {
                mPresenter.transferToUser(mRedPacketInfo, paymentcode, mTarget);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the view is created, so mRedPacketInfo is already in place when
        // initViewsAndEvents reads its receiver.
        if (getArguments() != null) {
            mRedPacketInfo = getArguments().getParcelable(ARGS_TRANS_RED_PACKET_INFO);
        }
    }

    /*
    转账前检查是否已设置支付密码，再打开支付密码输入页面
     */
    @OnClick(R.id.btn_trans_confirm)
    public void onViewClicked() {
        getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        // Without a payment code, the user sees a prompt to set one and PaymentCodeActivity opens
        // with type 5. With a code, a fast second click is dropped and the screen opens with type
        // 8.
        boolean isHaveMoneyCode = ChatManager.Instance().isHaveMoneyCode();

        Intent passwordinput;
        Bundle bundle;
        if (!isHaveMoneyCode) {
            Toast.makeText(getActivity(), "请先设置支付密码", Toast.LENGTH_SHORT).show();
            passwordinput = new Intent(getActivity(), PaymentCodeActivity.class);
            bundle = new Bundle();
            bundle.putInt("type", 5);
        } else {
            if (ClickUtil.isFastClick()) {
                return;
            }
            // The amount is trimmed, but the greeting is taken exactly as typed. Both go into
            // mRedPacketInfo, which onActivityResult later sends.
            mMoneyAmount = mEtMoney.getText().toString().trim();
            mRedPacketInfo.greeting = mEtExplain.getText().toString();
            mRedPacketInfo.money = mMoneyAmount;
            // The packet type is fixed at 2008 before the password screen opens, so the sent
            // message always carries it.
            mRedPacketInfo.redpacketType = 2008;
            passwordinput = new Intent(getActivity(), PaymentCodeActivity.class);
            bundle = new Bundle();
            bundle.putInt("type", 8);
        }
        passwordinput.putExtras(bundle);
        // onActivityResult looks only at the result code, so request code 1 is not used to tell
        // results apart.
        startActivityForResult(passwordinput, 1);
    }

    @OnClick(R.id.et_explain)
    public void onExplain() {
        addExplain();
    }

    /**
     * Left empty: this screen takes no action on a refund or a receipt callback.
     */
    @Override
    public void onTransRefundSuccess() {

    }

    @Override
    public void onTransSuccess() {
        // The instanceof check means that under any other host activity, or with no activity
        // attached, a success shows nothing and nothing is thrown.
        if (getActivity() instanceof RPTransAccountActivity) {
            ((RPTransAccountActivity) getActivity()).showTransSuccessView(mTvUserName.getText().toString(), mRedPacketInfo);
        }
    }

    @Override
    public void onReceiptSuccess() {

    }

    @Override
    public void onTransFailed(int errorCode, String errorMessage) {
        // The server message is shown as a toast first, whatever the code.
        showToastMsg(errorMessage);
        // An insufficient balance is recognised by code 500 with a message containing the
        // insufficient_funds_trans string, and opens the recharge screen. A 401 disconnects and
        // restarts at SplashActivity with a cleared task.
        if (errorCode == 500 && errorMessage.contains(getString(R.string.insufficient_funds_trans))) {
            startActivity(new Intent(getActivity(), RpRechargeActivity.class));
        } else if (errorCode == 401) {
            ChatManager.Instance().disconnect(true);
            Intent intent = new Intent(getActivity(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }
}
