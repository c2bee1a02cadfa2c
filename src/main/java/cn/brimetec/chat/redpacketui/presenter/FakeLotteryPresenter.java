/*
 * Sends a fakeLottery request for a red-packet message and, on success, marks that message's
 * content locally before reporting the returned amount. The view drives it: fakeLottery shows
 * loading, and the callback hides it unless the activity has already finished.
 */
package cn.brimetec.chat.redpacketui.presenter;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.redpacketui.presenter.view.FakeLotteryView;
import cn.brimetec.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;

public class FakeLotteryPresenter extends NewBasePresenter<FakeLotteryView> {

    public void fakeLottery(Message message, String lotteryId, int conversationType) {
        getView().showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("lotteryId", lotteryId);
        params.put("uid", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        // The server is given the message's messageUid, while the local update uses messageId, so
        // the message must carry both.
        params.put("messageUid", message.messageUid);
        params.put("conversationType", conversationType);
        OKHttpHelper.post("https://203.0.113.10:8080/api/fakeLottery", params, new SimpleCallback<Double>() {
            @Override
            public void onUiSuccess(Double number) {
                if (getView().isActivityFinish()) {
                    return;
                }

                // The cast throws ClassCastException if the message content is not a
                // RedPacketMessageContent. Because this runs before hideLoading, loading would
                // stay on screen.
                RedPacketMessageContent content = (RedPacketMessageContent) message.content;
                // statusType is set to 3, and the change is stored through updateMessage before
                // the view is told, so anything that reloads the message sees the new status.
                content.statusType = 3;
                ChatManager.Instance().updateMessage(message.messageId, content);
                getView().hideLoading();
                // String.valueOf on a null Double yields the text "null" and does not throw.
                getView().onFakeLotterySuccess(String.valueOf(number));
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().showToastMsg(msg);
                getView().onRequestFailure(code, msg);


            }
        });
    }
}
