/*
 * Callbacks for two StatusResult requests, each paired with its own code-and-message failure:
 * setting the jump password and one general request.
 */
package cn.brimetec.chat.redpacketui.presenter.view;

import cn.brimetec.chat.kit.net.base.StatusResult;

public interface SetJumpPasswordView extends RPBaseView {
    void SetJumpPasswordSuccess(StatusResult result);

    void SetJumpPasswordFailure(int code, String msg);

    void onRequestSuccess(StatusResult result);

    void onRequestFailure(int code, String msg);
}
