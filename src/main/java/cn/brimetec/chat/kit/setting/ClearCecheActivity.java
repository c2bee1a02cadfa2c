/*
 * Lists the user's single, group and channel conversations with a checkbox each and clears the
 * stored messages of the checked ones. afterViews builds one ClearCecheBean per conversation into
 * mList and hands that same list to ClearCecheAdapter. Row taps come back through the adapter
 * callback, which flips a bean's flag and adjusts selectCount. The select-all button, select(),
 * also changes both, and delet() reads them. The adapter is refreshed with setDate after every
 * change so each row's icon and click handler reflect the new flag.
 */
package cn.brimetec.chat.kit.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClearCecheActivity extends WfcBaseActivity {

    @Bind(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @Bind(R.id.tv_select)
    TextView tv_select;
    @Bind(R.id.tv_del)
    TextView tv_del;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.tv_no_more)
    TextView tv_no_more;

    private RecyclerView recyclerView;

    /**
     * Stays null when the conversation query returns nothing; in that case afterViews hides the
     * bottom bar that holds the select and delete buttons.
     */
    public  List<ClearCecheBean> mList;
    private ClearCecheAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Count of beans whose flag is set; it has to match mList, because the select-all label and
     * the check in delet() rely on it instead of rescanning the list.
     */
    private int selectCount=0;


    @Override
    protected void afterViews() {
        mTvToolbarTitle.setText(R.string.conversation_list);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ClearCecheAdapter(this);
        // Called with the negation of the row's current flag. For example, with 3 rows and 2
        // already checked, tapping the third raises selectCount to 3, which equals the size, so
        // the label switches to the deselect-all text.
        mAdapter.setcallBackListener(new ClearCecheAdapter.callBack() {
            @Override
            public void selectClick(boolean isSelect, int position) {
               mList.get(position).setSelect(isSelect);
               if (isSelect){
                   selectCount++;
               }else {
                   selectCount--;
               }
               if (selectCount==mList.size()){
                   tv_select.setText("取消全选");
               }else {
                   tv_select.setText("全选");
               }
               // Rebinding is needed because the adapter captures each row's flag when it binds;
               // without it the next tap on the same row would send the same value again.
               mAdapter.setDate(mList);
            }
        });
        recyclerView.setAdapter(mAdapter);



        // Asks ChatManager for conversations of three types, further filtered by the second list
        // argument; the result is checked with size(), so a null return is not handled.
        List<ConversationInfo> conversationInfos = ChatManager.Instance().getConversationList(Arrays.asList(Conversation.ConversationType.Single, Conversation.ConversationType.Group, Conversation.ConversationType.Channel), Arrays.asList(0));

        if (conversationInfos.size() > 0) {
             mList=new ArrayList<>(conversationInfos.size());
            for (ConversationInfo conversationInfo : conversationInfos) {
                ClearCecheBean clearCecheBean=new ClearCecheBean();
                clearCecheBean.setSelect(false);
                // Only single and group conversations get a name and portrait. Channel
                // conversations, and any whose user or group info is missing, keep null for both.
                if (conversationInfo.conversation.type == Conversation.ConversationType.Single) {
                    UserInfo userInfo = ChatManager.Instance().getUserInfo(conversationInfo.conversation.target, true);
                    if (userInfo != null) {
                        // The display name comes from UserViewModel, so it follows that model's
                        // naming rules rather than a raw field of UserInfo.
                        clearCecheBean.setConversationName(ViewModelProviders.of(this).get(UserViewModel.class).getUserDisplayName(userInfo));
                        clearCecheBean.setConversationPortrait(userInfo.portrait);
                    }

                } else if (conversationInfo.conversation.type == Conversation.ConversationType.Group) {
                    GroupInfo groupInfo = ChatManager.Instance().getGroupInfo(conversationInfo.conversation.target, true);
                    // A group whose type is null is treated like a missing group, so its name and
                    // portrait are not set.
                    if (groupInfo != null && groupInfo.type != null) {
                        clearCecheBean.setConversationName(groupInfo.name);
                        clearCecheBean.setConversationPortrait(groupInfo.portrait);
                    }

                }
                // Set for every bean regardless of type, because delet() needs the conversation to
                // clear its messages.
                clearCecheBean.setConversation(conversationInfo.conversation);
                mList.add(clearCecheBean);
            }
           mAdapter.setDate(mList);
        } else {
            // With no conversations, the list and bottom bar are hidden and the empty-state text
            // is shown.
            ll_bottom.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tv_no_more.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_clear_ceche;
    }

   @OnClick(R.id.tv_del)
   void delet(){
        // Every checked conversation is cleared in turn, then the success toast is shown and the
        // screen closes; with nothing checked, only a hint toast appears.
        if (selectCount>0){
            if (mList!=null){
                for (ClearCecheBean bean:mList){
                    if (bean.isSelect()){
                        ChatManager.Instance().clearMessages(bean.getConversation());
                    }
                }
                Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }else {
            Toast.makeText(this, "请先选择需要清除缓存的会话", Toast.LENGTH_SHORT).show();
        }
   }
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after super.onPostCreate so the toolbar itself shows no title, leaving
        // mTvToolbarTitle as the visible heading.
        toolbar.setTitle("");
    }

    @OnClick(R.id.tv_select)
    void select(){
        // If every row is checked, all are unchecked and selectCount drops once per bean, ending
        // at 0. Otherwise all are checked; for example, with 4 rows and 1 checked, the count
        // becomes 4.
        if (selectCount==mList.size()){
            for (ClearCecheBean bean:mList){
                bean.setSelect(false);
                selectCount--;
            }
        }else {
            for (ClearCecheBean bean:mList){
                bean.setSelect(true);
            }
            // items may already have been selected one by one
            selectCount = mList.size();
        }
        // The label is recomputed after either branch so it always matches the new count.
        if (selectCount==mList.size()){
            tv_select.setText("取消全选");
        }else {
            tv_select.setText("全选");
        }

        mAdapter.setDate(mList);
    }

}
