/*
 * Shows a user's details and the actions available on that user. afterViews reads the user and an
 * optional conversation from the launching intent, then places MyInfoFragment for the signed-in
 * user or UserInfoFragment for anyone else. The "more" menu is hidden for the signed-in user and
 * for non-friends. When shown, it opens a bottom dialog offering friend deletion or blacklisting.
 * Both actions, on success, clear and remove the passed conversation when one was given. Menu and
 * dialog code read userInfo without null checks, so they depend on afterViews having set it.
 */
package cn.brimetec.chat.kit.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.Bind;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.contact.ContactViewModel;
import cn.brimetec.chat.kit.widget.ConsentRefuseDialog;
import cn.brimetec.chat.redpacketui.widget.BottomDialog;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import com.bole.tuoliaoim.R;

public class UserInfoActivity extends WfcBaseActivity {

    @Bind(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private Conversation conversation;
    private UserInfo userInfo;
    /**
     * These ids are passed to BottomDialog as the dialog's clickable items; iv_del has no branch
     * of its own and so only closes the dialog.
     */
    private int[] clickid = {
            R.id.bt_delet,
            R.id.iv_del,
            R.id.bt_add_blacklist
    };
    /**
     * Reuses the group-name dialog layout as a confirmation. The title and edit box are hidden,
     * and the content line carries the warning with the user's display name. Only tv_sure acts;
     * tv_cancel does nothing in this handler.
     */
    private void showItemDialog() {
        String name = "将联系人"+userInfo.displayName+"加入黑名单\n你将不再收到对方的消息";
        ConsentRefuseDialog consentRefuseDialog = new ConsentRefuseDialog(UserInfoActivity.this,
                R.layout.group_name_dialog, new int[]{R.id.tv_title, R.id.tv_content, R.id.et_name, R.id.tv_cancel, R.id.tv_sure});
        consentRefuseDialog.showItemView(R.id.tv_content);
        consentRefuseDialog.hideItemView(R.id.tv_title);
        consentRefuseDialog.hideItemView(R.id.et_name);
        consentRefuseDialog.setContentText(name);
        consentRefuseDialog.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog dialog, View view) {
                int id = view.getId();
                if (id == R.id.tv_cancel){
                }else if (id == R.id.tv_sure){
                    // Passing true blacklists userInfo.userId; the toast reports the outcome of
                    // the callback, not the tap.
                    ChatManager.Instance().setBlackList(userInfo.userId,
                            true, new GeneralCallback() {
                                @Override
                                public void onSuccess() {
                                    Toast.makeText(UserInfoActivity.this,"添加黑名单成功",Toast.LENGTH_SHORT).show();
                                    // conversation is null when the intent carried none, in which
                                    // case only the blacklist entry changes.
                                    if (conversation != null) {
                                        ChatManager.Instance().clearMessages(conversation);
                                        ChatManager.Instance().removeConversation(conversation, true);
                                    }
                                }

                                @Override
                                public void onFail(int i) {
                                    Toast.makeText(UserInfoActivity.this,"添加黑名单失败",Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
            @Override
            public void OnCenterTextChanged(ConsentRefuseDialog dialog, CharSequence s, int start, int before, int count) {

            }
        });
        consentRefuseDialog.show();
    }

    @Override
    protected void afterMenus(Menu menu) {
        super.afterMenus(menu);
        ContactViewModel contactViewModel = ViewModelProviders.of(this).get(ContactViewModel.class);
        // Hides the item both for the signed-in user's own profile and for anyone who is not a
        // friend; disabling it as well keeps it from being triggered.
        if (userInfo.userId.equals(ChatManager.Instance().getUserId()) ||
                !contactViewModel.isFriend(userInfo.userId)) {
            MenuItem more = menu.findItem(R.id.more);
            more.setEnabled(false);
            more.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.more) {
            showMoreItem();
        }

        // The super result is returned even for the "more" item, so this method does not report
        // the item as consumed itself.
        return super.onOptionsItemSelected(item);
    }


    private void showMoreItem() {
        BottomDialog bottomDialog = new BottomDialog(this, R.layout.dialog_more_item, clickid);
        ContactViewModel contactViewModel = ViewModelProviders.of(this).get(ContactViewModel.class);
        bottomDialog.show();
        bottomDialog.setOnBottomMenuItemClickListener(new BottomDialog.OnBottomMenuItemClickListener() {
            @Override
            public void onBottomMenuItemClick(BottomDialog dialog, View view) {
                int id = view.getId();
                // The dialog is dismissed before branching, so every clickable id closes it,
                // whether or not it has an action.
                bottomDialog.dismiss();
                if (id == R.id.bt_delet){//删除好友
                    // deleteFriend returns an observable result tied to this activity's lifecycle;
                    // the callback runs once the outcome arrives.
                    ViewModelProviders.of(UserInfoActivity.this)
                            .get(ContactViewModel.class)
                            .deleteFriend(userInfo.userId).observe(UserInfoActivity.this, operateResult -> {
                                if (operateResult.isSuccess()) {
                                    if (conversation != null) {
                                        ChatManager.Instance().clearMessages(conversation);
                                        ChatManager.Instance().removeConversation(conversation, true);
                                    }

                                    // On success the user is sent to MainActivity instead of
                                    // staying on the details of someone who is no longer a friend.
                                    Intent intent = new Intent(UserInfoActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    Toast.makeText(UserInfoActivity.this, "删除好友成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(UserInfoActivity.this, "删除好友错误", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else if (id == R.id.bt_add_blacklist){//添加黑名单
                    showItemDialog();
                }
            }
        });
    }

    @Override
    protected int contentLayout() {
        return R.layout.fragment_container_activity;
    }

    @Override
    protected int menu() {
        return R.menu.user_info;
    }

    @Override
    protected void afterViews() {
        mTvToolbarTitle.setText(R.string.user_details);
        // Both extras are parcelables; "conversation" is optional and may stay null.
        userInfo = getIntent().getParcelableExtra("userInfo");
        conversation = getIntent().getParcelableExtra("conversation");
        // Without a user there is nothing to show, so the activity finishes and returns before any
        // fragment is built.
        if (userInfo == null) {
            finish();
            return;
        }
        Fragment fragment;
        // The signed-in user gets the editable-profile fragment and a different title; everyone
        // else gets UserInfoFragment with the user_details title set above.
        if (userInfo.userId.equals(ChatManager.Instance().getUserId())) {
            mTvToolbarTitle.setText(getResources().getString(R.string.user_info));
            fragment = MyInfoFragment.newInstance(conversation, userInfo);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.containerFrameLayout, fragment)
                    .commit();
        } else {
            fragment = UserInfoFragment.newInstance(conversation, userInfo);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.containerFrameLayout, fragment)
                    .commit();
        }


    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Blanks the Toolbar's own title after creation so that the visible title is the one in
        // mTvToolbarTitle.
        toolbar.setTitle("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
