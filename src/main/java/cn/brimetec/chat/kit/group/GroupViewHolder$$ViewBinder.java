/*
 * Binds the portrait image, name and category views of one group list row to a GroupViewHolder and
 * clears them on unbind. It has no parent binder to call. Each id is required, so a row layout
 * missing any of the three makes bind fail and name that field.
 */
package cn.brimetec.chat.kit.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bole.tuoliaoim.R;

public class GroupViewHolder$$ViewBinder<T extends GroupViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.portraitImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView'"), R.id.portraitImageView, "field 'portraitImageView'");
        target.nameTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'"), R.id.nameTextView, "field 'nameTextView'");
        target.categoryTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.categoryTextView, "field 'categoryTextView'"), R.id.categoryTextView, "field 'categoryTextView'");
    }

    @Override
    public void unbind(T target) {
        target.portraitImageView = null;
        target.nameTextView = null;
        target.categoryTextView = null;
    }
}
