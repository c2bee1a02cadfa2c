/*
 * Binds the toolbar title TextView and the Toolbar of GroupOwnerTransferActivity to its fields
 * after the base binder has run, and sets both to null on unbind. Both views are required, so a
 * layout without tv_toolbar_title or toolbar makes bind fail and name the field.
 */
package cn.brimetec.chat.kit.group;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.brimetec.chat.kit.WfcBaseActivity$$ViewBinder;

import com.bole.tuoliaoim.R;

public class GroupOwnerTransferActivity$$ViewBinder<T extends GroupOwnerTransferActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.mTvToolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'"), R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mTvToolbarTitle = null;
        target.toolbar = null;
    }
}
