package cn.brimetec.chat.app;

import android.app.Application;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.wildfirechat.remote.ChatManager;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ChatManagerHolder.gChatManager = ChatManager.Instance();
    }
}
