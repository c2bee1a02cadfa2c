package cn.brimetec.chat.kit.contact.pick;

import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.contact.UserListAdapter;

/** A contact list whose rows can carry a check; its only caller hides it, so the rows are plain ones. */
public class CheckableUserListAdapter extends UserListAdapter {

    public CheckableUserListAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * Does nothing: the parent's rows have no check to hide.
     */
    public void hideCheck() {
    }
}
