/*
 * Shows a web page in a WebView under a title bar. initVariables reads the optional webTitle and
 * webUrl extras, and initView binds the views. loadData relies on both having run, because it sets
 * the title and then, only if isUrlValid accepts the URL, loads it and configures settings, zoom,
 * mixed content and the page clients. The clients show a progress dialog when a page starts and
 * hide it when the page finishes, fails, or reports 100% progress. An invalid URL only produces a
 * toast, a missing URL leaves the WebView empty, and the back row finishes the activity.
 */
package com.pellarel.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.R;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.dranonix.bclstring.BCLStringUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class CommonH5Activity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private TextView tvTitle;
    private WebView wvCommon;

    private String webTitle;
    private String webUrl;

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        // Each extra is read only if it is present, so a missing one leaves its field null and
        // loadData skips that step.
        if (intent.hasExtra("webTitle")) webTitle = intent.getStringExtra("webTitle");
        if (intent.hasExtra("webUrl")) webUrl = intent.getStringExtra("webUrl");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_common_h5;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack=findViewById(R.id.ll_back);
        tvTitle=findViewById(R.id.text_title);
        wvCommon=findViewById(R.id.wv_common);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void loadData() {
        if (webTitle!=null) tvTitle.setText(webTitle);
        if (webUrl!=null){
            if (isUrlValid(webUrl)){
                wvCommon.loadUrl(webUrl);
                WebSettings webSettings = wvCommon.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                // Text is rendered at 70% of its normal size.
                webSettings.setTextZoom(70);
                final DisplayMetrics dm = getResources().getDisplayMetrics();
                final int density = dm.densityDpi;
                // Maps screen density to a default zoom: low gives CLOSE, medium gives MEDIUM, and
                // high, xhigh, xxhigh and every other value give FAR. For example, a 480 dpi
                // (xxhigh) screen gets FAR.
                WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                switch (density) {
                    case DisplayMetrics.DENSITY_LOW:
                        zoomDensity = WebSettings.ZoomDensity.CLOSE;
                        break;
                    case DisplayMetrics.DENSITY_MEDIUM:
                        zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                        break;
                    case DisplayMetrics.DENSITY_HIGH:
                        zoomDensity = WebSettings.ZoomDensity.FAR;
                        break;
                    case DisplayMetrics.DENSITY_XHIGH:
                        zoomDensity = WebSettings.ZoomDensity.FAR;
                        break;
                    case DisplayMetrics.DENSITY_XXHIGH:
                        zoomDensity = WebSettings.ZoomDensity.FAR;
                        break;
                    default:
                        zoomDensity = WebSettings.ZoomDensity.FAR;
                        break;
                }
                webSettings.setDefaultZoom(zoomDensity);
                // Mixed-content mode exists only from Lollipop onward, hence the version check;
                // compatibility mode lets an HTTPS page load some HTTP content.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }

                wvCommon.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // Every page start shows the dialog, and each finishing or error callback
                        // below hides it again.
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
                        // The default handler cancels the request, so a page with a certificate
                        // error is not loaded; the dialog is then dismissed.
                        super.onReceivedSslError(view, handler, error);
                        hiddenProgressDialog();
                    }
                });

                wvCommon.setWebChromeClient(new WebChromeClient(){
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        // A second path for hiding the dialog, alongside onPageFinished, taken
                        // once progress reaches 100.
                        if (newProgress>=100) hiddenProgressDialog();
                    }
                });
            }else {
                // Reached when a URL is present but fails validation; nothing is loaded.
                ToastUtils.showShort(BCLStringUtils.getString(R.string.cw_web_abnormal));
            }
        }
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
    }

    @Override
    protected void onDetach() {

    }

    private boolean isUrlValid(String url) {
        // A URL counts as valid only if java.net.URL parses it, URLUtil accepts it, and the whole
        // string matches Patterns.WEB_URL. A string with no scheme makes the URL constructor
        // throw, which returns false.
        boolean valid = false;
        try {
            new URL(url);
            valid = URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches();
        } catch (final MalformedURLException e) {
            valid = false;
        }
        return valid;
    }

    @Override
    public void onClick(View view) {
        // Only the back row is registered with this listener, and tapping it closes the page.
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }
}
