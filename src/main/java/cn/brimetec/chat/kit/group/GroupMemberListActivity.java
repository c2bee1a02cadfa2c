package cn.brimetec.chat.kit.group;

import android.widget.TextView;

import cn.brimetec.chat.kit.WfcBaseActivity;

import com.bole.tuoliaoim.R;

/**
 * 群成员: picks one member of the group in "groupInfo"; the fragment returns its "userId".
 */
public class GroupMemberListActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.fragment_container_activity;
    }

    @Override
    protected void afterViews() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("群成员");
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.containerFrameLayout, GroupMemberListFragment.newInstance(getIntent().getParcelableExtra("groupInfo")))
                .commit();
    }
}
