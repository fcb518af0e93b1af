/*
 * Hosts one fisheye video panel that fills this ConstraintLayout and drives a native fisheye
 * player keyed by that panel's surface view id. initView adds the panel, posts player creation and
 * wires the panel's touch callbacks. Drags shift a normalized PTZ point, while a one-finger lift
 * or a pinch end each start a background thread that steps a value down by 0.01 every 10 ms
 * through the native API. The PTZ point and two public flags are shared between the UI thread,
 * these animation threads and showYuv, which pushes each frame to the player with the current
 * point.
 */
package com.mobile.fisheyesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mobile.basesdk.callback.TDFishEyeListener;
import com.mobile.fisheyesdk.FishEyeSDKMacro;
import com.mobile.fisheyesdk.bean.FishEyePoint;
import com.mobile.fisheyesdk.bean.FishEyePtzLines;
import com.mobile.fisheyesdk.jniapi.FishEyePlayerJNIAPI;
import com.dranonix.bclloglibrary.core.BCLLog;

public class FishEyeVideoView_Fish extends BaseFishEyeVideoView {
    /**
     * The only panel here; its surface view id is the key for every native player call in this
     * class.
     */
    protected FishEyeVideoPanel ptzPanel;
    /**
     * Normalized PTZ position, created at (0,0) in createPlayer; until that posted call runs it is
     * null, so the touch, frame and double-tap paths return early.
     */
    public FishEyePoint fishEyePoint;
    private float actionUpY;
    /**
     * Set when a one-finger lift starts the descent animation; while true, drags use reduced gain,
     * and clearing it stops that descent loop.
     */
    public boolean isFishEyePanelTouchesEnded;
    /**
     * Set by either animation so that a second one cannot start; cleared at the end of a completed
     * animation or by a double tap.
     */
    public boolean isFishEyePanelTouchesScaleEnd;
    /**
     * Guards the check-and-set of the two flags so that only one thread claims an animation.
     */
    private final Object touchFlagLock = new Object();

    public FishEyeVideoView_Fish(Context context) {
        super(context);
    }

    public FishEyeVideoView_Fish(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FishEyeVideoView_Fish(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        setId(generateViewId());

        ptzPanel = new FishEyeVideoPanel(getContext());
        ptzPanel.setId(generateViewId());

        // A zero size with all four edges tied to this view's id makes the panel stretch to fill
        // this layout under ConstraintLayout rules.
        ConstraintLayout.LayoutParams ptzPanelParams = new ConstraintLayout.LayoutParams(0, 0);
        ptzPanelParams.leftToLeft = getId();
        ptzPanelParams.rightToRight = getId();
        ptzPanelParams.topToTop = getId();
        ptzPanelParams.bottomToBottom = getId();
        addView(ptzPanel, ptzPanelParams);

        // Player creation is posted so it runs after the current UI work, once the panel has been
        // added.
        post(new Runnable() {
            @Override
            public void run() {
                createPlayer();
            }
        });

        ptzPanel.setTouchEventListener(new TDFishEyeListener.TDTouchEventListener() {
            @Override
            public void onMovingDistance(float offsetX, float offsetY) {
                setOffsetPtzPoint(ptzPanel, offsetX, offsetY);
            }

            @Override
            public void onActionUp(boolean isActionUp) {
                if (isActionUp) {
                    fishEyePanelTouchesEndedWithTag();
                }
            }

            @Override
            public void onScaleEnd() {
                fishEyePanelPinWithTag();
            }

            @Override
            public void onDoubleTap() {

            }

            @Override
            public void onSelectedPanel() {
                if (ptzPanel == null) {
                    BCLLog.e("ptzPanel == null");
                    return;
                }

                ptzPanel.setSelectedPanel(ptzPanel.getSurfaceViewId(), true);
            }
        });
    }

    /**
     * Converts a drag offset to normalized PTZ units as gain times offset, divided by 360
     * horizontally and 180 vertically. For example, offsetX 36 at full gain adds 0.1 to x, but
     * only 0.015 once the lift animation has set its flag.
     */
    private void setOffsetPtzPoint(FishEyeVideoPanel videoPanel, float offsetX, float offsetY) {
        if (videoPanel == null) {
            BCLLog.e("ptzPanel == null");
            return;
        }
        if (fishEyePoint == null) {
            BCLLog.e("fishEyePoint == null");
            return;
        }

        int width = videoPanel.getWidth();
        int height = videoPanel.getHeight();

        // A zero size means the panel has not been measured yet.
        if (width == 0 || height == 0) {
            BCLLog.e("width == 0 || height == 0");
            return;
        }

        float offsetWidth = 1.0f;
        float offsetHeight = 1.0f;

        if (isFishEyePanelTouchesEnded) {
            offsetWidth = 0.15f;
            offsetHeight = 0.25f;
        }

        float offsetWidthValue = (offsetWidth * (offsetX) / 360.0f);
        float offsetHeightValue = (offsetHeight * (offsetY) / 180.0f);

        float newPtzX = fishEyePoint.getX() + offsetWidthValue;
        float newPtzY = fishEyePoint.getY() + offsetHeightValue;
        // X wraps around, so going past 1 jumps to 0 and going below 0 jumps to 1, while Y below
        // is clamped to the range 0 to 1.
        if (newPtzX > 1) {
            newPtzX = 0;
        } else if (newPtzX < 0) {
            newPtzX = 1;
        }

        if (newPtzY > 1) {
            newPtzY = 1;
        } else if (newPtzY < 0) {
            newPtzY = 0;
        }
        // The native player and the local point receive the same wrapped and clamped values.
        FishEyePlayerJNIAPI.GetInstance().updatePtzPoint(videoPanel.getSurfaceViewId(), newPtzX, newPtzY);
        fishEyePoint.setX(newPtzX);
        fishEyePoint.setY(newPtzY);
    }

    /**
     * Runs only when neither flag is set and y exceeds 0.3. It claims both flags, then every 10 ms
     * lowers a value from y by 0.01 and sends value times 10000. From y 0.5 that sends about 4900,
     * 4800 and so on down to about 100. If a drag changes y meanwhile, the value restarts from the
     * new y.
     */
    private void fishEyePanelTouchesEndedWithTag() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (fishEyePoint == null) {
                        BCLLog.e("fishEyePoint == null");
                        return;
                    }
                    // A fast exit without the lock; the same test is repeated under the lock
                    // before claiming.
                    if (isFishEyePanelTouchesEnded || isFishEyePanelTouchesScaleEnd) {
                        return;
                    }

                    if (fishEyePoint.getY() > 0.3) {
                        synchronized (touchFlagLock) {
                            if (isFishEyePanelTouchesEnded || isFishEyePanelTouchesScaleEnd) {
                                return;
                            }
                            isFishEyePanelTouchesEnded = true;
                            isFishEyePanelTouchesScaleEnd = true;
                        }

                        FishEyePlayerJNIAPI.GetInstance().updateHeightAiResver(ptzPanel.getSurfaceViewId(), -1);
                        actionUpY = fishEyePoint.getY();
                        float value = fishEyePoint.getY();
                        Thread.sleep(10);
                        // The loop ends early if a double tap or a completed pinch animation
                        // clears isFishEyePanelTouchesEnded.
                        while (value - 0.01 > 0 && isFishEyePanelTouchesEnded) {
                            if (actionUpY != fishEyePoint.getY()) {
                                actionUpY = fishEyePoint.getY();
                                value = fishEyePoint.getY();
                            }
                            value -= 0.01;
                            FishEyePlayerJNIAPI.GetInstance().updateHeightAiResver(ptzPanel.getSurfaceViewId(),
                                    value * 10000);
                            Thread.sleep(10);
                        }
                        // The closing 0 and -2 are sent only when the loop was not cut short.
                        // isFishEyePanelTouchesEnded stays set, so drags keep the reduced gain
                        // until a pinch end or a double tap clears it.
                        if (isFishEyePanelTouchesEnded) {
                            FishEyePlayerJNIAPI.GetInstance().updateHeightAiResver(ptzPanel.getSurfaceViewId(), 0);
                            Thread.sleep(10);
                            FishEyePlayerJNIAPI.GetInstance().updateHeightAiResver(ptzPanel.getSurfaceViewId(), -2);
                            isFishEyePanelTouchesScaleEnd = false;
                        }
                    }
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 双指触控抬起
     */
    private void fishEyePanelPinWithTag() {
        // Claims the scale flag under the lock, sends -3, then walks y from its current value down
        // to 0 in 0.01 steps every 10 ms, updating both the player and the local point. A y of 0.2
        // takes about 20 steps. It cannot start while the lift animation holds the scale flag.
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (fishEyePoint == null) {
                        BCLLog.e("fishEyePoint == null");
                        return;
                    }
                    synchronized (touchFlagLock) {
                        if (isFishEyePanelTouchesScaleEnd) {
                            return;
                        }
                        isFishEyePanelTouchesScaleEnd = true;
                    }
                    // 当前ptzy值
                    float value = fishEyePoint.getY();
                    FishEyePlayerJNIAPI.GetInstance().updateHeightAiResver(ptzPanel.getSurfaceViewId(), -3);
                    Thread.sleep(10);
                    // The walk stops early if a double tap clears the scale flag.
                    while (value > 0f && isFishEyePanelTouchesScaleEnd) {
                        // ptzy回来
                        FishEyePlayerJNIAPI.GetInstance().updatePtzPoint(ptzPanel.getSurfaceViewId(), fishEyePoint.getX(),
                                value);
                        fishEyePoint.setY(value);

                        value -= 0.01;
                        Thread.sleep(10);
                    }
                    // Only a completed walk sends the final y of 0 and the -1, then clears both
                    // flags, which also restores full drag gain.
                    if (isFishEyePanelTouchesScaleEnd) {
                        // ptzy置为0
                        FishEyePlayerJNIAPI.GetInstance().updatePtzPoint(ptzPanel.getSurfaceViewId(), fishEyePoint.getX(),
                                0);
                        Thread.sleep(10);

                        FishEyePlayerJNIAPI.GetInstance().updateHeightAiResver(ptzPanel.getSurfaceViewId(), -1);

                        isFishEyePanelTouchesEnded = false;
                        isFishEyePanelTouchesScaleEnd = false;
                    }
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void notifyRefreshView(boolean selectedPanel) {
        
    }

    protected void createPlayer() {
        if (ptzPanel == null) {
            BCLLog.e("fishEyePanel == null");
            return;
        }

        // Each time the player is created, the PTZ point is reset to the origin.
        fishEyePoint = new FishEyePoint(0, 0);

        FishEyePlayerJNIAPI.GetInstance().createPlayer(ptzPanel.getSurfaceViewId(),
                FishEyeSDKMacro.FishEyeCorrectType.TD_FISH_ROTATE.getType(),
                FishEyeSDKMacro.FishEyeReturnType.PTZ_TO_NONE.getType());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public FishEyeVideoPanel getVideoPanelBySurfaceViewId(int surfaceViewId) {
        // The panel is returned only on an exact id match; any other id is logged and yields null.
        if (ptzPanel != null && ptzPanel.getSurfaceViewId() == surfaceViewId) {
            return ptzPanel;
        }

        BCLLog.e("getVideoPanelBySurfaceViewId null");
        return null;
    }

    @Override
    public void showYuv(float pixelRate, float ptzZoom, float ptzX, float ptzY, int yuvWidth, int yuvHeight, byte[] yuvData) {
        // The base class handles the frame first; the native push follows only when the data,
        // panel and point all exist.
        super.showYuv(pixelRate, ptzZoom, ptzX, ptzY, yuvWidth, yuvHeight, yuvData);

        if (yuvData == null) {
            BCLLog.e("yuvBuffer == null");
            return;
        }
        if (ptzPanel == null) {
            BCLLog.e("ptzPanel == null");
            return;
        }

        if (fishEyePoint == null) {
            BCLLog.e("fishEyePoint == null");
            return;
        }

        // The field of view passed is a quarter of each frame dimension by integer division, so a
        // 1920x1080 frame gives 480x270.
        int fov_w = yuvWidth / 4;
        int fov_h = yuvHeight / 4;

        FishEyePlayerJNIAPI.GetInstance().pushYuv(ptzPanel.getSurfaceViewId(), yuvData, yuvWidth, yuvHeight,
                fishEyePoint.getX(),
                fishEyePoint.getY(), fov_w, fov_h, true, 0.0f);
    }

    @Override
    public void updatePtzLines(int surfaceViewId, FishEyePtzLines ptzLines) {

    }

    /**
     * Destroys the panel's player if a panel exists, and calls releaseAlgo in either case.
     */
    @Override
    public void destroy() {
        if (ptzPanel != null) {
            FishEyePlayerJNIAPI.GetInstance().destroyPlayer(ptzPanel.getSurfaceViewId());
        }

        FishEyePlayerJNIAPI.GetInstance().releaseAlgo();
    }

    /**
     * Resets the point to the origin and clears both flags, so any running animation loop exits at
     * its next check and skips its closing calls.
     */
    @Override
    public void onPanelDoubleTap() {
        if (ptzPanel == null) {
            BCLLog.e("ptzPanel == null");
            return;
        }

        if (fishEyePoint == null) {
            BCLLog.e("fishEyePoint == null");
            return;
        }

        fishEyePoint.setX(0);
        fishEyePoint.setY(0);

        FishEyePlayerJNIAPI.GetInstance().updatePtzPoint(ptzPanel.getSurfaceViewId(), fishEyePoint.getX(),
                fishEyePoint.getY());
        FishEyePlayerJNIAPI.GetInstance().updateHeightAiResver(ptzPanel.getSurfaceViewId(), -1);

        isFishEyePanelTouchesEnded = false;
        isFishEyePanelTouchesScaleEnd = false;
    }

    @Override
    public void onPopupDismiss() {

    }

    @Override
    public void setContainerView(ViewGroup viewGroup) {

    }
}
