/*
 * Binds each GroupInfo in the list given at construction to a GroupViewHolder built on
 * contact_item. The list is held, not copied, so changes to it show only after the adapter is
 * notified.
 */
package cn.brimetec.chat.kit.group;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;

import com.bole.tuoliaoim.R;

import java.util.List;

/** Rows of groups; a tap opens the group's management. */
public class GroupListAdapter extends RecyclerView.Adapter<GroupViewHolder> {
    private final Fragment fragment;
    private final List<GroupInfo> groupInfos;

    public GroupListAdapter(Fragment fragment, List<GroupInfo> groupInfos) {
        this.fragment = fragment;
        this.groupInfos = groupInfos;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);
        GroupViewHolder holder = new GroupViewHolder(fragment, this, itemView);
        // The listener is set once per holder and asks the holder for its group at tap time, so a
        // recycled row opens the group it now shows, passed as a group Conversation with that
        // group's target id.
        itemView.setOnClickListener(v -> fragment.startActivity(new Intent(fragment.getContext(), GroupManageActivity.class)
                .putExtra("conversation", new Conversation(Conversation.ConversationType.Group, holder.getGroupInfo().target))));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        holder.onBind(groupInfos.get(position));
    }

    @Override
    public int getItemCount() {
        return groupInfos.size();
    }
}
