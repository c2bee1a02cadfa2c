/*
 * Callbacks for a balance request: a BalanceResult on success, or a code and a message on failure.
 */
package cn.brimetec.chat.redpacketui.presenter.view;

import cn.brimetec.chat.redpacketui.model.BalanceResult;

public interface RechargeView extends RPBaseView {
    void getchargeSuccess(BalanceResult balanceResult);

    void getchargeFailure(int code, String msg);
}
