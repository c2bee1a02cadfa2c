/*
 * Binds the web recharge screen's title bar by id into its titleBar field, failing at bind time if
 * the layout lacks it, and nulls the field on unbind.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bole.tuoliaoim.R;

public class WebReChargeActivity$$ViewBinder<T extends WebReChargeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
    }
}
