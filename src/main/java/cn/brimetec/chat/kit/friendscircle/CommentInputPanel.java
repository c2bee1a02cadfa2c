/*
 * Inflates the comment layout into itself and wires its send control to send(). init must run
 * before the first send, because send hides the keyboard through the root layout that init stores.
 */
package cn.brimetec.chat.kit.friendscircle;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.brimetec.chat.kit.widget.InputAwareLayout;

import com.bole.tuoliaoim.R;

/** The comment box under a post's details: an edit box and a send control. */
public class CommentInputPanel extends LinearLayout {
    EditText editText;
    private InputAwareLayout rootLayout;
    private OnSendCallBack onSendCallBack;

    public CommentInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.comment_input_panel, this);
        editText = findViewById(R.id.et_comment);
        findViewById(R.id.bt_comment_send).setOnClickListener(v -> send());
    }

    public void init(Activity activity, InputAwareLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public void setOnSendCallBack(OnSendCallBack onSendCallBack) {
        this.onSendCallBack = onSendCallBack;
    }

    /** Hides the panel. */
    public void collapse() {
        setVisibility(View.GONE);
    }

    private void send() {
        String msg = editText.getText().toString().trim();
        // Text of only whitespace trims to empty, so nothing is sent and the panel stays open.
        if (msg.isEmpty()) {
            return;
        }
        // The box is cleared before the callback runs, so the callback gets the text only through
        // its argument.
        editText.setText("");
        rootLayout.hideSoftkey(editText, null);
        collapse();
        if (onSendCallBack != null) {
            onSendCallBack.onSendListener(msg);
        }
    }

    public interface OnSendCallBack {
        void onSendListener(String msg);
    }
}
