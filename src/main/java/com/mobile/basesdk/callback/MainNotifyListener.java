/*
 * Single-method listener whose last argument is an Object that implementers must cast before use.
 */
package com.mobile.basesdk.callback;

public interface MainNotifyListener {

    void MainNotifyFun(int p0, int p1, String string2, int p3, Object object4);
}
