/*
 * Creates a red packet on the server and, on success, rewrites the passed RedPacketMessageContent
 * with the server's values. lotteryCreate builds the request from the packet, password, target and
 * conversation details, checks that the chat client is reachable, and posts. It then copies id,
 * amount, count, sender, greeting, time, type and status back before calling
 * onLotteryCreateSuccess. That callback carries no data, so the caller reads the updated fields
 * from the object it passed in.
 */
package cn.brimetec.chat.redpacketui.presenter;

import android.text.TextUtils;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.redpacketui.model.LotteryCreateResult;
import cn.brimetec.chat.redpacketui.presenter.view.SendRedPacketView;
import cn.brimetec.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendRedPacketPresenter extends NewBasePresenter<SendRedPacketView> {
    private static final String TAG = "SendRedPacketPresenter";

    public void lotteryCreate(RedPacketMessageContent redPacketInfo, String password, String receiver, int conversationType, int jumpPassword) {
        getView().showLoading();
        // canOpenUser holds the receiver's name only when a receiver with a non-empty name is set;
        // otherwise an empty list is sent.
        List<String> canOpenUser = new ArrayList<>();
        if (redPacketInfo.receiver != null && !TextUtils.isEmpty(redPacketInfo.receiver.name)){
            canOpenUser.add(redPacketInfo.receiver.name);
        }
        Map<String, Object> params = new HashMap<>();
        // The amount string is parsed with Double.valueOf so it is posted as a number. A
        // non-numeric or null amount throws here, before any request is made.
        params.put("money", Double.valueOf(redPacketInfo.money));
        params.put("number", redPacketInfo.count);
        params.put("uid", ChatManager.Instance().getAccessuid());
        params.put("moneyCode", password);
        // The packet type is sent as a string, while number, conversationType and jumpPassword go
        // as ints.
        params.put("type", String.valueOf(redPacketInfo.redpacketType));
        params.put("canOpenUser", canOpenUser);
        params.put("description", redPacketInfo.greeting);//祝福语
        params.put("target", receiver);
        params.put("conversationType",conversationType);
        params.put("jumpPassword",jumpPassword);
        // an exception here means the chat client is unavailable
        try {
            // The client-id lookup runs after the parameters are built but before posting. If it
            // throws, no request is made and the loading indicator is cleared.
            ChatManagerHolder.gChatManager.getClientId();
        } catch (Exception e) {
            e.printStackTrace();
            getView().hideLoading();
            getView().showToastMsg(R.string.net_error_hint);
            return;
        }
        OKHttpHelper.post("https://203.0.113.10:8080/api/createLotteryV110", params, new SimpleCallback<LotteryCreateResult>() {
            @Override
            public void onUiSuccess(LotteryCreateResult lotteryCreateResult) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                redPacketInfo.redpacketID = lotteryCreateResult.getLotteryId();
                redPacketInfo.money = String.valueOf(lotteryCreateResult.getMoney());
                redPacketInfo.count = lotteryCreateResult.getNumber();
                // The sender is resolved through ChatManager from the IM uid the server returns,
                // rather than being taken as the current user.
                redPacketInfo.sender = ChatManager.Instance().getUserInfo(lotteryCreateResult.getSendIMUid(), false);
                redPacketInfo.greeting = lotteryCreateResult.getDescription();
                redPacketInfo.creatTime = lotteryCreateResult.getCreateDate();
                redPacketInfo.redpacketType = lotteryCreateResult.getType();
                redPacketInfo.statusType = lotteryCreateResult.getStatus();
                getView().onLotteryCreateSuccess();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onLotteryCreateFailed(code, msg);
            }
        });
    }
}
