/*
 * Holds the list given to setContacts by reference and redraws every row on each call. Each row is
 * inflated from contact_item with its category heading hidden, and is bound by position from that
 * list.
 */
package cn.brimetec.chat.kit.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.contact.model.UIUserInfo;
import cn.brimetec.chat.redpacketui.utils.GlideUtils;

import com.bole.tuoliaoim.R;

import java.util.ArrayList;
import java.util.List;

/** The rows of a contact list: avatar and name; a tap goes to the fragment's onContactClick. */
public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Fragment fragment;
    /**
     * Starts empty so getItemCount returns 0 before setContacts; a null passed to setContacts
     * would make getItemCount throw.
     */
    private List<UIUserInfo> contacts = new ArrayList<>();

    public UserListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setContacts(List<UIUserInfo> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);
        // The shared contact_item layout has a category heading; plain user rows hide it.
        itemView.findViewById(R.id.categoryTextView).setVisibility(View.GONE);
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UIUserInfo contact = contacts.get(position);
        ((TextView) holder.itemView.findViewById(R.id.nameTextView)).setText(contact.getUserInfo().displayName);
        GlideUtils.loadRoundAvatar(fragment.getContext(), R.mipmap.ic_portrait, contact.getUserInfo().portrait,
                holder.itemView.findViewById(R.id.portraitImageView));
        // The cast throws ClassCastException unless the fragment is a BaseContactFragment. The
        // listener is set again on each bind, so a reused row reports the contact it now shows.
        holder.itemView.setOnClickListener(v -> ((BaseContactFragment) fragment).onContactClick(contact));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
