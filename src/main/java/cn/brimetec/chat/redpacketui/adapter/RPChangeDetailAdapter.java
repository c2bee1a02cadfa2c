/*
 * Shows a RecyclerView list of balance-change entries. Each entry's amount is coloured and signed
 * by its value, its type code is mapped to a Chinese label, and tapping an entry opens either the
 * red packet detail screen or the transfer detail screen, chosen by that code. Entries arrive only
 * through addAll, which appends to the backing list and redraws everything. onCreateViewHolder
 * inflates the single row layout, and onBindViewHolder hands each position to setItemViews.
 */
package cn.brimetec.chat.redpacketui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.redpacketui.model.ChangeDetailInfo;
import cn.brimetec.chat.redpacketui.ui.activity.RPDetailActivity;
import cn.brimetec.chat.redpacketui.ui.activity.RPTransAccountActivity;

import com.bole.tuoliaoim.R;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RPChangeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * This list only grows: addAll appends, and no method here removes entries, so each call adds
     * rows after the existing ones.
     */
    private List<ChangeDetailInfo.BodyBean> mList = new ArrayList<>();

    public RPChangeDetailAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends the body entries of one response and redraws the whole list with
     * notifyDataSetChanged. listBean must not be null, or the call throws NullPointerException.
     */
    public void addAll(ChangeDetailInfo listBean) {
        mList.addAll(listBean.getBody());
        notifyDataSetChanged();
    }

    private void setItemViews(ChangeDetailViewHolder holder, int position) {
        ChangeDetailInfo.BodyBean bodyBean = mList.get(position);
        // Only amounts above zero get green text and an explicit plus sign. Zero and negative
        // values are concatenated as they are, so a negative value shows its own minus sign and
        // zero shows with no sign.
        if (bodyBean.getMoney() > 0) {
            holder.tv_money.setTextColor(Color.parseColor("#66B44E"));
            holder.tv_money.setText("+" + bodyBean.getMoney());
        } else {
            holder.tv_money.setTextColor(Color.parseColor("#181818"));
            holder.tv_money.setText("" + bodyBean.getMoney());
        }
        // Concatenating with an empty string turns the time value into display text, whatever type
        // getTime returns.
        holder.tv_time.setText(bodyBean.getTime() + "");
        // The type code is compared as a String. A code not listed falls to the default label with
        // the raw code appended, so "42" shows as 未知类型42, and a null code throws
        // NullPointerException, as any String switch does.
        switch (bodyBean.getType()) {
            case "1":
                holder.tv_type.setText("拆红包");
                break;
            case "2":
                holder.tv_type.setText("发红包");
                break;
            case "3":
                holder.tv_type.setText("转账");
                break;
            case "4":
                holder.tv_type.setText("退款");
                break;
            case "5":
                holder.tv_type.setText("收款");
                break;
            case "6":
                holder.tv_type.setText("充值");
                break;
            case "7":
                holder.tv_type.setText("提现");
                break;
            case "8":
                holder.tv_type.setText("红包过期退回");
                break;
            case "9":
                holder.tv_type.setText("转账过期退回");
                break;
            case "1001":
                holder.tv_type.setText("商城消费");
                break;
            case "1002":
                holder.tv_type.setText("商城消费退款");
                break;
            case "2005":
                holder.tv_type.setText("发送世界朋友圈");
                break;
            default:
                holder.tv_type.setText("未知类型" + bodyBean.getType());
                break;
        }
        // A new listener is set on every bind and replaces the old one, so a recycled row opens
        // the entry it currently shows, captured here as bodyBean.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes 1, 2 and 8 open the red packet detail screen, and codes 3, 4, 5 and 9 open
                // the transfer detail screen. Any other code, such as recharge or withdrawal, does
                // nothing on tap.
                switch (bodyBean.getType()) {
                    case "1":  //拆红包
                    case "2": //发红包
                    case "8": //红包过期退回
                        // Both detail screens are opened by lottery id, so an entry without one
                        // gets a toast and stops here.
                        if (StringUtils.isEmpty(bodyBean.getLotteryId())) {
                            Toast.makeText(mContext, "该红包暂时不支持查看", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(mContext, RPDetailActivity.class);
                        intent.putExtra("lottery_id", bodyBean.getLotteryId());
                        // This lottery_id and hide_record pair is the same extra pair that
                        // ReceivedRecordAdapter sends to RPDetailActivity.
                        intent.putExtra("hide_record", true);
                        mContext.startActivity(intent);
                        break;
                    case "9": //转账过期退回
                    case "3": //转账
                    case "4": //退款
                    case "5": //收款
                        if (StringUtils.isEmpty(bodyBean.getLotteryId())) {
                            Toast.makeText(mContext, "该转账暂时不支持查看", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent1 = new Intent(mContext, RPTransAccountActivity.class);
                        intent1.putExtra("lottery_id", bodyBean.getLotteryId());
                        intent1.putExtra("is_create_transfer", false);
                        mContext.startActivity(intent1);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mList is set when the adapter is created and never reassigned here, so this returns the
        // number of entries.
        return mList != null ? mList.size() : 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ChangeDetailViewHolder.
        setItemViews((ChangeDetailViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row RecyclerView layout
        // params but leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rp_changedetail_item, parent, false);
        return new ChangeDetailViewHolder(view);
    }


    /**
     * Looks up the row's views once per inflated row, so rebinding reuses them without repeated
     * findViewById calls.
     */
    class ChangeDetailViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        TextView tv_money;
        TextView tv_type;
        LinearLayout ll_item;

        ChangeDetailViewHolder(View itemView) {
            super(itemView);
            initView(itemView);

        }

        private void initView(View itemView) {
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money = itemView.findViewById(R.id.tv_money);
            ll_item = itemView.findViewById(R.id.ll_item);
        }
    }


}
