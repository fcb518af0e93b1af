/*
 * Binds one Host to a device-list row that can host an inline live preview, and drives that row's
 * play, stop and menu actions. The constructor obtains a RealPlayProvider through ARouter and,
 * when it returns a player view, puts that view's screen into realplayRL. initData stores the
 * host, its position and the list, then sets the icons, menus and mask state for that host. The
 * set… methods install click listeners that read the host field at click time, so they act on
 * whatever host initData bound last. Play state is kept in isPlay and mirrored by
 * updatePlayOrStopBtn.
 */
package com.belrotor.manager.view.holder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.common.util.CWLocalConfigUtil;
import com.belrotor.R;
import com.belrotor.manager.view.OnDoubleClickListener;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.garsaVia.provider.RealPlayProvider;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.glide.GlideUtils;
import com.mobile.commonlibrary.common.provider.ManualTimeProvider;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.List;
import java.util.Map;

/**
 * Every provider call is guarded by a check that both realPlayProvider and rpmRealPlayView are
 * non-null. Without the routed service the row still shows its cover, icons and menus, but nothing
 * plays.
 */
public class DeviceManagerViewHolder extends DeviceManagerBaseViewHolder {
    /**
     * Created lazily by startAnimator and reused on later binds of this holder; stopAnimator
     * cancels it.
     */
    private ValueAnimator animator;
    /**
     * FIRST, SECOND and THIRD are the three frames of the connecting indicator, cycled in that
     * order by the animator.
     */
    private final int FIRST = R.drawable.dm_auto_search_one;
    private final int SECOND = R.drawable.dm_auto_search_second;
    private final int THIRD = R.drawable.dm_auto_search_third;
    private Context mContext;
    private RelativeLayout realplayRL;
    private RelativeLayout emptyRealPlayRL;
    private View rpmRealPlayView;
    private LinearLayout itemLL;
    private ConstraintLayout constraintLayout;
    private RelativeLayout fullScreenRL;
    private TextView hostNameTxt;
    private LinearLayout devMoreLL;
    private RelativeLayout devHideMoreRL;
    private ImageView autoSearchOneImg;
    private LinearLayout realPlayMakeLayer;
    private RelativeLayout startPlayRL;
    private RealPlayProvider realPlayProvider;
    private LinearLayout devOfflineLL;
    private TextView devOfflineTxt;
    private LinearLayout connectLL;
    private LinearLayout playOrStopLL;
    private LinearLayout operateEmptyLL;
    private LinearLayout playbackLL;
    private LinearLayout devShareLL;
    private ImageView playOrStopImg;
    private TextView playOrStopTxt;
    private LinearLayout devConfigLL;
    private LinearLayout devUpdateLL;
    /**
     * True from a startPlay path until stopPlay. It picks the play or stop button face and is
     * passed to the provider when the cover path is looked up.
     */
    private boolean isPlay = false;
    private RelativeLayout titleMenuRL;
    private LinearLayout bottomMenuRl;
    private ImageView devManagerNormal;
    private LinearLayout llDeviceWifiAp;
    private ImageView imgStartPlay;
    private TextView devOfflineDetailTxt;
    private LinearLayout getIpLl;
    private ImageView imgDeviceType;
    private ImageView imgConnectType;
    public View viewLine;
    /**
     * Stored by initData. Index-based startPlay and the mask-button listener read it, so it must
     * match the adapter's data for position to mean the same row.
     */
    private List<Host> mHostList;
    private Host host;
    private int position;
    /**
     * Only its keys are checked: setStartPlay skips row i when the key i + 1 is present. The
     * Boolean values are never read.
     */
    private Map<Integer, Boolean> adShowStatus;
    /**
     * Duration in milliseconds of one 0..3 cycle, so each of the three frames shows for about 650
     * / 3 ≈ 217 ms under the linear interpolator.
     */
    private static final int TIME = 650;

    /**
     * Runs once per inflated row, and view lookups happen only here. initData runs on every bind
     * and only changes the state of these views.
     */
    public DeviceManagerViewHolder(View itemView, Context context) {
        super(itemView);

        mContext = context;
        realplayRL = itemView.findViewById(R.id.rl_realplay);
        // The result may be null when the routed service is absent, hence the null checks that
        // follow.
        realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service" +
                "/RealPlayServiceImpl").navigation();
        if (realPlayProvider != null) {
            rpmRealPlayView = realPlayProvider.newRealPlayView(mContext);
        }
        // The screen is attached here once. removeRealPlayView and addRealPlayView later detach it
        // and re-attach it.
        if (realPlayProvider != null && rpmRealPlayView != null) {
            realplayRL.addView(realPlayProvider.getRpmRealplyScreen(rpmRealPlayView));
        }
        itemLL = itemView.findViewById(R.id.ll_item);
        constraintLayout = itemView.findViewById(R.id.cl_realplay);
        fullScreenRL = itemView.findViewById(R.id.rl_full_screen);
        hostNameTxt = itemView.findViewById(R.id.txt_dev_name);
        devMoreLL = itemView.findViewById(R.id.ll_dev_more);
        devHideMoreRL = itemView.findViewById(R.id.rl_hide_dev_more);
        autoSearchOneImg = itemView.findViewById(R.id.img_auto_search_one);
        realPlayMakeLayer = itemView.findViewById(R.id.ll_real_play_mask_layer);
        startPlayRL = itemView.findViewById(R.id.rl_start_play);
        devOfflineLL = itemView.findViewById(R.id.ll_device_offline);
        devOfflineTxt = itemView.findViewById(R.id.txt_dev_offline_reason);
        connectLL = itemView.findViewById(R.id.ll_connect);
        playOrStopLL = itemView.findViewById(R.id.ll_dev_play_or_stop);
        operateEmptyLL = itemView.findViewById(R.id.ll_operate_empty);
        playbackLL = itemView.findViewById(R.id.ll_dev_play_back);
        devShareLL = itemView.findViewById(R.id.ll_dev_share);
        playOrStopImg = itemView.findViewById(R.id.img_dev_play_or_stop);
        playOrStopTxt = itemView.findViewById(R.id.txt_play_or_stop);
        devConfigLL = itemView.findViewById(R.id.ll_dev_config);
        devUpdateLL = itemView.findViewById(R.id.ll_dev_update);
        titleMenuRL = itemView.findViewById(R.id.rl_title_menu);
        bottomMenuRl = itemView.findViewById(R.id.rl_bottom_menu);
        devManagerNormal = itemView.findViewById(R.id.img_manager_device_normal);
        llDeviceWifiAp = itemView.findViewById(R.id.rl_device_wifi_ap);
        imgStartPlay = itemView.findViewById(R.id.img_start_play);
        devOfflineDetailTxt = itemView.findViewById(R.id.txt_dev_offline_reason_detail);
        getIpLl = itemView.findViewById(R.id.ll_dev_get_ip);
        imgDeviceType = itemView.findViewById(R.id.iv_dev_type);
        imgConnectType = itemView.findViewById(R.id.iv_dev_connect_type);
        viewLine = itemView.findViewById(R.id.view_line);

        // Same label rule as the idle branch of updatePlayOrStopBtn: an English top activity gets
        // the fixed "Live View" text when the config asks for it, and everything else gets the
        // localized play string.
        if (AppConfigUtil.getInstance().getDeviceListPlayDisplayAsLiveView()) {
            if (ActivityUtils.getTopActivity().getResources().getConfiguration().locale.getLanguage().equals("en")) {
                playOrStopTxt.setText("Live View");
            } else {
                playOrStopTxt.setText(BCLStringUtils.getString(R.string.dm_device_play));
            }
        } else {
            playOrStopTxt.setText(BCLStringUtils.getString(R.string.dm_device_play));
        }
    }

    @Override
    public View getRpmRealPlayView() {
        return rpmRealPlayView;
    }

    @Override
    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    /**
     * Without a provider or player view the row is reported as not zoomed.
     */
    public boolean isZooming() {
        if (realPlayProvider != null && rpmRealPlayView != null) {
            return realPlayProvider.getZoomState(rpmRealPlayView);
        }
        return false;
    }


    /**
     * getLocalVisibleRect gives the visible part in the view's own coordinates, so r.top is how
     * much of the top is clipped. Example: height 400 with 150 px clipped gives 37.5 and returns
     * true; 250 px clipped gives 62.5 and returns false. A height of 0 makes the percentage NaN or
     * infinite, which fails both tests and returns false.
     */
    @Override
    public boolean isTopCanSee() {
        Rect r = new Rect();
        realplayRL.getLocalVisibleRect(r);
        int height = realplayRL.getHeight();
        float topF = (float) r.top / (float) height;

        float t = topF * 100;
        return t < 50 && t >= 0;
    }


    /**
     * True when more than half the height, measured from the top, is still on screen. Example:
     * height 400 and visible bottom 300 gives 75, so true; a bottom of 100 gives 25, so false. A
     * zero height yields NaN or infinity, and the result is then false for NaN.
     */
    @Override
    public boolean isBottomCanSee() {
        Rect r = new Rect();
        realplayRL.getLocalVisibleRect(r);
        int height = realplayRL.getHeight();

        float bottomF = (float) r.bottom / (float) height;


        float b = bottomF * 100;

        return b > 50;
    }


    /**
     * Starts the provider's stream for a given host. isSubStream is passed straight to
     * startRealPlay, and both click paths here pass false.
     */
    private void startPlay(Host host, boolean isSubStream) {
        BCLLog.a("Preview===================Preview Start==================");
        // The host's reset request is consumed once: it is handed to the provider and cleared on
        // the host, so the next start of the same host does not reset again.
        if (host.isNeedReset()) {
            if (realPlayProvider != null && rpmRealPlayView != null) {
                realPlayProvider.setNeedReset(rpmRealPlayView, true);
            }
            host.setNeedReset(false);
        }

        // The device id must be set before startRealPlay, because the player starts whichever
        // device it was last initialised with.
        if (realPlayProvider != null && rpmRealPlayView != null) {
            realPlayProvider.initWithDeviceId(rpmRealPlayView, host.getStrId());
            realPlayProvider.startRealPlay(rpmRealPlayView, isSubStream);
        }

        
        // Hides the cover image so the live screen behind it is visible.
        devManagerNormal.setVisibility(View.GONE);
        setPlay(true);
        updatePlayOrStopBtn();
        // The full-screen button is shown only while the more panel is closed, because the more
        // flow hides it.
        if (managerDeviceDelegate != null) {
            if (!managerDeviceDelegate.isOnClickMore()) {
                isShowFullScreenBtn(true);
            }
            managerDeviceDelegate.resetRestartPlayStatues();
        }
    }

    /**
     * Called on each bind, including with a recycled holder. Every view it touches is set in both
     * branches, so state from a previous host does not carry over.
     */
    public void initData(Host host, int position, List<Host> list) {
        // If the context is missing, the fields keep the previous bind's host, so listeners would
        // still act on that host.
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }
        mHostList = list;
        this.host = host;
        this.position = position;
        hostNameTxt.setText(host.getStrCaption());
        // Only ALI-connected hosts get sub-stream support on the player view; every other
        // connection type has it turned off.
        if (realPlayProvider != null && rpmRealPlayView != null) {
            if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                realPlayProvider.setSupportStreamChild(rpmRealPlayView, true);
            } else {
                realPlayProvider.setSupportStreamChild(rpmRealPlayView, false);
            }
        }
        // When this flag is true, showVideoCoverPic always shows the default image. When it is
        // false, it uses the saved snapshot if the file exists.
        boolean coverType = CWLocalConfigUtil.getVideoCoverType(mContext);
        if (viewLine != null) {
            // Only the last row hides its divider. A null list keeps the divider visible.
            if (list != null && position == list.size() - 1) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
        }

        // Non-AP hosts show the normal play button and a fully opaque start icon. AP hosts instead
        // show the Wi-Fi AP panel and an invisible start icon, with the play button INVISIBLE so
        // it still keeps its space.
        if (host.getiSubConnType() != com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
           
            llDeviceWifiAp.setVisibility(View.GONE);
            playOrStopLL.setVisibility(View.VISIBLE);
            showVideoCoverPic(host, coverType, R.mipmap.img_list_default);
            imgStartPlay.setImageAlpha(255);
        } else {
            // AP devices are always treated as online
            host.setConnectStatus(1);
            llDeviceWifiAp.setVisibility(View.VISIBLE);
            playOrStopLL.setVisibility(View.INVISIBLE);
            showVideoCoverPic(host, coverType, R.mipmap.dm_device_wifi_ap_normal);
            imgStartPlay.setImageAlpha(0);
         }

       
        // Restores the start-play area to fill its parent on every bind. The cast requires the
        // parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) startPlayRL.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        startPlayRL.setLayoutParams(layoutParams);

       
        // The device icon is chosen from the device type: IPC, NVR, or unknown for any other
        // value.
        if (host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
            imgDeviceType.setImageResource(R.drawable.dm_ipc_device_info);
        } else if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            imgDeviceType.setImageResource(R.drawable.dm_nvr_device_info);
        } else {
            imgDeviceType.setImageResource(R.drawable.dm_device_unkown);
        }
        // Status 2 dims the icon to alpha 160 of 255 and greys the name; any other status uses
        // full alpha and the title colour.
        if (host.getConnectStatus() == 2) {
            imgDeviceType.setImageAlpha(160);
            hostNameTxt.setTextColor(mContext.getResources().getColor(R.color.colorTextDisconnect));
        } else {
            imgDeviceType.setImageAlpha(255);
            hostNameTxt.setTextColor(mContext.getResources().getColor(R.color.colorTextTitle));
        }
        // The connection icon follows iConnType; types other than ALI, P2P and DDNS leave the
        // previous image in place. For DDNS with an AP sub-type, the device icon is also forced to
        // the IPC image, overriding the choice above because it runs later.
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            imgConnectType.setImageResource(R.drawable.dm_device_connect_sn);
        } else if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
            imgConnectType.setImageResource(R.drawable.dm_device_connect_id);
        } else if (host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()) {
            if (host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
                imgDeviceType.setImageResource(R.drawable.dm_ipc_device_info);
                imgConnectType.setImageResource(R.drawable.dm_device_connect_ap);
            } else if (host.getiSubConnType() == com.mobile.basesdk.config.Enum.SubConnType.MYVIDEO.getValue()) {
                imgConnectType.setImageResource(R.drawable.dm_device_connect_ed);
            } else {
                imgConnectType.setImageResource(R.drawable.dm_device_connect_ip);
            }
        }

        // Without in-list playback, the more button is replaced by an empty placeholder.
        if (!AppConfigUtil.getInstance().isSupportRealPlayInList()) {
            devMoreLL.setVisibility(View.GONE);
            operateEmptyLL.setVisibility(View.VISIBLE);
        } else {
            devMoreLL.setVisibility(View.VISIBLE);
            operateEmptyLL.setVisibility(View.GONE);
        }

       
        // Lite view adds 14 dp of side padding and drops the bottom menu; the normal view has no
        // padding and shows it.
        if (AppConfigUtil.getInstance().isSupportLiteView()) {
          
            constraintLayout.setPadding(SizeUtils.dp2px(14), 0, SizeUtils.dp2px(14), 0);
            bottomMenuRl.setVisibility(View.GONE);
        } else {
            constraintLayout.setPadding(0, 0, 0, 0);
            bottomMenuRl.setVisibility(View.VISIBLE);
        }

        // Runs after the visibility setup above. It may call stopPlay and bring the mask to the
        // front, and those changes must not be overwritten afterwards.
        checkHostConnectStatus(host);

        // The update entry shows only when both inherited checks pass; otherwise it is hidden.
        if (checkIsCanShowUpdate(host)) {
            if (checkUpdateInfo(host)) {
                refreshDevUpload(true);
            } else {
                refreshDevUpload(false);
            }

        } else {
            refreshDevUpload(false);
        }

        // Collapses the hide-more panel on every bind so a recycled row never opens expanded, and
        // reinstalls its listener.
        devHideMoreRL.setVisibility(View.GONE);
        setClickHideMode();

        // Share visibility is decided by checkIsCanShowShare below.
        boolean isCanShare = checkIsCanShowShare(host);
        if (isCanShare) {
            isShowShareBtn(true);
        } else {
            isShowShareBtn(false);
        }

    }

    /**
     * AP variant of startPlay. It always requests a reset and clears the host flag, and it creates
     * an AP player instead of calling startRealPlay. The title and bottom menus become INVISIBLE
     * so the row keeps its height. The shared tail (cover, play flag, full-screen button, delegate
     * reset) matches startPlay.
     */
    private void startPlayWifiByAp(Host host) {
        if (realPlayProvider != null && rpmRealPlayView != null) {
            realPlayProvider.setNeedReset(rpmRealPlayView, true);
            host.setNeedReset(false);
            realPlayProvider.initWithDeviceId(rpmRealPlayView, host.getStrId());
            realPlayProvider.createPlayerByAP(rpmRealPlayView);
        }

       
        devManagerNormal.setVisibility(View.GONE);
        titleMenuRL.setVisibility(View.INVISIBLE);
        llDeviceWifiAp.setVisibility(View.GONE);
        bottomMenuRl.setVisibility(View.INVISIBLE);


        setPlay(true);
        updatePlayOrStopBtn();
        if (managerDeviceDelegate != null) {
            if (!managerDeviceDelegate.isOnClickMore()) {
                isShowFullScreenBtn(true);
            }
            managerDeviceDelegate.resetRestartPlayStatues();
        }
    }

    /**
     * Asks the provider for the snapshot path for this host, given the current play state. With no
     * provider it returns an empty path.
     */
    private String getCoverFirstFromPath(Host host) {
        if (realPlayProvider != null && rpmRealPlayView != null) {
            String path = realPlayProvider.getChannelStrId(rpmRealPlayView, host.getStrId(), isPlay);
            return path;
        }
        return "";
    }

    /**
     * The cover is loaded in a single case only: coverType false and the snapshot file exists.
     * Both other cases load the supplied default drawable, which is the list default for normal
     * hosts and the AP picture for AP hosts.
     */
    private void showVideoCoverPic(Host host, boolean coverType, int defaultImg) {
        String path = getCoverFirstFromPath(host);
        if (!coverType) {
            if (FileUtils.isFileExists(path)) {
                GlideUtils.loadVideoCoverImage(mContext, path, defaultImg, devManagerNormal);
            } else {
                GlideUtils.loadImage(mContext, defaultImg, devManagerNormal);
            }
        } else {
            GlideUtils.loadImage(mContext, defaultImg, devManagerNormal);
        }
    }

    /**
     * Index-based entry used from outside the holder. An index past the stored list is ignored.
     * Example: with 3 hosts, position 3 does nothing while position 2 starts the last one. The
     * mask is hidden first so the screen is visible once playback begins.
     */
    @Override
    public void startPlay(int position, boolean isSubStream) {
        if (mHostList != null && mHostList.size() > position) {
            hideRealPlayMakeLayer();
            startPlay(mHostList.get(position), isSubStream);
        }
    }


    /**
     * Toggles playback from the menu button. When playing, it stops and restores the cover.
     * Otherwise it either hands over to lite mode (no in-list playback) or stops whatever row is
     * playing and then starts this host on the main stream inline. After that it counts a use,
     * scrolls the row to the top, and runs the manual-time check. Both directions end by resetting
     * the delegate's restart status and refreshing the button.
     */
    private void onClikPlayOrStopBtn(Host host, boolean coverType) {
        if (isPlay) {
            if (rpmRealPlayView != null) {
                StatisticManager.getInstance().onEvent(rpmRealPlayView.getContext(), "DM_onClickDevicePlayBtn");
            }
            stopPlay();
            showVideoCoverPic(host, coverType, R.mipmap.img_list_default);
        } else {
            if (rpmRealPlayView != null) {
                StatisticManager.getInstance().onEvent(rpmRealPlayView.getContext(), "DM_onClickDeviceStopBtn");
            }
            if (!AppConfigUtil.getInstance().isSupportRealPlayInList()) {
                if (managerDeviceDelegate != null) {
                    managerDeviceDelegate.startLiteModel(host, position);
                }
            } else {
                // The mask is hidden and the other row stopped before starting, so only one inline
                // stream runs.
                hideRealPlayMakeLayer();
                if (managerDeviceDelegate != null) {
                    managerDeviceDelegate.stopCurrentPlayVideo();
                }
                startPlay(host, false);
                if (managerDeviceDelegate != null) {
                    managerDeviceDelegate.updateHostUseCount(host.getStrId());
                    managerDeviceDelegate.scrollToTop(position);
                }
            }
            ManualTimeProvider manualTimeProvider = (ManualTimeProvider) ARouter.getInstance().build("/garsavia/service/ManualTimeServiceImpl").navigation();
            if (manualTimeProvider != null) {
                manualTimeProvider.checkAndShowManualTime(mContext, host);
            }
        }
        if (managerDeviceDelegate != null) {
            managerDeviceDelegate.resetRestartPlayStatues();
        }
        updatePlayOrStopBtn();
    }


    /**
     * Stops the stream and then frees the player resources, in that order. It then shows the
     * cover, sets the play state off, refreshes the button and puts the ready-to-play mask back.
     * The full-screen button is hidden because nothing is playing.
     */
    @Override
    public void stopPlay() {
        if (realPlayProvider != null && rpmRealPlayView != null) {
            realPlayProvider.stopRealPlay(rpmRealPlayView);
            realPlayProvider.clearResouse(rpmRealPlayView);
        }

        if (devManagerNormal != null) {
            devManagerNormal.setVisibility(View.VISIBLE);
        }
        setPlay(false);
        updatePlayOrStopBtn();
        showReadyToPlay();
        isShowFullScreenBtn(false);
    }


    /**
     * Only installs the listener. A click acts only for DDNS hosts with the IPDOMAIN sub-type and
     * a non-empty address; for every other host the click does nothing.
     */
    @Override
    public void getDeviceIp() {
        getIpLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue() && host.getiSubConnType() == com.mobile.basesdk.config.Enum.SubConnType.IPDOMAIN.getValue()) {
                    if (TextUtils.isEmpty(host.getAddress())) {
                        return;
                    }

                    // resolve the domain off the main thread, then show the result
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // The lookup runs on a worker thread, and the dialog is built on the
                            // UI thread through ThreadUtils because views must be created there.
                            // Both dialog callbacks are empty, so the dialog only displays the
                            // resolved value.
                            final String deviceIp = AreaUtil.getInetAddress(host.getAddress());
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new AssAlertDialog(mContext, new AssAlertDialog.DialogListener() {
                                        @Override
                                        public void onOk() {

                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    }, deviceIp).show();
                                }
                            });
                        }
                    }.start();
                }
            }
        });
    }


    /**
     * Sets the button image and label from isPlay. While playing it always shows the stop text;
     * when idle the label follows the same English "Live View" rule as the constructor.
     */
    private void updatePlayOrStopBtn() {
        if (isPlay) {
            playOrStopImg.setImageResource(R.drawable.dm_device_stop_play);
            playOrStopTxt.setText(BCLStringUtils.getString(R.string.dm_device_stop));
        } else {
            playOrStopImg.setImageResource(R.drawable.dm_device_play);
            if (AppConfigUtil.getInstance().getDeviceListPlayDisplayAsLiveView()) {
                if (ActivityUtils.getTopActivity().getResources().getConfiguration().locale.getLanguage().equals("en")) {
                    playOrStopTxt.setText("Live View");
                } else {
                    playOrStopTxt.setText(BCLStringUtils.getString(R.string.dm_device_play));
                }
            } else {
                playOrStopTxt.setText(BCLStringUtils.getString(R.string.dm_device_play));
            }
        }
    }

    /**
     * bringToFront puts the button above the live screen so it stays clickable. A null argument
     * throws when it is unboxed.
     */
    public void isShowFullScreenBtn(Boolean isShow) {
        if (isShow) {
            fullScreenRL.setVisibility(View.VISIBLE);
            fullScreenRL.bringToFront();
        } else {
            fullScreenRL.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the hide-more panel and restores the title menu. The bottom menu reappears only
     * outside lite view, matching initData.
     */
    public void hideDevHideMoreRL() {
        devHideMoreRL.setVisibility(View.GONE);
        titleMenuRL.setVisibility(View.VISIBLE);
        if (AppConfigUtil.getInstance().isSupportLiteView()) {
            bottomMenuRl.setVisibility(View.GONE);
        } else {
            bottomMenuRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Detaches the live screen from this row; addRealPlayView puts it back.
     */
    public void removeRealPlayView() {
        if (realPlayProvider != null && rpmRealPlayView != null) {
            View rpmRealplyScreen = realPlayProvider.getRpmRealplyScreen(rpmRealPlayView);
            realplayRL.removeView(rpmRealplyScreen);
        }
    }

    /**
     * Moves the real play screen back into this item, detaching it from any previous parent.
     */
    public void addRealPlayView() {
        if (realPlayProvider != null && rpmRealPlayView != null) {
            View rpmRealplyScreen = realPlayProvider.getRpmRealplyScreen(rpmRealPlayView);
            // A view can have only one parent, and addView throws IllegalStateException for a view
            // that is still attached elsewhere, so the screen is detached first.
            ViewGroup itemParent = (ViewGroup) rpmRealplyScreen.getParent();
            if (itemParent != null) {
                itemParent.removeView(rpmRealplyScreen);
            }
            realplayRL.addView(rpmRealplyScreen);
        }
    }

    /**
     * Shows the connecting indicator and runs a 0..3 int animation repeating forever. Duration,
     * repeat count, interpolator and mode are reapplied on each call, so a reused animator behaves
     * the same as a fresh one.
     */
    private void startAnimator() {
        if (autoSearchOneImg != null) {
            autoSearchOneImg.setVisibility(View.VISIBLE);
        }

        if (animator == null) {
            animator = ObjectAnimator.ofInt(0, 3);
        }
        animator.setDuration(TIME);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Taking the value modulo 3 folds the end value 3 back to 0, so the cycle shows
                // FIRST, SECOND, THIRD and then FIRST again. Example: values 0, 1, 2, 3 map to
                // frames FIRST, SECOND, THIRD, FIRST.
                int value = (int) animation.getAnimatedValue() % 3;
                if (value == 0) {
                    autoSearchOneImg.setImageResource(FIRST);
                } else if (value == 1) {
                    autoSearchOneImg.setImageResource(SECOND);
                } else {
                    autoSearchOneImg.setImageResource(THIRD);
                }
            }
        });
    }

    /**
     * Hides the indicator and cancels the value animator. If startAnimator never ran, the animator
     * is null and only the view is hidden.
     */
    private void stopAnimator() {
        autoSearchOneImg.clearAnimation();
        autoSearchOneImg.setVisibility(View.GONE);
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Connecting state: an opaque mask with the connect panel, and neither the offline panel nor
     * the start button.
     */
    private void showConnect() {
        realPlayMakeLayer.setVisibility(View.VISIBLE);
        connectLL.setVisibility(View.VISIBLE);
        devOfflineLL.setVisibility(View.GONE);
        realPlayMakeLayer.setBackgroundColor(mContext.getResources().getColor(R.color.dm_manager_dev_ready_to_play_bg));
        startPlayRL.setVisibility(View.GONE);
    }

    /**
     * Offline state: the mask shows the offline panel and no start button, and the connecting
     * animation stops. Callers fill in the offline text afterwards.
     */
    private void showDisConnect() {
        realPlayMakeLayer.setVisibility(View.VISIBLE);
        devOfflineLL.setVisibility(View.VISIBLE);
        realPlayMakeLayer.setBackgroundColor(mContext.getResources().getColor(R.color.dm_manager_dev_ready_to_play_bg));
        startPlayRL.setVisibility(View.GONE);
        stopAnimator();
        connectLL.setVisibility(View.GONE);
    }

    /**
     * Idle-online state: a translucent mask with the start button, brought to the front so it lies
     * above the live screen. It also re-enables the menu buttons.
     */
    private void showReadyToPlay() {
        realPlayMakeLayer.setVisibility(View.VISIBLE);
        startPlayRL.setVisibility(View.VISIBLE);
        realPlayMakeLayer.setBackgroundColor(mContext.getResources().getColor(R.color.translucent));
        devOfflineLL.setVisibility(View.GONE);
        stopAnimator();
        connectLL.setVisibility(View.GONE);
        realPlayMakeLayer.bringToFront();
        setBtnEnable();
    }

    /**
     * Disables more, play/stop, playback and share; setBtnEnable turns the same four back on.
     */
    private void setBtnUnEnable() {
        devMoreLL.setEnabled(false);
        playOrStopLL.setEnabled(false);
        playbackLL.setEnabled(false);
        devShareLL.setEnabled(false);
    }

    private void setBtnEnable() {
        devMoreLL.setEnabled(true);
        playOrStopLL.setEnabled(true);
        playbackLL.setEnabled(true);
        devShareLL.setEnabled(true);
    }

    /**
     * Removes the mask and start button so the live screen can be seen.
     */
    private void hideRealPlayMakeLayer() {
        realPlayMakeLayer.setVisibility(View.GONE);
        startPlayRL.setVisibility(View.GONE);
    }


    /**
     * Only config and share are toggled; the other menu buttons keep their enabled state.
     */
    public void setFishEyeModelButEnable(boolean isEnable) {
        devConfigLL.setEnabled(isEnable);
        devShareLL.setEnabled(isEnable);
    }


    /**
     * bringToFront keeps the panel above the live screen and mask so its tap is received.
     */
    public void showDevHideMoreRL() {
        devHideMoreRL.setVisibility(View.VISIBLE);
        devHideMoreRL.bringToFront();
    }

    /**
     * Forwards the no-network state to the player view when one exists.
     */
    @Override
    public void noNetwork() {
        if (realPlayProvider != null && rpmRealPlayView != null) {
            realPlayProvider.noNetWork(rpmRealPlayView);
        }
    }

    /**
     * Shows or hides the firmware update entry in the menu.
     */
    @Override
    public void refreshDevUpload(boolean isShow) {
        if (isShow) {
            devUpdateLL.setVisibility(View.VISIBLE);
        } else {
            devUpdateLL.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the share entry in the menu.
     */
    public void isShowShareBtn(boolean isShareBtn) {
        if (isShareBtn) {
            devShareLL.setVisibility(View.VISIBLE);
        } else {
            devShareLL.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the host's connect status onto the mask. Status 0 is the connecting state with the
     * animation; any other status stops the animation. Status 2 stops playback if it is running
     * and, for non-AP hosts, shows the offline panel. Status 4 on a non-AP host shows the
     * not-activated text. Status 1 shows the start button, or only re-enables buttons if already
     * playing. The checks are separate ifs, but each status value matches at most one of them.
     */
    private void checkHostConnectStatus(Host host) {
        if (host.getConnectStatus() == 0) {
            startAnimator();
            showConnect();
        } else {
            stopAnimator();
        }

        if (host.getConnectStatus() == 2) {
            if (isPlay()) {
                stopPlay();
            }
            if (host.getiSubConnType() != com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
                showDisConnect();
                if (TextUtils.isEmpty(host.getDevOffLineReason())) {
                    devOfflineTxt.setText(BCLStringUtils.getString(R.string.dm_device_notonline));
                    devOfflineDetailTxt.setVisibility(View.GONE);
                } else {
                   
                    String dm_dev_offline_reason1 = BCLStringUtils.getString(R.string.dm_dev_offline_reason1);
                    // If the reason equals the dm_dev_offline_reason1 string, it goes on the
                    // detail line under the generic offline text. Any other reason replaces the
                    // generic text and the detail line is hidden.
                    if (host.getDevOffLineReason().equals(dm_dev_offline_reason1)) {
                        devOfflineDetailTxt.setVisibility(View.VISIBLE);
                        devOfflineDetailTxt.setText(host.getDevOffLineReason());
                        devOfflineTxt.setText(BCLStringUtils.getString(R.string.dm_device_notonline));
                    } else {
                        devOfflineDetailTxt.setVisibility(View.GONE);
                        devOfflineTxt.setText(host.getDevOffLineReason());
                    }

                }
            }
        }

        if (host.getConnectStatus() == 4 && host.getiSubConnType() != com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
            showDisConnect();
            devOfflineTxt.setText(BCLStringUtils.getString(R.string.dm_device_notActivation));
            devOfflineDetailTxt.setVisibility(View.GONE);
            realPlayMakeLayer.bringToFront();
            // Enabling the offline text lets the setClickDevOffline listener, which acts only for
            // status 4, receive the tap that starts activation.
            devOfflineTxt.setEnabled(true);
        }

        if (host.getConnectStatus() == 1) {
          
            // A row that is already playing keeps its live screen and only gets its buttons
            // re-enabled.
            if (!isPlay()) {
                showReadyToPlay();
            } else {
                setBtnEnable();
            }
        }
    }

    /**
     * Sharing is refused for AP sub-type hosts, for hosts whose owner id is the shared-host marker
     * or that are flagged as shared, for DDNS hosts, and for bind status 2. Any other host may
     * share. getStrOwnerId must be non-null here.
     */
    private boolean checkIsCanShowShare(Host host) {
        if (host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
            return false;
        }

        if (host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED") || host.isShare()) {
            return false;
        }

        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.DDNS.getValue()) {
            return false;
        }

        if (host.getBindStatus() == 2) {
            return false;
        }

        return true;
    }

    /**
     * Set by the adapter; read only when the mask play button starts an inline stream.
     */
    public void setAdShowStatus(Map<Integer, Boolean> adShowStatus) {
        this.adShowStatus = adShowStatus;
    }

    /**
     * Guards run in order: repeated taps, a missing delegate, the more flow already open, and for
     * AP hosts a Wi-Fi check. Online or AP hosts then go to lite mode, or, with in-list playback,
     * to the delegate's more flow, passing the title menu height. Offline hosts get a toast naming
     * not-activated (status 4) or offline.
     */
    @Override
    public void setOnClickMore() {
        devMoreLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BCLLog.a("[setOnClickMore] - clicked more buttons");
                if (AppUtils.isContinuousClick()) {
                    return;
                }
                if (managerDeviceDelegate == null) {
                    return;
                }
                if (managerDeviceDelegate.isOnClickMore()) {
                    return;
                }

                if (host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
                    if (!managerDeviceDelegate.checkWifi(host)) {
                        return;
                    }
                }

                if (host.getConnectStatus() == 1 || host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
                    
                    if (host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
                        if (managerDeviceDelegate != null) {
                            managerDeviceDelegate.startLiteModel(host, position);
                        }
                    } else {
                        if (!AppConfigUtil.getInstance().isSupportRealPlayInList()) {
                            if (managerDeviceDelegate != null) {
                                managerDeviceDelegate.stopCurrentPlayVideo();
                                managerDeviceDelegate.startLiteModel(host, position);
                                managerDeviceDelegate.updateHostUseCount(host.getStrId());
                            }
                        } else {
                            // The title menu height is read here, when the user taps, because it
                            // is only measured after layout.
                            int height = titleMenuRL.getHeight();
                            managerDeviceDelegate.onClickMore(realplayRL, rpmRealPlayView, position, height, titleMenuRL);
                            // Opening the more flow also starts this host on the main stream if it
                            // is not already playing, after stopping any other row.
                            if (!isPlay()) {
                                hideRealPlayMakeLayer();
                                managerDeviceDelegate.stopCurrentPlayVideo();
                                startPlay(host, false);
                                managerDeviceDelegate.updateHostUseCount(host.getStrId());
                            }
                        }
                        ManualTimeProvider manualTimeProvider = (ManualTimeProvider) ARouter.getInstance().build("/garsavia/service/ManualTimeServiceImpl").navigation();
                        if (manualTimeProvider != null) {
                            manualTimeProvider.checkAndShowManualTime(mContext, host);
                        }
                    }
                    // The full-screen button is hidden on every accepted path because the more
                    // flow covers the row.
                    isShowFullScreenBtn(false);
                } else {
                    if (host.getConnectStatus() == 4) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_notActive_state));
                        BCLLog.a("[setOnClickMore] " + BCLStringUtils.getString(R.string.dm_device_notActive_state));
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                        BCLLog.a("[setOnClickMore] " + BCLStringUtils.getString(R.string.dm_device_had_offline));
                    }
                }
            }

        });
    }



    /**
     * Handles the mask's start button. AP hosts go to lite mode when online. Other online hosts
     * stop the current stream and then start lite mode or play inline. Offline hosts get a toast.
     * mHostList must be non-null before an inline start, because the loop reads its size.
     */
    @Override
    public void setStartPlay() {
        startPlayRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isContinuousClick()) {
                    BCLLog.e("AppUtils.isContinuousClick()");
                    return;
                }
                BCLLog.a("[setStartPlay] - Click the mask layer play button");

                if (managerDeviceDelegate == null) {
                    return;
                }

                if (host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
                    if (!managerDeviceDelegate.checkWifi(host)) {
                        return;
                    }
                }

                if (rpmRealPlayView != null) {
                    StatisticManager.getInstance().onEvent(rpmRealPlayView.getContext(), "DM_onClickDevicePlayBtn");
                }

                if (host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
                    if (managerDeviceDelegate.isOnClickMore()) {
                        return;
                    }
                    if (host.getConnectStatus() == 1) {
                        managerDeviceDelegate.startLiteModel(host, position);
                        isShowFullScreenBtn(false);
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                        BCLLog.a("[setStartPlay] " + BCLStringUtils.getString(R.string.dm_device_had_offline));
                    }

                } else {
                    if (host.getConnectStatus() == 1) {
                        managerDeviceDelegate.stopCurrentPlayVideo();
                      
                        if (!AppConfigUtil.getInstance().isSupportRealPlayInList()) {//lite model
                            managerDeviceDelegate.startLiteModel(host, position);
                            managerDeviceDelegate.updateHostUseCount(host.getStrId());
                        } else {
                            hideRealPlayMakeLayer();
                            startPlay(host, false);
                            managerDeviceDelegate.updateHostUseCount(host.getStrId());
                            // Rebinds every other row so each one drops its own playing state,
                            // skipping this row and any index whose key i + 1 is in adShowStatus.
                            // Example: position 1 with 4 hosts and keys {3} notifies rows 0 and 3,
                            // and skips row 1 (this one) and row 2 (key 3).
                            for (int i = 0; i < mHostList.size(); i++) {
                                if (i == position) {
                                    continue;
                                }
                                if (adShowStatus != null && adShowStatus.containsKey(i + 1)) {
                                    continue;
                                }

                                managerDeviceDelegate.notifyItemChanged(i);
                            }

                            managerDeviceDelegate.scrollToTop(position);
                        }
                        ManualTimeProvider manualTimeProvider = (ManualTimeProvider) ARouter.getInstance().build("/garsavia/service/ManualTimeServiceImpl").navigation();
                        if (manualTimeProvider != null) {
                            manualTimeProvider.checkAndShowManualTime(mContext, host);
                        }
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                        BCLLog.a("[setStartPlay] " + BCLStringUtils.getString(R.string.dm_device_had_offline));
                    }
                }
            }
        });
    }

    /**
     * The listener is an OnDoubleClickListener, so the work happens in onNoDoubleClick. Only
     * online hosts reach the toggle, and the cover type is read fresh from local config on each
     * tap.
     */
    @Override
    public void setClickplayOrStop() {
        BCLLog.a("[setClickplayOrStop]-Click the play or disconnect button in the menu");
        //DEV_PLAY_OR_STOP Control Click Method
        playOrStopLL.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (host.getConnectStatus() != 1) {
                    if (host.getConnectStatus() == 4) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_notActive_state));
                        BCLLog.a("[setClickplayOrStop] " + BCLStringUtils.getString(R.string.dm_device_notActive_state));
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                        BCLLog.a("[setClickplayOrStop] " + BCLStringUtils.getString(R.string.dm_device_had_offline));
                    }
                    return;
                }
                onClikPlayOrStopBtn(host, CWLocalConfigUtil.getVideoCoverType(mContext));
            }
        });
    }

    /**
     * super.setClickPlayBack runs first, and then this listener is set on playbackLL.
     */
    @Override
    public void setClickPlayBack() {
        super.setClickPlayBack();
        //DEV_PLAY_BACK Control Click Method
        playbackLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }

                if (host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
                    if (!managerDeviceDelegate.checkWifi(host)) {
                        return;
                    }
                }

                // An offline host may still open playback only when it is ALI-connected and cloud
                // is enabled. Example: an offline ALI host with cloud on gets through, while an
                // offline P2P host gets the offline or not-activated toast.
                if (host.getConnectStatus() != 1) {
                    if (host.getiConnType() != TDEnumeration.ConnType.ALI.getValue() || !PayParamUtils.isEnableCloud(mContext)) {
                        if (host.getConnectStatus() == 4) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_notActive_state));
                        } else {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                        }
                        return;
                    }
                }

                // The channel number comes from the player view, so playback opens only when a
                // provider and view exist.
                if (realPlayProvider != null && rpmRealPlayView != null) {
                    int curChannel = realPlayProvider.getCurSelectedChannelNum(rpmRealPlayView);
                    managerDeviceDelegate.onClicPlayBack(host.getStrId(), curChannel, host.getiConnType(), host.getiSubConnType());
                }
            }
        });
    }

    /**
     * Opens settings for the host's id and device type without checking its connect status.
     */
    @Override
    public void setClickConfig() {
        //DEV_CONFIG Control Click Method
        devConfigLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }

                managerDeviceDelegate.onClicSetting(host.getStrId(), host.getiDevTypeId());
            }
        });
    }

    /**
     * Update requires an online host; status 4 and other offline states get separate toasts.
     */
    @Override
    public void setClickUpdate() {
        // DEV_UPDATE Control Click Method
        devUpdateLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }

                if (host.getConnectStatus() != 1) {
                    if (host.getConnectStatus() == 4) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_notActive_state));
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                    }
                    return;
                }

                managerDeviceDelegate.onClicUpdate(host.getStrId(), host.getiConnType());
            }
        });
    }

    /**
     * Passes the bound host to the delegate; the button itself is shown only while playing.
     */
    @Override
    public void setClickFullScreen() {
        // DEV_FULL_SCREEN Control Click Method
        fullScreenRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }

                managerDeviceDelegate.itemOnClickFullScreen(host);
            }
        });
    }

    /**
     * Only status 4 hosts react, by starting activation through the delegate; taps in any other
     * state are ignored.
     */
    @Override
    public void setClickDevOffline() {
        // DEV_OFFLINE Control Click Method
        devOfflineTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (host == null) {
                    return;
                }

                if (host.getConnectStatus() == 4) {
                    if (managerDeviceDelegate == null) {
                        BCLLog.e("mDMManagerDeviceAdapterDelegate == null");
                        return;
                    }
                    managerDeviceDelegate.itemOnClickActive(host);
                }
            }
        });
    }

    /**
     * Share requires an online host, with the same not-activated and offline toasts as update.
     */
    @Override
    public void setClickShare() {
        //DEV_SHARE Control Click Method
        devShareLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }

                if (host.getConnectStatus() != 1) {
                    if (host.getConnectStatus() == 4) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_notActive_state));
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                    }
                    return;
                }

                managerDeviceDelegate.onClicShare(host.getStrId());

            }
        });
    }


    /**
     * Closing the panel lets the delegate collapse the more flow around realplayRL. The panel is
     * then hidden and the full-screen button comes back.
     */
    public void setClickHideMode() {
        devHideMoreRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }
                managerDeviceDelegate.onClickHideDevMore(realplayRL);
                devHideMoreRL.setVisibility(View.GONE);
                isShowFullScreenBtn(true);
            }
        });
    }

}
