/*
 * Connects the views of a SearchWorldFriendsCircleActivity layout to the activity's fields and
 * sends their clicks to its handler methods. The binding goes through ButterKnife's Finder. bind
 * first lets the parent binder attach its own views, then looks up each view by id, casts it into
 * its field and adds listeners. unbind clears the same fields after the parent clears its own.
 */
package cn.brimetec.chat.kit.friendscircle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.brimetec.chat.kit.WfcBaseActivity$$ViewBinder;

import com.bole.tuoliaoim.R;

public class SearchWorldFriendsCircleActivity$$ViewBinder<T extends SearchWorldFriendsCircleActivity> extends WfcBaseActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding runs first, so the parent's views are already in place before this class
    // binds its own.
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails when the id is absent from the layout. The quoted text names the
    // field so that failure points at what was missing.
    target.mImageWatcher = finder.castView((View) finder.findRequiredView(source, R.id.image_watcher, "field 'mImageWatcher'"), R.id.image_watcher, "field 'mImageWatcher'");
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'title'"), R.id.tv_toolbar_title, "field 'title'");
    // This one view fills a field and also carries both a click and a long-click handler, so its
    // lookup description names all three.
    view = (View) finder.findRequiredView(source, R.id.iv_right, "field 'iv_right', method 'rightClick', and method 'rightLongClick'");
    target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'");
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Returning true tells Android the long press was consumed, so no ordinary click follows
        // it.
        return target.rightLongClick();
      }
    });
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.et_notbar_search_content = finder.castView((View) finder.findRequiredView(source, R.id.et_notbar_search_content, "field 'et_notbar_search_content'"), R.id.et_notbar_search_content, "field 'et_notbar_search_content'");
    view = (View) finder.findRequiredView(source, R.id.tv_notbar_cancel, "field 'tv_notbar_cancel' and method 'cancel'");
    target.tv_notbar_cancel = finder.castView(view, R.id.tv_notbar_cancel, "field 'tv_notbar_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.tv_not_date_show = finder.castView((View) finder.findRequiredView(source, R.id.tv_not_date_show, "field 'tv_not_date_show'"), R.id.tv_not_date_show, "field 'tv_not_date_show'");
    // The back, search and searchClick views are looked up only to attach listeners. No field
    // keeps them, so unbind has nothing of theirs to clear.
    view = (View) finder.findRequiredView(source, R.id.iv_notbar_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_notbar_search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_search, "method 'searchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only fields are nulled here. The listeners stay attached to the views.
    super.unbind(target);
    target.mImageWatcher = null;
    target.title = null;
    target.iv_right = null;
    target.toolbar = null;
    target.et_notbar_search_content = null;
    target.tv_notbar_cancel = null;
    target.tv_not_date_show = null;
  }
}
