/*
 * Holds the combined outcome flags, error details, MTU and two round-trip costs of one detection
 * run as a mutable bean, which TaskResultInfo pairs with a task id. Each of the two info-fetch
 * steps has a failure flag and a separate LvError. The ping and telnet checks each cover three
 * targets: living, vod and cloud vod. All values are boxed, so callers must null-check before
 * unboxing: testing getPingVodSuc() in an if while it is still null throws a NullPointerException.
 */
package com.aliyun.aiot.lv.netdetect.beans;

/**
 * Outcomes of the phone-side and device-side probes of one run. A null field has not been
 * reported yet.
 */
public class TaskResult {
    /**
     * The flag and the error for a step are set independently, because neither setter touches the
     * other field. A true flag with a null error, or the reverse, is therefore possible.
     */
    private Boolean getNetInfoFailed;
    private Boolean getDevInfoFailed;
    private LvError errorGetNetInfo;
    private LvError errorGetDevInfo;
    private Boolean pingLivingSuc;
    private Boolean pingVodSuc;
    private Boolean pingCloudVodSuc;
    private Boolean telnetLivingSuc;
    private Boolean telnetVodSuc;
    private Boolean telnetCloudVodSuc;
    /**
     * Measured values stay null until set, and this class does not fix their units.
     */
    private Long mtu;
    private Long ompCostTime;
    private Long tmpCostTime;
    /**
     * The OMP and TMP errors are kept apart from their cost fields, so a failed probe can carry an
     * error with no cost.
     */
    private LvError errorOmp;
    private LvError errorTmp;

    public Boolean getGetNetInfoFailed() {
        return getNetInfoFailed;
    }

    public void setGetNetInfoFailed(Boolean getNetInfoFailed) {
        this.getNetInfoFailed = getNetInfoFailed;
    }

    public Boolean getGetDevInfoFailed() {
        return getDevInfoFailed;
    }

    public void setGetDevInfoFailed(Boolean getDevInfoFailed) {
        this.getDevInfoFailed = getDevInfoFailed;
    }

    public LvError getErrorGetNetInfo() {
        return errorGetNetInfo;
    }

    public void setErrorGetNetInfo(LvError errorGetNetInfo) {
        this.errorGetNetInfo = errorGetNetInfo;
    }

    public LvError getErrorGetDevInfo() {
        return errorGetDevInfo;
    }

    public void setErrorGetDevInfo(LvError errorGetDevInfo) {
        this.errorGetDevInfo = errorGetDevInfo;
    }

    public Boolean getPingLivingSuc() {
        return pingLivingSuc;
    }

    public void setPingLivingSuc(Boolean pingLivingSuc) {
        this.pingLivingSuc = pingLivingSuc;
    }

    public Boolean getPingVodSuc() {
        return pingVodSuc;
    }

    public void setPingVodSuc(Boolean pingVodSuc) {
        this.pingVodSuc = pingVodSuc;
    }

    public Boolean getPingCloudVodSuc() {
        return pingCloudVodSuc;
    }

    public void setPingCloudVodSuc(Boolean pingCloudVodSuc) {
        this.pingCloudVodSuc = pingCloudVodSuc;
    }

    public Boolean getTelnetLivingSuc() {
        return telnetLivingSuc;
    }

    public void setTelnetLivingSuc(Boolean telnetLivingSuc) {
        this.telnetLivingSuc = telnetLivingSuc;
    }

    public Boolean getTelnetVodSuc() {
        return telnetVodSuc;
    }

    public void setTelnetVodSuc(Boolean telnetVodSuc) {
        this.telnetVodSuc = telnetVodSuc;
    }

    public Boolean getTelnetCloudVodSuc() {
        return telnetCloudVodSuc;
    }

    public void setTelnetCloudVodSuc(Boolean telnetCloudVodSuc) {
        this.telnetCloudVodSuc = telnetCloudVodSuc;
    }

    public Long getMtu() {
        return mtu;
    }

    public void setMtu(Long mtu) {
        this.mtu = mtu;
    }

    public Long getOmpCostTime() {
        return ompCostTime;
    }

    public void setOmpCostTime(Long ompCostTime) {
        this.ompCostTime = ompCostTime;
    }

    public Long getTmpCostTime() {
        return tmpCostTime;
    }

    public void setTmpCostTime(Long tmpCostTime) {
        this.tmpCostTime = tmpCostTime;
    }

    public LvError getErrorOmp() {
        return errorOmp;
    }

    public void setErrorOmp(LvError errorOmp) {
        this.errorOmp = errorOmp;
    }

    public LvError getErrorTmp() {
        return errorTmp;
    }

    public void setErrorTmp(LvError errorTmp) {
        this.errorTmp = errorTmp;
    }

    /**
     * Resets only the error object and leaves getNetInfoFailed as it is, so also clear or set that
     * flag when retrying this step.
     */
    public void clearErrorGetNetInfo() {
        this.errorGetNetInfo = null;
    }

    public void clearErrorGetDevInfo() {
        this.errorGetDevInfo = null;
    }

    /**
     * Prints every field for logging a whole run, with null for unreported ones and each LvError
     * through its own toString.
     */
    @Override
    public String toString() {
        return "TaskResult{getNetInfoFailed=" + getNetInfoFailed + ", getDevInfoFailed=" + getDevInfoFailed + ", errorGetNetInfo=" + errorGetNetInfo + ", errorGetDevInfo=" + errorGetDevInfo + ", pingLivingSuc=" + pingLivingSuc + ", pingVodSuc=" + pingVodSuc + ", pingCloudVodSuc=" + pingCloudVodSuc + ", telnetLivingSuc=" + telnetLivingSuc + ", telnetVodSuc=" + telnetVodSuc + ", telnetCloudVodSuc=" + telnetCloudVodSuc + ", mtu=" + mtu + ", ompCostTime=" + ompCostTime + ", tmpCostTime=" + tmpCostTime + ", errorOmp=" + errorOmp + ", errorTmp=" + errorTmp + "}";
    }
}
