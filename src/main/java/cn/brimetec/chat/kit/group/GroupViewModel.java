/*
 * Most calls go straight to ChatManager. Each write returns a new LiveData that stays empty until
 * ChatManager calls back and then gets one value. myGroups is made on the first getMyGroups and is
 * posted again with a fresh read after each successful write; writes made before that first call
 * post nothing.
 */
package cn.brimetec.chat.kit.group;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.common.OperateResult;
import cn.brimetec.chat.kit.contact.model.UIUserInfo;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.ModifyGroupInfoType;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import java.util.ArrayList;
import java.util.List;

/** The groups of the IM service: reads them, and changes them as the signed-in user; my groups are posted again after each change. */
public class GroupViewModel extends ViewModel {
    /**
     * Null until getMyGroups is first called; shared by every observer of this view model, and its
     * error code is always 0.
     */
    private MutableLiveData<OperateResult<List<GroupInfo>>> myGroups;

    public GroupInfo getGroupInfo(String groupId, boolean refresh) {
        return ChatManager.Instance().getGroupInfo(groupId, refresh);
    }

    public LiveData<OperateResult<List<GroupInfo>>> getMyGroups() {
        if (myGroups == null) {
            myGroups = new MutableLiveData<>();
            myGroups.setValue(new OperateResult<>(ChatManager.Instance().getMyGroups(), 0));
        }
        return myGroups;
    }

    public List<GroupMember> getGroupMembers(String groupId, boolean refresh) {
        return ChatManager.Instance().getGroupMembers(groupId, refresh);
    }

    /**
     * Reads the members, then each member's UserInfo with the same refresh flag, one entry per
     * member in order; the LiveData holds its value at once, not later.
     */
    public LiveData<List<UIUserInfo>> getGroupMemberUIUserInfosLiveData(String groupId, boolean refresh) {
        List<UserInfo> users = new ArrayList<>();
        for (GroupMember member : getGroupMembers(groupId, refresh)) {
            users.add(ChatManager.Instance().getUserInfo(member.memberId, refresh));
        }
        MutableLiveData<List<UIUserInfo>> data = new MutableLiveData<>();
        data.setValue(UIUserInfo.fromUserInfos(users));
        return data;
    }

    /**
     * newValue is a string whatever the type; GroupInviteSureActivity sends "1" or "0" for the
     * invite flag.
     */
    public LiveData<OperateResult<Boolean>> modifyGroupInfo(String groupId, ModifyGroupInfoType type, String newValue, MessageContent notifyContent) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        ChatManager.Instance().modifyGroupInfo(groupId, type, newValue, callback(result));
        return result;
    }

    /**
     * Unlike the other writes, it posts a plain Boolean with no error code: true on success, after
     * which my groups are posted again, or false on failure.
     */
    public LiveData<Boolean> transferGroup(GroupInfo groupInfo, String newOwnerId) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        ChatManager.Instance().transferGroup(groupInfo.target, newOwnerId, new GeneralCallback() {
            @Override
            public void onSuccess() {
                result.setValue(true);
                refreshMyGroups();
            }

            @Override
            public void onFail(int errorCode) {
                result.setValue(false);
            }
        });
        return result;
    }

    public LiveData<OperateResult<Boolean>> setGroupManager(String groupId, boolean isSet, List<String> memberIds) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        ChatManager.Instance().setGroupManager(groupId, isSet, memberIds, callback(result));
        return result;
    }

    public LiveData<OperateResult<Boolean>> muteGroupMember(String groupId, boolean mute, List<String> memberIds) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        ChatManager.Instance().muteGroupMember(groupId, mute, memberIds, callback(result));
        return result;
    }

    /**
     * Shared by modifyGroupInfo, setGroupManager and muteGroupMember: success posts true with code
     * 0 and then reposts my groups, while failure posts false with the error code and leaves my
     * groups alone.
     */
    private GeneralCallback callback(MutableLiveData<OperateResult<Boolean>> result) {
        return new GeneralCallback() {
            @Override
            public void onSuccess() {
                // The result is set before the repost, so an active observer of the result sees
                // success before my groups change.
                result.setValue(new OperateResult<>(true, 0));
                refreshMyGroups();
            }

            @Override
            public void onFail(int errorCode) {
                result.setValue(new OperateResult<>(false, errorCode));
            }
        };
    }

    private void refreshMyGroups() {
        if (myGroups != null) {
            myGroups.setValue(new OperateResult<>(ChatManager.Instance().getMyGroups(), 0));
        }
    }
}
