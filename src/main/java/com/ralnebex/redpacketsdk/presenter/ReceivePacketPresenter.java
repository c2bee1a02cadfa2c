/*
 * Handles the receiving side of a red packet on behalf of a view. Each public method builds one
 * request object, attaches a private listener if it needs a reply, and sends it to a fixed
 * endpoint. Apart from the view held by the base presenter, calls share no state and can run in
 * any order. Every listener forwards onSuccess and onError to the matching ReceivePacketView
 * method, but only while a view is still attached; otherwise the outcome is dropped. The auth
 * exchange has two calls: requestAuthInfo fetches auth info and confirmAuth uploads an auth code
 * with a user id. uploadLog sends and expects no answer.
 */
package com.ralnebex.redpacketsdk.presenter;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.ralnebex.redpacketsdk.RPValueCallback;
import com.ralnebex.redpacketsdk.RedPacket;
import com.ralnebex.redpacketsdk.base.BasePresenter2;
import com.ralnebex.redpacketsdk.request.AuthConfirmRequest;
import com.ralnebex.redpacketsdk.request.LogRequest;
import com.ralnebex.redpacketsdk.request.ReceivePacketRequest;
import com.ralnebex.redpacketsdk.request.base.BaseRequest;
import com.ralnebex.redpacketsdk.request.AuthRequest;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.ralnebex.redpacketsdk.utils.RPLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * receive packet presenter
 * Function:able to deal with receive packet interaction logic including these functions:
 * request auth info,upload auth info,receive packet,upload log
 * 功能:处理所有的红包领取逻辑交互包括:
 * 获取授权码信息,上传授权码信息,领取红包,上传 log
 */
public class ReceivePacketPresenter extends BasePresenter2<ReceivePacketPresenter.ReceivePacketView> {


    @SuppressWarnings("unchecked")
    public void receivePacket(String redPacketId) {
        BaseRequest<Map<String, String>> baseRequest = new ReceivePacketRequest();
        baseRequest.setListener(new ReceivePacketListener());
        HashMap<String, String> params = new HashMap<>();
        // The receiver's identity is not passed in. It is read synchronously from the init
        // callback held by the RedPacket singleton, so that callback runs on the calling thread
        // before the request is built.
        RedPacketInfo rpInfo = RedPacket.getInstance().getRPInitRedPacketCallback().initCurrentUserSync();
        params.put("ID", redPacketId);
        // An empty or null nickname falls back to the user id, so a user "u42" with no nickname is
        // sent as Nickname "u42". An empty avatar is sent as the literal "none".
        params.put("Nickname", TextUtils.isEmpty(rpInfo.currentNickname) ? rpInfo.currentUserId : rpInfo.currentNickname);
        params.put("Avatar", TextUtils.isEmpty(rpInfo.currentAvatarUrl) ? "none" : rpInfo.currentAvatarUrl);
        // The raw nickname and avatar are logged, not the fallback values that were actually sent.
        RPLogger.log("ReceivePacketParams", "redPacketId : " + redPacketId +
                " receiverNickname :" + rpInfo.currentNickname + " receiverAvatarUrl :" + rpInfo.currentAvatarUrl);
        baseRequest.requestWithParams("https://rpv2.api.example/api/hongbao/receive", params);
    }


    /**
     * Adapts the request callback to the view. onSuccess routes through notifySuccess so the
     * detach check lives in one place.
     */
    private class ReceivePacketListener implements RPValueCallback<Map<String, String>> {

        /**
         * The detach check stops a reply that arrives after the view has gone from reaching it.
         */
        public void notifySuccess(Map<String, String> result) {
            if (isViewDetached())
                return;
            view.onReceivePacketSuccess(result);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            if (isViewDetached())
                return;
            view.onReceivePacketError(errorCode, errorMessage);
        }

        @Override
        public void onSuccess(Map<String, String> result) {
            notifySuccess(result);
        }
    }

    /**
     * The Volley policy starts with a 10 000 ms timeout, allows 3 retries and uses the default
     * backoff multiplier of 1. Each retry adds timeout × multiplier, so the attempts wait about
     * 10, 20, 40 and 80 seconds, four attempts in all.
     */
    public void confirmAuth(String authCode, String userId) {
        BaseRequest<String> baseRequest = new AuthConfirmRequest();
        baseRequest.setListener(new UploadAuthListener());
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", authCode);
        baseRequest.requestWithParamsAndRetry("https://rpv2.api.example/api/hongbao/alipay/rp/auth-confirm", new DefaultRetryPolicy(10*1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT),params);
    }

    /**
     * The server's success string is ignored; the view learns only that the upload succeeded.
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

    /**
     * Plain request with no parameters; the result string is passed to the view unchanged.
     */
    public void requestAuthInfo() {
        BaseRequest<String> baseRequest = new AuthRequest();
        baseRequest.setListener(new AuthInfoListener());
        baseRequest.request("https://rpv2.api.example/api/hongbao/alipay/rp/auth-request");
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
     * No listener is set, so neither success nor failure reaches the view.
     */
    public void uploadLog(String name ,String rpid){
        BaseRequest<String> baseRequest = new LogRequest();
        JSONObject result = new JSONObject();
        try {
            result.put("name", name);
            result.put("rpid", rpid);
            // The timestamp is the current epoch milliseconds sent as a string, for example
            // "1700000000000", not as a JSON number.
            result.put("timestamp", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            // A failed put is only printed. The request is still sent with whatever fields were
            // added before it.
            e.printStackTrace();
        }
        baseRequest.requestWithJson("https://rpv2.api.example/log",result);
    }


    /**
     * Callbacks the activity or fragment implements. Each request has one success and one error
     * method, and errors carry the code and message from the request layer.
     */
    public interface ReceivePacketView {
        void onReceivePacketSuccess(Map<String, String> result);

        void onReceivePacketError(String errorCode, String errorMessage);

        void onAuthInfoSuccess(String result);

        void onAuthInfoError(String errorCode, String errorMessage);

        void onUploadAuthSuccess();

        void onUploadAuthError(String errorCode, String errorMessage);
    }
}
