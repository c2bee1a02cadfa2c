/*
 * Binds RegisterActivity's annotated fields to views and click handlers. bind finds each view by
 * id from the source, casts it to the field's type and stores it on the target. The portrait,
 * get-code and register views also get click listeners that call changePortrait, getCode and
 * register. unbind clears the same eight fields after the parent's unbind.
 */
package cn.brimetec.chat.app.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.brimetec.chat.kit.WfcBaseActivity$$ViewBinder;

import com.bole.tuoliaoim.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first, so fields declared in the base activity are set before
        // these.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails, with this description in its message, when the layout lacks the
        // id, so every view bound below must exist in the layout.
        view = (View) finder.findRequiredView(source, R.id.iv_portrait, "field 'iv_portrait' and method 'changePortrait'");
        target.iv_portrait = (ImageView) finder.castView(view, R.id.iv_portrait, "field 'iv_portrait'");
        // The debouncing listener drops a second click that arrives while the first is still being
        // handled, so a rapid double tap calls changePortrait once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePortrait();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.et_nickname, "field 'et_nickname'");
        target.et_nickname = (EditText) finder.castView(view, R.id.et_nickname, "field 'et_nickname'");

        view = (View) finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
        target.et_password = (EditText) finder.castView(view, R.id.et_password, "field 'et_password'");

        view = (View) finder.findRequiredView(source, R.id.et_repetition_password, "field 'et_repetition_password'");
        target.et_repetition_password = (EditText) finder.castView(view, R.id.et_repetition_password, "field 'et_repetition_password'");

        view = (View) finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
        target.et_code = (EditText) finder.castView(view, R.id.et_code, "field 'et_code'");

        view = (View) finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'getCode'");
        target.tv_getcode = (TextView) finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
        // getCode is reached only through this listener, so the same debounce limits how often a
        // code request can start.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
        target.et_mobile = (EditText) finder.castView(view, R.id.et_mobile, "field 'et_mobile'");

        view = (View) finder.findRequiredView(source, R.id.bt_register, "field 'bt_register' and method 'register'");
        target.bt_register = (Button) finder.castView(view, R.id.bt_register, "field 'bt_register'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.register();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Clearing the references lets the views be collected once the activity is gone, and any
        // later read of these fields sees null.
        target.iv_portrait = null;
        target.et_nickname = null;
        target.et_password = null;
        target.et_repetition_password = null;
        target.et_code = null;
        target.tv_getcode = null;
        target.et_mobile = null;
        target.bt_register = null;
    }
}
