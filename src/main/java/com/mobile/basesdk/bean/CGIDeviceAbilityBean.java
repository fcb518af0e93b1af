/*
 * Holds a device's capability report, parsed by XStream from an XML document whose root element is
 * AllCapabilities. The root keeps one reference per capability section: Digital, AVideo, System,
 * NetWork, Event, EarlyWarning, Storage, PTZ and VCA. Each section is a static nested class made
 * only of boolean flags with plain getters and setters. XStream fills the fields by reflection,
 * matching XML element names to the aliases or, where no alias is given, to the Java field names.
 * An element missing from the XML leaves its field at the Java default: null for a section
 * reference, false for a flag.
 */
package com.mobile.basesdk.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * The alias makes XStream expect AllCapabilities as the root element name. It only takes effect
 * once the XStream instance has processed this class's annotations, which happens outside this
 * file.
 */
@XStreamAlias("AllCapabilities")
public class CGIDeviceAbilityBean {

    /**
     * Each section field carries an element alias with an "o" prefix, and XStream matches XML
     * elements by that alias rather than by the Java field name. If the report has no oDigital
     * element, this stays null, so callers must check for null before reading any flag from it.
     */
    @XStreamAlias("oDigital")
    private Digital digital;
    /**
     * The field is named aVideo, and its alias oAVideo is what the XML must contain. Changing the
     * alias without changing the device output would leave this field null after parsing.
     */
    @XStreamAlias("oAVideo")
    private AVideo aVideo;
    /**
     * Inside this outer class the simple name System resolves to the nested System type declared
     * further down, not to java.lang.System. Any code added here that needs the JDK class must
     * write java.lang.System in full.
     */
    @XStreamAlias("oSystem")
    private System system;
    /**
     * Matched to the element oNetWork, with that exact capitalisation, since XML element matching
     * is case-sensitive.
     */
    @XStreamAlias("oNetWork")
    private NetWork netWork;
    /**
     * Alarm and event flags; null when the report has no oEvent element.
     */
    @XStreamAlias("oEvent")
    private Event event;
    /**
     * Holds the two flags of the oEarlyWarning section, one of which has a negative sense. See the
     * EarlyWarning class.
     */
    @XStreamAlias("oEarlyWarning")
    private EarlyWarning earlyWarning;
    /**
     * Storage and recording flags. It is declared before ptz and vca, while the accessors below
     * come in a different order; neither order affects parsing.
     */
    @XStreamAlias("oStorage")
    private Storage storage;
    @XStreamAlias("oPTZ")
    private PTZ ptz;
    /**
     * Intelligent-analysis flags from oVCA. This section mixes "has" flags and "has no" flags, so
     * check each name's sense before testing it.
     */
    @XStreamAlias("oVCA")
    private VCA vca;

    /**
     * Returns the parsed section as it stands, or null if the section was absent or never set. The
     * getters return the live nested object, so changing a flag through it changes the object held
     * here.
     */
    public Digital getDigital() {
        return digital;
    }

    public void setDigital(Digital digital) {
        this.digital = digital;
    }

    /**
     * The lowercase a after get comes from the field name aVideo. XStream reads and writes fields
     * directly, so renaming this getter has no effect on XML mapping, though callers would need
     * updating.
     */
    public AVideo getaVideo() {
        return aVideo;
    }

    public void setaVideo(AVideo aVideo) {
        this.aVideo = aVideo;
    }

    /**
     * The return type is the nested System capability class. Calling code outside this file sees
     * it as CGIDeviceAbilityBean.System unless that name is imported.
     */
    public System getSystem() {
        return system;
    }

    /**
     * Replaces the whole System section at once. Flags are not merged with any previously held
     * object.
     */
    public void setSystem(System system) {
        this.system = system;
    }

    public NetWork getNetWork() {
        return netWork;
    }

    public void setNetWork(NetWork netWork) {
        this.netWork = netWork;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public EarlyWarning getEarlyWarning() {
        return earlyWarning;
    }

    public void setEarlyWarning(EarlyWarning earlyWarning) {
        this.earlyWarning = earlyWarning;
    }

    /**
     * The getters and setters are not in the same order as the fields. That order does not matter
     * to XStream or to callers.
     */
    public VCA getVca() {
        return vca;
    }

    public void setVca(VCA vca) {
        this.vca = vca;
    }

    public Storage getStorage() {
        return storage;
    }

    public void setStorage(Storage storage) {
        this.storage = storage;
    }

    public PTZ getPtz() {
        return ptz;
    }

    public void setPtz(PTZ ptz) {
        this.ptz = ptz;
    }

    /**
     * The class alias repeats the field alias oDigital. The field alias alone decides the element
     * name when this object is read as the digital field of the root.
     */
    @XStreamAlias("oDigital")
    public static class Digital {
        //数字通道相关
        private boolean bDigital;//是否支持纯数字模式;0-不支持;1-支持
        /**
         * No alias is given, so the XML child element must be named exactly bPOE. When the element
         * is absent the flag stays false.
         */
        private boolean bPOE;//是否支持 POE

        /**
         * The is-prefix plus field name gives isbDigital. Because XStream uses the fields, not
         * these accessors, such accessor names can be left as they are without affecting parsing.
         */
        public boolean isbDigital() {
            return bDigital;
        }

        public void setbDigital(boolean bDigital) {
            this.bDigital = bDigital;
        }

        public boolean isbPOE() {
            return bPOE;
        }

        public void setbPOE(boolean bPOE) {
            this.bPOE = bPOE;
        }
    }

    /**
     * Flags for encoding, audio, lighting, overlays and image correction. Every field is a
     * primitive boolean with no initialiser, so each one starts as false.
     */
    @XStreamAlias("oAVideo")
    public static class AVideo {

        //编码相关
        private boolean bEncrype;//能力特征-码流加密
        /**
         * The comment's 1 means supported; in this field that is true, and 0 is false.
         */
        private boolean bElectronicImageStab;//能力特征；电子防抖功能； 0 不支持 1支持


        private boolean bAudio;//能力特征-音频
        private boolean bSchedule;//能力特征-计划
        private boolean bRedLight;//补光灯的参数配置

        private boolean bWhiteLight;//白光灯参数配置
        private boolean bLogo;//logo设置

        private boolean bMask;//区域遮盖
        private boolean bPrivacy;//隐私区域
        /**
         * Matched from the element bMilliSecond. Like every flag here, it defaults to false when
         * the device omits it.
         */
        private boolean bMilliSecond;

        /**
         * This flag is separate from bRedLight. The report can set one without the other, and the
         * code here does not tie them together.
         */
        private boolean bRedLightSet;// 0-不支持 1-支持

        /**
         * The near, mid and far flags are three independent booleans. Nothing in this class
         * requires at most one of them to be true.
         */
        private boolean bNearRedLightAdjust;//近红外补光灯
        private boolean bMidRedLightAdjust;//中红外补光灯
        private boolean bFarRedLightAdjust;//远红外补光灯


        /**
         * Kept apart from bWhiteLight above in the same way as the red-light pair. A caller
         * testing the set page must read this field, not bWhiteLight.
         */
        private boolean bWhiteLightSet;// 0-不支持 1-支持
        private boolean bDistortCorrect;//畸变矫正支持

        /**
         * Each accessor in this class returns or stores one field with no checks or side effects.
         * Calling a setter never touches any other flag.
         */
        public boolean isbEncrype() {
            return bEncrype;
        }

        public void setbEncrype(boolean bEncrype) {
            this.bEncrype = bEncrype;
        }

        public boolean isbElectronicImageStab() {
            return bElectronicImageStab;
        }

        public void setbElectronicImageStab(boolean bElectronicImageStab) {
            this.bElectronicImageStab = bElectronicImageStab;
        }


        public boolean isbAudio() {
            return bAudio;
        }

        public void setbAudio(boolean bAudio) {
            this.bAudio = bAudio;
        }

        public boolean isbSchedule() {
            return bSchedule;
        }

        public void setbSchedule(boolean bSchedule) {
            this.bSchedule = bSchedule;
        }

        public boolean isbRedLight() {
            return bRedLight;
        }

        public void setbRedLight(boolean bRedLight) {
            this.bRedLight = bRedLight;
        }

        public boolean isbWhiteLight() {
            return bWhiteLight;
        }

        public void setbWhiteLight(boolean bWhiteLight) {
            this.bWhiteLight = bWhiteLight;
        }

        public boolean isbLogo() {
            return bLogo;
        }

        public void setbLogo(boolean bLogo) {
            this.bLogo = bLogo;
        }

        public boolean isbMask() {
            return bMask;
        }

        public void setbMask(boolean bMask) {
            this.bMask = bMask;
        }


        public boolean isbPrivacy() {
            return bPrivacy;
        }

        public void setbPrivacy(boolean bPrivacy) {
            this.bPrivacy = bPrivacy;
        }

        public boolean isbMilliSecond() {
            return bMilliSecond;
        }

        public void setbMilliSecond(boolean bMilliSecond) {
            this.bMilliSecond = bMilliSecond;
        }

        public boolean isbRedLightSet() {
            return bRedLightSet;
        }

        public void setbRedLightSet(boolean bRedLightSet) {
            this.bRedLightSet = bRedLightSet;
        }

        public boolean isbWhiteLightSet() {
            return bWhiteLightSet;
        }

        public void setbWhiteLightSet(boolean bWhiteLightSet) {
            this.bWhiteLightSet = bWhiteLightSet;
        }

        public boolean isbDistortCorrect() {
            return bDistortCorrect;
        }

        public void setbDistortCorrect(boolean bDistortCorrect) {
            this.bDistortCorrect = bDistortCorrect;
        }

        /**
         * The three red-light getters match the three fields declared earlier, even though they
         * appear after the distortion-correction accessors.
         */
        public boolean isbNearRedLightAdjust() {
            return bNearRedLightAdjust;
        }

        public void setbNearRedLightAdjust(boolean bNearRedLightAdjust) {
            this.bNearRedLightAdjust = bNearRedLightAdjust;
        }

        public boolean isbMidRedLightAdjust() {
            return bMidRedLightAdjust;
        }

        public void setbMidRedLightAdjust(boolean bMidRedLightAdjust) {
            this.bMidRedLightAdjust = bMidRedLightAdjust;
        }

        public boolean isbFarRedLightAdjust() {
            return bFarRedLightAdjust;
        }

        public void setbFarRedLightAdjust(boolean bFarRedLightAdjust) {
            this.bFarRedLightAdjust = bFarRedLightAdjust;
        }
    }

    /**
     * This nested System type hides java.lang.System for any code written inside
     * CGIDeviceAbilityBean. It holds maintenance, talk-back, live-view, time and peripheral flags.
     */
    @XStreamAlias("oSystem")
    public static class System {

        /**
         * The 0/1 values in this section's comments are the device's encoding. Here they become
         * false/true respectively.
         */
        private boolean bDaily;//定期维护 0-不支持，1-支持
        private boolean bMp4;//是否支持mp4录像转码 0-不支持，1-支持
        private boolean bTranscode;  //是否支持转码 0-不支持，1-支持
        private boolean bUser;  //是否支持用户标签页 0：不支持 ，1：支持
        private boolean bPermission;//是否支持权限标签页 0：不支持 ，1：支持
        private boolean bReservePhone;//是否支持预留手机 0：不支持 ，1：支持
        private boolean bReserveEmail;//是否支持预留邮箱 0：不支持 ，1：支持
        private boolean bDst;//是否支持夏令时 0：不支持 ，1：支持
        private boolean bBackupKernel;//备份内核 0：不支持，1：支持
        private boolean bLensRevise;//镜头巡航参数修正页面 0：不支持，1：支持
        /**
         * Like the other flags, this is false both when the device reports no support and when the
         * element is missing. The two cases cannot be told apart after parsing.
         */
        private boolean bHotBackup;//是否支持热备
        private boolean bLiveTalk;//NVR 通道是否支持对讲
        @XStreamOmitField
        private boolean bShowTargetByClient;//是否支持叠加target框到视频上 0：不支持,1:支持 (主子码流支持分类型叠加)
        /**
         * Also omitted by XStream. Any value comes from setbShowSnapTarget alone, never from the
         * device XML.
         */
        @XStreamOmitField
        private boolean bShowSnapTarget;//是否支持视频上叠加target框 0：不支持,1:支持
        private boolean bIpcTalk;//IPC 设备是否支持语音对讲
        /**
         * The comment notes that substream OSD support is also needed. This class does not check
         * that, so a caller relying on this flag must test the related capability itself.
         */
        private boolean bLivePre;//是否支持 直播预览 和设备上的子码流保持一致 ；实际上还需要子码流 OSD 支持
        private boolean bSupportBayonet;//是否支持卡口信息配置页面


        /**
         * Read from the element bLiveHighLow. This class applies no link between it and
         * bSupportBayonet.
         */
        private boolean bLiveHighLow;//是否标清高清跟卡口设置模式走

        private boolean bSupportAVI;//支持录像 avi 转 mp4 功能 0-不支持 1-支持
        private boolean bLiveClrAlarm;  //直播页是否支持清除告警 0-不支持 1-支持
        private boolean bIPCExport;//带存储带一体机通道级导出
        private boolean bUpgradeCloud;   //云升级支持


        private boolean bAutoMaintaince;//NVR支持自动维护
        private boolean bAdjustAperture;//是否支持自动调节光圈功能

        private boolean bVoiceAlert;//是否支持语音播报
        private boolean bOnekeyFocus;//是否支持IPC一键聚焦
        private boolean bAutoTiming;//是否支持自动校时

        private boolean bSupportPortSet;// 是否支持IPC串口设置页面 0-不支持查看；1-支持查看

        private boolean bCtrlPortLight;// 是否支持端口灯控制
        /**
         * This flag's sense differs from most others. False means no restriction and true means
         * filtering is applied, so an absent element means unrestricted.
         */
        private boolean bShowITSSnap; //nvr一体机智能交通存抓拍任务配置显示；0 不限制；1 过滤；

        private boolean bSupportBindPtz;//一体机是否支持IPC联动本地云台

        /**
         * True selects the reboot-after-format path described in the comment; false, the default,
         * leaves that path unselected.
         */
        private boolean bFormatCGIReboot;//1 格式化下发CGI的方式重启

        private boolean bBuzzer;//是否支持蜂鸣器配置

        /**
         * Negative sense: true means live snapshots are not supported. An absent element leaves it
         * false, which reads as supported.
         */
        private boolean bNoLiveSnapshot;//是否不支持实时抓图

        /**
         * Also negative sense. A report that omits it leaves false, which a caller reads as the
         * new manual time setting being available.
         */
        private boolean bNoNewManualTime;//是否不支持新手动时间设置


        public boolean isbDst() {
            return bDst;
        }

        public void setbDst(boolean bDst) {
            this.bDst = bDst;
        }

        public boolean isbDaily() {
            return bDaily;
        }

        public void setbDaily(boolean bDaily) {
            this.bDaily = bDaily;
        }

        public boolean isbMp4() {
            return bMp4;
        }

        public void setbMp4(boolean bMp4) {
            this.bMp4 = bMp4;
        }

        public boolean isbTranscode() {
            return bTranscode;
        }

        public void setbTranscode(boolean bTranscode) {
            this.bTranscode = bTranscode;
        }

        public boolean isbUser() {
            return bUser;
        }

        public void setbUser(boolean bUser) {
            this.bUser = bUser;
        }

        public boolean isbPermission() {
            return bPermission;
        }

        public void setbPermission(boolean bPermission) {
            this.bPermission = bPermission;
        }

        public boolean isbReservePhone() {
            return bReservePhone;
        }

        public void setbReservePhone(boolean bReservePhone) {
            this.bReservePhone = bReservePhone;
        }

        public boolean isbReserveEmail() {
            return bReserveEmail;
        }

        public void setbReserveEmail(boolean bReserveEmail) {
            this.bReserveEmail = bReserveEmail;
        }

        public boolean isbBackupKernel() {
            return bBackupKernel;
        }

        public void setbBackupKernel(boolean bBackupKernel) {
            this.bBackupKernel = bBackupKernel;
        }

        public boolean isbLensRevise() {
            return bLensRevise;
        }

        public void setbLensRevise(boolean bLensRevise) {
            this.bLensRevise = bLensRevise;
        }

        public boolean isbHotBackup() {
            return bHotBackup;
        }

        public void setbHotBackup(boolean bHotBackup) {
            this.bHotBackup = bHotBackup;
        }

        public boolean isbLiveTalk() {
            return bLiveTalk;
        }

        public void setbLiveTalk(boolean bLiveTalk) {
            this.bLiveTalk = bLiveTalk;
        }

        /**
         * Because the field is omitted by XStream, this getter returns false after parsing unless
         * setbShowTargetByClient(true) was called on the object.
         */
        public boolean isbShowTargetByClient() {
            return bShowTargetByClient;
        }

        public void setbShowTargetByClient(boolean bShowTargetByClient) {
            this.bShowTargetByClient = bShowTargetByClient;
        }

        public boolean isbShowSnapTarget() {
            return bShowSnapTarget;
        }

        /**
         * Setting this does not add it to XML output, since the field is omitted from
         * serialisation.
         */
        public void setbShowSnapTarget(boolean bShowSnapTarget) {
            this.bShowSnapTarget = bShowSnapTarget;
        }

        public boolean isbIpcTalk() {
            return bIpcTalk;
        }

        public void setbIpcTalk(boolean bIpcTalk) {
            this.bIpcTalk = bIpcTalk;
        }

        public boolean isbLivePre() {
            return bLivePre;
        }

        public void setbLivePre(boolean bLivePre) {
            this.bLivePre = bLivePre;
        }

        public boolean isbLiveHighLow() {
            return bLiveHighLow;
        }

        public void setbLiveHighLow(boolean bLiveHighLow) {
            this.bLiveHighLow = bLiveHighLow;
        }

        public boolean isbLiveClrAlarm() {
            return bLiveClrAlarm;
        }

        public void setbLiveClrAlarm(boolean bLiveClrAlarm) {
            this.bLiveClrAlarm = bLiveClrAlarm;
        }

        public boolean isbIPCExport() {
            return bIPCExport;
        }

        public void setbIPCExport(boolean bIPCExport) {
            this.bIPCExport = bIPCExport;
        }

        public boolean isbUpgradeCloud() {
            return bUpgradeCloud;
        }

        public void setbUpgradeCloud(boolean bUpgradeCloud) {
            this.bUpgradeCloud = bUpgradeCloud;
        }

        public boolean isbAutoMaintaince() {
            return bAutoMaintaince;
        }

        public void setbAutoMaintaince(boolean bAutoMaintaince) {
            this.bAutoMaintaince = bAutoMaintaince;
        }

        public boolean isbAdjustAperture() {
            return bAdjustAperture;
        }

        public void setbAdjustAperture(boolean bAdjustAperture) {
            this.bAdjustAperture = bAdjustAperture;
        }

        public boolean isbVoiceAlert() {
            return bVoiceAlert;
        }

        public void setbVoiceAlert(boolean bVoiceAlert) {
            this.bVoiceAlert = bVoiceAlert;
        }

        public boolean isbOnekeyFocus() {
            return bOnekeyFocus;
        }

        public void setbOnekeyFocus(boolean bOnekeyFocus) {
            this.bOnekeyFocus = bOnekeyFocus;
        }

        public boolean isbAutoTiming() {
            return bAutoTiming;
        }

        public void setbAutoTiming(boolean bAutoTiming) {
            this.bAutoTiming = bAutoTiming;
        }

        public boolean isbSupportPortSet() {
            return bSupportPortSet;
        }

        public void setbSupportPortSet(boolean bSupportPortSet) {
            this.bSupportPortSet = bSupportPortSet;
        }

        public boolean isbCtrlPortLight() {
            return bCtrlPortLight;
        }

        public void setbCtrlPortLight(boolean bCtrlPortLight) {
            this.bCtrlPortLight = bCtrlPortLight;
        }

        public boolean isbShowITSSnap() {
            return bShowITSSnap;
        }

        public void setbShowITSSnap(boolean bShowITSSnap) {
            this.bShowITSSnap = bShowITSSnap;
        }

        public boolean isbSupportBindPtz() {
            return bSupportBindPtz;
        }

        public void setbSupportBindPtz(boolean bSupportBindPtz) {
            this.bSupportBindPtz = bSupportBindPtz;
        }

        public boolean isbFormatCGIReboot() {
            return bFormatCGIReboot;
        }

        public void setbFormatCGIReboot(boolean bFormatCGIReboot) {
            this.bFormatCGIReboot = bFormatCGIReboot;
        }

        public boolean isbBuzzer() {
            return bBuzzer;
        }

        public void setbBuzzer(boolean bBuzzer) {
            this.bBuzzer = bBuzzer;
        }

        public boolean isbNoLiveSnapshot() {
            return bNoLiveSnapshot;
        }

        public void setbNoLiveSnapshot(boolean bNoLiveSnapshot) {
            this.bNoLiveSnapshot = bNoLiveSnapshot;
        }

        public boolean isbNoNewManualTime() {
            return bNoNewManualTime;
        }

        public void setbNoNewManualTime(boolean bNoNewManualTime) {
            this.bNoNewManualTime = bNoNewManualTime;
        }

        public boolean isbSupportBayonet() {
            return bSupportBayonet;
        }

        public void setbSupportBayonet(boolean bSupportBayonet) {
            this.bSupportBayonet = bSupportBayonet;
        }

        public boolean isbSupportAVI() {
            return bSupportAVI;
        }

        public void setbSupportAVI(boolean bSupportAVI) {
            this.bSupportAVI = bSupportAVI;
        }
    }

    /**
     * Network feature flags, read under oNetWork. Every flag is positive-sense except bNoPUSet.
     */
    @XStreamAlias("oNetWork")
    public static class NetWork {

        private boolean bCenter;//中心
        private boolean bPPPoE;
        private boolean bSIP;
        private boolean bHttps;//https
        private boolean bEmail;//邮件
        private boolean bUpnp;//upnp
        private boolean bMulticast;//多播组
        private boolean bSnmp;//SNMP
        private boolean bQos;//QOS
        private boolean bInNetSearch;//局域网内搜索
        /**
         * The XML element name is exactly this field name, spelling included. Renaming the field
         * without adding an alias would stop the device value from being read.
         */
        private boolean bModfiyIpReboot;//Modify ip reboot
        private boolean bDial;//网络是否存在 拨号选项
        /**
         * Negative sense: false means every IPC supports the network setting, true means it does
         * not. A missing element therefore reads as supported.
         */
        private boolean bNoPUSet;//0 所有IPC支持ttp网络设置，1不支持
        private boolean bWireless;//是否支持无线网络

        public boolean isbWireless() {
            return bWireless;
        }

        public void setbWireless(boolean bWireless) {
            this.bWireless = bWireless;
        }

        public boolean isbCenter() {
            return bCenter;
        }

        public void setbCenter(boolean bCenter) {
            this.bCenter = bCenter;
        }

        public boolean isbPPPoE() {
            return bPPPoE;
        }

        public void setbPPPoE(boolean bPPPoE) {
            this.bPPPoE = bPPPoE;
        }

        public boolean isbSIP() {
            return bSIP;
        }

        public void setbSIP(boolean bSIP) {
            this.bSIP = bSIP;
        }

        public boolean isbHttps() {
            return bHttps;
        }

        public void setbHttps(boolean bHttps) {
            this.bHttps = bHttps;
        }

        public boolean isbEmail() {
            return bEmail;
        }

        public void setbEmail(boolean bEmail) {
            this.bEmail = bEmail;
        }

        public boolean isbUpnp() {
            return bUpnp;
        }

        public void setbUpnp(boolean bUpnp) {
            this.bUpnp = bUpnp;
        }

        public boolean isbMulticast() {
            return bMulticast;
        }

        public void setbMulticast(boolean bMulticast) {
            this.bMulticast = bMulticast;
        }

        public boolean isbSnmp() {
            return bSnmp;
        }

        public void setbSnmp(boolean bSnmp) {
            this.bSnmp = bSnmp;
        }

        public boolean isbQos() {
            return bQos;
        }

        public void setbQos(boolean bQos) {
            this.bQos = bQos;
        }

        public boolean isbInNetSearch() {
            return bInNetSearch;
        }

        public void setbInNetSearch(boolean bInNetSearch) {
            this.bInNetSearch = bInNetSearch;
        }

        public boolean isbModfiyIpReboot() {
            return bModfiyIpReboot;
        }

        public void setbModfiyIpReboot(boolean bModfiyIpReboot) {
            this.bModfiyIpReboot = bModfiyIpReboot;
        }

        public boolean isbDial() {
            return bDial;
        }

        public void setbDial(boolean bDial) {
            this.bDial = bDial;
        }

        public boolean isbNoPUSet() {
            return bNoPUSet;
        }

        public void setbNoPUSet(boolean bNoPUSet) {
            this.bNoPUSet = bNoPUSet;
        }
    }

    /**
     * Alarm and event flags. Each is positive-sense, so absent elements read as features not
     * offered.
     */
    @XStreamAlias("oEvent")
    public static class Event {

        private boolean bAlarm;//报警
        /**
         * Alarm input and output are two separate flags beside the general bAlarm flag. This class
         * enforces no relation among the three.
         */
        private boolean bAlarmIn;
        private boolean bAlarmOut;
        private boolean bMoveAlarm;//移动侦测
        private boolean bMaskAlarm;//区域屏蔽
        private boolean bLostAlarm;//视频丢失
        private boolean bExceptAlarm;//预留异常
        private boolean bFtpServerExcept;//ftp服务器异常
        /**
         * True means armed alarms can be cleared together. The clearing action itself is not
         * performed here.
         */
        private boolean bClearAlarm;//布防可以一起清除掉
        private boolean bTextPlay;//中间文字信息展示
        private boolean bAlarmServer;//是否显示告警服务器设置页面
        private boolean bLinkIpcOut;//是否显示 报警联动IP外设

        public boolean isbAlarm() {
            return bAlarm;
        }

        public void setbAlarm(boolean bAlarm) {
            this.bAlarm = bAlarm;
        }

        public boolean isbAlarmIn() {
            return bAlarmIn;
        }

        public void setbAlarmIn(boolean bAlarmIn) {
            this.bAlarmIn = bAlarmIn;
        }

        public boolean isbAlarmOut() {
            return bAlarmOut;
        }

        public void setbAlarmOut(boolean bAlarmOut) {
            this.bAlarmOut = bAlarmOut;
        }

        public boolean isbMoveAlarm() {
            return bMoveAlarm;
        }

        public void setbMoveAlarm(boolean bMoveAlarm) {
            this.bMoveAlarm = bMoveAlarm;
        }

        public boolean isbMaskAlarm() {
            return bMaskAlarm;
        }

        public void setbMaskAlarm(boolean bMaskAlarm) {
            this.bMaskAlarm = bMaskAlarm;
        }

        public boolean isbLostAlarm() {
            return bLostAlarm;
        }

        public void setbLostAlarm(boolean bLostAlarm) {
            this.bLostAlarm = bLostAlarm;
        }

        public boolean isbExceptAlarm() {
            return bExceptAlarm;
        }

        public void setbExceptAlarm(boolean bExceptAlarm) {
            this.bExceptAlarm = bExceptAlarm;
        }

        public boolean isbFtpServerExcept() {
            return bFtpServerExcept;
        }

        public void setbFtpServerExcept(boolean bFtpServerExcept) {
            this.bFtpServerExcept = bFtpServerExcept;
        }

        public boolean isbClearAlarm() {
            return bClearAlarm;
        }

        public void setbClearAlarm(boolean bClearAlarm) {
            this.bClearAlarm = bClearAlarm;
        }

        public boolean isbTextPlay() {
            return bTextPlay;
        }

        public void setbTextPlay(boolean bTextPlay) {
            this.bTextPlay = bTextPlay;
        }

        public boolean isbAlarmServer() {
            return bAlarmServer;
        }

        public void setbAlarmServer(boolean bAlarmServer) {
            this.bAlarmServer = bAlarmServer;
        }

        public boolean isbLinkIpcOut() {
            return bLinkIpcOut;
        }

        public void setbLinkIpcOut(boolean bLinkIpcOut) {
            this.bLinkIpcOut = bLinkIpcOut;
        }
    }

    /**
     * Two flags with opposite senses: bNoAlert is true when alert settings are unsupported, while
     * bWarningPlan is true when voice alerts are supported.
     */
    @XStreamAlias("oEarlyWarning")
    public static class EarlyWarning {
        /**
         * Because this field defaults to false, a report without this element reads as alert
         * settings being supported.
         */
        private boolean bNoAlert; //是否不支持告警设置
        private boolean bWarningPlan;//	是否支持语音告警 0 不支持； 1 支持；

        public boolean isbNoAlert() {
            return bNoAlert;
        }

        public void setbNoAlert(boolean bNoAlert) {
            this.bNoAlert = bNoAlert;
        }

        public boolean isbWarningPlan() {
            return bWarningPlan;
        }

        public void setbWarningPlan(boolean bWarningPlan) {
            this.bWarningPlan = bWarningPlan;
        }
    }

    /**
     * Storage, recording, FTP and disk flags under oStorage. Only bNoNFS has a negative sense.
     */
    @XStreamAlias("oStorage")
    public static class Storage {

        //存储相关
        private boolean bANR;//是否支持ANR功能
        private boolean bRedundant;//是否支持冗余录像
        private boolean bSubRecord;//是否支持辅码流存储
        private boolean bAllRecord;//全通道自动录像
        private boolean bFrameExtraction;//抽帧录像
        private boolean bSaveTime;//录像保存时间设置

        private boolean bRecordPosition;//前端录像存储位置设置 0 不支持 1支持
        private boolean bSnapshot;//抓拍分离 ，1-支持
        private boolean bSmartTest;//Smart 测试
        private boolean bSectorTest;//SectorTest 测试
        private boolean bFTP;//ftp协议设置
        private boolean bFTPUpload;//FTP单独上传参数
        private boolean bRaid;//RAID配置
        private boolean bNTFS;//NTFS文件系统类型
        private boolean bHotSwap;//硬盘热拔插
        private boolean bIndexRebuild;//单独记录（恢复）索引
        private boolean bFTPUploadPic;//视频FTP，抓拍分离
        /**
         * Negative sense, as the comment states: true means NFS is unsupported. An absent element
         * leaves false and so reads as supported.
         */
        private boolean bNoNFS;//0 表示支持nfs功能， 1 表示不支持 nfs

        /**
         * Holiday and audio-recording accessors appear before the older flags' accessors. Their
         * order has no effect on parsing.
         */
        private boolean bHoliday;//是否支持节假日设置

        private boolean bRecordAudio; //是否支持 录音功能

        /**
         * Read from the element bFTPApplication. It is independent of bFTP, bFTPUpload and
         * bFTPUploadPic, so each must be tested on its own.
         */
        private boolean bFTPApplication;

        public boolean isbFTPApplication() {
            return bFTPApplication;
        }

        public void setbFTPApplication(boolean bFTPApplication) {
            this.bFTPApplication = bFTPApplication;
        }

        public boolean isbHoliday() {
            return bHoliday;
        }

        public void setbHoliday(boolean bHoliday) {
            this.bHoliday = bHoliday;
        }

        public boolean isbRecordAudio() {
            return bRecordAudio;
        }

        public void setbRecordAudio(boolean bRecordAudio) {
            this.bRecordAudio = bRecordAudio;
        }

        public boolean isbANR() {
            return bANR;
        }

        public void setbANR(boolean bANR) {
            this.bANR = bANR;
        }

        public boolean isbRedundant() {
            return bRedundant;
        }

        public void setbRedundant(boolean bRedundant) {
            this.bRedundant = bRedundant;
        }

        public boolean isbSubRecord() {
            return bSubRecord;
        }

        public void setbSubRecord(boolean bSubRecord) {
            this.bSubRecord = bSubRecord;
        }

        public boolean isbAllRecord() {
            return bAllRecord;
        }

        public void setbAllRecord(boolean bAllRecord) {
            this.bAllRecord = bAllRecord;
        }

        public boolean isbFrameExtraction() {
            return bFrameExtraction;
        }

        public void setbFrameExtraction(boolean bFrameExtraction) {
            this.bFrameExtraction = bFrameExtraction;
        }

        public boolean isbSaveTime() {
            return bSaveTime;
        }

        public void setbSaveTime(boolean bSaveTime) {
            this.bSaveTime = bSaveTime;
        }

        public boolean isbRecordPosition() {
            return bRecordPosition;
        }

        public void setbRecordPosition(boolean bRecordPosition) {
            this.bRecordPosition = bRecordPosition;
        }

        public boolean isbSnapshot() {
            return bSnapshot;
        }

        public void setbSnapshot(boolean bSnapshot) {
            this.bSnapshot = bSnapshot;
        }

        public boolean isbSmartTest() {
            return bSmartTest;
        }

        public void setbSmartTest(boolean bSmartTest) {
            this.bSmartTest = bSmartTest;
        }

        public boolean isbSectorTest() {
            return bSectorTest;
        }

        public void setbSectorTest(boolean bSectorTest) {
            this.bSectorTest = bSectorTest;
        }

        public boolean isbFTP() {
            return bFTP;
        }

        public void setbFTP(boolean bFTP) {
            this.bFTP = bFTP;
        }

        public boolean isbFTPUpload() {
            return bFTPUpload;
        }

        public void setbFTPUpload(boolean bFTPUpload) {
            this.bFTPUpload = bFTPUpload;
        }

        public boolean isbRaid() {
            return bRaid;
        }

        public void setbRaid(boolean bRaid) {
            this.bRaid = bRaid;
        }

        public boolean isbNTFS() {
            return bNTFS;
        }

        public void setbNTFS(boolean bNTFS) {
            this.bNTFS = bNTFS;
        }

        public boolean isbHotSwap() {
            return bHotSwap;
        }

        public void setbHotSwap(boolean bHotSwap) {
            this.bHotSwap = bHotSwap;
        }

        public boolean isbIndexRebuild() {
            return bIndexRebuild;
        }

        public void setbIndexRebuild(boolean bIndexRebuild) {
            this.bIndexRebuild = bIndexRebuild;
        }

        public boolean isbFTPUploadPic() {
            return bFTPUploadPic;
        }

        public void setbFTPUploadPic(boolean bFTPUploadPic) {
            this.bFTPUploadPic = bFTPUploadPic;
        }

        public boolean isbNoNFS() {
            return bNoNFS;
        }

        public void setbNoNFS(boolean bNoNFS) {
            this.bNoNFS = bNoNFS;
        }
    }

    /**
     * Three pan-tilt flags read under oPTZ. All are positive-sense and default to false.
     */
    @XStreamAlias("oPTZ")
    public static class PTZ {

        //PTZ相关
        private boolean bCOM;//特殊协议
        /**
         * Live-view PTZ and linked PTZ are two separate flags that do not depend on each other
         * here.
         */
        private boolean bLivePTZ;
        private boolean bLinkPTZ;


        public boolean isbCOM() {
            return bCOM;
        }

        public void setbCOM(boolean bCOM) {
            this.bCOM = bCOM;
        }

        public boolean isbLivePTZ() {
            return bLivePTZ;
        }

        public void setbLivePTZ(boolean bLivePTZ) {
            this.bLivePTZ = bLivePTZ;
        }

        public boolean isbLinkPTZ() {
            return bLinkPTZ;
        }

        public void setbLinkPTZ(boolean bLinkPTZ) {
            this.bLinkPTZ = bLinkPTZ;
        }
    }

    /**
     * Intelligent-analysis flags. Several names begin with bNo and mean a feature is absent, while
     * the rest mean it is present. A false value therefore means "present" for the bNo flags and
     * "absent" for the others.
     */
    @XStreamAlias("oVCA")
    public static class VCA {

        //VCA相关
        private boolean bRuleEvent;//是否与通道诊断页风格一致
        /**
         * Negative sense: true means no demographics feature. The same holds for bNoIllegalPark
         * and bNoIntelliTrace below.
         */
        private boolean bNoDemographics;//是否没有人员画像
        private boolean bNoIllegalPark;//是否没有违停检测
        private boolean bNoIntelliTrace;//是否没有智能跟踪
        private boolean bAdvance;  //是否有高级规则配置 0.不支持。1支持
        private boolean bAdvanceFaceSize; //是否支持人脸规则配置大小 0:不支持。1:支持
        /**
         * Positive-sense retrieval flag. bNoRetrieval further down is a separate field with
         * negative sense. Both are read independently, so a report may set both or neither.
         */
        private boolean bRetrieval;               //是否支持视频化检索配置项 0:不支持。1:支持
        /**
         * True means the face-report option is absent; the human and vehicle report flags use the
         * opposite sense.
         */
        private boolean bNoFacereport;  //是否有人脸上报选项 true没有，false有
        /**
         * True means the option exists. Contrast bNoFacereport, where true means it is absent.
         */
        private boolean bHumanreport;  //是否有人体上报选项  true有，false没有
        private boolean bSpecialDetection;// 是否支持特殊检测
        private boolean bSpecialRecognition; // 是否支持特殊识别


        /**
         * Same sense as bHumanreport: true means the vehicle-report option exists, and false,
         * including when absent, means it does not.
         */
        private boolean bVehiclereport;  //是否有车辆上报选项  true有，false没有
        private boolean bNoRetrieval;//是否没有以图搜图
        private boolean bNoHeatmap;//是否没有热度图
        private boolean bNoAlarmInfo;//是否没有告警信息页面
        private boolean bFaceLib;//是否支持人脸库页面
        private boolean bFaceConfig;//是否支持人脸比对配置
        private boolean bPlatLicense;//是否支持车牌识别配置
        private boolean bParkingGuard;//是否支持泊车卫士配置
        /**
         * True marks a device fed by a picture stream, per the comment. This class only stores the
         * flag.
         */
        private boolean bIsPicStream;//是否为直接对接图片码流的设备

        /**
         * Only records whether the device reports password checking. No checking is done in this
         * class.
         */
        private boolean bCheckPassword;//是否校验密码

        private boolean bPlatLicenseAlarm;//是否支持车牌识别告警

        /**
         * In the comment's encoding 1 means supported, which is true here.
         */
        private boolean bSpecificSnapConfig;//新抓拍主动上报配置 0-不支持，1-支持

        /**
         * In the comment's encoding 1 means supported, which is true here.
         */
        private boolean bVCAWizard; //AI向导  0 不支持  1 支持

        public boolean isbRuleEvent() {
            return bRuleEvent;
        }

        public void setbRuleEvent(boolean bRuleEvent) {
            this.bRuleEvent = bRuleEvent;
        }

        public boolean isbNoDemographics() {
            return bNoDemographics;
        }

        public void setbNoDemographics(boolean bNoDemographics) {
            this.bNoDemographics = bNoDemographics;
        }

        public boolean isbNoIllegalPark() {
            return bNoIllegalPark;
        }

        public void setbNoIllegalPark(boolean bNoIllegalPark) {
            this.bNoIllegalPark = bNoIllegalPark;
        }

        public boolean isbNoIntelliTrace() {
            return bNoIntelliTrace;
        }

        public void setbNoIntelliTrace(boolean bNoIntelliTrace) {
            this.bNoIntelliTrace = bNoIntelliTrace;
        }

        public boolean isbAdvance() {
            return bAdvance;
        }

        public void setbAdvance(boolean bAdvance) {
            this.bAdvance = bAdvance;
        }

        public boolean isbAdvanceFaceSize() {
            return bAdvanceFaceSize;
        }

        public void setbAdvanceFaceSize(boolean bAdvanceFaceSize) {
            this.bAdvanceFaceSize = bAdvanceFaceSize;
        }

        public boolean isbRetrieval() {
            return bRetrieval;
        }

        public void setbRetrieval(boolean bRetrieval) {
            this.bRetrieval = bRetrieval;
        }

        public boolean isbNoFacereport() {
            return bNoFacereport;
        }

        public void setbNoFacereport(boolean bNoFacereport) {
            this.bNoFacereport = bNoFacereport;
        }

        public boolean isbHumanreport() {
            return bHumanreport;
        }

        public void setbHumanreport(boolean bHumanreport) {
            this.bHumanreport = bHumanreport;
        }

        public boolean isbSpecialDetection() {
            return bSpecialDetection;
        }

        public void setbSpecialDetection(boolean bSpecialDetection) {
            this.bSpecialDetection = bSpecialDetection;
        }

        public boolean isbSpecialRecognition() {
            return bSpecialRecognition;
        }

        public void setbSpecialRecognition(boolean bSpecialRecognition) {
            this.bSpecialRecognition = bSpecialRecognition;
        }

        public boolean isbVehiclereport() {
            return bVehiclereport;
        }

        public void setbVehiclereport(boolean bVehiclereport) {
            this.bVehiclereport = bVehiclereport;
        }

        public boolean isbNoRetrieval() {
            return bNoRetrieval;
        }

        public void setbNoRetrieval(boolean bNoRetrieval) {
            this.bNoRetrieval = bNoRetrieval;
        }

        public boolean isbNoHeatmap() {
            return bNoHeatmap;
        }

        public void setbNoHeatmap(boolean bNoHeatmap) {
            this.bNoHeatmap = bNoHeatmap;
        }

        public boolean isbNoAlarmInfo() {
            return bNoAlarmInfo;
        }

        public void setbNoAlarmInfo(boolean bNoAlarmInfo) {
            this.bNoAlarmInfo = bNoAlarmInfo;
        }

        public boolean isbFaceLib() {
            return bFaceLib;
        }

        public void setbFaceLib(boolean bFaceLib) {
            this.bFaceLib = bFaceLib;
        }

        public boolean isbFaceConfig() {
            return bFaceConfig;
        }

        public void setbFaceConfig(boolean bFaceConfig) {
            this.bFaceConfig = bFaceConfig;
        }

        public boolean isbPlatLicense() {
            return bPlatLicense;
        }

        public void setbPlatLicense(boolean bPlatLicense) {
            this.bPlatLicense = bPlatLicense;
        }

        public boolean isbParkingGuard() {
            return bParkingGuard;
        }

        public void setbParkingGuard(boolean bParkingGuard) {
            this.bParkingGuard = bParkingGuard;
        }

        public boolean isbIsPicStream() {
            return bIsPicStream;
        }

        public void setbIsPicStream(boolean bIsPicStream) {
            this.bIsPicStream = bIsPicStream;
        }

        public boolean isbCheckPassword() {
            return bCheckPassword;
        }

        public void setbCheckPassword(boolean bCheckPassword) {
            this.bCheckPassword = bCheckPassword;
        }

        public boolean isbPlatLicenseAlarm() {
            return bPlatLicenseAlarm;
        }

        public void setbPlatLicenseAlarm(boolean bPlatLicenseAlarm) {
            this.bPlatLicenseAlarm = bPlatLicenseAlarm;
        }

        public boolean isbSpecificSnapConfig() {
            return bSpecificSnapConfig;
        }

        public void setbSpecificSnapConfig(boolean bSpecificSnapConfig) {
            this.bSpecificSnapConfig = bSpecificSnapConfig;
        }

        public boolean isbVCAWizard() {
            return bVCAWizard;
        }

        public void setbVCAWizard(boolean bVCAWizard) {
            this.bVCAWizard = bVCAWizard;
        }
    }

    /**
     * Standalone flag holder whose class alias is oIts. It follows the same pattern as the other
     * sections, with one positive-sense flag.
     */
    @XStreamAlias("oIts")
    public static class Its {
        /**
         * Defaults to false, which reads as sub-brand support not reported.
         */
        private boolean bSupportSubBrand;//是否支持车辆子品牌

        public boolean isbSupportSubBrand() {
            return bSupportSubBrand;
        }

        public void setbSupportSubBrand(boolean bSupportSubBrand) {
            this.bSupportSubBrand = bSupportSubBrand;
        }
    }
}
