/*
 * Callbacks RPRecordActivity takes: the user's name and portrait for its header, a page of
 * received packets, a page of sent ones, and failures.
 */
package cn.brimetec.chat.redpacketui.presenter.view;

import cn.brimetec.chat.redpacketui.model.MyBonusInfo;
import cn.brimetec.chat.redpacketui.model.MyLotteryInfo;

public interface RedPacketRecordView extends RPBaseView {
    void onUserInfoSuccess(String displayName, String portrait);

    void onMyBonusInfos(MyBonusInfo myBonusInfo);

    void onMyLotteryInfos(MyLotteryInfo myLotteryInfo);

    void onRequestFailure(int code, String msg);
}
