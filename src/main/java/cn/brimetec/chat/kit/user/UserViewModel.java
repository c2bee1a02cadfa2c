/*
 * A thin wrapper over ChatManager for the current user id and for profile lookups.
 */
package cn.brimetec.chat.kit.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

public class UserViewModel extends ViewModel {

    public String getUserDisplayName(UserInfo userInfo) {
        return userInfo.displayName;
    }

    public String getUserId() {
        return ChatManager.Instance().getUserId();
    }

    public LiveData<UserInfo> getUserInfoAsync(String userId, boolean refresh) {
        MutableLiveData<UserInfo> data = new MutableLiveData<>();
        // The lookup runs synchronously on the calling thread, and refresh is passed straight to
        // ChatManager. postValue only delivers the result to observers later on the main thread.
        data.postValue(ChatManager.Instance().getUserInfo(userId, refresh));
        return data;
    }
}
