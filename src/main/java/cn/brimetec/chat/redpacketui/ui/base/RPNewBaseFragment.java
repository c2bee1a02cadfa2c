/*
 * Sets up each wallet fragment's view in a fixed order in onCreateView: inflate, bind views,
 * create the presenter and attach this fragment to it, keep the loading target, then run the
 * subclass set-up. The loading and toast helpers mirror those of RPBaseActivity.
 */
package cn.brimetec.chat.redpacketui.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/** Base of the wallet and red-packet fragments: layout, view binding, the presenter with this fragment as its view, then the set-up. */
public abstract class RPNewBaseFragment<V, P extends NewBasePresenter<V>> extends Fragment {
    private final LoadingIndicator loading = new LoadingIndicator();
    private View loadingTarget;
    protected P mPresenter;
    protected Context mContext;

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents(View rootView, Bundle savedInstanceState);

    protected abstract View getLoadingTargetView(View contentView);

    public abstract P initPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        ButterKnife.bind(this, view);
        // A new presenter is made each time the view is created, so it never outlives the view.
        mPresenter = initPresenter();
        // The cast is unchecked, so the subclass must itself implement V, or the presenter's first
        // call to its view throws ClassCastException.
        mPresenter.attachView((V) this);
        loadingTarget = getLoadingTargetView(view);
        initViewsAndEvents(view, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        loading.hide();
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    public void showLoading() {
        if (!isActivityFinish()) {
            loading.show(getActivity(), loadingTarget);
        }
    }

    public void hideLoading() {
        loading.hide();
    }

    public boolean isActivityFinish() {
        // A detached fragment has no activity and counts as finishing, so showLoading does nothing
        // then.
        return getActivity() == null || getActivity().isFinishing();
    }

    public void showToastMsg(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
