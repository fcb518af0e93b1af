/*
 * Pairs a TMP target with its result; the target can only be written here, while the result can be
 * read back after it has been set.
 */
package com.aliyun.aiot.lv.netdetect.beans.tmp;

public class TmpTaskBean {
    private TmpDetectTarget params;
    private TmpDetectResult result;

    public TmpDetectResult getResult() {
        return result;
    }

    public void setParams(TmpDetectTarget mParam) {
        this.params = mParam;
    }

    public void setResult(TmpDetectResult result) {
        this.result = result;
    }

}
