/*
 * Loads the details of one red packet by its lottery id and passes the LotteryDetailResult to a
 * RedPacketDetailView. Loading is shown before the post and hidden in whichever callback fires. If
 * the activity has already finished, that callback does nothing.
 */
package cn.brimetec.chat.redpacketui.presenter;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.redpacketui.model.LotteryDetailResult;
import cn.brimetec.chat.redpacketui.presenter.view.RedPacketDetailView;
import cn.brimetec.chat.redpacketui.ui.base.NewBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class RedPacketDetailPresenter extends NewBasePresenter<RedPacketDetailView> {
    public void lotteryDetail(String lotteryId) {
        getView().showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryId", lotteryId);
        OKHttpHelper.post("https://203.0.113.10:8080/api/user/lotteryDetail", params, new SimpleCallback<LotteryDetailResult>() {
            @Override
            public void onUiSuccess(LotteryDetailResult lotteryDetailResult) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onPacketDetailSuccess(lotteryDetailResult);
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
