/*
 * A single shared manager that hosts the fisheye video view inside a caller's container and feeds
 * it decoded frames. Building the singleton loads the native library once. `createVideoView` must
 * run first: it records the container, and `changePlaceType` then builds a view subclass chosen by
 * mount type and display style. `startRealPlay` switches a player to external rendering and
 * forwards each YUV frame to whatever view is current at that moment. `stopRealPlay` undoes this,
 * and the remaining methods pass UI events straight to the current view. The current view, the
 * container and the last place and show types are shared state between all of these calls.
 */
package com.mobile.fisheyesdk;

import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.businness.TDPlayerManage;
import com.mobile.basesdk.callback.TDExternalRenderListener;
import com.mobile.fisheyesdk.bean.FishEyeCameraConfig;
import com.mobile.fisheyesdk.bean.FishEyePtzLines;
import com.mobile.fisheyesdk.jniapi.FishEyePlayerController;
import com.mobile.fisheyesdk.view.FishEyeVideoPanel;
import com.mobile.fisheyesdk.view.FishEyeVideoView;
import com.mobile.fisheyesdk.view.FishEyeVideoView_2_180;
import com.mobile.fisheyesdk.view.FishEyeVideoView_360_1PTZ;
import com.mobile.fisheyesdk.view.FishEyeVideoView_Fish;
import com.mobile.fisheyesdk.view.FishEyeVideoView_Fish_3PTZ;
import com.mobile.fisheyesdk.view.FishEyeVideoView_LAT;
import com.mobile.fisheyesdk.view.FishEyeVideoView_LAT_3PTZ;
import com.dranonix.bclloglibrary.core.BCLLog;

public class FishEyePlayerManage {
    public final static String TAG = "FishEyePlayerManage";

    /**
     * `volatile`, so the double-checked locking in `getInstance` never publishes a half-built
     * instance to another thread.
     */
    private static volatile FishEyePlayerManage instance;
    /**
     * The view currently rendering. It is null before `createVideoView` and after `stopRealPlay`,
     * and frames that arrive while it is null are dropped.
     */
    private FishEyeVideoView fishEyeVideoView;


    //区分当前的安装及视图模式，用于切换时判断由于哪种原因导致的重创建
    private FishEyeSDKMacro.FishEyePlaceType placeType;
    private FishEyeSDKMacro.FishEyeShowType showType;

    /**
     * Set by `createVideoView`. The view-building methods do nothing while it is null.
     */
    private ViewGroup containerView;

    /**
     * The constructor runs only once per singleton, so this guard just keeps `init` from running
     * twice inside it.
     */
    private boolean hasInit;

    public static FishEyePlayerManage getInstance() {
        if (instance == null) {
            synchronized (FishEyePlayerManage.class) {
                if (instance == null) {
                    instance = new FishEyePlayerManage();
                }
            }
        }
        return instance;
    }

    /**
     * Loading the native library here ties it to the first `getInstance` call.
     */
    private FishEyePlayerManage() {
        if(!hasInit){
            init();
            hasInit = true;
        }
    }
    public void init() {
        FishEyePlayerController.getInstance().loadLib();
    }

    /**
     * 初始化播放控件(必须调用)
     * @param videoContainer 播放器显示的容器
     * @param placeType 全景安装方式
     * @param showType 视图样式
     */
    public void createVideoView(ViewGroup videoContainer, FishEyeSDKMacro.FishEyePlaceType placeType, FishEyeSDKMacro.FishEyeShowType showType, FishEyeCameraConfig cameraConfig) {
        // With a null container nothing changes: the old view and old container are kept.
        if(videoContainer == null){
            BCLLog.e("container == null");
            return;
        }
        containerView = videoContainer;
        // A 1 dp inset on all four sides around the video view.
        final int videoContainerPadding = SizeUtils.dp2px(1);
        videoContainer.setPadding(videoContainerPadding,videoContainerPadding,videoContainerPadding,videoContainerPadding);

        // The old view is destroyed and nulled so that `changePlaceType` always rebuilds. If the
        // mount is not a wall and the style is unchanged, the null view makes it call
        // `changeShowType` instead of reusing a destroyed view.
        videoContainer.removeAllViews();
        if(fishEyeVideoView != null){
            fishEyeVideoView.destroy();
            fishEyeVideoView = null;
        }
        changePlaceType(placeType, showType);
    }

    /**
     * 开始播放
     * @param playerId
     */
    public int startRealPlay(String playerId){
        // Returns -1 when the player id is unknown and 0 once external rendering is on.
        int result = -1;
        TDBasePlayerInfo playerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if(playerInfo == null){
            return result;
        }
        // The listener reads `fishEyeVideoView` at the moment each frame arrives, so later view
        // rebuilds start receiving frames without registering again.
        playerInfo.setUseExternalRender(true, new TDExternalRenderListener() {
            @Override
            public void onReceiveYuvFrame(float realWidth, float realHeight, float scaleX, float scaleY, int width, int height, byte[] yuvData) {
                if(fishEyeVideoView != null){
                    fishEyeVideoView.showYuv(realWidth,realHeight, scaleX, scaleY, width, height, yuvData);
                }
            }
        });
        return 0;
    }

    public void stopRealPlay(String playerId){
        TDBasePlayerInfo playerInfo = TDPlayerManage.getInstance().getPlayerInfo(playerId);
        if(playerInfo == null){
            BCLLog.e("playerInfo == null");
            return;
        }
        // Turns off external rendering before tearing down the view, so no further frames are
        // routed here.
        playerInfo.setUseExternalRender(false,null);
        if(fishEyeVideoView != null){
            fishEyeVideoView.destroy();
            fishEyeVideoView = null;
        }
        // `containerView` is cleared only when it still has children. With an empty container the
        // reference is kept.
        if(containerView != null && containerView.getChildCount() != 0){
            containerView.removeAllViews();
            containerView = null;
        }
    }

    /**
     * 根据surfaceView的id查询FishEyeVideoPanel
     */
    public FishEyeVideoPanel getVideoPanelBySurfaceId(int surfaceViewId) {
        // Returns null when no view exists, not only when the id doesn't match.
        if (fishEyeVideoView == null) {
            BCLLog.e("fishEyeVideoView == null");
            return null;
        }
        return fishEyeVideoView.getVideoPanelBySurfaceViewId(surfaceViewId);
    }

    /**
     * 设置360当中的普通摄像机制，使其能根据转动刻度绘制相应的图形 更新圆心与角度主要用于360视图某个普通摄像机某个窗口转动对应的图形
     */
    public void updatePtzLines(int surfaceViewId, FishEyePtzLines fishEyePtzLines){
        // Ignored with only a log line if no view has been created yet.
        if(fishEyeVideoView == null){
            BCLLog.e("fishEyeVideoView == null");
            return;
        }
        fishEyeVideoView.updatePtzLines(surfaceViewId,fishEyePtzLines);
    }


    /**
     * 更换安装方式
     * @param placeType
     * @param showType
     */
    public void changePlaceType(FishEyeSDKMacro.FishEyePlaceType placeType, FishEyeSDKMacro.FishEyeShowType showType) {
        // Without a container nothing is rebuilt, and the stored place and show types stay as they
        // were.
        if(containerView == null){
            BCLLog.e("containerView == null");
            return;
        }
        // A wall mount always rebuilds the view, even when the style is unchanged.
        if(placeType == FishEyeSDKMacro.FishEyePlaceType.PLACE_WALL){
            if(fishEyeVideoView != null){
                fishEyeVideoView.destroy();
            }
            if(containerView.getChildCount() != 0){
                containerView.removeAllViews();
            }
            // Wall mounts support fish, LAT and LAT_3PTZ. Any other style, such as TYPE_180, falls
            // back to the fish view.
            if(showType == FishEyeSDKMacro.FishEyeShowType.TYPE_FISH){
                fishEyeVideoView = new FishEyeVideoView_Fish(containerView.getContext());
            }else if(showType == FishEyeSDKMacro.FishEyeShowType.TYPE_LAT){
                fishEyeVideoView = new FishEyeVideoView_LAT(containerView.getContext());
            }else if(showType == FishEyeSDKMacro.FishEyeShowType.TYPE_LAT_3PTZ){
                fishEyeVideoView = new FishEyeVideoView_LAT_3PTZ(containerView.getContext());
            }else{
                fishEyeVideoView = new FishEyeVideoView_Fish(containerView.getContext());
            }
            fishEyeVideoView.setPlaceType(placeType.getType());
            final ViewGroup.LayoutParams videoParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            // The view is attached to the container before `initView` runs.
            containerView.addView(fishEyeVideoView.getView(),videoParam);
            fishEyeVideoView.initView();
        }else{
            // Example: going from ceiling with TYPE_FISH to another non-wall mount with TYPE_FISH
            // keeps the view and only calls `changePlaceType` on it. Switching to TYPE_180
            // rebuilds it.
            if(showType != this.showType){//与上一次，即当前的展示方式不一样，要重新生成view
                changeShowType(placeType, showType);
            }else{
                if(fishEyeVideoView == null){
                    changeShowType(placeType, showType);
                }else{
                    fishEyeVideoView.changePlaceType(placeType.getType());
                }
            }
        }
        // Recorded only after a successful change, so the getters report the types currently
        // shown.
        this.placeType = placeType;
        this.showType = showType;
    }

    /**
     * 更换视图样式
     */
    private void changeShowType(FishEyeSDKMacro.FishEyePlaceType placeType, FishEyeSDKMacro.FishEyeShowType showType) {
        // Any existing view is destroyed and the container emptied before the new subclass is
        // built.
        if(containerView == null){
            BCLLog.e("containerView == null");
            return;
        }
        if(fishEyeVideoView != null){
            fishEyeVideoView.destroy();
        }
        if(containerView.getChildCount() != 0){
            containerView.removeAllViews();
        }
        // Non-wall styles: fish, 360 with one PTZ, 180 and fish with three PTZ. Anything else
        // falls back to the fish view.
        if(showType == FishEyeSDKMacro.FishEyeShowType.TYPE_FISH){
            fishEyeVideoView = new FishEyeVideoView_Fish(containerView.getContext());
        }else if(showType == FishEyeSDKMacro.FishEyeShowType.TYPE_360_1PTZ){
            // Only this style gets the container reference passed to it after construction.
            fishEyeVideoView = new FishEyeVideoView_360_1PTZ(containerView.getContext());
            ((FishEyeVideoView_360_1PTZ)fishEyeVideoView).setContainerView(containerView);
        }else if(showType == FishEyeSDKMacro.FishEyeShowType.TYPE_180){
            fishEyeVideoView = new FishEyeVideoView_2_180(containerView.getContext());
        }else if(showType == FishEyeSDKMacro.FishEyeShowType.TYPE_FISH_3PTZ){
            fishEyeVideoView = new FishEyeVideoView_Fish_3PTZ(containerView.getContext());
        }else{
            fishEyeVideoView = new FishEyeVideoView_Fish(containerView.getContext());
        }
        fishEyeVideoView.setPlaceType(placeType.getType());
        final ViewGroup.LayoutParams videoParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        containerView.addView(fishEyeVideoView.getView(),videoParam);
        fishEyeVideoView.initView();
    }

    /**
     * Null until the first `changePlaceType` call that finds a container.
     */
    public FishEyeSDKMacro.FishEyePlaceType getPlaceType() {
        return placeType;
    }

    public FishEyeSDKMacro.FishEyeShowType getShowType() {
        return showType;
    }

    /**
     * Ignored when no view exists. The flag is passed through unchanged.
     */
    public void notifyRefreshView(boolean refreshWithLastPosition){
        if(fishEyeVideoView != null){
            fishEyeVideoView.notifyRefreshView(refreshWithLastPosition);
        }
    }

    /**
     * 视图的双击事件，交给当前视图处理
     */
    public void onPanelDoubleTap(){
        if(fishEyeVideoView != null){
            fishEyeVideoView.onPanelDoubleTap();
        }
    }


    /**
     * 弹出菜单关闭时通知当前视图
     */
    public void onPopupDismiss(){
        if(fishEyeVideoView != null){
            fishEyeVideoView.onPopupDismiss();
        }
    }

}
