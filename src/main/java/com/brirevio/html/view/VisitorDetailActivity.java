/*
 * Shows a web page inside a WebView, with a back row that closes the screen. The address comes
 * from the launching intent's "webUrl" extra. initVariables captures the address, initView binds
 * the back row and WebView, and addListener wires the back click. loadData then starts the load
 * and configures the WebView, so it relies on both initVariables and initView having run first. A
 * progress dialog from the base activity is shown at each page start and hidden on finish, on any
 * of the three error callbacks, or at full progress.
 */
package com.brirevio.html.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.brirevio.login.R;

public class VisitorDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llBack;

    private String webUrl;//web地址
    private WebView wvCommon;



    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initVariables() {
        // The extra is optional; without it webUrl stays null and loadData leaves the WebView
        // empty.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("webUrl")) {
            webUrl = intent.getStringExtra("webUrl");
        }
    }

    @Override
    protected void onDetach() {

    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_vistor_h5_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = findViewById(R.id.ll_back);
        wvCommon = findViewById(R.id.wv_common);

    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void loadData() {
        if (webUrl != null){
            //加载需要显示的网页
            wvCommon.loadUrl(webUrl);
            //设置Web视图
            WebSettings webSet = wvCommon.getSettings();
            // A null settings object stops configuration here, after the load has already been
            // started, so the page loads without JavaScript or the clients set below.
            if (webSet == null) {
                return;
            }
            webSet.setJavaScriptEnabled(true);//设置js功能开启
            webSet.setDomStorageEnabled(true);//设置缓存数据

            //按照手机(平板)上的字体大小，设置恰当的网页缩放比例
            webSet.setTextZoom(90);
            int densityDpi = getResources().getDisplayMetrics().densityDpi;
            // Low density gets CLOSE, medium gets MEDIUM, and every other value, including 560 and
            // densities not listed, ends in FAR.
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    webSet.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    webSet.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    webSet.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    webSet.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    webSet.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                    break;
                case 560:
                case DisplayMetrics.DENSITY_XXXHIGH:
                default:
                    webSet.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            }

            // Mixed-content mode exists only from API 21, so older devices keep their default
            // behaviour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 兼容模式加载混合内容
            }
            wvCommon.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every navigation stays inside this WebView instead of going to another app;
                    // returning true tells WebView the load was handled here.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    showMyProgressDialog();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    hiddenProgressDialog();
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    hiddenProgressDialog();
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    hiddenProgressDialog();
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // The base implementation cancels the load, so a page with a certificate error
                    // is not shown; the dialog still has to be dismissed.
                    super.onReceivedSslError(view, handler, error);
                    hiddenProgressDialog();
                }
            });
            wvCommon.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                   // A second dismissal point alongside onPageFinished, reached once progress hits
                   // 100.
                   if (newProgress>=100){
                       hiddenProgressDialog();
                   }
                }
            });
        }

    }


    @Override
    public void onClick(View view) {
        // Only the back row is registered with this listener, so clicks from any other id do
        // nothing.
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        }
    }
}
