/*
 * Wires SingleDetailFragment's view fields to the views under its inflated layout, and clears them
 * again. bind looks up each id under source with findRequiredView, which throws with the quoted
 * description if the id is missing, then casts the view to the field's declared type. The
 * check-records text also gets a debounced click listener that calls the fragment's onViewClicked.
 * unbind nulls the same twelve fields so the fragment keeps no views after its view is torn down.
 */
package cn.brimetec.chat.redpacketui.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bole.tuoliaoim.R;

public class SingleDetailFragment$$ViewBinder<T extends SingleDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears only in the error raised when the id is missing, so it must
    // name the field being bound.
    view = finder.findRequiredView(source, R.id.iv_detail_bg, "field 'ivDetailBg'");
    target.ivDetailBg = finder.castView(view, R.id.iv_detail_bg, "field 'ivDetailBg'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_money_sender, "field 'tvMoneySender'");
    target.tvMoneySender = finder.castView(view, R.id.tv_money_sender, "field 'tvMoneySender'");
    view = finder.findRequiredView(source, R.id.tv_greeting, "field 'tvGreeting'");
    target.tvGreeting = finder.castView(view, R.id.tv_greeting, "field 'tvGreeting'");
    view = finder.findRequiredView(source, R.id.tv_money_amount, "field 'tvMoneyAmount'");
    target.tvMoneyAmount = finder.castView(view, R.id.tv_money_amount, "field 'tvMoneyAmount'");
    view = finder.findRequiredView(source, R.id.tv_money_use, "field 'tvMoneyUse'");
    target.tvMoneyUse = finder.castView(view, R.id.tv_money_use, "field 'tvMoneyUse'");
    view = finder.findRequiredView(source, R.id.iv_item_avatar_icon, "field 'ivItemAvatarIcon'");
    target.ivItemAvatarIcon = finder.castView(view, R.id.iv_item_avatar_icon, "field 'ivItemAvatarIcon'");
    view = finder.findRequiredView(source, R.id.tv_money_to_user, "field 'tvMoneyToUser'");
    target.tvMoneyToUser = finder.castView(view, R.id.tv_money_to_user, "field 'tvMoneyToUser'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_item_money_amount, "field 'tvItemMoneyAmount'");
    target.tvItemMoneyAmount = finder.castView(view, R.id.tv_item_money_amount, "field 'tvItemMoneyAmount'");
    // The description names both a field and a method because this one view backs the
    // tvCheckRecords field and the click binding.
    view = finder.findRequiredView(source, R.id.tv_check_records, "field 'tvCheckRecords' and method 'onViewClicked'");
    target.tvCheckRecords = finder.castView(view, R.id.tv_check_records, "field 'tvCheckRecords'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens the record
    // screen once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    // targetLayout is what the fragment later hands back as its loading target view.
    view = finder.findRequiredView(source, R.id.target_layout, "field 'targetLayout'");
    target.targetLayout = finder.castView(view, R.id.target_layout, "field 'targetLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind assigned; a field added to bind has to be cleared here
    // too.
    target.ivDetailBg = null;
    target.ivAvatar = null;
    target.tvMoneySender = null;
    target.tvGreeting = null;
    target.tvMoneyAmount = null;
    target.tvMoneyUse = null;
    target.ivItemAvatarIcon = null;
    target.tvMoneyToUser = null;
    target.tvTime = null;
    target.tvItemMoneyAmount = null;
    target.tvCheckRecords = null;
    target.targetLayout = null;
  }
}
