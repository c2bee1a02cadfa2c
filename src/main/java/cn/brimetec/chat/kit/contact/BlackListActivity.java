/*
 * Loads the blacklist ids from the IM client, resolves each one to user info and shows them
 * through a GroupManagerAdapter. The adapter's callback passes a row position, and the user at
 * that position is taken off the list. On success the whole list is reloaded, so the adapter shows
 * the service's state rather than a local edit; a failure only shows a toast.
 */
package cn.brimetec.chat.kit.contact;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.group.GroupManagerAdapter;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import com.bole.tuoliaoim.R;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user's blacklist; "移出" takes a user off it. */
public class BlackListActivity extends WfcBaseActivity {
    private GroupManagerAdapter mAdapter;

    @Override
    protected int contentLayout() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void afterViews() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("黑名单");
        mAdapter = new GroupManagerAdapter(this);
        // The position indexes mAdapter.mList as it stands when tapped; the reload after a success
        // replaces that list.
        mAdapter.setCallBackListener(position -> ChatManager.Instance().setBlackList(mAdapter.mList.get(position).userId,
                false, new GeneralCallback() {
                    @Override
                    public void onSuccess() {
                        loadBlackList();
                    }

                    @Override
                    public void onFail(int errorCode) {
                        Toast.makeText(BlackListActivity.this, "移出黑名单失败", Toast.LENGTH_SHORT).show();
                    }
                }));
        ((ListView) findViewById(R.id.listView)).setAdapter(mAdapter);
        loadBlackList();
    }

    private void loadBlackList() {
        List<UserInfo> users = new ArrayList<>();
        for (String userId : ChatManager.Instance().getBlackList(true)) {
            users.add(ChatManager.Instance().getUserInfo(userId, false));
        }
        // Clearing first keeps a reload from doubling the rows.
        mAdapter.removeAll();
        mAdapter.addAll(users);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate has made the toolbar the action bar, and clears the toolbar's own
        // title so only tv_toolbar_title's text shows.
        super.onPostCreate(savedInstanceState);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle("");
    }
}
