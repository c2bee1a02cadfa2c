/*
 * Binds TransExpiredFragment's four text fields to the views of its layout and nulls the same four
 * in unbind. bind throws, naming the quoted field, if an id is missing. The fragment reaches this
 * class through its ButterKnife.bind and ButterKnife.unbind calls in its view lifecycle.
 */
package cn.brimetec.chat.redpacketui.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bole.tuoliaoim.R;

public class TransExpiredFragment$$ViewBinder<T extends TransExpiredFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_trans_amount, "field 'mTvTransAmount'");
    target.mTvTransAmount = finder.castView(view, R.id.tv_trans_amount, "field 'mTvTransAmount'");
    view = finder.findRequiredView(source, R.id.tv_trans_time, "field 'mTvTransTime'");
    target.mTvTransTime = finder.castView(view, R.id.tv_trans_time, "field 'mTvTransTime'");
    view = finder.findRequiredView(source, R.id.tv_receipt_time, "field 'mTvReceiptTime'");
    target.mTvReceiptTime = finder.castView(view, R.id.tv_receipt_time, "field 'mTvReceiptTime'");
    view = finder.findRequiredView(source, R.id.tv_refund_info, "field 'mTvRefundInfo'");
    target.mTvRefundInfo = finder.castView(view, R.id.tv_refund_info, "field 'mTvRefundInfo'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields matches the unbind in onDestroyView, so the fragment holds no views from
    // a destroyed layout.
    target.mTvTransAmount = null;
    target.mTvTransTime = null;
    target.mTvReceiptTime = null;
    target.mTvRefundInfo = null;
  }
}
