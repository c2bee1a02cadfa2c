/*
 * Binds an OrderWebViewActivity's title bar, divider, loading overlay, web container and text
 * views to its fields by resource id. It also routes clicks on three views to handlers: the
 * loading overlay to afreshWebview, and the close and back rows to delet and back. The close and
 * back rows are looked up only to attach listeners and are not stored. unbind clears the eight
 * stored fields but leaves the listeners on the views.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bole.tuoliaoim.R;

public class OrderWebViewActivity$$ViewBinder<T extends OrderWebViewActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.titleBar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
        // view_line is declared as a plain View, so no cast is needed.
        target.view_line = (View) finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.tv_content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
        target.tv_animation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_animation, "field 'tv_animation'"), R.id.tv_animation, "field 'tv_animation'");
        target.rl_webview = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_webview, "field 'rl_webview'"), R.id.rl_webview, "field 'rl_webview'");
        // The overlay is both a field and a click target, so a tap on the load-failure screen
        // retries the page.
        View view = (View) finder.findRequiredView(source, R.id.rl_load_webview, "field 'rl_load_webview' and method 'afreshWebview'");
        target.rl_load_webview = (RelativeLayout) finder.castView(view, R.id.rl_load_webview, "field 'rl_load_webview'");
        // Debouncing keeps a double tap from starting two reloads at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.afreshWebview();
            }
        });
        target.iv_load_bg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_load_bg, "field 'iv_load_bg'"), R.id.iv_load_bg, "field 'iv_load_bg'");
        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        // Only the method appears in the description because no field holds this view.
        view = (View) finder.findRequiredView(source, R.id.rl_delet, "method 'delet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.delet();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    public void unbind(T target) {
        target.titleBar = null;
        target.view_line = null;
        target.tv_content = null;
        target.tv_animation = null;
        target.rl_webview = null;
        target.rl_load_webview = null;
        target.iv_load_bg = null;
        target.tv_title = null;
    }
}
