package cn.brimetec.chat.redpacketui.ui.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** The loading indicator of the wallet screens: a spinner in the middle of the target view (every screen that loads names one). */
class LoadingIndicator {
    private ProgressBar bar;

    void show(Context context, View target) {
        // Hides first, so a second show never leaves an earlier spinner behind.
        hide();
        // A target that is null or not a ViewGroup gets no spinner.
        if (target instanceof ViewGroup) {
            bar = new ProgressBar(context);
            ((ViewGroup) target).addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    void hide() {
        if (bar != null && bar.getParent() != null) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        bar = null;
    }
}
