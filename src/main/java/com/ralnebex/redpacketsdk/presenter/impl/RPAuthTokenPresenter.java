/*
 * Passes token data to an AuthTokenPresenter and relays its outcome to the attached view. On
 * success it stores the token expiry before the view is told, so the view already sees the new
 * expiry.
 */
package com.ralnebex.redpacketsdk.presenter.impl;

import com.ralnebex.redpacketsdk.bean.TokenData;
import com.ralnebex.redpacketsdk.contract.AuthTokenContract;
import com.ralnebex.redpacketsdk.presenter.AuthTokenPresenter;
import com.ralnebex.redpacketsdk.utils.RPPreferenceManager;

/** The signed RP token (/token/sign) for {@link com.ralnebex.redpacketsdk.RedPacket}; it records the token's expiry. */
public class RPAuthTokenPresenter implements AuthTokenPresenter.AuthTokenView {
    /** how long the service keeps an RP token valid */
    public static final long TOKEN_LIFETIME = 24 * 60 * 60 * 1000L;
    private final AuthTokenPresenter presenter = new AuthTokenPresenter();
    private AuthTokenContract.View view;

    /**
     * Must run before initAuthToken, since both callbacks call this view.
     */
    public void attach(AuthTokenContract.View view) {
        this.view = view;
        presenter.attachView(this);
    }

    public void detach(boolean clear) {
        presenter.detachView();
    }

    public void initAuthToken(TokenData tokenData) {
        presenter.requestAuthToken(tokenData);
    }

    @Override
    public void onAuthTokenError(String errorCode, String errorMsg) {
        view.onAuthTokenError(errorCode, errorMsg);
    }

    @Override
    public void onAuthTokenSuccess(String authToken) {
        RPPreferenceManager.getInstance().setTokenExpiresTime(System.currentTimeMillis() + TOKEN_LIFETIME);
        view.onAuthTokenSuccess(authToken);
    }
}
