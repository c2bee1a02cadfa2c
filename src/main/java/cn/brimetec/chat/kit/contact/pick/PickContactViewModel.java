/*
 * Holds the contact list that a pick screen sets; the field keeps the caller's own list, not a
 * copy.
 */
package cn.brimetec.chat.kit.contact.pick;

import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.contact.model.UIUserInfo;

import java.util.List;

/** The contacts that a pick screen offers. */
public class PickContactViewModel extends ViewModel {
    private List<UIUserInfo> contacts;

    public void setContacts(List<UIUserInfo> contacts) {
        this.contacts = contacts;
    }
}
