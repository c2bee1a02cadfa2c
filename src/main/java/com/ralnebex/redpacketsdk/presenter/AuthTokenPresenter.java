/*
 * Exchanges TokenData for a signed auth token: requestAuthToken posts the sign parameters built by
 * ApiUrls, and AuthTokenCallback forwards the token string or the error to the attached view
 * unless it has been detached.
 */
package com.ralnebex.redpacketsdk.presenter;

import com.ralnebex.redpacketsdk.RPValueCallback;
import com.ralnebex.redpacketsdk.base.BasePresenter2;
import com.ralnebex.redpacketsdk.bean.TokenData;
import com.ralnebex.redpacketsdk.request.SignTokenRequest;
import com.ralnebex.redpacketsdk.request.base.BaseRequest;
import com.ralnebex.redpacketsdk.utils.ApiUrls;

public class AuthTokenPresenter extends BasePresenter2<AuthTokenPresenter.AuthTokenView> {

    public interface AuthTokenView {

        void onAuthTokenError(String errorCode, String errorMsg);

        void onAuthTokenSuccess(String authToken);

    }

    public AuthTokenPresenter() {
    }

    /**
     * A new SignTokenRequest and callback are made per call, so overlapping calls each report to
     * the view on their own.
     */
    public void requestAuthToken(TokenData data) {
        BaseRequest<String> request = new SignTokenRequest();
        request.setCallback(new AuthTokenCallback());
        request.requestPost("https://rpv2.packet.example/token/sign", ApiUrls.getInstance().getSignTokenParams(data));
    }

    private class AuthTokenCallback implements RPValueCallback<String> {

        @Override
        public void onSuccess(String result) {
            // Detached views get nothing, and the token is not cached here.
            if (isViewDetached()) {
                return;
            }
            view.onAuthTokenSuccess(result);
        }

        @Override
        public void onError(String code, String message) {
            if (isViewDetached()) {
                return;
            }
            view.onAuthTokenError(code, message);
        }
    }
}
