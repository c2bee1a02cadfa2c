/*
 * Sends bank-card, withdrawal, recharge, payment-confirmation and payment-password requests for a
 * BanKCardDetailView. Every method follows the same path: show loading, build a parameter map,
 * post it with OKHttpHelper, and then in the callback return early if the activity has finished
 * before hiding loading and reporting to the view. The user id comes from ChatManager's access uid
 * wherever it is sent. A recharge can be followed by confirmPay using the identifiers a
 * RechargeResult carries, though nothing here ties the two calls together.
 */
package cn.brimetec.chat.redpacketui.presenter;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.model.BankCardInfo;
import cn.brimetec.chat.redpacketui.model.CheckMoneyCodeResult;
import cn.brimetec.chat.redpacketui.presenter.view.BanKCardDetailView;
import cn.brimetec.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;

public class BankCardDetailPresenter extends NewBasePresenter<BanKCardDetailView> {
    public void getBankCardDetail() {
        getView().showLoading();
        HashMap<String, Object> params = new HashMap<>();
        // The parameter map stays empty, so this request sends no fields at all.
        OKHttpHelper.post("https://203.0.113.10:8080/api/findBankCard", params, new SimpleCallback<BankCardInfo>() {
            @Override
            public void onUiSuccess(BankCardInfo bankCardInfo) {
                // If the activity has finished, the view is left alone and hideLoading is skipped,
                // because nothing is left on screen to update.
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                // A successful reply with a null or empty card list is reported through
                // onBankCardFailure with code 66, the same method that network failures use. The
                // view can only tell the two apart by the code.
                if (bankCardInfo.getBody() == null || bankCardInfo.getBody().size() == 0) {
                    //没有银行卡
                    getView().onBankCardFailure(66, "没有绑定银行卡");
                } else {
                    getView().onBankCardSuccess(bankCardInfo);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                // Unlike the other failure handlers in this class, this one shows the toast before
                // it calls the failure method.
                getView().showToastMsg(msg);
                getView().onBankCardFailure(code, msg);
            }
        });
    }

    //解绑银行卡
    public void getRelieveBankCard(String accounNO, String moneyCode) {
        getView().showLoading();
        HashMap<String, Object> params = new HashMap<>();
        // Integer.valueOf throws NumberFormatException if the access uid is not numeric. That
        // happens before any request is sent and after showLoading has already run.
        params.put("uid", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        params.put("account", accounNO);
        params.put("moneyCode", moneyCode);
        OKHttpHelper.post("https://203.0.113.10:8080/api/relieveBankCard", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult resultMsg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onRequestSuccess(resultMsg);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                // The failure is reported to the view before loading is hidden and the toast is
                // shown. The same order is used in every later failure handler of this class.
                getView().onRequestFailure(code, msg);
                getView().hideLoading();
                getView().showToastMsg(msg);


            }
        });
    }

    //提现 uid 用户id, account 银行卡id moneyCode 支付密码 money 金额
    public void getWithDrawMoney(String account, String moneyCode, String money) {
        getView().showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        params.put("account", account);
        params.put("moneyCode", moneyCode);
        // Here money is sent as the caller's string exactly as given. getRechargeMoney sends a
        // double instead, so the two endpoints receive different JSON types.
        params.put("money", money);
        OKHttpHelper.post("https://203.0.113.10:8080/api/user/withdraw", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult resultsMsg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onRequestSuccess(resultsMsg);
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

    //充值 uid 用户id money 金额  bankCard 银行卡id
    public void getRechargeMoney(double money, String bankCard) {
        getView().showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        params.put("money", money);
        params.put("bankCard", bankCard);
        // The reply is typed as a plain String and is passed to onRechangeSuccess without parsing.
        // Turning it into something like a RechargeResult is left to the view.
        OKHttpHelper.post("https://203.0.113.10:8080/api/user/rechargeV110", params, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String resultsMsg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onRechangeSuccess(resultsMsg);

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

    //确认支付
    public void confirmPay(String bizUserId, String orderNo, String bizOrderNo, String tradeNo, String verificationCode) {
        getView().showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("bizUserId", bizUserId);
        params.put("orderNo", orderNo);
        params.put("bizOrderNo", bizOrderNo);
        params.put("tradeNo", tradeNo);
        params.put("verificationCode", verificationCode);
        // The five values are sent under the same key names as the method parameters, so callers
        // must pass them exactly as the recharge step returned them.
        OKHttpHelper.post("https://203.0.113.10:8080/api/confirmPay", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult resultsMsg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onRequestSuccess(resultsMsg);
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

    //验证支付密码
    public void checkMoneyCode(String moneyCode) {
        getView().showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("moneyCode", moneyCode);
        OKHttpHelper.post("https://203.0.113.10:8080/api/user/checkMoneyCode", params, new SimpleCallback<CheckMoneyCodeResult>() {
            @Override
            public void onUiSuccess(CheckMoneyCodeResult resultsMsg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                // The server reply is turned into a StatusResult so that the view can reuse
                // onRequestSuccess. A correct password gives code 66 with a fixed message.
                StatusResult statusResult = new StatusResult();
                if (resultsMsg.isResult()) {
                    statusResult.setCode(66);
                    statusResult.setMsg("支付密码正确");
                    getView().onRequestSuccess(statusResult);

                } else {
                    // A wrong password only shows a toast. Neither onRequestSuccess nor
                    // onRequestFailure is called, so a view that waits on either callback gets no
                    // signal.
                    getView().showToastMsg("支付密码错误");
                }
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
