/*
 * A popup that lets the user pick a fisheye installation type and a screen display type for one
 * host and channel, with a landscape or portrait layout chosen at construction. onViewCreated
 * fills the installation grid from the FishEyePlaceInfoUtil singleton and wires both grids' click
 * listeners. Picking an installation loads that installation's display options into the second
 * grid and restores the display it last recorded. Picking a display records it on the current
 * installation, stores the pair for the host and channel, and reports it to the delegate.
 * setCurSelectedInfo must run before setPlaceInfo, and both after the view exists, since the saved
 * lookup and the selection need host, channel and the lists.
 */
package com.garsavia.menu.midmenu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mobile.fisheyesdk.FishEyePlayerManage;
import com.mobile.fisheyesdk.FishEyeSDKMacro;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.garsavia.R;
import com.garsavia.menu.delegate.RPFisheyeViewDelegate;
import com.garsavia.menu.utils.FishEyePlaceInfoUtil;
import com.garsavia.realply.bean.FishEyePlaceInfo;
import com.garsavia.realply.bean.FishEyeSavePlaceInfo;
import com.garsavia.realply.bean.FishEyeShowInfo;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * 直播鱼眼view（isHor 决定横屏或竖屏布局）
 */
public class RPMFishEyeHorView extends BasePopupWindow implements View.OnClickListener {

    /**
     * Needed for the adapters, the layout managers and initPlaceInfo; onViewCreated stops early if
     * it is null.
     */
    private final Context mContext;

    ///////////////////////////////////////////


    /// view
    private ImageView mIvCancel;
    private RecyclerView rvInstall;
    private RecyclerView rvScreenDisplay;

    /// data
    private Host host;
    /**
     * Host and channel form the key for reading and saving the chosen installation and display;
     * both stay null until setCurSelectedInfo is called.
     */
    private Channel channel;
    // 安装方式集合
    private ArrayList<FishEyePlaceInfo> mPlaceList;
    /**
     * Selection flags and each installation's remembered display type are written onto these
     * items, and setPlaceList later hands this list back to the util.
     */
    private RPMFishEyePlaceAdapter mPlaceAdapter;

    // 屏显集合
    private ArrayList<FishEyeShowInfo> mShowList;
    /**
     * Holds the display options of whichever installation is selected; it starts empty and is
     * refilled by selectedPlaceType.
     */
    private RPMFishEeyShowAdapter mShowAdapter;

    /// 其他
    public boolean isHor;

    /**
     * Both current types are compared with == against item model types, so a null type matches no
     * item.
     */
    private FishEyeSDKMacro.FishEyeShowType currentShowType;// 当前屏显
    private FishEyeSDKMacro.FishEyePlaceType currentPlaceType;// 当前安装方式
    private FishEyePlaceInfo placeFishEyeInfo;// 当前安装类型
    ///////////////////////////////////////////

    private RPFisheyeViewDelegate delegate;

    /**
     * Both layouts are looked up with the same view ids in onViewCreated.
     */
    public RPMFishEyeHorView(Context context, int width, int height, boolean isHor) {
        super(context, width, height);
        mContext = context;
        this.isHor = isHor;
        if (isHor) {
            setContentView(R.layout.rm_hor_view_fisheye_platform);
        } else {
            setContentView(R.layout.rm_view_fisheye_platform);
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        // An early return leaves the adapters null, and the later selection methods then log and
        // return.
        if (contentView == null) {
            BCLLog.e("contentView == null");
            return;
        }

        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }


        /// popup 设置：关闭背景模糊，背景透明
        setBlurBackgroundEnable(false);
        setBackgroundColor(Color.TRANSPARENT);


        /// view。
        mIvCancel = findViewById(R.id.iv_cancel);
        rvInstall = findViewById(R.id.rv_fisheye_installation_method);
        rvScreenDisplay = findViewById(R.id.rv_fisheye_screen_display);


        /// set list and adapter
        mPlaceList = new ArrayList<>();
        mPlaceList.clear();
        // If the util holds no installations yet, they are built from the context; if that is
        // still empty, no adapters or listeners are set up.
        ArrayList<FishEyePlaceInfo> list = FishEyePlaceInfoUtil.getInstance().getPlaceList();
        if (list == null || list.isEmpty()) {
            list = FishEyePlaceInfoUtil.getInstance().initPlaceInfo(mContext);
            if (list == null || list.isEmpty()) {
                BCLLog.e("list == null || list.isEmpty()");
                return;
            }
        }
        mPlaceList.addAll(list);
        mPlaceAdapter = new RPMFishEyePlaceAdapter(mContext, isHor, mPlaceList);

        /// 安装set layoutManager and adapter
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvInstall.setLayoutManager(layoutManager);

        // This grid of three columns replaces the linear manager set just above.
        rvInstall.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvInstall.setAdapter(mPlaceAdapter);

        /// 屏显set list and adapter

        mShowList = new ArrayList<>();
        mShowAdapter = new RPMFishEeyShowAdapter(mContext, isHor, mShowList);

        // Portrait starts at four columns; selectedPlaceType later changes the portrait column
        // count to the number of display options.
        if (isHor) {
            rvScreenDisplay.setLayoutManager(new GridLayoutManager(mContext, 3));
        } else {
            rvScreenDisplay.setLayoutManager(new GridLayoutManager(mContext, 4));
        }

        rvScreenDisplay.setAdapter(mShowAdapter);


        /// 事件回调
        mPlaceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rejects positions past the end, for example position 3 when only three items (0
                // to 2) exist.
                if (mPlaceList == null || mPlaceList.isEmpty() || position > mPlaceList.size() - 1) {
                    BCLLog.e("mScreenDisplayList == null &&  mScreenDisplayList.isEmpty() || position > mScreenDisplayList.size() - 1");
                    return;
                }

                placeFishEyeInfo = mPlaceList.get(position);
                if (placeFishEyeInfo != null) {
                    currentPlaceType = placeFishEyeInfo.getModelType();//设置当前安装方式
                    // Passing true makes the display type come from what this installation
                    // recorded last, not from the current one.
                    selectedPlaceType(true);
                }

            }
        });


        mShowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Only the display type changes here; the installation stays as it is.
                if (mShowList != null && !mShowList.isEmpty() && position <= mShowList.size() - 1) {
                    // 获取当前安装类型选中的屏显
                    FishEyeShowInfo fishEyeInfo = mShowList.get(position);
                    if (fishEyeInfo != null) {
                        // 记录当前屏显类型
                        currentShowType = fishEyeInfo.getModelType();
                        selectedShowType();
                    }
                } else {
                    BCLLog.e("mScreenDisplayList == null &&  mScreenDisplayList.isEmpty() || position > mScreenDisplayList.size() - 1");
                }

            }
        });

        if (mIvCancel != null) {
            // Without a delegate, tapping cancel does nothing.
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

    //获取当前安装类型的默认选中进行展示
    private void selectedPlaceType(boolean isClick) {

        // Marks the current installation selected and the others unselected, fills the display
        // grid from the selected one's display list, then selects a display. The guards return
        // before any flag changes.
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

        //找出选中的安装类型
        for (int i = 0; i < mPlaceList.size(); i++) {
            FishEyePlaceInfo fisheyeInfo = mPlaceList.get(i);
            if (fisheyeInfo == null) {
                BCLLog.e("fishEyeInfo == null");
                continue;
            }

            // 当前安装方式状态
            if (fisheyeInfo.getModelType() == currentPlaceType) {//如果是当前安装类型
                fisheyeInfo.setSelected(true);

                ArrayList<FishEyeShowInfo> displayList = fisheyeInfo.getDisplayList();
                if (displayList != null && !displayList.isEmpty()) {

                    // When called from setPlaceInfo, isClick is false, so the saved display type
                    // is kept.
                    if (isClick) { // 点击安装类型 使用该安装类型记录的屏显
                        // 当前屏显类型
                        currentShowType = fisheyeInfo.getChildShowType();
                    }

                    // 刷新屏显
                    mShowList.clear();
                    mShowList.addAll(displayList);
                    // The display is selected inside the loop, so the save and the delegate call
                    // happen before the installation flags finish updating.
                    mShowAdapter.setNewData(mShowList);
                    // 显示当前屏显
                    selectedShowType();
                }
            } else {//不是当前安装类型
                fisheyeInfo.setSelected(false);
            }

            // Stores the same object back at its index after its flag has changed.
            mPlaceList.set(i, fisheyeInfo);
        }

        // In portrait, every display option sits in one row; for example, four options give four
        // columns.
        if (isHor) {
            rvScreenDisplay.setLayoutManager(new GridLayoutManager(mContext, 3));

        } else if (!mShowList.isEmpty()) {
            rvScreenDisplay.setLayoutManager(new GridLayoutManager(mContext, mShowList.size()));
        }
        // Refreshes the installation grid so the new selection flags show.
        mPlaceAdapter.setNewData(mPlaceList);//刷新数据
    }

    //选中具体屏显
    private void selectedShowType() {
        // Selects the display matching currentShowType, records it on the current installation,
        // and when a delegate is set, saves and reports the pair.
        if (mShowList == null || mShowList.isEmpty()) {
            BCLLog.e("mScreenDisplayList == null");
            return;
        }
        if (mShowAdapter == null) {
            BCLLog.e("mScreenDisplayAdapter == null");
            return;
        }

        // 找出选中的安装类型
        if (mPlaceList != null) {
            for (FishEyePlaceInfo eyeInfo : mPlaceList) {
                if (eyeInfo == null) {
                    BCLLog.e("eyeInfo == null");
                    continue;
                }

                // Recording the display on the installation lets a later tap on that installation
                // restore it through getChildShowType.
                if (eyeInfo.getModelType() == currentPlaceType) {
                    // 把当前选中屏显 记录在安装里面
                    eyeInfo.setChildShowType(currentShowType);
                }
            }
        }

        //找出选中的屏显类型
        for (int i = 0; i < mShowList.size(); i++) {
            FishEyeShowInfo fishEyeInfo = mShowList.get(i);
            if (fishEyeInfo == null) {
                BCLLog.e("fishEyeInfo == null");
                continue;
            }

            // Saving and reporting happen only when an item matches currentShowType and a delegate
            // is set; otherwise only the flags change.
            if (fishEyeInfo.getModelType() == currentShowType) {
                fishEyeInfo.setSelected(true);
                if (delegate != null) {
                    if (mPlaceList != null) {
                        FishEyePlaceInfoUtil.getInstance().setPlaceList(mPlaceList); // 预览界面的安装方式列表。
                    }
                    // 记录设备-通道当前的安装方式和屏显
                    FishEyePlaceInfoUtil.getInstance().savePlaceAndShow(host, channel, currentPlaceType, currentShowType);
                    delegate.changePlaceType(currentPlaceType, currentShowType);
                }
            } else {
                fishEyeInfo.setSelected(false);
            }

            mShowList.set(i, fishEyeInfo);
        }
        // Refreshes the display grid so the new flags show.
        mShowAdapter.setNewData(mShowList);

    }


    public void setViewDelegate(RPFisheyeViewDelegate delegate) {
        this.delegate = delegate;

    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Call this before setPlaceInfo, because the saved lookup there reads these fields.
     */
    public void setCurSelectedInfo(Host host, Channel channel) {
        this.host = host;
        this.channel = channel;
    }

    // 初始化place 和show。
    public void setPlaceInfo() {

        // A saved pair for this host and channel takes precedence; otherwise the defaults are
        // ceiling mount with the fish display.
        FishEyeSavePlaceInfo savePlaceInfo = FishEyePlaceInfoUtil.getInstance().getPlaceAndShow(host, channel);

        if (savePlaceInfo != null) {
            currentPlaceType = savePlaceInfo.getPlaceType();
            currentShowType = savePlaceInfo.getShowType();
        } else {
            currentPlaceType = FishEyeSDKMacro.FishEyePlaceType.PLACE_CEILING;
            currentShowType = FishEyeSDKMacro.FishEyeShowType.TYPE_FISH;
        }

        // A saved entry with a null type falls back to the first installation in the list.
        if (currentPlaceType == null) {
            if (mPlaceList != null && !mPlaceList.isEmpty()) {
                currentPlaceType = mPlaceList.get(0).getModelType();
            }
        }


        // mShowList is still empty before any installation has been selected, so this fallback can
        // leave the display type null.
        if (currentShowType == null) {
            if (mShowList != null && !mShowList.isEmpty()) {
                currentShowType = mShowList.get(0).getModelType();
            }
        }

        // Passing false keeps the display type resolved above instead of the installation's
        // recorded one.
        selectedPlaceType(false);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Runs after the popup's own dismiss handling, so the player manager learns that the popup
        // has closed.
        FishEyePlayerManage.getInstance().onPopupDismiss();
    }
}
