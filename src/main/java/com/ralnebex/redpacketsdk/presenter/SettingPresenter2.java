/*
 * Fetches the settings list by GET and passes the resulting string array, or the error code and
 * message, to an attached SettingView, skipping both after detachView.
 */
package com.ralnebex.redpacketsdk.presenter;

import com.ralnebex.redpacketsdk.RPValueCallback;
import com.ralnebex.redpacketsdk.base.BasePresenter2;
import com.ralnebex.redpacketsdk.request.SettingsRequest;
import com.ralnebex.redpacketsdk.request.base.BaseRequest;

public class SettingPresenter2 extends BasePresenter2<SettingPresenter2.SettingView> {

    public interface SettingView {
        void onSettingError(String errorCode, String errorMsg);

        void onSettingSuccess(String[] settings);
    }

    public SettingPresenter2() {
    }

    /**
     * Takes no arguments, so every call requests the same settings; a new request and callback are
     * built each time.
     */
    public void fetchSettings() {
        BaseRequest<String[]> request = new SettingsRequest();
        request.setCallback(new SettingCallback());
        request.requestGet("https://rpv2.packet.example/api/hongbao/settings");
    }

    private class SettingCallback implements RPValueCallback<String[]> {

        @Override
        public void onSuccess(String[] result) {
            // If the view is detached, the settings array is discarded.
            if (isViewDetached()) {
                return;
            }
            view.onSettingSuccess(result);
        }

        @Override
        public void onError(String code, String message) {
            if (isViewDetached()) {
                return;
            }
            view.onSettingError(code, message);
        }
    }
}
