/*
 * Models one video channel of a host device as a mutable bean. It holds identity (id, caption,
 * channel number), the owning Host, relay server ids, addresses and ports, per-feature permission
 * values, audio sampling values, playback and recording state, alarm settings and a
 * share-permission record. Equality is built from the host id, channel id, relay id, relay IP and
 * relay port, and hashCode is keyed on the port alone so hashed collections agree with equals.
 * clone makes an independent copy by writing the object to JSON and reading it back. The long
 * constructor fills only a subset of fields; the rest come through setters.
 */
package com.mobile.tddatasdk.bean;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mobile.basesdk.bean.Client_DVR_TIME;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Channel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String strId;
    private String strCaption;
    private int iNum; //通道号
    private String strThumbnailPath;
    private int index;
    /**
     * Starts at 1 for the no-arg and list constructors; only the long constructor or setStatus
     * replaces it.
     */
    private int status = 1;
    private boolean isSelect;
    private Host host;
    private String clientSupId;
    private String devSupId;
    private String clientSupIp;
    private int clientSupPort;
    private int level;

    private String HostCaption;
    private List<Integer> authority;
    private int rmtTalkAuth;
    private int rmtFrontTalkAuth;
    private int rmtVCAuth;

    private String imagePath;
    private String recordFileName;
    private Client_DVR_TIME recordStartTime;
    private boolean isClickEnable;
    private boolean enableIntelAlarm;

    private boolean isPlay;
    private boolean isNeedUpGrade;

    /**
     * Starts as an empty, mutable list, so getLists returns null only if a constructor or setLists
     * stores null.
     */
    private List<AlarmEnable> lists = new ArrayList<>();

    /**
     * Reads a field declared further down; inside a method, Java allows a field to be used before
     * its textual declaration.
     */
    public int getChannelAudioSample() {
        return channelAudioSample;
    }

    public void setChannelAudioSample(int channelAudioSample) {
        this.channelAudioSample = channelAudioSample;
    }

    //是否被收藏
    private boolean isFavourite = false;

    /**
     * These three permission values start at -1, while rmtTalkAuth, rmtFrontTalkAuth and rmtVCAuth
     * default to 0. A channel whose values were never set therefore reports -1 for these three.
     */
    private int rmtRealplayAuth = -1;    //: 实时播放权限
    private int rmtHardplayAuth = -1;    //:回放播放权限
    private int rmtPtzcontrolAuth = -1; //:PTZ权限

    //音频字段
    private String hostSubType;
    private int channelAudioSample;
    private int bit_per_sample;//: 音频采样大小
    private int samples_per_sec;//: 采样频率

    private int alertPlanStatus;

    private int alertPlanEnable;

    //语音对讲开关
    private int voiceUploadEnable;
    private int voiceType;       //对讲类型

    private int boxPackage;      //云宝箱包装

    private int devClientType;
    private String hostId;
    //存储类型
    private int storageType;
    private boolean isGettingShareAuth;
    private AuMShareAuth auMShareAuth;
    private boolean isSupportFishEye;

    private int streamConnectType;
    private String smartClientSupId;
    private String smartClientSupIp;
    private String smartOutClientSupIp;
    private int smartClientSupPort;
    private int smartPlatformPort;
    private String nvrId;

    private int playbackOneHoleAuth;

    /**
     * Leaves fields at their declared defaults: status 1, an empty alarm list, the three rmt auth
     * values at -1 and isFavourite false.
     */
    public Channel() {
    }

    public int getAlertPlanStatus() {
        return alertPlanStatus;
    }

    public void setAlertPlanStatus(int alertPlanStatus) {
        this.alertPlanStatus = alertPlanStatus;
    }

    public String getHostCaption() {
        return HostCaption;
    }

    public void setHostCaption(String hostCaption) {
        HostCaption = hostCaption;
    }

    public int getRmtRealplayAuth() {
        return rmtRealplayAuth;
    }

    public void setRmtRealplayAuth(int rmtRealplayAuth) {
        this.rmtRealplayAuth = rmtRealplayAuth;
    }

    public int getRmtHardplayAuth() {
        return rmtHardplayAuth;
    }

    public void setRmtHardplayAuth(int rmtHardplayAuth) {
        this.rmtHardplayAuth = rmtHardplayAuth;
    }

    public int getRmtPtzcontrolAuth() {
        return rmtPtzcontrolAuth;
    }

    public void setRmtPtzcontrolAuth(int rmtPtzcontrolAuth) {
        this.rmtPtzcontrolAuth = rmtPtzcontrolAuth;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it modify this channel's
     * alarm settings.
     */
    public List<AlarmEnable> getLists() {
        return lists;
    }

    /**
     * Has no default: returns null until setAuthority or the long constructor supplies a list.
     */
    public List<Integer> getAuthority() {
        return authority;
    }

    public void setAuthority(List<Integer> authority) {
        this.authority = authority;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    /**
     * Runs the no-arg constructor first so the field defaults apply, then replaces the default
     * empty list with the given one, which may be null.
     */
    public Channel(List<AlarmEnable> lists) {
        this();
        this.lists = lists;
    }

    public void setLists(List<AlarmEnable> lists) {
        this.lists = lists;
    }

    /**
     * Sets 29 fields. hostId, the audio and voice fields, storage type, share-auth state, the
     * smart relay fields, nvrId and a few others keep their defaults and need setters. The status
     * and three rmt auth arguments replace the defaults of 1 and -1.
     */
    public Channel(String strId, String strCaption, int iNum,
                   String strThumbnailPath, int index, int status,
                   boolean isSelect, List<AlarmEnable> lists, Host host,
                   String clientSupId, String devSupId, String clientSupIp,
                   int clientSupPort, int level, boolean isFavourite,
                   String hostCaption, List<Integer> authority, int rmtRealplayAuth,
                   int rmtHardplayAuth, int rmtPtzcontrolAuth, int rmtTalkAuth,
                   int rmtFrontTalkAuth, int rmtVCAuth, String imagePath,
                   String recordFileName, Client_DVR_TIME recordStartTime, int playbackOneHoleAuth, boolean isClickEnable, boolean enableIntelAlarm) {
        super();
        this.strId = strId;
        this.strCaption = strCaption;
        this.iNum = iNum;
        this.strThumbnailPath = strThumbnailPath;
        this.index = index;
        this.status = status;
        this.isSelect = isSelect;
        // Stores the caller's list by reference; passing null here makes getLists return null.
        this.lists = lists;
        this.host = host;
        this.clientSupId = clientSupId;
        this.devSupId = devSupId;
        this.clientSupIp = clientSupIp;
        this.clientSupPort = clientSupPort;
        this.level = level;
        this.isFavourite = isFavourite;
        HostCaption = hostCaption;
        this.authority = authority;
        this.rmtRealplayAuth = rmtRealplayAuth;
        this.rmtHardplayAuth = rmtHardplayAuth;
        this.rmtPtzcontrolAuth = rmtPtzcontrolAuth;
        this.rmtTalkAuth = rmtTalkAuth;
        this.rmtFrontTalkAuth = rmtFrontTalkAuth;
        this.rmtVCAuth = rmtVCAuth;
        this.imagePath = imagePath;
        this.recordFileName = recordFileName;
        this.recordStartTime = recordStartTime;
        this.playbackOneHoleAuth = playbackOneHoleAuth;
        this.isClickEnable = isClickEnable;
        this.enableIntelAlarm = enableIntelAlarm;
    }

    public String getStrId() {
        return strId;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public boolean isNeedUpGrade() {
        return isNeedUpGrade;
    }

    public void setNeedUpGrade(boolean needUpGrade) {
        isNeedUpGrade = needUpGrade;
    }

    public boolean isEnableIntelAlarm() {
        return enableIntelAlarm;
    }

    public void setEnableIntelAlarm(boolean enableIntelAlarm) {
        this.enableIntelAlarm = enableIntelAlarm;
    }

    public boolean isClickEnable() {
        return isClickEnable;
    }

    public void setClickEnable(boolean clickEnable) {
        isClickEnable = clickEnable;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrCaption() {
        return strCaption;
    }

    public void setStrCaption(String strCaption) {
        this.strCaption = strCaption;
    }

    public int getiNum() {
        return iNum;
    }

    /**
     * Unlike the other setters, returns the channel number it stored, so a call can be used
     * inline.
     */
    public int setiNum(int iNum) {
        this.iNum = iNum;
        return iNum;
    }

    public String getStrThumbnailPath() {
        return strThumbnailPath;
    }

    public void setStrThumbnailPath(String strThumbnailPath) {
        this.strThumbnailPath = strThumbnailPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getRecordFileName() {
        return recordFileName;
    }

    public void setRecordFileName(String recordFileName) {
        this.recordFileName = recordFileName;
    }

    public Client_DVR_TIME getRecordStartTime() {
        return recordStartTime;
    }

    public void setRecordStartTime(Client_DVR_TIME recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public int getRmtTalkAuth() {
        return rmtTalkAuth;
    }

    public void setRmtTalkAuth(int rmtTalkAuth) {
        this.rmtTalkAuth = rmtTalkAuth;
    }

    public int getRmtFrontTalkAuth() {
        return rmtFrontTalkAuth;
    }

    public void setRmtFrontTalkAuth(int rmtFrontTalkAuth) {
        this.rmtFrontTalkAuth = rmtFrontTalkAuth;
    }

    public int getRmtVCAuth() {
        return rmtVCAuth;
    }

    public void setRmtVCAuth(int rmtVCAuth) {
        this.rmtVCAuth = rmtVCAuth;
    }

    public int getAlertPlanEnable() {
        return alertPlanEnable;
    }

    public void setAlertPlanEnable(int alertPlanEnable) {
        this.alertPlanEnable = alertPlanEnable;
    }

    public int getVoiceUploadEnable() {
        return voiceUploadEnable;
    }

    public void setVoiceUploadEnable(int voiceUploadEnable) {
        this.voiceUploadEnable = voiceUploadEnable;
    }

    public int getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(int voiceType) {
        this.voiceType = voiceType;
    }

    public int getBoxPackage() {
        return boxPackage;
    }

    public void setBoxPackage(int boxPackage) {
        this.boxPackage = boxPackage;
    }

    public int getDevClientType() {
        return devClientType;
    }

    public void setDevClientType(int devClientType) {
        this.devClientType = devClientType;
    }

    @Override
    public String toString() {
        // Includes only id, caption, channel number, thumbnail path, index, status, image path,
        // record file name and record start time. Host, relay and permission fields are left out.
        return "Channel [strId=" + strId + ", strCaption=" + strCaption
                + ", iNum=" + iNum + ", strThumbnailPath=" + strThumbnailPath
                + ", index=" + index + ", status=" + status + ", imagePath="
                + imagePath + ", recordFileName=" + recordFileName
                + ", recordStartTime=" + recordStartTime + "]";
    }

    public Host getHost() {
        return host;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public String getClientSupId() {
        return clientSupId;
    }

    public void setClientSupId(String clientSupId) {
        this.clientSupId = clientSupId;
    }

    public String getDevSupId() {
        return devSupId;
    }

    public void setDevSupId(String devSupId) {
        this.devSupId = devSupId;
    }

    public String getClientSupIp() {
        return clientSupIp;
    }

    public void setClientSupIp(String clientSupIp) {
        this.clientSupIp = clientSupIp;
    }

    public int getClientSupPort() {
        return clientSupPort;
    }

    public void setClientSupPort(int clientSupPort) {
        this.clientSupPort = clientSupPort;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPlaybackOneHoleAuth() {
        return playbackOneHoleAuth;
    }

    public void setPlaybackOneHoleAuth(int playbackOneHoleAuth) {
        this.playbackOneHoleAuth = playbackOneHoleAuth;
    }

    public String getSmartClientSupIp() {
        return smartClientSupIp;
    }

    public void setSmartClientSupIp(String smartClientSupIp) {
        this.smartClientSupIp = smartClientSupIp;
    }

    public String getSmartOutClientSupIp() {
        return smartOutClientSupIp;
    }

    public void setSmartOutClientSupIp(String smartOutClientSupIp) {
        this.smartOutClientSupIp = smartOutClientSupIp;
    }

    public String getSmartClientSupId() {
        return smartClientSupId;
    }

    public void setSmartClientSupId(String smartClientSupId) {
        this.smartClientSupId = smartClientSupId;
    }

    public int getSmartClientSupPort() {
        return smartClientSupPort;
    }

    public void setSmartClientSupPort(int smartClientSupPort) {
        this.smartClientSupPort = smartClientSupPort;
    }

    public int getSmartPlatformPort() {
        return smartPlatformPort;
    }

    public void setSmartPlatformPort(int smartPlatformPort) {
        this.smartPlatformPort = smartPlatformPort;
    }

    public String getNvrId() {
        return nvrId;
    }

    public void setNvrId(String nvrId) {
        this.nvrId = nvrId;
    }

    @Override
    public boolean equals(Object obj) {
        // Any object that is not a Channel, including null, is unequal. Each identifier below is
        // checked only when the argument's value is non-null, so a null there acts as a wildcard.
        // For example, an argument with no host and with strId, clientSupId and clientSupIp all
        // null matches any channel with the same port.
        if (obj instanceof Channel) {

            Channel channel = (Channel) obj;

            //比对设备id
            if (channel.getHost() != null) {
                // Hosts are matched only by their strId. A channel without a host does not match
                // an argument that carries one.
                if (host == null || !Objects.equals(channel.getHost().getStrId(), host.getStrId())) {
                    return false;
                }
            }

            // Uses String.equals against this channel's strId. If this channel's strId is null
            // while the argument's is set, the result is false.
            String mStrId = channel.getStrId();
            if (mStrId != null) {
                if (!mStrId.equals(getStrId())) {
                    return false;
                }
            }

            // The relay id follows the same rule: it is skipped when the argument's id is null,
            // and false results when this channel's id is null but the argument's is not.
            String mClientSupId = channel.getClientSupId();
            if (mClientSupId != null) {
                if (!mClientSupId.equals(clientSupId)) {
                    return false;
                }
            }

            // Example: this channel has a relay IP set and port 8000. An argument with the same
            // host id and strId, clientSupIp null and port 8000 skips this check and passes the
            // port test, so equals returns true.
            String mClientSupIp = channel.getClientSupIp();
            if (mClientSupIp != null) {
                if (!mClientSupIp.equals(clientSupIp)) {
                    return false;
                }
            }
            // The port is the one field compared every time; two channels left at the int default
            // 0 match here too.
            return channel.getClientSupPort() == clientSupPort;
        }
        return false;
    }

    /**
     * Uses only the port, the one field that equals always compares.
     */
    @Override
    public int hashCode() {
        // Returns the port unchanged, so port 8000 hashes to 8000. Unequal channels on the same
        // port share a bucket, which hashed collections tolerate.
        return clientSupPort;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public int getStorageType() {
        return storageType;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public boolean isGettingShareAuth() {
        return isGettingShareAuth;
    }

    public void setGettingShareAuth(boolean gettingShareAuth) {
        isGettingShareAuth = gettingShareAuth;
    }

    public AuMShareAuth getAuMShareAuth() {
        return auMShareAuth;
    }

    public void setAuMShareAuth(AuMShareAuth auMShareAuth) {
        this.auMShareAuth = auMShareAuth;
    }

    public String getHostSubType() {
        return hostSubType;
    }

    public void setHostSubType(String hostSubType) {
        this.hostSubType = hostSubType;
    }

    public int getBit_per_sample() {
        return bit_per_sample;
    }

    public void setBit_per_sample(int bit_per_sample) {
        this.bit_per_sample = bit_per_sample;
    }

    public int getSamples_per_sec() {
        return samples_per_sec;
    }

    public void setSamples_per_sec(int samples_per_sec) {
        this.samples_per_sec = samples_per_sec;
    }

    /**
     * Makes a deep copy by a JSON round trip. Gson writes the fields out and then builds a fresh
     * object, so host, lists, authority and auMShareAuth in the copy are new instances, not shared
     * with this one. The method does not call super.clone.
     */
    @Override
    public Channel clone() {
        Channel channel;
        try {
            String result = GsonUtils.toJson(this);
            // getClass() keeps the runtime type, so a subclass instance is rebuilt as that
            // subclass.
            channel = GsonUtils.fromJson(result, getClass());
        } catch (Exception e) {
            // Any serialization or parsing failure is logged and turned into a null return, so
            // callers must check the result before using it.
            LogUtils.e(e.getMessage());
            return null;
        }
        return channel;
    }

    public boolean isSupportFishEye() {
        return isSupportFishEye;
    }

    public void setSupportFishEye(boolean supportFishEye) {
        isSupportFishEye = supportFishEye;
    }

    public int getStreamConnectType() {
        return streamConnectType;
    }

    public void setStreamConnectType(int streamConnectType) {
        this.streamConnectType = streamConnectType;
    }

    /**
     * Static accessor for the serialization version constant, 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
