/*
 * Binds ResetPasswordActivity's eight annotated fields, including the custom toolbar title and the
 * toolbar, to views in its layout. Each lookup finds the id from the source and casts the view to
 * the field's type. Only the reset button and the get-code text get click listeners, which call
 * sureReset and getCode. unbind nulls the same fields after the parent's unbind.
 */
package cn.brimetec.chat.app.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.brimetec.chat.kit.WfcBaseActivity$$ViewBinder;

import com.bole.tuoliaoim.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Parent binding runs first, so base-activity fields are ready before this subclass's
        // fields.
        super.bind(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
        target.et_mobile = (EditText) finder.castView(view, R.id.et_mobile, "field 'et_mobile'");

        view = (View) finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
        target.et_password = (EditText) finder.castView(view, R.id.et_password, "field 'et_password'");

        view = (View) finder.findRequiredView(source, R.id.et_repetition_password, "field 'et_repetition_password'");
        target.et_repetition_password = (EditText) finder.castView(view, R.id.et_repetition_password, "field 'et_repetition_password'");

        view = (View) finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
        target.et_code = (EditText) finder.castView(view, R.id.et_code, "field 'et_code'");

        // One lookup serves both the field and the sureReset handler, so the description names
        // both in the missing-view error.
        view = (View) finder.findRequiredView(source, R.id.bt_sure_reset, "field 'bt_sure_reset' and method 'sureReset'");
        target.bt_sure_reset = (Button) finder.castView(view, R.id.bt_sure_reset, "field 'bt_sure_reset'");
        // Debounced, so a rapid double tap on the reset button leads to at most one sureReset
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sureReset();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'getCode'");
        target.tv_getcode = (TextView) finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });

        // The toolbar and its title view get no click handlers and are plain field bindings.
        view = (View) finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
        target.mTvToolbarTitle = (TextView) finder.castView(view, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // The fields nulled here are exactly those that bind filled, so none still points at a
        // destroyed view.
        target.et_mobile = null;
        target.et_password = null;
        target.et_repetition_password = null;
        target.et_code = null;
        target.bt_sure_reset = null;
        target.tv_getcode = null;
        target.mTvToolbarTitle = null;
        target.toolbar = null;
    }
}
