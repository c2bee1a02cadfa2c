/*
 * Two payment-password operations for a SetJumpPasswordView: setting the server-side jumpPassword
 * flag for the current user, and checking a typed payment password. SetJumpPassword identifies the
 * user by the numeric value of the user info's name field, not by the IM user id. checkMoneyCode
 * turns the server's boolean answer into a StatusResult so the view handles it through its generic
 * onRequestSuccess.
 */
package cn.brimetec.chat.redpacketui.presenter;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.model.CheckMoneyCodeResult;
import cn.brimetec.chat.redpacketui.presenter.view.SetJumpPasswordView;
import cn.brimetec.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

public class SetJumpPasswordPresenter extends NewBasePresenter<SetJumpPasswordView> {
    public void SetJumpPassword(boolean jumpPassword){
        getView().showLoading();
        Map<String, Object> params = new HashMap<>();
        UserInfo userInfo = ChatManagerHolder.gChatManager.getUserInfo(ChatManager.Instance().getUserId(), false);
        // The name is parsed with Integer.valueOf, so it must hold a decimal integer string.
        params.put("id",Integer.valueOf(userInfo.name));
        params.put("jumpPassword", jumpPassword);
        OKHttpHelper.post("https://203.0.113.10:8080/api/user/updateJumpPassword", params, new SimpleCallback<StatusResult>() {
            // Unlike checkMoneyCode, neither callback here checks isActivityFinish before calling
            // the view.
            @Override
            public void onUiSuccess(StatusResult payResult) {
                getView().hideLoading();
                getView().SetJumpPasswordSuccess(payResult);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                getView().hideLoading();
                getView().SetJumpPasswordFailure(code, msg);
            }
        });

    }

    public void checkMoneyCode(String moneyCode) {
        getView().showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("moneyCode", moneyCode);
        OKHttpHelper.post("https://203.0.113.10:8080/api/user/checkMoneyCode", params, new SimpleCallback<CheckMoneyCodeResult>() {
            @Override
            public void onUiSuccess(CheckMoneyCodeResult checkMoneyCodeResult) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                StatusResult statusResult = new StatusResult();
                // Code 66 marks a matching password and 1 a mismatch. If isResult() is true, the
                // result is code 66 with the matching message. If it is false, the result is code
                // 1, a toast and the mismatch message. A mismatch is still delivered through
                // onRequestSuccess, so the view must branch on the code.
                int code = 1;
                if (checkMoneyCodeResult.isResult()) {
                    code = 66;
                } else {
                    getView().showToastMsg("支付密码错误");
                }
                statusResult.setCode(code);
                statusResult.setMsg(code == 66 ? "支付密码正确" : "支付密码错误");
                getView().onRequestSuccess(statusResult);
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
