/*
 * Callbacks for a presenter that yields either an amount string or a failure code.
 */
package cn.brimetec.chat.redpacketui.presenter.view;

public interface FakeLotteryView extends RPBaseView {
    void onFakeLotterySuccess(String amount);

    void onRequestFailure(int code, String msg);
}
