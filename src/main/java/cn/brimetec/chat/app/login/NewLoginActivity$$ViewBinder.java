/*
 * Connects a NewLoginActivity to its inflated layout. bind looks up each required view by id and
 * casts it into the matching field of the target. For six of those views it also attaches a click
 * listener that calls an activity method, and unbind clears the fields again. The base activity's
 * binder runs first in both directions, so its own views are handled before these. bind must run
 * after the layout is set, because ButterKnife throws, using the description string passed here,
 * for any id it cannot find or cast.
 */
package cn.brimetec.chat.app.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.brimetec.chat.kit.WfcBaseActivity$$ViewBinder;

import com.bole.tuoliaoim.R;

/**
 * Generic over T so the binder also serves subclasses of NewLoginActivity. The target parameter is
 * final so the anonymous listeners can capture it.
 */
public class NewLoginActivity$$ViewBinder<T extends NewLoginActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Parent bindings are resolved before this class touches any field of its own.
        super.bind(finder, target, source);
        // One local is reused for every view that both fills a field and gets a listener: it is
        // found once, cast into the field, then given its handler.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_password_register, "field 'tv_password_register' and method 'passwordLogin'");
        target.tv_password_register = (TextView) finder.castView(view, R.id.tv_password_register, "field 'tv_password_register'");
        // The debouncing listener suppresses a second click that follows the first in quick
        // succession, so a double tap calls passwordLogin once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.passwordLogin();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_code_register, "field 'tv_code_register' and method 'codeLogin'");
        target.tv_code_register = (TextView) finder.castView(view, R.id.tv_code_register, "field 'tv_code_register'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.codeLogin();
            }
        });

        // Views without a click handler are found and cast in a single expression; their
        // description names only the field.
        target.et_id = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_id, "field 'et_id'"), R.id.et_id, "field 'et_id'");
        target.et_password = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'et_password'"), R.id.et_password, "field 'et_password'");
        target.et_mobile = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'"), R.id.et_mobile, "field 'et_mobile'");
        target.et_code = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'et_code'"), R.id.et_code, "field 'et_code'");
        // getCode starts a countdown and a network request, so the debounce keeps a double tap
        // from doing either twice.
        view = (View) finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'getCode'");
        target.tv_getcode = (TextView) finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_forget_password, "field 'tv_forget_password' and method 'forgetPassword'");
        target.tv_forget_password = (TextView) finder.castView(view, R.id.tv_forget_password, "field 'tv_forget_password'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPassword();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'register'");
        target.tv_register = (TextView) finder.castView(view, R.id.tv_register, "field 'tv_register'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.register();
            }
        });
        // Each login call opens a progress dialog and posts a request, which makes debouncing this
        // button useful.
        view = (View) finder.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'login'");
        target.bt_login = (Button) finder.castView(view, R.id.bt_login, "field 'bt_login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        // The two tab indicators and the two input panels are bound last; codeLogin and
        // passwordLogin toggle their visibility.
        target.iv_password_register = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_password_register, "field 'iv_password_register'"), R.id.iv_password_register, "field 'iv_password_register'");
        target.iv_code_register = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_code_register, "field 'iv_code_register'"), R.id.iv_code_register, "field 'iv_code_register'");
        target.ll_password_register = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_password_register, "field 'll_password_register'"), R.id.ll_password_register, "field 'll_password_register'");
        target.ll_code_register = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_code_register, "field 'll_code_register'"), R.id.ll_code_register, "field 'll_code_register'");
    }

    /**
     * Nulls every field that bind set, after the parent binder has cleared its own, so the target
     * holds no view references afterwards; the listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.tv_password_register = null;
        target.tv_code_register = null;
        target.et_id = null;
        target.et_password = null;
        target.et_mobile = null;
        target.et_code = null;
        target.tv_getcode = null;
        target.tv_forget_password = null;
        target.tv_register = null;
        target.bt_login = null;
        target.iv_password_register = null;
        target.iv_code_register = null;
        target.ll_password_register = null;
        target.ll_code_register = null;
    }
}
