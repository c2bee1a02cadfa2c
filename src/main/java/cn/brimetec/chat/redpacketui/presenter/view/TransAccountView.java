/*
 * Callbacks for a transfer: sent, refunded, received, or a failure with a code and a message.
 */
package cn.brimetec.chat.redpacketui.presenter.view;

public interface TransAccountView extends RPBaseView {
    void onTransSuccess();

    void onTransFailed(int code, String msg);

    void onTransRefundSuccess();

    void onReceiptSuccess();
}
