/*
 * Couples a probe's DetectParams with its DetectResult; both references start null and are set
 * separately, so the params may be known while the result is still absent.
 */
package com.aliyun.aiot.lv.netdetect.beans.mtu;

/**
 * A path MTU probe with its input and its outcome.
 */
public class MtuTaskResult {
    private DetectParams params;
    private DetectResult result;

    public DetectParams getParams() {
        return params;
    }

    public void setParams(DetectParams params) {
        this.params = params;
    }

    public DetectResult getResult() {
        return result;
    }

    public void setResult(DetectResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "MtuTaskResult{params=" + params + ", result=" + result + "}";
    }
}
