/*
 * Butter Knife view binder for the group-management screen: bind looks up each view by resource id
 * in the given source, casts it to the field's declared type and stores it on the activity, and
 * unbind clears the same fields. The superclass binder handles the base activity's views before
 * this class handles the screen-specific ones. bind must run after the activity's layout is
 * inflated, because every lookup is required and would fail if the id were absent. unbind drops
 * the references when the activity no longer needs them.
 */
package cn.brimetec.chat.kit.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.brimetec.chat.kit.WfcBaseActivity$$ViewBinder;

import com.bole.tuoliaoim.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class GroupManageActivity$$ViewBinder<T extends GroupManageActivity> extends WfcBaseActivity$$ViewBinder<T> {
  /**
   * The finder abstracts where views come from, so the same code works whatever source object is
   * passed. Each findRequiredView call throws if the id is missing, and the string names the field
   * in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs the base binder first so inherited fields are set before the ones below.
    super.bind(finder, target, source);

    // One local is reused for every lookup, since each view is only needed until castView assigns
    // it to its field.
    View view;
    view = finder.findRequiredView(source, R.id.set_up_group_administrator, "field 'set_up_group_administrator'");
    target.set_up_group_administrator = finder.castView(view, R.id.set_up_group_administrator, "field 'set_up_group_administrator'");
    view = finder.findRequiredView(source, R.id.transfer_group_manager, "field 'transfer_group_manager'");
    target.transfer_group_manager = finder.castView(view, R.id.transfer_group_manager, "field 'transfer_group_manager'");
    view = finder.findRequiredView(source, R.id.banned_to_post, "field 'banned_to_post'");
    target.banned_to_post = finder.castView(view, R.id.banned_to_post, "field 'banned_to_post'");
    view = finder.findRequiredView(source, R.id.all_banned_to_post, "field 'all_banned_to_post'");
    target.all_banned_to_post = finder.castView(view, R.id.all_banned_to_post, "field 'all_banned_to_post'");
    view = finder.findRequiredView(source, R.id.group_add_friends, "field 'group_add_friends'");
    target.group_add_friends = finder.castView(view, R.id.group_add_friends, "field 'group_add_friends'");
    view = finder.findRequiredView(source, R.id.group_change_nickname, "field 'group_change_nickname'");
    target.group_change_nickname = finder.castView(view, R.id.group_change_nickname, "field 'group_change_nickname'");
    view = finder.findRequiredView(source, R.id.group_burn_after_reading, "field 'group_burn_after_reading'");
    target.group_burn_after_reading = finder.castView(view, R.id.group_burn_after_reading, "field 'group_burn_after_reading'");
    view = finder.findRequiredView(source, R.id.group_video_call, "field 'group_video_call'");
    target.group_video_call = finder.castView(view, R.id.group_video_call, "field 'group_video_call'");
    view = finder.findRequiredView(source, R.id.group_enable_qr_code, "field 'group_enable_qr_code'");
    target.group_enable_qr_code = finder.castView(view, R.id.group_enable_qr_code, "field 'group_enable_qr_code'");
    view = finder.findRequiredView(source, R.id.ll_group_change_nickname, "field 'll_group_change_nickname'");
    target.ll_group_change_nickname = finder.castView(view, R.id.ll_group_change_nickname, "field 'll_group_change_nickname'");
    view = finder.findRequiredView(source, R.id.ll_group_video_call, "field 'll_group_video_call'");
    target.ll_group_video_call = finder.castView(view, R.id.ll_group_video_call, "field 'll_group_video_call'");
    view = finder.findRequiredView(source, R.id.ll_group_enable_qr_code, "field 'll_group_enable_qr_code'");
    target.ll_group_enable_qr_code = finder.castView(view, R.id.ll_group_enable_qr_code, "field 'll_group_enable_qr_code'");
    view = finder.findRequiredView(source, R.id.rl_group_invite_sure, "field 'rl_group_invite_sure'");
    target.rl_group_invite_sure = finder.castView(view, R.id.rl_group_invite_sure, "field 'rl_group_invite_sure'");
    // The toolbar title and toolbar are bound here rather than by the base binder, and
    // onPostCreate and afterViews in the activity use them.
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
    target.mTvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Mirror of bind: releases exactly the fields bind assigned, after letting the base binder
   * release its own.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.set_up_group_administrator = null;
    target.transfer_group_manager = null;
    target.banned_to_post = null;
    target.all_banned_to_post = null;
    target.group_add_friends = null;
    target.group_change_nickname = null;
    target.group_burn_after_reading = null;
    target.group_video_call = null;
    target.group_enable_qr_code = null;
    target.ll_group_change_nickname = null;
    target.ll_group_video_call = null;
    target.ll_group_enable_qr_code = null;
    target.rl_group_invite_sure = null;
    target.mTvToolbarTitle = null;
    target.toolbar = null;
  }
}
