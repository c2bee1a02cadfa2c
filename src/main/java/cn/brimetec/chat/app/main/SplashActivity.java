/*
 * Routes at launch by whether the IM client has a user id: an empty id goes to login, anything
 * else to MainActivity. finish() removes the splash so Back does not return to it.
 */
package cn.brimetec.chat.app.main;

import android.content.Intent;
import android.text.TextUtils;

import cn.brimetec.chat.app.login.NewLoginActivity;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;

public class SplashActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void afterViews() {
        if (TextUtils.isEmpty(ChatManager.Instance().getUserId())) {
            startActivity(new Intent(this, NewLoginActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
