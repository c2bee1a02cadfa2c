package cn.brimetec.chat.kit.contact.pick;

import android.view.View;

import cn.brimetec.chat.kit.contact.BaseContactFragment;

/** A contact list to pick from: setupPickTargetUsers() runs once the list is set up. */
public abstract class PickContactFragment extends BaseContactFragment {

    @Override
    protected void afterViews(View view) {
        // The base setup runs first, so the list exists before pick targets are set.
        super.afterViews(view);
        setupPickTargetUsers();
    }

    protected void setupPickTargetUsers() {
    }
}
