/*
 * Callbacks for a bank-card detail screen: loading the card list, a general StatusResult request,
 * and a URL delivered by onRechangeSuccess, each failure carrying a code and a message.
 */
package cn.brimetec.chat.redpacketui.presenter.view;

import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.model.BankCardInfo;

public interface BanKCardDetailView extends RPBaseView {
    void onBankCardSuccess(BankCardInfo bankCardInfo);

    void onBankCardFailure(int code, String msg);

    void onRequestSuccess(StatusResult result);

    void onRequestFailure(int code, String msg);

    void onRechangeSuccess(String url);
}
