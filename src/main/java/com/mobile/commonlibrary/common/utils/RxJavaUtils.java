package com.mobile.commonlibrary.common.utils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Rx helpers.
 */
public class RxJavaUtils {

    /**
     * Ends the stream with a TimeoutException carrying the message when no item comes within the
     * given seconds.
     */
    public static <T> ObservableTransformer<T, T> timeout(final long seconds, final String message) {
        return upstream -> upstream.timeout(seconds, TimeUnit.SECONDS,
                Observable.<T>error(new TimeoutException(message)));
    }
}
