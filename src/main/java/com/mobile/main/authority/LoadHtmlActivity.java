/*
 * Shows a privacy or agreement page in a WebView, chosen by an integer tag from the launching
 * intent. initView sets up the WebView and calls loadUrlWithTag, which asks getHtmlUrl for the
 * page address. Tag 0 resolves to a bundled asset page. Other tags are fetched from a privacy
 * server and the returned URL is loaded, while a failure shows a toast. Links inside a page that
 * contain a marker string are mapped back to tags and resolved the same way, the title follows
 * each loaded URL, and a progress dialog spans each page load.
 */
package com.mobile.main.authority;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.main.R;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadHtmlActivity extends BaseActivity implements View.OnClickListener {
    private static final String URL_PRIVACY = "/wsp2p/privacy/";
    /**
     * 隐私声明
     */
    private static String URL_PRIVACY_STATEMENT = "SS_PRIVACY_STATEMENT_URL";
    /**
     * Path fragments that resetTitleByURL matches against each started page URL to pick the title.
     * This one is a prefix of the SDK and permissions fragments, so it must be tested after them.
     */
    private static String HTML_FILE_NAME_POLICY = "wsp2p/privacy/policy";

    /**
     * Marker substrings, including the statement one above. TDWebViewClient intercepts a link URL
     * containing one and maps it to a tag: statement 1, SDK 3, permissions 4, personal list 5.
     */
    private static String URL_PRIVACY_SDK = "SS_PRIVACY_SDK_URL";
    private static String HTML_FILE_NAME_POLICY_SDK = "wsp2p/privacy/policy_sdk";

    /**
     * 权限申请
     */
    private static String URL_PRIVACY_PERMISSIONS = "SS_PRIVACY_PERMISSIONS_URL";
    private static String HTML_FILE_NAME_POLICY_PERMISSIONS = "wsp2p/privacy/policy_permissions";

    /**
     * 个人信息清单
     */
    private static String URL_PERSONAL_INFO_LIST = "SS_PERSONAL_INFO_LIST_URL";
    private static String HTML_FILE_NAME_PERSONAL_LIST = "wsp2p/privacy/personal_list";

    /**
     * Matched only in resetTitleByURL and mapped to tag 6, which shows the same title as tag 1.
     */
    private static String HTML_FILE_NAME_PRIVACY_RELATED = "wsp2p/privacy/privacy_related";

    /**
     * Page selector: 0 network-error help, 1 privacy statement, 2 user agreement, 3 SDK, 4
     * permissions, 5 personal info list, 6 privacy related. Any tag other than 0 is also sent to
     * the server as urlType.
     */
    private int tag;

    private LinearLayout backL;
    private TextView textTitle;
    public WebView mWebView;

    private String title;
    /**
     * Written only by the tag 0 branch of getHtmlUrl. The server branch uses a local variable of
     * the same name.
     */
    private String webUrl = "";

    @Override
    protected void initVariables() {
        // A missing extra falls back to 2, the user agreement.
        tag = getIntent().getIntExtra("tag", 2);
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void addListener() {
        backL.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_load_html;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        backL = (LinearLayout) findViewById(R.id.ll_back);
        textTitle = (TextView) findViewById(R.id.text_title);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultFontSize(15);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // TDWebViewClient keeps link clicks inside this view and shows or hides the progress
        // dialog. The chrome client below also hides the dialog once progress reaches 100.
        mWebView.setWebViewClient(new TDWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 100) {
                    hiddenProgressDialog();
                }
            }
        });

        // A title from the intent is shown at once; otherwise the tag decides the title.
        if (TextUtils.isEmpty(title)) {
            initTitle(tag);
        } else {
            textTitle.setText(title);
        }
        loadUrlWithTag(tag);
    }

    public void loadUrlWithTag(final int tag) {
        getHtmlUrl(tag, new OnGetHtmlCallBack() {
            @Override
            public void onGetHtmlSuccess(String targetUrl) {
                // On success the title is set again from the tag, replacing any title passed in
                // the intent.
                initTitle(tag);
                loadLocalHtml(targetUrl);
            }
        });
    }

    /**
     * Result hook for getHtmlUrl. Success does nothing unless overridden. Failure shows a
     * get-protocol-failed toast by default, and loadUrlWithTag keeps that default.
     */
    abstract class OnGetHtmlCallBack {
        void onGetHtmlSuccess(String url) {

        }

        void onGetHtmlFail() {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.lm_get_protocol_failed));
        }
    }

    public void initTitle(int tag) {
        switch (tag) {
            case 1://隐私声明
                textTitle.setText(BCLStringUtils.getString(R.string.lm_about_privacy_statement));
                break;
            case 2:
                textTitle.setText(BCLStringUtils.getString(R.string.lm_about_user_agreement));
                break;
            case 3:
                textTitle.setText(BCLStringUtils.getString(R.string.lm_privacy_sdk));
                break;
            case 4:
                textTitle.setText(BCLStringUtils.getString(R.string.lm_privacy_permissions));
                break;
            case 5:
                textTitle.setText(BCLStringUtils.getString(R.string.lm_personal_info_list));
                break;
            case 6:
                textTitle.setText(BCLStringUtils.getString(R.string.lm_about_privacy_statement));
                break;
            // Tag 0 falls through to default, which only breaks. An unknown tag leaves the current
            // title unchanged.
            case 0:
                textTitle.setText(BCLStringUtils.getString(R.string.lm_no_network));
            default:
                break;
        }
    }

    /**
     * 加载云上相关
     */
    public void loadLocalHtml(String webUrl) {
        // An empty URL is only logged, so the current page stays.
        if (TextUtils.isEmpty(webUrl)) {
            BCLLog.e("TextUtils.isEmpty(webUrl)");
            return;
        }
        mWebView.loadUrl(webUrl);
    }

    private void getHtmlUrl(final int urlType, OnGetHtmlCallBack callBack) {
        if (urlType == 0) {
            // Tag 0 needs no network. The locale's country code picks the asset: CN gives the
            // Chinese tip page, and any other code, such as US, gives the English one.
            String language = getResources().getConfiguration().locale.getCountry();
            if (language.equals("CN")) {
                webUrl = "file:///android_asset/help_networkerror_tip.html";
            } else {
                webUrl = "file:///android_asset/help_networkerror_tip_en.html";
            }
            if (callBack != null) {
                callBack.onGetHtmlSuccess(webUrl);
            }
            return;
        }
        // Other tags ask the privacy server on port 7000 for the page address. The request sends
        // the soft type, the tag as urlType and the country code as language.
        String url = "http://" + AppMacro.WEB_PRIVACY + ":7000/wsp2p/rest/system/getPrivacyUrl";

        final OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        Map<String, String> params = new HashMap<>();
        params.put("softType", String.valueOf(AppMacro.getIdentifySoftType()));
        params.put("urlType", String.valueOf(urlType));
        params.put("language", getResources().getConfiguration().locale.getCountry());
        okHttpTool.doGet(url, params, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null) {
                    callBack.onGetHtmlFail();
                }
            }

            @Override
            public void onSuccess(Response response, String result) throws JSONException {
                // An empty or null body is only logged and calls neither callback, so no toast
                // appears.
                if (result != null && !"".equals(result)) {
                    if (response.isSuccessful()) {
                        JSONObject obj = new JSONObject(result);
                        int ret = obj.optInt("ret");
                        // optInt returns 0 when ret is absent, so a body without ret passes this
                        // check. Then content must be non-empty; for example, ret 0 with an empty
                        // content falls through to onGetHtmlFail.
                        if (ret == 0) {
                            String webUrl = obj.optString("content");
                            if (!TextUtils.isEmpty(webUrl)) {
                                if (callBack != null) {
                                    callBack.onGetHtmlSuccess(webUrl);
                                }
                                return;
                            }
                        }
                    }
                    if (callBack != null) {
                        callBack.onGetHtmlFail();
                    }
                } else {
                    BCLLog.e("result == null");
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                if (callBack != null) {
                    callBack.onGetHtmlFail();
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Back steps through the WebView history first and closes the activity only when there is
        // no earlier page.
        if (v.getId() == R.id.ll_back) {
            if (mWebView != null) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    return;
                }
            }
            finish();
        }
    }

    @Override
    protected void onDetach() {

    }

    public class TDWebViewClient extends WebViewClient {
        /**
         * Returns true for every non-empty URL, so the WebView never navigates on its own. Marker
         * URLs are resolved again through the server by tag, and other URLs are loaded explicitly
         * in the same view. The markers are tested in order, so a URL containing two of them takes
         * the first match.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {
                BCLLog.e("TextUtils.isEmpty(url)");
                return false;
            }
            int tag = -1;
            if (url.contains(URL_PRIVACY_STATEMENT)) {
                tag = 1;
            } else if (url.contains(URL_PRIVACY_SDK)) {
                tag = 3;
            } else if (url.contains(URL_PRIVACY_PERMISSIONS)) {
                tag = 4;
            } else if (url.contains(URL_PERSONAL_INFO_LIST)) {
                tag = 5;
            }
            if (tag != -1) {
                loadUrlWithTag(tag);
            } else if (view != null) {
                view.loadUrl(url);
            }
            return true;
        }

        /**
         * Every page start sets the title again from the URL and shows the progress dialog, which
         * onPageFinished or an error callback hides.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            resetTitleByURL(url);
            showMyProgressDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hiddenProgressDialog();
        }

        /**
         * Each error callback hides the dialog so that a failed load does not leave it showing.
         */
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
            // The base handler is kept, and by default it cancels the load after an SSL error.
            super.onReceivedSslError(view, handler, error);
            hiddenProgressDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mWebView == null) {
            return super.onKeyDown(keyCode, event);
        }
        // Same history-first rule as the title-bar back button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void resetTitleByURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Order matters here. A URL ending in wsp2p/privacy/policy_sdk contains both the SDK and
        // the generic policy fragment, so the SDK check must come first to give tag 3 instead of
        // tag 1. A URL matching none of the fragments keeps the current title.
        if (url.contains(HTML_FILE_NAME_POLICY_SDK)) {
            initTitle(3);
        } else if (url.contains(HTML_FILE_NAME_PERSONAL_LIST)) {
            initTitle(5);
        } else if (url.contains(HTML_FILE_NAME_POLICY_PERMISSIONS)) {
            initTitle(4);
        } else if (url.contains(HTML_FILE_NAME_PRIVACY_RELATED)) {
            initTitle(6);
        } else if (url.contains(HTML_FILE_NAME_POLICY)) {
            initTitle(1);
        }
    }

}
