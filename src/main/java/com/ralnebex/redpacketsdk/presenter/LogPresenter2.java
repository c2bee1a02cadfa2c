/*
 * Posts a log message as the raw request body and reports the returned string or the error to an
 * attached LogView, dropping both once the view is detached.
 */
package com.ralnebex.redpacketsdk.presenter;

import com.ralnebex.redpacketsdk.RPValueCallback;
import com.ralnebex.redpacketsdk.base.BasePresenter2;
import com.ralnebex.redpacketsdk.request.LogRequest;
import com.ralnebex.redpacketsdk.request.base.BaseRequest;

public class LogPresenter2 extends BasePresenter2<LogPresenter2.LogView> {

    public interface LogView {

        void onLogError(String errorCode, String errorMsg);

        void onLogSuccess(String result);
    }

    /**
     * msg is sent as given, without being wrapped in parameters; each call creates its own request
     * and callback.
     */
    public void sendLog(String msg) {
        BaseRequest<String> request = new LogRequest();
        request.setCallback(new LogCallback());
        request.requestPost("https://rpv2.packet.example/log", msg);
    }

    private class LogCallback implements RPValueCallback<String> {

        @Override
        public void onSuccess(String result) {
            // On success the response string is delivered to onLogSuccess.
            if (isViewDetached()) {
                return;
            }
            view.onLogSuccess(result);
        }

        @Override
        public void onError(String code, String message) {
            if (isViewDetached()) {
                return;
            }
            view.onLogError(code, message);
        }
    }
}
