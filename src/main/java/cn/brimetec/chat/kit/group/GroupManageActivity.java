/*
 * Group settings screen that turns the group's mute and private-chat values and four flags kept in
 * a JSON "extra" into switches, and sends each switch change to the server as a group-info update.
 * afterViews reads the conversation from the intent, loads the group, parses the extra, mirrors
 * every setting into a Boolean field and a switch, then attaches listeners. onCheckedChanged
 * records which switch was touched in clickSwitchButton and calls modifyExtra or modifyGroupInfo.
 * modifyGroupInfo shows a blocking progress dialog and observes the request with this activity.
 * onChanged then closes the dialog and either flips the matching Boolean or reverts the switch and
 * the extra fields. Owner-only rows and the links to sub-screens are set up in afterViews.
 */
package cn.brimetec.chat.kit.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.Bind;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.common.OperateResult;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ExtraGroupInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.ModifyGroupInfoType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bole.tuoliaoim.R;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;

public class GroupManageActivity extends WfcBaseActivity implements CompoundButton.OnCheckedChangeListener, Observer<OperateResult<Boolean>> {
    private GroupInfo groupInfo;
    private Conversation conversation;

    /**
     * Request kinds understood by modifyGroupInfo's switch; each selects a different
     * ModifyGroupInfoType.
     */
    private final int MODIFY_EXTRA = 0;
    private final int MODIFY_MUTE = 1;
    private final int MODIFY_PRIVATECHAT = 3;
    private GroupViewModel groupViewModel;
    /**
     * Progress dialog created for each request in modifyGroupInfo and dismissed in onChanged, so a
     * request must be started before any result arrives.
     */
    private MaterialDialog dialog;

    @Bind(R.id.set_up_group_administrator)
    RelativeLayout set_up_group_administrator;
    @Bind(R.id.transfer_group_manager)
    RelativeLayout transfer_group_manager;
    @Bind(R.id.banned_to_post)
    RelativeLayout banned_to_post;
    @Bind(R.id.all_banned_to_post)
    SwitchButton all_banned_to_post;
    @Bind(R.id.group_add_friends)
    SwitchButton group_add_friends;
    @Bind(R.id.group_change_nickname)
    SwitchButton group_change_nickname;
    @Bind(R.id.group_burn_after_reading)
    SwitchButton group_burn_after_reading;
    @Bind(R.id.group_video_call)
    SwitchButton group_video_call;
    @Bind(R.id.group_enable_qr_code)
    SwitchButton group_enable_qr_code;
    @Bind(R.id.ll_group_change_nickname)
    LinearLayout ll_group_change_nickname;
    @Bind(R.id.ll_group_video_call)
    LinearLayout ll_group_video_call;
    @Bind(R.id.ll_group_enable_qr_code)
    LinearLayout ll_group_enable_qr_code;
    @Bind(R.id.rl_group_invite_sure)
    RelativeLayout rl_group_invite_sure;


    @Bind(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Parsed form of groupInfo.extra; modifyExtra edits it in place and sends the whole object
     * back as JSON.
     */
    private ExtraGroupInfo extraGroupInfo;
    /**
     * View id of the switch whose change is in flight; onChanged uses it to decide which flag to
     * flip on success or which switch to revert on failure.
     */
    private int clickSwitchButton;
    private Gson gson;
    /**
     * Each of these mirrors the last state the server confirmed, with true when the stored value
     * maps through getSwitchValue; they flip only in onChanged after a successful update.
     */
    private Boolean isChangeNickname;
    private Boolean isBurnAfterReading;
    private Boolean isVieoCall;
    private Boolean ismute;
    private Boolean isEnableQR;
    private Boolean isprivateChat;


    @Override
    protected int contentLayout() {
        return R.layout.activity_group_manage;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // set toolbar
        toolbar.setTitle("");
    }

    @Override
    protected void afterViews() {
        mTvToolbarTitle.setText(R.string.group_manager);
        // Without a conversation there is no group to manage, so the screen stays empty and no
        // listeners are attached.
        conversation = getIntent().getParcelableExtra("conversation");
        if (conversation == null) {
            return;
        }
        groupViewModel = ViewModelProviders.of(this).get(GroupViewModel.class);
        // Reads the group through the view model; the second argument is passed as true. A null
        // result ends the activity below.
        groupInfo = groupViewModel.getGroupInfo(conversation.target, true);
        // 该处实时监听群组信息，以便实时获取群的extra
        groupViewModel.getMyGroups().observe(this, data -> {

            if (data.isSuccess()) {
                for (GroupInfo groupInfo1 : data.getResult()) {
                    // Replaces the cached group with the fresh entry of the same target, so later
                    // requests and sub-screens get the latest extra.
                    if (this.groupInfo.target.equals(groupInfo1.target)) {
                        groupInfo = groupInfo1;
                        break;
                    }
                }
            }
        });


        if (groupInfo == null) {
            finish();
            return;
        }

        gson = new Gson();
        // An empty or unparsable extra falls back to a new object with an empty notice and
        // memberCall 1. memberCall 1 maps to false in getSwitchValue, so the video-call switch
        // starts off.
        if (groupInfo.extra.equals("")) {
            extraGroupInfo = new ExtraGroupInfo();
            extraGroupInfo.setNotice("");
            extraGroupInfo.setMemberCall(1);
        } else {
            try {
                extraGroupInfo = gson.fromJson(groupInfo.extra, ExtraGroupInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                extraGroupInfo = new ExtraGroupInfo();
                extraGroupInfo.setNotice("");
                extraGroupInfo.setMemberCall(1);
            }
        }

        /*mute为1时ismute为true，privateChat为0时isprivateChat为true*/
        ismute = getSwitchValue(groupInfo.mute - 1);
        isprivateChat = getSwitchValue(groupInfo.privateChat);


        isChangeNickname = getSwitchValue(extraGroupInfo.getModifynickname());
        isBurnAfterReading = getSwitchValue(extraGroupInfo.getBurnAfterReading());
        isVieoCall = getSwitchValue(extraGroupInfo.getMemberCall());
        isEnableQR = getSwitchValue(extraGroupInfo.getQrcode());


        group_change_nickname.setChecked(isChangeNickname);
        group_burn_after_reading.setChecked(isBurnAfterReading);
        group_video_call.setChecked(isVieoCall);
        group_enable_qr_code.setChecked(isEnableQR);


        // Listeners are attached only after the initial setChecked calls, so loading the current
        // state does not send update requests.
        group_change_nickname.setOnCheckedChangeListener(this);
        group_burn_after_reading.setOnCheckedChangeListener(this);
        group_video_call.setOnCheckedChangeListener(this);
        group_enable_qr_code.setOnCheckedChangeListener(this);


        all_banned_to_post.setChecked(ismute);
        all_banned_to_post.setOnCheckedChangeListener(this);
        group_add_friends.setChecked(isprivateChat);
        group_add_friends.setOnCheckedChangeListener(this);

        // Only the group owner sees the rows for setting administrators and transferring
        // ownership; everyone else has them removed from the layout with GONE.
        boolean isGroupManager = ViewModelProviders.of(this)
                .get(UserViewModel.class).getUserId().equals(groupInfo.owner);
        set_up_group_administrator.setVisibility(isGroupManager ? View.VISIBLE : View.GONE);
        transfer_group_manager.setVisibility(isGroupManager ? View.VISIBLE : View.GONE);


        //设置群管理员
        set_up_group_administrator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupManageActivity.this, SetGroupManagerActivity.class);
                // Each sub-screen receives the current groupInfo, which may already have been
                // refreshed by the observer above.
                intent.putExtra("groupInfo", groupInfo);
                startActivity(intent);
            }
        });
        //群主转让
        transfer_group_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupManageActivity.this, GroupOwnerTransferActivity.class);
                intent.putExtra("groupInfo", groupInfo);
                startActivity(intent);
            }
        });
        //设置禁言
        banned_to_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupManageActivity.this, GroupBannedToPostActivity.class);
                intent.putExtra("groupInfo", groupInfo);
                startActivity(intent);
            }
        });

        rl_group_invite_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupManageActivity.this, GroupInviteSureActivity.class);
                intent.putExtra("groupInfo", groupInfo);
                startActivity(intent);
            }
        });

    }

    /**
     * Maps a stored flag to a switch state: 0 gives true and any other value gives false, so the
     * extra's flags read as checked when they are 0.
     */
    public boolean getSwitchValue(int value) {

        return value == 0 ? true : false;
    }

    private void modifyGroupInfo(String value, int type) {
        // The dialog is not cancelable, so the user cannot change another switch until onChanged
        // dismisses it; that keeps clickSwitchButton pointing at the single request in flight.
        dialog = new MaterialDialog.Builder(this)
                .content("设置中...")
                .progress(true, 100)
                .cancelable(false)
                .build();
        dialog.show();
        switch (type) {
            case MODIFY_EXTRA:
                // This activity is both the lifecycle owner and the observer, so every request
                // type reports to onChanged.
                groupViewModel.modifyGroupInfo(groupInfo.target, ModifyGroupInfoType.Modify_Group_Extra, value, null)
                        .observe(this, this);
                break;
            case MODIFY_MUTE:
                groupViewModel.modifyGroupInfo(groupInfo.target, ModifyGroupInfoType.Modify_Group_Mute, value, null)
                        .observe(this, this);
                break;
            case MODIFY_PRIVATECHAT:
                groupViewModel.modifyGroupInfo(groupInfo.target, ModifyGroupInfoType.Modify_Group_PrivateChat, value, null)
                        .observe(this, this);
                break;
            default:
                break;
        }

    }

    /**
     * isOpen is the confirmed state before the toggle, and the stored value is set to its opposite
     * under getSwitchValue. For example, with isOpen true (flag 0) the flag becomes 1. Cases 0 to
     * 3 select burn-after-reading, member call, nickname change and QR code, matching the numbers
     * passed from onCheckedChanged.
     */
    public void modifyExtra(boolean isOpen, int type) {
        switch (type) {
            case 0:
                if (isOpen) {
                    extraGroupInfo.setBurnAfterReading(1);
                } else {
                    extraGroupInfo.setBurnAfterReading(0);
                }
                break;
            case 1:
                if (isOpen) {
                    extraGroupInfo.setMemberCall(1);
                } else {
                    extraGroupInfo.setMemberCall(0);
                }
                break;
            case 2:
                if (isOpen) {
                    extraGroupInfo.setModifynickname(1);
                } else {
                    extraGroupInfo.setModifynickname(0);
                }
                break;
            case 3:
                if (isOpen) {
                    extraGroupInfo.setQrcode(1);
                } else {
                    extraGroupInfo.setQrcode(0);
                }
                break;
        }
        // The whole extra object is serialized and sent, so all four flags are written together,
        // not only the one that changed.
        modifyGroupInfo(gson.toJson(extraGroupInfo), MODIFY_EXTRA);
    }


    /**
     * 操作回调
     *
     * @param operateResult 操作结果
     */
    @Override
    public void onChanged(OperateResult<Boolean> operateResult) {
        // Dismisses the dialog that modifyGroupInfo opened before this request.
        dialog.dismiss();
        if (operateResult.isSuccess()) {
            Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
            // On success the confirmed flag for the touched switch is flipped to match the switch,
            // which the user already moved.
            switch (clickSwitchButton) {

                case R.id.group_change_nickname:
                    isChangeNickname = !isChangeNickname;
                    break;
                case R.id.group_burn_after_reading:
                    isBurnAfterReading = !isBurnAfterReading;
                    break;
                case R.id.group_enable_qr_code:
                    isEnableQR = !isEnableQR;
                    break;
                case R.id.group_video_call:
                    isVieoCall = !isVieoCall;
                    break;
                case R.id.all_banned_to_post:
                    ismute = !ismute;
                    break;
                case R.id.group_add_friends:
                    isprivateChat = !isprivateChat;
                    break;
            }

        } else {
            Toast.makeText(this, "设置失败: " + operateResult.getErrorCode(), Toast.LENGTH_SHORT).show();
            // On failure the touched switch is set back without firing onCheckedChanged, so no new
            // request starts. The four extra flags are then rebuilt from the confirmed Booleans,
            // undoing the edit modifyExtra made, with true written as 0.
            SwitchButton sb = findViewById(clickSwitchButton);
            sb.setCheckedNoEvent(!sb.isChecked());
            extraGroupInfo.setModifynickname(isChangeNickname ? 0 : 1);
            extraGroupInfo.setBurnAfterReading(isBurnAfterReading ? 0 : 1);
            extraGroupInfo.setMemberCall(isVieoCall ? 0 : 1);
            extraGroupInfo.setQrcode(isEnableQR ? 0 : 1);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checked argument is not used; each case sends the opposite of the confirmed flag, so
        // repeated events still toggle from the last server-confirmed state.
        switch (buttonView.getId()) {
            case R.id.group_change_nickname:
                clickSwitchButton = R.id.group_change_nickname;
                modifyExtra(isChangeNickname, 2);
                break;
            case R.id.group_burn_after_reading:
                clickSwitchButton = R.id.group_burn_after_reading;
                modifyExtra(isBurnAfterReading, 0);
                break;
            case R.id.group_enable_qr_code:
                clickSwitchButton = R.id.group_enable_qr_code;
                modifyExtra(isEnableQR, 3);
                break;
            case R.id.group_video_call:
                clickSwitchButton = R.id.group_video_call;
                modifyExtra(isVieoCall, 1);
                break;
            case R.id.all_banned_to_post:
                clickSwitchButton = R.id.all_banned_to_post;
                // Sends the mute value opposite to the confirmed one: ismute true means mute is 1,
                // so "0" is sent, otherwise "1".
                if (ismute) {
                    modifyGroupInfo("0", MODIFY_MUTE);
                } else {
                    modifyGroupInfo("1", MODIFY_MUTE);
                }

                break;
            case R.id.group_add_friends:
                clickSwitchButton = R.id.group_add_friends;
                // isprivateChat true means privateChat is 0, so "1" is sent to turn it off, and
                // "0" otherwise.
                if (isprivateChat) {
                    modifyGroupInfo("1", MODIFY_PRIVATECHAT);
                } else {
                    modifyGroupInfo("0", MODIFY_PRIVATECHAT);
                }

                break;
        }
    }
}
