/*
 * Shared cloud-API client. getInstance loads an Ali-backed subclass by reflection when one is
 * present and otherwise falls back to this class, whose methods do nothing or return false.
 * Callers always use the base type, so the same calls compile and run whether or not the subclass
 * is packaged. With the fallback in place, no delegate or listener passed to these methods is ever
 * invoked.
 */
package com.mobile.basesdk.callback;

import java.util.List;

public class TDAPIClientBase {


    /**
     * Protected so the reflected subclass can extend it, while other code obtains the client
     * through getInstance.
     */
    protected TDAPIClientBase() {

    }

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile TDAPIClientBase instance;

    /**
     * Double-checked lazy creation. Class.newInstance needs a public no-argument constructor on
     * the reflected class. Any failure to find, build or cast it leaves the do-nothing base client
     * in place. The chosen instance is then kept for the life of the process.
     */
    public static TDAPIClientBase getInstance() {
        if (instance == null) {
            synchronized (TDAPIClientBase.class) {
                if (instance == null) {
                    try {
                        Class<?> clazz = Class.forName("com.mobile.tdalisdk.TDAliAPIClient");
                        if (clazz != null) {
                            instance = (TDAPIClientBase) clazz.newInstance();
                        } else {
                            instance = new TDAPIClientBase();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        instance = new TDAPIClientBase();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Response field names shared as constants; nothing in this class reads them.
     */
    public static final String ResponseKeyCode = "code";
    public static final String ResponseKeyData = "data";
    public static final String ResponseIotId = "iotId";
    public static final String ResponseKeyLocalizedMsg = "LocalizedMsg";
    public static final String ResponseMessage = "message";

    /**
     * The base version ignores its arguments and never calls the delegate; most methods below
     * follow the same pattern.
     */
    public void userLoginWithUserName(String username, String pwd, TDLoginCallback delegate) {}

    public void userLogout(TDLogoutCallback delegate) {}

    /**
     * The fallback answers false, so without the subclass the user always reads as not logged in
     * and the network as offline.
     */
    public boolean isALiLogin() {
        return false;
    }

    public boolean isNetWorkOnLine() {
        return false;
    }

    public void loginWithAuthCode(String code, TDLoginCallback delegate) {

    }

    public void unregister(TDWebCallback delegate) {

    }

    public void getDeviceList(TDWebCallback delegate) {

    }

    public void getSubDeviceList(String iotId, TDWebCallback delegate) {

    }

    public void bindMobileChannelAcoount(){
        
    }

    public void unbindPushChannel(String iotId, TDWebCallback delegate) {

    }

    public void bindAliPushUser(){

    }
    public void unbindAliPushUser(){

    }

    public void bindDevice(String productKey, String deviceName, TDWebCallback delegate) {

    }

    public void shareDeviceWithIotId(List<String> iosArray, String userAccount, TDWebCallback delegate) {

    }

    /**
     * Reports the outcome of asyncRefreshIoTCredential. The base implementation calls neither
     * method.
     */
    public interface AsyncRefreshIoTCredentialCallback {
        void onRefreshIoTCredentialSuccess();

        void onRefreshIoTCredentialFailed();
    }

    public void createDeviceCheckNetTask(String iotId, int channelId, TDWebCallback delegate) {

    }

    public void getDeviceCheckResult(String taskId, int timeOut, String iotId, TDWebCallback delegate) {

    }

    /**
     * The base returns false here and in checkTokenValid alike.
     */
    public boolean isIotTokenNearExpire() {
        return false;
    }

    public void asyncRefreshIoTCredential(AsyncRefreshIoTCredentialCallback callback) {

    }

    public void kickoff(String iotId, String managerIotId, String token, TDWebCallback delegate) {

    }

    public void getListBindingWithIotId(String strIotId, TDWebCallback delegate) {

    }

    public void getVodFileNameByiotId(String iotId, String beginTime, TDWebCallback delegate) {

    }

    public void unbindDeviceByDeviceId(String uuid, TDWebCallback delegate) {

    }

    public void getRecordDaysWithChannelNo(String iotId, String timeOffset, TDWebCallback delegate) {

    }

    public void modifyAlarmReadStatus(String iotId, TDWebCallback delegate) {

    }

    public void regcheck(String productModel, TDWebCallback delegate) {

    }

    public void getCloudStorageStatus(String iotId, TDWebCallback delegate) {

    }

    public void setCloudStorageStatus(String iotId, boolean storagOn, TDWebCallback delegate) {

    }

    public boolean checkTokenValid() {
        return false;
    }

    public void getSpeechUrlUrl(String device_id, String text, int error_num, String lang, TDWebCallback delegate) {

    }

    public void unBindByManagerWithUserId(String loginUserid, List<String> iotId, TDWebCallback delegate) {

    }

    public void updateHostNameByDeviceId(String deviceId, String hostName, TDWebCallback delegate) {

    }

    public void downloadAlarmPicWithIotId(String iotId, String strUrl, int isEncry, TDWebCallback delegate) {
    }

    public void getEventInfoByIotIds(String deviceId, List<String> iotIds, boolean leave_alam, boolean body_check, TDWebCallback delegate) {

    }

    public void findCloudbackFileList(String iotId, int timeout, int channelId, int alarmType, int scTimeBegin, int scTimeEnd, TDWebCallback delegate) {

    }

    public void downloadVideoWithIotId(String iotId, String strUrl, TDWebCallback delegate) {

    }

    public void getDeviceNetCheckAbilityWithIotId(String iotId, TDWebCallback delegate) {

    }

    public void loadEventListWithDeviceIdArray(int pageSize, int aeeType, String begtime, long datetime, long timezoneOffsetSeconds, int pageNo, String imgType, String queryCondition, List<String> sceneStateArray, long sortOrder, int nEventType, int auth_Channel, TDWebCallback delegate) {

    }

    /**
     * Takes the same parameters as loadEventListWithDeviceIdArray but reports through a
     * TDDataSDKLisenter.listener instead of a TDWebCallback. The base does nothing with either.
     */
    public void loadEventListWithDeviceIdArrayInThread(int pageSize, int aeeType, String begtime, long datetime, long timezoneOffsetSeconds, int pageNo, String imgType, String queryCondition, List<String> sceneStateArray, long sortOrder, int nEventType, int auth_Channel, TDDataSDKLisenter.listener listener) {

    }

    public void getShareDeviceName(String iotId, String account, TDWebCallback delegate) {

    }

    public void setShareDeviceName(String iotId, String account, String name, TDWebCallback delegate) {

    }
}
