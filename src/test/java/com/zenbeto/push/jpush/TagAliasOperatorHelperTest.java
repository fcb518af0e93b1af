/*
 * Delivers a tag result with code 6011 to TagAliasOperatorHelper on the test thread. It checks
 * that the call returns within five seconds, so any retry it starts does not hold up the thread
 * that delivered the result.
 */
package com.zenbeto.push.jpush;

import static org.junit.Assert.assertTrue;

import cn.jpush.android.api.JPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Tag results from JPush, which delivers them on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class TagAliasOperatorHelperTest {

    @Test
    public void networkErrorRetryDoesNotBlockTheCallbackThread() {
        long start = System.nanoTime();
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(RuntimeEnvironment.getApplication(),
                new JPushMessage(2, 6011, Collections.singleton("h1")));
        assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(5));
        // Then runs up to 20 seconds of main-looper time so any retry posted there runs before the
        // test ends.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
    }
}
