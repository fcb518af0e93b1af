/*
 * Feeds a RecyclerView from one shared Host list and picks each row's layout from that list and a
 * single modelType value. An empty or null list gives a single placeholder row with add and
 * refresh buttons; otherwise every host gets a row in the current mode's layout, followed by one
 * footer row with an add button. Binding passes each holder the delegate, the host, the whole list
 * and the ad display map, and all clicks are routed back through that delegate. updateHostList and
 * setModelType only change state, so the caller must notify the adapter afterwards for the rows to
 * redraw.
 */
package com.belrotor.manager.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.R;
import com.belrotor.manager.view.holder.DeviceManagerBaseViewHolder;
import com.belrotor.manager.view.holder.DeviceManagerLiteModelViewHolder;
import com.belrotor.manager.view.holder.DeviceManagerMinimalistModelViewHolder;
import com.belrotor.manager.view.holder.DeviceManagerViewHolder;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;
import java.util.Map;

public class DMManagerDeviceAdapter extends RecyclerView.Adapter {

    /**
     * The 0, 1 and 2 constants double as modelType values, which getItemViewType returns unchanged
     * for every host row.
     */
    private static final int ITEM_TYPE_STANDARD_MODEL = 0;//标准模式
    private static final int ITEM_TYPE_LITE_MODEL = 1;//lite模式
    /**
     * 3 and 4 are kept apart from the mode values so that the footer and empty rows never share a
     * view type with a host row.
     */
    private static final int ITEM_TYPE_BOTTOM = 3;//底部添加按钮

    private static final int ITEM_TYPE_MINIMALIST_MODEL = 2;//极简模式
    private static final int ITEM_TYPE_EMPTY = 4;//添加按钮
    private List<Host> mHostList;
    private Activity activity;
    private DeviceManagerBaseViewHolder.DMManagerDeviceDelegate mDMManagerDeviceAdapterDelegate;
    /**
     * One-shot flag that the next DeviceManagerEmptyViewHolder constructor reads and clears.
     */
    private boolean isInitFailedEmptyView = false;
    /**
     * Must be 0, 1 or 2 to get its own layout: any other value falls through to the standard
     * layout in onCreateViewHolder, and 3 or 4 would be taken as footer or empty.
     */
    private int modelType;
    /**
     * Keyed by Integer; the adapter never reads it and only hands the same map to each holder on
     * bind.
     */
    private Map<Integer, Boolean> adShowStatus;

    public DMManagerDeviceAdapter(Activity activity, List<Host> mHostList) {
        this.activity = activity;
        this.mHostList = mHostList;
    }

    public List<Host> getHostList() {
        return mHostList;
    }

    public void setAdShowStatus(Map<Integer, Boolean> adShowStatus) {
        this.adShowStatus = adShowStatus;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHostList != null && mHostList.size() > 0) {
            if (position >= mHostList.size()) {
                return ITEM_TYPE_BOTTOM;
            }
            return modelType;
        } else {
            return ITEM_TYPE_EMPTY;
        }
    }

    public void setInitFailedEmptyView(boolean initFailedEmptyView) {
        isInitFailedEmptyView = initFailedEmptyView;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void updateHostList(List<Host> cacheHostList) {
        // The same-reference check matters: clearing mHostList and then calling addAll with that
        // same list would leave it empty.
        if (cacheHostList == mHostList) {
            return;
        } else if (cacheHostList == null) {
            BCLLog.e("hostList==null");
            return;
        }
        // The list is copied into the existing object, so any code holding the list from the
        // constructor or getHostList sees the new contents.
        if (mHostList != null) {
            mHostList.clear();
            mHostList.addAll(cacheHostList);
        } else {
            mHostList = cacheHostList;
        }
    }

    public String getHostIdByPosition(int position) {
        // The footer position equals size(), so it falls outside this range and yields an empty
        // string.
        if (position < mHostList.size() && position >= 0) {
            return mHostList.get(position).getStrId();
        }
        return "";
    }

    public Host getHostByPosition(int position) {
        if (position < mHostList.size() && position >= 0) {
            return mHostList.get(position);
        }
        return null;
    }

    public int getPositionByHostId(String id) {
        if (id == null || "".equals(id)) {
            return -1;
        }
        // Linear scan that returns the first match, so with duplicate ids the lowest position
        // wins.
        for (int i = 0; i < mHostList.size(); i++) {
            if (mHostList.get(i).getStrId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    public void setDelegate(DeviceManagerBaseViewHolder.DMManagerDeviceDelegate DMManagerDeviceDelegate) {
        mDMManagerDeviceAdapterDelegate = DMManagerDeviceDelegate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view types come from getItemViewType, and an unknown type falls back to the standard
        // layout.
        if (viewType == ITEM_TYPE_BOTTOM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dm_item_manager_device_footer, viewGroup, false);
            return new DeviceManagerFooterViewHolder(view);
        } else if (viewType == ITEM_TYPE_EMPTY) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dm_item_manager_device_empty, viewGroup, false);
            return new DeviceManagerEmptyViewHolder(view);
        } else if (viewType == ITEM_TYPE_STANDARD_MODEL) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dm_item_manager_device, viewGroup, false);
            return new DeviceManagerViewHolder(view, activity);
        } else if (viewType == ITEM_TYPE_LITE_MODEL) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dm_item_manager_device_lite_model, viewGroup, false);
            return new DeviceManagerLiteModelViewHolder(view, activity);
        } else if (viewType == ITEM_TYPE_MINIMALIST_MODEL) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dm_item_manager_device_minimalist_model, viewGroup, false);
            return new DeviceManagerMinimalistModelViewHolder(view, activity);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.dm_item_manager_device, viewGroup, false);
            return new DeviceManagerViewHolder(view, activity);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof DeviceManagerViewHolder) {
            DeviceManagerViewHolder deviceManagerViewHolder = (DeviceManagerViewHolder) viewHolder;
            // The delegate is set before the early return below, so a recycled holder always
            // points at the current delegate even when its content is not refreshed.
            deviceManagerViewHolder.setDelegate(mDMManagerDeviceAdapterDelegate);

            // Rebinding here would redraw the row whose more panel is being swiped, so that one
            // position is skipped until isOnClickMore turns false.
            if (mDMManagerDeviceAdapterDelegate != null && mDMManagerDeviceAdapterDelegate.isOnClickMore() && position == mDMManagerDeviceAdapterDelegate.clickMorePosition()) {
                //不刷新正在滑动中的更多
                return;
            }

            Host host = mHostList.get(position);
            if (host == null) {
                BCLLog.e("host == null");
                return;
            }
            // The holder receives host, position and the whole list before its listeners and ad
            // view are wired.
            deviceManagerViewHolder.initData(host, position, mHostList);
            deviceManagerViewHolder.setAdShowStatus(adShowStatus);
            deviceManagerViewHolder.setOnClickMore();
            deviceManagerViewHolder.setStartPlay();
            deviceManagerViewHolder.setClickplayOrStop();
            deviceManagerViewHolder.setClickPlayBack();
            deviceManagerViewHolder.setClickConfig();
            deviceManagerViewHolder.setClickUpdate();
            deviceManagerViewHolder.setClickFullScreen();
            deviceManagerViewHolder.setClickDevOffline();
            deviceManagerViewHolder.setClickShare();
            deviceManagerViewHolder.getDeviceIp();
            ((DeviceManagerBaseViewHolder)viewHolder).showDeviceAdView(activity, adShowStatus, mHostList, position);

        } else if (viewHolder instanceof DeviceManagerLiteModelViewHolder) {
            Host host = mHostList.get(position);
            if (host == null) {
                BCLLog.e("host == null");
                return;
            }
            DeviceManagerLiteModelViewHolder deviceManagerViewHolder = (DeviceManagerLiteModelViewHolder) viewHolder;
            deviceManagerViewHolder.setDelegate(mDMManagerDeviceAdapterDelegate);
            deviceManagerViewHolder.initData(host, position, mHostList);
            deviceManagerViewHolder.setClickplayOrStop();
            deviceManagerViewHolder.setClickPlayBack();
            deviceManagerViewHolder.setClickConfig();
            deviceManagerViewHolder.setClickUpdate();
            deviceManagerViewHolder.showDeviceAdView(activity, adShowStatus, mHostList, position);

        } else if (viewHolder instanceof DeviceManagerMinimalistModelViewHolder) {
            Host host = mHostList.get(position);
            if (host == null) {
                BCLLog.e("host == null");
                return;
            }
            DeviceManagerMinimalistModelViewHolder deviceManagerViewHolder = (DeviceManagerMinimalistModelViewHolder) viewHolder;
            deviceManagerViewHolder.setDelegate(mDMManagerDeviceAdapterDelegate);
            deviceManagerViewHolder.initData(host, position, mHostList);
            deviceManagerViewHolder.setClickplayOrStop();
            deviceManagerViewHolder.setClickPlayBack();
            deviceManagerViewHolder.setClickConfig();
            deviceManagerViewHolder.setClickUpdate();
            deviceManagerViewHolder.showDeviceAdView(activity, adShowStatus, mHostList, position);

        } else if (viewHolder instanceof DeviceManagerFooterViewHolder) {
            ((DeviceManagerFooterViewHolder) viewHolder).addImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDMManagerDeviceAdapterDelegate == null) {
                        return;
                    }
                    mDMManagerDeviceAdapterDelegate.onClicAddDevice();
                }
            });
        } else if (viewHolder instanceof DeviceManagerEmptyViewHolder) {
            DeviceManagerEmptyViewHolder deviceManagerEmptyViewHolder = (DeviceManagerEmptyViewHolder) viewHolder;
            deviceManagerEmptyViewHolder.normalAddImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDMManagerDeviceAdapterDelegate == null) {
                        return;
                    }
                    mDMManagerDeviceAdapterDelegate.onClicAddDevice();
                }
            });

            deviceManagerEmptyViewHolder.llLoginRefreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDMManagerDeviceAdapterDelegate == null) {
                        return;
                    }
                    mDMManagerDeviceAdapterDelegate.onClickRefresh();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mHostList == null || mHostList.size() == 0) {
            return 1;
        }
        return mHostList.size() + 1;
    }

    public boolean isOnline(int deviceConvertPosition) {
        // Returns true only when connectStatus equals 1; -1 and any position at or past the end
        // give false.
        if (deviceConvertPosition < mHostList.size() && deviceConvertPosition != -1) {
            return mHostList.get(deviceConvertPosition).getConnectStatus() == 1;
        }
        return false;
    }

    /**
     * The footer is hidden when lite view is supported, but it still occupies the last position,
     * so getItemCount is unchanged.
     */
    public class DeviceManagerFooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout footerRl;
        private ImageView addImg;

        public DeviceManagerFooterViewHolder(View view) {
            super(view);
            addImg = view.findViewById(R.id.img_add_dev_footer);
            footerRl = view.findViewById(R.id.rl_item_footer);

            //精简模式隐藏
            if (AppConfigUtil.getInstance().isSupportLiteView()) {
                footerRl.setVisibility(View.GONE);
            } else {
                footerRl.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The bottom of the visible rect in the footer's own coordinates: it equals the full
         * height when the footer is fully on screen and is smaller when it is clipped.
         */
        public int getBottomShowHeight() {
            Rect rect = new Rect();
            footerRl.getLocalVisibleRect(rect);
            return rect.bottom;
        }

        public int getBottomHeight() {
            return footerRl.getHeight();
        }
    }

    public class DeviceManagerEmptyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout normalAddImg;
        private LinearLayout llLoginRefreshView;
        private LinearLayout llShowLoginRefreshFailedView;

        public DeviceManagerEmptyViewHolder(View view) {
            super(view);
            normalAddImg = view.findViewById(R.id.ll_add_device);
            llShowLoginRefreshFailedView = view.findViewById(R.id.ll_login_refresh_failed);
            llLoginRefreshView = view.findViewById(R.id.ll_login_refresh);

            // The flag is cleared after one use, so only the next empty row created starts in the
            // failed state and later ones start normal unless the flag is set again.
            if (isInitFailedEmptyView) {
                showRefreshFailedView();
                isInitFailedEmptyView = false;
            }
        }

        public void showRefreshFailedView() {
            normalAddImg.setVisibility(View.GONE);
            llShowLoginRefreshFailedView.setVisibility(View.VISIBLE);
        }

        /**
         * Unlike showNormalView, this does not make the add button visible again, so after
         * showRefreshFailedView neither section is shown.
         */
        public void hideRefreshFailedView() {
            llShowLoginRefreshFailedView.setVisibility(View.GONE);

        }

        public void showNormalView() {
            llShowLoginRefreshFailedView.setVisibility(View.GONE);
            normalAddImg.setVisibility(View.VISIBLE);
        }
    }
}
