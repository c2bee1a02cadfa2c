/*
 * Builds a RecyclerView in code, places it in rp_fragment_container and fills it from
 * RedPacketRecordPresenter. The user's name and portrait become a header row, and each MyBonusInfo
 * page is appended through ReceivedRecordAdapter. The first page loads at start and the next when
 * the list can no longer scroll down, with the loading and lastPage flags guarding the requests.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.redpacketui.adapter.ReceivedRecordAdapter;
import cn.brimetec.chat.redpacketui.model.MyBonusInfo;
import cn.brimetec.chat.redpacketui.model.MyLotteryInfo;
import cn.brimetec.chat.redpacketui.presenter.RedPacketRecordPresenter;
import cn.brimetec.chat.redpacketui.presenter.view.RedPacketRecordView;
import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.widget.RPTitleBar;

import com.bole.tuoliaoim.R;

import java.util.Calendar;

/** My received red packets of this year: a header with my name, sum and counts, then one row a packet, 10 a page, the next page when the list is scrolled to its end. */
public class RPRecordActivity extends RPBaseActivity implements RedPacketRecordView {
    private static final int PAGE_SIZE = 10;
    private final RedPacketRecordPresenter presenter = new RedPacketRecordPresenter();
    /**
     * Fixed when the activity is created, so a screen left open across New Year keeps asking for
     * the previous year.
     */
    private final String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    private ReceivedRecordAdapter adapter;
    /**
     * Keeps the header to a single row even if the user-info callback arrives more than once.
     */
    private boolean headerAdded;
    private int pageNo = 1;
    /**
     * Stays true until page 1 answers, so no scroll can fetch page 2 before it.
     */
    private boolean loading = true;
    private boolean lastPage;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_rp_host;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        RPTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("红包记录");
        titleBar.setLeftLayoutClickListener(v -> finish());
        adapter = new ReceivedRecordAdapter(this);
        RecyclerView rvRecord = new RecyclerView(this);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        rvRecord.setAdapter(adapter);
        rvRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!loading && !lastPage && !recyclerView.canScrollVertically(1)) {
                    loading = true;
                    presenter.getMyBounsInfos(++pageNo, PAGE_SIZE, year);
                }
            }
        });
        ((ViewGroup) findViewById(R.id.rp_fragment_container)).addView(rvRecord);
        presenter.attachView(this);
        // Both requests start here: the header comes from the user-info reply and the rows come
        // from the bonus reply.
        presenter.getUserInfo(this);
        presenter.getMyBounsInfos(pageNo, PAGE_SIZE, year);
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.rp_fragment_container);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void onUserInfoSuccess(String displayName, String portrait) {
        if (!headerAdded) {
            headerAdded = true;
            // The header row carries an empty BodyBean next to the portrait and the name.
            adapter.addHeader(new MyBonusInfo.BodyBean(), portrait, displayName);
        }
    }

    @Override
    public void onMyBonusInfos(MyBonusInfo myBonusInfo) {
        loading = false;
        // Fewer than 10 entries means the year's list is exhausted; for example, a page of 4 stops
        // paging while a page of 10 does not.
        lastPage = myBonusInfo.getBody().size() < PAGE_SIZE;
        adapter.addAll(myBonusInfo);
    }

    @Override
    public void onMyLotteryInfos(MyLotteryInfo myLotteryInfo) {
    }

    @Override
    public void onRequestFailure(int code, String msg) {
        loading = false;
        if (code == 401) {
            signOut(this);
        } else {
            // Steps back so the next scroll retries the failed page; a failed page 1 leaves pageNo
            // at 0, and the next ++pageNo asks for page 1 again.
            pageNo--;
        }
    }
}
