/*
 * Hosts the group owner transfer screen. It sets the toolbar heading, reads the GroupInfo from the
 * groupInfo intent extra, and puts a GroupOwnerTransferFregment built from it into
 * containerFrameLayout, where the member list and the transfer itself are handled.
 */
package cn.brimetec.chat.kit.group;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.GroupInfo;

import com.bole.tuoliaoim.R;

/**
 * 群主管理权交换
 */
public class GroupOwnerTransferActivity extends WfcBaseActivity {
    @Bind(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private GroupInfo groupInfo;

    @Override
    protected void afterViews() {
        mTvToolbarTitle.setText("群主管理权转让");
        groupInfo = getIntent().getParcelableExtra("groupInfo");

        // Each run of afterViews puts in a new fragment. The GroupInfo reaches it through its
        // arguments and is not checked for null here.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.containerFrameLayout, GroupOwnerTransferFregment.newInstance(groupInfo))
                .commit();
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_group_manager_transfer;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toolbar.setTitle("");
    }
}
