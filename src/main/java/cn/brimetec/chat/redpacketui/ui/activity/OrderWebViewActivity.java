/*
 * Hosts a shop page in a WebView and takes over when a page from the starting URL's origin is a
 * payment address. onPageFinished parses the order, amount, qsId, remark and both callback
 * addresses from that URL and opens PaymentCodeActivity. On result 666, onActivityResult posts the
 * order with the entered code, and the WebView then loads the success or failure callback. ispay
 * stops one payment page from prompting twice while a payment is in progress. loadError carries
 * load failures from the error callbacks to onPageFinished, which switches between the loading
 * overlay and the page.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import cn.brimetec.chat.app.main.SplashActivity;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.kit.utils.aes.URLEncodeing;
import cn.brimetec.chat.redpacketui.ui.base.RPBaseActivity;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class OrderWebViewActivity extends RPBaseActivity {
    /**
     * Looked up in initViewsAndEvents, not bound; every handler here assumes that has already run.
     */
    private WebView mWebView;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    private String title;
    /**
     * The starting URL from the extras, and also the origin against which payment addresses are
     * matched.
     */
    private String dataStr;
    @Bind(R.id.view_line)
    View view_line;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_animation)
    TextView tv_animation;
    @Bind(R.id.rl_webview)
    RelativeLayout rl_webview;
    @Bind(R.id.rl_load_webview)
    RelativeLayout rl_load_webview;
    @Bind(R.id.iv_load_bg)
    ImageView iv_load_bg;
    @Bind(R.id.tv_title)
    TextView tv_title;
    /**
     * Set by the error callbacks and read in onPageFinished; only afreshWebview clears it.
     */
    private boolean loadError=false;

    private String orderId;//订单号
    private double payAmount;//支付金额
    private String qsId;//企商id
    private String remark;//备注
    private String callBackUrl;//跳转成功回调地址
    private String callBackUrlFail;//跳转失败回调地址
    private String moneyCode;//支付密码

    private boolean ispay = false;//是否已经去支付（，防止二次点击支付）

    @OnClick(R.id.rl_back)
    void back() {
        // On the order-center page, ispay is set so that no payment prompt opens while the screen
        // closes.
        if (mWebView.getUrl() != null && mWebView.getUrl().contains("order?state")) {
            ispay = true;
            finish();
        }
        // Otherwise back steps through the web history before leaving, the same way as the
        // hardware back key in onKeyDown.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @OnClick(R.id.rl_delet)
    void delet() {
        finish();
    }

    @OnClick(R.id.rl_load_webview)
    void afreshWebview(){
        loadError=false;
        // With no URL to retry there is nothing to reload, so the screen closes.
        if (StringUtils.isEmpty(mWebView.getUrl())){
            finish();
        }else {
            mWebView.loadUrl(mWebView.getUrl());
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        dataStr = extras.getString("dataStr");
        title = extras.getString("title");
        // dataStr is required; without it the screen ends.
        if (dataStr == null) {
            finish();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order_webview;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // An empty title hides the native title bar and divider; onPageFinished shows the bar
        // again on the order center.
        if (!title.isEmpty()) {
            tv_title.setText(title);
        } else {
            titleBar.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
        mWebView = findViewById(R.id.webview);
        initWebView(dataStr);
    }

    public void initWebView(String url) {
        WebSettings settings = mWebView.getSettings();
        //设置自适应屏幕，两者合用
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setBuiltInZoomControls(true);//support zoom
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", MODE_PRIVATE).getPath());
        settings.setDomStorageEnabled(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        //缩放操作
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        settings.setJavaScriptEnabled(true);
        // 加载网络图片
        settings.setBlockNetworkImage(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        // This plain client is replaced by the custom one set after loadUrl below, which handles
        // the page callbacks.
        mWebView.setWebViewClient(new WebViewClient());
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, lets pages served over HTTPS load HTTP resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setDomStorageEnabled(true);    //H5的数据本地存储功能
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(
                new WebViewClient() {
                    //连接失败
                    @Override
                    public void onReceivedError(
                            WebView view, int errorCode, String description, String mUnreachableUrl) {
                        super.onReceivedError(view, errorCode, description, mUnreachableUrl);
                        //系统版本低于23时在这里标记加载失败
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            // Newer versions report through the WebResourceRequest overload below,
                            // which counts only main-frame failures.
                            loadError=true;
                        }
                    }

                    //重定向
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loading every navigation in this same WebView keeps the payment and
                        // callback pages inside the activity, where onPageFinished can inspect
                        // them.
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onReceivedError(
                            WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        // Failures of images or scripts are ignored, so a page with a broken
                        // sub-resource still shows.
                        if (request.isForMainFrame()) {
                            loadError=true;
                        }
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        //开始加载
                        rl_load_webview.setVisibility(View.VISIBLE);
                        // Every new page shows the loading overlay until onPageFinished chooses
                        // between the page and the error view.
                        tv_content.setText(R.string.loading);
                        rl_webview.setVisibility(View.GONE);
                    }

                    // 页面加载完成
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        Uri shop = Uri.parse(dataStr);//只认商城自己（打开的网址同一来源）的支付网址
                        // The prefix is the scheme, ://, the encoded authority and a slash, so
                        // another host, or the same host on another port, is not treated as a
                        // payment page; ispay blocks a second match while one is pending.
                        if (url.startsWith(shop.getScheme() + "://" + shop.getEncodedAuthority() + "/") && url.contains("/payHandle?orderNo=") && !ispay) {//判断是不是支付的网址
                            // Each value is the text between one marker and the next, so the
                            // parameters must come in exactly this order: orderNo, paymentAmount,
                            // userId, remark, callBackUrl, callBackUrlFail. The offsets 9, 15, 8,
                            // 8, 13 and 17 are the marker lengths. For
                            // ?orderNo=A12&paymentAmount=9.5&userId=..., orderId is A12 and
                            // payAmount is 9.5.
                            orderId = url.substring(url.indexOf("?orderNo=")+9, url.indexOf("&paymentAmount="));//获取订单号
                            payAmount = Double.parseDouble(url.substring(url.indexOf("&paymentAmount=")+15, url.indexOf("&userId=")));//获取支付金额
                            qsId = url.substring(url.indexOf("&userId=")+8, url.indexOf("&remark="));//获取企商id
                            remark = url.substring(url.indexOf("&remark=")+8, url.indexOf("&callBackUrl="));//获取备注
                            callBackUrl = url.substring(url.indexOf("&callBackUrl=")+13, url.indexOf("&callBackUrlFail="));//跳转成功回调地址
                            // The failure callback runs to the end of the URL, so it must be the
                            // last parameter.
                            callBackUrlFail = url.substring(url.indexOf("&callBackUrlFail=")+17, url.length());//跳转失败回调地址
                            getPayCode();
                            // Stays set until a payment result or the code screen's outcome clears
                            // it, so reloads of the same payment page do not prompt again.
                            ispay = true;
                        }
                        if (url.contains("order?state")) {
                            titleBar.setVisibility(View.VISIBLE);
                            tv_title.setText("订单中心");

                        }
                        //地址以 /#/ 结尾时关闭界面
                        String path = url.split("\\?")[0];
                        int startIndex = path.indexOf("/#/");
                        // indexOf finds the first /#/, so the screen closes only when that first
                        // marker sits at the very end of the path; for a path ending in /#/, the
                        // index equals the length minus 3.
                        if (startIndex == path.length() - 3) {
                            finish();
                        }
                        //加载成功
                        if (!loadError){
                            rl_load_webview.setVisibility(View.GONE);
                            rl_webview.setVisibility(View.VISIBLE);
                        }else {
                            tv_content.setText(R.string.load_defeated);
                            tv_animation.setVisibility(View.GONE);
                            iv_load_bg.setImageResource(R.mipmap.bg_unnetwork);
                            rl_load_webview.setVisibility(View.VISIBLE);
                            rl_webview.setVisibility(View.GONE);
                            loadError=true;
                        }
                    }
                });
    }

    //获取支付验证码的方法
    private void getPayCode() {
        // Opened with type 11 and request code 1; only result code 666 from it goes on to payment.
        Intent intent = new Intent(OrderWebViewActivity.this, PaymentCodeActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", 11);
        intent.putExtras(mBundle);
        startActivityForResult(intent, 1);
    }

    //拿到商城返回的订单金额，订单号等进行商城支付
    private void requestShopPay() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("uid", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        // Values taken from the URL are passed through toURLDecoder before they are sent, and
        // remark is passed through it twice.
        stringObjectMap.put("qsId", URLEncodeing.toURLDecoder(qsId));
        stringObjectMap.put("orderId", URLEncodeing.toURLDecoder(orderId));
        stringObjectMap.put("payAmount", payAmount);
        stringObjectMap.put("moneyCode", moneyCode);
        stringObjectMap.put("remark", URLEncodeing.toURLDecoder(URLEncodeing.toURLDecoder(remark)));
        OKHttpHelper.post("https://203.0.113.10:8080/api/itemPay", stringObjectMap, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult data) {
                String callBackDecode = null;
                // Both outcomes clear ispay so a later payment page can prompt again, then send
                // the WebView to the matching callback address.
                ispay = false;
                try {
                    // callBackUrl goes through toURLDecoder and then URLDecoder.decode as UTF-8;
                    // every Java platform supports UTF-8, so the catch is not reached for that
                    // reason.
                    callBackDecode = URLDecoder.decode(URLEncodeing.toURLDecoder(callBackUrl), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                mWebView.loadUrl(callBackDecode);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ispay = false;
                // A 401 also starts SplashActivity in a new task, and the failure callback load
                // and the message below still run afterwards.
                if (code == 401) {
                    ChatManager.Instance().disconnect(true);
                    Intent intent = new Intent(OrderWebViewActivity.this, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
                String callBackDecodeFail = null;
                try {
                    callBackDecodeFail = URLDecoder.decode(URLEncodeing.toURLDecoder(callBackUrlFail), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                mWebView.loadUrl(callBackDecodeFail);
                Toast.makeText(OrderWebViewActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 666) {//证明验证码填写正确
            moneyCode = data.getStringExtra("password");
            requestShopPay();
        } else {
            ispay = false;
            String callBackDecodeFail = null;
            try {
                callBackDecodeFail = URLDecoder.decode(URLEncodeing.toURLDecoder(callBackUrlFail), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            mWebView.loadUrl(callBackDecodeFail);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in both branches, so this activity chooses between web history
        // and finishing; other keys return false as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        } else {
            return false;
        }
    }
}
