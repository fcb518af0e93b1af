/*
 * Builds the fisheye mounting positions with the display modes each one offers, and saves or loads
 * the chosen position and display mode for each device channel. A lazily created singleton holds
 * one shared place list, which initPlaceInfo clears and refills in place, attaching to each of
 * three positions the display options returned by addScreenDisplay. getPlaceAndShow and
 * savePlaceAndShow read and write a JSON record in shared preferences under a key built from the
 * host and channel ids, so a read only finds data after a save for the same pair.
 */
package com.dradatro.menu.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.mobile.fisheyesdk.FishEyeSDKMacro;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dradatro.R;
import com.dradatro.playback.bean.PMFishEyePlaceInfo;
import com.dradatro.playback.bean.PMFishEyeSaveInfo;
import com.dradatro.playback.bean.PMFishEyeShowInfo;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;

/**
 * 鱼眼安装位置和显示类型工具类
 */
public class PMFishEyePlaceUtil {

    /**
     * Created on the first getInstance call and then shared by all callers.
     */
    private static PMFishEyePlaceUtil instance;
    /**
     * The same list object is returned by initPlaceInfo and getPlaceList, so a later rebuild
     * changes what earlier callers are holding.
     */
    private ArrayList<PMFishEyePlaceInfo> mPlaceList;

    /**
     * Checks once without the lock and once inside it, so threads that race on the first call
     * still create only one instance.
     */
    public static PMFishEyePlaceUtil getInstance() {
        if (instance == null) {
            synchronized (PMFishEyePlaceUtil.class) {
                if (instance == null) {
                    instance = new PMFishEyePlaceUtil();
                }
            }
        }
        return instance;
    }

    /**
     * With a null context the current list is returned untouched, which is an empty list on the
     * very first call.
     */
    public ArrayList<PMFishEyePlaceInfo> initPlaceInfo(Context context) {
        if (mPlaceList == null) {
            mPlaceList = new ArrayList<>();
        }

        if (context == null) {
            BCLLog.e("context == null");
            return mPlaceList;
        }

        // Clearing first keeps repeated calls at exactly three entries instead of appending
        // another three each time.
        mPlaceList.clear();
        // Ceiling is the only position built with true as its last argument; wall and floor get
        // false.
        mPlaceList.add(new PMFishEyePlaceInfo(BCLStringUtils.getString(R.string.pbm_fisheye_top_mounted),
                FishEyeSDKMacro.FishEyePlaceType.PLACE_CEILING, R.drawable.pm_fisheye_top_mounted, true));
        mPlaceList.add(new PMFishEyePlaceInfo(BCLStringUtils.getString(R.string.pbm_fisheye_wall_mounted),
                FishEyeSDKMacro.FishEyePlaceType.PLACE_WALL, R.drawable.pm_fisheye_wall_mounted, false));
        mPlaceList.add(new PMFishEyePlaceInfo(BCLStringUtils.getString(R.string.pbm_fisheye_table_mounted),
                FishEyeSDKMacro.FishEyePlaceType.PLACE_FLOOR, R.drawable.pm_fisheye_table_mounted, false));

        // Each position gets the display options for its own place type; if that list came back
        // empty, no display list is set on that entry.
        for (int i = 0; i < mPlaceList.size(); i++) {
            PMFishEyePlaceInfo info = mPlaceList.get(i);
            if (info != null) {
                ArrayList<PMFishEyeShowInfo> displays = addScreenDisplay(context, info.getModelType());
                if (displays != null && !displays.isEmpty()) {
                    info.setDisplayList(displays);
                }
            }
            // Writes back the same reference, so the list size and order do not change.
            mPlaceList.set(i, info);
        }
        return mPlaceList;
    }

    /**
     * Wall gets three options and every other place type, including null, gets four; in both lists
     * the fish view comes first and is the only one built with true.
     */
    private ArrayList<PMFishEyeShowInfo> addScreenDisplay(final Context context, final FishEyeSDKMacro.FishEyePlaceType placeType) {
        final ArrayList<PMFishEyeShowInfo> list = new ArrayList<>();
        if (context == null) {
            return list;
        }

        if (placeType == FishEyeSDKMacro.FishEyePlaceType.PLACE_WALL) {
            list.add(new PMFishEyeShowInfo(BCLStringUtils.getString(R.string.pbm_fisheye_fisheyelinear), FishEyeSDKMacro.FishEyeShowType.TYPE_FISH, R.drawable.pm_fisheye_fish, true));
            list.add(new PMFishEyeShowInfo(BCLStringUtils.getString(R.string.pbm_fisheye_overall), FishEyeSDKMacro.FishEyeShowType.TYPE_LAT, R.drawable.pm_fisheye_overall, false));
            list.add(new PMFishEyeShowInfo(BCLStringUtils.getString(R.string.pbm_fisheye_overall3ptz), FishEyeSDKMacro.FishEyeShowType.TYPE_LAT_3PTZ, R.drawable.pm_fisheye_overall3ptz, false));
        } else {
            list.add(new PMFishEyeShowInfo(BCLStringUtils.getString(R.string.pbm_fisheye_fisheyelinear), FishEyeSDKMacro.FishEyeShowType.TYPE_FISH, R.drawable.pm_fisheye_fish, true));
            list.add(new PMFishEyeShowInfo(BCLStringUtils.getString(R.string.pbm_fisheye_3601ptz), FishEyeSDKMacro.FishEyeShowType.TYPE_360_1PTZ, R.drawable.pm_fisheye_3601ptz, false));
            list.add(new PMFishEyeShowInfo(BCLStringUtils.getString(R.string.pbm_fisheye_2180), FishEyeSDKMacro.FishEyeShowType.TYPE_180, R.drawable.pm_fisheye_2180, false));
            list.add(new PMFishEyeShowInfo(BCLStringUtils.getString(R.string.pbm_fisheye_fisheye3ptz), FishEyeSDKMacro.FishEyeShowType.TYPE_FISH_3PTZ, R.drawable.pm_fisheye_fisheye3ptz, false));
        }


        return list;
    }

    public ArrayList<PMFishEyePlaceInfo> getPlaceList() {
        return mPlaceList;
    }

    /**
     * Replaces the shared reference; a later initPlaceInfo clears and refills whatever list was
     * set here.
     */
    public void setPlaceList(ArrayList<PMFishEyePlaceInfo> placeList) {
        this.mPlaceList = placeList;
    }

    /**
     * 获取鱼眼安装位置和显示类型
     */
    public PMFishEyeSaveInfo getPlaceAndShow(Host host, Channel channel) {
        // A missing host or channel yields an empty record rather than null.
        if (host == null || channel == null) {
            BCLLog.e("host == null || channel == null");
            return new PMFishEyeSaveInfo();
        }
        // Key is the fixed prefix followed directly by the host id and the channel id, e.g. host
        // "A" and channel "B" give "Fish_Eye_Place_backAB"; it must match the key built in
        // savePlaceAndShow.
        String key = "Fish_Eye_Place_back" + host.getStrId() + channel.getStrId();
        return JSON.parseObject(SPUtils.getInstance().getString(key), PMFishEyeSaveInfo.class);
    }

    /**
     * 保存鱼眼安装位置和显示类型
     */
    public void savePlaceAndShow(Host host, Channel channel, FishEyeSDKMacro.FishEyePlaceType placeType, FishEyeSDKMacro.FishEyeShowType showType) {
        try {
            // showType is not checked and is stored as given, even when null.
            if (host == null || channel == null || placeType == null) {
                BCLLog.e("host == null || channel == null");
                return;
            }
            String key = "Fish_Eye_Place_back" + host.getStrId() + channel.getStrId();
            PMFishEyeSaveInfo fishEyeSaveInfo = new PMFishEyeSaveInfo();
            fishEyeSaveInfo.setPlaceType(placeType);
            fishEyeSaveInfo.setShowType(showType);
            String jsonString = JSON.toJSONString(fishEyeSaveInfo);
            // Nothing is written when serialization produced no text.
            if (TextUtils.isEmpty(jsonString)) {
                BCLLog.e("TextUtils.isEmpty(savePlaceStr)");
                return;
            }
            SPUtils.getInstance().put(key, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the shared list but keeps the same object, so holders of it see it empty.
     */
    public void clearPlaceInfo() {
        if (mPlaceList != null) {
            mPlaceList.clear();
        }
    }

}
