/*
 * Wraps ChatManager's contact calls for screens: a direct friend check, a friend deletion whose
 * outcome comes later through a returned LiveData, and a lookup of user ids into UserInfo records.
 */
package cn.brimetec.chat.kit.contact;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.common.OperateResult;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import java.util.ArrayList;
import java.util.List;

public class ContactViewModel extends ViewModel {

    public boolean isFriend(String userId) {
        return ChatManager.Instance().isMyFriend(userId);
    }

    /**
     * The LiveData starts empty and gets one OperateResult on callback: true with code 0, or false
     * with the service's error code.
     */
    public LiveData<OperateResult<Boolean>> deleteFriend(String userId) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        ChatManager.Instance().deleteFriend(userId, new GeneralCallback() {
            @Override
            public void onSuccess() {
                result.setValue(new OperateResult<>(true, 0));
            }

            @Override
            public void onFail(int errorCode) {
                result.setValue(new OperateResult<>(false, errorCode));
            }
        });
        return result;
    }

    /**
     * Builds one entry per id, in the same order, with duplicates kept.
     */
    public List<UserInfo> getContacts(List<String> userIds, String groupId) {
        List<UserInfo> contacts = new ArrayList<>();
        for (String userId : userIds) {
            contacts.add(ChatManager.Instance().getUserInfo(userId, false));
        }
        return contacts;
    }
}
