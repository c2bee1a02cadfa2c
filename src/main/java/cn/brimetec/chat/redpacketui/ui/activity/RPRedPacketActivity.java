/*
 * Fills a RedPacketMessageContent from the amount, count and greeting fields, and has
 * SendRedPacketPresenter create the packet. On success that same content is sent into the
 * conversation through ChatManager and the screen closes. With the "jumpPassword" preference set,
 * creation runs at once with an empty password. Otherwise PaymentCodeActivity opens with type 8,
 * or type 5 when no code exists yet, and creation runs only when it returns 666 with a
 * six-character password.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.brimetec.chat.redpacketui.presenter.SendRedPacketPresenter;
import cn.brimetec.chat.redpacketui.presenter.view.SendRedPacketView;
import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;

/**
 * Sends a red packet of the app server into a single chat (chatType 1, to receiverId) or a group (chatType 2, to
 * groupId), extra "red_packet_info"; the filled packet then goes into the conversation as a message.
 */
public class RPRedPacketActivity extends RPBaseActivity implements SendRedPacketView {
    private final SendRedPacketPresenter presenter = new SendRedPacketPresenter();
    /**
     * One instance per screen: send() fills it, and onActivityResult and onLotteryCreateSuccess
     * reuse it, so the message sent is the one the server accepted.
     */
    private final RedPacketMessageContent content = new RedPacketMessageContent();
    private Conversation conversation;
    private EditText etMoney;
    private EditText etCount;
    private EditText etGreeting;
    private Button btnSend;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_activity_red_packet;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        RedPacketInfo info = extras.getParcelable("red_packet_info");
        // Any chatType other than 2 is treated as a single chat with receiverId.
        conversation = info.chatType == 2 ? new Conversation(Conversation.ConversationType.Group, info.groupId)
                : new Conversation(Conversation.ConversationType.Single, info.receiverId);
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.target_layout);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        presenter.attachView(this);
        RPTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(v -> finish());
        etMoney = findViewById(R.id.et_money);
        etCount = findViewById(R.id.et_count);
        etGreeting = findViewById(R.id.et_greeting);
        btnSend = findViewById(R.id.btn_send);
        // Only a group asks for a count; a single chat always sends count 1.
        etCount.setVisibility(isGroup() ? View.VISIBLE : View.GONE);
        btnSend.setEnabled(false);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Enabled only when the amount parses to more than 0 and, in a group, the
                    // count parses to at least 1; for example "0.5" with "3" enables it, while ""
                    // or "abc" reaches the catch and disables it.
                    btnSend.setEnabled(Double.parseDouble(text(etMoney)) > 0 && (!isGroup() || Integer.parseInt(text(etCount)) >= 1));
                } catch (NumberFormatException e) {
                    btnSend.setEnabled(false);
                }
            }
        };
        etMoney.addTextChangedListener(watcher);
        etCount.addTextChangedListener(watcher);
        btnSend.setOnClickListener(v -> send());
    }

    private boolean isGroup() {
        return conversation.type == Conversation.ConversationType.Group;
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void send() {
        // In a single chat the receiver is taken from ChatManager's user info for the target; in a
        // group it is left null.
        content.receiver = isGroup() ? null : ChatManager.Instance().getUserInfo(conversation.target, false);
        // In a group this parse succeeds because the send button is enabled only after the watcher
        // has parsed the same text.
        content.count = isGroup() ? Integer.parseInt(text(etCount)) : 1;
        content.redpacketType = isGroup() ? 2003 : 2001;
        content.money = text(etMoney);
        content.greeting = etGreeting.getText().toString();
        // With jumpPassword set, the password pad is skipped: the password sent is empty and the
        // last argument is 1 instead of 0.
        if (getSharedPreferences("config", MODE_PRIVATE).getBoolean("jumpPassword", false)) {
            presenter.lotteryCreate(content, "", conversation.target, conversation.type.ordinal(), 1);
            return;
        }
        boolean isHaveMoneyCode = ChatManager.Instance().isHaveMoneyCode();
        if (!isHaveMoneyCode) {
            // Only a hint: the pad still opens, with type 5, so that a first code can be set.
            showToastMsg("请先设置支付密码");
        }
        // Request code 1; onActivityResult looks only at the result code.
        startActivityForResult(new Intent(this, PaymentCodeActivity.class).putExtra("type", isHaveMoneyCode ? 8 : 5), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on 666 with exactly six characters; the RESULT_OK from a type-5 first setup
        // creates nothing, so send must be pressed again.
        if (resultCode == 666 && data.getStringExtra("password").length() == 6) {
            presenter.lotteryCreate(content, data.getStringExtra("password"), conversation.target, conversation.type.ordinal(), 0);
        }
    }

    @Override
    public void onLotteryCreateSuccess() {
        ChatManager.Instance().sendMessage(conversation, content);
        finish();
    }

    @Override
    public void onLotteryCreateFailed(int code, String msg) {
        showToastMsg(msg);
        // 401 signs out after the message is shown; any other failure leaves the screen open for
        // another try.
        if (code == 401) {
            signOut(this);
        }
    }

    @Override
    public void showToastMsg(int resId) {
        showToastMsg(getString(resId));
    }
}
