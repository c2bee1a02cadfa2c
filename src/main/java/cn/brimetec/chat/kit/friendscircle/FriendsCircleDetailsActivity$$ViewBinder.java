/*
 * Binds the views of the friends-circle details layout to fields of the target activity and
 * connects click handlers to its methods. bind first lets the base binder handle the inherited
 * fields, then finds each view by resource id, casts it to the field's type, and for four views
 * installs a debounced listener that calls an activity method. unbind reverses the field part by
 * setting to null every field that bind assigned here, after the base class clears its own. bind
 * must run before the activity reads these fields, and unbind only once it no longer needs them.
 */
package cn.brimetec.chat.kit.friendscircle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.brimetec.chat.kit.WfcBaseActivity$$ViewBinder;
import cn.brimetec.chat.kit.widget.InputAwareLayout;
import cn.brimetec.chat.kit.widget.VerticalCommentWidget;

import com.bole.tuoliaoim.R;

/**
 * The type parameter lets the same binder serve subclasses of the activity, and extending the base
 * binder keeps inherited view fields bound through the same bind and unbind calls.
 */
public class FriendsCircleDetailsActivity$$ViewBinder<T extends FriendsCircleDetailsActivity> extends WfcBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Calling the superclass first means inherited fields are already set before any field below
    // is assigned.
    super.bind(finder, target, source);

    // One local is reused for every lookup, because each view is only needed until its field is
    // assigned or its listener is set.
    View view;
    // findRequiredView throws when no view with this id exists in source, and the quoted text
    // names the field in that error, so a layout missing an id fails at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView converts to the type of the field being assigned and reports a type mismatch using
    // the same field description.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rootLinearLayout, "field 'rootLinearLayout'");
    target.rootLinearLayout = finder.castView(view, R.id.rootLinearLayout, "field 'rootLinearLayout'");
    view = finder.findRequiredView(source, R.id.inputPanelFrameLayout, "field 'inputPanel'");
    target.inputPanel = finder.castView(view, R.id.inputPanelFrameLayout, "field 'inputPanel'");
    view = finder.findRequiredView(source, R.id.vertical_comment_widget, "field 'verticalCommentWidget'");
    target.verticalCommentWidget = finder.castView(view, R.id.vertical_comment_widget, "field 'verticalCommentWidget'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // Assigned without a cast, so this field's declared type must accept a plain View; the same
    // holds for divideLine below.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.praise_content, "field 'txtPraiseContent'");
    target.txtPraiseContent = finder.castView(view, R.id.praise_content, "field 'txtPraiseContent'");
    // The description names both the field and the method because this one view feeds a field and
    // a click handler.
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method \'lookUser\'");
    target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
    // Butterknife's debouncing listener drops further clicks until the main thread has run a
    // posted reset, so a fast double tap reaches lookUser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The listener captures target, so the view keeps a reference to the activity for as long
        // as the listener stays attached.
        target.lookUser();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_source, "field 'txtSource'");
    target.txtSource = finder.castView(view, R.id.txt_source, "field 'txtSource'");
    view = finder.findRequiredView(source, R.id.txt_publish_time, "field 'txtPublishTime'");
    target.txtPublishTime = finder.castView(view, R.id.txt_publish_time, "field 'txtPublishTime'");
    view = finder.findRequiredView(source, R.id.txt_location, "field 'txtLocation'");
    target.txtLocation = finder.castView(view, R.id.txt_location, "field 'txtLocation'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.txt_state, "field 'txtState'");
    target.txtState = finder.castView(view, R.id.txt_state, "field 'txtState'");
    view = finder.findRequiredView(source, R.id.tv_praise, "field 'tv_praise'");
    target.tv_praise = finder.castView(view, R.id.tv_praise, "field 'tv_praise'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment'");
    target.tv_comment = finder.castView(view, R.id.tv_comment, "field 'tv_comment'");
    view = finder.findRequiredView(source, R.id.layout_translation, "field 'layoutTranslation'");
    target.layoutTranslation = finder.castView(view, R.id.layout_translation, "field 'layoutTranslation'");
    view = finder.findRequiredView(source, R.id.txt_translation_content, "field 'txtTranslationContent'");
    target.txtTranslationContent = finder.castView(view, R.id.txt_translation_content, "field 'txtTranslationContent'");
    view = finder.findRequiredView(source, R.id.view_divide_line, "field 'divideLine'");
    target.divideLine = view;
    view = finder.findRequiredView(source, R.id.img_translating, "field 'translationTag'");
    target.translationTag = finder.castView(view, R.id.img_translating, "field 'translationTag'");
    view = finder.findRequiredView(source, R.id.txt_translation_desc, "field 'translationDesc'");
    target.translationDesc = finder.castView(view, R.id.txt_translation_desc, "field 'translationDesc'");
    view = finder.findRequiredView(source, R.id.layout_praise_and_comment, "field 'layoutPraiseAndComment'");
    target.layoutPraiseAndComment = finder.castView(view, R.id.layout_praise_and_comment, "field 'layoutPraiseAndComment'");
    view = finder.findRequiredView(source, R.id.rl_video, "field 'rl_video' and method \'playVideo\'");
    target.rl_video = finder.castView(view, R.id.rl_video, "field 'rl_video'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.playVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.txt_delet, "field 'txt_delet' and method \'delete\'");
    target.txt_delet = finder.castView(view, R.id.txt_delet, "field 'txt_delet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.delete();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_video, "field 'iv_video'");
    target.iv_video = finder.castView(view, R.id.iv_video, "field 'iv_video'");
    view = finder.findRequiredView(source, R.id.iv_praise, "field 'iv_praise' and method \'requestPraise\'");
    target.iv_praise = finder.castView(view, R.id.iv_praise, "field 'iv_praise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.requestPraise();
      }
    });
    // This view is looked up only to attach a click handler and is stored in no field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_comment, "method \'requestComment\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.requestComment();
      }
    });
  }

  /**
   * unbind sets fields to null but removes none of the click listeners attached in bind.
   */
  @Override
  public void unbind(T target) {
    // The base binder clears the inherited fields before the fields specific to this activity are
    // released.
    super.unbind(target);

    target.toolbar = null;
    target.rootLinearLayout = null;
    target.inputPanel = null;
    target.verticalCommentWidget = null;
    target.txtUserName = null;
    target.viewLine = null;
    target.txtPraiseContent = null;
    target.imgAvatar = null;
    target.txtSource = null;
    target.txtPublishTime = null;
    target.txtLocation = null;
    target.txtContent = null;
    target.txtState = null;
    target.tv_praise = null;
    target.tv_comment = null;
    target.layoutTranslation = null;
    target.txtTranslationContent = null;
    target.divideLine = null;
    target.translationTag = null;
    target.translationDesc = null;
    target.layoutPraiseAndComment = null;
    target.rl_video = null;
    target.scrollview = null;
    target.txt_delet = null;
    target.iv_video = null;
    // After this line every field bound above is null, so activity code that touches them before
    // another bind gets a NullPointerException.
    target.iv_praise = null;
  }
}
