/*
 * List adapter for rows of users, each showing an avatar, a name and one action button, with the
 * label and button text chosen by the kind of activity the adapter was built with. The hosting
 * screen fills mList through addAll, empties it with removeAll, and registers a callBack that
 * receives the row position when the button is pressed. getView recycles row views, and
 * GroupManagerHolder caches their child views in the row's tag. Banned-members, set-administrators
 * and blacklist screens each get their own text. A context that is none of these three returns the
 * row without binding any data.
 */
package cn.brimetec.chat.kit.group;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brimetec.chat.kit.contact.BlackListActivity;
import cn.brimetec.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.model.UserInfo;

import com.bole.tuoliaoim.R;

import java.util.ArrayList;
import java.util.List;

public class GroupManagerAdapter extends BaseAdapter {
    private LayoutInflater li;
    private Context mContext;
    /**
     * Public backing list read by getCount, getItem and getView; addAll appends without clearing,
     * so callers clear it with removeAll before a reload to avoid duplicates.
     */
    public List<UserInfo> mList = new ArrayList<>();
    /**
     * Must be set with setCallBackListener before a row button is tapped, because the click
     * handlers call it directly.
     */
    private callBack mListener;

    public GroupManagerAdapter(Context context) {
        this.mContext = context;
        li = LayoutInflater.from(context);
    }

    public void addAll(List<UserInfo> lists) {
        mList.addAll(lists);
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
        // Uses the position as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row gets a holder that stores itself as the view's tag; recycled rows reuse that
        // tag below.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.group_manager_item, null);
            new GroupManagerHolder(convertView);
        }

        // The context is cast to Activity and its concrete type picks the row style, so the
        // adapter must be built with an activity, not another kind of context.
        Activity activity = (Activity) mContext;
        if (activity instanceof GroupBannedToPostActivity) {

            GroupManagerHolder holder = (GroupManagerHolder) convertView.getTag();
            holder.rl_left.setVisibility(View.VISIBLE);
            holder.mTvName.setText(mList.get(position).displayName);
            GlideUtils.loadRoundAvatar(mContext, R.mipmap.ic_portrait, mList.get(position).portrait, holder.mIvAvatar);
            // On the banned-members screen the title label is hidden, and the button reads "禁言".
            holder.tv_title.setVisibility(View.GONE);
            holder.tv_title.setText("禁言");
            holder.mDelete.setText("禁言");
            // The listener is replaced on every bind so a recycled view reports the position it
            // currently shows.
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.rightClick(position);
                }

            });

        } else if (activity instanceof SetGroupManagerActivity) {
            GroupManagerHolder holder = (GroupManagerHolder) convertView.getTag();
            holder.rl_left.setVisibility(View.VISIBLE);
            holder.mTvName.setText(mList.get(position).displayName);
            GlideUtils.loadRoundAvatar(mContext, R.mipmap.ic_portrait, mList.get(position).portrait, holder.mIvAvatar);
            // Only the administrators screen shows the title label, with the text "管理员", and its
            // button reads "删除".
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText("管理员");
            holder.mDelete.setText("删除");
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.rightClick(position);
                }

            });
        } else if (activity instanceof BlackListActivity) {
            GroupManagerHolder holder = (GroupManagerHolder) convertView.getTag();
            holder.rl_left.setVisibility(View.VISIBLE);
            holder.mTvName.setText(mList.get(position).displayName);
            GlideUtils.loadRoundAvatar(mContext, R.mipmap.ic_portrait, mList.get(position).portrait, holder.mIvAvatar);
            // The blacklist screen hides the title and labels the button "移出".
            holder.tv_title.setVisibility(View.GONE);
            holder.mDelete.setText("移出");
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.rightClick(position);
                }
            });

        }

        return convertView;
    }


    public void removeAll() {
        // Clears the list by removing every element it contains, then refreshes the view.
        mList.removeAll(mList);
        notifyDataSetChanged();
    }


    public void setCallBackListener(callBack listener) {
        this.mListener = listener;
    }


    /**
     * Receives the position of the row whose button was pressed; the caller maps it back to mList.
     */
    public interface callBack {
        void rightClick(int position);
    }


    class GroupManagerHolder {
        TextView mTvName;
        ImageView mIvAvatar;
        Button mDelete;
        TextView tv_title;
        RelativeLayout rl_left;

        GroupManagerHolder(View view) {
            mTvName = view.findViewById(R.id.item_name);
            mIvAvatar = view.findViewById(R.id.item_image);
            mDelete = view.findViewById(R.id.group_manage_delet);
            tv_title = view.findViewById(R.id.tv_title);
            rl_left = view.findViewById(R.id.rl_left);

            // Storing the holder as the tag lets getView fetch the cached child views without
            // repeating findViewById.
            view.setTag(this);
        }
    }
}
