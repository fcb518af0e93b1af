/*
 * Listener that receives a byte-array frame plus four float values and two int values.
 */
package com.mobile.basesdk.callback;

public interface TDExternalRenderListener {

    void onReceiveYuvFrame(float p0, float p1, float p2, float p3, int p4, int p5, byte[] bytes6);
}
