package cn.brimetec.chat.redpacketui.ui.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.MaterialDialog;

/** The loading indicator of the wallet screens: a spinner in the middle of the target view, or a progress dialog when there is none. */
class LoadingIndicator {
    private ProgressBar bar;
    private MaterialDialog dialog;

    void show(Context context, View target) {
        hide();
        if (target instanceof ViewGroup) {
            bar = new ProgressBar(context);
            ((ViewGroup) target).addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            dialog = new MaterialDialog.Builder(context).content("请稍后...").progress(true, 100).cancelable(false).build();
            dialog.show();
        }
    }

    void hide() {
        if (bar != null && bar.getParent() != null) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        bar = null;
        dialog = null;
    }
}
