/*
 * Builds the fixed list of fisheye mount positions (ceiling, wall, floor), each with its own list
 * of display modes, and saves each channel's chosen mount and mode. It is one lazily created
 * instance. initPlaceInfo rebuilds the cached list in place, using addScreenDisplay for each
 * mount's modes. getPlaceList and setPlaceList expose that cache, and clearPlaceInfo empties it.
 * savePlaceAndShow and getPlaceAndShow store and read a FishEyeSavePlaceInfo as JSON in SPUtils'
 * default preferences, under a key built from the host and channel ids.
 */
package com.garsavia.menu.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.mobile.fisheyesdk.FishEyeSDKMacro;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.garsavia.R;
import com.garsavia.realply.bean.FishEyePlaceInfo;
import com.garsavia.realply.bean.FishEyeSavePlaceInfo;
import com.garsavia.realply.bean.FishEyeShowInfo;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;

/**
 * Description: 鱼眼安装位置信息util_
 */
public class FishEyePlaceInfoUtil {
    private static FishEyePlaceInfoUtil instance;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static FishEyePlaceInfoUtil getInstance() {
        if (instance == null) {
            synchronized (FishEyePlaceInfoUtil.class) {
                if (instance == null) {
                    instance = new FishEyePlaceInfoUtil();
                }
            }
        }
        return instance;
    }

    /**
     * One list shared by all callers; initPlaceInfo clears and refills this same object, so a
     * reference taken earlier sees the rebuilt contents.
     */
    private ArrayList<FishEyePlaceInfo> mPlaceList;

    /**
     * @param mContext 上下文
     */
    public ArrayList<FishEyePlaceInfo> initPlaceInfo(Context mContext) {
        // The list is created before the context check, so the result is never null; with a null
        // context it comes back unchanged, empty on the first call or holding the previous
        // entries.
        if (mPlaceList == null) {
            mPlaceList = new ArrayList<>();
        }
        if (mContext == null) {
            BCLLog.e("context == null");
            return mPlaceList;
        }
        // Clearing first keeps repeated calls from piling up duplicate copies of the three mounts.
        mPlaceList.clear();
        // 顶装
        mPlaceList.add(new FishEyePlaceInfo(BCLStringUtils.getString(R.string.rpm_fisheye_top_mounted),
                FishEyeSDKMacro.FishEyePlaceType.PLACE_CEILING,
                R.drawable.rm_fisheye_top_mounted, true));
        // 壁装
        mPlaceList.add(new FishEyePlaceInfo(BCLStringUtils.getString(R.string.rpm_fisheye_wall_mounted),
                FishEyeSDKMacro.FishEyePlaceType.PLACE_WALL,
                R.drawable.rm_fisheye_wall_mounted, false));
        // 桌装
        mPlaceList.add(new FishEyePlaceInfo(BCLStringUtils.getString(R.string.rpm_fisheye_table_mounted),
                FishEyeSDKMacro.FishEyePlaceType.PLACE_FLOOR,
                R.drawable.rm_fisheye_table_mounted, false));

        // Since the context was already checked, addScreenDisplay yields three modes for the wall
        // mount and four for ceiling and floor.
        for (int i = 0; i < mPlaceList.size(); i++) {
            FishEyePlaceInfo fishEyePlaceInfo = mPlaceList.get(i);
            if (fishEyePlaceInfo != null) {
                ArrayList<FishEyeShowInfo> fishEyeShowInfos = addScreenDisplay(mContext, fishEyePlaceInfo.getModelType());
                if (fishEyeShowInfos != null && !fishEyeShowInfos.isEmpty()) {
                    fishEyePlaceInfo.setDisplayList(fishEyeShowInfos);
                }
            }
            mPlaceList.set(i, fishEyePlaceInfo);
        }
        return mPlaceList;
    }

    /**
     * The wall mount gets fisheye, center-surround and center-surround plus three views; any other
     * type, null included, gets fisheye, 360 plus one view, 180 and fisheye plus three views. Only
     * the first entry in each list passes true.
     */
    private ArrayList<FishEyeShowInfo> addScreenDisplay(Context mContext,
                                                             FishEyeSDKMacro.FishEyePlaceType modelType) {
        ArrayList<FishEyeShowInfo> showInfos = new ArrayList<>();
        if (mContext == null) {
            return showInfos;
        }
        if (modelType == FishEyeSDKMacro.FishEyePlaceType.PLACE_WALL) {
            // 鱼眼校正
            showInfos.add(new FishEyeShowInfo(
                    BCLStringUtils.getString(R.string.rpm_fisheye_fisheyelinear),
                    FishEyeSDKMacro.FishEyeShowType.TYPE_FISH,
                    R.drawable.rm_fisheye_fish, true));
            //中心环绕
            showInfos.add(new FishEyeShowInfo(
                    BCLStringUtils.getString(R.string.rpm_fisheye_overall),
                    FishEyeSDKMacro.FishEyeShowType.TYPE_LAT,
                    R.drawable.rm_fisheye_overall, false));
            // 中心环绕 + 3 画面
            showInfos.add(new FishEyeShowInfo(BCLStringUtils.getString(R.string.rpm_fisheye_overall3ptz),
                    FishEyeSDKMacro.FishEyeShowType.TYPE_LAT_3PTZ,
                    R.drawable.rm_fisheye_overall3ptz, false));
        } else {
            // 鱼眼校正
            showInfos.add(new FishEyeShowInfo(
                    BCLStringUtils.getString(R.string.rpm_fisheye_fisheyelinear),
                    FishEyeSDKMacro.FishEyeShowType.TYPE_FISH,
                    R.drawable.rm_fisheye_fish, true));
            //360全景 + 1 画面
            showInfos.add(new FishEyeShowInfo(
                    BCLStringUtils.getString(R.string.rpm_fisheye_3601ptz),
                    FishEyeSDKMacro.FishEyeShowType.TYPE_360_1PTZ,
                    R.drawable.rm_fisheye_3601ptz, false));
            //180全景
            showInfos.add(new FishEyeShowInfo(
                    BCLStringUtils.getString(R.string.rpm_fisheye_2180),
                    FishEyeSDKMacro.FishEyeShowType.TYPE_180,
                    R.drawable.rm_fisheye_2180, false));
            // 鱼眼 + 3 画面
            showInfos.add(new FishEyeShowInfo(
                    BCLStringUtils.getString(R.string.rpm_fisheye_fisheye3ptz),
                    FishEyeSDKMacro.FishEyeShowType.TYPE_FISH_3PTZ,
                    R.drawable.rm_fisheye_fisheye3ptz, false));
        }
        return showInfos;
    }

    public ArrayList<FishEyePlaceInfo> getPlaceList() {
        return mPlaceList;
    }

    public void setPlaceList(ArrayList<FishEyePlaceInfo> placeList) {
        this.mPlaceList = placeList;
    }

    public FishEyeSavePlaceInfo getPlaceAndShow(Host host, Channel channel) {
        if (host == null || channel == null) {
            BCLLog.e("host == null || channel == null");
            return new FishEyeSavePlaceInfo();
        }
        // No separator joins the parts, so host id "h1" with channel id "c2" gives the key
        // "Fish_Eye_Placeh1c2".
        String saveKey = "Fish_Eye_Place" + host.getStrId() + channel.getStrId();
        String savePlaceStr = SPUtils.getInstance().getString(saveKey);
        // Only the null-argument branch above returns a fresh empty object; here the result is
        // whatever JSON parsing makes of the stored string, including when nothing was saved under
        // this key.
        return JSON.parseObject(savePlaceStr, FishEyeSavePlaceInfo.class);
    }

    public void savePlaceAndShow(Host host, Channel channel,
                                 FishEyeSDKMacro.FishEyePlaceType placeType, FishEyeSDKMacro.FishEyeShowType showType) {
        try {
            // showType is not checked, so a null display mode is serialized as it is.
            if (host == null || channel == null || placeType == null) {
                BCLLog.e("host == null || channel == null");
                return;
            }
            // The key must be built exactly as in getPlaceAndShow, or the saved choice is never
            // read back.
            String saveKey = "Fish_Eye_Place" + host.getStrId() + channel.getStrId();
            FishEyeSavePlaceInfo savePlaceInfo = new FishEyeSavePlaceInfo();
            savePlaceInfo.setPlaceType(placeType);
            savePlaceInfo.setShowType(showType);
            String savePlaceStr = JSON.toJSONString(savePlaceInfo);
            if (TextUtils.isEmpty(savePlaceStr)) {
                BCLLog.e( "TextUtils.isEmpty(savePlaceStr)");
                return;
            }
            SPUtils.getInstance().put(saveKey, savePlaceStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the cached list in place; the log tag names a locale-change receiver, and a later
     * initPlaceInfo refills the list, re-reading the localized labels.
     */
    public void clearPlaceInfo() {
        if (mPlaceList != null) {
            BCLLog.e("LocaleChangeReceiver", "clear mPlaceList");
            mPlaceList.clear();
        }
    }
}
