/*
 * Opens the URL passed in the "link" extra inside an in-app WebView. JavaScript and DOM storage
 * are on, file access is off, and on API 21 and later mixed HTTP and HTTPS content is allowed. The
 * client sends every link the user follows back into this same web view. onDestroy destroys the
 * web view before the activity goes away.
 */
package net.norrato.b2b2c.android.ui.home;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;

/**
 * Description: 燃气banner
 */

public class GasBannerDetailActivity extends BaseActivity {

    private MyShopApplication myApplication;
    private WebView webview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_banner_detail);
        MyExceptionHandler.getInstance().setContext(this);
        myApplication = (MyShopApplication) this.getApplicationContext();
        String link = getIntent().getStringExtra("link");
        webview = (WebView) findViewById(R.id.webview);



        // These settings must be applied before loadUrl at the end of onCreate for the first page
        // to use them.
        WebSettings ws = webview.getSettings();
        // 是否允许访问文件，视项目安全情况考虑使用
        ws.setAllowFileAccess(false);
        // 设置WebView是否支持多窗口。
        ws.setSupportMultipleWindows(true);
        ws.setDomStorageEnabled(true);
        ws.setBlockNetworkImage(false);

        ws.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from Lollipop, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        ws.setUseWideViewPort(true);

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {    //重写改方法达到使用本webview加载
                // Loading the URL here and returning true keeps every navigation inside this web
                // view instead of handing it to another app.
                webview.loadUrl(url);
                return true;
            }

            /**
             * 页面开始
             * @param view
             * @param url
             * @param favicon
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            /**
             * 页面加载完成
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webview.loadUrl(link);


    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy so its resources are released while the
        // activity is still being torn down.
        webview.destroy();
        super.onDestroy();
    }
}
