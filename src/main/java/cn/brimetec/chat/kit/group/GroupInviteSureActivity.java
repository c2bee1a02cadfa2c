/*
 * Shows one switch for the group in the "groupInfo" extra. Each flip sends the new value as "1" or
 * "0" through GroupViewModel.modifyGroupInfo and reports the outcome in a toast; on failure the
 * switch is put back without firing its listener again.
 */
package cn.brimetec.chat.kit.group;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.ModifyGroupInfoType;

import com.bole.tuoliaoim.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 邀请确认: whether invitations into the group need confirmation by the owner or an admin (kept as the group's inviteSure).
 */
public class GroupInviteSureActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_group_invite_sure;
    }

    @Override
    protected void afterViews() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("邀请确认");
        GroupInfo groupInfo = getIntent().getParcelableExtra("groupInfo");
        GroupViewModel groupViewModel = ViewModelProviders.of(this).get(GroupViewModel.class);
        SwitchButton sb_invite_sure = findViewById(R.id.sb_invite_sure);
        // The extra supplies only the target id; the current flag comes from getGroupInfo with
        // refresh set to true, and only the value 1 counts as on.
        sb_invite_sure.setChecked(groupViewModel.getGroupInfo(groupInfo.target, true).inviteSure == 1);
        sb_invite_sure.setOnCheckedChangeListener((buttonView, isChecked) -> groupViewModel
                .modifyGroupInfo(groupInfo.target, ModifyGroupInfoType.Modify_Group_InviteSure, isChecked ? "1" : "0", null)
                .observe(this, result -> {
                    if (result.isSuccess()) {
                        Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "设置失败: " + result.getErrorCode(), Toast.LENGTH_SHORT).show();
                        // setCheckedNoEvent reverts the switch without raising another change,
                        // which would otherwise send the opposite value to the server.
                        sb_invite_sure.setCheckedNoEvent(!isChecked);
                    }
                }));
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle("");
    }
}
