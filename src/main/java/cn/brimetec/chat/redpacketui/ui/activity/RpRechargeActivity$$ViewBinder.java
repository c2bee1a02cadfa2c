/*
 * Connects the recharge screen's layout to its activity. Bind looks up each view by resource id,
 * stores it in the activity's public field and attaches click listeners; unbind nulls those fields
 * again. The get-code link is routed to getcode. The nine preset amount views and the next button
 * all share onViewClicked, which tells them apart by the clicked view's id. Every view is fetched
 * as required, so a layout lacking any of these ids fails during binding rather than at first use.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bole.tuoliaoim.R;

public class RpRechargeActivity$$ViewBinder<T extends RpRechargeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, and each assignment below overwrites it
        // before the matching field and listener are set.
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.et_bind_bankcard_code, "field 'et_bind_bankcard_code'");
        target.et_bind_bankcard_code = finder.castView(view, R.id.et_bind_bankcard_code, "field 'et_bind_bankcard_code'");
        // The description names both the field and the click method because this one view feeds
        // both; it appears in the error raised if the id is absent from the layout.
        view = finder.findRequiredView(source, R.id.tv_bind_bankcard_get_code, "field 'tv_bind_bankcard_get_code' and method 'getcode'");
        target.tv_bind_bankcard_get_code = finder.castView(view, R.id.tv_bind_bankcard_get_code, "field 'tv_bind_bankcard_get_code'");
        // Debouncing listeners drop a repeated click that arrives before they re-arm, so a quick
        // double tap reaches getcode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // getcode checks the bound card, the chosen amount and the selected account before
                // it requests a code.
                target.getcode();
            }
        });
        view = finder.findRequiredView(source, R.id.tx_yuan20, "field 'tx_yuan20' and method 'onViewClicked'");
        target.tx_yuan20 = finder.castView(view, R.id.tx_yuan20, "field 'tx_yuan20'");
        // The preset listeners pass the clicked view on, which lets onViewClicked toggle the
        // matching preset by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_yuan30, "field 'tx_yuan30' and method 'onViewClicked'");
        target.tx_yuan30 = finder.castView(view, R.id.tx_yuan30, "field 'tx_yuan30'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_yuan50, "field 'tx_yuan50' and method 'onViewClicked'");
        target.tx_yuan50 = finder.castView(view, R.id.tx_yuan50, "field 'tx_yuan50'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_yuan100, "field 'tx_yuan100' and method 'onViewClicked'");
        target.tx_yuan100 = finder.castView(view, R.id.tx_yuan100, "field 'tx_yuan100'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_yuan200, "field 'tx_yuan200' and method 'onViewClicked'");
        target.tx_yuan200 = finder.castView(view, R.id.tx_yuan200, "field 'tx_yuan200'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_yuan500, "field 'tx_yuan500' and method 'onViewClicked'");
        target.tx_yuan500 = finder.castView(view, R.id.tx_yuan500, "field 'tx_yuan500'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_yuan1000, "field 'tx_yuan1000' and method 'onViewClicked'");
        target.tx_yuan1000 = finder.castView(view, R.id.tx_yuan1000, "field 'tx_yuan1000'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_yuan2000, "field 'tx_yuan2000' and method 'onViewClicked'");
        target.tx_yuan2000 = finder.castView(view, R.id.tx_yuan2000, "field 'tx_yuan2000'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_yuan3000, "field 'tx_yuan3000' and method 'onViewClicked'");
        target.tx_yuan3000 = finder.castView(view, R.id.tx_yuan3000, "field 'tx_yuan3000'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The free-entry amount field gets no listener here, because the activity attaches its own
        // text watcher.
        view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
        target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
        // The next button is bound only for its click handler and has no field, which is why
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.bt_lq_next, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to its views, but the listeners set
        // in bind stay on the views themselves.
        target.titleBar = null;
        target.et_bind_bankcard_code = null;
        target.tv_bind_bankcard_get_code = null;
        target.tx_yuan20 = null;
        target.tx_yuan30 = null;
        target.tx_yuan50 = null;
        target.tx_yuan100 = null;
        target.tx_yuan200 = null;
        target.tx_yuan500 = null;
        target.tx_yuan1000 = null;
        target.tx_yuan2000 = null;
        target.tx_yuan3000 = null;
        target.et_money = null;
    }
}
