/*
 * Pairs an OMP detection target with its result; the target can only be set here, while the result
 * can be both set and read back.
 */
package com.aliyun.aiot.lv.netdetect.beans.omp;

public class OmpDetectBean {

    private OmpDetectTarget target;
    private OmpDetectResult result;

    public void setTarget(OmpDetectTarget mTarget) {
        this.target = mTarget;
    }

    public OmpDetectResult getResult() {
        return result;
    }

    public void setResult(OmpDetectResult result) {
        this.result = result;
    }
}
