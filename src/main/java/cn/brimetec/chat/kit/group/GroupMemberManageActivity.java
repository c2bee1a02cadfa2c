/*
 * afterViews reads the group, makes the view model and adapter, then loads the list; both
 * subclasses call super.afterViews first, so these fields are set before they use them. Each load
 * asks isListed about every member, turns the kept ids into UserInfo through ContactViewModel, and
 * replaces the adapter's rows. Subclasses route their changes to onResult, which toasts the
 * outcome and reloads only on success.
 */
package cn.brimetec.chat.kit.group;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.common.OperateResult;
import cn.brimetec.chat.kit.contact.ContactViewModel;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;

import com.bole.tuoliaoim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The form that SetGroupManagerActivity and GroupBannedToPostActivity share: the members of the group in "groupInfo"
 * that the screen lists, each in a GroupManagerAdapter row whose button the screen handles; reloaded after a change.
 */
public abstract class GroupMemberManageActivity extends WfcBaseActivity implements GroupManagerAdapter.callBack {
    protected GroupInfo groupInfo;
    protected GroupViewModel groupViewModel;
    protected GroupManagerAdapter adapter;

    @Override
    protected int contentLayout() {
        return R.layout.activity_group_member_manage;
    }

    @Override
    protected void afterViews() {
        groupInfo = getIntent().getParcelableExtra("groupInfo");
        groupViewModel = ViewModelProviders.of(this).get(GroupViewModel.class);
        adapter = new GroupManagerAdapter(this);
        adapter.setCallBackListener(this);
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        loadMembers();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle("");
    }

    /**
     * Called once per member on every load, the first time from inside afterViews, so it may rely
     * only on groupInfo and groupViewModel.
     */
    protected abstract boolean isListed(GroupMember member);

    private void loadMembers() {
        List<String> memberIds = new ArrayList<>();
        for (GroupMember member : groupViewModel.getGroupMembers(groupInfo.target, false)) {
            if (isListed(member)) {
                memberIds.add(member.memberId);
            }
        }
        // Clearing before adding stops a reload after a change from doubling the rows.
        adapter.removeAll();
        adapter.addAll(ViewModelProviders.of(this).get(ContactViewModel.class).getContacts(memberIds, groupInfo.target));
    }

    protected void onResult(OperateResult<Boolean> result) {
        if (result.isSuccess()) {
            Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
            loadMembers();
        } else {
            Toast.makeText(this, "设置失败: " + result.getErrorCode(), Toast.LENGTH_SHORT).show();
        }
    }
}
