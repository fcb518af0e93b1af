package com.mobile.commonlibrary.common.mvp.net.otherInterface;

import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of an {@link com.mobile.commonlibrary.common.mvp.net.OkHttpTool} request whose JSON
 * body is turned into T (read from the subclass's type argument). Called on the main thread.
 */
public abstract class MyHttpCallback<T> {

    public final Type mType;

    public MyHttpCallback() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            mType = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        } else {
            mType = Object.class;
        }
    }

    public abstract void onBeforeRequest(Request request);

    public abstract void onFailure(Call call, IOException e);

    public abstract void onSuccess(Response response, T t);

    public abstract void onError(Response response, int errorCode);
}
