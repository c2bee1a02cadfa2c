/*
 * Hosts RpChangeFragment in rp_change_container and links to MoreActivity from the title bar; the
 * activity makes no requests of its own.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.ui.fragment.RpChangeFragment;
import cn.brimetec.chat.redpacketui.widget.RPTitleBar;

import com.bole.tuoliaoim.R;

/** 零钱: the wallet home, hosting RpChangeFragment; the title bar's right entry opens MoreActivity. */
public class RPChangeActivity extends RPBaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_rp_change;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        RPTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(v -> finish());
        titleBar.setRightLayoutClickListener(v -> startActivity(new Intent(this, MoreActivity.class)));
        // Adds the fragment only on a fresh start, because after recreation the FragmentManager
        // restores it and a second add would stack another copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.rp_change_container, RpChangeFragment.newInstance()).commit();
        }
    }

    @Override
    protected View getLoadingTargetView() {
        // Returns null because this activity shows no loading overlay of its own.
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }
}
