/*
 * Shows a list of channels in a popup as a two-column grid of thumbnails, captions and play
 * indicators. A tap on a cell reports the cell and closes the popup, and a long-press drags a cell
 * into a new order. The popup keeps the list it was built with and gives it to a RouteAdapter in
 * onViewCreated. The public update methods then change fields on the ChannelBean objects in the
 * adapter's list and ask the adapter to redraw only the touched rows or the whole grid. Drags go
 * through an ItemTouchHelper, which reorders the adapter's list and, when the item is released,
 * reports the move and the new list to the CWChannelManagerDelegate. Online status updates are
 * queued on a Handler before they touch the list.
 */
package com.garsavia.menu.hormenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.pellarel.channelmanager.CWRoundImageView;
import com.pellarel.channelmanager.bean.ChannelBean;
import com.pellarel.channelmanager.contract.CWChannelManagerDelegate;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.garsavia.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 线路子视图
 */
public class RPMHorRouteView extends BasePopupWindow {


    /**
     * Receives the cell select, move and list-changed callbacks. It may be set before or after the
     * adapter exists; setBaseCWChannelManagerDelegate keeps both copies in step.
     */
    private CWChannelManagerDelegate mBaseCWChannelManagerDelegate;


    /**
     * Created in onViewCreated. The update methods read its list, so they expect the content view
     * to have been created before they are called.
     */
    private RouteAdapter mRouteAdapter;


    /**
     * Gate for dragging, read by isLongPressDragEnabled, onMove, onSelectedChanged and clearView.
     * It is private and only ever holds its initial true.
     */
    private boolean isCanMove = true;

    /**
     * Set when a drag starts and cleared in clearView. This way fromPosition is captured once, at
     * the first non-idle state of a drag, and is not overwritten while that drag is in progress.
     */
    private boolean stopUpdateState = false;

    /**
     * List passed to the constructor and handed to the adapter in onViewCreated. setChannelList
     * replaces both this field and the adapter's reference; updateData replaces only the
     * adapter's.
     */
    private List<ChannelBean> channelList;

    /**
     * The list is stored before setContentView so that it is already in place when the content
     * view is set up.
     */
    public RPMHorRouteView(Context context, int width, int height, List<ChannelBean> channel_list) {
        super(context, width, height);
        this.channelList = channel_list;
        setContentView(R.layout.rm_hor_view_routes);
    }

    public RPMHorRouteView(Context context,  List<ChannelBean> channel_list) {
        super(context);
        this.channelList = channel_list;
        setContentView(R.layout.rm_hor_view_routes);
    }



    /**
     * Sets the delegate that receives the cell events, also on the adapter if it already exists.
     */
    public void setBaseCWChannelManagerDelegate(CWChannelManagerDelegate baseCWChannelManagerDelegate) {
        this.mBaseCWChannelManagerDelegate = baseCWChannelManagerDelegate;
        // The adapter copies the delegate in its constructor, so a later change must also be
        // pushed into it. Otherwise taps would still go to the old delegate.
        if (mRouteAdapter != null) {
            mRouteAdapter.baseCWChannelManagerDelegate = baseCWChannelManagerDelegate;
        }
    }

    /**
     * Start and end adapter positions of the current drag; -1 means not yet recorded. toPosition
     * is updated on every onMove step, so after a drag it holds the final drop position.
     */
    private int toPosition = -1, fromPosition = -1;
    // 用于判断item是否发生移动
    private boolean isDataChange = false;


    /**
     * Drag-to-reorder handling. onSelectedChanged records where a drag starts, onMove moves the
     * item in the list one step at a time, and clearView reports the whole move once the item is
     * released.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            BCLLog.e("ItemTouchHelper", "getMovementFlags");
            // Drag is allowed in all four directions because the grid has two columns, so an item
            // can move sideways as well as between rows. Swipe is disabled with 0.
            final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // The bounds check on both positions guards the remove/add below. If it fails, nothing
            // is moved, but true is still returned.
            if (isCanMove && mRouteAdapter != null && mRouteAdapter.channelList != null && mRouteAdapter.channelList.size() > viewHolder.getAdapterPosition() && mRouteAdapter.channelList.size() > target.getAdapterPosition()) {
                //得到目标位置
                toPosition = target.getAdapterPosition();
                ChannelBean node = null;
                //移除集合中
                if (mRouteAdapter.channelList.size() > viewHolder.getAdapterPosition()) {
                    // Removing and then inserting at the target index moves one item and shifts
                    // the ones between. For example, A,B,C,D moved from 0 to 2 becomes B,C,A,D.
                    // notifyItemMoved then reads the holders' adapter positions, which still hold
                    // the old values because the adapter has not yet been told of the change.
                    node = mRouteAdapter.channelList.remove(viewHolder.getAdapterPosition());
                    //插入集合中
                    mRouteAdapter.channelList.add(target.getAdapterPosition(), node);
                }
                //刷新adapter
                mRouteAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                // Marks that the order really changed, so clearView reports only drags that moved
                // something.
                isDataChange = true;
            }
            //返回true表示处理了拖动事件
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Only a non-idle state, such as a drag starting, records fromPosition. The idle state
            // at release is handled in clearView.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                if (isCanMove && viewHolder instanceof RouteAdapter.VH) {
                    if (!stopUpdateState) {
                        fromPosition = viewHolder.getAdapterPosition();
                    }
                    stopUpdateState = true;
                }
            }
            super.onSelectedChanged(viewHolder, actionState);
        }


        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // The item background is cleared after every drag ends, whatever isCanMove is.
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);

            if (viewHolder instanceof RouteAdapter.VH && isCanMove) {
                // Re-arms the fromPosition capture for the next drag.
                stopUpdateState = false;
                // Reports only when both positions were recorded and onMove changed the list. A
                // long-press released in place leaves isDataChange false and sends nothing.
                if (mBaseCWChannelManagerDelegate != null && mRouteAdapter != null && toPosition != -1 && fromPosition != -1 && isDataChange) {
                    //将fromPosition与toPosition回调出去
                    mBaseCWChannelManagerDelegate.cm_cellDidModed(fromPosition, toPosition);
                    // After the index pair, the delegate gets the reordered list itself, the same
                    // object the adapter holds.
                    mBaseCWChannelManagerDelegate.cm_updateVerChannel(mRouteAdapter.channelList);
                    isDataChange = false;
                }
            }
        }

        //是否开启长按拖动
        @Override
        public boolean isLongPressDragEnabled() {
            // Long-press dragging follows the same isCanMove flag that onMove checks.
            return isCanMove;
        }
    });


    //更新通道在线状态
    private Handler updateChannelHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 0 carries a List<TDChannelStatus> in obj, as posted by updateOnlineStatus.
            // Other codes are ignored.
            switch (msg.what) {
                case 0:
                    List<TDChannelStatus> tdChannelStatuses = (List<TDChannelStatus>) msg.obj;

                    if (tdChannelStatuses != null && tdChannelStatuses.size() != 0 && mRouteAdapter.channelList != null) {
                        for (int i2 = tdChannelStatuses.size() - 1; i2 >= 0; i2--) {
                            TDChannelStatus tdChannelStatus = tdChannelStatuses.get(i2);
                            for (int i = mRouteAdapter.channelList.size() - 1; i >= 0; i--) {
                                ChannelBean channelBean = mRouteAdapter.channelList.get(i);
                                // A status applies to a channel when both the host id and the
                                // channel number match; TextUtils.equals treats two null ids as
                                // equal. Every matching channel gets the status, not only the
                                // first.
                                if (TextUtils.equals(tdChannelStatus.getHostId(), channelBean.getHostId()) && tdChannelStatus.getChannelNo() == channelBean.getiNum()) {
                                    channelBean.setStatus(tdChannelStatus.getStatus());
                                }
                            }
                            if (mRouteAdapter != null) {
                                // Redraws the whole grid. This call sits inside the outer loop, so
                                // it runs once for each status entry.
                                mRouteAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });

    @Override
    public void onViewCreated(View contentView) {
        if (contentView == null) {
            BCLLog.e("contentView == null");
            return;
        }
        setBackground(0);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        // Two columns, vertical scrolling, not reversed. The drag flags in getMovementFlags allow
        // sideways moves for this grid.
        GridLayoutManager gridManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridManager);
        recyclerView.addItemDecoration(new RoutesItemDecoration());
        // The adapter is built from the list and delegate as they are at this moment. Later
        // changes reach it through the setters.
        mRouteAdapter = new RouteAdapter(channelList, mBaseCWChannelManagerDelegate);
        recyclerView.setAdapter(mRouteAdapter);
        // Attaching the helper is what enables long-press dragging on this RecyclerView.
        helper.attachToRecyclerView(recyclerView);
    }

    /**
     * Refresh the selected state of a channel.
     *
     * @param channelNum Channel number
     * @param isSelect   Selected state
     */
    public void updateSelectedState(int channelNum, boolean isSelect) {
        // Finds the channel by its number (getiNum), not by position, then redraws only that row.
        // Both lookups scan from the start and stop at the first match, so with duplicate numbers
        // only the first channel changes.
        if (mRouteAdapter.channelList == null || mRouteAdapter.channelList.size() == 0) {
            return;
        }
        ChannelBean channelBean = getChannelByNumber(channelNum);

        int index = getChannelIndexByNumber(channelNum);
        if (channelBean == null || index == -1) {
            return;
        }
        channelBean.setSelect(isSelect);

        if (mRouteAdapter != null) {
            mRouteAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Replace the adapter data.
     *
     * @param channelList New channel list
     */
    public void updateData(List<ChannelBean> channelList) {
        // A null or empty list is ignored, so the grid cannot be cleared through this method. The
        // popup's own channelList field keeps its old reference.
        if (channelList == null || channelList.size() == 0) {
            return;
        }
        mRouteAdapter.channelList = channelList;
        mRouteAdapter.notifyDataSetChanged();
    }


    /**
     * Refresh the online status of the channels from the given status list.
     *
     * @param statusList Channel status list
     */
    public void updateOnlineStatus(List<TDChannelStatus> statusList) {
        // Status updates are queued as a message rather than applied here. The matching and redraw
        // run later in updateChannelHandler.
        Message msg = updateChannelHandler.obtainMessage();
        msg.what = 0;
        msg.obj = statusList;
        updateChannelHandler.sendMessage(msg);
    }
    /**
     * Refresh the thumbnail of a channel.
     * @param channelNum    Channel number
     * @param thumbnailPath Thumbnail path
     * @param catchState    Whether the Glide cache signature should be renewed on the next bind
     */
    public void updateChannelImg(int channelNum, String thumbnailPath, boolean catchState) {
        // Sets the new path and catchState on the bean. On the next bind, a true catchState makes
        // onBindViewHolder stamp a fresh signature so Glide loads the thumbnail again, then clears
        // the flag.
        if (mRouteAdapter.channelList == null || mRouteAdapter.channelList.size() == 0) {
            return;
        }
        ChannelBean channelBean = getChannelByNumber(channelNum);

        int index = getChannelIndexByNumber(channelNum);
        if (channelBean == null || index == -1) {
            return;
        }
        channelBean.setStrThumbnailPath(thumbnailPath);
        channelBean.setCatchState(catchState);

        if (mRouteAdapter.channelList != null) {
            mRouteAdapter.notifyItemChanged(index);
        }
    }


    /**
     * Refresh the data
     */
    public void setChannelList(List<ChannelBean> channelList) {
        // Unlike updateData, this accepts any list, including null or empty, and updates both this
        // view's field and the adapter.
        this.channelList = channelList;
        mRouteAdapter.channelList = channelList;
        mRouteAdapter.notifyDataSetChanged();
    }

    /**
     * Refresh the cells whose channel id matches the given channel.
     */
    public void updateChannel(ChannelBean cwChannelCellModel) {
        // Compares by getStrId and redraws each match. indexOf returns the first position whose
        // element equals model.
        for (ChannelBean model : mRouteAdapter.channelList) {
            if (model.getStrId().equals(cwChannelCellModel.getStrId())) {
                int index = mRouteAdapter.channelList.indexOf(model);
                mRouteAdapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Refresh the selected state of the channels of a group, from index*countPerIndex up to
     * (index+1)*countPerIndex, limited to the end of the list.
     *
     * @param index         Group index
     * @param countPerIndex Channels per group
     * @param isSelect      Selected state
     */
    public void updateSelectedStateWithGroupIndex(int index, int countPerIndex, boolean isSelect) {
        if (mRouteAdapter != null) {
            // With 10 channels, index 1 and countPerIndex 4, the loop covers positions 4 to 7.
            // With index 2 it covers 8 and 9, because tempMax is capped at the list size of 10.
            int limitMax = mRouteAdapter.channelList.size();
            int limitIndex = (index + 1) * countPerIndex;
            int tempMax = Math.min(limitMax, limitIndex);
            int tempStartIndex = index * countPerIndex;
            for (int i = tempStartIndex; i < tempMax; i++) {
                ChannelBean channelBean = mRouteAdapter.channelList.get(i);
                channelBean.setSelect(isSelect);
            }

            // When the group ends before the list does, countPerIndex rows are redrawn; otherwise
            // only the rows from the group start to the list end. For example, with index 2, count
            // 4 and size 10, limitIndex 12 is not below 10, so 2 rows from position 8 are
            // refreshed.
            if (limitIndex < mRouteAdapter.channelList.size()) {
                mRouteAdapter.notifyItemRangeChanged(tempStartIndex, countPerIndex);
            } else {
                mRouteAdapter.notifyItemRangeChanged(tempStartIndex, mRouteAdapter.channelList.size() - tempStartIndex);
            }
        }
    }

    /**
     * Refresh the play state of the channels of a group, from index*countPerIndex up to
     * (index+1)*countPerIndex, limited to the end of the list, and reset their connection type.
     *
     * @param index         Group index
     * @param countPerIndex Channels per group
     * @param isPlay        Play state
     */
    public void updatePlayStateWithGroupIndex(int index, int countPerIndex, boolean isPlay) {
        if (mRouteAdapter != null) {
            // Same group bounds as updateSelectedStateWithGroupIndex. For example, index 0 with
            // countPerIndex 4 covers positions 0 to 3.
            int limitMax = mRouteAdapter.channelList.size();
            int limitIndex = (index + 1) * countPerIndex;
            int tempMax = Math.min(limitMax, limitIndex);
            int tempStartIndex = index * countPerIndex;
            for (int i = tempStartIndex; i < tempMax; i++) {
                ChannelBean channelBean = mRouteAdapter.channelList.get(i);
                channelBean.setPlay(isPlay);
                // -1 is the connection type that onBindViewHolder maps to a hidden badge, so every
                // channel in the group loses its connection indicator.
                channelBean.setStreamConnectType(-1);
            }

            if (limitIndex < mRouteAdapter.channelList.size()) {
                mRouteAdapter.notifyItemRangeChanged(tempStartIndex, countPerIndex);
            } else {
                mRouteAdapter.notifyItemRangeChanged(tempStartIndex, mRouteAdapter.channelList.size() - tempStartIndex);
            }
        }
    }



    /**
     * Refresh the play state of a channel.
     *
     * @param channelNum Channel number
     * @param isPlay     Play state
     */
    public void updatePlayState(int channelNum, boolean isPlay) {
        if (mRouteAdapter.channelList == null || mRouteAdapter.channelList.size() == 0) {
            return;
        }
        // Logs the request before the lookup, so calls for unknown numbers are logged too.
        BCLLog.a("[updatePlayState]-Refresh a playback state channelNum:" + channelNum + " isPlay:" + isPlay);

        ChannelBean channelBean = getChannelByNumber(channelNum);

        int index = getChannelIndexByNumber(channelNum);
        if (channelBean == null || index == -1) {
            return;
        }

        channelBean.setPlay(isPlay);
        if (mRouteAdapter != null) {
            mRouteAdapter.notifyItemChanged(index);
        }

    }

    /**
     * Linear scan for the first channel whose getiNum equals channelNum; returns null when none
     * matches.
     */
    private ChannelBean getChannelByNumber(int channelNum) {
        for (int i = 0; i < mRouteAdapter.channelList.size(); i++) {
            ChannelBean channelBean = mRouteAdapter.channelList.get(i);
            if (channelBean.getiNum() == channelNum) {
                return channelBean;
            }
        }
        return null;
    }

    /**
     * Same scan as getChannelByNumber, but returns the position, or -1 when the number is absent.
     * Callers use both results and treat either miss as nothing to update.
     */
    private int getChannelIndexByNumber(int channelNum) {
        int index = -1;
        for (int i = 0; i < mRouteAdapter.channelList.size(); i++) {
            ChannelBean channelBean = mRouteAdapter.channelList.get(i);
            if (channelBean.getiNum() == channelNum) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Binds each ChannelBean to a cell with thumbnail, caption, offline alert, play animation and
     * connection badge. It holds its own reference to the list, which the outer view reads and
     * replaces directly.
     */
    public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.VH> {
        private List<ChannelBean> channelList;
        int deviceType;
        int connectionType;
        CWChannelManagerDelegate baseCWChannelManagerDelegate;

        public int getConnectionType() {
            return connectionType;
        }

        public void setConnectionType(int connectionType) {
            this.connectionType = connectionType;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public RouteAdapter(List<ChannelBean> channelList, CWChannelManagerDelegate baseCWChannelManagerDelegate) {
            this.channelList = channelList;
            this.baseCWChannelManagerDelegate = baseCWChannelManagerDelegate;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null parent means the layout_ attributes on the row's root are not
            // applied by inflate.
            return new VH(View.inflate(parent.getContext(), R.layout.rm_hor_routes, null));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {

            if (channelList == null) {
                return;
            }
            // The click listener reads getAdapterPosition when the click happens, so it reports
            // the cell's current position even after a drag moved it. The popup is dismissed only
            // when a delegate is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (baseCWChannelManagerDelegate != null) {
                        baseCWChannelManagerDelegate.cm_cellDidSelected(holder.getAdapterPosition());
                        dismiss();
                    }
                }
            });
            // The child views are looked up again on every bind and stored in the holder's fields.
            holder.mCwDefaultImgBg = holder.itemView.findViewById(R.id.cw_default_img_bg);
            holder.mCwDefaultImg = holder.itemView.findViewById(R.id.cw_default_img);
            holder.mCwPlayLin = holder.itemView.findViewById(R.id.cw_play_lin);
            holder.mCwPlayImg = holder.itemView.findViewById(R.id.cw_play_img);
            holder.mCwPlayTxt = holder.itemView.findViewById(R.id.cw_play_txt);
            holder.mTvRouteName = holder.itemView.findViewById(R.id.tv_route_name);
            holder.alert = holder.itemView.findViewById(R.id.cw_play_alert);
            holder.ivPlayConnectionType = holder.itemView.findViewById(com.pellarel.R.id.iv_play_connection_method);
            holder.llPlayConnectionType = holder.itemView.findViewById(com.pellarel.R.id.ll_play_connection_method);

            ChannelBean channelBean = this.channelList.get(position);

            // Status 1 is treated as online: the caption is white unless selected, and the alert
            // is hidden. Any other status shows the alert and uses the placeholder colour unless
            // selected. Later steps can still override this colour.
            if (channelBean.getStatus() == 1) {
                if (channelBean.isSelect()) {
                    holder.mTvRouteName.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
                } else {
                    holder.mTvRouteName.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Color_icon_white));
                }
                holder.alert.setVisibility(View.GONE);
            } else {
                if (channelBean.isSelect()) {
                    holder.mTvRouteName.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
                } else {
                    holder.mTvRouteName.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_PlaceHolderColor));
                }
                holder.alert.setVisibility(View.VISIBLE);
            }

            String strThumbnailPath = channelBean.getStrThumbnailPath();
            // A pending catchState stamps the current time as the Glide signature, so the load
            // uses a new cache key and fetches the image again. The flag is then cleared, so later
            // binds reuse that signature and can hit the cache.
            if (channelBean.isCatchState()) {
                String catchUpdateTime = String.valueOf(System.currentTimeMillis());
                channelBean.setCatchUpdateTime(catchUpdateTime);
                Glide.with(getContext())
                        .load(strThumbnailPath)
                        .placeholder(com.pellarel.R.mipmap.cw_default)
                        .dontAnimate()
                        .signature(new StringSignature(channelBean.getCatchUpdateTime()))
                        .into(holder.mCwDefaultImg);
                channelBean.setCatchState(false);
                // Writes the bean back to its own position in the list after the flag change.
                channelList.set(position, channelBean);
            } else {
                Glide.with(getContext())
                        .load(strThumbnailPath)
                        .placeholder(com.pellarel.R.mipmap.cw_default)
                        .dontAnimate()
                        .signature(new StringSignature(channelBean.getCatchUpdateTime()))
                        .into(holder.mCwDefaultImg);
            }

            holder.mTvRouteName.setText(channelBean.getStrCaption());

            // The play icon's drawable is cast to AnimationDrawable, so the layout must supply
            // one.
            AnimationDrawable anim = (AnimationDrawable) holder.mCwPlayImg.getDrawable();

            holder.mCwDefaultImgBg.setSelected(channelBean.isSelect());
            if (channelBean.isSelect()) {
                holder.mCwDefaultImgBg.setSelected(true);

                // Selected captions take the style colour whatever the online status.
                holder.mTvRouteName.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
            } else {
                holder.mCwDefaultImgBg.setSelected(false);

            }
            // The play indicator and its animation show only for a channel that is both playing
            // and online (status 1). In that case the style colour overrides the caption colour
            // chosen above.
            if (channelBean.isPlay() && channelBean.getStatus() == 1) {
                holder.mCwPlayLin.setVisibility(View.VISIBLE);
                holder.mTvRouteName.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
                if (!anim.isRunning()) {
                    anim.start();
                }
            } else {
                holder.mCwPlayLin.setVisibility(View.INVISIBLE);
                if (anim.isRunning()) {
                    anim.stop();
                }

            }

            if (channelBean.isPlay() && channelBean.getStatus() == 1) {
                // The connection badge appears only when the channel is playing and online. Type 0
                // shows the local image, 1 the srflx image and 2 the relay image; -1 or any other
                // value hides the badge.
                switch (channelBean.getStreamConnectType()) {
                    case 0:
                        //local
                        holder.llPlayConnectionType.setVisibility(View.VISIBLE);
                        holder.ivPlayConnectionType.setImageDrawable(ContextCompat.getDrawable(getContext(), com.pellarel.R.drawable.cw_video_local_img));
                        break;
                    case 1:
                        //p2p
                        holder.llPlayConnectionType.setVisibility(View.VISIBLE);
                        holder.ivPlayConnectionType.setImageDrawable(ContextCompat.getDrawable(getContext(), com.pellarel.R.drawable.cw_video_srflx_img));
                        break;
                    case 2:
                        //relay
                        holder.llPlayConnectionType.setVisibility(View.VISIBLE);
                        holder.ivPlayConnectionType.setImageDrawable(ContextCompat.getDrawable(getContext(), com.pellarel.R.drawable.cw_video_relay_img));
                        break;
                    case -1:
                        //remove
                        holder.llPlayConnectionType.setVisibility(View.GONE);
                        break;
                    default:
                        holder.llPlayConnectionType.setVisibility(View.GONE);
                        break;
                }
            } else {
                holder.llPlayConnectionType.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives zero items, which matches the early return in onBindViewHolder.
            return this.channelList == null ? 0 : this.channelList.size();
        }

        /**
         * These fields stay null until the first onBindViewHolder fills them.
         */
        public class VH extends RecyclerView.ViewHolder {
            FrameLayout mCwDefaultImgBg;
            CWRoundImageView mCwDefaultImg;
            LinearLayout mCwPlayLin;
            ImageView mCwPlayImg;
            TextView mCwPlayTxt, mTvRouteName, alert;
            ImageView ivPlayConnectionType;
            LinearLayout llPlayConnectionType;

            public VH(View itemView) {
                super(itemView);
            }
        }
    }

}
