/*
 * A screen that loads one URL into a WebView under a toolbar title, where back first walks the
 * page history. The BaseActivity hooks set it up in stages: initVariables reads the extras,
 * initView finds the views and configures the WebView, loadData shows the title and loads the URL,
 * and addListener wires the toolbar button. loadData uses views found in initView, so it relies on
 * initView having run first.
 */
package com.bravobex.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bravobex.R;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;

/**
 * Shows a web page (help, manual) inside the app: extras "url" and "webTitle".
 */
public class MMWebActivity extends BaseActivity implements View.OnClickListener {
    private String url;
    private String webTitle;
    private WebView webView;
    private TextView tvTitle;

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initVariables() {
        url = getIntent().getStringExtra("url");
        webTitle = getIntent().getStringExtra("webTitle");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mm_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.tv_tb_title);
        webView = findViewById(R.id.wv_mm_web);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void loadData() {
        // A missing title extra shows empty text instead of "null".
        tvTitle.setText(webTitle == null ? "" : webTitle);
        // With no url extra the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void addListener() {
        findViewById(R.id.btn_tb_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Going through onBackPressed gives the toolbar button the same history-first behaviour as
        // the back key.
        if (v.getId() == R.id.btn_tb_left) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press before initView has assigned the WebView.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDetach() {
    }
}
