/*
 * Callbacks PaymentCodeActivity takes from PaymentCodePresenter: a StatusResult success, a
 * failure, the SMS-code outcome and a mobile number.
 */
package cn.brimetec.chat.redpacketui.presenter.view;

import cn.brimetec.chat.kit.net.base.StatusResult;

public interface PaymentCodeView extends RPBaseView {
    void RequestSuccess(StatusResult result);

    void onRequestFailure(int code, String msg);

    void showcodemsg(boolean sent);

    void onUserInfoSuccess(String mobile);
}
