/*
 * Requests an RPToken: requestRPToken picks the token endpoint from data.authMethod and posts the
 * parameters ApiUrls builds from the TokenData. RPTokenRequestCallback then hands the token or the
 * error to the view unless it is detached.
 */
package com.ralnebex.redpacketsdk.presenter;

import com.ralnebex.redpacketsdk.RPValueCallback;
import com.ralnebex.redpacketsdk.base.BasePresenter2;
import com.ralnebex.redpacketsdk.bean.TokenData;
import com.ralnebex.redpacketsdk.request.RPTokenRequest;
import com.ralnebex.redpacketsdk.request.base.BaseRequest;
import com.ralnebex.redpacketsdk.utils.ApiUrls;

public class RPTokenRequestPresenter extends BasePresenter2<RPTokenRequestPresenter.RPTokenRequestView> {

    public interface RPTokenRequestView {

        void onRPTokenError(String errorCode, String errorMsg);

        void onRPTokenSuccess(String rpToken);

    }

    public RPTokenRequestPresenter() {
    }

    public void requestRPToken(TokenData data) {
        BaseRequest<String> request = new RPTokenRequest();
        request.setCallback(new RPTokenRequestCallback());
        // AUTH_METHOD_EASE_MOB and AUTH_METHOD_YTX each map to their own token endpoint;
        // data.authMethod must be set before the call, as equals is invoked on it.
        String remoteUrl = null;
        if (data.authMethod.equals("AUTH_METHOD_EASE_MOB")) {
            remoteUrl = "https://rpv2.packet.example/token/easemob";
        } else if (data.authMethod.equals("AUTH_METHOD_YTX")) {
            remoteUrl = "https://rpv2.packet.example/token/ronglian";
        }
        // The token string is passed on as returned; storing it is left to the view.
        request.requestPost(remoteUrl, ApiUrls.getInstance().getRPTokenParams(data));
    }

    private class RPTokenRequestCallback implements RPValueCallback<String> {

        @Override
        public void onSuccess(String result) {
            if (isViewDetached()) {
                return;
            }
            view.onRPTokenSuccess(result);
        }

        @Override
        public void onError(String code, String message) {
            if (isViewDetached()) {
                return;
            }
            view.onRPTokenError(code, message);
        }
    }
}
