/*
 * Callbacks for creating a packet; also adds a showToastMsg that takes a string resource beside
 * RPBaseView's text version.
 */
package cn.brimetec.chat.redpacketui.presenter.view;

public interface SendRedPacketView extends RPBaseView {
    void onLotteryCreateSuccess();

    void onLotteryCreateFailed(int code, String msg);

    void showToastMsg(int resId);
}
