/*
 * A fisheye control panel that lets the user pick a mounting placement from a three-column grid,
 * then a display mode from the modes that belong to that placement. Placement data comes from the
 * FishEyePlaceInfoUtil singleton, which builds it from the context when its list is empty. A
 * caller sets the delegate and the host and channel, then calls setPlaceInfo to restore the saved
 * pair for that channel. Clicks on either grid update currentPlaceType and currentShowType and
 * refresh the selection flags in both lists. When a delegate is set, they also save the pair and
 * report it; the cancel icon asks the delegate to hide the view.
 */
package com.garsavia.menu.vermenu;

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
import com.garsavia.R;
import com.garsavia.menu.delegate.RPFisheyeViewDelegate;
import com.garsavia.menu.midmenu.RPMFishEeyShowAdapter;
import com.garsavia.menu.midmenu.RPMFishEyePlaceAdapter;
import com.garsavia.menu.utils.FishEyePlaceInfoUtil;
import com.garsavia.realply.bean.FishEyePlaceInfo;
import com.garsavia.realply.bean.FishEyeSavePlaceInfo;
import com.garsavia.realply.bean.FishEyeShowInfo;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;

public class RPMVerFishEyeView extends FrameLayout implements View.OnClickListener {
    private final Context mContext;
    private ImageView mIvCancel;
    private RecyclerView rvInstall;
    private RecyclerView rvScreenDisplay;

    private RPMFishEyePlaceAdapter mPlaceAdapter;
    private ArrayList<FishEyePlaceInfo> mPlaceList;
    private RPMFishEeyShowAdapter mShowAdapter;
    private ArrayList<FishEyeShowInfo> mShowList;

    private RPFisheyeViewDelegate delegate;

    /**
     * The placement and display mode currently chosen; both selection methods compare list items
     * against these to decide which item is flagged.
     */
    private FishEyeSDKMacro.FishEyePlaceType currentPlaceType;
    private FishEyeSDKMacro.FishEyeShowType currentShowType;
    private FishEyePlaceInfo placeFishEyeInfo;
    /**
     * Identify the channel whose choice is saved and restored; they stay null until
     * setCurSelectedInfo is called.
     */
    private Host host;
    private Channel channel;

    public RPMVerFishEyeView(Context context) {
        super(context);
        this.mContext = context;
        onCreateContentView(context);
    }

    public RPMVerFishEyeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        onCreateContentView(context);
    }

    public RPMVerFishEyeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        onCreateContentView(context);
    }

    /**
     * Inflates the layout into this FrameLayout and wires both grids and their listeners. It
     * returns early, leaving the adapters unset, if the context is null or no placement list can
     * be obtained; the later null and empty checks then make selection calls log and return.
     */
    private void onCreateContentView(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.rm_view_fisheye_platform, this);
        //背景透明
        setBackgroundColor(Color.TRANSPARENT);

        mIvCancel = findViewById(R.id.iv_cancel);
        rvInstall = findViewById(R.id.rv_fisheye_installation_method);
        rvScreenDisplay = findViewById(R.id.rv_fisheye_screen_display);

        mPlaceList = new ArrayList<>();
        mPlaceList.clear();
        // Uses the list the singleton already holds (selectedShowType stores mPlaceList there) and
        // builds one from the context only when that list is null or empty.
        ArrayList<FishEyePlaceInfo> list = FishEyePlaceInfoUtil.getInstance().getPlaceList();
        if (list == null || list.isEmpty()) {
            list = FishEyePlaceInfoUtil.getInstance().initPlaceInfo(mContext);
            if (list == null || list.isEmpty()) {
                BCLLog.e("list == null || list.isEmpty()");
                return;
            }
        }
        // The list object is new but its items are the same objects the util returned, so
        // selection flags set later change those shared objects too.
        mPlaceList.addAll(list);

        mPlaceAdapter = new RPMFishEyePlaceAdapter(mContext, false, mPlaceList);
        rvInstall.setLayoutManager(new LinearLayoutManager(mContext));
        rvInstall.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvInstall.setAdapter(mPlaceAdapter);

        mShowList = new ArrayList<>();
        mShowAdapter = new RPMFishEeyShowAdapter(mContext, false, mShowList);
        // Starts at four columns; selectedPlaceType later sets the span to the number of display
        // modes.
        rvScreenDisplay.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvScreenDisplay.setAdapter(mShowAdapter);

        mPlaceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores positions past the end of the list, such as a click on an item that is
                // no longer there.
                if (mPlaceList == null || mPlaceList.isEmpty() || position > mPlaceList.size() - 1) {
                    BCLLog.e("mScreenDisplayList == null &&  mScreenDisplayList.isEmpty() || position > mScreenDisplayList.size() - 1");
                    return;
                }
                placeFishEyeInfo = mPlaceList.get(position);
                if (placeFishEyeInfo != null) {
                    currentPlaceType = placeFishEyeInfo.getModelType();
                    // Passing true makes a new placement take the display mode stored on that
                    // item, instead of keeping the previous mode.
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
                FishEyeShowInfo fishEyeInfo = mShowList.get(position);
                if (fishEyeInfo != null) {
                    // Only the mode changes here; the current placement stays, and
                    // selectedShowType saves the pair.
                    currentShowType = fishEyeInfo.getModelType();
                    selectedShowType();
                }
            }
        });

        if (mIvCancel != null) {
            // The cancel icon only forwards to the delegate; with no delegate set the click does
            // nothing.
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
    public void onClick(View v) {

    }

    /**
     * 设置模式
     */
    private void selectedPlaceType(boolean isNeedResetShowType) {
        // Flags the item whose type equals currentPlaceType and unflags the rest, then loads that
        // item's display modes into mShowList and selects one. With true, from a user click, the
        // mode comes from the item's stored child show type; with false, from setPlaceInfo, the
        // restored currentShowType is kept.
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
            FishEyePlaceInfo fishEyeInfo = mPlaceList.get(i);
            if (fishEyeInfo == null) {
                BCLLog.e("fishEyeInfo == null");
            } else {
                if (fishEyeInfo.getModelType() == currentPlaceType) {
                    fishEyeInfo.setSelected(true);

                    ArrayList<FishEyeShowInfo> fishEyeChildList = fishEyeInfo.getDisplayList();
                    // A matching placement with no display modes stays flagged, but the show list
                    // keeps its old contents and the write-back below is skipped.
                    if (fishEyeChildList == null || fishEyeChildList.isEmpty()) {
                        continue;
                    }
                    if (isNeedResetShowType) {
                        currentShowType = fishEyeInfo.getChildShowType();
                    }
                    mShowList.clear();
                    mShowList.addAll(fishEyeChildList);
                    mShowAdapter.setNewData(mShowList);

                    // Selecting a placement therefore also runs the save and delegate notification
                    // in selectedShowType.
                    selectedShowType();
                } else {
                    fishEyeInfo.setSelected(false);
                }
                mPlaceList.set(i, fishEyeInfo);
            }
        }
        // The span equals the mode count so all modes sit in one row; for example, 3 modes give 3
        // columns. max keeps the span at 1 or more for an empty list, because GridLayoutManager
        // rejects spans below 1.
        rvScreenDisplay.setLayoutManager(new GridLayoutManager(mContext, Math.max(1, mShowList.size())));
        mPlaceAdapter.setNewData(mPlaceList);
    }


    /**
     * 设置显示模式并保存
     */
    private void selectedShowType() {
        // Stores currentShowType on each placement item of the current type, so choosing that
        // placement again restores the mode through getChildShowType. It then flags the matching
        // mode item, and on a match with a delegate set it saves and reports the pair.
        if (mShowList == null || mShowList.isEmpty()) {
            BCLLog.e("mScreenDisplayList == null");
            return;
        }
        if (mShowAdapter == null) {
            BCLLog.e("mScreenDisplayAdapter == null");
            return;
        }

        if (mPlaceList != null) {
            for (FishEyePlaceInfo eyeInfo : mPlaceList) {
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
            FishEyeShowInfo fishEyeInfo = mShowList.get(i);
            if (fishEyeInfo == null) {
                BCLLog.e("fishEyeInfo == null");
            } else {
                if (fishEyeInfo.getModelType() == currentShowType) {
                    fishEyeInfo.setSelected(true);

                    // Without a delegate nothing is persisted; only the selection flags change.
                    if (delegate != null) {
                        if (mPlaceList != null) {
                            // Hands the list, with its updated flags and child show types, back to
                            // the singleton that onCreateContentView reads.
                            FishEyePlaceInfoUtil.getInstance().setPlaceList(mPlaceList);
                        }
                        FishEyePlaceInfoUtil.getInstance()
                                            .savePlaceAndShow(host, channel, currentPlaceType, currentShowType);
                        delegate.changePlaceType(currentPlaceType, currentShowType);
                    }
                } else {
                    fishEyeInfo.setSelected(false);
                }
                mShowList.set(i, fishEyeInfo);
            }
        }
        mShowAdapter.setNewData(mShowList);
    }

    /**
     * The delegate also gates saving: selectedShowType persists the choice only when it is set.
     */
    public void setViewDelegate(RPFisheyeViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setCurSelectedInfo(Host curHost, Channel curChannel) {
        this.host = curHost;
        this.channel = curChannel;
    }

    /**
     * Call after setCurSelectedInfo so the saved pair is looked up for the right channel. With no
     * saved record it defaults to ceiling placement with the fish view. It then selects with false
     * so the restored mode is not replaced by the placement's stored mode.
     */
    public void setPlaceInfo() {
        FishEyeSavePlaceInfo fishEyePlaceInfo = FishEyePlaceInfoUtil.getInstance()
                                                                     .getPlaceAndShow(host, channel);
        if (fishEyePlaceInfo != null) {
            currentPlaceType = fishEyePlaceInfo.getPlaceType();
            currentShowType = fishEyePlaceInfo.getShowType();
        } else {
            currentPlaceType = FishEyeSDKMacro.FishEyePlaceType.PLACE_CEILING;
            currentShowType = FishEyeSDKMacro.FishEyeShowType.TYPE_FISH;
        }

        // A saved record may carry a null type; the placement then falls back to the first list
        // item.
        if (currentPlaceType == null) {
            if (mPlaceList != null && !mPlaceList.isEmpty()) {
                currentPlaceType = mPlaceList.get(0).getModelType();
            }
        }
        if (currentShowType == null) {
            // mShowList holds the modes loaded by the last placement selection, so before the
            // first selection it is empty and the mode stays null.
            if (mShowList != null && !mShowList.isEmpty()) {
                currentShowType = mShowList.get(0).getModelType();
            }
        }

        selectedPlaceType(false);
    }
}
