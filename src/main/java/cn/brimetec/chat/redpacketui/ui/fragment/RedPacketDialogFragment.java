/*
 * Shows an unopened red packet and opens it through FakeLotteryPresenter. The arguments keep the
 * message id and the lottery detail. onCreateView loads the message again by id and fills in the
 * avatar, nickname and greeting. Open sends the message, its red-packet id and its conversation
 * type. On success a sound plays, the amount shows as a toast and the dialog closes; a 401 signs
 * the user out.
 */
package cn.brimetec.chat.redpacketui.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.brimetec.chat.redpacketui.model.LotteryDetailResult;
import cn.brimetec.chat.redpacketui.presenter.FakeLotteryPresenter;
import cn.brimetec.chat.redpacketui.presenter.view.FakeLotteryView;
import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.utils.GlideUtils;
import cn.brimetec.chat.redpacketui.utils.RPRedPacketUtil;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;

/** An unopened red packet of the app server: the sender, the greeting and "open", which takes my share. */
public class RedPacketDialogFragment extends DialogFragment implements FakeLotteryView {
    private final FakeLotteryPresenter presenter = new FakeLotteryPresenter();
    /**
     * Only the message id is stored in the arguments, so the message is looked up through
     * ChatManager each time the view is made.
     */
    private Message message;
    private LotteryDetailResult lotteryDetailResult;
    private View btnOpen;

    public static RedPacketDialogFragment newInstance(Message message, LotteryDetailResult lotteryDetailResult) {
        RedPacketDialogFragment fragment = new RedPacketDialogFragment();
        fragment.setArguments(message, lotteryDetailResult);
        return fragment;
    }

    /** The packet that the dialog shows the next time it is added (kept in the arguments, so a recreated dialog has it too). */
    public void setArguments(Message message, LotteryDetailResult lotteryDetailResult) {
        Bundle args = new Bundle();
        args.putLong("message_id", message.messageId);
        args.putSerializable("lottery_detail", lotteryDetailResult);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rp_dialog_red_packet, container, false);
        presenter.attachView(this);
        message = ChatManager.Instance().getMessage(getArguments().getLong("message_id"));
        lotteryDetailResult = (LotteryDetailResult) getArguments().getSerializable("lottery_detail");
        LotteryDetailResult.Lottery lottery = lotteryDetailResult.getLottery();
        // The portrait drawable shows while the avatar loads and stays if the load fails.
        GlideUtils.loadRoundAvatar(getContext(), R.mipmap.ic_portrait, lottery.getHeadImg(), view.findViewById(R.id.iv_avatar));
        ((TextView) view.findViewById(R.id.tv_money_sender)).setText(lottery.getNickName());
        ((TextView) view.findViewById(R.id.tv_greeting)).setText(lottery.getDescription());
        btnOpen = view.findViewById(R.id.btn_open);
        // The content is cast to RedPacketMessageContent, so the message must carry a red packet.
        // The conversation type is sent as its enum ordinal, so reordering ConversationType would
        // change the number sent.
        btnOpen.setOnClickListener(v -> presenter.fakeLottery(message, ((RedPacketMessageContent) message.content).redpacketID,
                message.conversation.type.ordinal()));
        return view;
    }

    @Override
    public void onFakeLotterySuccess(String amount) {
        RPRedPacketUtil.getInstance().playSound(getContext());
        // An amount of "1.5" toasts "1.5元"; the text is shown as received, without MoneyUtil
        // formatting.
        showToastMsg(amount + "元");
        dismiss();
    }

    @Override
    public void onRequestFailure(int code, String msg) {
        if (code == 401) {
            RPBaseActivity.signOut(getActivity());
        }
    }

    @Override
    public void showLoading() {
        // While loading shows, open is disabled, so it cannot be tapped again until hideLoading.
        btnOpen.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        btnOpen.setEnabled(true);
    }

    @Override
    public boolean isActivityFinish() {
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void showToastMsg(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
