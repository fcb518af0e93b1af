/*
 * Shows a fisheye settings panel with two grids: installation methods (place items) and screen
 * display modes (show items). The place items come from the shared PMFishEyePlaceUtil singleton,
 * and each one carries its own list of display options. Choosing a place marks it selected, loads
 * its display options into the second grid and then runs display selection. Choosing a display
 * mode records it on the current place, marks it selected and, when a delegate is set, saves the
 * place list and the choice for the current host and channel before telling the delegate. Callers
 * set the delegate and call setCurSelectedInfo before setPlaceInfo, because setPlaceInfo reads the
 * saved choice for that host and channel.
 */
package com.dradatro.menu.vermenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mobile.fisheyesdk.FishEyeSDKMacro;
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

public class PMVerFishEyeView extends FrameLayout implements View.OnClickListener {

    /**
     * Receives hideFishEyeView and changePlaceType; while it is null, selections only change the
     * grids and nothing is saved.
     */
    private PMFisheyeViewDelegate delegate;
    private final Context mContext;
    /**
     * Host and channel are the key for saving and reading the place/show choice, and are set by
     * setCurSelectedInfo.
     */
    private Host host;
    private Channel channel;

    //固定的数据
    private ArrayList<PMFishEyePlaceInfo> mPlaceList;
    /**
     * This single list instance is also the show adapter's data; its contents are replaced by the
     * selected place's display list.
     */
    private ArrayList<PMFishEyeShowInfo> mShowList;

    //当前选择画面，安装方式
    private FishEyeSDKMacro.FishEyePlaceType currentPlaceType;
    /**
     * Current place and show types are shared by both selection methods, which compare each item's
     * model type against them.
     */
    private FishEyeSDKMacro.FishEyeShowType currentShowType;

    /**
     * Last place item the user tapped.
     */
    private PMFishEyePlaceInfo placeFishEyeInfo;

    private ImageView mIvCancel;
    private RecyclerView rvInstall;
    private RecyclerView rvScreenDisplay;
    private PMFishEyeShowAdapter mShowAdapter;
    private PMFishEyePlaceAdapter mPlaceAdapter;

    public PMVerFishEyeView(Context context) {
        super(context);
        mContext = context;
        onCreateContentView(context);
    }

    public PMVerFishEyeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        onCreateContentView(context);
    }

    public PMVerFishEyeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        onCreateContentView(context);
    }

    /**
     * Returns early when the context is null or no place list can be obtained, leaving the
     * adapters null; the selection methods then log and return.
     */
    private void onCreateContentView(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.pm_view_fisheye_platform, this);
        setBackgroundColor(Color.TRANSPARENT);

        mIvCancel = findViewById(R.id.iv_cancel);
        rvInstall = findViewById(R.id.rv_fisheye_installation_method);//安装方式
        rvScreenDisplay = findViewById(R.id.rv_fisheye_screen_display);//画面显示

        mPlaceList = new ArrayList<>();
        mPlaceList.clear();

        // Prefer the list cached in the singleton, and build it from the context only when the
        // cache is null or empty.
        ArrayList<PMFishEyePlaceInfo> list = PMFishEyePlaceUtil.getInstance().getPlaceList();
        if (list == null || list.isEmpty()) {
            list = PMFishEyePlaceUtil.getInstance().initPlaceInfo(mContext);
            if (list == null || list.isEmpty()) {
                BCLLog.e("list == null || list.isEmpty()");
                return;
            }
        }

        // addAll copies references, so setSelected and setChildShowType change the same objects
        // held by the singleton's list.
        mPlaceList.addAll(list);

        //安装方式
        mPlaceAdapter = new PMFishEyePlaceAdapter(mContext, false, mPlaceList);
        rvInstall.setLayoutManager(new LinearLayoutManager(mContext));
        // The layout manager set last replaces the one before it, so the installation grid has
        // three columns.
        rvInstall.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvInstall.setAdapter(mPlaceAdapter);

        //画面显示
        mShowList = new ArrayList<>();
        // The display grid starts empty and is filled only when a place is selected.
        mShowAdapter = new PMFishEyeShowAdapter(mContext, false, mShowList);
        rvScreenDisplay.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvScreenDisplay.setAdapter(mShowAdapter);

        mPlaceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mPlaceList == null || mPlaceList.isEmpty() || position > mPlaceList.size() - 1) {
                    BCLLog.e("mScreenDisplayList == null &&  mScreenDisplayList.isEmpty() || position > mScreenDisplayList.size() - 1");
                    return;
                }
                placeFishEyeInfo = mPlaceList.get(position);
                if (placeFishEyeInfo != null) {
                    currentPlaceType = placeFishEyeInfo.getModelType();
                    // Passing true makes the tapped place's remembered child show type the current
                    // show type.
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

    /**
     * Marks the place whose type equals currentPlaceType as selected and loads its display list,
     * then resizes and refreshes both grids. isUserClickClear is true on a tap, so the place's
     * remembered child show type replaces currentShowType. setPlaceInfo passes false so that the
     * saved show type is kept.
     */
    private void selectedPlaceType(boolean isUserClickClear) {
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

                ArrayList<PMFishEyeShowInfo> list = fishEyeInfo.getDisplayList();
                // If the matching place has no display options, mShowList keeps its earlier
                // contents and no show selection runs.
                if (list != null && !list.isEmpty()) {
                    if (isUserClickClear) {
                        currentShowType = fishEyeInfo.getChildShowType();
                    }
                    mShowList.clear();
                    mShowList.addAll(list);
                    mShowAdapter.setNewData(mShowList);

                    // This triggers saving and the delegate callback for the newly loaded options.
                    selectedShowType();
                }
            } else {
                fishEyeInfo.setSelected(false);
            }
            // Writes the same object back into its slot; the selection flag has already been
            // changed in place.
            mPlaceList.set(i, fishEyeInfo);
        }

        // One column per display option, so 3 options give a single row of 3. GridLayoutManager
        // rejects a span count below 1, so the span is only reset when mShowList has entries.
        if (!mShowList.isEmpty()) {
            rvScreenDisplay.setLayoutManager(new GridLayoutManager(mContext, mShowList.size()));
        }
        mPlaceAdapter.setNewData(mPlaceList);
    }

    /**
     * Stores currentShowType as the child show type of the current place, so re-selecting that
     * place later restores it. It then flags the matching show item and refreshes the grid. If no
     * show item matches currentShowType, nothing is saved and the delegate is not called.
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
            for (PMFishEyePlaceInfo eyeInfo : mPlaceList) {
                if (eyeInfo == null) {
                    BCLLog.e("eyeInfo == null");
                    continue;
                }
                if (eyeInfo.getModelType() == currentPlaceType) {
                    eyeInfo.setChildShowType(currentShowType);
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

                // Saving and notification happen only for the matching item and only while a
                // delegate is attached.
                if (delegate != null) {
                    if (mPlaceList != null) {
                        PMFishEyePlaceUtil.getInstance().setPlaceList(mPlaceList);
                    }
                    // Stores the choice under this view's host and channel, so the next
                    // setPlaceInfo for the same pair restores it.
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

    @Override
    public void onClick(View view) {

    }

    /**
     * Set this before any selection, or choices are neither saved nor reported.
     */
    public void setViewDelegate(PMFisheyeViewDelegate delegate) {
        this.delegate = delegate;
    }


    /**
     * Call this before setPlaceInfo so the saved choice is looked up for this host and channel.
     */
    public void setCurSelectedInfo(Host host, Channel channel) {
        this.host = host;
        this.channel = channel;
    }

    /**
     * Restores the saved place and show types for the current host and channel. With no saved
     * record it falls back to ceiling placement and the fish view. A null type in the saved record
     * falls back to the first list entry. Before any place has been selected mShowList is still
     * empty, so a null show type stays null at that point.
     */
    public void setPlaceInfo() {
        PMFishEyeSaveInfo fishEyeSaveInfo = PMFishEyePlaceUtil.getInstance().getPlaceAndShow(host, channel);
        if (fishEyeSaveInfo != null) {
            currentPlaceType = fishEyeSaveInfo.getPlaceType();
            currentShowType = fishEyeSaveInfo.getShowType();
        } else {
            currentPlaceType = FishEyeSDKMacro.FishEyePlaceType.PLACE_CEILING;
            currentShowType = FishEyeSDKMacro.FishEyeShowType.TYPE_FISH;
        }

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
        // Passing false keeps the restored show type instead of the place's remembered child type.
        selectedPlaceType(false);
    }
}
