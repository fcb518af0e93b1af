/*
 * Holds one alarm record, filled either by Gson through its field annotations or through its
 * setters, together with per-list display state such as selection, retry count and image-load
 * status. setStrParam parses the JSON parameter string into two lists of linked snapshot and video
 * channel indexes. The pre- and post-record-time setters look up the host through TDDataSDK to
 * pick a default length, so strHostId must be set before either is called. equals and hashCode
 * cover the same thirty fields and leave out selection, list position, title, body and the nested
 * ExtParamBean and ExtData payloads.
 */
package com.mobile.commonlibrary.business.ixmeDex.bean;

import com.google.gson.annotations.SerializedName;
import com.mobile.basesdk.bean.CloudVod;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Alarm implements Serializable {
    /**
     * Fixed serial version, so serialized Alarm objects stay readable as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Gson reads this from either "sid" or "id" and writes it back as "sid"; since Gson names are
     * case-sensitive, a JSON "id" lands here while "Id" fills the separate Id field.
     */
    @SerializedName(alternate = "id", value = "sid")
    private String strId;
    private int iAlarmStatus;
    private String strHostId;
    private int iChannelNum;
    /**
     * Accepts "isRead" as an alternate input name and writes "iHaveRead".
     */
    @SerializedName(alternate = "isRead", value = "iHaveRead")
    private int iHaveRead;
    private String strParam;
    private int iAlarmTypeId;
    private String strDescription;
    private String strAlarmType;
    private String dtTime;
    private String strImage;
    private String channelCaption;
    private String hostCaption;
    private int RetryTime; // 请求主机失败次数
    /**
     * Starts at -1 and takes part in equals and hashCode, so a freshly built Alarm differs from
     * one whose load id has been set.
     */
    private int imageLoadfd = -1;
    private boolean imageIsLoad;
    private int isSelect = 0; // 0:未选中，1：选中
    private String Id; // 网络接口返回下来的数据的对象
    @SerializedName("montageAlarmDescription")
    private String montageAlarmDescription; // 蒙版报警的描述
    private int objTypeId; // 移动侦测等 报警是 0
    private int postRecordTime;//录像结束时间
    private int preRecordTime;//录像开始时间
    private FaceAlarmInfo faceAlarmInfo;
    private String body; //防区报警
    private boolean enableIntelAlarm;
    private int alarmSubTypeId = -1;//alarmOut 末端报警, channel 防区报警
    private int alarmSubParam;//末端号, 防区号
    private int alarmMode;//0 未知 1 在家 2 正常安防
    private String title;
    private ExtParamBean mExtParamBean;
    private CloudVod cloudVod;
    /**
     * Filled from either "channelId" or "iotId" in JSON, so whichever of the two keys the source
     * sends ends up in the same field.
     */
    @SerializedName(alternate = "iotId", value = "channelId")
    private String channelId;
    private ExtData extData;
    private int dataType;
    private String gatewayId;
    /**
     * Both link lists are derived state: setStrParam clears and rebuilds them, and Gson fills
     * strParam directly without calling that setter, so after parsing they hold only what the JSON
     * itself supplied.
     */
    private ArrayList<Integer> arrayLinkSnap = new ArrayList<>();
    private ArrayList<Integer> arrayLinkVideo = new ArrayList<>();
    private long gmtCreate;

    /**
     * Left out of equals and hashCode, like isSelect, so moving or selecting an item in a list
     * does not change its equality.
     */
    private int positionInList = 0;
    private String eventTime;
    private String eventPicUrl;
    private int ruleNum;
    private String ruleName;

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventPicUrl() {
        return eventPicUrl;
    }

    public void setEventPicUrl(String eventPicUrl) {
        this.eventPicUrl = eventPicUrl;
    }

    public int getRuleNum() {
        return ruleNum;
    }

    public void setRuleNum(int ruleNum) {
        this.ruleNum = ruleNum;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller alter this object's
     * equals and hashCode results and are wiped by the next setStrParam.
     */
    public ArrayList<Integer> getArrayLinkSnap() {
        return arrayLinkSnap;
    }
    public ArrayList<Integer> getArrayLinkVideo() {
        return arrayLinkVideo;
    }

    public int getPostRecordTime() {
        return postRecordTime;
    }

    /**
     * Any value of zero or less is replaced with a default: 5 when the host found for strHostId
     * has device type 3, otherwise 30. If strHostId is still null or unknown to TDDataSDK, the
     * lookup returns no host and the 30 default applies, so set the host id first.
     */
    public void setPostRecordTime(int postRecordTime) {
        Host hostById = TDDataSDK.getInstance().getHostById(strHostId);
        if (hostById != null && hostById.getiDevTypeId() == 3) {
            this.postRecordTime = postRecordTime <= 0 ? 5 : postRecordTime;
        } else {
            this.postRecordTime = postRecordTime <= 0 ? 30 : postRecordTime;
        }
    }

    public int getPreRecordTime() {
        return preRecordTime;
    }

    /**
     * Same rule as setPostRecordTime. For example, passing 0 for a host of device type 3 stores 5,
     * passing 0 for any other host stores 30, and passing 12 stores 12 either way.
     */
    public void setPreRecordTime(int preRecordTime) {
        Host hostById = TDDataSDK.getInstance().getHostById(strHostId);
        if (hostById != null && hostById.getiDevTypeId() == 3) {
            this.preRecordTime = preRecordTime <= 0 ? 5 : preRecordTime;
        } else {
            this.preRecordTime = preRecordTime <= 0 ? 30 : preRecordTime;
        }
    }

    public int getiAlarmStatus() {
        return iAlarmStatus;
    }

    public void setiAlarmStatus(int iAlarmStatus) {
        this.iAlarmStatus = iAlarmStatus;
    }

    public int getiChannelNum() {
        return iChannelNum;
    }

    public void setiChannelNum(int iChannelNum) {
        this.iChannelNum = iChannelNum;
    }

    public int getRetryTime() {
        return RetryTime;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setRetryTime(int retryTime) {
        RetryTime = retryTime;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrHostId() {
        return strHostId;
    }

    public void setStrHostId(String strHostId) {
        this.strHostId = strHostId;
    }

    public int getiHaveRead() {
        return iHaveRead;
    }

    public void setiHaveRead(int iHaveRead) {
        this.iHaveRead = iHaveRead;
    }

    public String getStrParam() {
        return strParam;
    }

    /**
     * Stores the raw string and rebuilds both link lists from its "alarm_snap" and "alarm_video"
     * arrays; the string is kept even when parsing fails.
     */
    public void setStrParam(String strParam) {
        this.strParam = strParam;
        // Clearing first means a failed parse leaves both lists empty instead of holding links
        // from an earlier parameter string.
        arrayLinkSnap.clear();
        arrayLinkVideo.clear();
        try {
            JSONObject json = new JSONObject(strParam);
            // Both arrays are fetched before either loop runs, so a missing "alarm_video" key
            // throws here and leaves the snapshot list empty too, even when "alarm_snap" is valid.
            JSONArray jsonArraySnap = json.getJSONArray("alarm_snap");
            JSONArray jsonArrayVideo = json.getJSONArray("alarm_video");
            int i, k;
            // each entry is a bit mask; collect the linked channels of every set bit
            for (k = 0; k < 32; k++) {
                for (i=0; i < jsonArraySnap.length(); i++) {
                    int iValue = jsonArraySnap.getInt(i);
                    // An entry of -1 has all 32 bits set and is skipped whole, so it adds no links
                    // at all.
                    if (iValue != -1) {
                        if (((iValue >> k) & 1) == 1) {
                            // The index is k * 32 + i, with k the bit and i the entry position.
                            // For example, an entry at i = 1 holding 5 (bits 0 and 2) adds 1 and
                            // then 65.
                            arrayLinkSnap.add((int) (k * 32 + i));
                        }
                    }
                }
            }
            // Same decoding as the snapshot loop, applied to the video array.
            for (k = 0; k < 32; k++) {
                for (i=0; i < jsonArrayVideo.length(); i++) {
                    int iValue = jsonArrayVideo.getInt(i);
                    if (iValue != -1) {
                        if (((iValue >> k) & 1) == 1) {
                            arrayLinkVideo.add((int) (k * 32 + i));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException, such as a non-numeric entry, is only printed. Links collected
            // before the failing entry are kept, so a bad video array can still leave a full
            // snapshot list.
            e.printStackTrace();
        }
    }

    public String getStrAlarmType() {
        return strAlarmType;
    }

    public void setStrAlarmType(String strAlarmType) {
        this.strAlarmType = strAlarmType;
    }

    public int getiAlarmTypeId() {
        return iAlarmTypeId;
    }

    public void setiAlarmTypeId(int iAlarmTypeId) {
        this.iAlarmTypeId = iAlarmTypeId;
    }

    public String getStrDescription() {
        return strDescription;
    }

    public void setStrDescription(String strDescription) {
        this.strDescription = strDescription;
    }

    public String getDtTime() {
        return dtTime;
    }

    public void setDtTime(String dtTime) {
        this.dtTime = dtTime;
    }

    public String getStrImage() {
        return strImage;
    }

    public void setStrImage(String strImage) {
        this.strImage = strImage;
    }

    public String getChannelCaption() {
        return channelCaption;
    }

    public void setChannelCaption(String channelCaption) {
        this.channelCaption = channelCaption;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getHostCaption() {
        return hostCaption;
    }

    public void setHostCaption(String hostCaption) {
        this.hostCaption = hostCaption;
    }

    public boolean isImageIsLoad() {
        return imageIsLoad;
    }

    public void setImageIsLoad(boolean imageIsLoad) {
        this.imageIsLoad = imageIsLoad;
    }

    public int getImageLoadfd() {
        return imageLoadfd;
    }

    public void setImageLoadfd(int imageLoadfd) {
        this.imageLoadfd = imageLoadfd;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMontageAlarmDescription() {
        return montageAlarmDescription;
    }

    public void setMontageAlarmDescription(String montageAlarmDescription) {
        this.montageAlarmDescription = montageAlarmDescription;
    }

    public int getObjTypeId() {
        return objTypeId;
    }

    public void setObjTypeId(int objTypeId) {
        this.objTypeId = objTypeId;
    }

    public int getAlarmSubTypeId() {
        return alarmSubTypeId;
    }

    public void setAlarmSubTypeId(int alarmSubTypeId) {
        this.alarmSubTypeId = alarmSubTypeId;
    }

    public int getAlarmSubParam() {
        return alarmSubParam;
    }

    public void setAlarmSubParam(int alarmSubParam) {
        this.alarmSubParam = alarmSubParam;
    }

    public FaceAlarmInfo getFaceAlarmInfo() {
        return faceAlarmInfo;
    }

    public void setFaceAlarmInfo(FaceAlarmInfo faceAlarmInfo) {
        this.faceAlarmInfo = faceAlarmInfo;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public ExtParamBean getmExtParamBean() {
        return mExtParamBean;
    }

    public void setmExtParamBean(ExtParamBean mExtParamBean) {
        this.mExtParamBean = mExtParamBean;
    }

    public CloudVod getCloudVod() {
        return cloudVod;
    }

    public void setCloudVod(CloudVod cloudVod) {
        this.cloudVod = cloudVod;
    }

    public ExtData getExtData() {
        return extData;
    }

    public void setExtData(ExtData extData) {
        this.extData = extData;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public boolean isEnableIntelAlarm() {
        return enableIntelAlarm;
    }

    public void setEnableIntelAlarm(boolean enableIntelAlarm) {
        this.enableIntelAlarm = enableIntelAlarm;
    }

    //防区报警数据
    public static class ExtParamBean implements Serializable {
        /**
         * ExtParamBean is a plain holder that Alarm keeps in mExtParamBean. It is not part of
         * equals or hashCode, so two alarms that differ only here compare equal.
         */
        private String iotId;
        private String eventId;
        private int alarmType;
        private int eventType;
        /**
         * Two time forms are kept side by side here. Nothing in this class converts between
         * eventTimeUtc, eventTime and eventTimestamp, so each must be set on its own.
         */
        private long eventTimeUtc;
        private String eventTime;
        private long eventTimestamp;

        public String getIotId() {
            return iotId;
        }

        public void setIotId(String iotId) {
            this.iotId = iotId;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public int getAlarmType() {
            return alarmType;
        }

        public void setAlarmType(int alarmType) {
            this.alarmType = alarmType;
        }

        public int getEventType() {
            return eventType;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public long getEventTimeUtc() {
            return eventTimeUtc;
        }

        public void setEventTimeUtc(long eventTimeUtc) {
            this.eventTimeUtc = eventTimeUtc;
        }

        public String getEventTime() {
            return eventTime;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }

        public long getEventTimestamp() {
            return eventTimestamp;
        }

        public void setEventTimestamp(long eventTimestamp) {
            this.eventTimestamp = eventTimestamp;
        }
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public int getAlarmMode() {
        return alarmMode;
    }

    public void setAlarmMode(int alarmMode) {
        this.alarmMode = alarmMode;
    }

    /**
     * ExtData is another plain holder. It is Serializable so that a serialized Alarm can include
     * it, and it is also left out of Alarm's equality.
     */
    public static class ExtData implements Serializable {
        /**
         * Held only as a raw string; nothing in this class parses it.
         */
        private String extParam;
        private String productKey;
        private String iotId;
        private String productName;
        private int categoryId;
        private String icon;

        public String getExtParam() {
            return extParam;
        }

        public void setExtParam(String extParam) {
            this.extParam = extParam;
        }

        public String getIotId() {
            return iotId;
        }

        public void setIotId(String iotId) {
            this.iotId = iotId;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getProductKey() {
            return productKey;
        }

        public void setProductKey(String productKey) {
            this.productKey = productKey;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }
    }

    /**
     * True only when dataType matches the ALI connection type value from TDEnumeration. The field
     * defaults to 0, so an Alarm whose type was never set counts as an ALI device only if that
     * enum value is 0.
     */
    public boolean isAliDevice() {
        return TDEnumeration.ConnType.ALI.getValue() == dataType;
    }

    /**
     * Uses the getters, so the values compared are the stored fields, including the record times
     * as the setters normalized them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a subclass instance can compare equal to an Alarm.
        if (!(o instanceof Alarm)) return false;
        Alarm p = (Alarm) o;
        // Returns true only when none of the thirty listed comparisons differ. Integer fields use
        // !=, while strings, lists, faceAlarmInfo and the boxed alarmMode go through
        // Objects.equals, which treats two nulls as equal. The lists compare element by element in
        // order, so two alarms built from the same strParam match.
        return !(getiAlarmStatus() != p.getiAlarmStatus() ||
                getiChannelNum() != p.getiChannelNum() ||
                getiHaveRead() != p.getiHaveRead() ||
                getiAlarmTypeId() != p.getiAlarmTypeId() ||
                getRetryTime() != p.getRetryTime() ||
                isImageIsLoad() != p.isImageIsLoad() ||
                getImageLoadfd() != p.getImageLoadfd() ||
                getObjTypeId() != p.getObjTypeId() ||
                getPostRecordTime() != p.getPostRecordTime() ||
                getPreRecordTime() != p.getPreRecordTime() ||
                getAlarmSubTypeId() != p.getAlarmSubTypeId() ||
                getAlarmSubParam() != p.getAlarmSubParam() ||
                getDataType() != p.getDataType() ||
                !Objects.equals(getStrId(), p.getStrId()) ||
                !Objects.equals(getId(), p.getId()) ||
                !Objects.equals(getStrHostId(), p.getStrHostId()) ||
                !Objects.equals(getStrParam(), p.getStrParam()) ||
                !Objects.equals(getStrAlarmType(), p.getStrAlarmType()) ||
                !Objects.equals(getStrDescription(), p.getStrDescription()) ||
                !Objects.equals(getDtTime(), p.getDtTime()) ||
                !Objects.equals(getStrImage(), p.getStrImage()) ||
                !Objects.equals(getChannelCaption(), p.getChannelCaption()) ||
                !Objects.equals(getChannelId(), p.getChannelId()) ||
                !Objects.equals(getHostCaption(), p.getHostCaption()) ||
                !Objects.equals(getMontageAlarmDescription(), p.getMontageAlarmDescription()) ||
                !Objects.equals(getArrayLinkSnap(), p.getArrayLinkSnap()) ||
                !Objects.equals(getArrayLinkVideo(), p.getArrayLinkVideo())||
                !Objects.equals(getFaceAlarmInfo(), p.getFaceAlarmInfo()) ||
                !Objects.equals(getAlarmMode(), p.getAlarmMode()) ||
                !Objects.equals(getGatewayId(), p.getGatewayId()));
    }

    /**
     * Hashes exactly the fields that equals compares, which keeps equal alarms on equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        // The fields here include mutable load state (retry count, image-load flag and id) and the
        // live link lists. Changing any of them changes the hash, so an Alarm must not be altered
        // while it is stored in a hash-based set or used as a map key.
        return Objects.hash(getiAlarmStatus(), getStrId(), getId(), getStrHostId(), getiChannelNum(), getiHaveRead(), getStrParam(), getStrAlarmType(), getiAlarmTypeId(), getStrDescription(), getDtTime(), getStrImage(), getRetryTime(), getChannelCaption(), getChannelId(), getHostCaption(), isImageIsLoad(),
                getImageLoadfd(), getMontageAlarmDescription(), getObjTypeId(), getPostRecordTime(), getPreRecordTime(), getAlarmSubTypeId(), getAlarmSubParam(), getArrayLinkSnap(), getArrayLinkVideo(), getFaceAlarmInfo(), getDataType(), getGatewayId(), getAlarmMode());
    }
}
