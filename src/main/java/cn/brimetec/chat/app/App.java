package cn.brimetec.chat.app;

import android.app.Application;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.remote.ChatManager;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ChatManagerHolder.gChatManager = ChatManager.Instance();
        UIUtils.init(this);
    }
}
