/*
 * A RelativeLayout that inflates the title-bar layout into itself and fills it from XML
 * attributes: the title text, and a right-hand text that is shown only when that attribute is set.
 * The hosting screen attaches the click handlers for the left and right entries through the
 * setters.
 */
package cn.brimetec.chat.redpacketui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bole.tuoliaoim.R;

/** The title bar of the wallet screens: a back entry on the left, the title, and an optional entry on the right (attributes rpTitle, rpRightText). */
public class RPTitleBar extends RelativeLayout {
    private final TextView title;
    private final TextView right;

    public RPTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.rp_title_bar, this);
        title = findViewById(R.id.rp_title_text);
        right = findViewById(R.id.rp_title_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RPTitleBar);
        title.setText(a.getString(R.styleable.RPTitleBar_rpTitle));
        String rightText = a.getString(R.styleable.RPTitleBar_rpRightText);
        // Recycle only after both strings are read, since the TypedArray can't be used afterwards.
        a.recycle();
        right.setText(rightText);
        // getString gives null when rpRightText is absent, so the entry is then hidden.
        right.setVisibility(rightText == null ? GONE : VISIBLE);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        findViewById(R.id.rp_title_left).setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
        right.setOnClickListener(listener);
    }
}
