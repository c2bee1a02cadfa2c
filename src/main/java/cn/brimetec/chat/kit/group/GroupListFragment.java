/*
 * Builds a plain vertical RecyclerView in code and fills it from GroupViewModel's my-groups
 * LiveData.
 */
package cn.brimetec.chat.kit.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The groups that the signed-in user is in (MainActivity's "群组" part). */
public class GroupListFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // Observed with the view's lifecycle. Each new value, such as the repost after a
        // successful change made through this fragment's view model, replaces the adapter with one
        // over the new list.
        ViewModelProviders.of(this).get(GroupViewModel.class).getMyGroups().observe(getViewLifecycleOwner(),
                data -> recyclerView.setAdapter(new GroupListAdapter(this, data.getResult())));
        return recyclerView;
    }
}
