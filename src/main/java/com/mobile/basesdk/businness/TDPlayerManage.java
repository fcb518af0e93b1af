/*
 * Keeps the process-wide registry of network and local players and routes native notifications to
 * them. createPlayer picks a player class from the device's connection type, loads it by
 * reflection and stores it in tdPlayerInfoMap. createLocalPlayer does the same for
 * tdLocalPlayerInfoMap under a random UUID key. MainNotifyFun takes each notification with a
 * handle and a message id, then finds the owning player by play handle or talk handle, or sends it
 * to every local player. The destroy methods call destroy on a player and then drop its map entry,
 * so only players created through this class can be found, notified or destroyed here.
 */
package com.mobile.basesdk.businness;

import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.mobile.basesdk.bean.TDBaseLocalPlayerInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDMP4LocalPlayerInfo;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TDPlayerManage {
    /**
     * createPlayer strips this suffix before the device lookup, so "cam1_download" resolves to
     * device "cam1". MS and plain players are still built with the full id.
     */
    public static final String DEVICE_ID_SUFFIX = "_download";

    /**
     * Single shared manager, created on the first getInstance call and never reset.
     */
    private static TDPlayerManage instance;
    /**
     * Network players keyed by the p2pKey built in createPlayer: device id plus channel number,
     * with a time suffix added for plain players. getPlayerInfo and destroyPlayer need that same
     * key.
     */
    private Map<String, TDBasePlayerInfo> tdPlayerInfoMap = new HashMap<>();
    /**
     * Local playback players keyed by the random UUID made in createLocalPlayer.
     */
    private Map<String, TDBaseLocalPlayerInfo> tdLocalPlayerInfoMap = new HashMap<>();

    public static TDPlayerManage getInstance() {
        if (instance == null) {
            instance = new TDPlayerManage();
        }
        return instance;
    }

    public void startUp() {

    }

    /**
     * Routes one native notification. filed is the play or talk handle it concerns, msgId picks
     * the routing group below, and data and nUserData go on to sendMainMessage unchanged. Every
     * message is logged first, and ids outside the groups are then dropped.
     */
    public void MainNotifyFun(int filed, int msgId, String data, int nUserData, Object object) {
        BCLLog.e("MainNotifyFun", "---" + msgId + "---");
        TDBasePlayerInfo tdPlayerInfo;
        switch (msgId) {
            // messages for the player owning the play handle
            case 14:
            case 21:
            case 23:
            case 30:
            case 63:
            case 40:
            case 41:
            case 57:
            case 58:
            case 81:
            case 82:
            case 53:
            case 54: {
                // Only the first player whose play handle equals filed gets the message; if none
                // matches, the message is dropped.
                tdPlayerInfo = getPlayerInfoByFd(filed);
                if (tdPlayerInfo != null) {
                    tdPlayerInfo.sendMainMessage(msgId, data, nUserData);
                }
                break;
            }
            // messages for the player owning the talk handle
            case 75:
            case 78:
            case 17:
            case 18: {
                tdPlayerInfo = getPlayerInfoByTalkFd(filed);
                if (tdPlayerInfo != null) {
                    tdPlayerInfo.sendMainMessage(msgId, data, nUserData);
                }
                break;
            }
            // messages broadcast to every local player
            case 28: {
                // filed is not used here; each local player receives the same message.
                for (TDBaseLocalPlayerInfo info : tdLocalPlayerInfoMap.values()) {
                    if (info != null) {
                        info.sendMainMessage(msgId, data, nUserData);
                    }
                }
                break;
            }
            // messages for the play-handle owner and every local player
            case 26:
            case 27:
            case 55: {
                // Local players below get the message even when no network player owns filed.
                tdPlayerInfo = getPlayerInfoByFd(filed);
                if (tdPlayerInfo != null) {
                    tdPlayerInfo.sendMainMessage(msgId, data, nUserData);
                }
                for (TDBaseLocalPlayerInfo info : tdLocalPlayerInfoMap.values()) {
                    if (info != null) {
                        info.sendMainMessage(msgId, data, nUserData);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Finds the player that owns a talk handle. With exactly one player, or with a handle of 0, it
     * returns the first MS player it meets or the first one whose talk handle matches. HashMap
     * order decides which comes first when several qualify. Otherwise only an exact talk-handle
     * match counts, and an empty map gives null.
     */
    private TDBasePlayerInfo getPlayerInfoByTalkFd(int talkFd) {
        if (tdPlayerInfoMap == null || tdPlayerInfoMap.size() == 0) {
            return null;
        }
        if (tdPlayerInfoMap.size() == 1 || talkFd == 0) {
            for (TDBasePlayerInfo tdPlayerInfo : tdPlayerInfoMap.values()) {
                // Matched by class name, since this module refers to the MS player class only as a
                // string.
                if (tdPlayerInfo.getClass().getName().contains("TDMSPlayerInfo")) {
                    return tdPlayerInfo;
                }
                if (tdPlayerInfo.getTalkFd() == talkFd) {
                    return tdPlayerInfo;
                }
            }
        } else {
            for (TDBasePlayerInfo tdPlayerInfo : tdPlayerInfoMap.values()) {
                if (tdPlayerInfo.getTalkFd() == talkFd) {
                    return tdPlayerInfo;
                }
            }
        }
        return null;
    }

    /**
     * Linear scan for the first network player whose play handle equals fd; null if none.
     */
    private TDBasePlayerInfo getPlayerInfoByFd(int fd) {
        for (TDBasePlayerInfo tdPlayerInfo : tdPlayerInfoMap.values()) {
            if (tdPlayerInfo.getPlayFd() == fd) {
                return tdPlayerInfo;
            }
        }
        return null;
    }

    /**
     * Same scan over local players, by play handle; null if none.
     */
    private TDBaseLocalPlayerInfo getLocalPlayerInfoByFd(int fd) {
        for (TDBaseLocalPlayerInfo tdPlayerInfo : tdLocalPlayerInfoMap.values()) {
            if (tdPlayerInfo.getPlayFd() == fd) {
                return tdPlayerInfo;
            }
        }
        return null;
    }

    /**
     * Looks up a player by its map key and refreshes its logon handle from TDDeviceManage, using
     * the player's device id, before returning it. Callers therefore see the device's current
     * login.
     */
    public TDBasePlayerInfo getPlayerInfo(String playerId) {
        TDBasePlayerInfo tdPlayerInfo = tdPlayerInfoMap.get(playerId);
        if (tdPlayerInfo == null) {
            BCLLog.e("tdPlayerInfo == null");
            return null;
        }
        tdPlayerInfo.setLogonFd(TDDeviceManage.getInstance().getLogonFdByDeviceId(tdPlayerInfo.getDeviceId()));
        return tdPlayerInfo;
    }

    /**
     * No logon refresh is done for local players; an unknown id is logged and gives null.
     */
    public TDBaseLocalPlayerInfo getLocalPlayerInfo(String playerId) {
        TDBaseLocalPlayerInfo tdPlayerInfo = tdLocalPlayerInfoMap.get(playerId);
        if (tdPlayerInfo == null) {
            BCLLog.e("tdPlayerInfo == null");
            return null;
        }
        return tdPlayerInfo;
    }

    /**
     * Returns a player for one device channel. The key is deviceId followed by channelNo, so
     * device "cam1" with channel 2 gives "cam12". MS devices get a new instance on every call,
     * which replaces any stored entry under the same key. Other types reuse a stored player for
     * the key. If none is stored and the device is unknown, the result is null.
     */
    public TDBasePlayerInfo createPlayer(String deviceId, int channelNo, int streamType) {
        String p2pKey = deviceId + channelNo;
        // Removes every occurrence of the download suffix so the device lookup uses the registered
        // id; null stays null.
        final String checkDeviceId = deviceId != null && deviceId.endsWith(DEVICE_ID_SUFFIX) ? deviceId.replaceAll(DEVICE_ID_SUFFIX, "") : deviceId;
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(checkDeviceId);
        TDBasePlayerInfo tdPlayerInfo = null;
        // MS devices are handled before the cache lookup, so they are never reused from
        // tdPlayerInfoMap.
        if (tdDeviceBaseInfo != null && tdDeviceBaseInfo.getiAddType() == TDEnumeration.ConnType.MS.getValue()) {
            try {
                // Player classes are loaded by reflection so this module builds without them. A
                // missing class or a failing constructor leaves null, which is returned but
                // not stored.
                Class<?> clazz = Class.forName("com.mobile.tdmssdk.TDMSPlayerInfo");
                Constructor<?> method = clazz.getConstructor(String.class, String.class, int.class, int.class);
                tdPlayerInfo = (TDBasePlayerInfo) method.newInstance(p2pKey, deviceId, channelNo, streamType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (tdPlayerInfo != null) {
                tdPlayerInfoMap.put(p2pKey, tdPlayerInfo);
            }
            return tdPlayerInfo;
        }
        tdPlayerInfo = tdPlayerInfoMap.get(p2pKey);
        if (tdPlayerInfo != null) {
            return tdPlayerInfo;
        }
        // This check comes after the cache lookup, so a stored player is still returned for a
        // device the device manager no longer knows.
        if (tdDeviceBaseInfo == null) {
            return null;
        }
        if (tdDeviceBaseInfo.getiAddType() == TDEnumeration.ConnType.ALI.getValue()) {
            // ALI players are built from the channel's iot id and the suffix-stripped device id.
            String iotId = tdDeviceBaseInfo.getChannelIotIdByNum(channelNo);
            try {
                Class<?> clazz = Class.forName("com.mobile.tdalisdk.TDAliPlayerInfo");
                Constructor<?> method = clazz.getConstructor(String.class, String.class, String.class, int.class, int.class);
                tdPlayerInfo = (TDBasePlayerInfo) method.newInstance(p2pKey, iotId, checkDeviceId, channelNo, streamType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tdDeviceBaseInfo.getiAddType() == TDEnumeration.ConnType.MS.getValue()) {
            try {
                Class<?> clazz = Class.forName("com.mobile.tdmssdk.TDMSPlayerInfo");
                Constructor<?> method = clazz.getConstructor(String.class, String.class, int.class, int.class);
                tdPlayerInfo = (TDBasePlayerInfo) method.newInstance(p2pKey, deviceId, channelNo, streamType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The time suffix makes each plain player key unique: "cam12" becomes "cam12" followed
            // by the current milliseconds. The cache lookup above never matches it, so every call
            // builds a new player, and destroyPlayer needs this extended key rather than "cam12".
            p2pKey = p2pKey + System.currentTimeMillis();
            try {
                Class<?> clazz = Class.forName("com.mobile.common.TDPlayerInfo");
                Constructor<?> method = clazz.getConstructor(String.class, String.class, int.class, int.class);
                tdPlayerInfo = (TDBasePlayerInfo) method.newInstance(p2pKey, deviceId, channelNo, streamType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A failed construction returns null without storing it.
        if (tdPlayerInfo != null) {
            tdPlayerInfoMap.put(p2pKey, tdPlayerInfo);
        }
        return tdPlayerInfo;
    }

    /**
     * Creates a local playback player under a fresh UUID. Type 1 builds the MP4 player directly;
     * any other value loads the audio-video player class by reflection.
     */
    public TDBaseLocalPlayerInfo createLocalPlayer(int type, FrameLayout fl_layout) {
        String playerId = UUID.randomUUID().toString();
        TDBaseLocalPlayerInfo tdLocalPlayerInfo = null;
        if (type == 1) {
            tdLocalPlayerInfo = new TDMP4LocalPlayerInfo(playerId, fl_layout);
        } else {
            try {
                Class<?> clazz = Class.forName("com.mobile.wiget.audiovideo.TDLocalPlayerInfo");
                Constructor<?> method = clazz.getConstructor(String.class, FrameLayout.class);
                tdLocalPlayerInfo = (TDBaseLocalPlayerInfo) method.newInstance(playerId, fl_layout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null is returned but not stored if reflection failed.
        if (tdLocalPlayerInfo != null) {
            tdLocalPlayerInfoMap.put(playerId, tdLocalPlayerInfo);
        }
        return tdLocalPlayerInfo;
    }

    /**
     * Same as the non-MP4 path of the typed overload: always the reflected player class.
     */
    public TDBaseLocalPlayerInfo createLocalPlayer(FrameLayout fl_layout) {
        String playerId = UUID.randomUUID().toString();
        TDBaseLocalPlayerInfo tdLocalPlayerInfo = null;
        try {
            Class<?> clazz = Class.forName("com.mobile.wiget.audiovideo.TDLocalPlayerInfo");
            Constructor<?> method = clazz.getConstructor(String.class, FrameLayout.class);
            tdLocalPlayerInfo = (TDBaseLocalPlayerInfo) method.newInstance(playerId, fl_layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tdLocalPlayerInfo != null) {
            tdLocalPlayerInfoMap.put(playerId, tdLocalPlayerInfo);
        }
        return tdLocalPlayerInfo;
    }

    /**
     * True when at least one network player has a talk handle other than -1. The loop checks every
     * player without stopping early, and an empty map gives false.
     */
    public boolean checkExistDeviceHasTalk() {
        boolean exist = false;
        for (TDBasePlayerInfo tdPlayerInfo : tdPlayerInfoMap.values()) {
            if (tdPlayerInfo.getTalkFd() != -1) {
                exist = true;
            }
        }
        return exist;
    }

    /**
     * Returns false if any network or local player already renders into a view with the same view
     * id as surfaceView; players with no surface are skipped. Matching is by id, not by object, so
     * a different view that shares the id also counts as taken.
     */
    public boolean checkSurfaceViewCanUse(SurfaceView surfaceView) {
        for (TDBasePlayerInfo tdPlayerInfo : tdPlayerInfoMap.values()) {
            if (tdPlayerInfo.getSurface() == null) {
                BCLLog.e("tdPlayerInfo.getSurface() == null");
                continue;
            }
            if (tdPlayerInfo.getSurface().getId() == surfaceView.getId()) {
                BCLLog.e("tdPlayerInfo.getSurface().getId() == surfaceView.getId()");
                return false;
            }
        }
        for (TDBaseLocalPlayerInfo tdLocalPlayerInfo : tdLocalPlayerInfoMap.values()) {
            if (tdLocalPlayerInfo.getSurface() == null) {
                BCLLog.e("tdLocalPlayerInfo.getSurface() == null");
                continue;
            }
            if (tdLocalPlayerInfo.getSurface().getId() == surfaceView.getId()) {
                BCLLog.e("tdLocalPlayerInfo.getSurface().getId() == surfaceView.getId()");
                return false;
            }
        }
        return true;
    }

    /**
     * Goes through getPlayerInfo, so the logon handle is refreshed just before destroy. The entry
     * is removed only after destroy returns.
     */
    public void destroyPlayer(String playerId) {
        TDBasePlayerInfo playerInfo = getPlayerInfo(playerId);
        if (playerInfo == null) {
            return;
        }
        playerInfo.destroy();
        tdPlayerInfoMap.remove(playerId);
    }

    /**
     * An unknown id is logged and otherwise ignored.
     */
    public void destroyLocalPlayer(String playerId) {
        TDBaseLocalPlayerInfo playerInfo = getLocalPlayerInfo(playerId);
        if (playerInfo == null) {
            return;
        }
        playerInfo.destroy();
        tdLocalPlayerInfoMap.remove(playerId);
    }

    /**
     * Returns null for a null or empty id. Otherwise it returns a list, possibly empty, of players
     * whose stored device id equals the argument exactly, so an id ending in "_download" does not
     * match the plain id.
     */
    public List<TDBasePlayerInfo> getPlayerInfosByDeviceId(String deviceId) {
        if (deviceId == null || "".equals(deviceId)) {
            return null;
        }
        if (tdPlayerInfoMap == null) {
            return null;
        }
        List<TDBasePlayerInfo> playInfoArray = new ArrayList<>();
        for (TDBasePlayerInfo playerInfo : tdPlayerInfoMap.values()) {
            if (playerInfo == null) {
                continue;
            }
            if (playerInfo.getDeviceId() == null) {
                continue;
            }
            if (playerInfo.getDeviceId().equals(deviceId)) {
                playInfoArray.add(playerInfo);
            }
        }

        BCLLog.a("[getPlayerInfosByDeviceId]" +
                "- playerArray:" + playInfoArray +
                " deviceId:" + deviceId);

        return playInfoArray;
    }
}
