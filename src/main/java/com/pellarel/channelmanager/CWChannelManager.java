/*
 * Shows a vertical list of channel rows built on the caller's ChannelBean list, and redraws rows
 * as their state changes. updateData hands the list to CWChannelAdapter. The select, play, name,
 * image and upgrade setters find a bean by host id and channel number, or by position, change it
 * in place, then post a row refresh. Long-press dragging, run by an ItemTouchHelper, reorders that
 * same list and reports the move to the delegate when the finger lifts. Online status goes through
 * a Handler and is dropped while a drag is in progress.
 */
package com.pellarel.channelmanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.pellarel.R;
import com.pellarel.channelmanager.bean.ChannelBean;
import com.pellarel.channelmanager.contract.CWChannelManagerDelegate;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.lang.reflect.Field;
import java.util.List;

public class CWChannelManager extends LinearLayout {

    private Context mContext;
    private RecyclerView mDragRecycleView;
    private List<ChannelBean> list;
    private boolean isCanMove = true;//播放模式下，点击具体的分组可以设置为true。点击【我的收藏】不可以
    private CWChannelAdapter mCWChannelAdapter;
    /**
     * True from the first non-idle selection of a drag until clearView; while set, fromPosition
     * keeps its value and updateOnlineStatus sends nothing.
     */
    private boolean stopUpdateState = false;
    private CWChannelManagerDelegate delegate;
    /**
     * Adapter positions of the latest drop target and of the row where the drag began; both start
     * at -1, and clearView reports only once both are set.
     */
    private int toPosition = -1;
    private int fromPosition = -1;
    private boolean isFromFavouriteGroup = false;
    /**
     * Set when onMove has moved the data and notified the adapter; clearView reports to the
     * delegate only when it is set, then clears it, so a long press released without moving
     * reports nothing.
     */
    private boolean isDataChange=false;

    /**
     * Built as a field initializer, so it exists before the constructors call init and
     * initRecycleView attaches it.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        //确定每次动画触发了哪些拖动
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Only vertical drags are allowed; the swipe flags are 0, so onSwiped is never
            // reached.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        //这个方法的返回值表示，是否可将拖动的目标viewHolder移动到被覆盖的目标viewHolder的位置
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
            if (isCanMove) {
                // Overwritten on each step, so after a chain of moves it holds the last target,
                // which clearView reports as the final position.
                toPosition = viewHolder1.getAdapterPosition();
                // Moves the data before notifying so the list and adapter agree, also when the
                // drop target is not adjacent; a longer drag arrives as a chain of these moves.
                list.add(viewHolder1.getAdapterPosition(), list.remove(viewHolder.getAdapterPosition()));
                //拖动数据更变
                if (mCWChannelAdapter != null) {
                    mCWChannelAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), viewHolder1.getAdapterPosition());
                    isDataChange=true;
                }
            }
            // Returns true whether or not isCanMove let the data move.
            return true;
        }

        //手指长按选中一个item时调用的方法
        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                if (isCanMove) {
                    if (viewHolder instanceof CWChannelViewHolder) {
                        if (!stopUpdateState) {
                            // Only the first non-idle selection of a drag records where it
                            // started; later calls see stopUpdateState already set and keep that
                            // value.
                            fromPosition = viewHolder.getAdapterPosition();
                        }
                        stopUpdateState = true;
                    }
                }
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        //手指松开出发的方法
        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Clears any background left on the row when the drag or selection ends.
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            if (viewHolder instanceof CWChannelViewHolder&&isCanMove) {
                    stopUpdateState = false;
                // Example: dragging row 2 down to row 4 gives onMove steps 2→3 and 3→4, so the
                // delegate gets cm_cellDidModed(2, 4) and then the reordered list.
                if (delegate != null && toPosition != -1 && fromPosition != -1&&isDataChange) {
                    delegate.cm_cellDidModed(fromPosition, toPosition);
                    delegate.cm_updateHorChannel(list);
                    isDataChange=false;
                }
            }
        }

        //当长按选中item时（拖拽开始）调用返回true
        @Override
        public boolean isLongPressDragEnabled() {
            return isCanMove;
        }

        //滑动item回调
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        }
    });
    /**
     * Bound to the Looper of the thread that builds the view, so updateOnlineStatusEx runs there
     * whatever thread calls updateOnlineStatus.
     */
    private Handler updateChannelHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                List<TDChannelStatus> lstStatus = (List<TDChannelStatus>) msg.obj;
                if (lstStatus != null && lstStatus.size() > 0)
                    updateOnlineStatusEx(lstStatus);
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // by default.
            return false;
        }
    });

    /**
     * Each constructor ends in init, so the row list, adapter and drag helper exist before any
     * setter is called.
     */
    public CWChannelManager(Context context) {
        super(context);
        this.mContext = context;
        init(null, 0);
    }

    public CWChannelManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(null, 0);
    }

    public CWChannelManager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init(null, 0);
    }









    public boolean isFromFavouriteGroup() {
        return isFromFavouriteGroup;
    }

    public void setFromFavouriteGroup(boolean fromFavouriteGroup) {
        isFromFavouriteGroup = fromFavouriteGroup;
        // Rows of the favourites group cannot be dragged; any other group can again.
        isCanMove = !fromFavouriteGroup;
        if (mCWChannelAdapter != null) {
            mCWChannelAdapter.setFromFavouriteGroup(fromFavouriteGroup);
        }
    }


    public void setShareDevice(boolean shareFlag) {
        if (mCWChannelAdapter != null) {
            mCWChannelAdapter.setShare(shareFlag);
        }
    }

    public void setAdminDevice(boolean isAdmin) {
        if (mCWChannelAdapter != null) {
            mCWChannelAdapter.setAdmin(isAdmin);
        }
    }

    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(mContext).inflate(R.layout.cw_channel_manager, this);
        initRecycleView();
    }

    /**
     * Overwrites RecyclerView's private mMaxFlingVelocity through reflection. getDeclaredField
     * looks only at the runtime class itself, and any failure is printed and ignored, leaving the
     * speed unchanged.
     */
    public void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        try {
            Field field = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecycleView() {
        mDragRecycleView = findViewById(R.id.drag_recycle_view);
        // Default row params fill the parent in both directions.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT);
            }
        };
        mDragRecycleView.setLayoutManager(mLayoutManager);

        // Change animations are switched off, so notifyItemChanged rebinds a row in place without
        // a cross-fade.
        mDragRecycleView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) (mDragRecycleView.getItemAnimator())).setSupportsChangeAnimations(false);
        // list is still null while the constructor runs; updateData supplies the rows later
        // through setList.
        mCWChannelAdapter = new CWChannelAdapter(mContext, list);
        mDragRecycleView.setAdapter(mCWChannelAdapter);
        helper.attachToRecyclerView(mDragRecycleView);
    }

    public void setDelegate(CWChannelManagerDelegate delegate) {
        this.delegate = delegate;
        if (mCWChannelAdapter != null) {
            mCWChannelAdapter.setDelegate(delegate);
        }
    }

    public void updateData(List<ChannelBean> lstChannel) {
        // Keeps the caller's list itself, not a copy, so drag moves and the select, play, status
        // and image updates change the caller's order and beans.
        list = lstChannel;
        if (mCWChannelAdapter != null) {
            //数据赋值和刷新
            mCWChannelAdapter.setList(lstChannel);
            // Full refresh, since the new list may differ in size and order.
            mCWChannelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新在线状态
     *
     * @param lstStatus
     */
    private void updateOnlineStatusEx(List<TDChannelStatus> lstStatus) {
        if (lstStatus == null || lstStatus.size() == 0) {
            return;
        }

        if (list == null || list.size() == 0) {
            return;
        }

        // For each status, scans the rows from the end and updates the first bean with the same
        // host id and channel number. Statuses with no matching row are skipped.
        for (int i = lstStatus.size() - 1; i >= 0; i--) {
            TDChannelStatus status = lstStatus.get(i);
            for (int j = list.size() - 1; j >= 0; j--) {
                ChannelBean bean = list.get(j);
                if (TextUtils.equals(status.getHostId(), bean.getHostId()) && status.getChannelNo() == bean.getiNum()) {
                    bean.setStatus(status.getStatus());
                    break;
                }
            }
        }

        if (mCWChannelAdapter != null) {
            // One full refresh after all the beans are updated, not one per match.
            mCWChannelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 在线状态
     *
     * @param lstStatus
     */
    public void updateOnlineStatus(List<TDChannelStatus> lstStatus) {
        // obtainMessage takes a pooled Message; it is filled in even when it is not sent.
        Message message = updateChannelHandler.obtainMessage();
        message.what = 0;
        message.obj = lstStatus;
        // During a drag the status list is dropped, not queued, so rows keep their last status
        // until the first call after release.
        if (!stopUpdateState)
            updateChannelHandler.sendMessage(message);

    }

    /**
     * 更新选择状态
     *
     * @param channelNum
     */
    public void updateSelectedState(int channelNum, boolean select,String hostId) {
        if (list == null || list.size() == 0) {
            BCLLog.e("null==list || list.size()==0");
            return;
        }

        if (null == mCWChannelAdapter) {
            BCLLog.e("null==list || list.size()==0");
            return;
        }

        ChannelBean bean = getChannelByNumber(channelNum,hostId);
        int i = getChannelIndexByNumber(channelNum,hostId);
        if (bean == null || i == -1) {
            return;
        }
        bean.setSelect(select);
        if (mCWChannelAdapter != null) {
            // new Handler() binds to the calling thread's Looper, so the caller must run on a
            // thread that has one. The refresh runs on a later turn of that loop, using the index
            // found above.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCWChannelAdapter.notifyItemChanged(i);
                }
            });
        }
    }

    /**
     * 根据组下标去更换选择状态
     * @param groupIndex
     * @param groupNumber
     * @param isSelect
     */
    public void updateSelectedStateWithGroupIndex(int groupIndex,int groupNumber, boolean isSelect) {
        if (list == null || list.size() == 0) {
            BCLLog.e("null==list || list.size()==0");
            return;
        }

        if (null == mCWChannelAdapter) {
            BCLLog.e("null==list || list.size()==0");
            return;
        }

        // Group groupIndex covers the rows from groupIndex*groupNumber up to but not including
        // (groupIndex+1)*groupNumber, cut at size. Example: size 10, groupNumber 4 and groupIndex
        // 2 give start 8 and endIndex 12, so rows 8 and 9 change.
        int size=list.size();
        int endIndex=(groupIndex+1)*groupNumber;
        int totalEndIndex=Math.min(size,endIndex);
        for (int i=groupIndex*groupNumber;i<totalEndIndex;i++){
            ChannelBean channelBean = list.get(i);
            channelBean.setSelect(isSelect);
        }
        // A group that lies fully inside the list refreshes groupNumber rows. Otherwise the count
        // is size minus start, read when the Runnable runs, so group 2 above refreshes 2 rows from
        // row 8.
        if (endIndex<list.size()){
            Handler handler=new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCWChannelAdapter.notifyItemRangeChanged(groupIndex*groupNumber,groupNumber);
                }
            });
        }else{
            Handler handler=new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCWChannelAdapter.notifyItemRangeChanged(groupIndex*groupNumber,list.size()-(groupIndex*groupNumber));
                }
            });
        }
    }

    /**
     * 更换播放状态
     * @param groupIndex
     * @param groupNumber
     * @param isPlay
     */
    public void updatePlayStateWithGroupIndex(int groupIndex,int groupNumber, boolean isPlay) {
        if (list == null || list.size() == 0) {
            BCLLog.e("null==list || list.size()==0");
            return;
        }

        if (null == mCWChannelAdapter) {
            BCLLog.e("null==list || list.size()==0");
            return;
        }

        // Same group range and refresh counts as updateSelectedStateWithGroupIndex, setting the
        // play flag instead.
        int size=list.size();
        int endIndex=(groupIndex+1)*groupNumber;
        int totalEndIndex=Math.min(size,endIndex);
        for (int i=groupIndex*groupNumber;i<totalEndIndex;i++){
            ChannelBean channelBean = list.get(i);
            channelBean.setPlay(isPlay);
        }
        if (endIndex<list.size()){
            Handler handler=new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCWChannelAdapter.notifyItemRangeChanged(groupIndex*groupNumber,groupNumber);
                }
            });
        }else{
            Handler handler=new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCWChannelAdapter.notifyItemRangeChanged(groupIndex*groupNumber,list.size()-(groupIndex*groupNumber));
                }
            });
        }
    }

    /**
     * 播放状态
     *
     * @param channelNum
     * @param isPlay
     * @param streamType
     * @param hostId
     */
    public void updatePlayState(int channelNum, boolean isPlay,int streamType,String hostId) {
        if (list == null || list.size() == 0) {
            BCLLog.e("null==list || list.size()==0");
            return;
        }

        if (null == mCWChannelAdapter) {
            BCLLog.e("null==list || list.size()==0");
            return;
        }

        ChannelBean bean = getChannelByNumber(channelNum,hostId);

        if(bean==null){
            return;
        }
        // The stream type is stored with the play flag, so the row's next bind sees both together.
        bean.setPlay(isPlay);
        bean.setStreamConnectType(streamType);
        BCLLog.logAction("[updatePlayState]-Refresh channel playback status channelNum:"+channelNum+" isPlay:"+isPlay+" streamConnectType:"+streamType+" hostId:"+hostId);

        if (mCWChannelAdapter != null) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Unlike the other updates, the index is looked up when the Runnable runs, so
                    // it follows the list order at that moment, for example after a drag.
                    int i = getChannelIndexByNumber(channelNum,hostId);
                    if (i != -1) {
                        if (mCWChannelAdapter != null)
                            mCWChannelAdapter.notifyItemChanged(i);
                    }
                }
            });
        }
    }

    /**
     * index is a list position, not a channel number; list.get throws IndexOutOfBoundsException
     * outside 0..size-1.
     */
    public void updateChannelNeedUpGrade(int index, boolean bNeedUpGrade) {
        if (list == null || list.size() == 0) {
            BCLLog.e("null==list || list.size()==0");
            return;
        }

        if (null == mCWChannelAdapter) {
            BCLLog.e("null==list || list.size()==0");
            return;
        }

        list.get(index).setNeedUpGrade(bNeedUpGrade);

        if (mCWChannelAdapter != null) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCWChannelAdapter.notifyItemChanged(index);
                }
            });
        }
    }

    /**
     * Stores the thumbnail path and the isCatch flag on the matching bean, then refreshes only
     * that row.
     */
    public void updateChannelImg(int channelNum, String imgPath, boolean isCatch,String hostId) {
        if (list == null || list.size() == 0) {
            BCLLog.e("null==list || list.size()==0");
            return;
        }

        if (null == mCWChannelAdapter) {
            BCLLog.e("null==list || list.size()==0");
            return;
        }

        ChannelBean bean = getChannelByNumber(channelNum,hostId);
        int i = getChannelIndexByNumber(channelNum,hostId);
        if (bean == null || i == -1) {
            return;
        }
        bean.setStrThumbnailPath(imgPath);
        bean.setCatchState(isCatch);
        if (mCWChannelAdapter != null) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCWChannelAdapter.notifyItemChanged(i);
                }
            });
        }
    }



    public void setIsplayBack(boolean isplayBack) {
        if (mCWChannelAdapter != null) {
            mCWChannelAdapter.setPlayBack(isplayBack);
        }
    }

    public void updateChannelName(int channelNum, String caption,String hostId) {
        // Checks only for null; an empty list finds no match and returns below.
        if (list == null) {
            return;
        }
        ChannelBean bean = getChannelByNumber(channelNum,hostId);
        int i = getChannelIndexByNumber(channelNum,hostId);
        if (bean == null || i == -1) {
            return;
        }
        bean.setStrCaption(caption);
        if (mCWChannelAdapter != null) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCWChannelAdapter.notifyItemChanged(i);
                }
            });
        }
    }


    /**
     * Returns the first match from the front by channel number and host id; TextUtils.equals
     * treats two nulls as equal. The list must be non-null.
     */
    private ChannelBean getChannelByNumber(int channelNum,String hostId) {
        ChannelBean bean = null;
        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            if (bean.getiNum() == channelNum&&TextUtils.equals(hostId,bean.getHostId())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Uses the same match as getChannelByNumber but returns the position, or -1 when no row
     * matches.
     */
    private int getChannelIndexByNumber(int channelNum, String hostId) {
        for (int i = 0; i < list.size(); i++) {
            ChannelBean bean = list.get(i);
            if (bean.getiNum() == channelNum&&TextUtils.equals(hostId,bean.getHostId())) {
                return i;
            }
        }
        return -1;
    }
}
