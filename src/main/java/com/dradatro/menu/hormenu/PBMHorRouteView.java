/*
 * Popup window that lists channels as a two-column grid of tiles, each showing a thumbnail,
 * caption, selected frame and a playing animation. The grid and its RouteAdapter are built in
 * onViewCreated from the list given to the constructor. Afterwards callers change a channel's
 * selected or playing flag, either by channel number or for a whole screen page, and only the
 * affected rows are redrawn. Taps on a tile reach the CWChannelManagerDelegate as the tile's
 * adapter position.
 */
package com.dradatro.menu.hormenu;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellarel.channelmanager.CWRoundImageView;
import com.pellarel.channelmanager.bean.ChannelBean;
import com.pellarel.channelmanager.contract.CWChannelManagerDelegate;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dradatro.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PBMHorRouteView extends BasePopupWindow {

    /**
     * Created only in onViewCreated; setChannelList, updateSelectedState and updatePlayState use
     * it directly, so the content view must be created before they are called.
     */
    private RouteAdapter mRouteAdapter;
    /**
     * Handed to the adapter once, when the view is created; setChannelList replaces the adapter's
     * list, not this field.
     */
    private List<ChannelBean> channelList;

    public PBMHorRouteView(Context context, List<ChannelBean> channelList) {
        super(context);
        this.channelList = channelList;

        setContentView(R.layout.pm_hor_view_routes);
    }


    public PBMHorRouteView(Context context, int width, int height, List<ChannelBean> channelList) {
        super(context, width, height);
        this.channelList = channelList;
        setContentView(R.layout.pm_hor_view_routes);
    }

    /**
     * Takes effect only after onViewCreated has built the adapter; a delegate passed earlier is
     * not kept.
     */
    public void setBaseCWChannelManagerDelegate(CWChannelManagerDelegate delegate) {
        if (null != mRouteAdapter) {
            mRouteAdapter.baseCWChannelManagerDelegate = delegate;
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        if (contentView == null) {
            BCLLog.e("contentView == null");
            return;
        }
        setBackground(0);

        RecyclerView mRecyclerView = contentView.findViewById(R.id.recyclerView);
        // Two columns, so channel index i sits at row i/2, column i%2.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RoutesItemDecoration());
        mRouteAdapter = new RouteAdapter(channelList);
        mRecyclerView.setAdapter(mRouteAdapter);
    }

    /**
     * Replaces the adapter's list and rebinds every row.
     */
    public void setChannelList(List<ChannelBean> channelList) {
        mRouteAdapter.channelList = channelList;
        mRouteAdapter.notifyDataSetChanged();
    }

    /**
     * Looks the channel up by its number, not by position: iNum 5 stored at index 2 flips that
     * bean's flag and redraws row 2 only; an unknown number is logged and changes nothing.
     */
    public void updateSelectedState(int iNum, boolean isSelected) {
        if (null != mRouteAdapter.channelList && 0 != mRouteAdapter.channelList.size()) {

            // Both lookups scan from the start and stop at the first bean with the number, so with
            // duplicate numbers they agree on the same entry.
            ChannelBean channelBean = getChannelByNumber(iNum);
            int index = getChannelIndexByNumber(iNum);
            BCLLog.logAction("[updateSelectedState]-Refresh a row selection status channelNum:" + iNum + " isSeleected:" + isSelected);
            if (null != channelBean && -1 != index) {
                channelBean.setSelect(isSelected);
                mRouteAdapter.notifyItemChanged(index);
            }
        }
    }

    public void updatePlayState(int iNum, boolean isPlay) {
        if (null != mRouteAdapter.channelList&& 0 != mRouteAdapter.channelList.size()) {
            ChannelBean channelBean = getChannelByNumber(iNum);
            int index = getChannelIndexByNumber(iNum);
            if (null != channelBean && -1 != index) {
                channelBean.setPlay(isPlay);
                mRouteAdapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Marks one screen page of channels: with numPerScreen 4 and 10 channels, group 2 covers
     * indices 8 to 9, its end clamped from 12 to 10. The notify range is clamped the same way,
     * giving start 8 and count 2, while group 0 notifies start 0 with count 4.
     */
    public void updatePlayStateWithGroupIndex(int groupIndex, int numPerScreen, boolean isPlay) {
        if (null != mRouteAdapter && null != mRouteAdapter.channelList) {
            int channelSize = mRouteAdapter.channelList.size();
            int endPos = (groupIndex + 1) * numPerScreen;
            if (channelSize < endPos) {
                endPos = channelSize;
            }

            int start = groupIndex * numPerScreen;
            for (int i = start; i < endPos; i++) {
                ChannelBean channelBean = mRouteAdapter.channelList.get(i);
                channelBean.setPlay(isPlay);
            }

            if ((((groupIndex + 1) * numPerScreen) < mRouteAdapter.channelList.size())) {
                mRouteAdapter.notifyItemRangeChanged(groupIndex * numPerScreen, numPerScreen);
            } else {
                mRouteAdapter.notifyItemRangeChanged(groupIndex * numPerScreen, mRouteAdapter.channelList.size() - groupIndex * numPerScreen);
            }
        }
    }

    public void updateSelectedStateWithGroupIndex(int groupIndex, int numPerScreen, boolean isSelected) {
        if (null != mRouteAdapter && null != mRouteAdapter.channelList) {

            // Here the page width is the truncated square root of numPerScreen: 9 gives 3, so with
            // 7 channels group 2 covers index 6 only and notifies one row.
            int nOneRowCount = (int) Math.sqrt(numPerScreen);

            int channelSize = mRouteAdapter.channelList.size();
            int endPos = (groupIndex + 1) * nOneRowCount;
            if (channelSize < endPos) {
                endPos = channelSize;
            }

            int start = groupIndex * nOneRowCount;
            for (int i = start; i < endPos; i++) {
                ChannelBean channelBean = mRouteAdapter.channelList.get(i);
                channelBean.setSelect(isSelected);
            }

            if ((((groupIndex + 1) * nOneRowCount) < mRouteAdapter.channelList.size())) {
                mRouteAdapter.notifyItemRangeChanged(groupIndex * nOneRowCount, nOneRowCount);
            } else {
                mRouteAdapter.notifyItemRangeChanged(groupIndex * nOneRowCount, mRouteAdapter.channelList.size() - groupIndex * nOneRowCount);
            }
        }

    }

    //根据通道号获取通道
    private ChannelBean getChannelByNumber(int iNum) {
        for (int i = 0; i < mRouteAdapter.channelList.size(); i++) {
            ChannelBean channelBean = mRouteAdapter.channelList.get(i);
            if (channelBean.getiNum() == iNum) {
                return channelBean;
            }
        }
        return null;
    }

    //根据通道号获取通道索引
    private int getChannelIndexByNumber(int iNum) {
        // Index counterpart of getChannelByNumber; -1 means no match, which callers check together
        // with the null bean.
        for (int i = 0; i < mRouteAdapter.channelList.size(); i++) {
            ChannelBean channelBean = mRouteAdapter.channelList.get(i);
            if (channelBean.getiNum() == iNum) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Binds each ChannelBean to one tile (thumbnail, caption, selected frame, play animation) and
     * reports tile taps to baseCWChannelManagerDelegate.
     */
    public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.VH> {

        CWChannelManagerDelegate baseCWChannelManagerDelegate;

        private List<ChannelBean> channelList;


        public RouteAdapter(List<ChannelBean> channelList) {
            this.channelList = channelList;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout params on the tile's root element are not
            // applied at inflation.
            VH holder = new VH(View.inflate(parent.getContext(), R.layout.pm_hor_routes, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(VH vh, int position) {
            if (channelList == null)
                return;

            ChannelBean channel = (ChannelBean) channelList.get(position);

            // A fresh listener is set on every bind; it reads getAdapterPosition at tap time, so
            // the reported position follows later moves.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (baseCWChannelManagerDelegate != null) {
                        baseCWChannelManagerDelegate.cm_cellDidSelected(vh.getAdapterPosition());
                    }
                }
            });


            // Child views are looked up on each bind instead of once in the holder's constructor.
            vh.mCwDefaultImgBg = vh.itemView.findViewById(R.id.cw_default_img_bg);
            vh.mCwDefaultImg = vh.itemView.findViewById(R.id.cw_default_img);
            vh.mCwPlayLin = vh.itemView.findViewById(R.id.cw_play_lin);
            vh.mCwPlayImg = vh.itemView.findViewById(R.id.cw_play_img);
            vh.mCwPlayTxt = vh.itemView.findViewById(R.id.cw_play_txt);
            vh.mTvRouteName = vh.itemView.findViewById(R.id.tv_route_name);

            // Glide shows cw_default while the thumbnail loads and keeps it if loading fails.
            Glide.with(vh.itemView.getContext()).load(channel.getStrThumbnailPath()).error(R.mipmap.cw_default).placeholder(R.mipmap.cw_default).into(vh.mCwDefaultImg);


            vh.mTvRouteName.setText(channel.getStrCaption());
            // The play image's drawable must be an AnimationDrawable for this cast; starting or
            // stopping only on a change keeps rebinds from restarting the animation.
            AnimationDrawable frameAnim = (AnimationDrawable) vh.mCwPlayImg.getDrawable();
            vh.mCwDefaultImgBg.setSelected(channel.isSelect());
            if (channel.isPlay()) {
                if (!frameAnim.isRunning()) {
                    frameAnim.start();
                }
                vh.mCwPlayLin.setVisibility(View.VISIBLE);
                // A playing channel's name takes the theme's Style_Color; an idle name is white.
                vh.mTvRouteName.setTextColor(ThemeUtils.getThemeColor(PBMHorRouteView.this.getContext(), R.attr.Style_Color));
            } else {
                if (frameAnim.isRunning()) {
                    frameAnim.stop();
                }
                vh.mCwPlayLin.setVisibility(View.GONE);
                vh.mTvRouteName.setTextColor(PBMHorRouteView.this.getContext().getResources().getColor(R.color.white));
            }
        }

        @Override
        public int getItemCount() {
            return (channelList == null) ? 0 : channelList.size();
        }

        /**
         * Each position is its own view type, so a holder built for one position is only reused
         * for that same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Holds the tile's child views; the fields are filled in onBindViewHolder, not in this
         * constructor.
         */
        public class VH extends RecyclerView.ViewHolder {
            FrameLayout mCwDefaultImgBg; //透明背景
            CWRoundImageView mCwDefaultImg; //图片
            LinearLayout mCwPlayLin; //播放图标
            ImageView mCwPlayImg; //播放图标
            TextView mCwPlayTxt; //播放文字
            TextView mTvRouteName; //通道名字


            public VH(View itemView) {
                super(itemView);
            }
        }

    }


}
