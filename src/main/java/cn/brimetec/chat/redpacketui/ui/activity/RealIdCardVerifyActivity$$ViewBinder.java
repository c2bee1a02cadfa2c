/*
 * Binds the three views of RealIdCardVerifyActivity by id and clears them on unbind, in the
 * ButterKnife view-binder pattern.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bole.tuoliaoim.R;

public class RealIdCardVerifyActivity$$ViewBinder<T extends RealIdCardVerifyActivity> implements ButterKnife.ViewBinder<T> {
    public RealIdCardVerifyActivity$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails if the id is missing from the layout, naming the field in its
        // message, and castView checks the view type.
        target.et_real_name = (EditText)((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_real_name, "field 'et_real_name'"), R.id.et_real_name, "field 'et_real_name'"));
        target.et_real_idcard = (EditText)((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_real_idcard, "field 'et_real_idcard'"), R.id.et_real_idcard, "field 'et_real_idcard'"));
        target.bt_submit_verify = (Button)((Button)finder.castView((View)finder.findRequiredView(source, R.id.bt_submit_verify, "field 'bt_submit_verify'"), R.id.bt_submit_verify, "field 'bt_submit_verify'"));
    }

    public void unbind(T target) {
        // Nulling the fields drops the target's references to the views after unbinding.
        target.et_real_name = null;
        target.et_real_idcard = null;
        target.bt_submit_verify = null;
    }
}
