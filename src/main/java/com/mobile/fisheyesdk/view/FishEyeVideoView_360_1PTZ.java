/*
 * Lays out a two-pane fisheye view: a large PTZ panel on top and a strip below showing the full
 * 360 image, with a line overlay on the strip that outlines the PTZ region. initView builds the
 * panels, and after a posted delay createPlayer registers a native player for each surface. Each
 * decoded frame arrives in showYuv and is pushed to both surfaces, centred on the current PTZ
 * point. Dragging on the PTZ panel or on the overlay goes through setOffsetPtzPoint, which moves
 * the shared position fishFormX/fishFormY, converts it with the native transform and tells the PTZ
 * player its new centre, while updatePtzLines feeds the overlay from a background thread.
 */
package com.mobile.fisheyesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.mobile.basesdk.callback.TDFishEyeListener;
import com.mobile.fisheyesdk.FishEyeSDKMacro;
import com.mobile.fisheyesdk.bean.FishEyePoint;
import com.mobile.fisheyesdk.bean.FishEyePtzLines;
import com.mobile.fisheyesdk.jniapi.FishEyePlayerJNIAPI;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FishEyeVideoView_360_1PTZ extends BaseFishEyeVideoView {

    /**
     * Created lazily on the first updatePtzLines call and shut down in destroy.
     */
    protected ExecutorService cachedThreadPool;//线程池,在子线程中更新虚线

    /**
     * Starting position of the PTZ point as fractions of the 360 strip; destroy restores fishFormX
     * and fishFormY to these values.
     */
    protected float lineX1 = 0.49f;
    protected float lineY1 = 0.22f;

    public FishEyeVideoView_360_1PTZ(Context context) {
        super(context);
    }

    public FishEyeVideoView_360_1PTZ(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FishEyeVideoView_360_1PTZ(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FishEyePoint fishEyePoint;

    protected FishEyeVideoPanel ptzPanel;
    protected FishEyeVideoPanel fishEyePanel;
    protected FishEyeLineView lineView;

    @Override
    public void initView() {
        // Each view gets a generated id because the ConstraintLayout constraints below refer to
        // ids.
        setId(generateViewId());

        ptzPanel = new FishEyeVideoPanel(getContext());
        ptzPanel.setId(generateViewId());

        fishEyePanel = new FishEyeVideoPanel(getContext());
        fishEyePanel.setId(generateViewId());

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams.leftToLeft = getId();
        layoutParams.rightToRight = getId();
        layoutParams.topToTop = getId();
        // The PTZ panel has a height of 0 and is constrained at top and bottom, so it fills
        // whatever space the strip below leaves free.
        layoutParams.bottomToTop = fishEyePanel.getId();
        addView(ptzPanel, layoutParams);


        // The strip is a third of the container height but never under 75dp; with a 600 px
        // container at density 3, 600/3 = 200 is below 225, so 225 is used.
        if (containerView != null && containerView.getHeight() != 0) {
            height = containerView.getHeight() / 3;
            if (height < SizeUtils.dp2px(75)) {
                height = SizeUtils.dp2px(75);
            }
        } else {
            height = SizeUtils.dp2px(75);
        }


        ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(0, height);
        layoutParams2.leftToLeft = getId();
        layoutParams2.rightToRight = getId();
        layoutParams2.topToBottom = ptzPanel.getId();
        layoutParams2.bottomToBottom = getId();
        addView(fishEyePanel, layoutParams2);

        HashMap<Integer, Integer> colorMap = new HashMap<>();

        lineView = new FishEyeLineView(getContext());
        // The overlay path of the PTZ surface is drawn red instead of the default yellow.
        colorMap.put(ptzPanel.getSurfaceViewId(), Color.RED);
        lineView.setColorMap(colorMap);

        // The overlay has the same bounds as the strip, so the relative line coordinates line up
        // with the 360 image.
        ConstraintLayout.LayoutParams layoutParams3 = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams3.leftToLeft = fishEyePanel.getId();
        layoutParams3.rightToRight = fishEyePanel.getId();
        layoutParams3.topToTop = fishEyePanel.getId();
        layoutParams3.bottomToBottom = fishEyePanel.getId();
        addView(lineView, layoutParams3);

        // Deferred with post, so createPlayer runs on a later pass of the UI thread rather than
        // inside initView.
        post(new Runnable() {
            @Override
            public void run() {
                createPlayer();
            }
        });


        // Drags on either the PTZ panel or the overlay move the same PTZ point.
        ptzPanel.setTouchEventListener(new TDFishEyeListener.TDTouchEventListener() {
            @Override
            public void onMovingDistance(float x, float y) {
                setOffsetPtzPoint(ptzPanel, x, y);
            }

            @Override
            public void onActionUp(boolean inArea) {

            }

            @Override
            public void onScaleEnd() {

            }

            @Override
            public void onDoubleTap() {

            }

            @Override
            public void onSelectedPanel() {

            }
        });

        lineView.setTouchEventListener(new TDFishEyeListener.TDTouchEventLineViewListener() {

            @Override
            public void onMovingDistance(int surfaceId, float x, float y) {
                setOffsetPtzPoint(ptzPanel, x, y);
            }

            @Override
            public void onActionUp(int surfaceId) {

            }

            @Override
            public void onSelectedPanel(int surfaceId) {

            }
        });
    }

    /**
     * These are static, so the position is shared by all instances of this view until destroy
     * resets it.
     */
    private static float fishFormX = 0.49f;
    private static float fishFormY = 0.22f;

    /**
     * 根据拖动距离更新ptz点坐标
     */
    private void setOffsetPtzPoint(FishEyeVideoPanel ptzPanel, float x, float y) {
        if (ptzPanel == null) {
            BCLLog.e("ptzPanel == null");
            return;
        }

        if (lineView == null) {
            BCLLog.e("lineView == null");
            return;
        }

        if (fishEyePoint == null) {
            BCLLog.e("fishEyePoint == null");
            return;
        }

        int width = lineView.getWidth();
        int height = lineView.getHeight();
        if (width == 0 || height == 0) {
            BCLLog.e("width == 0 || height == 0");
            return;
        }

        //相对坐标映射 x超出范围之后映射到另外一端，y限制在0~1之间
        float xx = fishFormX + x / width;
        float yy = fishFormY + y / height;
        // x wraps around instead of being clamped: from 0.95, a drag of 70 px across a 700 px
        // strip gives 1.05, which becomes 0. y is clamped to the range 0 to 1.
        if (xx > 1) {
            xx = 0;
        }
        if (xx < 0) {
            xx = 1;
        }
        if (yy > 1) {
            yy = 1;
        }
        if (yy < 0) {
            yy = 0;
        }

        // If nothing changed after clamping, for example when dragging further up at the top edge,
        // the native calls are skipped.
        if (xx == fishFormX && yy == fishFormY) {
            return;
        }

        //换算完成得到一个 相对坐标点
        FishEyePoint point = FishEyePlayerJNIAPI.GetInstance().transform(xx, yy, placeType, FishEyeSDKMacro.FishEyeCorrectType.TYPE_360.getType(), FishEyeSDKMacro.FishEyeTransformPattern.TYPE_360.getType(), FishEyeSDKMacro.FishEyeTransformPattern.TYPE_FISH.getType());
        // Only a successful transform saves the new position; on null the point stays where it
        // was.
        if (point != null) {
            float u = point.getX();
            float y1 = point.getY();
            //更新点坐标
            FishEyePlayerJNIAPI.GetInstance().updatePtzPoint(ptzPanel.getSurfaceViewId(), u, y1);

            fishFormX = xx;
            fishFormY = yy;
            // Marks that the point has been moved away from its default, which changes how showYuv
            // chooses the centre.
            hasTransformDefaultCenter = true;
            fishEyePoint.setX(u);
            fishEyePoint.setY(y1);
        }
    }

    /**
     * Called through post from initView. fishEyePoint is reset here to the default position, then
     * the PTZ surface gets a PTZ-correcting player and the strip gets a 360 player.
     */
    protected void createPlayer() {
        if (ptzPanel == null) {
            BCLLog.e("fishEyePanel == null");
            return;
        }

        if (fishEyePanel == null) {
            BCLLog.e("ptzPanel2 == null");
            return;
        }

        fishEyePoint = new FishEyePoint(lineX1, lineY1);
        //createPlayer
        FishEyePlayerJNIAPI.GetInstance().createPlayer(ptzPanel.getSurfaceViewId(), FishEyeSDKMacro.FishEyeCorrectType.TYPE_PTZ.getType(), FishEyeSDKMacro.FishEyeReturnType.PTZ_TO_360_IMG.getType());
        FishEyePlayerJNIAPI.GetInstance().createPlayer(fishEyePanel.getSurfaceViewId(), FishEyeSDKMacro.FishEyeCorrectType.TYPE_360.getType(), FishEyeSDKMacro.FishEyeReturnType.PTZ_TO_NONE.getType());

    }

    /**
     * Stays false until the first successful drag; while it is false, showYuv always uses
     * fishEyePoint as the centre.
     */
    protected boolean hasTransformDefaultCenter = false;

    @Override
    public void showYuv(float x, float y, float the, float elevation,int width, int height, byte[] yuvData) {
        super.showYuv(x,y,the,elevation,width,height,yuvData);
        if (yuvData == null) {
            BCLLog.e("yuvBuffer == null");
            return;
        }

        if (ptzPanel == null) {
            BCLLog.e("ptzPanel == null");
            return;
        }

        if (fishEyePanel == null) {
            BCLLog.e("fishEyePanel == null");
            return;
        }

        // fishEyePoint is null until createPlayer has run, so frames that arrive earlier are not
        // pushed.
        if (fishEyePoint == null) {
            BCLLog.e("fishEyePoint == null");
            return;
        }

        // The saved 360 position is transformed again for each frame and compared with the stored
        // fisheye point.
        float oldx = fishFormX;
        float oldy = fishFormY;
        FishEyePoint point = FishEyePlayerJNIAPI.GetInstance().transform(oldx, oldy, placeType, FishEyeSDKMacro.FishEyeCorrectType.TYPE_360.getType(), FishEyeSDKMacro.FishEyeTransformPattern.TYPE_360.getType(), FishEyeSDKMacro.FishEyeTransformPattern.TYPE_FISH.getType());
        if (point != null) {
            float x2 = fishEyePoint.getX();
            float y2 = fishEyePoint.getY();

            // After a drag, the freshly transformed point is used only when both of its
            // coordinates differ from fishEyePoint; otherwise the stored point is used.
            if (hasTransformDefaultCenter) {
                if (point.getX() != x2 && point.getY() != y2) {
                    // Both surfaces get the same frame and the same centre; the two size arguments
                    // are a quarter of the frame, for example 480 by 270 for a 1920 by 1080 frame.
                    FishEyePlayerJNIAPI.GetInstance().pushYuv(fishEyePanel.getSurfaceViewId(), yuvData, width, height, point.getX(), point.getY(), (int) (width / 4.0f), (int) (height / 4.0f), true, 0.00f);
                    FishEyePlayerJNIAPI.GetInstance().pushYuv(ptzPanel.getSurfaceViewId(), yuvData, width, height, point.getX(), point.getY(), (int) (width / 4.0f), (int) (height / 4.0f), true, 0.00f);
                } else {
                    FishEyePlayerJNIAPI.GetInstance().pushYuv(fishEyePanel.getSurfaceViewId(), yuvData, width, height, x2, y2, (int) (width / 4.0f), (int) (height / 4.0f), true, 0.00f);
                    FishEyePlayerJNIAPI.GetInstance().pushYuv(ptzPanel.getSurfaceViewId(), yuvData, width, height, x2, y2, (int) (width / 4.0f), (int) (height / 4.0f), true, 0.00f);
                }
            } else {
                FishEyePlayerJNIAPI.GetInstance().pushYuv(fishEyePanel.getSurfaceViewId(), yuvData, width, height, x2, y2, (int) (width / 4.0f), (int) (height / 4.0f), true, 0.00f);
                FishEyePlayerJNIAPI.GetInstance().pushYuv(ptzPanel.getSurfaceViewId(), yuvData, width, height, x2, y2, (int) (width / 4.0f), (int) (height / 4.0f), true, 0.00f);
            }
        }
    }

    @Override
    public void onPanelDoubleTap() {
        
    }

    @Override
    public FishEyeVideoPanel getVideoPanelBySurfaceViewId(int surfaceViewId) {
        // Routes a surface id to one of the two panels; any other id gives null.
        if (ptzPanel != null && ptzPanel.getSurfaceViewId() == surfaceViewId) {
            return ptzPanel;
        } else if (fishEyePanel != null && fishEyePanel.getSurfaceViewId() == surfaceViewId) {
            return fishEyePanel;
        }
        BCLLog.e("getVideoPanelBySurfaceViewId null");
        return null;
    }

    @Override
    public void updatePtzLines(int surfaceId,FishEyePtzLines ptzLines) {
        // A single-thread executor, so line updates are stored in the order they were posted.
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newSingleThreadExecutor();
        }
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // lineView is read into a local because destroy may set the field to null while
                // this task waits.
                FishEyeLineView view = lineView;
                if (view == null) {
                    return;
                }
                if (ptzLines == null) {
                    return;
                }
                view.saveLinesToMap(surfaceId, ptzLines);
            }
        });
    }

    @Override
    public void onPopupDismiss() {

    }

    @Override
    public void destroy() {
        // Both native players are destroyed before releaseAlgo is called.
        if (ptzPanel != null) {
            FishEyePlayerJNIAPI.GetInstance().destroyPlayer(ptzPanel.getSurfaceViewId());
        }

        if (fishEyePanel != null) {
            FishEyePlayerJNIAPI.GetInstance().destroyPlayer(fishEyePanel.getSurfaceViewId());
        }
        FishEyePlayerJNIAPI.GetInstance().releaseAlgo();
        if (cachedThreadPool != null) {
            cachedThreadPool.shutdown();
            cachedThreadPool = null;
        }
        // Resetting the static position means the next instance starts again from the default
        // point.
        lineView = null;
        fishFormX = lineX1;
        fishFormY = lineY1;


    }

    private ViewGroup containerView;
    private int height;
    @Override
    public void setContainerView(ViewGroup viewGroup) {
        containerView = viewGroup;
    }

    @Override
    public void notifyRefreshView(boolean isFullScreen) {
        if (containerView == null) {
            BCLLog.e("containerView == null");
            return;
        }

        if (fishEyePanel == null) {
            BCLLog.e("fishEyePanel == null");
            return;
        }
        // Full screen uses a third of the shorter screen side, for example 360 px for 1080 by
        // 2340; otherwise the strip returns to 75dp.
        if (isFullScreen) {
            int screenHeight = ScreenUtils.getScreenHeight();
            int screenWidth = ScreenUtils.getScreenWidth();
            if (screenHeight > screenWidth) {
                height = screenWidth / 3;
            } else {
                height = screenHeight  / 3;
            }
        } else {
            height = SizeUtils.dp2px(75);
        }


        // Only the strip's height changes; the PTZ panel fills the rest through its constraints.
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) fishEyePanel.getLayoutParams();
        layoutParams1.height = height;
        fishEyePanel.setLayoutParams(layoutParams1);
    }

    @Override
    public View getView() {
        return this;
    }

}
