/*
 * Binds NotifySettingActivity's two switches, its toolbar title text and its toolbar by id on
 * bind, and nulls them on unbind. Each lookup fails with its description text if the id is absent
 * from the layout.
 */
package cn.brimetec.chat.kit.setting;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.brimetec.chat.kit.WfcBaseActivity$$ViewBinder;

import com.bole.tuoliaoim.R;
import com.kyleduo.switchbutton.SwitchButton;

public class NotifySettingActivity$$ViewBinder<T extends NotifySettingActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Superclass views are bound first so these fields are added on top of the base activity's
        // bindings.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.sb_reception_inform, "field 'sb_reception_inform'");
        target.sb_reception_inform = finder.castView(view, R.id.sb_reception_inform, "field 'sb_reception_inform'");
        view = finder.findRequiredView(source, R.id.sb_show_details, "field 'sb_show_details'");
        target.sb_show_details = finder.castView(view, R.id.sb_show_details, "field 'sb_show_details'");
        view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
        target.mTvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields set in bind are cleared here; the superclass clears its own.
        super.unbind(target);
        target.sb_reception_inform = null;
        target.sb_show_details = null;
        target.mTvToolbarTitle = null;
        target.toolbar = null;
    }
}
