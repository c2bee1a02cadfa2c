package cn.brimetec.chat.kit.user;

import androidx.fragment.app.Fragment;

import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;

/** Another user's profile: the same portrait and name as the own profile. */
public class UserInfoFragment extends MyInfoFragment {

    public static Fragment newInstance(Conversation conversation, UserInfo userInfo) {
        return withArguments(new UserInfoFragment(), conversation, userInfo);
    }
}
