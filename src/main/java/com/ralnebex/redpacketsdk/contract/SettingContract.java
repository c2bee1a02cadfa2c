/*
 * The view's two outcomes of loading settings: error or plain success.
 */
package com.ralnebex.redpacketsdk.contract;

public interface SettingContract {
    interface View {
        void onSettingError(String code, String message);

        void onSettingSuccess();
    }
}
