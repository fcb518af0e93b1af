/*
 * Wraps one lazily built OkHttp client behind a double-checked singleton and sends form GET, form
 * POST and multipart file upload requests asynchronously. Each public request method first calls
 * getOkHttpClient so the client exists, then builds a Request and hands it to
 * doRequestForStringBack. That method calls onBeforeRequest, enqueues the call and posts the
 * outcome to the main thread. Transport failures arrive as onFailure, non-2xx responses as onError
 * with the status code, and 2xx bodies as onSuccess with the body text. A request interceptor can
 * send port 7090 requests to a host and port given by a system property.
 */
package com.mobile.tddatasdk.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mobile.tddatasdk.network.otherInterface.StringCallback;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;

public class OkHttpTool {

    // 默认连接超时时间
    public static final int DEFAULT_CONNECT_MILLISECONDS = 6 * 1000;

    // 默认读取超时时间
    public static final int DEFAULT_MILLISECONDS = 60 * 1000;

    // 默认发表消息超时时间
    public static final int DEFAULT_MILLISECONDS_DOPOST = 60 * 1000;

    // okhttp client
    private OkHttpClient okHttpClient;
    /**
     * Static but set in the private constructor, so it exists only after getInstance has run;
     * getOkHttpClient builds the client from it once.
     */
    private static OkHttpClient.Builder okHttpClientBuilder;

    /**
     * Volatile, so the double-checked lock in getInstance does not hand a half-built instance to
     * another thread.
     */
    private static volatile OkHttpTool okHttpTool;
    /**
     * Bound to the main looper, so each callback posted through it runs on the Android main
     * thread.
     */
    private Handler handler;

    private OkHttpTool() {

        okHttpClientBuilder = new OkHttpClient.Builder();
        // 设置连接超时时间(ms)
        okHttpClientBuilder.connectTimeout(DEFAULT_CONNECT_MILLISECONDS, TimeUnit.MILLISECONDS);
        // 设置读取超时时间(ms)
        okHttpClientBuilder.readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        // 设置写入超时时间(ms)
        okHttpClientBuilder.writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // Level NONE logs nothing; because the interceptor is already installed, raising the level
        // here turns on request logging.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        okHttpClientBuilder.addInterceptor(logInterceptor);
        // Setting: with tdsdk.helpPagesUrl given (the local stand-in), requests to the help pages
        // server (port 7090: the maintenance notice) go to that server instead.
        okHttpClientBuilder.addInterceptor(chain -> {
            // The property is read on every request, so setting or clearing it takes effect
            // without rebuilding the client.
            String helpPages = System.getProperty("tdsdk.helpPagesUrl");
            okhttp3.HttpUrl url = chain.request().url();
            // Requests pass unchanged when the property is unset or empty, or when the URL port is
            // not 7090.
            if (TextUtils.isEmpty(helpPages) || url.port() != 7090) {
                return chain.proceed(chain.request());
            }
            okhttp3.HttpUrl base = okhttp3.HttpUrl.get(helpPages);
            return chain.proceed(chain.request().newBuilder()
                    .url(url.newBuilder().host(base.host()).port(base.port()).build()).build());
        });
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The unsynchronized first check avoids taking the lock once the instance exists; the second
     * check inside the lock stops two threads from each creating one.
     */
    public static OkHttpTool getInstance() {
        if (okHttpTool == null)
            synchronized (OkHttpTool.class) {
                if (okHttpTool == null)
                    okHttpTool = new OkHttpTool();
            }
        return okHttpTool;
    }

    public OkHttpClient getOkHttpClient() {
        // Built on first use and then reused, so later changes to the builder do not reach an
        // existing client.
        if (okHttpClient == null)
            okHttpClient = okHttpClientBuilder.build();
        return okHttpClient;
    }


    /**
     * onBeforeRequest runs on the caller's thread before the call is enqueued. If the client has
     * not been built, the request is dropped at that point with no further callback.
     */
    private void doRequestForStringBack(Request request, final StringCallback callback) {
        if (callback != null)
            callback.onBeforeRequest(request);
        if (okHttpClient == null)
            return;
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (handler == null) {
                    if (callback != null)
                        callback.onFailure(call, e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(call, e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read here on OkHttp's worker thread, because string() blocks on
                    // I/O; only the finished text is posted to the main thread.
                    final String json = response.body().string();

                    if (handler == null) {
                        if (callback != null) {
                            callback.onError(response, response.code());
                        }
                        return;
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A JSONException thrown by the callback's onSuccess is turned into
                            // onError with the same 2xx status code.
                            try {
                                if (callback != null) {
                                    callback.onSuccess(response, json);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onError(response, response.code());
                                }
                            }
                        }
                    });
                } else {
                    // Non-2xx responses skip reading the body; the callback gets the Response and
                    // its status code, for example 404.
                    if (handler == null) {
                        if (callback != null) {
                            callback.onError(response, response.code());
                        }
                        return;
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(response, response.code());
                            }
                        }
                    });
                }
            }
        });
    }

    public void doGet(String url, Map<String, String> params, final StringCallback callback) {
        getOkHttpClient();

        BCLLog.e("RequestUrl", url);

        // Query parameters are appended only when a map is given, because getPath returns an empty
        // string for a null map.
        if (params != null)
            url = getPath(url, params);
        Request request = new Request.Builder().url(url).get().build();
        doRequestForStringBack(request, callback);

    }

    public void doPost(String url, Map<String, String> params, final StringCallback callback) {
        getOkHttpClient();
        BCLLog.e("RequestUrl", url);

        doRequestForStringBack(buildPostRequest(url, params), callback);

    }

    private Request buildPostRequest(String url, Map<String, String> params) {
        // A null map yields a POST with an empty form body.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        FormBody.Builder builder = new FormBody.Builder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null or empty values are written back into the caller's map as empty strings, so
            // each such field is still sent as key= rather than left out.
            if (entry.getValue() == null || entry.getValue().length() == 0)
                entry.setValue("");
            builder.add(entry.getKey(), entry.getValue());
        }
        RequestBody formBody = builder.build();
        return new Request.Builder().url(url).post(formBody).build();
    }


    /**
     * 把请求对象的key,value重组成Uri的path
     */
    public String getPath(String baseUrl, Map<String, String> parameters) {
        // Returns an empty string for a null map, not baseUrl.
        if (parameters == null)
            return "";
        String url = "";
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (entry.getValue() == null || entry.getValue().length() == 0)
                entry.setValue("");
            // Keys and values are joined as given, in the map's iteration order. For example,
            // {a=1, b=null} builds a=1&b=& here.
            url += entry.getKey() + "=" + entry.getValue() + "&";
        }

        // Drops the trailing ampersand, so a=1&b=& becomes a=1&b= and the result is
        // baseUrl?a=1&b=.
        if (parameters.size() > 0)
            url = url.substring(0, url.length() - 1);

        // An empty map leaves url empty, so baseUrl comes back with no question mark.
        if (!TextUtils.isEmpty(url))
            return baseUrl + "?" + url;

        return baseUrl;
    }

    public void uploadFile(File file, String url, MediaType mediaType, Map<String, String> headers, StringCallback callback) {
        getOkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A null file returns without any callback, unlike the URL checks below, which report
        // onFailure.
        if (file == null)
            return;

        RequestBody fileBody = okhttp3.RequestBody.create(mediaType, file);

        // The file is sent as the multipart part named file, with its own file name and the given
        // media type.
        builder.addFormDataPart("file", file.getName(), fileBody);
        Request.Builder requestBuilder = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (TextUtils.isEmpty(url)) {
            // onFailure gets a null Call here because no request was made.
            if (callback != null)
                callback.onFailure(null, new IOException("url is empty"));
            return;
        }
        // The http prefix test already matches https, so any URL starting with http passes.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            if (callback != null)
                callback.onFailure(null, new IOException("invalid url"));
            return;
        }
        Request request = requestBuilder.url(url).post(builder.build()).build();
        doRequestForStringBack(request, callback);
    }


}
