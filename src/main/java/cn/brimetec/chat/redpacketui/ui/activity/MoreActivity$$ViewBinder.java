/*
 * Connects the views of a MoreActivity to its fields and click handling: bind looks up each
 * required view by resource id in source through the Finder, casts it to the field's type and
 * stores it on the target. For four of the rows it also installs a debouncing listener that
 * forwards every click to target.onViewClicked with the clicked view. unbind clears the same six
 * fields, so bind must run before the fields are used.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bole.tuoliaoim.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * T is bounded by MoreActivity so the binder can assign its public and package-private view fields
 * directly from the same package.
 */
public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Required lookups throw when the id is missing from source, so every field this method
        // sets is non-null once bind returns; the description string names the field and method in
        // that error.
        view = (View) finder.findRequiredView(source, R.id.rl_change_detail, "field 'rl_change_detail' and method 'onViewClicked'");
        target.rl_change_detail = (RelativeLayout) finder.castView(view, R.id.rl_change_detail, "field 'rl_change_detail'");
        // The debouncing listener drops further clicks until the main thread has handled the
        // current one, so a double tap opens at most one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_realname = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_realname, "field 'tv_realname'"), R.id.tv_realname, "field 'tv_realname'");
        view = (View) finder.findRequiredView(source, R.id.rl_alter_pay_pwd, "field 'rl_alter_pay_pwd' and method 'onViewClicked'");
        target.rl_alter_pay_pwd = (RelativeLayout) finder.castView(view, R.id.rl_alter_pay_pwd, "field 'rl_alter_pay_pwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_forget_pay_pwd, "field 'rl_forget_pay_pwd' and method 'onViewClicked'");
        target.rl_forget_pay_pwd = (RelativeLayout) finder.castView(view, R.id.rl_forget_pay_pwd, "field 'rl_forget_pay_pwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_verify_reality_name, "field 'rl_verify_reality_name' and method 'onViewClicked'");
        target.rl_verify_reality_name = (RelativeLayout) finder.castView(view, R.id.rl_verify_reality_name, "field 'rl_verify_reality_name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The switch gets no click listener here; MoreActivity attaches its own checked-change
        // listener in initViewsAndEvents.
        target.sb_open_jump_password = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.sb_open_jump_password, "field 'sb_open_jump_password'"), R.id.sb_open_jump_password, "field 'sb_open_jump_password'");
    }

    /**
     * Resets only the fields; the listeners stay on the views and still call into the target if a
     * view is clicked afterwards.
     */
    public void unbind(T target) {
        target.rl_change_detail = null;
        target.tv_realname = null;
        target.rl_alter_pay_pwd = null;
        target.rl_forget_pay_pwd = null;
        target.rl_verify_reality_name = null;
        target.sb_open_jump_password = null;
    }
}
