package cn.brimetec.chat.redpacketui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.annotation.LayoutRes;

/** A menu in the middle of the screen: a click on one of the given views closes it and tells the listener. */
public class CentreDialog extends Dialog implements View.OnClickListener {
    private OnCentreMenuItemClickListener listener;

    public CentreDialog(Context context, @LayoutRes int layoutRes, int[] ids) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        for (int id : ids) {
            // Every id must be in the layout.
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnCentreMenuItemClickListener(OnCentreMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Closes before the listener runs, so it is closed whatever the listener does.
        dismiss();
        if (listener != null) {
            listener.OnCentreMenuItemClickListener(this, view);
        }
    }

    public interface OnCentreMenuItemClickListener {
        void OnCentreMenuItemClickListener(CentreDialog dialog, View view);
    }
}
