/*
 * Sends real-name identity checks to the server for the logged-in account and passes the outcome
 * to a RealIdCardVerifyView. Each public method shows the view's loading indicator and posts a
 * form keyed by the access uid. In the UI-thread callback it hides the indicator and calls the
 * view's matching success or failure method. Both callbacks return early if the view reports its
 * activity finished, so no view method runs after the screen is gone.
 */
package cn.brimetec.chat.redpacketui.presenter;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.model.RealIdCardResult;
import cn.brimetec.chat.redpacketui.presenter.view.RealIdCardVerifyView;
import cn.brimetec.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

public class RealIdCardVerifyPresenter extends NewBasePresenter<RealIdCardVerifyView>{
    /**
     * Binding submits the given name and ID number with the access uid. On failure the server's
     * message is shown as a toast before realIdCardVerifyFailure is called, so the view need not
     * show it again.
     */
    public void bindIdCardVerify(String name,String number){
        getView().showLoading();
        Map<String,Object> stringStringMap = new HashMap<>();
        stringStringMap.put("uid",ChatManager.Instance().getAccessuid());
        stringStringMap.put("name",name);
        stringStringMap.put("idCard",number);
        OKHttpHelper.post("https://203.0.113.10:8080/api/bindIdCard", stringStringMap, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView().isActivityFinish()){
                    return;
                }
                getView().hideLoading();
                getView().showToastMsg(msg);
                getView().realIdCardVerifyFailure(code,msg);
            }

            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView().isActivityFinish()){
                    return;
                }
                getView().hideLoading();
                getView().realIdCardVerifySuccess(result);
            }
        });
    }

    /**
     * Queries the ID card info already on record for the access uid. Unlike binding, a failure
     * shows no toast here, so any message is left to findIdCardInfoFailure.
     */
    public void getfindIdCardInfo() {
        getView().showLoading();
        Map<String,Object> stringStringMap = new HashMap<>();
        stringStringMap.put("uid",ChatManager.Instance().getAccessuid());
        OKHttpHelper.post("https://203.0.113.10:8080/api/findIdCardInfo", stringStringMap, new SimpleCallback<RealIdCardResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView().isActivityFinish()){
                    return;
                }
                getView().hideLoading();
                getView().findIdCardInfoFailure(code,msg);
            }

            @Override
            public void onUiSuccess(RealIdCardResult realIdCardResult) {
                if (getView().isActivityFinish()){
                    return;
                }
                getView().hideLoading();
                getView().findIdCardInfoSuccess(realIdCardResult);
            }
        });
    }
}
