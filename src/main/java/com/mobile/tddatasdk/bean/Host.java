/*
 * Holds one device host's record: identity and captions, connection settings (address, port,
 * connection types, device and server credentials), the channel list, status flags and capability
 * strings. Plain getters and setters move the values with no checks. Address, password and
 * username each answer to both a plain and a str-prefixed accessor pair backed by one field, while
 * the server credentials keep separate str-prefixed fields. getDeviceId falls back to strId when
 * no device id is set, and several fields are written through setters but have no getter here.
 */
package com.mobile.tddatasdk.bean;

import java.io.Serializable;
import java.util.List;

public class Host implements Serializable {
    private int activation;
    private String address;
    private int bindStatus;
    private List<Channel> channels;
    private int connectStatus;
    private long createTime;
    /**
     * Starts as an empty string rather than null, so a read before any set returns "".
     */
    private String devOffLineReason = "";
    private String deviceId;
    private String deviceName;
    private int isOnline;
    private String ownerCaption;
    private String password;
    private String productKey;
    private String serverId;
    private String serverPassword;
    private String serverUsername;
    private int smartIpcType;
    private String strCaption;
    private String strDevTypeCaption;
    private String strId;
    private String strOwnerId;
    private String strProductId;
    private String strQrcode;
    private String username;
    private int iAlarmInCount;
    private int iChannelCount;
    private int iConnType;
    private int iCurConntype;
    private int iDevTypeId;
    private int iPort;
    private int iSubConnType;
    private int iUserCount;
    private boolean channelAlarmTypeEnable;
    /**
     * choose and select are independent flags with their own getters and setters; setting one
     * leaves the other as it was.
     */
    private boolean choose;
    private boolean intelAlarmEnable;
    private boolean needReset;
    private boolean openVideoBlock;
    private boolean recordEnable = true; // as TDDeviceAuth: channel recording supported unless told
    private boolean select;
    private boolean share;
    private boolean supportVideoBlock;
    /**
     * This field is written but never read in this class, as are needUpdate, publicStatus,
     * strAblity, strFuncList, strKernelVersion, the str server credentials, synchronizedValue,
     * wgVersion and iIsSupportUdpActive.
     */
    private int getChannelNameCount;
    private boolean needUpdate;
    private int publicStatus;
    private String strAblity;
    private String strFuncList;
    private String strKernelVersion;
    /**
     * Kept separate from serverPassword and serverUsername, so the str-prefixed setters never
     * change what getServerPassword or getServerUsername return.
     */
    private String strServerPassword;
    private String strServerUsername;
    /**
     * Named synchronizedValue because synchronized is a reserved word in Java; setSynchronized
     * writes it.
     */
    private boolean synchronizedValue;
    private String wgVersion;
    private int iIsSupportUdpActive;

    public int getActivation() {
        return activation;
    }

    public String getAddress() {
        return address;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it is seen by every later
     * reader.
     */
    public List<Channel> getChannels() {
        return channels;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDevOffLineReason() {
        return devOffLineReason;
    }

    /** The SDK device made for this host is keyed by the host's id (TDEasySDK.createEasyDevice(strId, ...)). */
    public String getDeviceId() {
        // Only null triggers the fallback. With deviceId unset and strId "abc" this returns "abc",
        // but after setDeviceId("") it returns "".
        return deviceId != null ? deviceId : strId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public String getOwnerCaption() {
        return ownerCaption;
    }

    public String getPassword() {
        return password;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerPassword() {
        return serverPassword;
    }

    public String getServerUsername() {
        return serverUsername;
    }

    public int getSmartIpcType() {
        return smartIpcType;
    }

    /** The device address: one value with getAddress (the SDK's "devAddress"). */
    public String getStrAddress() {
        return address;
    }

    public String getStrCaption() {
        return strCaption;
    }

    public String getStrDevTypeCaption() {
        return strDevTypeCaption;
    }

    public String getStrId() {
        return strId;
    }

    public String getStrOwnerId() {
        return strOwnerId;
    }

    /** The device password: one value with getPassword. */
    public String getStrPassword() {
        return password;
    }

    public String getStrProductId() {
        return strProductId;
    }

    public String getStrQrcode() {
        return strQrcode;
    }

    /** The device user name: one value with getUsername. */
    public String getStrUsername() {
        return username;
    }

    public String getUsername() {
        return username;
    }

    public int getiAlarmInCount() {
        return iAlarmInCount;
    }

    public int getiChannelCount() {
        return iChannelCount;
    }

    public int getiConnType() {
        return iConnType;
    }

    /**
     * No setter writes this field, so through this class's methods it always reads 0.
     */
    public int getiCurConntype() {
        return iCurConntype;
    }

    public int getiDevTypeId() {
        return iDevTypeId;
    }

    public int getiPort() {
        return iPort;
    }

    public int getiSubConnType() {
        return iSubConnType;
    }

    public int getiUserCount() {
        return iUserCount;
    }

    public boolean isChannelAlarmTypeEnable() {
        return channelAlarmTypeEnable;
    }

    public boolean isChoose() {
        return choose;
    }

    public boolean isIntelAlarmEnable() {
        return intelAlarmEnable;
    }

    public boolean isNeedReset() {
        return needReset;
    }

    public boolean isOpenVideoBlock() {
        return openVideoBlock;
    }

    public boolean isRecordEnable() {
        return recordEnable;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isShare() {
        return share;
    }

    public boolean isSupportVideoBlock() {
        return supportVideoBlock;
    }

    public void setActivation(int activation) {
        this.activation = activation;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setChannelAlarmTypeEnable(boolean channelAlarmTypeEnable) {
        this.channelAlarmTypeEnable = channelAlarmTypeEnable;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, and accepts null.
     */
    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Accepts null, which replaces the empty-string default, so getDevOffLineReason returns null
     * only after a null is passed here.
     */
    public void setDevOffLineReason(String devOffLineReason) {
        this.devOffLineReason = devOffLineReason;
    }

    /**
     * Passing null restores the strId fallback in getDeviceId.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setGetChannelNameCount(int getChannelNameCount) {
        this.getChannelNameCount = getChannelNameCount;
    }

    public void setIntelAlarmEnable(boolean intelAlarmEnable) {
        this.intelAlarmEnable = intelAlarmEnable;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setNeedReset(boolean needReset) {
        this.needReset = needReset;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setOpenVideoBlock(boolean openVideoBlock) {
        this.openVideoBlock = openVideoBlock;
    }

    public void setOwnerCaption(String ownerCaption) {
        this.ownerCaption = ownerCaption;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setPublicStatus(int publicStatus) {
        this.publicStatus = publicStatus;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerPassword(String serverPassword) {
        this.serverPassword = serverPassword;
    }

    public void setServerUsername(String serverUsername) {
        this.serverUsername = serverUsername;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public void setSmartIpcType(int smartIpcType) {
        this.smartIpcType = smartIpcType;
    }

    public void setStrAblity(String strAblity) {
        this.strAblity = strAblity;
    }

    /**
     * Writes the same field as setAddress, so whichever of the two is called last wins.
     */
    public void setStrAddress(String strAddress) {
        this.address = strAddress;
    }

    public void setStrCaption(String strCaption) {
        this.strCaption = strCaption;
    }

    public void setStrDevTypeCaption(String strDevTypeCaption) {
        this.strDevTypeCaption = strDevTypeCaption;
    }

    public void setStrFuncList(String strFuncList) {
        this.strFuncList = strFuncList;
    }

    /**
     * Also changes getDeviceId's result while deviceId is null, because that getter falls back to
     * strId.
     */
    public void setStrId(String strId) {
        this.strId = strId;
    }

    public void setStrKernelVersion(String strKernelVersion) {
        this.strKernelVersion = strKernelVersion;
    }

    public void setStrOwnerId(String strOwnerId) {
        this.strOwnerId = strOwnerId;
    }

    /**
     * Shares the password field with setPassword. For example, setPassword("a") followed by
     * setStrPassword("b") makes both password getters return "b".
     */
    public void setStrPassword(String strPassword) {
        this.password = strPassword;
    }

    public void setStrProductId(String strProductId) {
        this.strProductId = strProductId;
    }

    public void setStrQrcode(String strQrcode) {
        this.strQrcode = strQrcode;
    }

    public void setStrServerPassword(String strServerPassword) {
        this.strServerPassword = strServerPassword;
    }

    public void setStrServerUsername(String strServerUsername) {
        this.strServerUsername = strServerUsername;
    }

    /**
     * Shares the username field with setUsername, so the later of the two calls decides what both
     * getters return.
     */
    public void setStrUsername(String strUsername) {
        this.username = strUsername;
    }

    /**
     * supportVideoBlock and openVideoBlock are set independently, and neither setter checks or
     * changes the other flag.
     */
    public void setSupportVideoBlock(boolean supportVideoBlock) {
        this.supportVideoBlock = supportVideoBlock;
    }

    public void setSynchronized(boolean synchronizedValue) {
        this.synchronizedValue = synchronizedValue;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWgVersion(String wgVersion) {
        this.wgVersion = wgVersion;
    }

    public void setiAlarmInCount(int iAlarmInCount) {
        this.iAlarmInCount = iAlarmInCount;
    }

    /**
     * Not tied to the channels list, so setting a count of 4 leaves getChannels unchanged and the
     * two values can differ.
     */
    public void setiChannelCount(int iChannelCount) {
        this.iChannelCount = iChannelCount;
    }

    public void setiConnType(int iConnType) {
        this.iConnType = iConnType;
    }

    public void setiDevTypeId(int iDevTypeId) {
        this.iDevTypeId = iDevTypeId;
    }

    public void setiIsSupportUdpActive(int iIsSupportUdpActive) {
        this.iIsSupportUdpActive = iIsSupportUdpActive;
    }

    /**
     * Stored with no range check, so any int is kept as given.
     */
    public void setiPort(int iPort) {
        this.iPort = iPort;
    }

    /**
     * Only stored here; nothing in this class derives or forces a value, so it stays 0 until set.
     */
    public void setiSubConnType(int iSubConnType) {
        this.iSubConnType = iSubConnType;
    }

    public void setiUserCount(int iUserCount) {
        this.iUserCount = iUserCount;
    }
}
