/*
 * Wraps a caller-chosen layout in a title-less Dialog and routes clicks and typing to one
 * listener. The constructor wires a click handler on each given view id and a text watcher on
 * et_name. The layout must therefore contain et_name and every id passed. The listener must be set
 * before the user can click or type, because both handlers call it directly.
 */
package cn.brimetec.chat.kit.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.bole.tuoliaoim.R;

/** A dialog in the middle of the screen: forwards clicks on the given views and the text typed into et_name; closes after cancel or confirm. */
public class ConsentRefuseDialog extends Dialog implements View.OnClickListener {
    /**
     * The single listener; it is null until setOnCenterItemClickListener is called.
     */
    private OnCenterItemClickListener listener;

    /**
     * ids lists the clickable views; tv_cancel and tv_sure, when among them, also close the
     * dialog.
     */
    public ConsentRefuseDialog(Context context, @LayoutRes int layoutRes, int[] ids) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        // Each id must exist in the layout; otherwise findViewById gives null and the constructor
        // throws.
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        ((EditText) findViewById(R.id.et_name)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the on-change event is forwarded, with the start, before and count values
                // that Android gives.
                listener.OnCenterTextChanged(ConsentRefuseDialog.this, s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Lets callers show or hide optional parts of the shared layout by id; GONE also frees the
     * view's space.
     */
    public void showItemView(int id) {
        findViewById(id).setVisibility(View.VISIBLE);
    }

    public void hideItemView(int id) {
        findViewById(id).setVisibility(View.GONE);
    }

    /**
     * Needs a TextView with id tv_content in the layout.
     */
    public void setContentText(String text) {
        ((TextView) findViewById(R.id.tv_content)).setText(text);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.OnCenterItemClick(this, view);
        // The listener is told first, so it can still read the dialog's views before dismiss.
        // Other ids leave the dialog open.
        if (view.getId() == R.id.tv_cancel || view.getId() == R.id.tv_sure) {
            dismiss();
        }
    }

    /**
     * One listener serves both clicks and text changes. The dialog is passed in, so one listener
     * can serve several dialogs.
     */
    public interface OnCenterItemClickListener {
        void OnCenterItemClick(ConsentRefuseDialog dialog, View view);

        void OnCenterTextChanged(ConsentRefuseDialog dialog, CharSequence s, int start, int before, int count);
    }
}
