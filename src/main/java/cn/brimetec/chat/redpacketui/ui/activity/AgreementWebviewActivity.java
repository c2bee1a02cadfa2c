/*
 * Shows one web page in a WebView; the address comes from the "data" extra, and the title bar's
 * back entry closes the screen.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.widget.RPTitleBar;

import com.bole.tuoliaoim.R;

/** A page of the wallet agreement: the String extra "data" is its address. */
public class AgreementWebviewActivity extends RPBaseActivity {
    private String url;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_web_rechange;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getString returns null when the key is absent.
        url = extras.getString("data");
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        RPTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(v -> finish());
        WebView webView = findViewById(R.id.webview);
        webView.loadUrl(url);
    }

    @Override
    protected View getLoadingTargetView() {
        // Returns null because this screen makes no presenter calls and shows no loading overlay.
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }
}
