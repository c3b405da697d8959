/*
 * Shows one announcement's body in a web view. onCreate reads "article_id" from the intent, sets
 * up the web view and, if the id is non-empty, calls init. init fetches the article
 * asynchronously, and its response handler passes the "article_content" field, nested under
 * "datas", to initWebView. initWebView wraps that HTML fragment in a full page whose stylesheet
 * forces full width and 32px text, then loads it. The web view's scroll-to-top callback keeps
 * isTops in step with whether the page sits at its top.
 */
package net.norrato.b2b2c.android.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.widget.Button;

import com.squareup.okhttp.Request;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.utils.ScreenUtils;
import net.norrato.b2b2c.android.custom.MyScrollView;
import net.norrato.b2b2c.android.custom.MyWebView;

/**
 * Description: 我是公告详情
 */

public class GasArticleDetailActivity extends BaseActivity {


    private MyShopApplication myApplication;
    private int mScreenWidth;
    private MyWebView webview;
    private Button bt;
    private MyScrollView sc;
    /**
     * Written only by the scroll-to-top callback below, so it holds the latest value the web view
     * reported, and false before any report.
     */
    private boolean isTops;
    /**
     * Inline style text with the same 32px size that the wrapper stylesheet in initWebView forces
     * on paragraphs and spans.
     */
    public static final String FONT_SIZE = "font-size:32px;";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_article_detail);

        mScreenWidth = ScreenUtils.getScreenWidth(this);
        // Gives the shared exception handler this activity as its current context.
        MyExceptionHandler.getInstance().setContext(this);
        myApplication = (MyShopApplication) this.getApplicationContext();
        setCommonHeader("公告详情");
        // Null when the intent carries no such extra; the check before init covers both null and
        // empty.
        String article_id = getIntent().getStringExtra("article_id");


        sc = (MyScrollView) findViewById(R.id.sc);
        webview = (MyWebView)findViewById(R.id.webview);


        WebSettings settings = webview.getSettings();

        // The wide viewport, together with overview mode below, makes the page use its own layout
        // width and then zoom out to fit the screen, so the 1080px minimum width set in
        // initWebView is shrunk to the device width.
        settings.setUseWideViewPort(true);

        settings.setLoadWithOverviewMode(true);

        // The listener setter is called by its name as spelled in the web view class.
        webview.setOnScrollToTopLintener(new MyWebView.OnScrollToTopListener() {
            @Override
            public void onScrollTopListener(boolean isTop) {
                isTops = isTop;
            }
        });

        // The scroll position is received but ignored.
        webview.setOnScrollListener(new MyWebView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {


            }
        });

        // With no id, no request is sent and the web view stays blank.
        if(!TextUtils.isEmpty(article_id))
            init(article_id);

    }

    String demo = "  <p class=\"MsoNormal\">\n" +
            " \t<b><span style=\"font-size:32px;\">尊敬的燃气用户</span></b><b></b> \n" +
            " </p>\n" +
            " <p class=\"MsoNormal\" style=\"text-indent:21.0000pt;\">\n" +
            " \t<span style=\"font-size:32px;\">燃气在线充值功能已经实现，您可以通过手机</span><span style=\"font-size:32px;\">APP</span><span style=\"font-size:32px;\">、微信公众号绑定您的燃气账号后进行燃气在线充值。</span> \n" +
            " </p>\n" +
            " <p class=\"MsoNormal\" style=\"text-indent:21.0000pt;\">\n" +
            " \t<span style=\"font-size:32px;\">充值支付成功后需要您到就近的燃气服务点（营业厅和写卡点）进行</span><span style=\"font-size:32px;\">IC</span><span style=\"font-size:32px;\">卡读卡写卡后充值的费用转换为燃气数据后方可使用。</span> \n" +
            " </p>\n" +
            " <p class=\"MsoNormal\" style=\"text-indent:21.0000pt;\">\n" +
            " \t<span style=\"font-size:32px;\">因写卡网点和写卡设备还在部署中，现在在线充值的用户还需要到就近的营业厅进行写卡处理。我们会尽快推进写卡设备和写卡网点的覆盖范围，让燃气用户实现手机充值，</span><span style=\"font-size:32px;\">1</span><span style=\"font-size:32px;\">公里范围内就近写卡的体验。</span> \n" +
            " </p>\n" +
            " <p class=\"MsoNormal\" style=\"text-indent:21.0000pt;\">\n" +
            " \t<span style=\"font-size:32px;\">如有其它需求，欢迎随时拨打示例公司</span><span style=\"font-size:32px;\">24</span><span style=\"font-size:32px;\">小时客服电话</span><span style=\"font-size:32px;\">0000-0000001</span><span style=\"font-size:32px;\">，我们将竭诚为您提供方便、快捷的燃气服务，再次对您关注我公司微信平台表示感谢！同时，欢迎您对我公司服务工作提出更好的意见或建议，服务监督电话：</span><span style=\"font-size:32px;\">0000-0000002</span> \n" +
            " </p>\n" +
            " <p class=\"MsoNormal\" style=\"text-indent:21.0000pt;\">\n" +
            " \t<br />\n" +
            " </p>";


    /**
     * goodsBody is inserted into the div as raw HTML. The !important rules override inline sizes
     * in the fragment, such as its own font-size spans, so text always renders at 32px and images
     * fill the width. Flash embeds are hidden.
     */
    private void initWebView(String goodsBody) {
        Log.d("goodsBody", "initWebView: goodsBody = " + goodsBody);
        String html = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "\t<style type=\"text/css\">\n" +
                "\t\t.img-ks-lazyload{\n" +
                "\t\t}\n" +
                "\t\t.img-ks-lazyload img{\n" +
                "\t\t\twidth: 100% !important;\n" +
                "\t\t}\n" +
                ".img-ks-lazyload p,\n" +
                ".img-ks-lazyload div,\n" +
                ".img-ks-lazyload table {width: 100% !important; font-size: 32px !important;}" +
                ".img-ks-lazyload span{font-size: 32px !important;}\n" +
                ".img-ks-lazyload {min-width: 1080px; overflow: hidden;}\n" +
                ".img-ks-lazyload embed[type=\"application/x-shockwave-flash\"] { display: none;}\n" +
                "\t</style>\n" +
                "</head>\n" +
                "<body><div class=\"img-ks-lazyload\">" + goodsBody + "</div></body>\n" +
                "</html>";
        Log.d("s", "initWebView: s = " + html);
        // A null base URL gives relative links and image paths in the fragment no base to resolve
        // against; the content is read as UTF-8 HTML.
        webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

    }

    private void init(String id) {
        // The id is appended to the query string as given, without encoding.
        String url = "https://www.shop.example/mobile/index.php?act=gas_article&op=gasarticle_info&id=" + id;
        Log.d("url", "init: url = " + url);
        OkHttpUtil.getAsyn(myApplication, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Failure is only logged, so the page stays empty and the user sees no message.
                Log.e("GasArticleDetail", "onError: " + e);
            }

            @Override
            public void onResponse(String response) {
                Log.d("GasArticleDetail", "onResponse: " + response);
                // Takes the "datas" object as a string, then reads "article_content" from it.
                initWebView(JsonUtil.getString(JsonUtil.getString(response, "datas"), "article_content"));
            }
        });

    }

}
