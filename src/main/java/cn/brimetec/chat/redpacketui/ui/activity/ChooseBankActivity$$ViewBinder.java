/*
 * Binds the ListView with id lv_bank from the given source into ChooseBankActivity's lv_bank
 * field, and clears that field again on unbind.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.bole.tuoliaoim.R;

public class ChooseBankActivity$$ViewBinder<T extends ChooseBankActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        //真正开始绑定绑定，
        View view;
        // findRequiredView fails at bind time if the layout has no lv_bank, rather than leaving
        // the field null.
        view = finder.findRequiredView(source, R.id.lv_bank, "field 'lv_bank'");
        target.lv_bank = (ListView) finder.castView(view, R.id.lv_bank, "field 'lv_bank'");
    }

    @Override
    public void unbind(T target) {
        target.lv_bank = null;
    }
}
