/*
 * Callbacks that the bank-card binding presenter sends to its screen: the bind result, a card
 * list, whether an SMS code was sent, and failures.
 */
package cn.brimetec.chat.redpacketui.presenter.view;

import cn.brimetec.chat.redpacketui.model.BankCardInfo;

public interface AddBankCardView extends RPBaseView {
    void bindBankCardSuccess(int code, String msg);

    void applyBankCardSuccess(BankCardInfo bankCardInfo);

    void showcodemsg(boolean sent);

    void onRequestFailure(int code, String msg);
}
