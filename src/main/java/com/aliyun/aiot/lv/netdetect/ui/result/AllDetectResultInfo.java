/*
 * Flat, mutable view of one network check's outcome as the UI shows it. AllDetectViewModel writes
 * it field by field from each partial or final result and posts the same instance again, and clear
 * resets it for the next run. Several getters expose fields under different names, so match
 * getters to fields by their bodies, not their names.
 */
package com.aliyun.aiot.lv.netdetect.ui.result;

import java.lang.reflect.Field;

public class AllDetectResultInfo {

    private String taskId;
    /**
     * Boxed types throughout: null means not yet known, which clear restores.
     */
    private Boolean isTaskRunning;
    private Boolean getNetInfoFailed;
    private Boolean getDevInfoFailed;
    private Integer netAccessible;      //网络是否通畅， 1 - true   0 部分   -1 - false
    private Boolean pingLivingSuc;
    private Boolean pingCloudVodSuc;
    private Boolean pingVodSuc;
    private Boolean telnetLivingSuc;
    private Boolean telnetCloudVodSuc;
    private Boolean telnetVodSuc;
    private Long mtu;
    private Long ompCostTime;
    private Long tmpCostTime;
    private String tips;
    private String ompError;
    private String tmpError;
    private String devInfoError;
    private String netInfoError;


    public void setDevInfoError(String devInfoError) {
        this.devInfoError = devInfoError;
    }

    public void setNetInfoError(String netInfoError) {
        this.netInfoError = netInfoError;
    }

    /**
     * Returns the device-info failure flag.
     */
    public Boolean getDelayDetectFailed() {
        return getDevInfoFailed;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setPingVodSuc(Boolean pingVodSuc) {
        this.pingVodSuc = pingVodSuc;
    }

    /**
     * The view model sets this true after each start and false on completion.
     */
    public void setTaskRunning(Boolean taskRunning) {
        isTaskRunning = taskRunning;
    }

    public void setTelnetCloudVodSuc(Boolean telnetCloudVodSuc) {
        this.telnetCloudVodSuc = telnetCloudVodSuc;
    }

    /**
     * The reachability getters read the ping flags and the port getters read the telnet flags.
     * Live maps to Living, CloudRecord to CloudVod, and CardRecord to Vod.
     */
    public Boolean getCloudRecordReachable() {
        return pingCloudVodSuc;
    }

    public Boolean getLiveReachable() {
        return pingLivingSuc;
    }

    public Boolean getCardRecordReachable() {
        return pingVodSuc;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * May return null, e.g. right after clear, so callers that unbox it can throw.
     */
    public Boolean isRunning() {
        return isTaskRunning;
    }

    public Boolean getCloudRecordPortReachable() {
        return telnetCloudVodSuc;
    }

    public Boolean getLivePortReachable() {
        return telnetLivingSuc;
    }

    public Boolean getCardRecordPortReachable() {
        return telnetVodSuc;
    }

    /**
     * IoT delay and error come from the tmp fields; gateway delay and error, further down, come
     * from the omp fields.
     */
    public Long getIotDelay() {
        return tmpCostTime;
    }

    public String getIotError() {
        return tmpError;
    }

    /**
     * Omits the four error-message fields.
     */
    @Override
    public String toString() {
        return "AllDetectResultInfo{" +
                " taskId='" + taskId + '\'' +
                ", isTaskRunning=" + isTaskRunning +
                ", getNetInfoFailed=" + getNetInfoFailed +
                ", getDevInfoFailed=" + getDevInfoFailed +
                ", netAccessible=" + netAccessible +
                ", pingLivingSuc=" + pingLivingSuc +
                ", pingCloudVodSuc=" + pingCloudVodSuc +
                ", pingVodSuc=" + pingVodSuc +
                ", telnetLivingSuc=" + telnetLivingSuc +
                ", telnetCloudVodSuc=" + telnetCloudVodSuc +
                ", telnetVodSuc=" + telnetVodSuc +
                ", mtu=" + mtu +
                ", ompCostTime=" + ompCostTime +
                ", tmpCostTime=" + tmpCostTime +
                ", tips='" + tips + '\'' +
                '}';
    }

    public void setDevInfoFailed(Boolean devInfoFailed) {
        getDevInfoFailed = devInfoFailed;
    }

    /**
     * Returns the device-info error text, paired with getDelayDetectFailed.
     */
    public String getDelayErrorMessage() {
        return devInfoError;
    }

    public void setPingCloudVodSuc(Boolean pingCloudVodSuc) {
        this.pingCloudVodSuc = pingCloudVodSuc;
    }

    /**
     * Returns the net-info failure flag.
     */
    public Boolean getConnectDetectFailed() {
        return getNetInfoFailed;
    }

    /**
     * Path MTU, as set from TaskResult.getMtu.
     */
    public Long getPmtu() {
        return mtu;
    }

    public Long getGatewayDelay() {
        return ompCostTime;
    }

    public String getGatewayError() {
        return ompError;
    }

    public void setTelnetLivingSuc(Boolean telnetLivingSuc) {
        this.telnetLivingSuc = telnetLivingSuc;
    }

    public void setTelnetVodSuc(Boolean telnetVodSuc) {
        this.telnetVodSuc = telnetVodSuc;
    }

    public void setNetAccessible(Integer netAccessible) {
        this.netAccessible = netAccessible;
    }

    public void setNetInfoFailed(Boolean netInfoFailed) {
        getNetInfoFailed = netInfoFailed;
    }

    public void setTmpCostTime(Long tmpCostTime) {
        this.tmpCostTime = tmpCostTime;
    }

    public void setPingLivingSuc(Boolean pingLivingSuc) {
        this.pingLivingSuc = pingLivingSuc;
    }

    public void setTmpError(String tmpError) {
        this.tmpError = tmpError;
    }

    public void setMtu(Long mtu) {
        this.mtu = mtu;
    }

    public void setOmpCostTime(Long ompCostTime) {
        this.ompCostTime = ompCostTime;
    }

    public void setOmpError(String ompError) {
        this.ompError = ompError;
    }

    // resets every boxed and String field to null via reflection
    public void clear(){
        // Only fields declared in this class are visited, and a field of any other type, such as a
        // primitive, keeps its value. Reflection is called from this class, so private access is
        // allowed; any IllegalAccessException is only printed.
        for(Field field : AllDetectResultInfo.class.getDeclaredFields()){
            Class<?> type = field.getType();
            // Any field of these five types, including ones added later, is reset.
            if(type==String.class
             || type==Integer.class
                    || type==Boolean.class
                    || type==Long.class
                    || type==Double.class
            ){
                try {
                    field.set(this,null);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
