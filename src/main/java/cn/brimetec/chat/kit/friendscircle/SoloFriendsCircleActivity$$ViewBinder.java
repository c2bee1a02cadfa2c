/*
 * ButterKnife binding for SoloFriendsCircleActivity. bind first binds the base activity's views,
 * then finds the image watcher, toolbar and title by id and casts them into the target's fields;
 * unbind clears them after the base.
 */
package cn.brimetec.chat.kit.friendscircle;

import android.view.View;

import butterknife.ButterKnife;

import cn.brimetec.chat.kit.WfcBaseActivity$$ViewBinder;

import com.bole.tuoliaoim.R;

public class SoloFriendsCircleActivity$$ViewBinder<T extends SoloFriendsCircleActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws if the id is missing from the layout, and names the field in its
        // message.
        view = finder.findRequiredView(source, R.id.image_watcher, "field 'mImageWatcher'");
        target.mImageWatcher = finder.castView(view, R.id.image_watcher, "field 'mImageWatcher'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'title'");
        target.title = finder.castView(view, R.id.tv_toolbar_title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mImageWatcher = null;
        target.toolbar = null;
        target.title = null;
    }
}
