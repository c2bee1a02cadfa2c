/*
 * Small helpers for pixel sizes, the status bar height and a swipe-refresh spinner.
 */
package cn.brimetec.chat.kit.utils;

import android.content.Context;
import android.content.res.Resources;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.brimetec.chat.kit.friendscircle.interfaces.OnStartSwipeRefreshListener;

public class Utils {

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel using the system display metrics: 3 dp at density 1.5 gives
        // 4.5 + 0.5, which is 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int calcStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension, giving 0 when the resource is
        // absent.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Shows the refresh spinner and starts the refresh. */
    public static void showSwipeRefreshLayout(SwipeRefreshLayout layout, OnStartSwipeRefreshListener listener) {
        layout.setRefreshing(true);
        // The spinner shows first, so it is already visible while the refresh starts.
        listener.onStartRefresh();
    }

    public static void hideSwipeRefreshLayout(SwipeRefreshLayout layout) {
        layout.setRefreshing(false);
    }
}
