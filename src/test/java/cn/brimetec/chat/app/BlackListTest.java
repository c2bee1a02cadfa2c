/*
 * Checks the blacklist screen end to end. Two accounts are created and the first signs in, then
 * blacklists the second through ChatManager. The hub row opens BlackListActivity, whose first row
 * must name the blocked user. Clicking that row's delete control must empty both the list adapter
 * and ChatManager's own blacklist.
 */
package cn.brimetec.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.contact.BlackListActivity;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import com.bole.tuoliaoim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BlackListTest extends AppTestBase {

    @Test
    public void blacklistListsAndRemoves() {
        StandInServer.Account me = server.addAccount("13800000001", "pw111111", "Me", null);
        StandInServer.Account other = server.addAccount("13800000002", "pw222222", "Other", null);
        MainActivity main = signIn(me);
        // Both outcomes are ignored here; the assertions on the opened screen are what prove the
        // entry exists.
        ChatManager.Instance().setBlackList(other.imId, true, new GeneralCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int errorCode) {
            }
        });
        openRow(main, "黑名单");
        BlackListActivity blackList = next(BlackListActivity.class);
        ListView list = blackList.findViewById(R.id.listView);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Other", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        row.findViewById(R.id.group_manage_delet).performClick();
        // The count is polled because the adapter may refresh only after the removal completes.
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(ChatManager.Instance().getBlackList(false).isEmpty());
    }
}
