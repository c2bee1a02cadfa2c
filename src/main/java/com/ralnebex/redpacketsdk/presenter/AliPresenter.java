/*
 * Drives the Ali account screens. Each public method builds one request object, attaches a private
 * callback and sends GET, POST or DELETE; the callback then forwards the result to the matching
 * AliView success or error method. Every callback first checks isViewDetached, so results that
 * arrive after detachView are dropped. requestType, fixed at construction, picks which record list
 * request and URL builder fetchRecordList uses.
 */
package com.ralnebex.redpacketsdk.presenter;

import com.android.volley.DefaultRetryPolicy;
import com.ralnebex.redpacketsdk.RPValueCallback;
import com.ralnebex.redpacketsdk.base.BasePresenter2;
import com.ralnebex.redpacketsdk.request.AliUnbindRequest;
import com.ralnebex.redpacketsdk.request.AliUsernameRequest;
import com.ralnebex.redpacketsdk.request.AuthConfirmRequest;
import com.ralnebex.redpacketsdk.request.AuthRequest;
import com.ralnebex.redpacketsdk.request.RecordListRequest;
import com.ralnebex.redpacketsdk.request.RecordListV2Request;
import com.ralnebex.redpacketsdk.request.base.BaseRequest;
import com.ralnebex.redpacketsdk.utils.ApiUrls;

import java.util.HashMap;
import java.util.Map;


public class AliPresenter extends BasePresenter2<AliPresenter.AliView> {

    // 1 selects the first record list API, anything else the second one
    private int requestType;

    /**
     * Any value other than 1 is treated alike, so 0 and 2 both lead to the V2 request.
     */
    public AliPresenter(int type) {
        this.requestType = type;
    }

    /**
     * Sends user_id and auth_code as the POST body. The retry policy starts at a 10000 ms timeout
     * with 3 retries; with Volley's default backoff multiplier of 1, each retry doubles the
     * timeout, giving 10, 20, 40 and 80 seconds over up to four attempts.
     */
    public void uploadAuthCode(String authCode, String userId) {
        BaseRequest<String> request = new AuthConfirmRequest();
        request.setCallback(new UploadAuthCallback());
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("auth_code", authCode);
        request.requestPostWithRetry("https://rpv2.packet.example/api/hongbao/alipay/rp/auth-confirm",
                new DefaultRetryPolicy(10000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT), map);
    }

    /**
     * page and size go only into the URL builders. Both branches share RecordListCallback, so the
     * view cannot tell which API answered.
     */
    public void fetchRecordList(int page, int size) {
        BaseRequest<Map<String, Object>> request;
        String url;
        if (requestType == 1) {

            request = new RecordListRequest();
            request.setCallback(new RecordListCallback());
            url = ApiUrls.getInstance().getRecordListUrl(page, size);
        } else {
            request = new RecordListV2Request();
            request.setCallback(new RecordListCallback());
            url = ApiUrls.getInstance().getRecordListV2Url(page, size);
        }
        request.requestGet(url);
    }

    /**
     * Reads the bound account name with GET on the same path that unbindAli sends DELETE to.
     */
    public void fetchAliUserInfo() {

        BaseRequest<String> request = new AliUsernameRequest();
        request.setCallback(new AliUserInfoCallback());
        request.requestGet("https://rpv2.packet.example/api/hongbao/alipay/rp/username");
    }

    /**
     * Fetches the auth request string by GET; the result reaches the view unchanged through
     * onAuthInfoSuccess.
     */
    public void fetchAuthInfo() {
        BaseRequest<String> request = new AuthRequest();
        request.setCallback(new AuthInfoCallback());
        request.requestGet("https://rpv2.packet.example/api/hongbao/alipay/rp/auth-request");
    }

    public void unbindAli() {
        BaseRequest<String> request = new AliUnbindRequest();
        request.setCallback(new UnboundCallback());
        request.requestDelete("https://rpv2.packet.example/api/hongbao/alipay/rp/username");
    }

    /**
     * Each request has a success and error pair; errors pass on the code and message given to the
     * callback.
     */
    public interface AliView {
        void onUploadAuthSuccess();

        void onUploadAuthError(String errorCode, String errorMsg);

        void onRecordListSuccess(Map<String, Object> data);

        void onRecordListError(String errorCode, String errorMsg);

        void onAliUserInfoSuccess(String userInfo);

        void onAliUserInfoError(String errorCode, String errorMsg);

        void onAuthInfoSuccess(String authInfo);

        void onAuthInfoError(String errorCode, String errorMsg);

        void onUnboundAliSuccess();

        void onUnboundAliError(String errorCode, String errorMsg);
    }

    /**
     * Like the other callbacks here, it reads the outer view field, so it checks isViewDetached
     * before each use.
     */
    private class AliUserInfoCallback implements RPValueCallback<String> {

        @Override
        public void onSuccess(String result) {
            if (isViewDetached()) {
                return;
            }
            view.onAliUserInfoSuccess(result);
        }

        @Override
        public void onError(String code, String message) {
            if (isViewDetached()) {
                return;
            }
            view.onAliUserInfoError(code, message);
        }
    }

    private class AuthInfoCallback implements RPValueCallback<String> {

        @Override
        public void onSuccess(String result) {
            if (isViewDetached()) {
                return;
            }
            view.onAuthInfoSuccess(result);
        }

        @Override
        public void onError(String code, String message) {
            if (isViewDetached()) {
                return;
            }
            view.onAuthInfoError(code, message);
        }
    }

    private class UnboundCallback implements RPValueCallback<String> {

        @Override
        public void onSuccess(String result) {
            if (isViewDetached()) {
                return;
            }
            // The response body is ignored; the view only learns that unbinding succeeded.
            view.onUnboundAliSuccess();
        }

        @Override
        public void onError(String code, String message) {
            if (isViewDetached()) {
                return;
            }
            view.onUnboundAliError(code, message);
        }
    }

    private class UploadAuthCallback implements RPValueCallback<String> {

        @Override
        public void onSuccess(String result) {
            if (isViewDetached()) {
                return;
            }
            // The returned body is dropped here as well.
            view.onUploadAuthSuccess();
        }

        @Override
        public void onError(String code, String message) {
            if (isViewDetached()) {
                return;
            }
            view.onUploadAuthError(code, message);
        }
    }

    private class RecordListCallback implements RPValueCallback<Map<String, Object>> {
        @Override
        public void onSuccess(Map<String, Object> result) {
            if (isViewDetached()) {
                return;
            }
            view.onRecordListSuccess(result);
        }

        @Override
        public void onError(String code, String message) {
            if (isViewDetached()) {
                return;
            }
            view.onRecordListError(code, message);
        }
    }
}
