/*
 * Shows the ClearCecheBean list as rows with a name, a round avatar and a select icon. It holds no
 * selection logic of its own. A tap on the icon is reported through the callBack listener with the
 * desired new flag and the row position, and the owner must update the bean and call setDate so
 * the row is rebound.
 */
package cn.brimetec.chat.kit.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.redpacketui.utils.GlideUtils;

import com.bole.tuoliaoim.R;

import java.util.ArrayList;
import java.util.List;

public class ClearCecheAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setDate replaces this with the caller's own list, so the adapter and the activity share one
     * list object.
     */
    public List<ClearCecheBean> mList = new ArrayList<>();
    private Context mContext;
    private callBack mListener;
    public ClearCecheAdapter(Context context){
        this.mContext=context;
    }


    /**
     * The icon image and the click result both come from the flag read at bind time. A row
     * therefore keeps sending the same value until it is rebound.
     */
    private void setItemViews(ItemViewHolder holder, int position) {
        ClearCecheBean clearCecheBean = mList.get(position);
        holder.tv_name.setText(clearCecheBean.getConversationName());
        GlideUtils.loadRoundAvatar(mContext,
                R.mipmap.ic_portrait,clearCecheBean
                        .getConversationPortrait(),
                holder.iv_portrait);
        boolean isSelect=clearCecheBean.isSelect();
        if (isSelect){
            holder.iv_icon.setImageResource(R.mipmap.ic_select_delete);
        }else {
            holder.iv_icon.setImageResource(R.mipmap.ic_noselect_delete);
        }
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter does not change the bean here, and setcallBackListener must have
                // been called before any row can be tapped.
                mListener.selectClick(!isSelect,position);
            }

        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        setItemViews((ItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.clear_ceche_item, parent, false);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_portrait,iv_icon;

        ItemViewHolder(View view){
            super(view);
            initView(view);
        }

        private void initView(View view) {
            tv_name=view.findViewById(R.id.tv_name);
            iv_portrait=view.findViewById(R.id.iv_portrait);
            iv_icon=view.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Because setDate stores the caller's list, this also empties that caller's list.
     */
    public void removeAll(){
        mList.removeAll(mList);
        notifyDataSetChanged();
    }

    public void setDate(List<ClearCecheBean> list){
        this.mList=list;
        notifyDataSetChanged();
    }



    public interface  callBack{
        void selectClick(boolean isSelect,int position);
    }

    public void setcallBackListener(callBack listener){
        this.mListener=listener;
    }
}
