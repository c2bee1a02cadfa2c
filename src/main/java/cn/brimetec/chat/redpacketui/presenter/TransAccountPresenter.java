/*
 * Handles money transfers for a TransAccountView: sending a transfer, checking its status,
 * refunding it once expired, and receiving it. Each operation posts a lottery id or transfer
 * details and shows loading while waiting. In the UI-thread callback it hides loading and notifies
 * the view, unless the screen has finished. transferStatus works on the RPTransAccountActivity
 * directly and also writes the server's status into the stored chat message. transferStatus,
 * transferExpired and receipt treat code 401 as a lost session, disconnecting and restarting at
 * SplashActivity.
 */
package cn.brimetec.chat.redpacketui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.brimetec.chat.app.main.SplashActivity;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.redpacketui.model.LotteryCreateResult;
import cn.brimetec.chat.redpacketui.model.LotteryStatusResult;
import cn.brimetec.chat.redpacketui.presenter.view.TransAccountView;
import cn.brimetec.chat.redpacketui.ui.activity.RPTransAccountActivity;
import cn.brimetec.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransAccountPresenter extends NewBasePresenter<TransAccountView> {

    public void transferToUser(RedPacketMessageContent redPacketInfo, String moneyCode, String receiver) {
        getView().showLoading();
        // canOpenUser gets the receiver's name when it is non-empty and otherwise stays empty.
        // redPacketInfo.receiver itself must be non-null, because it is dereferenced without a
        // check.
        List<String> canOpenUser = new ArrayList<>();
        if (!TextUtils.isEmpty(redPacketInfo.receiver.name)) {
            canOpenUser.add(redPacketInfo.receiver.name);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", ChatManager.Instance().getAccessuid());
        params.put("target", receiver);
        // The amount string is parsed to a Double so it is posted as a number. A non-numeric
        // amount throws before the request is made.
        params.put("money", Double.valueOf(redPacketInfo.money));
        params.put("description", redPacketInfo.greeting);//祝福语
        params.put("moneyCode", moneyCode);
        params.put("canOpenUser", canOpenUser);
        Log.e("tag","transferToUser url = " + "https://203.0.113.10:8080/api/transferToUserV110");
        // the payment password is left out of the log
        Map<String, Object> loggedParams = new HashMap<>(params);
        loggedParams.remove("moneyCode");
        Log.e("tag","transferToUser params = " + loggedParams.toString());
        OKHttpHelper.post("https://203.0.113.10:8080/api/transferToUserV110", params, new SimpleCallback<LotteryCreateResult>() {
            @Override
            public void onUiSuccess(LotteryCreateResult lotteryCreateResult) {
                Log.e("tag","transferToUser onUiSuccess lotteryCreateResult: " + lotteryCreateResult.toString());
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                // Server values overwrite the caller's content object in place before
                // onTransSuccess, which carries no data, so the caller reads the result from
                // redPacketInfo. Unlike red packet creation, count is not copied back here.
                redPacketInfo.redpacketID = lotteryCreateResult.getLotteryId();
                redPacketInfo.money = String.valueOf(lotteryCreateResult.getMoney());
                redPacketInfo.sender = ChatManager.Instance().getUserInfo(lotteryCreateResult.getSendIMUid(), false);
                redPacketInfo.greeting = lotteryCreateResult.getDescription();
                redPacketInfo.creatTime = lotteryCreateResult.getCreateDate();
                redPacketInfo.redpacketType = lotteryCreateResult.getType();
                redPacketInfo.statusType = lotteryCreateResult.getStatus();
                getView().onTransSuccess();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Log.e("tag","transferToUser onUiFailure code: " + code);
                Log.e("tag","transferToUser onUiFailure msg: " + msg);
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onTransFailed(code, msg);
            }
        });
    }

    /**
     * Relies on the activity argument rather than getView() for loading, finish checks, toasts and
     * the result callback.
     */
    public void transferStatus(Message message, RPTransAccountActivity activity, String lotteryId) {
        activity.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryId", lotteryId);
        OKHttpHelper.post("https://203.0.113.10:8080/api/transferStatus", params, new SimpleCallback<LotteryStatusResult>() {
            @Override
            public void onUiSuccess(LotteryStatusResult transferStatusResult) {
                if (activity.isFinishing()) {
                    return;
                }
                activity.hideLoading();
                // A null message skips the local update. Otherwise its content is cast to
                // RedPacketMessageContent and rewritten through updateMessage only when the stored
                // status differs from the server's. For example, a stored 0 and a server 1 cause
                // an update, while equal values cause no write.
                if (message != null) {
                    RedPacketMessageContent redPacketMessageContent = (RedPacketMessageContent) message.content;
                    if (redPacketMessageContent.statusType != Integer.valueOf(transferStatusResult.getStatus())) {
                        redPacketMessageContent.statusType = Integer.valueOf(transferStatusResult.getStatus());
                        ChatManager.Instance().updateMessage(message.messageId, redPacketMessageContent);
                    }
                }
                activity.onTransferStatus(transferStatusResult);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (activity.isFinishing()) {
                    return;
                }
                activity.hideLoading();
                activity.showToastMsg(msg);
                // Code 401 ends the session: disconnect, launch SplashActivity with NEW_TASK and
                // CLEAR_TASK so the existing back stack is discarded, and finish this activity.
                // The toast above is still shown first.
                if (code == 401) {
                    ChatManager.Instance().disconnect(true);
                    Intent intent = new Intent(activity, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });
    }

    public void transferExpired(Activity activity, String lotteryId) {
        getView().showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryId", lotteryId);
        // The reply body is typed as String and ignored; only which callback fires matters.
        OKHttpHelper.post("https://203.0.113.10:8080/api/transferExpired", params, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String s) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onTransRefundSuccess();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                // A failure callback with code 200 is still reported as a refund success, with no
                // toast. Every other code shows the server message.
                if (code == 200) {
                    getView().onTransRefundSuccess();
                } else {
                    getView().showToastMsg(msg);
                }
                // This check is separate from the one above, so a 401 first shows the toast, then
                // resets the session and returns to SplashActivity.
                if (code == 401) {
                    ChatManager.Instance().disconnect(true);
                    Intent intent = new Intent(activity, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });
    }

    /**
     * Posts the lottery id, the access uid and the chat message's UID. The Double returned on
     * success is not used; only onReceiptSuccess is called.
     */
    public void receipt(Activity activity, long messageUID, String lotteryId) {
        getView().showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryId", lotteryId);
        params.put("uid", ChatManager.Instance().getAccessuid());
        params.put("messageUid", messageUID);
        OKHttpHelper.post("https://203.0.113.10:8080/api/receipt", params, new SimpleCallback<Double>() {
            @Override
            public void onUiSuccess(Double aDouble) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onReceiptSuccess();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().showToastMsg(msg);
                // Handles 401 the same way as the other transfer calls, using the activity
                // argument to launch SplashActivity.
                if (code == 401) {
                    ChatManager.Instance().disconnect(true);
                    Intent intent = new Intent(activity, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });
    }
}
