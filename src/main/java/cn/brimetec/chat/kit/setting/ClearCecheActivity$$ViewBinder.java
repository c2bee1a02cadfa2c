/*
 * Fills the ClearCecheActivity view fields by id during bind and sets them back to null during
 * unbind, after the superclass binds or clears its own views. Each findRequiredView call fails
 * with the given description text if its id is missing from the layout. The select and delete
 * buttons are also wired to the activity's select() and delet() methods, so those methods must
 * stay reachable from this package.
 */
package cn.brimetec.chat.kit.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.brimetec.chat.kit.WfcBaseActivity$$ViewBinder;

import com.bole.tuoliaoim.R;

public class ClearCecheActivity$$ViewBinder<T extends ClearCecheActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Runs first so the base activity's views are bound before this subclass adds its own.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
        target.mTvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
        view = finder.findRequiredView(source, R.id.tv_select, "field 'tv_select' and method 'select'");
        target.tv_select = finder.castView(view, R.id.tv_select, "field 'tv_select'");
        // ButterKnife's debouncing listener drops a click that arrives right after another, so
        // rapid double taps run select() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.select();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'delet'");
        target.tv_del = finder.castView(view, R.id.tv_del, "field 'tv_del'");
        // Routes taps on the delete button to delet(), with the same debouncing as the select
        // button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delet();
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
        target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
        view = finder.findRequiredView(source, R.id.tv_no_more, "field 'tv_no_more'");
        target.tv_no_more = finder.castView(view, R.id.tv_no_more, "field 'tv_no_more'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be collected after unbind; the target must not
        // touch these fields afterwards.
        super.unbind(target);
        target.mTvToolbarTitle = null;
        target.tv_select = null;
        target.tv_del = null;
        target.toolbar = null;
        target.ll_bottom = null;
        target.tv_no_more = null;
    }
}
