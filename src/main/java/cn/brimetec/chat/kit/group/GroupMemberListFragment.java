/*
 * Fragment that lists a group's members and hands the tapped member's user id back to its activity
 * as a result. newInstance stores the group in the arguments, and onCreate reads it back.
 * afterViews observes the member list from the activity's GroupViewModel and feeds each update to
 * the adapter. A tap sets RESULT_OK with the user id and finishes the activity.
 */
package cn.brimetec.chat.kit.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.brimetec.chat.kit.contact.BaseContactFragment;
import cn.brimetec.chat.kit.contact.UserListAdapter;
import cn.brimetec.chat.kit.contact.model.UIUserInfo;
import cn.wildfirechat.model.GroupInfo;

public class GroupMemberListFragment extends BaseContactFragment {
    private GroupInfo groupInfo;

    public GroupMemberListFragment() {
    }

    /**
     * Passing the group through arguments keeps it available when the system recreates the
     * fragment.
     */
    public static GroupMemberListFragment newInstance(GroupInfo groupInfo) {
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", groupInfo);
        GroupMemberListFragment fragment = new GroupMemberListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void afterViews(View view) {
        super.afterViews(view);

        // The view model is scoped to the activity, so the fragment shares its instance with other
        // users of GroupViewModel in the same activity. Each emission replaces the adapter's
        // contacts and switches out of the loading state.
        GroupViewModel groupViewModel = ViewModelProviders.of(getActivity()).get(GroupViewModel.class);
        groupViewModel.getGroupMemberUIUserInfosLiveData(groupInfo.target, false).observe(this, uiUserInfos -> {
            showContent();
            userListAdapter.setContacts(uiUserInfos);
        });
    }

    @Override
    public void onContactClick(UIUserInfo contactModel) {
        Intent intent = new Intent();
        intent.putExtra("userId", contactModel.getUserInfo().userId);
        // Ends the host activity, so this fragment serves as a one-shot member picker.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupInfo = getArguments().getParcelable("groupInfo");
    }

    @Override
    public UserListAdapter onCreateContactAdapter() {
        return new UserListAdapter(this);
    }
}
