/*
 * Shows a fish-eye settings popup with two grids: installation places and the display modes of the
 * selected place. The place list comes from the PMFishEyePlaceUtil singleton or, failing that,
 * from initPlaceInfo. The mode list starts empty and is refilled from the chosen place's display
 * list. currentPlaceType and currentShowType carry the selection between the click handlers,
 * selectedPlaceType, selectedShowType and setPlaceInfo. setCurSelectedInfo should come before
 * setPlaceInfo, and setPlaceInfo only has an effect after onViewCreated has built the lists and
 * adapters.
 */
package com.dradatro.menu.hormenu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mobile.fisheyesdk.FishEyePlayerManage;
import com.mobile.fisheyesdk.FishEyeSDKMacro.FishEyePlaceType;
import com.mobile.fisheyesdk.FishEyeSDKMacro.FishEyeShowType;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dradatro.R;
import com.dradatro.menu.delegate.PMFisheyeViewDelegate;
import com.dradatro.menu.utils.PMFishEyePlaceUtil;
import com.dradatro.menu.view.adapter.PMFishEyePlaceAdapter;
import com.dradatro.menu.view.adapter.PMFishEyeShowAdapter;
import com.dradatro.playback.bean.PMFishEyePlaceInfo;
import com.dradatro.playback.bean.PMFishEyeSaveInfo;
import com.dradatro.playback.bean.PMFishEyeShowInfo;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * des:鱼眼弹窗
 */
public class PMHorFishEyeView extends BasePopupWindow implements View.OnClickListener {
    /**
     * Used for the adapters, layout managers and initPlaceInfo; onViewCreated and
     * selectedPlaceType stop early when it is null.
     */
    private Context mContext;
    //view相关
    private ImageView mIvCancel;
    private RecyclerView rvInstall;
    private RecyclerView rvScreenDisplay;

    //adapter 和 list
    private PMFishEyePlaceAdapter mPlaceAdapter;
    /**
     * Place items shown by mPlaceAdapter. The selection methods change their selected flag and
     * child show type in place, and the list is handed back to PMFishEyePlaceUtil when a mode is
     * confirmed.
     */
    private ArrayList<PMFishEyePlaceInfo> mPlaceList;
    private PMFishEyeShowAdapter mShowAdapter;
    /**
     * Backing list of mShowAdapter; it is cleared and refilled rather than replaced, and the same
     * object is passed to setNewData after each change.
     */
    private ArrayList<PMFishEyeShowInfo> mShowList;

    // data
    private Host host;
    private Channel channel;
    private PMFishEyePlaceInfo placeFishEyeInfo;
    /**
     * Selected display mode; may be null until setPlaceInfo or a mode click sets it.
     */
    private FishEyeShowType currentShowType;
    private FishEyePlaceType currentPlaceType;

    // UI
    private boolean isHor;

    // delegate
    private PMFisheyeViewDelegate delegate;

    /**
     * isHor picks the horizontal or portrait layout and later decides the mode grid's column
     * count.
     */
    public PMHorFishEyeView(Context context, boolean isHor) {
        super(context);
        mContext = context;
        this.isHor = isHor;
        setContentView(isHor ? R.layout.pm_hor_view_fisheye_platform : R.layout.pm_view_fisheye_platform);
    }

    public PMHorFishEyeView(Context context, int width, int height, boolean isHor) {
        super(context, width, height);
        mContext = context;
        this.isHor = isHor;
        setContentView(isHor ? R.layout.pm_hor_view_fisheye_platform : R.layout.pm_view_fisheye_platform);
    }

    /**
     * Builds both grids and their click handlers. If no place list can be obtained, it returns
     * before creating the adapters, so no listeners are set, the cancel button is not wired and
     * the selection methods return early.
     */
    @Override
    public void onViewCreated(View contentView) {
        if (contentView == null) {
            BCLLog.e("contentView == null");
            return;
        }

        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }

        setBlurBackgroundEnable(false);
        setBackgroundColor(Color.TRANSPARENT);

        mIvCancel = findViewById(R.id.iv_cancel);
        rvInstall = findViewById(R.id.rv_fisheye_installation_method);
        rvScreenDisplay = findViewById(R.id.rv_fisheye_screen_display);

        // fisheye 初始化
        mPlaceList = new ArrayList<>();
        mPlaceList.clear();

        // Prefer the cached place list and fall back to initPlaceInfo only when the cache is null
        // or empty.
        ArrayList<PMFishEyePlaceInfo> list = PMFishEyePlaceUtil.getInstance().getPlaceList();
        if (list == null || list.isEmpty()) {
            list = PMFishEyePlaceUtil.getInstance().initPlaceInfo(mContext);
            if (list == null || list.isEmpty()) {
                BCLLog.e("list == null || list.isEmpty()");
                return;
            }
        }
        mPlaceList.addAll(list);

        mPlaceAdapter = new PMFishEyePlaceAdapter(mContext, isHor, mPlaceList);
        rvInstall.setLayoutManager(new LinearLayoutManager(mContext));
        rvInstall.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvInstall.setAdapter(mPlaceAdapter);

        mShowList = new ArrayList<>();
        mShowAdapter = new PMFishEyeShowAdapter(mContext, isHor, mShowList);

        // Horizontal shows three modes per row, portrait four; selectedPlaceType later resets the
        // portrait count to the number of modes.
        if (isHor) {
            rvScreenDisplay.setLayoutManager(new GridLayoutManager(mContext, 3));
        } else {
            rvScreenDisplay.setLayoutManager(new GridLayoutManager(mContext, 4));
        }
        rvScreenDisplay.setAdapter(mShowAdapter);

        //-------------点击事件
        mPlaceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores positions outside the list, e.g. position 5 when there are 5 items.
                if (mPlaceList == null || mPlaceList.isEmpty() || position > mPlaceList.size() - 1) {
                    BCLLog.e("mScreenDisplayList == null &&  mScreenDisplayList.isEmpty() || position > mScreenDisplayList.size() - 1");
                    return;
                }

                placeFishEyeInfo = mPlaceList.get(position);
                if (placeFishEyeInfo != null) {
                    currentPlaceType = placeFishEyeInfo.getModelType();
                    // Passing true makes selectedPlaceType switch to the mode last remembered for
                    // this place instead of keeping the current one.
                    selectedPlaceType(true);
                }
            }
        });
        mShowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mShowList == null || mShowList.isEmpty() || position > mShowList.size() - 1) {
                    BCLLog.e("mScreenDisplayList == null &&  mScreenDisplayList.isEmpty() || position > mScreenDisplayList.size() - 1");
                    return;
                }

                PMFishEyeShowInfo fishEyeInfo = mShowList.get(position);
                if (fishEyeInfo != null) {
                    currentShowType = fishEyeInfo.getModelType();
                    selectedShowType();
                }
            }
        });

        // Cancel only asks the delegate to hide the popup; with no delegate the tap does nothing.
        if (mIvCancel != null) {
            mIvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.hideFishEyeView();
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * 处理安装位置的选择逻辑
     */
    private void selectedPlaceType(boolean isFishSelected) {
        // Marks the place matching currentPlaceType and unmarks the rest, then loads that place's
        // modes into the mode grid and reselects a mode there. With isFishSelected false,
        // currentShowType is kept; if it is not among the place's modes, no mode is marked and
        // nothing is saved or reported.
        if (mPlaceList == null || mPlaceList.isEmpty()) {
            BCLLog.e("mScreenDisplayList == null");
            return;
        }

        if (mPlaceAdapter == null || mShowAdapter == null) {
            BCLLog.e("adapter == null");
            return;
        }

        if (mShowList == null) {
            BCLLog.e("mScreenDisplayList == null");
            return;
        }

        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }

        for (int i = 0; i < mPlaceList.size(); i++) {
            PMFishEyePlaceInfo fishEyeInfo = mPlaceList.get(i);
            if (fishEyeInfo == null) {
                BCLLog.e("fishEyeInfo == null");
                continue;
            }
            if (fishEyeInfo.getModelType() == currentPlaceType) {
                fishEyeInfo.setSelected(true);

                ArrayList<PMFishEyeShowInfo> arrayList = fishEyeInfo.getDisplayList();
                // A matching place with no modes stays selected but leaves the mode grid
                // unchanged; its item was already updated in place before the continue.
                if (arrayList == null || arrayList.isEmpty()) {
                    continue;
                }

                if (isFishSelected) {          // 处理安装位置Item点击后选中的显示模式
                    currentShowType = fishEyeInfo.getChildShowType();
                }

                mShowList.clear();
                mShowList.addAll(arrayList);
                mShowAdapter.setNewData(mShowList);
                // Runs for each matching place, so a place change also reselects a mode and, with
                // a delegate set, saves and reports it.
                selectedShowType();
            } else {
                fishEyeInfo.setSelected(false);
            }
            mPlaceList.set(i, fishEyeInfo);
        }
        if (isHor) {
            rvScreenDisplay.setLayoutManager(new GridLayoutManager(mContext, 3));
        } else if (!mShowList.isEmpty()) {
            rvScreenDisplay.setLayoutManager(new GridLayoutManager(mContext, mShowList.size()));
        }
        mPlaceAdapter.setNewData(mPlaceList);
    }

    /**
     * Stores currentShowType as the current place's child show type, then marks the matching mode
     * item. Only for that match and only with a delegate set, it pushes the place list to
     * PMFishEyePlaceUtil, saves the place and mode pair for host and channel, and tells the
     * delegate to switch.
     */
    private void selectedShowType() {
        if (mShowList == null || mShowList.isEmpty()) {
            BCLLog.e("mScreenDisplayList == null");
            return;
        }

        if (mShowAdapter == null) {
            BCLLog.e("mScreenDisplayAdapter == null");
            return;
        }

        if (mPlaceList != null) {
            for (PMFishEyePlaceInfo fishEyeInfo : mPlaceList) {
                if (fishEyeInfo == null) {
                    BCLLog.e("eyeInfo == null");
                    continue;
                }
                if (fishEyeInfo.getModelType() == currentPlaceType) {
                    fishEyeInfo.setChildShowType(currentShowType);
                }
            }
        }

        for (int i = 0; i < mShowList.size(); i++) {
            PMFishEyeShowInfo fishEyeInfo = mShowList.get(i);
            if (fishEyeInfo == null) {
                BCLLog.e("fishEyeInfo == null");
                continue;
            }
            if (fishEyeInfo.getModelType() == currentShowType) {
                fishEyeInfo.setSelected(true);
                if (delegate != null) {
                    if (mPlaceList != null) {
                        PMFishEyePlaceUtil.getInstance().setPlaceList(mPlaceList);
                    }
                    PMFishEyePlaceUtil.getInstance().savePlaceAndShow(host, channel, currentPlaceType, currentShowType);
                    delegate.changePlaceType(currentPlaceType, currentShowType);
                }
            } else {
                fishEyeInfo.setSelected(false);
            }
            mShowList.set(i, fishEyeInfo);
        }
        mShowAdapter.setNewData(mShowList);

    }

    public void setViewDelegate(PMFisheyeViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Lets FishEyePlayerManage react once BasePopupWindow has finished its own dismiss handling.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        FishEyePlayerManage.getInstance().onPopupDismiss();
    }

    /**
     * Device and channel used as the key for loading and saving the place and mode; set these
     * before setPlaceInfo or any mode choice.
     */
    public void setCurSelectedInfo(Host host, Channel channel) {
        this.host = host;
        this.channel = channel;
    }

    /**
     * Loads the saved place and mode for host and channel, or defaults to ceiling mount with
     * fish-eye display. It then selects with false so the loaded mode is kept.
     */
    public void setPlaceInfo() {
        PMFishEyeSaveInfo placeAndShow = PMFishEyePlaceUtil.getInstance().getPlaceAndShow(host, channel);
        if (placeAndShow != null) {
            currentPlaceType = placeAndShow.getPlaceType();
            currentShowType = placeAndShow.getShowType();
        } else {
            currentPlaceType = FishEyePlaceType.PLACE_CEILING;
            currentShowType = FishEyeShowType.TYPE_FISH;
        }

        // A saved entry with null types falls back to the first list item. For the mode this only
        // helps if mShowList was already filled by an earlier selection; otherwise currentShowType
        // stays null.
        if (currentPlaceType == null) {
            if (mPlaceList != null && !mPlaceList.isEmpty()) {
                currentPlaceType = mPlaceList.get(0).getModelType();
            }
        }

        if (currentShowType == null) {
            if (mShowList != null && !mShowList.isEmpty()) {
                currentShowType = mShowList.get(0).getModelType();
            }
        }
        selectedPlaceType(false);
    }

}
