/*
 * Callbacks for a ledger page; RPChangeDetailActivity treats failure code 66 as the end of the
 * list and 401 as sign-out.
 */
package cn.brimetec.chat.redpacketui.presenter.view;

import cn.brimetec.chat.redpacketui.model.ChangeDetailInfo;

public interface RPChangeDetailView extends RPBaseView {
    void onChangeDetailSuccess(ChangeDetailInfo changeDetailInfo);

    void onChangeDetailFailure(int code, String msg);
}
