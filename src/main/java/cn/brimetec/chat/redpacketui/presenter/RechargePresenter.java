/*
 * Fetches the user's balance for a RechargeView. getRechange shows loading, posts an empty
 * parameter map, and passes either the BalanceResult or the failure code and message back to the
 * view. Callbacks that arrive after the activity has finished are dropped before they touch the
 * view.
 */
package cn.brimetec.chat.redpacketui.presenter;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.redpacketui.model.BalanceResult;
import cn.brimetec.chat.redpacketui.presenter.view.RechargeView;
import cn.brimetec.chat.redpacketui.ui.base.NewBasePresenter;
import cn.brimetec.chat.redpacketui.utils.Logcat;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

public class RechargePresenter extends NewBasePresenter<RechargeView> {
    public void getRechange(){
        getView().showLoading();
        Map<String,Object> stringStringMap = new HashMap<>();
        OKHttpHelper.post("https://203.0.113.10:8080/api/user/balance", stringStringMap, new SimpleCallback<BalanceResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView().isActivityFinish()){
                    return;
                }
                // Failure details are logged with the current access uid before the view is
                // updated. The toast uses the server message, and getchargeFailure still receives
                // the code.
                Logcat.d(">>>>>>>>>>>>NONONO code = " + code
                        +">>>>>>>>>>>> msg = " + msg
                        + "+++uid = " + ChatManager.Instance().getAccessuid());
                getView().hideLoading();
                getView().showToastMsg(msg);
                getView().getchargeFailure(code,msg);
            }

            @Override
            public void onUiSuccess(BalanceResult balanceResult) {
                if (getView().isActivityFinish()){
                    return;
                }
                getView().hideLoading();
                getView().getchargeSuccess(balanceResult);
            }
        });

    }
}
