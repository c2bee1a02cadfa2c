/*
 * Builds a received red packet record list from three row kinds held in one list: a header that
 * sums up totals, record rows, and a loading footer. Each entry's getItemType decides its kind.
 * addAll stores the summary figures and appends records, addHeader inserts the header entry at
 * position 0 with the user's name and avatar, and addFooter and removeFooter append and drop the
 * footer. onCreateViewHolder picks a layout per kind, and onBindViewHolder fills header and record
 * rows but leaves footers as inflated. Tapping a record opens RPDetailActivity for its lottery id.
 */
package cn.brimetec.chat.redpacketui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.redpacketui.model.MyBonusInfo;
import cn.brimetec.chat.redpacketui.ui.activity.RPDetailActivity;
import cn.brimetec.chat.redpacketui.utils.DateUtils;
import cn.brimetec.chat.redpacketui.utils.GlideUtils;
import cn.brimetec.chat.redpacketui.utils.MoneyUtil;

import com.bole.tuoliaoim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录界面列表
 */
public class ReceivedRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values must match what BodyBean.getItemType returns, because the adapter takes each
     * row's kind straight from its entry.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;
    private Context mContext;
    private List<MyBonusInfo.BodyBean> mList = new ArrayList<>();
    private String mCurrentAvatarUrl;
    private String mCurrentUserName;

    /**
     * Summary figures come from the most recent addAll. Each call overwrites them, while the
     * records themselves are appended.
     */
    private String mCountMoney = "";
    private int mNumber;
    private int mLuckNumber;

    public ReceivedRecordAdapter(Context context) {
        mContext = context;
    }

    /**
     * listBean must not be null. Its number, total money and luck count replace the earlier values
     * before the records are added.
     */
    public void addAll(MyBonusInfo listBean) {
        mNumber = listBean.getNumber();
        mCountMoney = listBean.getCountMoney();
        mLuckNumber = listBean.getLuckNumber();
        mList.addAll(listBean.getBody());
        notifyDataSetChanged();
    }

    /**
     * The header is an ordinary list entry at index 0, drawn as a header only if its getItemType
     * returns TYPE_HEADER. An empty or null name shows as "[unknown]", and each call inserts
     * another entry at the top.
     */
    public void addHeader(MyBonusInfo.BodyBean header, String avatarUrl, String userName) {
        mCurrentAvatarUrl = avatarUrl;
        if (TextUtils.isEmpty(userName)) {
            mCurrentUserName = "[unknown]";
        } else {
            mCurrentUserName = userName;
        }
        mList.add(0, header);
        notifyItemInserted(0);
    }

    public void addFooter(MyBonusInfo.BodyBean footer) {
        mList.add(footer);
        // After the add, the footer sits at index size - 1, which is the position reported as
        // inserted.
        notifyItemInserted(mList.size() - 1);
    }

    /**
     * Removes whatever entry is at position. The caller must pass the footer's index, normally the
     * last one.
     */
    public void removeFooter(int position) {
        mList.remove(position);
        notifyItemRemoved(position);

    }


    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows match no bind branch, so they keep their inflated content.
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_HEADER) {
            setHeaderViews((HeaderViewHolder) holder, position);
        } else if (itemViewType == TYPE_ITEM) {
            setItemViews((ItemViewHolder) holder, position);
        } else if (itemViewType == TYPE_FOOTER) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType other than the three constants leaves this null, and null is what gets
        // returned.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_HEADER) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rp_received_record_list_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rp_received_record_list_item, parent, false);
            viewHolder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rp_record_list_footer, parent, false);
            viewHolder = new FooterViewHolder(view);
        }
        return viewHolder;
    }

    private void setHeaderViews(HeaderViewHolder holder, int position) {
        holder.tvUserName.setText(mCurrentUserName);
        // The text colours are set on every bind, so a reused header always shows them in grey.
        holder.tvTotalCount.setTextColor(ContextCompat.getColor(mContext, R.color.rp_text_grey));
        holder.tvBestCount.setTextColor(ContextCompat.getColor(mContext, R.color.rp_text_grey));
        // The total is shown as ￥ followed by the MoneyUtil formatting of mCountMoney, which
        // starts as an empty string before the first addAll.
        holder.tvTotalMoney.setText(String.format("￥%s", MoneyUtil.stringNumberFormat(mCountMoney)));
        holder.tvTotalCount.setText(String.valueOf(mNumber));
        holder.tvBestCount.setText(String.valueOf(mLuckNumber));

        // With no avatar URL, no image is loaded and the view keeps what its layout or an earlier
        // bind put there.
        if (!TextUtils.isEmpty(mCurrentAvatarUrl)) {
            GlideUtils.loadRoundAvatar(mContext, R.mipmap.ic_portrait, mCurrentAvatarUrl, holder.ivAvatar);
        }
        // A size of 1 means the list holds only the header, so the no-red-packet hint appears.
        // With a header and one footer the size is 2, so the hint hides even if there are no
        // records.
        if (mList.size() == 1) {
            holder.tvNoRedPacket.setVisibility(View.VISIBLE);
        } else {
            holder.tvNoRedPacket.setVisibility(View.GONE);
        }
    }

    private void setItemViews(ItemViewHolder holder, int position) {
        final MyBonusInfo.BodyBean bonusInfo = mList.get(position);
        holder.tvDate.setText(DateUtils.getDateFormat(bonusInfo.getCreateTime()));
        holder.tvMoney.setText(String.format("%s元", bonusInfo.getMoney()));
        // Type 2003 gets the lucky label and the random icon. Every other type gets the normal
        // label, and the icon is hidden so a reused row does not keep it.
        if (Integer.valueOf(bonusInfo.getType()) == 2003) {
            holder.tvRpType.setText(R.string.rp_type_lucky);
            holder.ivRandomIcon.setVisibility(View.VISIBLE);
            holder.ivRandomIcon.setImageResource(R.drawable.rp_random_icon);
        } else {
            holder.tvRpType.setText(R.string.rp_type_normal);
            holder.ivRandomIcon.setVisibility(View.GONE);
        }

        // Unlike RPChangeDetailAdapter, this opens the detail screen without first checking that
        // the lottery id is present.
        holder.rl_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RPDetailActivity.class);
                intent.putExtra("lottery_id", bonusInfo.getLotteryId());
                intent.putExtra("hide_record", true);
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * Looks up the header's views once per inflated header. setHeaderViews fills the name, avatar,
     * totals and no-record hint.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName;
        ImageView ivAvatar;
        TextView tvTotalCount;
        TextView tvTotalMoney;
        TextView tvAliAccountHint;
        TextView tvAliAccount;
        ImageView ivUnbindAli;
        TextView tvBestCount;
        TextView tvNoRedPacket;
        Button btnBindAli;
        LinearLayout llBindAli;
        LinearLayout llShowAli;


        HeaderViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            tvUserName = itemView.findViewById(R.id.tv_username);
            tvTotalCount = itemView.findViewById(R.id.tv_received_count);
            tvTotalMoney = itemView.findViewById(R.id.tv_received_money_amount);
            tvAliAccountHint = itemView.findViewById(R.id.tv_ali_account_hint);
            tvAliAccount = itemView.findViewById(R.id.tv_ali_account_name);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivUnbindAli = itemView.findViewById(R.id.iv_unbind_ali_account);
            tvBestCount = itemView.findViewById(R.id.tv_best_count);
            tvNoRedPacket = itemView.findViewById(R.id.tv_record_no_rp);
            llBindAli = itemView.findViewById(R.id.ll_bind_ali);
            btnBindAli = itemView.findViewById(R.id.btn_bind_ali_account);
            llShowAli = itemView.findViewById(R.id.ll_show_ali);
        }
    }

    /**
     * Looks up a record row's views once, so setItemViews can refill them for whichever entry the
     * row shows.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvRpType;
        TextView tvMoney;
        TextView tvDate;
        ImageView ivRandomIcon;
        View vLine;
        View vLineNoHead;

        RelativeLayout rl_item_layout;


        ItemViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            tvRpType = itemView.findViewById(R.id.tv_rp_type);
            tvMoney = itemView.findViewById(R.id.tv_item_money_amount);
            tvDate = itemView.findViewById(R.id.tv_time);
            ivRandomIcon = itemView.findViewById(R.id.iv_random_icon);
            vLine = itemView.findViewById(R.id.view_line);
            vLineNoHead = itemView.findViewById(R.id.view_line_no_head);
            rl_item_layout = itemView.findViewById(R.id.rl_item_layout);

        }
    }

    /**
     * Holds the loading message view of the footer layout. Binding leaves its text as inflated.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tvLoadingMsg;

        FooterViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            tvLoadingMsg = itemView.findViewById(R.id.tv_loading_msg);
        }
    }

}
