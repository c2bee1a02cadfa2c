/*
 * Pages the ledger from RPChangeDetailPresenter into RPChangeDetailAdapter: the first page is
 * requested at start, and a scroll listener asks for the next page once the list can no longer
 * scroll down. The loading and lastPage flags keep one request in flight at a time and stop paging
 * at the end, and each reply appends its rows.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.redpacketui.adapter.RPChangeDetailAdapter;
import cn.brimetec.chat.redpacketui.model.ChangeDetailInfo;
import cn.brimetec.chat.redpacketui.presenter.RPChangeDetailPresenter;
import cn.brimetec.chat.redpacketui.presenter.view.RPChangeDetailView;
import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.widget.RPTitleBar;

import com.bole.tuoliaoim.R;

/** 零钱明细: the wallet ledger, a page of 20 rows at a time, the next page when the list is scrolled to its end. */
public class RPChangeDetailActivity extends RPBaseActivity implements RPChangeDetailView {
    private static final int PAGE_SIZE = 20;
    private final RPChangeDetailPresenter presenter = new RPChangeDetailPresenter();
    private RPChangeDetailAdapter adapter;
    private int pageNo = 1;
    /**
     * Starts true so that no scroll can request page 2 before page 1 has answered.
     */
    private boolean loading = true;
    private boolean lastPage;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_rp_change_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        RPTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(v -> finish());
        RecyclerView rv_change_detail = findViewById(R.id.rv_change_detail);
        rv_change_detail.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RPChangeDetailAdapter(this);
        rv_change_detail.setAdapter(adapter);
        rv_change_detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom; because loading is set before the
                // request, the repeated scroll events during a request send no duplicates.
                if (!loading && !lastPage && !recyclerView.canScrollVertically(1)) {
                    loading = true;
                    // Pre-increments pageNo, so the first load triggered by scrolling asks for
                    // page 2.
                    presenter.getChangeDetail(++pageNo, PAGE_SIZE);
                }
            }
        });
        // Attached before the first request so that the reply has a view to reach.
        presenter.attachView(this);
        presenter.getChangeDetail(pageNo, PAGE_SIZE);
    }

    @Override
    public void onChangeDetailSuccess(ChangeDetailInfo changeDetailInfo) {
        loading = false;
        // A short page ends paging: 20 rows may have more behind them, while 7 rows cannot.
        lastPage = changeDetailInfo.getBody().size() < PAGE_SIZE;
        adapter.addAll(changeDetailInfo);
    }

    @Override
    public void onChangeDetailFailure(int code, String msg) {
        loading = false;
        // Code 66 is taken as the end of the ledger.
        if (code == 66) {
            lastPage = true;
        } else if (code == 401) {
            signOut(this);
        } else {
            // Undoes the increment so the next scroll retries the same page; for example, a failed
            // page 3 sets pageNo back to 2, and the next load asks for 3 again.
            pageNo--;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.target_layout);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }
}
