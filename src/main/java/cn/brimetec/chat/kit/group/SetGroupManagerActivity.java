/*
 * Builds on the shared member list and lists members whose manager flag is set. Removal by row
 * button and addition by picking both go through setGroupManager, whose result goes to the base
 * onResult.
 */
package cn.brimetec.chat.kit.group;

import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.wildfirechat.model.GroupMember;

import com.bole.tuoliaoim.R;

import java.util.Collections;

/**
 * 设置群管理员: lists the admins, each with a button that takes it back; "添加" picks a member to make admin.
 */
public class SetGroupManagerActivity extends GroupMemberManageActivity {
    /**
     * Tags the pick request, so onActivityResult acts only on the answer from
     * GroupMemberListActivity.
     */
    private static final int REQUEST_PICK_MEMBER = 100;

    @Override
    protected void afterViews() {
        super.afterViews();
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("设置群管理员");
        findViewById(R.id.tv_add).setOnClickListener(v -> startActivityForResult(
                new Intent(this, GroupMemberListActivity.class).putExtra("groupInfo", groupInfo), REQUEST_PICK_MEMBER));
    }

    @Override
    protected boolean isListed(GroupMember member) {
        return member.manager;
    }

    @Override
    public void rightClick(int position) {
        setGroupManager(false, adapter.mList.get(position).userId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and changes nothing; on success the picked
        // "userId" extra is made an admin and the list reloads.
        if (requestCode == REQUEST_PICK_MEMBER && resultCode == RESULT_OK) {
            setGroupManager(true, data.getStringExtra("userId"));
        }
    }

    private void setGroupManager(boolean isSet, String userId) {
        groupViewModel.setGroupManager(groupInfo.target, isSet, Collections.singletonList(userId)).observe(this, this::onResult);
    }
}
