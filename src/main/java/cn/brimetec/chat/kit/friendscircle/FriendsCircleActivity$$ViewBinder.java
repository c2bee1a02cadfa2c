/*
 * Connects FriendsCircleActivity's fields and handlers to its inflated layout. bind first runs the
 * parent binder. It then looks up each required view by id and casts it into the matching activity
 * field. Last, it attaches click and long-click listeners to the right-hand toolbar area, which
 * call rightClick and rightLongClick. unbind clears the same four fields after the parent's
 * unbind.
 */
package cn.brimetec.chat.kit.friendscircle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.brimetec.chat.kit.WfcBaseActivity$$ViewBinder;

import com.bole.tuoliaoim.R;

public class FriendsCircleActivity$$ViewBinder<T extends FriendsCircleActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.image_watcher, "field 'mImageWatcher'");
        target.mImageWatcher = finder.castView(view, R.id.image_watcher, "field 'mImageWatcher'");
        view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'title'");
        target.title = finder.castView(view, R.id.tv_toolbar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
        target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // The ll_right view is never stored in a field. It only receives the two listeners, and
        // the description string names them in the report if the id is missing.
        view = finder.findRequiredView(source, R.id.ll_right,
                "method 'rightClick' and method 'rightLongClick'");
        // DebouncingOnClickListener ignores a click that arrives while the previous one is still
        // being handled, so a double tap does not open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.rightClick();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View clicked) {
                // rightLongClick always returns true, which consumes the long press so no click is
                // delivered after it.
                return target.rightLongClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Only the field references are cleared; the listeners stay attached to the ll_right view.
        target.mImageWatcher = null;
        target.title = null;
        target.iv_right = null;
        target.toolbar = null;
    }
}
