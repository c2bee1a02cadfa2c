/*
 * Binds the hint text, code input, get-code button and next button of ForgetPaymentCodeActivity.
 * Clicks on both buttons go to the one onViewClicked, which tells them apart by view id.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bole.tuoliaoim.R;

public class ForgetPaymentCodeActivity$$ViewBinder<T extends ForgetPaymentCodeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        //真正开始绑定绑定，
        View view;
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
        target.tv_hint = (TextView) finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
        view = finder.findRequiredView(source, R.id.et_forget_paymentcode_code, "field 'et_forget_paymentcode_code'");
        target.et_forget_paymentcode_code = (EditText) finder.castView(view, R.id.et_forget_paymentcode_code, "field 'et_forget_paymentcode_code'");
        // This view is both stored in a field and given a listener, and the shared view variable
        // is reassigned after the listener is set, so the cast and the listener must stay
        // together.
        view = finder.findRequiredView(source, R.id.tv_forget_paymentcode_code, "field 'tv_forget_paymentcode_code' and method 'onViewClicked'");
        target.tv_forget_paymentcode_code = (TextView) finder.castView(view, R.id.tv_forget_paymentcode_code, "field 'tv_forget_paymentcode_code'");
        // Debouncing keeps a quick double tap from sending two code requests in a row.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                  target.onViewClicked(p0);
            }
      });
        view = finder.findRequiredView(source, R.id.bt_bind_bankcard, "field 'bt_bind_bankcard' and method 'onViewClicked'");
        target.bt_bind_bankcard = (TextView) finder.castView(view, R.id.bt_bind_bankcard, "field 'bt_bind_bankcard'");
        // The same debouncing keeps a double tap from starting PaymentCodeActivity twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                  target.onViewClicked(p0);
            }
      });
    }

    /**
     * Only the fields are cleared; the listeners on the views are left in place.
     */
    @Override
    public void unbind(T target) {
        //真正开始解绑
        target.tv_hint = null;
        target.et_forget_paymentcode_code = null;
        target.tv_forget_paymentcode_code = null;
        target.bt_bind_bankcard = null;
    }
}
