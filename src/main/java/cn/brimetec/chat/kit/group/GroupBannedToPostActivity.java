package cn.brimetec.chat.kit.group;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import cn.brimetec.chat.kit.user.UserViewModel;
import cn.wildfirechat.model.GroupMember;

import com.bole.tuoliaoim.R;

import java.util.Collections;

/**
 * 设置禁言: lists the members who may be muted (not the owner, not oneself, not muted yet), each with a button that mutes it.
 */
public class GroupBannedToPostActivity extends GroupMemberManageActivity {

    @Override
    protected void afterViews() {
        super.afterViews();
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("设置禁言");
        findViewById(R.id.tv_add).setVisibility(View.GONE);
    }

    @Override
    protected boolean isListed(GroupMember member) {
        // Muted members, the owner and oneself get no row, so no one can be muted twice or mute
        // themself or the owner from here.
        return !member.muted && !member.memberId.equals(groupInfo.owner)
                && !member.memberId.equals(ViewModelProviders.of(this).get(UserViewModel.class).getUserId());
    }

    @Override
    public void rightClick(int position) {
        // position indexes adapter.mList in row order. A success reloads the rows, so the muted
        // member drops out.
        groupViewModel.muteGroupMember(groupInfo.target, true, Collections.singletonList(adapter.mList.get(position).userId))
                .observe(this, this::onResult);
    }
}
