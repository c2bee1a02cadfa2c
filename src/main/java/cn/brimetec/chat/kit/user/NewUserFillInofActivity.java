package cn.brimetec.chat.kit.user;

import cn.brimetec.chat.kit.WfcBaseActivity;

import com.bole.tuoliaoim.R;

/**
 * Where the login sends an account that has no nickname yet (NewLoginActivity); the app has no way to save one yet.
 */
public class NewUserFillInofActivity extends WfcBaseActivity {

    /**
     * The screen is only its layout; nothing here reads or saves input.
     */
    @Override
    protected int contentLayout() {
        return R.layout.activity_new_user_fill_info;
    }
}
