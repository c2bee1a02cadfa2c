/*
 * Shows a money transfer in one of two modes, chosen by is_create_transfer. In create mode it
 * hosts the transfer form. showTransSuccessView then sends the created transfer into the
 * receiver's single chat and replaces the form with a waiting status. In status mode it asks the
 * presenter for the transfer's status, and onTransferStatus draws it. Receipt and refund use the
 * same presenter, and both success callbacks fetch the status again.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.brimetec.chat.redpacketui.model.LotteryStatusResult;
import cn.brimetec.chat.redpacketui.presenter.TransAccountPresenter;
import cn.brimetec.chat.redpacketui.presenter.view.TransAccountView;
import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.ui.fragment.TransAccountFragment;
import cn.brimetec.chat.redpacketui.ui.fragment.TransExpiredFragment;
import cn.brimetec.chat.redpacketui.utils.MoneyUtil;
import cn.brimetec.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;

/**
 * A transfer. With "is_create_transfer" it hosts TransAccountFragment for the receiver in "trans_red_packet_info" and
 * sends the created transfer into the single chat; else it shows the status of "lottery_id", and lets the receiver of
 * the message "message_id" take the money or send it back.
 */
public class RPTransAccountActivity extends RPBaseActivity implements TransAccountView {
    private final TransAccountPresenter presenter = new TransAccountPresenter();
    private boolean isCreateTransfer;
    private RedPacketMessageContent redPacketInfo;
    private String lotteryId;
    private Message message;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_activity_trans_account;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        isCreateTransfer = extras.getBoolean("is_create_transfer");
        redPacketInfo = extras.getParcelable(TransAccountFragment.ARGS_TRANS_RED_PACKET_INFO);
        lotteryId = extras.getString("lottery_id");
        // getLong gives 0 when the message_id extra is missing; onTransferStatus checks message
        // for null before reading its sender.
        message = ChatManager.Instance().getMessage(extras.getLong("message_id"));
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
        presenter.attachView(this);
        RPTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(v -> finish());
        // Receipt needs the message's server uid as well as the lottery id; refund needs only the
        // lottery id.
        findViewById(R.id.btn_receipt).setOnClickListener(v -> presenter.receipt(this, message.messageUid, lotteryId));
        findViewById(R.id.btn_refund).setOnClickListener(v -> presenter.transferExpired(this, lotteryId));
        if (isCreateTransfer) {
            // On recreation the fragment manager restores the form fragment itself, so it is added
            // only on a fresh start; adding it again would stack a second form in fl_container.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fl_container, TransAccountFragment.newInstance(redPacketInfo)).commit();
            }
        } else {
            // Status mode shows nothing until the presenter answers through onTransferStatus.
            presenter.transferStatus(message, this, lotteryId);
        }
    }

    /** The transfer is made: it goes into the single chat, and the form gives way to its status. */
    public void showTransSuccessView(String userName, RedPacketMessageContent content) {
        ChatManager.Instance().sendMessage(new Conversation(Conversation.ConversationType.Single, content.receiver.userId), content);
        findViewById(R.id.fl_container).setVisibility(View.GONE);
        // For a userName of "A" the status reads "等待A收款"; both buttons stay hidden, since the
        // current user made this transfer.
        showStatus(String.format("等待%s收款", userName), content.money, false);
    }

    /**
     * Status "1" shows waiting, "3" shows received and "4" swaps in the expired fragment; any
     * other status leaves the screen as it is.
     */
    public void onTransferStatus(LotteryStatusResult result) {
        switch (result.getStatus()) {
            case "1":
                // Receipt and refund buttons appear only when the message is known and its sender
                // is not the signed-in user, that is, for the receiver.
                showStatus("待收款", result.getMoney(), message != null
                        && !((RedPacketMessageContent) message.content).sender.userId.equals(ChatManager.Instance().getUserId()));
                break;
            case "3":
                showStatus("已收款", result.getMoney(), false);
                break;
            case "4":
                findViewById(R.id.ll_trans_status).setVisibility(View.GONE);
                // commitAllowingStateLoss lets the swap go through even when the status arrives
                // after the activity has saved its state, where commit would throw.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,
                        TransExpiredFragment.newInstance(true, result.getMoney(), result.getCreateDate(), result.getUpdateDate())).commitAllowingStateLoss();
                break;
        }
    }

    /**
     * The amount is shown with two decimals, e.g. "5" gives "￥5.00"; canAnswer shows or hides both
     * action buttons together.
     */
    private void showStatus(String status, String money, boolean canAnswer) {
        findViewById(R.id.ll_trans_status).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_trans_status)).setText(status);
        ((TextView) findViewById(R.id.tv_trans_money)).setText("￥" + MoneyUtil.stringNumberFormat(money));
        findViewById(R.id.btn_receipt).setVisibility(canAnswer ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_refund).setVisibility(canAnswer ? View.VISIBLE : View.GONE);
    }

    /**
     * After a refund or a receipt the status is fetched again, so the panel follows the server's
     * new state.
     */
    @Override
    public void onTransRefundSuccess() {
        presenter.transferStatus(message, this, lotteryId);
    }

    @Override
    public void onReceiptSuccess() {
        presenter.transferStatus(message, this, lotteryId);
    }

    @Override
    public void onTransSuccess() {
    }

    @Override
    public void onTransFailed(int code, String msg) {
    }
}
