/*
 * Handles payment-password setup, change and reset, plus the SMS code and phone-number lookup they
 * rely on, for a PaymentCodeView. Network methods show loading, post with OKHttpHelper, and in the
 * callback return early if the activity has finished before hiding loading and reporting.
 * getUserInfo takes its data from a UserViewModel instead, which supplies the mobile number that
 * the forgot-password flow then sends together with an SMS code.
 */
package cn.brimetec.chat.redpacketui.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.redpacketui.presenter.view.PaymentCodeView;
import cn.brimetec.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;

public class PaymentCodePresenter extends NewBasePresenter<PaymentCodeView> {
    /**
     * The new password goes in moneyCode and the old one in oldMoneyCode. The argument order is
     * new first, then old.
     */
    public void updatePaymentCode(String newPaymentCode, String oldPaymentCode) {
        getView().showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("moneyCode", newPaymentCode);
        params.put("oldMoneyCode", oldPaymentCode);
        OKHttpHelper.post("https://203.0.113.10:8080/api/user/updateMoneyCode", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult resultMsg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().RequestSuccess(resultMsg);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().onRequestFailure(code, msg);
                getView().hideLoading();
                getView().showToastMsg(msg);

            }
        });
    }

    public void getAddMoneyCode(int moneyCode, String password) {
        getView().showLoading();
        HashMap<String, Object> params = new HashMap<>();
        // The server receives only the password argument, sent under the moneyCode key.
        params.put("moneyCode", password);
        OKHttpHelper.post("https://203.0.113.10:8080/api/user/addMoneyCode", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult resultMsg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().RequestSuccess(resultMsg);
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

    public void requestPhongCode(String bankPhone) {

        getView().showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", bankPhone);
        // This sends the same request as BindBankCardPresenter.requestPhongCode. Here, on failure,
        // showcodemsg(false) runs before onRequestFailure.
        OKHttpHelper.post("https://203.0.113.10:8080/api/send_code", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult resultMsg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                if (resultMsg.getCode() == 200) {
                    getView().showcodemsg(true);
                } else {
                    getView().showcodemsg(false);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().showcodemsg(false);
                getView().onRequestFailure(code, msg);

            }
        });
    }

    public void getUserInfo(FragmentActivity activity) {
        getView().showLoading();
        // 获取用户信息
        UserViewModel userViewModel = ViewModelProviders.of(activity).get(UserViewModel.class);
        // The observer stays attached for the activity's lifecycle. Each emission hides loading
        // again and calls onUserInfoSuccess again with the current mobile.
        userViewModel.getUserInfoAsync(ChatManager.Instance().getUserId(), true).observe(activity, userInfo -> {
            if (getView().isActivityFinish()) {
                return;
            }
            getView().hideLoading();
            String phone = userInfo.mobile;
            getView().onUserInfoSuccess(phone);
        });
    }

    // 忘记支付密码
    public void getForgetPaymentCode(String Phone_Code, String mobile, String paymentCode) {
        getView().showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", Phone_Code);
        params.put("mobile", mobile);
        params.put("moneyCode", paymentCode);
        OKHttpHelper.post("https://203.0.113.10:8080/api/user/forGetMoneyCode", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult resultMsg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().RequestSuccess(resultMsg);

            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().onRequestFailure(code, msg);
                getView().hideLoading();
                getView().showToastMsg(msg);
            }
        });
    }
}
