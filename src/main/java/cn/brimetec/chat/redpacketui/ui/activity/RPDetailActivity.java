/*
 * Hosts SingleDetailFragment in rp_fragment_container and forwards to it the id and the flag read
 * from the extras; the activity itself supplies only the title and the back entry.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.ui.fragment.SingleDetailFragment;
import cn.brimetec.chat.redpacketui.widget.RPTitleBar;

import com.bole.tuoliaoim.R;

/** A red packet's detail (SingleDetailFragment): String extra "lottery_id", boolean "hide_record" hides the records link. */
public class RPDetailActivity extends RPBaseActivity {
    private String lotteryId;
    private boolean hideRecord;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_rp_host;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        lotteryId = extras.getString("lottery_id");
        // Defaults to false, so a caller that omits the extra shows the records link.
        hideRecord = extras.getBoolean("hide_record", false);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        RPTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("红包详情");
        titleBar.setLeftLayoutClickListener(v -> finish());
        // Adds the fragment only on a fresh start, because a recreated activity already holds the
        // restored fragment and a second add would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rp_fragment_container, SingleDetailFragment.newInstance(lotteryId, hideRecord)).commit();
        }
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
