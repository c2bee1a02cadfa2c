/*
 * The view's two outcomes of an auth-token request: error or token.
 */
package com.ralnebex.redpacketsdk.contract;

public interface AuthTokenContract {
    interface View {
        void onAuthTokenError(String code, String message);

        void onAuthTokenSuccess(String authToken);
    }
}
