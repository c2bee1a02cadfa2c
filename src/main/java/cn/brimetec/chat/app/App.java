/*
 * Wires the process at startup: stores the IM client in ChatManagerHolder, initialises UIUtils
 * with the application, then registers the red-packet SDK with a callback object. The SDK calls
 * back for token data and for the current user. Each answer is read fresh from the IM client and
 * the "config" preferences at that moment, so a later login is seen without registering again.
 */
package cn.brimetec.chat.app;

import android.app.Application;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.ralnebex.redpacketsdk.RPInitRedPacketCallback;
import com.ralnebex.redpacketsdk.RPValueCallback;
import com.ralnebex.redpacketsdk.RedPacket;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.ralnebex.redpacketsdk.bean.TokenData;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code that reads ChatManagerHolder.gChatManager finds it from the first
        // screen on.
        ChatManagerHolder.gChatManager = ChatManager.Instance();
        UIUtils.init(this);
        // the red-packet SDK knows the signed-in IM user, and signs its RP token with the app server's access token
        RedPacket.getInstance().initRedPacket(this, "AUTH_METHOD_SIGN", new RPInitRedPacketCallback() {
            @Override
            public void initTokenData(RPValueCallback<TokenData> callback) {
                TokenData tokenData = new TokenData();
                tokenData.appUserId = ChatManager.Instance().getUserId();
                tokenData.sign = getSharedPreferences("config", MODE_PRIVATE).getString("accesstoken", "");
                // Answers at once, on the caller's thread, with no failure path.
                callback.onSuccess(tokenData);
            }

            @Override
            public RedPacketInfo initCurrentUserSync() {
                RedPacketInfo info = new RedPacketInfo();
                info.currentUserId = ChatManager.Instance().getUserId();
                UserInfo user = ChatManager.Instance().getUserInfo(info.currentUserId, false);
                // An unknown user leaves nickname and avatar unset, so the SDK gets only the id.
                if (user != null) {
                    info.currentNickname = user.displayName;
                    info.currentAvatarUrl = user.portrait;
                }
                return info;
            }
        });
    }
}
