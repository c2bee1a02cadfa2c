/*
 * Supplies a RedPacketRecordView with the current user's display name and portrait, and with two
 * paged record lists, bonus and lottery, filtered by year. The profile comes from the shared
 * UserViewModel as LiveData tied to the activity's lifecycle. The two lists come from separate
 * POST requests with the same paging parameters. Every request shows loading first, and the HTTP
 * callbacks skip all view calls once the activity has finished.
 */
package cn.brimetec.chat.redpacketui.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.redpacketui.model.MyBonusInfo;
import cn.brimetec.chat.redpacketui.model.MyLotteryInfo;
import cn.brimetec.chat.redpacketui.presenter.view.RedPacketRecordView;
import cn.brimetec.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

public class RedPacketRecordPresenter extends NewBasePresenter<RedPacketRecordView> {
    public void getUserInfo(FragmentActivity activity) {
        getView().showLoading();
        // ViewModelProviders.of(activity) scopes the UserViewModel to that activity, so repeated
        // calls from the same activity reuse one instance.
        UserViewModel userViewModel = ViewModelProviders.of(activity).get(UserViewModel.class);
        // The observer is bound to the activity, so LiveData stops delivering once the activity is
        // destroyed. It can fire more than once if the data updates, and each emission hides
        // loading. A null user info leaves the header unchanged and raises no error.
        userViewModel.getUserInfoAsync(ChatManager.Instance().getUserId(), true).observe(activity, userInfo -> {
            getView().hideLoading();
            if (userInfo != null) {
                getView().onUserInfoSuccess(userInfo.displayName, userInfo.portrait);
            }
        });
    }

    /**
     * pageNo, pageSize and year are posted exactly as given, so whether paging starts at 0 or 1 is
     * up to the caller. The same holds for getMyLotteryInfos.
     */
    public void getMyBounsInfos(int pageNumber, int pageSize, String year) {
        getView().showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNumber);
        params.put("pageSize", pageSize);
        params.put("year", year);
        OKHttpHelper.post("https://203.0.113.10:8080/api/user/myBonus", params, new SimpleCallback<MyBonusInfo>() {
            @Override
            public void onUiSuccess(MyBonusInfo myBonusInfo) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onMyBonusInfos(myBonusInfo);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().showToastMsg(msg);
                getView().onRequestFailure(code, msg);
            }
        });
    }

    public void getMyLotteryInfos(int pageNumber, int pageSize, String year) {
        getView().showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNumber);
        params.put("pageSize", pageSize);
        params.put("year", year);
        OKHttpHelper.post("https://203.0.113.10:8080/api/user/myLottery", params, new SimpleCallback<MyLotteryInfo>() {
            @Override
            public void onUiSuccess(MyLotteryInfo myLotteryInfo) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onMyLotteryInfos(myLotteryInfo);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().showToastMsg(msg);
                getView().onRequestFailure(code, msg);
            }
        });
    }
}
