/*
 * Connects the send-post screen's layout to its activity. bind runs the parent binder, then looks
 * up each required view by id, casts it into the matching target field, and attaches debounced
 * click listeners that call playVideo, send and selectLocation on the target. unbind runs the
 * parent unbind and then clears the same seven fields, so the activity keeps no view references.
 * The location row gets a listener but no field, so unbind has nothing to clear for it.
 */
package cn.brimetec.chat.kit.friendscircle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.brimetec.chat.kit.WfcBaseActivity$$ViewBinder;

import com.bole.tuoliaoim.R;

public class SendFriendsCircleActivity$$ViewBinder<T extends SendFriendsCircleActivity> extends WfcBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first, so the base activity's views are set before this screen's own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted description names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
    target.mTvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_video, "field 'll_video' and method 'playVideo'");
    target.ll_video = finder.castView(view, R.id.ll_video, "field 'll_video'");
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a double tap opens the preview only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_video, "field 'iv_video'");
    target.iv_video = finder.castView(view, R.id.iv_video, "field 'iv_video'");
    view = finder.findRequiredView(source, R.id.bt_send, "field 'bt_send' and method 'send'");
    target.bt_send = finder.castView(view, R.id.bt_send, "field 'bt_send'");
    // Debouncing matters most here, since a double tap on send would otherwise start two uploads
    // or two price requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    // This row is bound only for its click; no field receives it.
    view = finder.findRequiredView(source, R.id.ll_location, "method 'selectLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLocation();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.et_content = null;
    target.mTvToolbarTitle = null;
    target.toolbar = null;
    target.ll_video = null;
    target.iv_video = null;
    target.bt_send = null;
    target.tv_location = null;
  }
}
