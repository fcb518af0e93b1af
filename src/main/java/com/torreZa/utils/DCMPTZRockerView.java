/*
 * Wraps a PTZ joystick and its zoom, focus, preset, cruise and 3D-positioning buttons in one
 * LinearLayout, and turns user input into PTZ command codes passed to a MfrmPTZRockerViewDelegate.
 * The constructor inflates one of three layouts (alert, landscape or portrait) into itself and
 * binds that layout's child views into shared fields; the alert layout is bound only once
 * setPtzViewAdjust is called. Joystick direction changes become debounced pan/tilt commands at
 * normalSpeed, while zoom and focus presses send a command on ACTION_DOWN and a Stop on release.
 * Preset, cruise and 3D clicks are gated by capability flags set through the setXxxState methods.
 * setDelegate must be called before any input arrives, because every handler calls the delegate
 * without a null check.
 */
package com.torreZa.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * PTZ摇杆封装view
 */
@SuppressLint("ClickableViewAccessibility")
public class DCMPTZRockerView extends LinearLayout implements DCMPTZControlView.PTZControlViewDelegate, View.OnClickListener {

    /**
     * Kept from the constructor; setPtzViewAdjust reads it for the screen width.
     */
    private Context context;
    private AttributeSet attrs;

    /**
     * Root returned by inflate with attachToRoot true, which is this view itself, so
     * rockerViewRl.findViewById and findViewById search the same tree.
     */
    private LinearLayout rockerViewRl;
    /**
     * Joystick of whichever layout was bound; its id differs per layout (portrait, landscape,
     * alert).
     */
    private DCMRockerView rockerVertical;

    private ImageView zoomUpImg;
    private ImageView zoomDownImg;
    private ImageView focusUpImg;
    private ImageView focusDownImg;
    private ImageView presettingImg;
    private ImageView cruiseImg;
    private ImageView positional3DImg;

    private TextView zoomUpTxt;
    private TextView zoomDownTxt;
    private TextView focusUpTxt;
    private TextView focusDownTxt;
    private TextView presettingTxt;
    private TextView cruiseTxt;
    private TextView positional3DTxt;
    private LinearLayout presettingLl;
    private LinearLayout cruiseLl;
    private LinearLayout pointional3DLl;

    /**
     * Bound only by the alert layout, which has one zoom label and one focus label instead of one
     * label per button.
     */
    private TextView zoomTxt;
    private TextView focusTxt;

    private ImageView closeImg;
    private ImageView horCloseImg;

    /**
     * Receives every command; it is used without null checks, so it must be set before the user
     * can touch the view.
     */
    private MfrmPTZRockerViewDelegate delegate;

    /**
     * Speed sent with every pan/tilt move and with every Stop, including the Stop sent when a zoom
     * or focus button is released.
     */
    private int normalSpeed = 3;//当前云台速度
    /**
     * Sent as the level argument of the four zoom/focus delegate calls only.
     */
    private int normalFocusSpeed = 2;//变焦变倍调节速度
    /**
     * Debounce timestamps in milliseconds for joystick callbacks; lastTime is reset to 0 on each
     * direction change so the next move is not dropped.
     */
    private Long currentTime = 0L, lastTime = 0L;
    /**
     * Last direction reported by the joystick; starts null, so the first callback always counts as
     * a change and is preceded by a Stop.
     */
    private DCMRockerView.Direction oldDirection;

    /**
     * Capability flag; false by default, so the preset buttons only show a "not supported" toast
     * until setPresettingState(true) is called.
     */
    private boolean isPresetting;

    /**
     * Cruise capability flag, default false, set by setCruiseState.
     */
    private boolean isCurise;

    /**
     * 3D positioning capability flag, default false, set by set3DPointState.
     */
    private boolean is3DPoint;

    public DCMPTZRockerView(Context context, AttributeSet attrs, boolean isAlertPTZControl) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        this.removeAllViews();
        if (rockerViewRl != null) {
            rockerViewRl.removeAllViews();
            rockerViewRl = null;
        }
        clearImageView();
        if (rockerVertical != null) {
            rockerVertical.clearBitmap();
        }

        // Picks the layout: the alert flag wins, otherwise width greater than height means
        // landscape. For example a 2400x1080 screen gets the landscape layout, while a square
        // screen falls to portrait. The alert branch binds nothing here; its views are bound later
        // in initAlertView.
        if (isAlertPTZControl) {
            rockerViewRl = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.dcm_include_alert_ptz_view, this, true);
        } else if (ScreenUtils.getScreenWidth(getContext()) > ScreenUtils.getScreenHeight(getContext())) {
            rockerViewRl = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.dcm_include_hor_ptz_view, this, true);
            initHorView();
        } else {
            rockerViewRl = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.dcm_include_ptz_view, this, true);
            initViews();
        }
        // In the alert case no view fields are bound yet, so this attaches nothing; initAlertView
        // calls addListener again after binding.
        addListener();
    }

    /**
     * Tears down in order: detaches all children, drops the root reference, clears the bitmaps of
     * the bound buttons, then lets the joystick release its bitmap.
     */
    public void destroyView() {
        removeAllViews();
        if (rockerViewRl != null) {
            rockerViewRl.removeAllViews();
            rockerViewRl = null;
        }
        clearImageView();
        if (rockerVertical != null) {
            rockerVertical.clearBitmap();
        }
    }

    /**
     * 调整样式，其他地方弹出来的改样式，高度不超过屏幕宽度的2/3
     */
    public void setPtzViewAdjust(int ptzViewHeight) {
        // The 2/3 cap applies only when the requested height exceeds the full screen width. With a
        // 1080 px width, 1200 becomes 1080 * 2 / 3 = 720, while 900 is kept unchanged.
        int height = ptzViewHeight > ScreenUtils.getScreenWidth(context) ? (ScreenUtils.getScreenWidth(context) * 2) / 3 : ptzViewHeight;
        // Also performs the binding and listener setup for the alert layout, so this must be
        // called for an alert-mode view before it reacts to input.
        initAlertView(height);
    }

    /**
     * Binds the portrait layout's views. The 3D and container views are looked up on this view,
     * which is the same tree as rockerViewRl.
     */
    private void initViews() {
        rockerVertical = rockerViewRl.findViewById(R.id.rockerView_vertical);
        initrockerView(rockerVertical);
        closeImg = rockerViewRl.findViewById(R.id.close_img);

        horCloseImg = rockerViewRl.findViewById(R.id.hor_close_img);
        zoomUpImg = rockerViewRl.findViewById(R.id.zoomUp_img);
        zoomDownImg = rockerViewRl.findViewById(R.id.zoomDown_img);
        focusUpImg = rockerViewRl.findViewById(R.id.focusUp_img);
        focusDownImg = rockerViewRl.findViewById(R.id.focusDown_img);
        presettingImg = rockerViewRl.findViewById(R.id.presetting_img);
        cruiseImg = rockerViewRl.findViewById(R.id.cruise_img);
        positional3DImg = findViewById(R.id.img_3d_positional);

        presettingLl = findViewById(R.id.ll_presetting);
        cruiseLl = findViewById(R.id.ll_cruise);
        pointional3DLl = findViewById(R.id.ll_3d_positional);
        zoomUpTxt = rockerViewRl.findViewById(R.id.zoomUp_txt);
        zoomDownTxt = rockerViewRl.findViewById(R.id.zoomDown_txt);
        focusUpTxt = rockerViewRl.findViewById(R.id.focusUp_txt);
        focusDownTxt = rockerViewRl.findViewById(R.id.focusDown_txt);
        presettingTxt = rockerViewRl.findViewById(R.id.presetting_txt);
        cruiseTxt = rockerViewRl.findViewById(R.id.cruise_txt);
        positional3DTxt = findViewById(R.id.txt_3d_positional);
    }

    /**
     * Landscape counterpart of initViews, using the _hor_ ids. The touch and click handlers tell
     * the two layouts apart by these ids.
     */
    private void initHorView() {
        rockerVertical = rockerViewRl.findViewById(R.id.rockerView_hor_vertical);
        initrockerView(rockerVertical);
        closeImg = rockerViewRl.findViewById(R.id.close_hor_img);
        horCloseImg = rockerViewRl.findViewById(R.id.hor_hor_close_img);
        zoomUpImg = rockerViewRl.findViewById(R.id.zoomUp_hor_img);
        zoomDownImg = rockerViewRl.findViewById(R.id.zoomDown_hor_img);
        focusUpImg = rockerViewRl.findViewById(R.id.focusUp_hor_img);
        focusDownImg = rockerViewRl.findViewById(R.id.focusDown_hor_img);
        presettingImg = rockerViewRl.findViewById(R.id.presetting_hor_img);
        cruiseImg = rockerViewRl.findViewById(R.id.cruise_hor_img);
        positional3DImg = findViewById(R.id.img_hor_3d_positional);

        zoomUpTxt = rockerViewRl.findViewById(R.id.zoomUp_hor_txt);
        zoomDownTxt = rockerViewRl.findViewById(R.id.zoomDown_hor_txt);
        focusUpTxt = rockerViewRl.findViewById(R.id.focusUp_hor_txt);
        focusDownTxt = rockerViewRl.findViewById(R.id.focusDown_hor_txt);
        presettingTxt = rockerViewRl.findViewById(R.id.presetting_hor_txt);
        cruiseTxt = rockerViewRl.findViewById(R.id.cruise_hor_txt);
        positional3DTxt = findViewById(R.id.txt_hor_3d_positional);
        presettingLl = findViewById(R.id.ll_hor_presetting);
        cruiseLl = findViewById(R.id.ll_hor_cruise);
        pointional3DLl = findViewById(R.id.ll_hor_3d_positional);
    }

    /**
     * 设置PTZ云台常规速度
     */
    public void setPTZNormalSpeed(int speed) {
        this.normalSpeed = speed;
    }

    /**
     * 设置变焦变倍调节速度
     */
    public void setFocusNormalSpeed(int speed) {
        this.normalFocusSpeed = speed;
    }

    /**
     * Binds the alert layout. The rocker height is applied through its existing LayoutParams and
     * is skipped if it has none. Only zoom, focus and preset controls are bound here, so close,
     * cruise and 3D fields stay null in this mode.
     */
    private void initAlertView(int height) {
        rockerVertical = rockerViewRl.findViewById(R.id.rockerView_alert_vertical);
        ViewGroup.LayoutParams params = rockerVertical.getLayoutParams();
        if (params != null) {
            params.height = height;
            rockerVertical.setLayoutParams(params);
        }

        initrockerView(rockerVertical);

        zoomUpImg = rockerViewRl.findViewById(R.id.zoom_up_alert_img);
        zoomDownImg = rockerViewRl.findViewById(R.id.zoom_down_alert_img);
        focusUpImg = rockerViewRl.findViewById(R.id.focus_up_alert_img);
        focusDownImg = rockerViewRl.findViewById(R.id.focus_down_alert_img);
        presettingImg = rockerViewRl.findViewById(R.id.presetting_alert_img);
        presettingTxt = rockerViewRl.findViewById(R.id.presetting_alert_txt);
        zoomTxt = rockerViewRl.findViewById(R.id.zoom_alert_txt);
        focusTxt = rockerViewRl.findViewById(R.id.focus_alert_txt);
        // Needed because the constructor's addListener ran before these fields were set.
        addListener();
    }

    /**
     * closeImg and horCloseImg are bound together in the portrait and landscape layouts, so
     * checking one guards both; in alert mode closeImg is null and nothing changes.
     */
    public void setView() {//根据横竖屏切换关闭按钮的显示
        if (ScreenUtils.getScreenWidth(getContext()) > ScreenUtils.getScreenHeight(getContext())) {//横屏
            if (closeImg != null) {
                closeImg.setVisibility(GONE);
                horCloseImg.setVisibility(VISIBLE);
            }
        } else {
            if (closeImg != null) {
                closeImg.setVisibility(VISIBLE);
                horCloseImg.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置3D按钮显示
     */
    public void isOpen3DView(boolean selected) {
        // positional3DImg is bound only by the portrait and landscape layouts, so call this only
        // in those modes.
        if (selected) {//3D按钮选中
            positional3DImg.setImageResource(R.drawable.img_press_3d_positional);
        } else {
            positional3DImg.setImageResource(R.drawable.img_normal_3d_positional);
        }
    }

    /**
     * 初始化摇杆
     */
    private void initrockerView(DCMRockerView rockerView) {
        if (rockerView != null) {
            // STATE_CHANGE mode together with the 8-direction listener means direction() is called
            // as the stick moves between the eight sectors.
            rockerView.setCallBackMode(
                    DCMRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
            rockerView.setOnShakeListener(DCMRockerView.DirectionMode.DIRECTION_8,
                    new DCMRockerView.OnShakeListener() {
                        @Override
                        public void direction(DCMRockerView.Direction direction) {
                            // On a change of sector the camera is first told to stop, so the
                            // previous movement does not continue alongside the new one.
                            if (oldDirection != direction) {
                                delegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandStop.getValue(), normalSpeed);
                                oldDirection = direction;
                                lastTime = 0L;
                            }
                            /**防抖*/
                            currentTime = System.currentTimeMillis();
                            // Repeated callbacks for the same direction within 500 ms of the last
                            // sent move are dropped. A change of direction resets lastTime above,
                            // so its move is always sent after the Stop. lastTime starts at 0, so
                            // the first callback always passes.
                            if (Math.abs(currentTime - lastTime) < 500) {
                                return;
                            }
                            // Worked case for one direction: callbacks at 1000, 1300 and 1600 ms
                            // send at 1000 (lastTime 0), drop 1300 (300 < 500), and send at 1600
                            // (600 from 1000).
                            lastTime = currentTime;

                            // Each of the eight sectors maps to one pan/tilt command at
                            // normalSpeed; any other direction value sends nothing.
                            switch (direction) {
                                case DIRECTION_LEFT:
                                    delegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandLeft.getValue(), normalSpeed);
                                    break;
                                case DIRECTION_RIGHT:
                                    delegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandRight.getValue(), normalSpeed);
                                    break;
                                case DIRECTION_UP:
                                    delegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandUp.getValue(), normalSpeed);
                                    break;
                                case DIRECTION_DOWN:
                                    delegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandDown.getValue(), normalSpeed);
                                    break;
                                case DIRECTION_UP_LEFT:
                                    delegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandLeftUp.getValue(), normalSpeed);
                                    break;
                                case DIRECTION_UP_RIGHT:
                                    delegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandRightUp.getValue(), normalSpeed);
                                    break;
                                case DIRECTION_DOWN_LEFT:
                                    delegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandLeftDown.getValue(), normalSpeed);
                                    break;
                                case DIRECTION_DOWN_RIGHT:
                                    delegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandRightDown.getValue(), normalSpeed);
                                    break;
                            }
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {//手指离开摇杆回调
                            // Releasing the stick always stops the camera, whatever debounce state
                            // is held.
                            delegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandStop.getValue(), normalSpeed);
                        }
                    });
        }
    }

    /**
     * Must be called before the view receives touches; see delegate.
     */
    public void setDelegate(MfrmPTZRockerViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Empty implementations required by DCMPTZControlView.PTZControlViewDelegate; events through
     * that interface have no effect here.
     */
    @Override
    public void onMoveEventPTZ(int command, int speed) {
    }

    @Override
    public void onTouchPTZShowLevitationBtn() {

    }

    /**
     * Callbacks through which this view reports user actions; command values come from
     * TDConstants.TDPTZCommand or, for the landscape zoom/focus buttons, literal numbers.
     */
    public interface MfrmPTZRockerViewDelegate {
        /**
         * level carries normalSpeed for moves and Stop, and normalFocusSpeed for the zoom/focus
         * calls.
         */
        void onMoveRockerEventPTZ(int command, int level);

        void onClickZoomUp(int command, int level);

        void onClickZoomDown(int command, int level);

        void onClickFocusUp(int command, int level);

        void onClickFocusDown(int command, int level);

        void onClickClose();

        void onClickClosePtzChangeView();

        /**
         * 是否是预置点
         */
        void setPresetting(boolean isPresetting);

        /**
         * 是否巡航
         */
        void setCruise(boolean isCruise);

        void onClick3DPositional();
    }

    /**
     * Zoom, focus and close buttons get press-and-hold touch handling; preset, cruise and 3D
     * controls get plain click handling through onClick below. Null checks are needed because each
     * layout binds a different subset of these fields.
     */
    private void addListener() {
        if (zoomUpImg != null) {
            zoomUpImg.setOnTouchListener(new onClick());
        }

        if (zoomDownImg != null) {
            zoomDownImg.setOnTouchListener(new onClick());
        }

        if (focusUpImg != null) {
            focusUpImg.setOnTouchListener(new onClick());
        }

        if (focusDownImg != null) {
            focusDownImg.setOnTouchListener(new onClick());
        }

        if (closeImg != null) {
            closeImg.setOnTouchListener(new onClick());
        }

        if (horCloseImg != null) {
            horCloseImg.setOnTouchListener(new onClick());
        }

        if (presettingImg != null) {
            presettingImg.setOnClickListener(this);
        }
        if (cruiseImg != null) {
            cruiseImg.setOnClickListener(this);
        }
        if (presettingTxt != null) {
            presettingTxt.setOnClickListener(this);
        }
        if (cruiseTxt != null) {
            cruiseTxt.setOnClickListener(this);
        }
        if (positional3DTxt != null) {
            positional3DTxt.setOnClickListener(this);
        }
        if (positional3DImg != null) {
            positional3DImg.setOnClickListener(this);
        }

    }

    /**
     * One new instance per button; all share the outer fields, so the handler identifies the
     * pressed button by its view id.
     */
    private class onClick implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Commands fire on ACTION_DOWN, so a held button keeps acting until the Stop sent on
            // release.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int id = view.getId();
                if (id == R.id.zoomUp_img || id == R.id.zoom_up_alert_img) {//变焦+（放大）
                    delegate.onClickZoomUp(TDConstants.TDPTZCommand.TDPTZCommandZoomIn.getValue(), normalFocusSpeed);
                    changePressColor(zoomUpImg);
                } else if (id == R.id.zoomDown_img || id == R.id.zoom_down_alert_img) {//变焦-（缩小）
                    delegate.onClickZoomDown(TDConstants.TDPTZCommand.TDPTZCommandZoomOut.getValue(), normalFocusSpeed);
                    changePressColor(zoomDownImg);
                } else if (id == R.id.focusUp_img || id == R.id.focus_up_alert_img) { //聚焦+（焦距变长，即聚焦范围变小）
                    delegate.onClickFocusUp(TDConstants.TDPTZCommand.TDPTZCommandFocusOn.getValue(), normalFocusSpeed);
                    changePressColor(focusUpImg);
                } else if (id == R.id.focusDown_img || id == R.id.focus_down_alert_img) { //聚焦-（焦距变短，即聚焦范围变大）
                    delegate.onClickFocusDown(TDConstants.TDPTZCommand.TDPTZCommandFocusOut.getValue(), normalFocusSpeed);
                    changePressColor(focusDownImg);
                } else if (id == R.id.close_img || id == R.id.hor_close_img) {
                    delegate.onClickClose();
                } else if (id == R.id.zoomUp_hor_img) {//变焦+（放大）
                    delegate.onClickZoomUp(107, normalFocusSpeed);
                    changePressColor(zoomUpImg);
                } else if (id == R.id.zoomDown_hor_img) {//变焦-（缩小）
                    delegate.onClickZoomDown(108, normalFocusSpeed);
                    changePressColor(zoomDownImg);
                } else if (id == R.id.focusUp_hor_img) { //聚焦+（焦距变长，即聚焦范围变小）
                    delegate.onClickFocusUp(106, normalFocusSpeed);
                    changePressColor(focusUpImg);
                } else if (id == R.id.focusDown_hor_img) {//聚焦-（焦距变短，即聚焦范围变大）
                    delegate.onClickFocusDown(105, normalFocusSpeed);
                    changePressColor(focusDownImg);
                } else if (id == R.id.close_hor_img || id == R.id.hor_hor_close_img) {
                    delegate.onClickClosePtzChangeView();
                } else if (id == R.id.presetting_txt || id == R.id.presetting_img) {
                    delegate.setPresetting(true);
                } else if (id == R.id.presetting_hor_txt || id == R.id.presetting_hor_img) {
                    delegate.setPresetting(false);
                } else if (id == R.id.cruise_txt || id == R.id.cruise_img) {
                    delegate.setCruise(true);
                } else if (id == R.id.cruise_hor_txt || id == R.id.cruise_hor_img) {
                    delegate.setCruise(false);
                }
            }
            else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // On release or cancel all four zoom/focus images lose their pressed tint and a
                // Stop is sent; this also happens when a close button is released, since the
                // branch does not check the id.
                zoomUpImg.clearColorFilter();
                zoomDownImg.clearColorFilter();
                focusUpImg.clearColorFilter();
                focusDownImg.clearColorFilter();
                delegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandStop.getValue(), normalSpeed);
            }
            // Consuming every event is what makes ACTION_UP and ACTION_CANCEL reach this handler
            // after the ACTION_DOWN.
            return true;
        }

        /**
         * Tints the pressed button with the theme's deep grey until the release branch clears it.
         */
        private void changePressColor(ImageView imageView) {
            imageView.setColorFilter(ThemeUtils.getThemeColor(getContext(), R.attr.Color_icon_deep_grey));
        }
    }

    /**
     * Each branch first checks the capability flag and shows a short "not supported" toast when it
     * is false. Portrait and alert ids pass true to the delegate, landscape ids pass false. The 3D
     * branch covers both layouts and calls onClick3DPositional.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.presetting_txt || id == R.id.presetting_img
                || id == R.id.presetting_alert_img || id == R.id.presetting_alert_txt) {
            if (!isPresetting) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_not_support));
            } else {
                delegate.setPresetting(true);
            }
        } else if (id == R.id.cruise_txt || id == R.id.cruise_img) {
            if (!isCurise) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_not_support));
            } else {
                delegate.setCruise(true);
            }
        } else if (id == R.id.presetting_hor_txt || id == R.id.presetting_hor_img) {
            if (!isPresetting) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_not_support));
            } else {
                delegate.setPresetting(false);
            }
        } else if (id == R.id.cruise_hor_txt || id == R.id.cruise_hor_img) {
            if (!isCurise) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_not_support));
            } else {
                delegate.setCruise(false);
            }
        } else if (id == R.id.img_3d_positional || id == R.id.txt_3d_positional
                || id == R.id.img_hor_3d_positional || id == R.id.txt_hor_3d_positional) {
            if (!is3DPoint) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_not_support));
            } else {
                delegate.onClick3DPositional();
            }
        }
    }

    /**
     * 设置是否支持预置点
     */
    public void setPresettingState(boolean isPresetting) {
        // Read at click time, so it can be changed at any point before a click.
        this.isPresetting = isPresetting;
    }

    /**
     * 设置是否支持巡航
     */
    public void setCruiseState(boolean isCurise) {
        this.isCurise = isCurise;
    }

    /**
     * 设置是否支持3D定位
     */
    public void set3DPointState(boolean is3DPoint) {
        this.is3DPoint = is3DPoint;
    }

    /**
     * 控制摇杆下面一些文字的显示，true显示，false隐藏
     */
    public void hideControlText(boolean ishide) {
        if (ishide) {
            if (null != zoomUpTxt) {
                zoomUpTxt.setVisibility(VISIBLE);
            }
            if (null != zoomDownTxt) {
                zoomDownTxt.setVisibility(VISIBLE);
            }
            if (null != focusUpTxt) {
                focusUpTxt.setVisibility(VISIBLE);
            }
            if (null != zoomUpTxt) {
                zoomUpTxt.setVisibility(VISIBLE);
            }
            if (null != focusDownTxt) {
                focusDownTxt.setVisibility(VISIBLE);
            }
            if (null != presettingTxt) {
                presettingTxt.setVisibility(VISIBLE);
            }
            if (null != zoomTxt) {
                zoomTxt.setVisibility(VISIBLE);
            }
            if (null != focusTxt) {
                focusTxt.setVisibility(VISIBLE);
            }
            if (null != cruiseTxt) {
                cruiseTxt.setVisibility(VISIBLE);
            }
            if (null != positional3DTxt) {
                positional3DTxt.setVisibility(VISIBLE);
            }
        } else {
            if (null != zoomUpTxt) {
                zoomUpTxt.setVisibility(GONE);
            }
            if (null != zoomDownTxt) {
                zoomDownTxt.setVisibility(GONE);
            }
            if (null != focusUpTxt) {
                focusUpTxt.setVisibility(GONE);
            }
            if (null != focusDownTxt) {
                focusDownTxt.setVisibility(GONE);
            }
            if (null != presettingTxt) {
                presettingTxt.setVisibility(GONE);
            }
            if (null != zoomTxt) {
                zoomTxt.setVisibility(GONE);
            }
            if (null != focusTxt) {
                focusTxt.setVisibility(GONE);
            }
            if (null != cruiseTxt) {
                cruiseTxt.setVisibility(GONE);
            }
            if (null != positional3DTxt) {
                positional3DTxt.setVisibility(GONE);
            }
        }
    }

    /**
     * Clears the bitmap of each bound button image; called from the constructor and from
     * destroyView.
     */
    public void clearImageView() {
        if (zoomUpImg != null) {
            zoomUpImg.setImageBitmap(null);
        }
        if (zoomDownImg != null) {
            zoomDownImg.setImageBitmap(null);
        }
        if (focusUpImg != null) {
            focusUpImg.setImageBitmap(null);
        }
        if (focusDownImg != null) {
            focusDownImg.setImageBitmap(null);
        }
        if (closeImg != null) {
            closeImg.setImageBitmap(null);
        }
        if (horCloseImg != null) {
            horCloseImg.setImageBitmap(null);
        }
        if (presettingImg != null) {
            presettingImg.setImageBitmap(null);
        }
        if (cruiseImg != null) {
            cruiseImg.setImageBitmap(null);
        }
        if (positional3DImg != null) {
            positional3DImg.setImageBitmap(null);
        }
    }

}
