package cn.brimetec.chat.app.main;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterViews() {
        List<ConversationInfo> conversations = ChatManager.Instance().getConversationList(
                Arrays.asList(Conversation.ConversationType.Single, Conversation.ConversationType.Group, Conversation.ConversationType.Channel),
                Collections.singletonList(0));
        List<String> titles = new ArrayList<>();
        for (ConversationInfo info : conversations) {
            UserInfo userInfo = ChatManager.Instance().getUserInfo(info.conversation.target, false);
            titles.add(userInfo != null ? userInfo.displayName : info.conversation.target);
        }
        ListView lv_conversations = findViewById(R.id.lv_conversations);
        lv_conversations.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }
}
