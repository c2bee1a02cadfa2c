/*
 * Sends the bank-card binding steps and the SMS code request for an AddBankCardView. Each method
 * shows loading, posts a parameter map with OKHttpHelper, and in its callback returns early if the
 * activity has finished before hiding loading and reporting the result. The map keys differ from
 * the parameter names, so the mapping in each method is what the server actually receives.
 */
package cn.brimetec.chat.redpacketui.presenter;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.model.BankCardInfo;
import cn.brimetec.chat.redpacketui.presenter.view.AddBankCardView;
import cn.brimetec.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;

public class BindBankCardPresenter extends NewBasePresenter<AddBankCardView> {
    /**
     * bankNo is sent as account, type as cardType, bankPhone as mobile and phone_code as code. The
     * uid comes from ChatManager and must parse as an integer.
     */
    public void bindBankCardRequest(String bankNo, String bankName, String idCard, String name, String tranceNum, String type, String bankPhone, String phone_code) {
        getView().showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        params.put("account", bankNo);
        params.put("bankName", bankName);
        params.put("name", name);
        params.put("tranceNum", tranceNum);
        params.put("cardType", type);
        params.put("mobile", bankPhone);
        params.put("code", phone_code);
        params.put("idCard", idCard);
        OKHttpHelper.post("https://203.0.113.10:8080/api/bindBankCardV110", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult resultsMsg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                // The server's code and msg are passed on unchanged. Deciding whether that code
                // means the card is bound is left to the view.
                getView().bindBankCardSuccess(resultsMsg.getCode(), resultsMsg.getMsg());
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                // Failures here show no toast, unlike the other presenters in this package, so the
                // view's onRequestFailure must show any message itself.
                getView().hideLoading();
                getView().onRequestFailure(code, msg);

            }
        });
    }

    /**
     * nameCode is sent as name, and cardNo is sent as identityNo. The reply is parsed as
     * BankCardInfo and handed on whole.
     */
    public void applyBindBankCard(String bankNo, String bankPhone, String nameCode, String cardNo) {
        getView().showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        params.put("account", bankNo);
        params.put("name", nameCode);
        params.put("mobile", bankPhone);
        params.put("identityNo", cardNo);
        OKHttpHelper.post("https://203.0.113.10:8080/api/applyBindBankCard", params, new SimpleCallback<BankCardInfo>() {
            @Override
            public void onUiSuccess(BankCardInfo resultsMsg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().applyBankCardSuccess(resultsMsg);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onRequestFailure(code, msg);

            }
        });
    }

    public void requestPhongCode(String bankPhone) {

        getView().showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", bankPhone);
        OKHttpHelper.post("https://203.0.113.10:8080/api/send_code", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult resultMsg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                // Only a reply code of 200 counts as the code having been sent. Any other code,
                // like a network failure, gives showcodemsg(false).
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
                getView().onRequestFailure(code, msg);
                getView().hideLoading();
                getView().showcodemsg(false);

            }
        });
    }
}
