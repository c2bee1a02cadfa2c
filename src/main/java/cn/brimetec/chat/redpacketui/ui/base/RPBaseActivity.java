/*
 * Fixes the start-up order of the wallet screens and gives them shared helpers for loading,
 * toasts, the keyboard and sign-out. onCreate hands the intent extras to the subclass, sets its
 * layout, binds views, then calls its set-up. showLoading puts a spinner over the view that the
 * subclass names as its loading target.
 */
package cn.brimetec.chat.redpacketui.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.brimetec.chat.app.main.SplashActivity;
import cn.wildfirechat.remote.ChatManager;

/** Base of the wallet and red-packet screens: extras, layout, view binding, then the screen's own set-up. */
public abstract class RPBaseActivity extends AppCompatActivity {
    private final LoadingIndicator loading = new LoadingIndicator();

    protected abstract int getContentViewLayoutID();

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract void initViewsAndEvents(Bundle savedInstanceState);

    protected abstract View getLoadingTargetView();

    protected abstract boolean isApplyStatusBarTranslucency();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getBundleExtras may call finish() on bad extras, and the isFinishing check then
            // skips the layout and set-up. Without extras it is not called at all, so subclass
            // fields keep their defaults.
            getBundleExtras(extras);
            if (isFinishing()) {
                return;
            }
        }
        setContentView(getContentViewLayoutID());
        // Binding needs the content view set first, and runs before initViewsAndEvents so the
        // bound views exist there.
        ButterKnife.bind(this);
        initViewsAndEvents(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        loading.hide();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public void showLoading() {
        // A finishing activity gets no spinner.
        if (!isFinishing()) {
            loading.show(this, getLoadingTargetView());
        }
    }

    public void hideLoading() {
        loading.hide();
    }

    public boolean isActivityFinish() {
        return isFinishing();
    }

    public void showToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** The session has expired (401): drops it and starts the app again at SplashActivity, which shows the login screen. */
    public static void signOut(Activity activity) {
        ChatManager.Instance().disconnect(true);
        Intent intent = new Intent(activity, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity of the task, so back cannot
        // return to the signed-out screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    protected void closeSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
