/*
 * Binds the views of a GroupNoticeActivity layout into its fields and clears them again, calling
 * the base binder first so that inherited fields are handled too. bind looks up each view by id in
 * the source, casts it to the field's widget type and assigns it. unbind sets the same five fields
 * back to null.
 */
package cn.brimetec.chat.kit.group;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.brimetec.chat.kit.WfcBaseActivity$$ViewBinder;

import com.bole.tuoliaoim.R;

public class GroupNoticeActivity$$ViewBinder<T extends GroupNoticeActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView fails with the quoted field description if the id is not in the layout,
        // so each of these five ids must exist in the activity's layout.
        target.et_notice = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_notice, "field 'et_notice'"), R.id.et_notice, "field 'et_notice'");
        target.tv_text_number = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_text_number, "field 'tv_text_number'"), R.id.tv_text_number, "field 'tv_text_number'");
        target.bt_save = (Button) finder.castView((View) finder.findRequiredView(source, R.id.bt_save, "field 'bt_save'"), R.id.bt_save, "field 'bt_save'");
        target.mTvToolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'"), R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.et_notice = null;
        target.tv_text_number = null;
        target.bt_save = null;
        target.mTvToolbarTitle = null;
        target.toolbar = null;
    }
}
