/*
 * Handles the sending side of a red packet for a view: auth info, auth upload, payment ordering
 * and verification, id generation, sending and status queries. Each public method creates a new
 * request object and a private listener, so calls share no state apart from the view in the base
 * presenter. Ordering between steps, such as getting an id before sending, is left to the caller.
 * Every listener forwards onSuccess and onError to a SendPacketView method only while the view is
 * attached. Two listeners reshape the result first: the order listener splits a map into two
 * strings, and the verify listener turns a non-1 status into an error.
 */
package com.ralnebex.redpacketsdk.presenter;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.ralnebex.redpacketsdk.RPValueCallback;
import com.ralnebex.redpacketsdk.base.BasePresenter2;
import com.ralnebex.redpacketsdk.request.AppPayRequest;
import com.ralnebex.redpacketsdk.request.AuthConfirmRequest;
import com.ralnebex.redpacketsdk.request.AuthRequest;
import com.ralnebex.redpacketsdk.request.GenerateIdRequest;
import com.ralnebex.redpacketsdk.request.SendPacketRequest;
import com.ralnebex.redpacketsdk.request.StatusRequest;
import com.ralnebex.redpacketsdk.request.VerifyAliPayRequest;
import com.ralnebex.redpacketsdk.request.base.BaseRequest;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.ralnebex.redpacketsdk.utils.ApiUrls;
import com.ralnebex.redpacketsdk.utils.RPLogger;

import java.util.HashMap;

/**
 * send packet presenter
 * Function:able to deal with send packet interaction logic including these functions:
 * request auth info,upload auth info,query red packet status,generate red packet id and send packet
 * 功能:处理所有的发红包逻辑交互包括:
 * 获取授权码信息,上传授权码信息,获取红包状态,生成红包 ID,发红包
 */
public class SendPacketPresenter extends BasePresenter2<SendPacketPresenter.SendPacketView> {


    /**
     * Same auth-info request as on the receiving side; the reply string goes to onAuthInfoSuccess.
     */
    public void requestAuthInfo() {
        BaseRequest<String> baseRequest = new AuthRequest();
        baseRequest.setListener(new AuthInfoListener());
        baseRequest.request("https://rpv2.api.example/api/hongbao/alipay/rp/auth-request");
    }


    /**
     * Builds the form parameters from RedPacketInfo. Single chats and group chats send different
     * keys, and the packet type decides whether recipient fields are added.
     */
    public void sendPacket(RedPacketInfo redPacketInfo) {
        RPLogger.log("SendPacketParams", redPacketInfo.toString());
        BaseRequest<String> baseRequest = new SendPacketRequest();
        SendPacketListener sendPacketListener = new SendPacketListener();
        baseRequest.setListener(sendPacketListener);
        HashMap<String, String> params = new HashMap<>();
        // These six keys go out for every chat type. Nickname and avatar are the only ones
        // replaced with placeholders when empty.
        params.put("ID", redPacketInfo.redPacketId);
        params.put("Amount", redPacketInfo.redPacketAmount);
        params.put("Message", redPacketInfo.redPacketGreeting);
        params.put("Nickname", valueOrPlaceholder(redPacketInfo.senderNickname, true));
        params.put("Avatar", valueOrPlaceholder(redPacketInfo.senderAvatarUrl, false));
        params.put("BillRef", redPacketInfo.tradeNo);

        // chatType 1 is the one-to-one case, and the recipient is always named. Any other value is
        // treated as a group.
        if (redPacketInfo.chatType == 1) {//发普通单聊
            params.put("Recipient", redPacketInfo.receiverId);
            params.put("RecipientNickname", valueOrPlaceholder(redPacketInfo.receiverNickname, true));
            params.put("RecipientAvatar", valueOrPlaceholder(redPacketInfo.receiverAvatarUrl, false));
            // In a single chat, Type is sent only for "const"; any other type value leaves the key
            // out.
            if (redPacketInfo.redPacketType.equals("const")) {
                params.put("Type", redPacketInfo.redPacketType);
            }
        } else {
            // Count is stringified by concatenation, so totalCount 5 becomes "5". Type is always
            // sent for groups.
            params.put("GroupId", redPacketInfo.groupId);
            params.put("Count", redPacketInfo.totalCount + "");
            params.put("Type", redPacketInfo.redPacketType);
            // A "member" group packet targets one person, so it carries the same recipient keys as
            // a single chat.
            if (redPacketInfo.redPacketType.equals("member")) {//发专属
                params.put("Recipient", redPacketInfo.receiverId);
                params.put("RecipientNickname", valueOrPlaceholder(redPacketInfo.receiverNickname, true));
                params.put("RecipientAvatar", valueOrPlaceholder(redPacketInfo.receiverAvatarUrl, false));
            }
        }
        baseRequest.requestWithParams("https://rpv2.api.example/api/hongbao/send", params);
    }

    /**
     * Returns the value when it is non-empty; null and "" both count as empty. An empty required
     * field becomes "[unknown]" and an empty optional one "none". For example, an empty nickname
     * is sent as "[unknown]" and an empty avatar as "none".
     */
    private String valueOrPlaceholder(String value, boolean required){
        if (required){
            return TextUtils.isEmpty(value) ? "[unknown]" : value;
        } else {
            return TextUtils.isEmpty(value) ? "none" : value;
        }
    }

    /**
     * Asks the server for a payment order for the given amount. The reply map is split by
     * OrderInfoListener.
     */
    public void requestAppPay(String amount) {
        BaseRequest<HashMap<String, String>> baseRequest = new AppPayRequest();
        baseRequest.setListener(new OrderInfoListener());
        HashMap<String, String> params = new HashMap<>();
        params.put("Amount", amount);
        baseRequest.requestWithParams("https://rpv2.api.example/api/hongbao/alipay/rp/app-pay", params);
    }


    /**
     * Uses the same retry policy as the receiving side: a 10 s initial timeout, 3 retries and a
     * backoff multiplier of 1, giving waits of about 10, 20, 40 and 80 s.
     */
    public void confirmAuth(String authCode, String userId) {
        BaseRequest<String> baseRequest = new AuthConfirmRequest();
        baseRequest.setListener(new UploadAuthListener());
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", authCode);
        baseRequest.requestWithParamsAndRetry("https://rpv2.api.example/api/hongbao/alipay/rp/auth-confirm", new DefaultRetryPolicy(10 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT), params);
    }


    /**
     * The packet id goes into the URL built by ApiUrls, not into a body. The integer reply is
     * judged in VerifyAliPayListener.
     */
    public void verifyAliPay(String redPacketId) {
        BaseRequest<Integer> baseRequest = new VerifyAliPayRequest();
        VerifyAliPayListener verifyAliPayListener = new VerifyAliPayListener();
        baseRequest.setListener(verifyAliPayListener);
        baseRequest.request(ApiUrls.getInstance().getVerifyAliPayUrl(redPacketId));
    }

    /**
     * Like verifyAliPay, the id is part of the URL. The reply arrives already parsed into a
     * RedPacketInfo.
     */
    public void queryStatus(String redPacketId) {
        BaseRequest<RedPacketInfo> baseRequest = new StatusRequest();
        StatusListener statusListener = new StatusListener();
        baseRequest.setListener(statusListener);
        baseRequest.request(ApiUrls.getInstance().getStatusUrl(redPacketId));
    }

    /**
     * Sends with null parameters, so the server issues the id without any input. The id reaches
     * onGenerateIdSuccess.
     */
    public void generateId() {
        BaseRequest<String> baseRequest = new GenerateIdRequest();
        baseRequest.setListener(new GenerateIdListener());
        baseRequest.requestWithParams("https://rpv2.api.example/api/hongbao/generate-id", null);
    }


    /**
     * Drops the reply string and signals only that the upload succeeded.
     */
    private class UploadAuthListener implements RPValueCallback<String> {


        public void notifySuccess(String result) {
            if (isViewDetached())
                return;
            view.onUploadAuthSuccess();
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            if (isViewDetached())
                return;
            view.onUploadAuthError(errorCode, errorMessage);
        }

        @Override
        public void onSuccess(String result) {
            notifySuccess(result);
        }
    }

    private class AuthInfoListener implements RPValueCallback<String> {

        public void notifySuccess(String result) {
            if (isViewDetached())
                return;
            view.onAuthInfoSuccess(result);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            if (isViewDetached())
                return;
            view.onAuthInfoError(errorCode, errorMessage);
        }

        @Override
        public void onSuccess(String result) {
            notifySuccess(result);
        }
    }


    /**
     * Passes the server's reply string to the view unchanged.
     */
    private class SendPacketListener implements RPValueCallback<String> {

        public void notifySuccess(String result) {
            if (isViewDetached())
                return;
            view.onSendPacketSuccess(result);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            if (isViewDetached())
                return;
            view.onSendPacketError(errorCode, errorMessage);
        }

        @Override
        public void onSuccess(String result) {
            notifySuccess(result);
        }
    }

    private class GenerateIdListener implements RPValueCallback<String> {

        public void notifySuccess(String result) {
            if (isViewDetached())
                return;
            view.onGenerateIdSuccess(result);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            if (isViewDetached())
                return;
            view.onGenerateIdError(errorCode, errorMessage);
        }

        @Override
        public void onSuccess(String result) {
            notifySuccess(result);
        }
    }


    /**
     * Passes the parsed RedPacketInfo straight to the view.
     */
    private class StatusListener implements RPValueCallback<RedPacketInfo> {

        public void notifySuccess(RedPacketInfo result) {
            if (isViewDetached())
                return;
            view.onStatusSuccess(result);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            if (isViewDetached())
                return;
            view.onStatusError(errorCode, errorMessage);
        }

        @Override
        public void onSuccess(RedPacketInfo result) {
            notifySuccess(result);
        }
    }

    private class OrderInfoListener implements RPValueCallback<HashMap<String, String>> {

        public void notifySuccess(HashMap<String, String> result) {
            if (isViewDetached())
                return;
            // Reads two fixed keys from the reply map. A missing key reaches the view as null
            // rather than failing here.
            String orderId = result.get("tradeNo");
            String orderInfo = result.get("orderInfo");
            view.onOrderInfoSuccess(orderId, orderInfo);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            if (isViewDetached())
                return;
            view.onOrderInfoError(errorCode, errorMessage);
        }

        @Override
        public void onSuccess(HashMap<String, String> result) {
            notifySuccess(result);
        }
    }

    /**
     * Turns a successful HTTP reply into success or failure based on the integer status it
     * carries.
     */
    private class VerifyAliPayListener implements RPValueCallback<Integer> {


        public void notifySuccess(Integer result) {
            if (isViewDetached())
                return;
            // Only the status 1 counts as paid. Any other value goes to the error callback with
            // the number as its code, so 0 arrives as code "0" with a fixed message.
            if (result == 1) {
                view.onVerifyAliPaySuccess(result);
            } else {
                view.onVerifyAliPayError(String.valueOf(result), "未支付或支付失败");
            }
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            if (isViewDetached())
                return;
            view.onVerifyAliPayError(errorCode, errorMessage);
        }

        @Override
        public void onSuccess(Integer result) {
            notifySuccess(result);
        }
    }


    /**
     * The view side of the send flow. Each operation has one success and one error method, and
     * onOrderInfoSuccess receives the order id and the order info already taken apart.
     */
    public interface SendPacketView {
        void onVerifyAliPaySuccess(int result);

        void onVerifyAliPayError(String errorCode, String errorMessage);

        void onAuthInfoSuccess(String result);

        void onAuthInfoError(String errorCode, String errorMessage);

        void onUploadAuthSuccess();

        void onUploadAuthError(String errorCode, String errorMessage);

        void onSendPacketSuccess(String result);

        void onSendPacketError(String errorCode, String errorMessage);

        void onStatusSuccess(RedPacketInfo result);

        void onStatusError(String errorCode, String errorMessage);

        void onGenerateIdSuccess(String redPacketId);

        void onGenerateIdError(String errorCode, String errorMessage);

        void onOrderInfoSuccess(String orderId, String orderInfo);

        void onOrderInfoError(String errorCode, String errorMessage);
    }

}
