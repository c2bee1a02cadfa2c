/*
 * Hosts GroupMemberListFragment for the "groupInfo" extra in the shared fragment container, under
 * the 群成员 title.
 */
package cn.brimetec.chat.kit.group;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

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

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Runs after onCreate, so it clears any title the toolbar got during creation and only the
        // tv_toolbar_title text shows.
        super.onPostCreate(savedInstanceState);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle("");
    }
}
