/*
 * Lists the members of a group except its current owner and transfers ownership to the member the
 * user confirms. newInstance stores the GroupInfo in the arguments, onCreate reads it back, and
 * onCreateContactAdapter builds the list from GroupViewModel members and ContactViewModel user
 * data. Tapping a row opens a confirmation dialog. Its confirm button calls setOwnerTransfer,
 * which runs GroupViewModel.transferGroup behind a progress dialog and shows a toast with the
 * outcome.
 */
package cn.brimetec.chat.kit.group;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.brimetec.chat.kit.contact.ContactViewModel;
import cn.brimetec.chat.kit.contact.UserListAdapter;
import cn.brimetec.chat.kit.contact.model.UIUserInfo;
import cn.brimetec.chat.kit.contact.pick.CheckableUserListAdapter;
import cn.brimetec.chat.kit.contact.pick.PickContactFragment;
import cn.brimetec.chat.kit.contact.pick.PickContactViewModel;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.widget.ConsentRefuseDialog;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bole.tuoliaoim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群主管理权交换 fragment
 */
public class GroupOwnerTransferFregment extends PickContactFragment {
    private GroupInfo groupInfo;

    /**
     * Passing the group through a Bundle keeps it available when the fragment is recreated from
     * its arguments.
     */
    public static GroupOwnerTransferFregment newInstance(GroupInfo groupInfo) {
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", groupInfo);
        GroupOwnerTransferFregment fragment = new GroupOwnerTransferFregment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateContactAdapter and setOwnerTransfer read groupInfo.target and groupInfo.owner
        // from this field.
        groupInfo = getArguments().getParcelable("groupInfo");
        showQuickIndexBar(true);
    }

    @Override
    public void onContactClick(UIUserInfo contact) {
        // A tap only asks for confirmation; no selection state is kept.
        showItemDialog(contact);
    }

    /**
     * 设置 fragment 头布局
     */
    @Override
    public void initHeaderViewHolders() {

    }

    /**
     * 设置adapter
     */
    @Override
    public UserListAdapter onCreateContactAdapter() {
        CheckableUserListAdapter contactListAdapter = new CheckableUserListAdapter(this);
        PickContactViewModel pickContactViewModel = ViewModelProviders.of(getActivity()).get(PickContactViewModel.class);
        List<GroupMember> groupMembers = ViewModelProviders.of(getActivity()).get(GroupViewModel.class).getGroupMembers(groupInfo.target, false);
        // Collects the member ids so that user info is fetched for exactly these members, in the
        // context of groupInfo.target.
        List<String> memberIds = new ArrayList<>(groupMembers.size());
        for (GroupMember member : groupMembers) {
            memberIds.add(member.memberId);
        }
        List<UIUserInfo> memberContracts = UIUserInfo.fromUserInfos(ViewModelProviders.of(getActivity()).get(ContactViewModel.class).getContacts(memberIds, groupInfo.target));

        List<UIUserInfo> filterinfo = new ArrayList<>();
        // Leaves out the current owner so that only possible new owners are offered; for example,
        // members A, B and C with owner B give A and C.
        for (UIUserInfo uiUserInfo : memberContracts) {
            if (!uiUserInfo.getUserInfo().userId.equals(groupInfo.owner)) {
                filterinfo.add(uiUserInfo);
            }
        }

        contactListAdapter.hideCheck();
        // The same filtered list goes to the activity-scoped PickContactViewModel and to the
        // adapter.
        pickContactViewModel.setContacts(filterinfo);
        contactListAdapter.setContacts(filterinfo);
        return contactListAdapter;
    }

    /**
     * 重新设置群主id转移
     *
     * @param newOwnerId
     */
    private void setOwnerTransfer(String newOwnerId) {
        // This view model is scoped to the fragment, unlike the activity-scoped ones used to build
        // the member list.
        GroupViewModel groupViewModel = ViewModelProviders.of(GroupOwnerTransferFregment.this).get(GroupViewModel.class);
        MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity()).content("设置中...").progress(true, 100).cancelable(false).build();
        materialDialog.show();
        // The result is observed with the fragment as owner. True shows the success toast and
        // false the failure toast; the screen stays open either way.
        groupViewModel.transferGroup(groupInfo, newOwnerId)
                .observe(this, result -> {
                    materialDialog.dismiss();
                    if (result) {
                        UIUtils.showToast(UIUtils.getString(R.string.transfer_groupowner_success));
                    } else {
                        UIUtils.showToast(UIUtils.getString(R.string.transfer_groupowner_fail));
                    }
                });
    }

    @Override
    protected void setupPickTargetUsers() {
        // Shows the list content directly, with no step for picking target users.
        showContent();
    }

    /**
     * 显示要设置的新群主dialog
     *
     * @param userInfo
     */
    private void showItemDialog(UIUserInfo userInfo) {
        // Reuses the group name dialog layout. Below, its title and name input are hidden and the
        // content line is shown with the confirmation text.
        ConsentRefuseDialog consentRefuseDialog = new ConsentRefuseDialog(getActivity(),
                R.layout.group_name_dialog,
                new int[]{R.id.tv_title, R.id.tv_content, R.id.et_name, R.id.tv_cancel, R.id.tv_sure});
        consentRefuseDialog.showItemView(R.id.tv_content);
        consentRefuseDialog.hideItemView(R.id.tv_title);
        consentRefuseDialog.hideItemView(R.id.et_name);
        consentRefuseDialog.setContentText("确定选择" + userInfo.getUserInfo().displayName + "为新的群主\n" + "你将放弃群主身份");
        consentRefuseDialog.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog dialog, View view) {
                int id = view.getId();
                // Cancel does nothing here; only tv_sure starts the transfer, using the chosen
                // user's id.
                if (id == R.id.tv_cancel) {
                } else if (id == R.id.tv_sure) {
                    //设置新的群主id
                    setOwnerTransfer(userInfo.getUserInfo().userId);
                }
            }


            @Override
            public void OnCenterTextChanged(ConsentRefuseDialog dialog, CharSequence s, int start, int before, int count) {

            }
        });
        consentRefuseDialog.show();
    }

}
