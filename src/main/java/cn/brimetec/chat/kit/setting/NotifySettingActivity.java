/*
 * Shows two switches for new-message notifications and stores each switch's state in the private
 * "config" SharedPreferences under a key that includes the current user's id. afterViews reads the
 * saved values to set the switches and then attaches listeners that write every later change.
 */
package cn.brimetec.chat.kit.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;
import com.kyleduo.switchbutton.SwitchButton;

public class NotifySettingActivity extends WfcBaseActivity {

    @Bind(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @Bind(R.id.sb_reception_inform)
    SwitchButton sb_reception_inform;
    @Bind(R.id.sb_show_details)
    SwitchButton sb_show_details;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    public String userId="";

    @Override
    protected void afterViews() {
        mTvToolbarTitle.setText("新消息提醒");
        userId=ChatManager.Instance().getUserId();
        final SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        // Including userId in the key keeps separate settings for each account on the same device.
        final String key = String.format("show_reception_inform:%s", userId);
        final String key2 = String.format("show_inform_details:%s", userId);
        // A missing key defaults to true, so both options start switched on for a new user.
        sb_reception_inform.setChecked(sp.getBoolean(key,true));
        sb_reception_inform.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // apply() writes in the background, so the screen does not wait for storage on each
            // toggle.
            sp.edit().putBoolean(key,isChecked).apply();
        });

        sb_show_details.setChecked(sp.getBoolean(key2,true));
        sb_show_details.setOnCheckedChangeListener((buttonView, isChecked) -> {
            sp.edit().putBoolean(key2,isChecked).apply();
        });
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_notifysetting;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toolbar.setTitle("");
    }
}
