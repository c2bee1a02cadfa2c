/*
 * Shows a bank card's details by hosting a BankCardDetailFragment in this screen's layout. The
 * title bar's left button hides the soft keyboard and closes the screen.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.ui.fragment.BankCardDetailFragment;
import cn.brimetec.chat.redpacketui.widget.RPTitleBar;

import com.bole.tuoliaoim.R;

public class BankCardDetailActivity extends RPBaseActivity {
    public RPTitleBar titleBar;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier one, so adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            BankCardDetailFragment anFragment = BankCardDetailFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.bank_card_fragment, anFragment).commit();
        }
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftKeyboard();
                BankCardDetailActivity.this.finish();
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        // This layout must contain both title_bar and the bank_card_fragment container used above.
        return R.layout.fragment_bank_card_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }
}
