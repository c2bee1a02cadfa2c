/*
 * Shows the details of one red packet: sender, greeting and the first claim record. newInstance
 * stores the packet id and a hide-record flag as arguments, and initViewsAndEvents reads them and
 * asks RedPacketDetailPresenter for the lottery detail. The reply comes back through
 * onPacketDetailSuccess, which keeps the lottery and the first body entry and then fills the views
 * in updateView. Failures come back through onRequestFailure, which on a 401 disconnects the chat
 * session and restarts at SplashActivity with a cleared task.
 */
package cn.brimetec.chat.redpacketui.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.brimetec.chat.app.main.SplashActivity;
import cn.brimetec.chat.redpacketui.model.LotteryDetailResult;
import cn.brimetec.chat.redpacketui.presenter.RedPacketDetailPresenter;
import cn.brimetec.chat.redpacketui.presenter.view.RedPacketDetailView;
import cn.brimetec.chat.redpacketui.ui.activity.RPRecordActivity;
import cn.brimetec.chat.redpacketui.ui.base.RPNewBaseFragment;
import cn.brimetec.chat.redpacketui.utils.DateUtils;
import cn.brimetec.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralnebex.redpacketsdk.utils.RPPreferenceManager;

public class SingleDetailFragment extends RPNewBaseFragment<RedPacketDetailView, RedPacketDetailPresenter> implements RedPacketDetailView {

    private static final String ARGS_RED_PACKET_ID = "red_packet_id";
    private static final String ARGS_HIDE_RECORD = "hide_record";

    @Bind(R.id.iv_detail_bg)
    ImageView ivDetailBg;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;

    @Bind(R.id.tv_money_sender)
    TextView tvMoneySender;
    @Bind(R.id.tv_greeting)
    TextView tvGreeting;

    @Bind(R.id.tv_money_amount)
    TextView tvMoneyAmount;
    @Bind(R.id.tv_money_use)
    TextView tvMoneyUse;

    @Bind(R.id.iv_item_avatar_icon)
    ImageView ivItemAvatarIcon;

    @Bind(R.id.tv_money_to_user)
    TextView tvMoneyToUser;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_item_money_amount)
    TextView tvItemMoneyAmount;
    @Bind(R.id.tv_check_records)
    TextView tvCheckRecords;

    @Bind(R.id.target_layout)
    LinearLayout targetLayout;

    /**
     * Stays at its default until initViewsAndEvents reads the arguments, and is then passed to
     * lotteryDetail.
     */
    private String mRedPacketId = "";

    /**
     * Both are set only in onPacketDetailSuccess; mBodyBean stays null when the response has no
     * body entries, and updateView then skips the claim row.
     */
    private LotteryDetailResult.Lottery mLottery;
    private LotteryDetailResult.BodyBean mBodyBean;

    public SingleDetailFragment() {
    }

    /**
     * The arguments live in a Bundle so they survive the framework recreating the fragment;
     * initViewsAndEvents reads them back.
     */
    public static SingleDetailFragment newInstance(String redPacketId, boolean hideRecord) {
        SingleDetailFragment instance = new SingleDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_RED_PACKET_ID, redPacketId);
        args.putBoolean(ARGS_HIDE_RECORD, hideRecord);
        instance.setArguments(args);
        return instance;
    }

    /**
     * mLottery must already be set, since its getters are called with no null check. The
     * background loads only when RPPreferenceManager holds a non-empty URL, and falls back to
     * rp_open_packet_bg if that load fails; otherwise the layout's own image stays.
     */
    private void updateView() {
        if (!TextUtils.isEmpty(RPPreferenceManager.getInstance().getBgUrl())) {
            Glide.with(mContext)
                    .load(RPPreferenceManager.getInstance().getBgUrl())
                    .apply(new RequestOptions().error(R.drawable.rp_open_packet_bg))
                    .into(ivDetailBg);
        }
        tvMoneySender.setText(mLottery.getNickName());
        tvGreeting.setText(mLottery.getDescription());
        if (!TextUtils.isEmpty(mLottery.getHeadImg())) {
            GlideUtils.loadRoundAvatar(mContext, R.mipmap.ic_portrait, mLottery.getHeadImg(), ivAvatar);
        }
        // The amount and usage lines are always hidden here, so the amount appears only in the
        // claim row below.
        tvMoneyAmount.setVisibility(View.GONE);
        tvMoneyUse.setVisibility(View.GONE);
        if (mBodyBean != null) {
            if (!TextUtils.isEmpty(mBodyBean.getHeadImg())) {
                GlideUtils.loadRoundAvatar(mContext, R.mipmap.ic_portrait, mBodyBean.getHeadImg(), ivItemAvatarIcon);
            }
            tvMoneyToUser.setText(mBodyBean.getNickName());
            tvTime.setText(DateUtils.getDateFormat(mBodyBean.getTime()));
            // Appends the yuan sign to the raw money string without rounding or formatting, e.g.
            // "8.88" becomes "8.88元".
            tvItemMoneyAmount.setText(String.format("%s元", mBodyBean.getMoney()));
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_fragment_single_packet_detail;
    }

    /**
     * Returns targetLayout as the view the base fragment asks for as its loading target.
     */
    @Override
    protected View getLoadingTargetView(View view) {
        return targetLayout;
    }

    @Override
    public RedPacketDetailPresenter initPresenter() {
        return new RedPacketDetailPresenter();
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        // With no arguments, the record link stays visible and the request goes out with the empty
        // default id.
        if (getArguments() != null) {
            mRedPacketId = getArguments().getString(ARGS_RED_PACKET_ID);
            if (getArguments().getBoolean(ARGS_HIDE_RECORD)) {
                tvCheckRecords.setVisibility(View.GONE);
            }
        }
        // The result arrives later through the RedPacketDetailView callbacks below, not as a
        // return value.
        mPresenter.lotteryDetail(mRedPacketId);
    }

    @Override
    public void onPacketDetailSuccess(LotteryDetailResult detailResult) {
        mLottery = detailResult.getLottery();
        // Only the first body entry is shown. A null or empty list leaves mBodyBean at its
        // previous value, which is null on the first load.
        if (detailResult.getBody() != null && !detailResult.getBody().isEmpty()) {
            mBodyBean = detailResult.getBody().get(0);
        }
        updateView();
    }

    @Override
    public void onRequestFailure(int errorCode, String errorMessage) {
        // Only 401 is handled; other codes leave the views unchanged and show no message.
        // Disconnecting and then starting SplashActivity with NEW_TASK and CLEAR_TASK removes
        // every activity in the task, so back navigation cannot return to this screen.
        if (errorCode == 401) {
            ChatManager.Instance().disconnect(true);
            Intent intent = new Intent(getActivity(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @OnClick(R.id.tv_check_records)
    public void onViewClicked() {
        // Opens the record list with no extras. The link that calls this is hidden when the
        // fragment was created with hideRecord true.
        startActivity(new Intent(getActivity(), RPRecordActivity.class));
    }
}
