/*
 * Binds TransAccountFragment's eight view fields to its layout and clears them in unbind. bind
 * finds each required id under source and casts it to the field's type. Three views also get
 * debounced click listeners: the add-explain text calls onAddExplain, the confirm button calls
 * onViewClicked, and the explain input calls onExplain. unbind nulls the same eight fields.
 */
package cn.brimetec.chat.redpacketui.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bole.tuoliaoim.R;

public class TransAccountFragment$$ViewBinder<T extends TransAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_userName, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.it_money_sing, "field 'mItMoneySing'");
    target.mItMoneySing = finder.castView(view, R.id.it_money_sing, "field 'mItMoneySing'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'mEtMoney'");
    target.mEtMoney = finder.castView(view, R.id.et_money, "field 'mEtMoney'");
    view = finder.findRequiredView(source, R.id.tv_add_explain, "field 'mTvAddExplain' and method 'onAddExplain'");
    target.mTvAddExplain = finder.castView(view, R.id.tv_add_explain, "field 'mTvAddExplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddExplain();
      }
    });
    // This listener is the only path into onViewClicked, which checks for a payment password
    // before the transfer.
    view = finder.findRequiredView(source, R.id.btn_trans_confirm, "field 'mBtnTransConfirm' and method 'onViewClicked'");
    target.mBtnTransConfirm = finder.castView(view, R.id.btn_trans_confirm, "field 'mBtnTransConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.target_layout, "field 'mTargetLayout'");
    target.mTargetLayout = finder.castView(view, R.id.target_layout, "field 'mTargetLayout'");
    // A click on the explain field itself also routes to addExplain, which only requests focus on
    // that field.
    view = finder.findRequiredView(source, R.id.et_explain, "field 'mEtExplain' and method 'onExplain'");
    target.mEtExplain = finder.castView(view, R.id.et_explain, "field 'mEtExplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onExplain();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind assigned; keep the two lists in step when the layout
    // changes.
    target.mIvAvatar = null;
    target.mTvUserName = null;
    target.mItMoneySing = null;
    target.mEtMoney = null;
    target.mTvAddExplain = null;
    target.mBtnTransConfirm = null;
    target.mTargetLayout = null;
    target.mEtExplain = null;
  }
}
