/*
 * Binds each ChannelBean into a channel row: thumbnail, name coloured by online, selected and
 * playing state, a play animation, a connection-type icon, and a bottom bar of action buttons
 * (update, setting, playback, add favourite, cloud storage). Button visibility is decided in
 * stages within onBindViewHolder. The mode flags come first, then cloud eligibility, the host's
 * sub-connection type, upgrade need, and finally admin or share rules that override earlier
 * results, so the order of these stages matters. Button clicks go to the CWChannelManagerDelegate
 * with the host id or channel number, while the cloud button opens its screen through an ARouter
 * route. The setters only store flags that are read at bind time and do not notify, so callers
 * must refresh the adapter after changing them.
 */
package com.pellarel.channelmanager;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.pellarel.R;
import com.pellarel.channelmanager.bean.ChannelBean;
import com.pellarel.channelmanager.bean.CloudRecordInfo;
import com.pellarel.channelmanager.contract.CWChannelManagerDelegate;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.DateTimeUtil;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.List;

public class CWChannelAdapter extends RecyclerView.Adapter<CWChannelViewHolder> {

    private Context mContext;
    private List<ChannelBean> mList;
    private CWChannelManagerDelegate delegate;
    /**
     * When false, the final stage hides setting and update whatever earlier stages decided.
     */
    private boolean isAdmin;
    /**
     * Shared channels never get the cloud option or update, and their setting button depends on
     * remote permission.
     */
    private boolean isShare;
    /**
     * In playback mode, update, setting, playback and add-favourite are all hidden.
     */
    private boolean isPlayBack = false;
    private boolean isFromFavouriteGroup = false;//是否来自收藏组


    public CWChannelAdapter(Context context, List<ChannelBean> channelList) {
        mContext = context;
        mList = channelList;
    }

    public CWChannelAdapter(Context context, List<ChannelBean> channelList, boolean isPlayback) {
        mContext = context;
        mList = channelList;
        isPlayBack = isPlayback;
    }

    public void setShare(boolean share) {
        this.isShare = share;
    }

    public void setAdmin(boolean admin) {
        this.isAdmin = admin;
    }

    /**
     * Replaces the list reference without notifying.
     */
    public void setList(List<ChannelBean> list) {
        this.mList = list;
    }

    public void setDelegate(CWChannelManagerDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean isFromFavouriteGroup() {
        return isFromFavouriteGroup;
    }

    public void setFromFavouriteGroup(boolean fromFavouriteGroup) {
        isFromFavouriteGroup = fromFavouriteGroup;
    }

    public void setPlayBack(boolean playBack) {
        isPlayBack = playBack;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CWChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cw_channel_item_layout, parent, false);
        return new CWChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CWChannelViewHolder holder, final int position) {

        // Returns before any view is set, leaving a recycled row as it was last bound.
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }
        // Sets provisional visibility by mode. Playback hides all four buttons; a favourite group
        // shows only playback; any other case shows setting and add-favourite. Later stages may
        // still change setting, update and add-favourite.
        if (isPlayBack) {
            holder.llUpdate.setVisibility(View.GONE);
            holder.llSetting.setVisibility(View.GONE);
            holder.llPlayBack.setVisibility(View.GONE);
            holder.llAddFavorite.setVisibility(View.GONE);
        } else {
            if (isFromFavouriteGroup) {
                holder.llSetting.setVisibility(View.GONE);
                holder.llPlayBack.setVisibility(View.VISIBLE);
                holder.llAddFavorite.setVisibility(View.GONE);
            } else {
                holder.llSetting.setVisibility(View.VISIBLE);
                holder.llPlayBack.setVisibility(View.GONE);
                holder.llAddFavorite.setVisibility(View.VISIBLE);
            }
        }

        //更新UI
        final ChannelBean bean = mList.get(position);
        // 仅阿里通道才可以设置云存储套餐配置
        if (bean.getConnectionType() == ConnType.ALI.getValue()
                && PayParamUtils.isEnableCloud(mContext)
                && !isShare) {
            // Only reached for ALI-connected channels, with cloud enabled in pay params, that are
            // not shared. A null cloud record means no package exists yet, which decides both the
            // statistic event and the button text.
            final CloudRecordInfo cloudRecordInfo = bean.getCloudRecordInfo();
            holder.llExtendsOrTransform.setVisibility(View.VISIBLE);
            holder.llExtendsOrTransform.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    if (cloudRecordInfo == null) {
                        StatisticManager.getInstance().onEvent(mContext, "realplay_cm_pay_cloud");
                    } else {
                        StatisticManager.getInstance().onEvent(mContext, "realplay_cm_extend_cloud");
                    }
                    ARouter.getInstance().build("/renvoro/manager/CloudStorageActivity")
                            .withString("hostId", bean.getHostId())
                            .withString("channelId", bean.getStrId())
                            .withInt("deviceType", bean.getDeviceType())
                            .withInt("channelNum", bean.getiNum())
                            .navigation(v.getContext());
                }
            });
            // With no package, the expiry text is hidden and the button offers to buy. Otherwise
            // the expiry is shown and the button offers extension or transfer.
            if (cloudRecordInfo == null) {
                holder.tv_expire_time.setVisibility(View.GONE);
                holder.tv_extends_or_transform.setText(BCLStringUtils.getString(R.string.cw_buy_cloud_storage));
            } else {
                holder.tv_expire_time.setVisibility(View.VISIBLE);
                // The end-time string is parsed to millis and reformatted with the pattern
                // yyyy-MM-dd, so only the date part is shown. The resource text is appended after
                // a %s slot, so the date comes before it.
                holder.tv_expire_time.setText(BCLStringUtils.format("%s" + BCLStringUtils.getString(R.string.cw_cloud_storage_maturity), DateTimeUtil.format(TimeUtils.string2Millis(cloudRecordInfo.getEndTime()),"yyyy-MM-dd")));
                holder.tv_extends_or_transform.setText(BCLStringUtils.getString(R.string.cw_cloud_storage_extension_or_transfer));
            }
        } else {
            // Both views are hidden explicitly because a recycled holder may still show them from
            // an eligible channel.
            holder.llExtendsOrTransform.setVisibility(View.GONE);
            holder.tv_expire_time.setVisibility(View.GONE);
        }
        // Status 1 is treated as online. A selected channel's name uses the style colour in both
        // states; otherwise online uses the normal colour and offline uses grey, shows the alert
        // and greys the setting button.
        if (bean.getStatus() == 1) {
            if (bean.isSelect()){
                holder.name.setTextColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
            } else {
                holder.name.setTextColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_NormalColor));
            }
            holder.alert.setVisibility(View.GONE);
            holder.llSetting.setBackground(mContext.getResources().getDrawable(R.drawable.cw_bg_button_online, mContext.getTheme()));
            holder.tvSetting.setTextColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
            holder.ivSetting.setColorFilter(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
        } else {
            if (bean.isSelect()){
                holder.name.setTextColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
            } else {
                holder.name.setTextColor(ThemeUtils.getThemeColor(mContext, R.attr.Btn_grayColor));
            }
            holder.alert.setVisibility(View.VISIBLE);

            holder.llSetting.setBackground(mContext.getResources().getDrawable(R.drawable.cw_bg_button_offline, mContext.getTheme()));
            holder.tvSetting.setTextColor(ThemeUtils.getThemeColor(mContext, R.attr.Btn_grayColor));
            holder.ivSetting.setColorFilter(ThemeUtils.getThemeColor(mContext, R.attr.Btn_grayColor));
        }
        holder.name.setText(bean.getStrCaption());


        String url = bean.getStrThumbnailPath();
        // 通道变为在线且需重新抓图时，刷新缩略图签名以更新图片
        if (bean.isCatchState() && bean.getStatus() == 1) {
            bean.setCatchUpdateTime(String.valueOf(System.currentTimeMillis()));
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.cw_default)
                    .dontAnimate()
                    .signature(new StringSignature(bean.getCatchUpdateTime()))
                    .into(holder.imgurl);
            bean.setCatchState(false);
            mList.set(position,bean);

        } else {
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.cw_default)
                    .dontAnimate()
                    .signature(new StringSignature(bean.getCatchUpdateTime()))
                    .into(holder.imgurl);
        }

        // Hosts on the AP sub-connection never offer add-favourite. For other hosts this
        // recomputes the same rule the mode stage used.
        Host host = TDDataSDK.getInstance().getHostById(bean.getHostId());
        if (host != null && host.getiSubConnType() == ConnType.AP.getValue()) {
            holder.llAddFavorite.setVisibility(View.GONE);
        } else {
            holder.llAddFavorite.setVisibility(isFromFavouriteGroup || isPlayBack ? View.GONE : View.VISIBLE);
        }

        // 双目设备不显示升级按钮
        if (bean.isNeedUpGrade() && !isPlayBack
                && bean.getStatus() == 1 && null != host) {
            if (!TDDataSDK.getInstance().isBinocularDevice(host)) {
                holder.llUpdate.setVisibility(View.VISIBLE);
            } else {
                holder.llUpdate.setVisibility(View.GONE);
            }
        } else {
            holder.llUpdate.setVisibility(View.GONE);
        }

        // The cast requires imgPlay's drawable to be an AnimationDrawable; the holder keeps it so
        // it can be started or stopped.
        holder.animationDrawable = (AnimationDrawable) holder.imgPlay.getDrawable();
        if (bean.isSelect()) {
            holder.imgBg.setSelected(true);
        } else {
            holder.imgBg.setSelected(false);
        }

        // A playing online channel shows the overlay and overrides the name colour set above with
        // the style colour. The animation is started only if it is not already running, so a
        // rebind does not restart it. INVISIBLE keeps the overlay's space in the layout.
        if (bean.isPlay() && bean.getStatus() == 1) {
            holder.playLayout.setVisibility(View.VISIBLE);
            holder.name.setTextColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
            if (!holder.animationDrawable.isRunning()) {
                holder.animationDrawable.start();
            }
        } else {
            holder.playLayout.setVisibility(View.INVISIBLE);
            if (holder.animationDrawable.isRunning()) {
                holder.animationDrawable.stop();
            }
        }
        //显示播放类型
        if (bean.isPlay() && bean.getStatus() == 1) {
            // Values 0, 1 and 2 select the local, srflx and relay drawables; any other value hides
            // the connection-type row.
            switch (bean.getStreamConnectType()) {
                case 0:
                    holder.llPlayConnectionType.setVisibility(View.VISIBLE);
                    holder.ivPlayConnectionType.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.cw_video_local_img));
                    break;
                case 1:
                    holder.llPlayConnectionType.setVisibility(View.VISIBLE);
                    holder.ivPlayConnectionType.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.cw_video_srflx_img));
                    break;
                case 2:
                    holder.llPlayConnectionType.setVisibility(View.VISIBLE);
                    holder.ivPlayConnectionType.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.cw_video_relay_img));
                    break;
                default:
                    holder.llPlayConnectionType.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.llPlayConnectionType.setVisibility(View.GONE);
        }

        // The permission stage runs last and overrides earlier choices. Setting follows remote
        // permission for shared rows, and the host's channel count for admin-owned rows. In
        // favourite or playback mode, setting keeps what the mode stage set.
        if (!isAdmin) {
            holder.llSetting.setVisibility(View.GONE);
            holder.llUpdate.setVisibility(View.GONE);
        } else if (isShare) {
            if (!isFromFavouriteGroup && !isPlayBack) {
                String hostId = bean.getHostId();
                int iNum = bean.getiNum();
                List<Channel> channels = TDDataSDK.getInstance().getAllChannels(bean.getHostId());

                Host host1 = TDDataSDK.getInstance().getHostById(hostId);
                AuMAuthProvider mAuMAuthProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
                // If the auth provider route yields null, the channel is treated as having rights.
                boolean isHaveRights = mAuMAuthProvider != null ? mAuMAuthProvider.checkChannelHaveRemotePermission(mContext, hostId, iNum) : true;

                //根据权限控制是否显示设备配置
                if (isHaveRights && channels != null && (bean.getDeviceType() == TDEnumeration.DevType.NetVideoServer.getValue()
                        || TDDataSDK.getInstance().isBinocularDevice(host1)
                )) {
                    holder.llSetting.setVisibility(View.VISIBLE);
                } else {
                    holder.llSetting.setVisibility(View.GONE);
                }

            }
            holder.llUpdate.setVisibility(View.GONE);
        } else {
            if (!isFromFavouriteGroup && !isPlayBack) {

                List<Channel> channels = TDDataSDK.getInstance().getAllChannels(bean.getHostId());
                // Owned rows show setting only when the host has more than one channel; a single
                // channel or a null list hides it.
                if (channels != null && channels.size() > 1) {
                    holder.llSetting.setVisibility(View.VISIBLE);
                } else {
                    holder.llSetting.setVisibility(View.GONE);
                }
            }
        }

        // Must run after every visibility stage: the bar is shown if any one of the five buttons
        // ended up visible and hidden otherwise, so no empty bar remains.
        if ((holder.llAddFavorite.getVisibility() == View.VISIBLE) || (holder.llExtendsOrTransform.getVisibility() == View.VISIBLE) || (holder.llSetting.getVisibility() == View.VISIBLE) || (holder.llUpdate.getVisibility() == View.VISIBLE) || (holder.llPlayBack.getVisibility() == View.VISIBLE)) {
            holder.llBottom.setVisibility(View.VISIBLE);
        } else {
            holder.llBottom.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so each click refers to the bean captured in this
        // bind.
        holder.llUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.cm_cellUpdateBtnClicked(bean.getiNum());
                }
            }
        });

        holder.llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An offline channel shows a toast instead of calling the delegate.
                if (bean.getStatus() != 1) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.cw_device_notonline));
                } else {
                    if (delegate != null) {
                        delegate.cm_cellConfigBtnClicked(bean.getiNum());
                    }
                }
            }
        });
        holder.llPlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.cm_cellPlayBackClicked(bean.getHostId(),bean.getiNum());
                }
            }
        });

        holder.llAddFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.cm_cellAddFavoriteClicked(bean.getHostId(), bean.getiNum(), bean.getStrCaption());
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that AppUtils judges continuous are logged and dropped; otherwise the
                // delegate gets the position passed to this bind.
                if (AppUtils.isContinuousClick()) {
                    BCLLog.e("Continuous click");
                    return;
                }
                if (delegate != null) {
                    delegate.cm_cellDidSelected(position);
                }
            }
        });
    }

}
