/*
 * Supplies rows for an AdapterView that lists bank cards. Each row shows the bank name, the last
 * four digits of the card number when enabled, and a pull-down arrow on the first row only. Cards
 * arrive through addAll, and getView reuses inflated rows through a holder kept in the view's tag.
 */
package cn.brimetec.chat.redpacketui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.redpacketui.model.BankCardInfo;

import com.bole.tuoliaoim.R;

import java.util.ArrayList;
import java.util.List;

public class RPWithDrawMoneyAdapter extends BaseAdapter {
    /**
     * The list is public and mutable. Changes made to it directly show only after
     * notifyDataSetChanged is called.
     */
    public List<BankCardInfo.BodyBean> mList = new ArrayList<BankCardInfo.BodyBean>();
    /**
     * Fixed by the constructor. When false, every row hides the card number view.
     */
    public boolean isshownumber = true;
    private Context mContext;
    private LayoutInflater li;


    public RPWithDrawMoneyAdapter(Context mContext, boolean isshownumber) {
        this.mContext = mContext;
        this.isshownumber = isshownumber;
        li = LayoutInflater.from(mContext);
    }

    /**
     * 数据
     */
    public void addAll(BankCardInfo listBean) {
        // Appends to the current cards rather than replacing them.
        mList.addAll(listBean.getBody());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.rp_withdrawmoney_item, null);
            // The ViewHolder constructor stores itself in the view's tag, so the getTag call below
            // finds it on both fresh and reused views.
            new ViewHolder(convertView);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.tv_bank_name.setText(mList.get(position).getBankName());
        if (isshownumber) {
            viewHolder.tv_card_number.setVisibility(View.VISIBLE);
            // Keeps the last four characters of the account, so "12345678" shows as （尾号5678). An
            // account shorter than four characters makes substring throw
            // StringIndexOutOfBoundsException.
            String number = mList.get(position).getAccount().substring(mList.get(position).getAccount().length() - 4, mList.get(position).getAccount().length());
            viewHolder.tv_card_number.setText("（尾号" + number + ")");
        } else {
            viewHolder.tv_card_number.setVisibility(View.GONE);
        }
        // Each row sets the arrow's visibility explicitly, so a reused view taken from position 0
        // does not keep its arrow at a later position.
        if (position > 0) {
            viewHolder.iv_pull_down.setVisibility(View.GONE);
        } else {
            viewHolder.iv_pull_down.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_bank_name;
        TextView tv_card_number;
        ImageView iv_pull_down;


        public ViewHolder(View view) {
            tv_bank_name = view.findViewById(R.id.tv_bank_name);
            tv_card_number = view.findViewById(R.id.tv_card_number);
            iv_pull_down = view.findViewById(R.id.iv_pull_down);
            view.setTag(this);
        }

    }
}
