/*
 * Drives a random red packet through a chain of SDK callbacks, each step starting the next. Send
 * stores the amount, greeting and type, then asks for the RP token. onTokenSuccess asks for a
 * packet id, onGenerateIdSuccess keeps it and asks for the pay order, and onOrderInfoSuccess keeps
 * the trade number and swaps send for the paid button. Paid verifies the payment, and a verified
 * payment sends the packet. Each error callback only shows its message, so the chain stops at that
 * step.
 */
package cn.brimetec.chat.redpacketui.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bole.tuoliaoim.R;
import com.ralnebex.redpacketsdk.RPTokenCallback;
import com.ralnebex.redpacketsdk.RedPacket;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.ralnebex.redpacketsdk.presenter.SendPacketPresenter;

/**
 * The random red packet of a single chat: amount and greeting, then the RP token, a packet id, the Alipay order, the
 * payment check and the send; the host's send callback then gets the packet.
 */
public class RandomPacketDialogFragment extends DialogFragment implements SendPacketPresenter.SendPacketView, RPTokenCallback {
    private final SendPacketPresenter presenter = new SendPacketPresenter();
    /**
     * Taken from the arguments, then filled step by step. Send adds the amount, greeting and type,
     * and the callbacks add the id and trade number. sendPacket gets the whole object.
     */
    private RedPacketInfo redPacketInfo;
    private View btnSend;
    private View btnPayDone;

    public static RandomPacketDialogFragment newInstance(RedPacketInfo redPacketInfo) {
        RandomPacketDialogFragment fragment = new RandomPacketDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("red_packet_info", redPacketInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading it from the arguments rather than a field lets a recreated dialog get the packet
        // back.
        redPacketInfo = getArguments().getParcelable("red_packet_info");
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rp_dialog_random_packet, container, false);
        EditText etMoney = view.findViewById(R.id.et_money);
        EditText etGreeting = view.findViewById(R.id.et_greeting);
        btnSend = view.findViewById(R.id.btn_send);
        btnPayDone = view.findViewById(R.id.btn_pay_done);
        btnSend.setOnClickListener(v -> {
            String amount = etMoney.getText().toString().trim();
            // An empty amount stops the chain before any request; the amount is not checked
            // further here.
            if (TextUtils.isEmpty(amount)) {
                return;
            }
            redPacketInfo.redPacketAmount = amount;
            redPacketInfo.redPacketGreeting = etGreeting.getText().toString();
            redPacketInfo.redPacketType = "const";
            RedPacket.getInstance().initRPToken(redPacketInfo.senderId, this);
        });
        // Paid only becomes visible in onOrderInfoSuccess, which comes after the id step, so
        // redPacketId is already set by then.
        btnPayDone.setOnClickListener(v -> presenter.verifyAliPay(redPacketInfo.redPacketId));
        return view;
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    private void toast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTokenSuccess() {
        presenter.generateId();
    }

    @Override
    public void onSettingSuccess() {
    }

    @Override
    public void onError(String code, String message) {
        toast(message);
    }

    @Override
    public void onGenerateIdSuccess(String redPacketId) {
        redPacketInfo.redPacketId = redPacketId;
        presenter.requestAppPay(redPacketInfo.redPacketAmount);
    }

    @Override
    public void onGenerateIdError(String errorCode, String errorMessage) {
        toast(errorMessage);
    }

    @Override
    public void onOrderInfoSuccess(String orderId, String orderInfo) {
        // the order waits at Alipay; the user pays there, then taps "paid"
        redPacketInfo.tradeNo = orderId;
        // Hiding send keeps a second order from being started for the same packet.
        btnSend.setVisibility(View.GONE);
        btnPayDone.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOrderInfoError(String errorCode, String errorMessage) {
        toast(errorMessage);
    }

    @Override
    public void onVerifyAliPaySuccess(int result) {
        presenter.sendPacket(redPacketInfo);
    }

    @Override
    public void onVerifyAliPayError(String errorCode, String errorMessage) {
        toast(errorMessage);
    }

    @Override
    public void onSendPacketSuccess(String result) {
        // The packet, now holding its id and trade number, goes to the SDK's send callback before
        // the dialog closes.
        RedPacket.getInstance().getRPSendPacketCallback().onSendPacketSuccess(redPacketInfo);
        dismiss();
    }

    @Override
    public void onSendPacketError(String errorCode, String errorMessage) {
        toast(errorMessage);
    }

    @Override
    public void onAuthInfoSuccess(String result) {
    }

    @Override
    public void onAuthInfoError(String errorCode, String errorMessage) {
    }

    @Override
    public void onUploadAuthSuccess() {
    }

    @Override
    public void onUploadAuthError(String errorCode, String errorMessage) {
    }

    @Override
    public void onStatusSuccess(RedPacketInfo result) {
    }

    @Override
    public void onStatusError(String errorCode, String errorMessage) {
    }
}
