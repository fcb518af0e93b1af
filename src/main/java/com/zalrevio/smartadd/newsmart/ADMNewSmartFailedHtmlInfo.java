/*
 * Shows one of the bundled HTML help pages in a WebView over the activity background. The page is
 * chosen from the "helpType" extra and the device locale. Every in‑page navigation is intercepted:
 * the special start URL closes the screen and all others are ignored. A JavaScript bridge lets the
 * page open the old‑device screen, and the back key walks the WebView history before it closes the
 * activity.
 */
package com.zalrevio.smartadd.newsmart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrevio.R;
import com.mobile.commonlibrary.common.utils.ThemeUtils;

public class ADMNewSmartFailedHtmlInfo extends Activity {
    private WebView loadWebView;
    private int from;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeUtils.getAppTheme());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.add_device_bg));
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.activity_new_smart_failed_html_view);
        loadWebView = (WebView) findViewById(R.id.wv_new_smart_failed);
        loadWebView.setHorizontalScrollBarEnabled(false);
        loadWebView.setVerticalScrollBarEnabled(false);
        // A transparent colour; together with the zero alpha, the activity background
        // shows through the page.
        loadWebView.setBackgroundColor(Color.TRANSPARENT);
        loadWebView.getBackground().setAlpha(0);
        // Must run before loadLocalHtml, because it sets url; loading first would pass the still
        // unset field.
        getBundleData();
        // Hardware layers are used from KitKat on and software layers below it; either way the
        // WebView draws in its own layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            loadWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            loadWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // When helpType is neither 1 nor 2, url is never assigned and stays null here.
        loadLocalHtml(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 加载本地web
     * @param url
     */
    public void loadLocalHtml(String url) {
        loadWebView.getSettings().setJavaScriptEnabled(true);
        // Page script can call the bridge's methods through a global object named "jsinterface";
        // JavaScript must be enabled on the line above for this to work.
        loadWebView.addJavascriptInterface(new JsInterface(), "jsinterface");
        loadWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ("https://start/".equals(url)) {
                    finish();
                }
                return true;
            }
        });
        // Repeats the scrollbar setting from onCreate, so calling this method on its own also
        // hides the scrollbar.
        loadWebView.setVerticalScrollBarEnabled(false);
        loadWebView.loadUrl(url);
    }

    /**
     * 返回
     *
     * @param view
     */
    public void onClickBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; once canGoBack is false, the default
        // handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && loadWebView.canGoBack()) {
            loadWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void getBundleData() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, which matches no case and leaves url unset.
        int helpType = intent.getIntExtra("helpType", 0);
        from = intent.getIntExtra("from", 0);
        switch (helpType) {
            case 1:
                // Only the country code "CN" selects the Chinese file. For example, a zh_TW locale
                // has the country "TW" and gets the English page.
                if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                    url = "file:///android_asset/guide/help_not_hear.html";
                } else {
                    url = "file:///android_asset/guide/help_not_hear_en.html";
                }
                break;
            case 2:
                if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                    url = "file:///android_asset/guide/smart_wifi_config.html";
                } else {
                    url = "file:///android_asset/guide/smart_wifi_config_en.html";
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public class JsInterface {

        @JavascriptInterface
        public void onClickOldSmart() {
            Intent intent = new Intent(ADMNewSmartFailedHtmlInfo.this, ADMNewSmartOldDevice.class);
            // Passes the origin marker read in getBundleData on to the old‑device screen.
            intent.putExtra("from", from);
            startActivity(intent);
        }
    }

}
