/*
 * Callbacks for two real-name calls, each with its own success and failure: a verification that
 * returns a StatusResult, and a lookup that returns the name and ID.
 */
package cn.brimetec.chat.redpacketui.presenter.view;

import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.model.RealIdCardResult;

public interface RealIdCardVerifyView extends RPBaseView {
    void realIdCardVerifySuccess(StatusResult result);

    void realIdCardVerifyFailure(int code, String msg);

    void findIdCardInfoSuccess(RealIdCardResult result);

    void findIdCardInfoFailure(int code, String msg);
}
