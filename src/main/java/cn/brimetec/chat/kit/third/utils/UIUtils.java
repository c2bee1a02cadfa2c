package cn.brimetec.chat.kit.third.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/** Toasts and strings on the application Context, which the Application hands over once at start. */
public class UIUtils {
    /**
     * This is null until init runs; every method here needs init first.
     */
    private static Context context;

    /**
     * Only the application context should be passed, since it is held statically for the app's
     * life.
     */
    public static void init(Context applicationContext) {
        context = applicationContext;
    }

    public static void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static String getString(@StringRes int id) {
        return context.getString(id);
    }
}
