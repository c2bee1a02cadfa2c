package cn.brimetec.chat.redpacketui.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.widget.RPTitleBar;

import com.bole.tuoliaoim.R;

/** A transfer, String extra "lottery_id" (the red-packet part hosts TransAccountFragment here). */
public class RPTransAccountActivity extends RPBaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_rp_host;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        RPTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("转账");
        titleBar.setLeftLayoutClickListener(v -> finish());
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }
}
