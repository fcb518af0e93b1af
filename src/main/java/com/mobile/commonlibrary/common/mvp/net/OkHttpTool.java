/*
 * Runs HTTP requests on one lazily built OkHttp client held by a double-checked singleton. Each
 * request method builds a Request.Builder with query values from withQuery, headers from headers,
 * and a form, JSON or multipart body. It then hands the builder to enqueue with a Sink wrapping
 * either a StringCallback or a MyHttpCallback. downloadFile and putSpeechFile bypass enqueue: the
 * first calls back on OkHttp's thread, the second blocks its caller.
 */
package com.mobile.commonlibrary.common.mvp.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.DownloadCallback;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

/**
 * The app's HTTP tool on one shared OkHttp client. Requests run on OkHttp's threads; the
 * callbacks are posted to the main thread. A request may carry a tag so that {@link #cancel}
 * can drop every request of a screen or model.
 */
public class OkHttpTool {

    /**
     * The connect timeout is 6000 ms and the read and write timeouts are 60000 ms, all applied
     * once when the client is built.
     */
    public static final int DEFAULT_CONNECT_MILLISECONDS = 6 * 1000;
    public static final int DEFAULT_MILLISECONDS = 60 * 1000;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile OkHttpTool okHttpTool;
    private OkHttpClient okHttpClient;
    /**
     * Bound to the main looper, so every runnable posted in enqueue runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private OkHttpTool() {
    }

    public static OkHttpTool getInstance() {
        if (okHttpTool == null) {
            synchronized (OkHttpTool.class) {
                if (okHttpTool == null) {
                    okHttpTool = new OkHttpTool();
                }
            }
        }
        return okHttpTool;
    }

    /**
     * synchronized so concurrent first calls build only one client. Every request and cancel uses
     * this client and its single dispatcher, which cancel searches by tag.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_CONNECT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    // Setting: with tdsdk.webServerUrl given (the local stand-in), requests to the
                    // pay and order servers (hosts ending in "example") go to that server instead.
                    .addInterceptor(chain -> {
                        // The property is read on every request, so setting or clearing it takes
                        // effect without rebuilding the client.
                        String standIn = System.getProperty("tdsdk.webServerUrl");
                        HttpUrl url = chain.request().url();
                        // With no property, or a host not ending in "example", the request goes
                        // out unchanged. Otherwise it keeps its path and query but takes the
                        // scheme, host and port of the property's URL.
                        if (TextUtils.isEmpty(standIn) || !url.host().endsWith("example")) {
                            return chain.proceed(chain.request());
                        }
                        HttpUrl base = HttpUrl.get(standIn);
                        return chain.proceed(chain.request().newBuilder().url(url.newBuilder()
                                .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build());
                    })
                    .build();
        }
        return okHttpClient;
    }

    // GET -----------------------------------------------------------------------------------------

    public void doGet(String url, Map<String, String> params, StringCallback callback) {
        // Passes a null tag, so cancel with a screen's or model's tag never matches this request;
        // the doGetJson overloads set no tag either.
        doGet(url, params, callback, null);
    }

    public void doGet(String url, Map<String, String> params, StringCallback callback, Object tag) {
        enqueue(new Request.Builder().url(withQuery(url, params)).get().tag(tag), stringSink(callback));
    }

    public <T> void doGet(String url, Map<String, String> params, MyHttpCallback<T> callback) {
        doGet(url, params, callback, null);
    }

    public <T> void doGet(String url, Map<String, String> params, MyHttpCallback<T> callback, Object tag) {
        enqueue(new Request.Builder().url(withQuery(url, params)).get().tag(tag), beanSink(callback));
    }

    /**
     * GET with headers and query parameters, answered with JSON.
     */
    public void doGetJson(String url, Map<String, String> headers, Map<String, String> params, StringCallback callback) {
        enqueue(headers(new Request.Builder().url(withQuery(url, params)).get(), headers), stringSink(callback));
    }

    public <T> void doGetJson(String url, Map<String, String> headers, Map<String, String> params, MyHttpCallback<T> callback) {
        enqueue(headers(new Request.Builder().url(withQuery(url, params)).get(), headers), beanSink(callback));
    }

    // POST ----------------------------------------------------------------------------------------

    /**
     * POST of a form.
     */
    public void doPost(String url, Map<String, String> params, StringCallback callback) {
        // Params go into a form body, not the query. Null params give an empty form, and no tag is
        // set.
        enqueue(new Request.Builder().url(url).post(form(params)), stringSink(callback));
    }

    /**
     * POST of a JSON body (a map, turned into JSON, or JSON text) with query parameters and
     * headers.
     */
    public void doPost(String url, Map<String, String> params, Object body, Map<String, String> headers,
                       StringCallback callback, Object tag) {
        // Params go to the query string, and body becomes the JSON payload through json.
        enqueue(headers(new Request.Builder().url(withQuery(url, params)).post(json(body)).tag(tag), headers),
                stringSink(callback));
    }

    public <T> void doPost(String url, Map<String, String> params, Object body, Map<String, String> headers,
                           MyHttpCallback<T> callback, Object tag) {
        enqueue(headers(new Request.Builder().url(withQuery(url, params)).post(json(body)).tag(tag), headers),
                beanSink(callback));
    }

    public void doPostJson(String url, Map<String, String> headers, String json, StringCallback callback) {
        // The JSON text is sent as given, without parsing; null headers add none.
        enqueue(headers(new Request.Builder().url(url).post(json(json)), headers), stringSink(callback));
    }

    public void doPostJson(String url, String json, StringCallback callback) {
        doPostJson(url, null, json, callback);
    }

    // Files ---------------------------------------------------------------------------------------

    /**
     * Multipart upload of a file under the field "file".
     */
    public <T> void uploadFile(File file, String url, MyHttpCallback<T> callback) {
        uploadFile(file, url, callback, null);
    }

    public <T> void uploadFile(File file, String url, MyHttpCallback<T> callback, Object tag) {
        // One form part named "file" carries the file's name and bytes. The file is read when
        // OkHttp writes the body, not here.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        enqueue(new Request.Builder().url(url).post(body).tag(tag), beanSink(callback));
    }

    /**
     * The same upload with parameters in the query, as the GETs send theirs.
     */
    public <T> void uploadFile(File file, String url, Map<String, String> params, MyHttpCallback<T> callback, Object tag) {
        // withQuery adds params to the URL, and the result goes to the plain upload.
        uploadFile(file, withQuery(url, params), callback, tag);
    }

    /**
     * Synchronous PUT of a file's bytes (voice or picture upload to a device).
     * @return the HTTP status code, or -1 when the request failed
     */
    public int putSpeechFile(String url, String filePath) throws IOException {
        // Blocks until the answer arrives, so it must run off the main thread. Any status, 404 or
        // 500 included, is returned as is. Only an IllegalArgumentException, such as from an
        // unparseable URL, becomes -1; I/O errors reach the caller.
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), new File(filePath));
            // try-with-resources closes the response, which frees the connection even though the
            // body is never read.
            try (Response response = getOkHttpClient().newCall(new Request.Builder().url(url).put(body).build()).execute()) {
                return response.code();
            }
        } catch (IllegalArgumentException e) {
            BCLLog.e("putSpeechFile failed: " + e.getMessage());
            return -1;
        }
    }

    /**
     * Downloads into filePath; the callback runs on the download thread.
     */
    public void downloadFile(String url, final String filePath, final DownloadCallback callback) {
        // Has no tag and no URL log, and its callbacks run on OkHttp's thread, so a callback that
        // touches views must switch threads itself.
        getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx answer or a missing body fails with "http" and the code, for example
                // "http 404".
                if (!response.isSuccessful() || response.body() == null) {
                    if (response.body() != null) {
                        response.close();
                    }
                    callback.onFailure("http " + response.code());
                    return;
                }
                File file = new File(filePath);
                // Creates missing parent folders. If that fails, FileOutputStream below throws an
                // IOException that is reported.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                // Copies in 8192-byte chunks until read returns -1, and the try closes both
                // streams. A read or write error reports its message and skips onSuccess.
                try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = is.read(buf)) > 0) {
                        fos.write(buf, 0, n);
                    }
                } catch (IOException e) {
                    callback.onFailure(e.getMessage());
                    return;
                }
                callback.onSuccess(filePath);
            }
        });
    }

    /**
     * Cancels the queued and running requests carrying the tag.
     */
    public void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        OkHttpClient client = getOkHttpClient();
        // Both lists are searched: queued calls have not started, while running calls are in
        // flight. A cancelled call ends in OkHttp's onFailure, so enqueue still posts sink.failure
        // to its callback.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    // Internals -----------------------------------------------------------------------------------

    private static String withQuery(String url, Map<String, String> params) {
        // Returns url unchanged when there are no params or when HttpUrl cannot parse it.
        if (params == null || params.isEmpty()) {
            return url;
        }
        HttpUrl base = HttpUrl.parse(url);
        if (base == null) {
            return url;
        }
        HttpUrl.Builder builder = base.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values become empty strings, and values are percent-encoded. Params {id=7,
            // name=null} on ".../p" give ".../p?id=7&name=", in the map's iteration order.
            builder.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return builder.build().toString();
    }

    private static Request.Builder headers(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // Entries with a null key or value are skipped. addHeader keeps earlier headers of
                // the same name rather than replacing them.
                if (e.getKey() != null && e.getValue() != null) {
                    builder.addHeader(e.getKey(), e.getValue());
                }
            }
        }
        return builder;
    }

    private static RequestBody form(Map<String, ?> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Null values become "", and others go through String.valueOf, so a value of 5 is
                // sent as "5".
                builder.add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        return builder.build();
    }

    /**
     * A null body is sent as {}, a String as written, and any other object as Gson's JSON of it.
     */
    private RequestBody json(Object body) {
        // a map is written as a Map: Gson cannot reach the JDK's own map classes (Collections.emptyMap())
        String text = body == null ? "{}" : body instanceof String ? (String) body
                : gson.toJson(body, body instanceof Map ? Map.class : body.getClass());
        return RequestBody.create(JSON, text);
    }

    /** What to do with an answer: the two callback kinds behind one face. */
    private interface Sink {
        /**
         * before runs on the caller's thread inside enqueue. The other three run on the main
         * thread, except the failure of a request that could not be built.
         */
        void before(Request request);

        void failure(Call call, IOException e);

        /**
         * May throw; enqueue catches the exception and reports error with the response's own code
         * instead.
         */
        void success(Response response, String body) throws Exception;

        void error(Response response, int code);
    }

    private static Sink stringSink(final StringCallback cb) {
        // Each method checks for a null callback, so passing null still runs the request but drops
        // its results.
        return new Sink() {
            public void before(Request r) { if (cb != null) cb.onBeforeRequest(r); }
            public void failure(Call c, IOException e) { if (cb != null) cb.onFailure(c, e); }
            public void success(Response r, String b) throws JSONException { if (cb != null) cb.onSuccess(r, b); }
            public void error(Response r, int code) { if (cb != null) cb.onError(r, code); }
        };
    }

    private <T> Sink beanSink(final MyHttpCallback<T> cb) {
        return new Sink() {
            public void before(Request r) { if (cb != null) cb.onBeforeRequest(r); }
            public void failure(Call c, IOException e) { if (cb != null) cb.onFailure(c, e); }
            @SuppressWarnings("unchecked")
            public void success(Response r, String b) {
                // With mType String.class the raw body is passed on. Otherwise Gson parses the
                // body into mType, and a parse failure becomes error through enqueue's catch.
                if (cb != null) cb.onSuccess(r, (T) (cb.mType == String.class ? b : gson.fromJson(b, cb.mType)));
            }
            public void error(Response r, int code) { if (cb != null) cb.onError(r, code); }
        };
    }

    private void enqueue(Request.Builder builder, final Sink sink) {
        final Request request;
        try {
            // A builder that cannot build, such as one without a URL, fails at once on the
            // caller's thread, with a null Call and an IOException wrapping the cause.
            request = builder.build();
        } catch (Exception e) {
            sink.failure(null, new IOException(e.getMessage(), e));
            return;
        }
        BCLLog.e("RequestUrl", request.url().toString());
        sink.before(request);
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sink.failure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body;
                try {
                    // The body is read here on OkHttp's thread, because string() does network I/O
                    // and can be read only once. A missing body counts as "", and a read error is
                    // passed on to onFailure.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx status, such as 500, reaches error with that code, and success
                        // is not called.
                        if (!response.isSuccessful()) {
                            sink.error(response, response.code());
                            return;
                        }
                        try {
                            sink.success(response, body);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception from success, such as a JSON parse error, is printed
                            // and reported as error with the response's 2xx code.
                            sink.error(response, response.code());
                        }
                    }
                });
            }
        });
    }
}
