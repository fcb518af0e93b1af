/*
 * Read-only wrapper of one statusCode int, 0 until filled reflectively.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class ResponseStatusBean implements Serializable {
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
