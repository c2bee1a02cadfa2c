/*
 * Wraps a UserInfo for list display; fromUserInfos builds one wrapper per entry, keeps their
 * order, and returns an empty list for an empty input.
 */
package cn.brimetec.chat.kit.contact.model;

import cn.wildfirechat.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/** A user as a contact list shows it. */
public class UIUserInfo {
    private final UserInfo userInfo;

    public UIUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * A null input list throws NullPointerException.
     */
    public static List<UIUserInfo> fromUserInfos(List<UserInfo> userInfos) {
        List<UIUserInfo> list = new ArrayList<>();
        for (UserInfo userInfo : userInfos) {
            list.add(new UIUserInfo(userInfo));
        }
        return list;
    }
}
