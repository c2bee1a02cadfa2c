/*
 * Binds ConsentAgreementActivity's three text views and routes the disagree and consent buttons to
 * its methods. Before that, it lets WfcBaseActivity$$ViewBinder bind the base class's views.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.brimetec.chat.kit.WfcBaseActivity$$ViewBinder;

import com.bole.tuoliaoim.R;

public class ConsentAgreementActivity$$ViewBinder<T extends ConsentAgreementActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so its fields are set before this class's fields; unbind
        // likewise calls super before clearing its own fields.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
        target.tv_head = (TextView) finder.castView(view, R.id.tv_head, "field 'tv_head'");
        view = finder.findRequiredView(source, R.id.tv_body, "field 'tv_body'");
        target.tv_body = (TextView) finder.castView(view, R.id.tv_body, "field 'tv_body'");
        view = finder.findRequiredView(source, R.id.tv_end, "field 'tv_end'");
        target.tv_end = (TextView) finder.castView(view, R.id.tv_end, "field 'tv_end'");
        view = finder.findRequiredView(source, R.id.tv_disagree, "method 'disagree'");
        // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a
        // quick double tap calls disagree only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.disagree();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_consent, "method 'consent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.consent();
            }
        });
    }

    /**
     * Only the three field references are cleared here; the two click listeners stay set on their
     * views.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.tv_head = null;
        target.tv_body = null;
        target.tv_end = null;
    }
}
