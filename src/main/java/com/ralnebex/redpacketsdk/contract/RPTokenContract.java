/*
 * The view's two outcomes of an RP token request: token or error.
 */
package com.ralnebex.redpacketsdk.contract;

public interface RPTokenContract {
    interface View {
        void onTokenSuccess(String rpToken);

        void onTokenError(String code, String message);
    }
}
