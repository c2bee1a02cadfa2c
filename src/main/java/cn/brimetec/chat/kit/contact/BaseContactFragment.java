/*
 * Subclasses supply the adapter through onCreateContactAdapter and handle taps in onContactClick.
 * onCreateView inflates the list, attaches the adapter, applies the index-bar setting, then runs
 * initHeaderViewHolders and afterViews in that order. A subclass may call showQuickIndexBar before
 * the view exists; the choice is remembered and applied when the view is built.
 */
package cn.brimetec.chat.kit.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.contact.model.UIUserInfo;

import com.bole.tuoliaoim.R;

/** A list of contacts: the subclass gives the adapter and handles a tap; a loading view shows until showContent(). */
public abstract class BaseContactFragment extends Fragment {
    /**
     * Null until onCreateView, which sets it before the header and afterViews hooks run, so those
     * hooks can use it.
     */
    protected UserListAdapter userListAdapter;
    private View view;
    /**
     * Remembers the last request, so a call made before onCreateView still takes effect.
     */
    private boolean showQuickIndexBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        userListAdapter = onCreateContactAdapter();
        recyclerView.setAdapter(userListAdapter);
        showQuickIndexBar(showQuickIndexBar);
        initHeaderViewHolders();
        afterViews(view);
        return view;
    }

    protected void afterViews(View view) {
    }

    public void initHeaderViewHolders() {
    }

    protected void showQuickIndexBar(boolean show) {
        showQuickIndexBar = show;
        if (view != null) {
            view.findViewById(R.id.quickIndexBar).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Needs the view, so it works only after onCreateView; called earlier, it throws
     * NullPointerException.
     */
    protected void showContent() {
        view.findViewById(R.id.loadingView).setVisibility(View.GONE);
        view.findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);
    }

    public abstract void onContactClick(UIUserInfo userInfo);

    public abstract UserListAdapter onCreateContactAdapter();
}
