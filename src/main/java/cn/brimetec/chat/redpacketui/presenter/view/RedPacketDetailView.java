/*
 * Callbacks for loading one packet's detail: a LotteryDetailResult on success, or a code and a
 * message on failure.
 */
package cn.brimetec.chat.redpacketui.presenter.view;

import cn.brimetec.chat.redpacketui.model.LotteryDetailResult;

public interface RedPacketDetailView extends RPBaseView {
    void onPacketDetailSuccess(LotteryDetailResult detailResult);

    void onRequestFailure(int code, String msg);
}
