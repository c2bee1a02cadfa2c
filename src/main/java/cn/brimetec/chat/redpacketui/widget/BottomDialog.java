/*
 * Builds a dialog without a title from the layout, pinned to the bottom at full width, and makes
 * itself the click listener of each given view; every id must name a view in that layout. A click
 * goes to the listener with the dialog and the view. Unlike CentreDialog it does not close itself,
 * so the listener must call dismiss when needed.
 */
package cn.brimetec.chat.redpacketui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;

/** A dialog at the bottom of the screen that forwards clicks on the given views. */
public class BottomDialog extends Dialog implements View.OnClickListener {
    private OnBottomMenuItemClickListener listener;

    public BottomDialog(Context context, @LayoutRes int layoutRes, int[] clickIds) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnBottomMenuItemClickListener(OnBottomMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onBottomMenuItemClick(this, view);
        }
    }

    public interface OnBottomMenuItemClickListener {
        void onBottomMenuItemClick(BottomDialog dialog, View view);
    }
}
