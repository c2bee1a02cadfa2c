package cn.brimetec.chat.kit.user;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.main.SplashActivity;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;

import java.util.HashMap;
import java.util.Map;

/**
 * After a login whose account has no nickname yet: the nickname is filled in here, then the main screen opens.
 */
public class NewUserFillInofActivity extends WfcBaseActivity {
    private EditText et_nickname;

    @Override
    protected int contentLayout() {
        return R.layout.activity_new_user_fill_info;
    }

    @Override
    protected void afterViews() {
        et_nickname = findViewById(R.id.et_nickname);
        findViewById(R.id.bt_sure).setOnClickListener(v -> saveNickname());
    }

    private void saveNickname() {
        showLoading();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("displayName", et_nickname.getText().toString().trim());
        OKHttpHelper.post("http://203.0.113.10:8080/api/user/updateNickname", paramsMap, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                if (code == 401) {
                    ChatManager.Instance().disconnect(true);
                    Intent intent = new Intent(NewUserFillInofActivity.this, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
                Toast.makeText(NewUserFillInofActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiSuccess(StatusResult data) {
                hideLoading();
                Intent intent = new Intent(NewUserFillInofActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
