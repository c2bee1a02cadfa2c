/*
 * Shows a transfer that was sent back: its amount, transfer time and refund time, and a line
 * picked by whether it was refunded or expired. newInstance stores the four values as arguments.
 * onCreateView inflates the layout and binds the views, and onViewCreated reads the arguments and
 * formats them into the text views. The views are unbound again in onDestroyView.
 */
package cn.brimetec.chat.redpacketui.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.brimetec.chat.redpacketui.utils.MoneyUtil;

import com.bole.tuoliaoim.R;

public class TransExpiredFragment extends Fragment {

    private static final String EXTRA_RP_REFUND = "rp_refund";
    private static final String EXTRA_RP_AMOUNT = "rp_amount";
    private static final String EXTRA_RP_TRANS_TIME = "rp_trans_time";
    private static final String EXTRA_RP_RECEIPT_TIME = "rp_receipt_time";
    @Bind(R.id.tv_trans_amount)
    TextView mTvTransAmount;
    @Bind(R.id.tv_trans_time)
    TextView mTvTransTime;
    @Bind(R.id.tv_receipt_time)
    TextView mTvReceiptTime;
    @Bind(R.id.tv_refund_info)
    TextView mTvRefundInfo;

    private boolean isRefund = false;
    private String mAmount = "";
    private String mTransTime = "";
    private String mReceiptTime = "";


    public static TransExpiredFragment newInstance(boolean isRefund, String amount, String transTime, String receiptTime) {
        TransExpiredFragment fragment = new TransExpiredFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_RP_REFUND, isRefund);
        args.putString(EXTRA_RP_AMOUNT, amount);
        args.putString(EXTRA_RP_TRANS_TIME, transTime);
        args.putString(EXTRA_RP_RECEIPT_TIME, receiptTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trans_expired, container, false);
        // Binding must happen here, before onViewCreated writes to the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references here means a recreated view binds fresh ones.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing or null key falls back to false or an empty string, so the formats still fill
        // in, just with blank values.
        if (getArguments() != null) {
            isRefund = getArguments().getBoolean(EXTRA_RP_REFUND, false);
            mAmount = getArguments().getString(EXTRA_RP_AMOUNT, "");
            mTransTime = getArguments().getString(EXTRA_RP_TRANS_TIME, "");
            mReceiptTime = getArguments().getString(EXTRA_RP_RECEIPT_TIME, "");
        }

        // isRefund true selects refund_done; otherwise expired_refund_done is shown.
        String refundInfo = getString(isRefund?R.string.refund_done: R.string.expired_refund_done);
        mTvRefundInfo.setText(refundInfo);
        // Only the amount passes through MoneyUtil.stringNumberFormat before going into the
        // format_money pattern; both times are inserted as they were given.
        mTvTransAmount.setText(String.format(getString(R.string.format_money), MoneyUtil.stringNumberFormat(mAmount)));
        mTvTransTime.setText(String.format(getString(R.string.transfer_time), mTransTime));
        mTvReceiptTime.setText(String.format(getString(R.string.refund_time), mReceiptTime));
    }
}
