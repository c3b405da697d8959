/*
 * Shows a help page for manual card writing in a WebView under a common header.
 * ViewUtil.setWebView receives the view and a plain WebViewClient before the page URL is loaded.
 */
package net.norrato.b2b2c.android.ui.home;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.utils.ViewUtil;

public class SelfWriteCardHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_write_card_help);
        setCommonHeader("手动写卡帮助");
        WebView webview = (WebView) findViewById(R.id.webview);
        ViewUtil.setWebView(webview, new WebViewClient());
        webview.loadUrl("https://www.shop.example/wap/tmpl/member/gas_manualsave_help.html");

    }
}
