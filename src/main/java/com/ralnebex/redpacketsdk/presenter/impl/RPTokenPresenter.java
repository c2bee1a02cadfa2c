/*
 * Relays TokenData to an RPTokenRequestPresenter and its outcome to the attached view, renaming
 * the inner callbacks to RPTokenContract's. On success it writes the expiry before telling the
 * view, using RPAuthTokenPresenter's lifetime. Both token paths therefore store the same one-day
 * expiry under the same key.
 */
package com.ralnebex.redpacketsdk.presenter.impl;

import com.ralnebex.redpacketsdk.bean.TokenData;
import com.ralnebex.redpacketsdk.contract.RPTokenContract;
import com.ralnebex.redpacketsdk.presenter.RPTokenRequestPresenter;
import com.ralnebex.redpacketsdk.utils.RPPreferenceManager;

/** The vendor RP token (EaseMob, Ronglian) for {@link com.ralnebex.redpacketsdk.RedPacket}; it records the token's expiry. */
public class RPTokenPresenter implements RPTokenRequestPresenter.RPTokenRequestView {
    private final RPTokenRequestPresenter presenter = new RPTokenRequestPresenter();
    private RPTokenContract.View view;

    /**
     * attach must come before initRPToken, because both callbacks call view.
     */
    public void attach(RPTokenContract.View view) {
        this.view = view;
        presenter.attachView(this);
    }

    public void detach(boolean clear) {
        presenter.detachView();
    }

    public void initRPToken(TokenData tokenData) {
        presenter.requestRPToken(tokenData);
    }

    @Override
    public void onRPTokenError(String errorCode, String errorMsg) {
        view.onTokenError(errorCode, errorMsg);
    }

    @Override
    public void onRPTokenSuccess(String rpToken) {
        RPPreferenceManager.getInstance().setTokenExpiresTime(System.currentTimeMillis() + RPAuthTokenPresenter.TOKEN_LIFETIME);
        view.onTokenSuccess(rpToken);
    }
}
