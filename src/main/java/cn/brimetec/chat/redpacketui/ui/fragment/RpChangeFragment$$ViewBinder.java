/*
 * Connects the views of the fragment's layout to the fragment's fields and click handlers. bind
 * looks up each view by resource ID in the source, assigns it to the matching field on the target,
 * and gives the clickable views a debouncing listener that forwards to onViewClicked or questions.
 * unbind clears the same fields afterwards, so bind must run before code reads any of them.
 */
package cn.brimetec.chat.redpacketui.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bole.tuoliaoim.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Generic over T so the same binder serves RpChangeFragment and its subclasses; because fields are
 * assigned directly, each bound field must be visible from this package.
 */
public class RpChangeFragment$$ViewBinder<T extends RpChangeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each lookup's cast and listener must follow it
    // before the next lookup overwrites it.
    View view;
    // findRequiredView throws, with the description string in its message, when the layout lacks
    // the ID, so a missing view fails here at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.view_line_three, "field 'view_line_three'");
    target.view_line_three = view;
    view = finder.findRequiredView(source, R.id.view_invoice_line, "field 'view_invoice_line'");
    target.view_invoice_line = view;
    view = finder.findRequiredView(source, R.id.layout_verify_identity, "field 'layout_verify_identity'");
    // castView converts to the field's declared type and also reports the description if the view
    // has a different class, for example a TextView where a RelativeLayout is expected.
    target.layout_verify_identity = finder.<RelativeLayout>castView(view, R.id.layout_verify_identity, "field 'layout_verify_identity'");
    // The description names both the field and the method because this view is stored and also
    // gets a click listener.
    view = finder.findRequiredView(source, R.id.tv_change_balance, "field 'tv_change_balance' and method 'onViewClicked'");
    target.tv_change_balance = finder.<TextView>castView(view, R.id.tv_change_balance, "field 'tv_change_balance'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        // The clicked view is passed through so onViewClicked can tell by its ID which of the many
        // views sharing this handler was tapped.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_powered_by, "field 'tv_powered_by'");
    target.tv_powered_by = finder.<TextView>castView(view, R.id.tv_powered_by, "field 'tv_powered_by'");
    view = finder.findRequiredView(source, R.id.tv_verify_identity, "field 'tv_verify_identity'");
    target.tv_verify_identity = finder.<TextView>castView(view, R.id.tv_verify_identity, "field 'tv_verify_identity'");
    view = finder.findRequiredView(source, R.id.tv_my_red_packet_records, "field 'tv_my_red_packet_records' and method 'onViewClicked'");
    target.tv_my_red_packet_records = finder.<TextView>castView(view, R.id.tv_my_red_packet_records, "field 'tv_my_red_packet_records'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_open_invoice, "field 'tv_open_invoice'");
    target.tv_open_invoice = finder.<TextView>castView(view, R.id.tv_open_invoice, "field 'tv_open_invoice'");
    view = finder.findRequiredView(source, R.id.rl_change_detail, "field 'rl_change_detail' and method 'onViewClicked'");
    target.rl_change_detail = finder.<RelativeLayout>castView(view, R.id.rl_change_detail, "field 'rl_change_detail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_realname, "field 'tv_realname'");
    target.tv_realname = finder.<TextView>castView(view, R.id.tv_realname, "field 'tv_realname'");
    view = finder.findRequiredView(source, R.id.rl_alter_pay_pwd, "field 'rl_alter_pay_pwd' and method 'onViewClicked'");
    target.rl_alter_pay_pwd = finder.<RelativeLayout>castView(view, R.id.rl_alter_pay_pwd, "field 'rl_alter_pay_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_forget_pay_pwd, "field 'rl_forget_pay_pwd' and method 'onViewClicked'");
    target.rl_forget_pay_pwd = finder.<RelativeLayout>castView(view, R.id.rl_forget_pay_pwd, "field 'rl_forget_pay_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_verify_reality_name, "field 'rl_verify_reality_name' and method 'onViewClicked'");
    target.rl_verify_reality_name = finder.<RelativeLayout>castView(view, R.id.rl_verify_reality_name, "field 'rl_verify_reality_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.sb_open_jump_password, "field 'sb_open_jump_password'");
    target.sb_open_jump_password = finder.<SwitchButton>castView(view, R.id.sb_open_jump_password, "field 'sb_open_jump_password'");
    // This view and the next three get only a listener and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.tv_change_withdraw, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_recharge, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_details, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_bankcard, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    // questions takes no arguments, so the clicked view is dropped here unlike the other handlers.
    view = finder.findRequiredView(source, R.id.tv_frequently_asked_questions, "method 'questions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.questions();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fourteen fields assigned in bind; a field added to bind needs a matching
    // line here. Listeners stay on the views, so a click after unbind still calls into the target.
    target.view_line_three = null;
    target.view_invoice_line = null;
    target.layout_verify_identity = null;
    target.tv_change_balance = null;
    target.tv_powered_by = null;
    target.tv_verify_identity = null;
    target.tv_my_red_packet_records = null;
    target.tv_open_invoice = null;
    target.rl_change_detail = null;
    target.tv_realname = null;
    target.rl_alter_pay_pwd = null;
    target.rl_forget_pay_pwd = null;
    target.rl_verify_reality_name = null;
    target.sb_open_jump_password = null;
  }
}
