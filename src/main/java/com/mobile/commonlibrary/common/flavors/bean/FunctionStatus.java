/*
 * Holds one set of app feature settings as plain int fields, plus a default login area code
 * string, with a getter and setter for each and a toString that prints every field. No method
 * depends on another: setters store whatever they are given, getters return it unchanged, an unset
 * int reads as 0 and the unset area code as null. Nothing is synchronized, so an instance shared
 * between threads relies on the caller for visibility. Most fields are named as on/off switches,
 * but contactType, softType, VideoCoverType, freeShareLimit and defaultAreaCode hold kinds, counts
 * or text.
 */
package com.mobile.commonlibrary.common.flavors.bean;

/**
 * Every setting is a primitive int, so a value that was never set cannot be told apart from an
 * explicit 0; code that needs that difference has to track it outside this class.
 */
public class FunctionStatus {
    /**
     * Field comments describe what each value is meant for; the class itself attaches no behaviour
     * to any value and compares none of them.
     */
    private int appBindAliDevice;//App绑定阿里设备
    private int supportAli;//支持用阿里添加设备
    private int supportSmart;//支持智能设置
    private int supportSetAlarmPlan;//支持安防和告警设置
    /**
     * Unlike the support switches, this holds a choice of method rather than yes or no, so values
     * other than 0 and 1 can matter; nothing here limits the range.
     */
    private int contactType;//增加联系人的方式
    private int supportCustomAudioList;//支持呼梯列表显示
    private int hasAdvertisement;//是否显示开屏广告和顶部广告
    private int showWelcome;// 开屏显示
    private int shareExtensionEnable;// iOS扩展模式是否使用
    private int cloudEnable;// 云存储是否使用
    /**
     * A kind code rather than a switch; the setter stores any int, so the set of valid codes is
     * defined only by the code that reads it.
     */
    private int softType;//软件类型
    private int supportUpdate;//检测app更新
    /**
     * The only String field; it is null until setDefaultAreaCode runs, and toString then prints it
     * quoted as defaultAreaCode='null'.
     */
    private String defaultAreaCode;//登录默认手机区号
    private int showAboutQR;//显示关于页二维码下载
    private int autoConnectWifi;//自动连接wifi设备
    private int xiaomiPush;//是否使用小米推送
    private int supportTransfer;//横屏支持清晰度切换
    private int supportYLLocation;//支持初次使用引导页定位申请
    private int supportVolumeActivation;//支持音量激活
    private int supportVolumeChangeIp;//支持音量修改ip
    private int supportDeviceZone;//支持设备多区域
    private int supportWifiDevice;//支持wifi型设备
    private int needKillOff;// ali设备修改wifi信息后自动断网
    private int supportCloudUpdate;//支持设备远程升级
    private int supportSpecialDate;//支持设置特殊日期客流量
    private int supportVisitor;//支持预约访客
    private int supportThemeColorSet;//支持皮肤切换
    private int supportDirectlyAddOnlineWifiDevice;//支持直接添加在线wifi设备
    private int supportRealPlayLoading;//支持播放卡顿展示等待框
    /**
     * A count rather than a switch; the setter accepts any int, including 0 or a negative number,
     * so any bound must be enforced by the caller.
     */
    private int freeShareLimit;//免费模式下分享用户的上限
    private int supportDDNS;//是否支持DDNS功能
    private int supportRealPlayInList;//设备列表界面播放实时小视频
    private int supportCommonTools;//是否包含常用工具分组
    private int supportMinimalistMode;//显示极简模式
    /**
     * Begins with a capital letter unlike every other field, which is why its setter assigns it
     * without this and why toString labels it VideoCoverType; like softType it is a type code, not
     * a flag.
     */
    private int VideoCoverType;//录像封面类型
    private int supportFishEyeMode;//支持鱼眼模式
    private int supportHistoricalAccountSelection;//支持历史账号选择
    private int supportFingerprintPassword; // 是否支持指纹解锁
    private int supportGesturePassword; // 是否支持手势解锁
    /**
     * Carries no description; like the other int fields it reads 0 until its setter runs.
     */
    private int supportSingleVideoStreamType;
    /**
     * Also undescribed; it is printed by toString and exposed through its own getter and setter
     * like the rest.
     */
    private int supportShowChannelName;
    private int supportDiskReservedSpace; //是否支持储存空间预留
    private int supportNumberOfScreenshots; // 是否支持截屏数量设置
    private int supportSplitSnap; // 是否支持分割截图
    private int supportVideoTransitionThumbnail; // 是否支持本地VideoView过渡效果
    private int supportFaceControl; // 是否支持人脸布控
    private int supportAlarmManage; // 是否支持告警管理
    private int supportNewQrcode; // 是否支持新版二维码
    private int supportTextSpeech; // 是否支持文字转语音
    private int supportLiteView; // 是否支持轻量视图
    private int supportStringUpdate; // 是否支持字符串实时更新
    /**
     * Documented as 0 or 1, but the field is a plain int and setDefaultSoundSwitch does no check,
     * so a value such as 5 is stored and returned as is.
     */
    private int defaultSoundSwitch;//默认声音开关:0 or 1
    private int deviceListPlayDisplayAsLiveView; // 是否设备列表以预览模式播放
    private int supportRegionSelection; // 是否支持区域选择
    private int supportDownloadCodeToArea; // 是否支持下载代码到对应区域
    /**
     * Last field declared; toString lists the fields in declaration order ending with this one, so
     * a new field should be added both here and at the end of the toString chain to keep the
     * output complete.
     */
    private int supportTMLocation;

    /**
     * Each getter simply returns its field, so two reads with no set in between give the same
     * value.
     */
    public int getAppBindAliDevice() {
        return appBindAliDevice;
    }

    /**
     * Each setter stores its argument as given with no range check, so passing 2 to a switch
     * documented as 0 or 1 is kept and later returned by the getter; a later call simply
     * overwrites an earlier one.
     */
    public void setAppBindAliDevice(int appBindAliDevice) {
        this.appBindAliDevice = appBindAliDevice;
    }

    public int getSupportAli() {
        return supportAli;
    }

    public void setSupportAli(int supportAli) {
        this.supportAli = supportAli;
    }

    public int getSupportSmart() {
        return supportSmart;
    }

    public void setSupportSmart(int supportSmart) {
        this.supportSmart = supportSmart;
    }

    public int getSupportSetAlarmPlan() {
        return supportSetAlarmPlan;
    }

    public void setSupportSetAlarmPlan(int supportSetAlarmPlan) {
        this.supportSetAlarmPlan = supportSetAlarmPlan;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public int getSupportCustomAudioList() {
        return supportCustomAudioList;
    }

    public void setSupportCustomAudioList(int supportCustomAudioList) {
        this.supportCustomAudioList = supportCustomAudioList;
    }

    public int getHasAdvertisement() {
        return hasAdvertisement;
    }

    public void setHasAdvertisement(int hasAdvertisement) {
        this.hasAdvertisement = hasAdvertisement;
    }

    public int getShowWelcome() {
        return showWelcome;
    }

    public void setShowWelcome(int showWelcome) {
        this.showWelcome = showWelcome;
    }

    public int getShareExtensionEnable() {
        return shareExtensionEnable;
    }

    public void setShareExtensionEnable(int shareExtensionEnable) {
        this.shareExtensionEnable = shareExtensionEnable;
    }

    public int getCloudEnable() {
        return cloudEnable;
    }

    public void setCloudEnable(int cloudEnable) {
        this.cloudEnable = cloudEnable;
    }

    public int getSoftType() {
        return softType;
    }

    public void setSoftType(int softType) {
        this.softType = softType;
    }

    public int getSupportUpdate() {
        return supportUpdate;
    }

    public void setSupportUpdate(int supportUpdate) {
        this.supportUpdate = supportUpdate;
    }

    public String getDefaultAreaCode() {
        return defaultAreaCode;
    }

    /**
     * Stores the given reference itself; passing null clears the area code back to its initial
     * state.
     */
    public void setDefaultAreaCode(String defaultAreaCode) {
        this.defaultAreaCode = defaultAreaCode;
    }

    public int getShowAboutQR() {
        return showAboutQR;
    }

    public void setShowAboutQR(int showAboutQR) {
        this.showAboutQR = showAboutQR;
    }

    public int getAutoConnectWifi() {
        return autoConnectWifi;
    }

    public void setAutoConnectWifi(int autoConnectWifi) {
        this.autoConnectWifi = autoConnectWifi;
    }

    public int getXiaomiPush() {
        return xiaomiPush;
    }

    public void setXiaomiPush(int xiaomiPush) {
        this.xiaomiPush = xiaomiPush;
    }

    public int getSupportTransfer() {
        return supportTransfer;
    }

    public void setSupportTransfer(int supportTransfer) {
        this.supportTransfer = supportTransfer;
    }

    public int getSupportYLLocation() {
        return supportYLLocation;
    }

    public void setSupportYLLocation(int supportYLLocation) {
        this.supportYLLocation = supportYLLocation;
    }

    public int getSupportVolumeActivation() {
        return supportVolumeActivation;
    }

    public void setSupportVolumeActivation(int supportVolumeActivation) {
        this.supportVolumeActivation = supportVolumeActivation;
    }

    public int getSupportVolumeChangeIp() {
        return supportVolumeChangeIp;
    }

    public void setSupportVolumeChangeIp(int supportVolumeChangeIp) {
        this.supportVolumeChangeIp = supportVolumeChangeIp;
    }

    public int getSupportDeviceZone() {
        return supportDeviceZone;
    }

    public void setSupportDeviceZone(int supportDeviceZone) {
        this.supportDeviceZone = supportDeviceZone;
    }

    public int getSupportWifiDevice() {
        return supportWifiDevice;
    }

    public void setSupportWifiDevice(int supportWifiDevice) {
        this.supportWifiDevice = supportWifiDevice;
    }

    public int getNeedKillOff() {
        return needKillOff;
    }

    public void setNeedKillOff(int needKillOff) {
        this.needKillOff = needKillOff;
    }

    public int getSupportCloudUpdate() {
        return supportCloudUpdate;
    }

    public void setSupportCloudUpdate(int supportCloudUpdate) {
        this.supportCloudUpdate = supportCloudUpdate;
    }

    public int getSupportSpecialDate() {
        return supportSpecialDate;
    }

    public void setSupportSpecialDate(int supportSpecialDate) {
        this.supportSpecialDate = supportSpecialDate;
    }

    public int getSupportVisitor() {
        return supportVisitor;
    }

    public void setSupportVisitor(int supportVisitor) {
        this.supportVisitor = supportVisitor;
    }

    public int getSupportThemeColorSet() {
        return supportThemeColorSet;
    }

    public void setSupportThemeColorSet(int supportThemeColorSet) {
        this.supportThemeColorSet = supportThemeColorSet;
    }

    public int getSupportDirectlyAddOnlineWifiDevice() {
        return supportDirectlyAddOnlineWifiDevice;
    }

    public void setSupportDirectlyAddOnlineWifiDevice(int supportDirectlyAddOnlineWifiDevice) {
        this.supportDirectlyAddOnlineWifiDevice = supportDirectlyAddOnlineWifiDevice;
    }

    public int getSupportRealPlayLoading() {
        return supportRealPlayLoading;
    }

    public void setSupportRealPlayLoading(int supportRealPlayLoading) {
        this.supportRealPlayLoading = supportRealPlayLoading;
    }

    /**
     * Returns the stored limit unchanged; with no setter call it is 0, which callers will read
     * exactly like an explicit limit of 0.
     */
    public int getFreeShareLimit() {
        return freeShareLimit;
    }

    /**
     * No clamp is applied, so a value such as -1 is kept and returned by getFreeShareLimit.
     */
    public void setFreeShareLimit(int freeShareLimit) {
        this.freeShareLimit = freeShareLimit;
    }

    public int getSupportDDNS() {
        return supportDDNS;
    }

    public void setSupportDDNS(int supportDDNS) {
        this.supportDDNS = supportDDNS;
    }

    public int getSupportRealPlayInList() {
        return supportRealPlayInList;
    }

    public void setSupportRealPlayInList(int supportRealPlayInList) {
        this.supportRealPlayInList = supportRealPlayInList;
    }

    public int getSupportCommonTools() {
        return supportCommonTools;
    }

    public void setSupportCommonTools(int supportCommonTools) {
        this.supportCommonTools = supportCommonTools;
    }

    public int getSupportMinimalistMode() {
        return supportMinimalistMode;
    }

    public void setSupportMinimalistMode(int supportMinimalistMode) {
        this.supportMinimalistMode = supportMinimalistMode;
    }

    /**
     * Returns the capitalised VideoCoverType field; the accessor names still follow the usual get
     * and set form.
     */
    public int getVideoCoverType() {
        return VideoCoverType;
    }

    /**
     * The lower-case parameter and the upper-case field have different names, so the plain
     * assignment reaches the field without needing this.
     */
    public void setVideoCoverType(int videoCoverType) {
        VideoCoverType = videoCoverType;
    }

    public int getSupportFishEyeMode() {
        return supportFishEyeMode;
    }

    public void setSupportFishEyeMode(int supportFishEyeMode) {
        this.supportFishEyeMode = supportFishEyeMode;
    }

    public int getSupportHistoricalAccountSelection() {
        return supportHistoricalAccountSelection;
    }

    public void setSupportHistoricalAccountSelection(int supportHistoricalAccountSelection) {
        this.supportHistoricalAccountSelection = supportHistoricalAccountSelection;
    }

    public int getSupportFingerprintPassword() {
        return supportFingerprintPassword;
    }

    public void setSupportFingerprintPassword(int supportFingerprintPassword) {
        this.supportFingerprintPassword = supportFingerprintPassword;
    }
    public int getSupportGesturePassword() {
        return supportGesturePassword;
    }

    public void setSupportGesturePassword(int supportGesturePassword) {
        this.supportGesturePassword = supportGesturePassword;
    }

    public int getSupportSingleVideoStreamType() {
        return supportSingleVideoStreamType;
    }

    public void setSupportSingleVideoStreamType(int supportSingleVideoStreamType) {
        this.supportSingleVideoStreamType = supportSingleVideoStreamType;
    }

    public int getSupportShowChannelName() {
        return supportShowChannelName;
    }

    public void setSupportShowChannelName(int supportShowChannelName) {
        this.supportShowChannelName = supportShowChannelName;
    }

    public int getSupportDiskReservedSpace() {
        return supportDiskReservedSpace;
    }

    public void setSupportDiskReservedSpace(int supportDiskReservedSpace) {
        this.supportDiskReservedSpace = supportDiskReservedSpace;
    }

    /**
     * Returns supportNumberOfScreenshots although its name ends in Screens while the setter's ends
     * in Screenshots, so tools that pair getters and setters by JavaBeans naming see a read-only
     * supportNumberOfScreens and a write-only supportNumberOfScreenshots.
     */
    public int getSupportNumberOfScreens() {
        return supportNumberOfScreenshots;
    }

    /**
     * Pairs with getSupportNumberOfScreens above; renaming either accessor changes the property
     * names that name-based mappers derive from them.
     */
    public void setSupportNumberOfScreenshots(int supportNumberOfScreenshots) {
        this.supportNumberOfScreenshots = supportNumberOfScreenshots;
    }

    public int getSupportSplitSnap() {
        return supportSplitSnap;
    }

    public void setSupportSplitSnap(int supportSplitSnap) {
        this.supportSplitSnap = supportSplitSnap;
    }

    public int getSupportVideoTransitionThumbnail() {
        return supportVideoTransitionThumbnail;
    }

    public void setSupportVideoTransitionThumbnail(int supportVideoTransitionThumbnail) {
        this.supportVideoTransitionThumbnail = supportVideoTransitionThumbnail;
    }

    public int getSupportFaceControl() {
        return supportFaceControl;
    }

    public void setSupportFaceControl(int supportFaceControl) {
        this.supportFaceControl = supportFaceControl;
    }

    public int getSupportAlarmManage() {
        return supportAlarmManage;
    }

    public void setSupportAlarmManage(int supportAlarmManage) {
        this.supportAlarmManage = supportAlarmManage;
    }
    public int getSupportNewQrcode() {
        return supportNewQrcode;
    }

    public void setSupportNewQrcode(int supportNewQrcode) {
        this.supportNewQrcode = supportNewQrcode;
    }

    public int getSupportTextSpeech() {
        return supportTextSpeech;
    }

    public void setSupportTextSpeech(int supportTextSpeech) {
        this.supportTextSpeech = supportTextSpeech;
    }

    public int getSupportLiteView() {
        return supportLiteView;
    }

    public void setSupportLiteView(int supportLiteView) {
        this.supportLiteView = supportLiteView;
    }

    public int getSupportStringUpdate() {
        return supportStringUpdate;
    }

    public void setSupportStringUpdate(int supportStringUpdate) {
        this.supportStringUpdate = supportStringUpdate;
    }

    /**
     * Returns whatever was last stored, not only 0 or 1, since the setter keeps any int.
     */
    public int getDefaultSoundSwitch() {
        return defaultSoundSwitch;
    }

    public void setDefaultSoundSwitch(int defaultSoundSwitch) {
        this.defaultSoundSwitch = defaultSoundSwitch;
    }

    public int getDeviceListPlayDisplayAsLiveView() {
        return deviceListPlayDisplayAsLiveView;
    }

    public void setDeviceListPlayDisplayAsLiveView(int deviceListPlayDisplayAsLiveView) {
        this.deviceListPlayDisplayAsLiveView = deviceListPlayDisplayAsLiveView;
    }

    public int getSupportRegionSelection() {
        return supportRegionSelection;
    }

    public void setSupportRegionSelection(int supportRegionSelection) {
        this.supportRegionSelection = supportRegionSelection;
    }

    public int getSupportDownloadCodeToArea() {
        return supportDownloadCodeToArea;
    }

    public void setSupportDownloadCodeToArea(int supportDownloadCodeToArea) {
        this.supportDownloadCodeToArea = supportDownloadCodeToArea;
    }

    /**
     * Last accessor pair; like the others it neither reads nor changes any other field.
     */
    public int getSupportTMLocation() {
        return supportTMLocation;
    }

    /**
     * Stores the value as given; it shows up at the end of the toString output.
     */
    public void setSupportTMLocation(int supportTMLocation) {
        this.supportTMLocation = supportTMLocation;
    }

    /**
     * Overrides Object.toString so logs show field values instead of a class name and hash code.
     */
    @Override
    public String toString() {
        // Builds one line with each field as name=value in declaration order, only the area code
        // in single quotes; a fresh instance starts FunctionStatus{appBindAliDevice=0,
        // supportAli=0 and ends supportTMLocation=0}. Concatenating default ints and a null string
        // does not throw, so this is callable at any time.
        return "FunctionStatus{" +
                "appBindAliDevice=" + appBindAliDevice +
                ", supportAli=" + supportAli +
                ", supportSmart=" + supportSmart +
                ", supportSetAlarmPlan=" + supportSetAlarmPlan +
                ", contactType=" + contactType +
                ", supportCustomAudioList=" + supportCustomAudioList +
                ", hasAdvertisement=" + hasAdvertisement +
                ", showWelcome=" + showWelcome +
                ", shareExtensionEnable=" + shareExtensionEnable +
                ", cloudEnable=" + cloudEnable +
                ", softType=" + softType +
                ", supportUpdate=" + supportUpdate +
                ", defaultAreaCode='" + defaultAreaCode + '\'' +
                ", showAboutQR=" + showAboutQR +
                ", autoConnectWifi=" + autoConnectWifi +
                ", xiaomiPush=" + xiaomiPush +
                ", supportTransfer=" + supportTransfer +
                ", supportYLLocation=" + supportYLLocation +
                ", supportVolumeActivation=" + supportVolumeActivation +
                ", supportVolumeChangeIp=" + supportVolumeChangeIp +
                ", supportDeviceZone=" + supportDeviceZone +
                ", supportWifiDevice=" + supportWifiDevice +
                ", needKillOff=" + needKillOff +
                ", supportCloudUpdate=" + supportCloudUpdate +
                ", supportSpecialDate=" + supportSpecialDate +
                ", supportVisitor=" + supportVisitor +
                ", supportThemeColorSet=" + supportThemeColorSet +
                ", supportDirectlyAddOnlineWifiDevice=" + supportDirectlyAddOnlineWifiDevice +
                ", supportRealPlayLoading=" + supportRealPlayLoading +
                ", freeShareLimit=" + freeShareLimit +
                ", supportDDNS=" + supportDDNS +
                ", supportRealPlayInList=" + supportRealPlayInList +
                ", supportCommonTools=" + supportCommonTools +
                ", supportMinimalistMode=" + supportMinimalistMode +
                ", VideoCoverType=" + VideoCoverType +
                ", supportFishEyeMode=" + supportFishEyeMode +
                ", supportHistoricalAccountSelection=" + supportHistoricalAccountSelection +
                ", supportFingerprintPassword=" + supportFingerprintPassword +
                ", supportGesturePassword=" + supportGesturePassword +
                ", supportSingleVideoStreamType=" + supportSingleVideoStreamType +
                ", supportShowChannelName=" + supportShowChannelName +
                ", supportDiskReservedSpace=" + supportDiskReservedSpace +
                ", supportNumberOfScreenshots=" + supportNumberOfScreenshots +
                ", supportSplitSnap=" + supportSplitSnap +
                ", supportVideoTransitionThumbnail=" + supportVideoTransitionThumbnail +
                ", supportFaceControl=" + supportFaceControl +
                ", supportAlarmManage=" + supportAlarmManage +
                ", supportNewQrcode=" + supportNewQrcode +
                ", supportTextSpeech=" + supportTextSpeech +
                ", supportLiteView=" + supportLiteView +
                ", supportStringUpdate=" + supportStringUpdate +
                ", defaultSoundSwitch=" + defaultSoundSwitch +
                ", deviceListPlayDisplayAsLiveView=" + deviceListPlayDisplayAsLiveView +
                ", supportRegionSelection=" + supportRegionSelection +
                ", supportDownloadCodeToArea=" + supportDownloadCodeToArea +
                ", supportTMLocation=" + supportTMLocation +
                '}';
    }
}
