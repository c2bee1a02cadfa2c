/*
 * Shows a payment web page whose address arrives as the dataStr extra, while the title and flag
 * extras shape the title bar and decide whether the page can call back. When the flag names
 * RpRechargeActivity or RpChangeFragment, the page gets an AndroidJS object whose two methods
 * close the screen. One of them first sets result 200 so that the recharge screen can finish with
 * a success message.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.brimetec.chat.redpacketui.widget.RPTitleBar;

import com.bole.tuoliaoim.R;

public class WebReChargeActivity extends RPBaseActivity {
    private WebView mWebView;
    private String dataStr;
    private String flag;
    private String title;

    @Bind(R.id.title_bar)
    public RPTitleBar titleBar;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_web_rechange;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        dataStr = extras.getString("dataStr");
        flag = extras.getString("flag");
        title = extras.getString("title");
        // Without an address there is nothing to load, so the screen is closed.
        if (dataStr==null) {
            finish();
        }
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // title and flag are read without checks, so callers must supply both extras along with
        // dataStr.
        if (!title.isEmpty()) {
            titleBar.setTitle(title);
        }
        // When opened from RpChangeFragment, the page shows without the native title bar.
        if (flag.equals("RpChangeFragment")) {
            titleBar.setVisibility(View.GONE);
        }
        mWebView = findViewById(R.id.webview);
        initWebView(dataStr);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftKeyboard();
                finish();
            }
        });
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    public void initWebView(String url) {
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        //设置字体
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        //设置可以弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用JavaScript
        settings.setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
        // Every load goes to the network instead of the cache, so the payment page is not shown
        // from stored copies.
        settings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the WebView blocks mixed content by default; compatibility mode lets an
            // HTTPS page load some HTTP resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //开启本地DOM存储
        settings.setDomStorageEnabled(true);
        mWebView.loadUrl(url);
        if (flag.equals("RpChangeFragment") || flag.equals("RpRechargeActivity")) {
            // Only the two callers named by flag expose AndroidJS to the page.
            mWebView.addJavascriptInterface(new JSInterface(), "AndroidJS");
        }
    }

    public class JSInterface {
        @JavascriptInterface
        public void paySuccessReturn() {
            // Result code 200 is what RpRechargeActivity's onActivityResult checks for, together
            // with its request code 200.
            setResult(200);
            finish();
        }

        @JavascriptInterface
        public void returnApp() {
            // Closes without setting a result, so the recharge screen treats the payment as not
            // completed.
            finish();
        }
    }

}
