package com.mobile.commonlibrary.common.mvp.net.otherInterface;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

/**
 * Callback of an {@link com.mobile.commonlibrary.common.mvp.net.OkHttpTool} request that hands the
 * body as text. Called on the main thread.
 */
public abstract class StringCallback {

    /**
     * Before the request is sent.
     */
    public abstract void onBeforeRequest(Request request);

    /**
     * The request could not be sent or no answer came (network error, timeout).
     */
    public abstract void onFailure(Call call, IOException e);

    /**
     * HTTP 2xx with the body.
     */
    public abstract void onSuccess(Response response, String content) throws JSONException;

    /**
     * An HTTP answer other than 2xx, with its code.
     */
    public abstract void onError(Response response, int errorCode);
}
