/*
 * Holds one row of a group list. The constructor binds its views, and onBind stores the GroupInfo
 * and fills in the name and avatar each time the row is reused for a group.
 */
package cn.brimetec.chat.kit.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.brimetec.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.model.GroupInfo;

import com.bole.tuoliaoim.R;

public class GroupViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.portraitImageView)
    ImageView portraitImageView;
    @Bind(R.id.nameTextView)
    TextView nameTextView;
    @Bind(R.id.categoryTextView)
    TextView categoryTextView;
    protected Fragment fragment;
    protected GroupInfo groupInfo;

    private GroupListAdapter adapter;

    public GroupViewHolder(Fragment fragment, GroupListAdapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
        // ButterKnife.bind fills the @Bind fields from itemView, so they can be used only after
        // this line.
        ButterKnife.bind(this, itemView);
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void onBind(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
        // The category label is hidden on every bind, so group rows never show it.
        categoryTextView.setVisibility(View.GONE);

        nameTextView.setText(this.groupInfo.name);

        // Loads groupInfo.portrait as a round avatar, passing ic_group_contact_default and the
        // fragment's context along with it.
        GlideUtils.loadRoundAvatar(fragment.getContext(), R.mipmap.ic_group_contact_default, this.groupInfo.portrait, this.portraitImageView);

    }
}
