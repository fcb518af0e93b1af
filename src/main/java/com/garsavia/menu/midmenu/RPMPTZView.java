/*
 * Builds a popup panel for pan-tilt-zoom camera control and turns the user's touches into integer
 * command codes that it hands to a PTZRockerViewDelegate. The isHor flag picks the layout, and
 * onViewCreated binds every control and installs its listeners. setBtnsVisible and the
 * set…BtnEnable setters hold capability flags that the click handlers check before forwarding,
 * showing a "not supported" toast otherwise. Joystick directions are throttled and capped per
 * direction through oldDirection, ptzControlCount and lastTime. Zoom, focus and wiper run while
 * held and stop on release, and the video block button asks the delegate to flip the state last
 * set through setVideoBlockState.
 */
package com.garsavia.menu.midmenu;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.PressEffectTextView;
import com.garsavia.R;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * @packageName: com.garsavia.menu.midmenu
 * @description: 云台（水平、垂直移动，变焦、调节焦距 、预置位 、巡航 、雨刷、三维定位 、开启关闭视频遮挡）
 */
public class RPMPTZView extends BasePopupWindow implements View.OnTouchListener, View.OnClickListener {

    // 水平、垂直统一
    private TextView tvVideoBlock;
    private ImageView mIvCancel;

    /**
     * Picks the landscape or portrait layout in the constructors, and later the flag passed to
     * setPresetting and setCruise and the colours used when video blocking is off; changing it
     * after construction does not reload the layout.
     */
    private boolean isHor;

    private PressEffectTextView mIvZoomIn;                      // 变焦+
    private PressEffectTextView mIvZoomOut;                     // 变焦-
    private PressEffectTextView mIvFocusIn;                     // 调焦+
    private PressEffectTextView mIvFocusOut;                    // 调焦-

    private LinearLayout mLl;
    private PressEffectTextView mTvPreLocation;
    private PressEffectTextView mTvDLocation;
    private PressEffectTextView mTvNavigation;
    private PressEffectTextView mTvReset;
    private PressEffectTextView mTvWiper;
    private LinearLayout llToolbar;

    private JoyStick mJoystick;
    private boolean mBlPreset;              // 是否支持预置位
    private boolean mBl3D;                  // 是否三维定位
    private boolean mBlCruise;              // 巡航
    /**
     * Focus and wiper start as supported and stay so unless their setters clear them, while
     * preset, 3D, cruise and reset start as unsupported until setBtnsVisible or their setters
     * enable them.
     */
    private boolean mBlFocus = true;           // 调焦
    private boolean mBlWiper = true;           // 雨刷
    private boolean mBlcReset;              // 路径复位
    private boolean isOpenVideoBlock;       // 视频遮挡是否被打开
    private Context mContext;

    /**
     * Receives every command; each handler checks it for null, so with no delegate the controls do
     * nothing.
     */
    PTZRockerViewDelegate mPTZRockerViewDelegate;

    /**
     * lastTime holds the time of the last sent joystick command, or 0 when the throttle window
     * was cleared.
     */
    private long lastTime = 0, currentTime = 0;//ptz控制信令200ms发一次
    /**
     * The joystick direction last recorded by the change block in direction(); it stays null after
     * the first move and is set when the next callback arrives with a move already counted.
     */
    private JoyStick.Direction oldDirection;
    /**
     * Counts the moves sent since the last reset; a value of 2 with an unchanged direction stops
     * further sends until the direction changes or onFinish clears it.
     */
    private int ptzControlCount;//ptz控制信令次数，同一方向只发2次

    /**
     * Both constructors pick the layout from hor before setContentView, so the views bound in
     * onViewCreated come from the matching layout.
     */
    public RPMPTZView(Context context, int width, int height, boolean hor) {
        super(context, width, height);
        this.mContext = context;
        this.isHor = hor;
        setContentView(isHor() ? R.layout.rm_hor_view_cloud_platform : R.layout.rm_view_cloud_platform);
    }

    public RPMPTZView(Context context, boolean hor) {
        super(context);
        this.mContext = context;
        this.isHor = hor;
        setContentView(isHor() ? R.layout.rm_hor_view_cloud_platform : R.layout.rm_view_cloud_platform);
    }

    public boolean isHor() {
        return isHor;
    }

    public void setHor(boolean hor) {
        isHor = hor;
    }

    public PTZRockerViewDelegate getPTZRockerViewDelegate() {
        return mPTZRockerViewDelegate;
    }

    public void setPTZRockerViewDelegate(PTZRockerViewDelegate PTZRockerViewDelegate) {
        mPTZRockerViewDelegate = PTZRockerViewDelegate;
    }

    /**
     * Binds the views and installs the listeners; the other public methods that touch these views
     * depend on it having run with a non-null content view.
     */
    @Override
    public void onViewCreated(View contentView) {
        if (contentView == null) {
            BCLLog.e("contentView == null");
            return;
        }

        // The blur is turned off here so that the popup does not blur what lies beneath it.
        setBlurBackgroundEnable(false);
        // A transparent background, so only the popup's own layout is drawn.
        setBackgroundColor(Color.TRANSPARENT);

        mIvCancel = contentView.findViewById(R.id.iv_cancel);
        mJoystick = contentView.findViewById(R.id.joystick);
        mLl = contentView.findViewById(R.id.ll);
        mIvZoomIn = contentView.findViewById(R.id.iv_zoom_in);
        mIvZoomOut = contentView.findViewById(R.id.iv_zoom_out);
        mIvFocusIn = contentView.findViewById(R.id.iv_focus_in);
        mIvFocusOut = contentView.findViewById(R.id.iv_focus_out);


        mTvPreLocation = contentView.findViewById(R.id.tv_pre_location);
        mTvDLocation = contentView.findViewById(R.id.tv_d_location);
        mTvNavigation = contentView.findViewById(R.id.tv_navigation);
        tvVideoBlock = contentView.findViewById(R.id.tv_video_block);

        mTvReset = contentView.findViewById(R.id.tv_reset);
        mTvWiper = contentView.findViewById(R.id.tv_ptz_wiper);
        // Taken from the popup itself rather than from contentView, and may be null, which
        // setBtnsVisible checks before using it.
        llToolbar = findViewById(R.id.ll_toolbar);


        // The zoom and focus buttons get a touch listener so they act on press and stop on
        // release; onTouch returns true when a delegate is set, consuming the event.
        mIvZoomIn.setOnTouchListener(this);
        mIvZoomOut.setOnTouchListener(this);
        mIvFocusIn.setOnTouchListener(this);
        mIvFocusOut.setOnTouchListener(this);
        tvVideoBlock.setOnClickListener(this);

        if (mIvCancel != null) {
            mIvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPTZRockerViewDelegate != null) {
                        mPTZRockerViewDelegate.onClickClose();
                    }
                }
            });
        }


        // Joystick callbacks go through the throttle in direction(); onFinish sends Stop and
        // resets the count once the stick is released.
        mJoystick.setCallBackMode(JoyStick.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        mJoystick.setOnShakeListener(JoyStick.DirectionMode.DIRECTION_8, new JoyStick.OnShakeListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void direction(JoyStick.Direction direction) {
                if (mPTZRockerViewDelegate != null) {
                    // Entered whenever a move has been counted and the direction differs from the
                    // recorded one, which includes no direction recorded yet. It sends Stop,
                    // records the direction and clears both the count and the 200 ms window, so
                    // the move in the new direction goes out in this same callback.
                    if ((oldDirection == null || !oldDirection.equals(direction)) && ptzControlCount != 0) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandStop.getValue());
                        oldDirection = direction;
                        lastTime = 0;
                        ptzControlCount = 0;
                    }

                    // Example: a send at t=1000 ms sets lastTime to 1000; a callback at t=1150 is
                    // dropped here, and one at t=1250 goes on. Math.abs keeps a clock that went
                    // backwards inside the window too.
                    currentTime = System.currentTimeMillis();
                    if (Math.abs(currentTime - lastTime) < 200) {
                        BCLLog.d("onPTZControl--200ms之類");
                        return;
                    }

                    // With the direction unchanged, only two sends pass: count 0 to 1, then 1 to
                    // 2, and the third callback returns here.
                    if (oldDirection != null && oldDirection.equals(direction) && ptzControlCount == 2) {
                        return;
                    }

                    // The count and time are recorded before the command is chosen, so a direction
                    // outside the eight handled below still uses up one send.
                    ptzControlCount++;
                    lastTime = currentTime;

                    if (direction.equals(JoyStick.Direction.DIRECTION_DOWN)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandDown.getValue());
                    } else if (JoyStick.Direction.DIRECTION_DOWN_LEFT.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandLeftDown.getValue());
                    } else if (JoyStick.Direction.DIRECTION_DOWN_RIGHT.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandRightDown.getValue());
                    } else if (JoyStick.Direction.DIRECTION_LEFT.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandLeft.getValue());
                    } else if (JoyStick.Direction.DIRECTION_RIGHT.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandRight.getValue());
                    } else if (JoyStick.Direction.DIRECTION_UP.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandUp.getValue());
                    } else if (JoyStick.Direction.DIRECTION_UP_LEFT.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandLeftUp.getValue());
                    } else if (JoyStick.Direction.DIRECTION_UP_RIGHT.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandRightUp.getValue());
                    }
                }
            }

            @Override
            public void onFinish() {
                if (mPTZRockerViewDelegate != null) {
                    BCLLog.e("onPTZControl--finish");
                    // Stop goes out before onFinish so the camera halts before the delegate
                    // handles the end of the gesture. Only the count is cleared, so a new drag in
                    // the same direction within 200 ms of the last send is still throttled.
                    mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandStop.getValue());
                    mPTZRockerViewDelegate.onFinish();

                    ptzControlCount = 0;
                }
            }
        });

        mIvZoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPTZRockerViewDelegate != null) {
                    mPTZRockerViewDelegate.onClickZoomUp(TDConstants.TDPTZCommand.TDPTZCommandZoomIn.getValue());
                }
            }
        });

        mIvZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPTZRockerViewDelegate != null) {
                    mPTZRockerViewDelegate.onClickZoomDown(TDConstants.TDPTZCommand.TDPTZCommandZoomOut.getValue());
                }
            }
        });

        // Focus is checked against mBlFocus here and in onTouch, since the focus buttons can be
        // hidden by setBtnsVisible but their flag is only changed through setFocusBtnEnable.
        mIvFocusIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mBlFocus) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                    return;
                }

                if (mPTZRockerViewDelegate != null) {
                    mPTZRockerViewDelegate.onClickFocusUp(TDConstants.TDPTZCommand.TDPTZCommandFocusOn.getValue());
                }
            }
        });

        mIvFocusOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mBlFocus) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                    return;
                }

                if (mPTZRockerViewDelegate != null) {
                    mPTZRockerViewDelegate.onClickFocusDown(TDConstants.TDPTZCommand.TDPTZCommandFocusOut.getValue());
                }
            }
        });

        mTvPreLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPTZRockerViewDelegate != null) {
                    if (mBlPreset) {
                        // Passes true when the portrait layout is in use and false for landscape;
                        // setCruise below follows the same rule.
                        mPTZRockerViewDelegate.setPresetting(!isHor());
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                    }
                }
            }
        });

        mTvDLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPTZRockerViewDelegate != null) {
                    if (mBl3D) {
                        mPTZRockerViewDelegate.onClick3DPositional();
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                    }
                }
            }
        });

        mTvNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPTZRockerViewDelegate != null) {
                    if (mBlCruise) {
                        mPTZRockerViewDelegate.setCruise(!isHor());
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                    }
                }
            }
        });

        mTvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPTZRockerViewDelegate != null) {
                    if (mBlcReset) {
                        mPTZRockerViewDelegate.getPTZPathReset();
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                    }
                }
            }
        });

        // The wiper runs only while the finger is down: press starts it and a release or cancel
        // stops it.
        mTvWiper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // When unsupported the toast is shown on each touch event that reaches here and
                // false is returned, so the event is not consumed.
                if (!mBlWiper) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                    return false;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        if (mPTZRockerViewDelegate != null) {
                            mPTZRockerViewDelegate.onClickStartWiper();
                        }
                        break;
                    }
                    // A full release, a pointer release or a cancel stops the wiper, so it runs
                    // only while pressed.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP: {
                        if (mPTZRockerViewDelegate != null) {
                            mPTZRockerViewDelegate.onClickStopWiper();
                        }
                        break;
                    }
                }
                // True is returned for every action once the wiper is supported, so later events
                // of the same gesture keep reaching this listener.
                return true;
            }
        });

        hideBtnText();
    }

    /**
     * Outside the LUA_CN area type, the button labels get text size 0, so only their icons remain
     * visible.
     */
    private void hideBtnText() {
        if (AreaUtil.getCurAppLuaType() != AreaUtil.LUA_CN) {
            mIvZoomIn.setTextSize(0);
            mIvZoomOut.setTextSize(0);
            mIvFocusIn.setTextSize(0);
            mIvFocusOut.setTextSize(0);
            mTvPreLocation.setTextSize(0);
            mTvDLocation.setTextSize(0);
            mTvNavigation.setTextSize(0);
            mTvReset.setTextSize(0);
            mTvWiper.setTextSize(0);
        }
    }

    /**
     * A null info leaves every button as it is. Each function sets its enable flag first and then
     * its visibility, so a hidden function also refuses commands; focus only changes visibility
     * here.
     */
    public void setBtnsVisible(TDPtzAbilityInfo info) {
        if (info == null) {
            return;
        }

        // Ends true when any toolbar function (preset, 3D, cruise, path reset, wiper) is
        // supported, and then decides whether the toolbar shows.
        boolean blIsHide = false;
        if (mJoystick != null) {
            mJoystick.setVisibility(info.isDirection() ? View.VISIBLE : View.GONE);
        }

        if (mIvZoomIn != null) {
            mIvZoomIn.setVisibility(info.isZoom() ? View.VISIBLE : View.GONE);
        }
        if (mIvZoomOut != null) {
            mIvZoomOut.setVisibility(info.isZoom() ? View.VISIBLE : View.GONE);
        }
        if (mIvFocusIn != null) {
            mIvFocusIn.setVisibility(info.isFocus() ? View.VISIBLE : View.GONE);
        }
        if (mIvFocusOut != null) {
            mIvFocusOut.setVisibility(info.isFocus() ? View.VISIBLE : View.GONE);
        }

        // Clearing 3D support also removes its highlight through set3DBtnEnable.
        setPresetBtnEnable(info.isPreset());
        if (mTvPreLocation != null) {
            mTvPreLocation.setVisibility(info.isPreset() ? View.VISIBLE : View.GONE);
        }

        set3DBtnEnable(info.isD3());
        if (mTvDLocation != null) {
            mTvDLocation.setVisibility(info.isD3() ? View.VISIBLE : View.GONE);
        }

        setCruiseBtnEnable(info.isCruise());
        if (mTvNavigation != null) {
            mTvNavigation.setVisibility(info.isCruise() ? View.VISIBLE : View.GONE);
        }

        setResetBtnEnable(info.isPathReset());
        if (mTvReset != null) {
            mTvReset.setVisibility(info.isPathReset() ? View.VISIBLE : View.GONE);
        }

        setWiperBtnEnable(info.isWiper());
        if (mTvWiper != null) {
            mTvWiper.setVisibility(info.isWiper() ? View.VISIBLE : View.GONE);
        }

        blIsHide = info.isPreset()
                || info.isD3()
                || info.isCruise()
                || info.isPathReset()
                || info.isWiper();

        // The toolbar is shown when at least one toolbar function is supported and hidden
        // otherwise.
        if (llToolbar != null) {
            llToolbar.setVisibility(blIsHide ? View.VISIBLE : View.GONE);
        }

    }


    /**
     * Handles press and release for the zoom and focus buttons; presses on any other view fall
     * through all branches.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false without a delegate lets the event go on to the view's own handling.
        if (mPTZRockerViewDelegate == null) {
            return false;
        }

        int id = v.getId();

        // On press the zoom or focus command goes out once; the lens keeps moving until the
        // release branch below sends Stop.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (id == mIvZoomIn.getId()) {
                mPTZRockerViewDelegate.onClickZoomUp(TDConstants.TDPTZCommand.TDPTZCommandZoomIn.getValue());
            } else if (id == mIvZoomOut.getId()) {
                mPTZRockerViewDelegate.onClickZoomDown(TDConstants.TDPTZCommand.TDPTZCommandZoomOut.getValue());
            } else if (id == mIvFocusIn.getId()) {
                if (!mBlFocus) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                    // An unsupported focus press is still consumed after the toast, so no Stop is
                    // sent for it on release.
                    return true;
                }
                mPTZRockerViewDelegate.onClickFocusUp(TDConstants.TDPTZCommand.TDPTZCommandFocusOn.getValue());
            } else if (id == mIvFocusOut.getId()) {
                if (!mBlFocus) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                    return true;
                }
                mPTZRockerViewDelegate.onClickFocusDown(TDConstants.TDPTZCommand.TDPTZCommandFocusOut.getValue());
            }
        } else if ((event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_UP)) {
            if (mPTZRockerViewDelegate != null) {
                // Stop is sent through the joystick's move command for any of the four buttons, so
                // one Stop ends zoom and focus alike.
                mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandStop.getValue());
            }
        }

        return true;
    }

    /**
     * Disabling also clears the 3D highlight; enabling leaves the highlight state to active3DBtn.
     */
    public void set3DBtnEnable(boolean enable) {
        mBl3D = enable;
        if (!enable) {
            active3DBtn(false);
        }
    }

    public void setPresetBtnEnable(boolean enable) {
        mBlPreset = enable;
    }

    public void setFocusBtnEnable(boolean enable) {
        mBlFocus = enable;
    }

    public void setWiperBtnEnable(boolean enable) {
        mBlWiper = enable;
    }


    public void setCruiseBtnEnable(boolean enable) {
        mBlCruise = enable;
    }

    /**
     * @description 是否显示为【三维定位】点描状
     */
    public void active3DBtn(boolean active) {
        // Does nothing before onViewCreated has bound the button. When active, the button uses the
        // theme's Style_Color as its action colour; when inactive, that colour is switched off.
        if (mTvDLocation == null) {
            return;
        }
        if (active) {
            mTvDLocation.setActionColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
            mTvDLocation.setUseActionColor(true);
        } else {
            mTvDLocation.setUseActionColor(false);
        }
    }

    /**
     * @param isSupport 是否显示视频遮挡按钮
     */
    public void setIsSupportVideoBlock(boolean isSupport) {
        // tvVideoBlock is used without a null check, so this needs onViewCreated to have bound it
        // first.
        if (isSupport) {
            tvVideoBlock.setVisibility(View.VISIBLE);
        } else {
            tvVideoBlock.setVisibility(View.GONE);
        }
    }

    /**
     * @param isOpen 视频遮挡是否打开
     */
    public void setVideoBlockState(boolean isOpen) {
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }
        // The stored state is what onClick inverts, so the button's next request follows the last
        // state reported here.
        isOpenVideoBlock = isOpen;
        if (isOpen) {
            tvVideoBlock.setBackgroundResource(R.drawable.rm_video_covered_select_bg);
            tvVideoBlock.setTextColor(
                    ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
        } else {
            // The open look is the same for both layouts; only the closed look differs, using a
            // hint colour in landscape and a title colour in portrait.
            if (isHor()) {
                tvVideoBlock.setBackgroundResource(R.drawable.rm_hor_video_covered_normal_bg);
                tvVideoBlock.setTextColor(
                        mContext.getResources().getColor(R.color.colorTextHint));
            } else {
                tvVideoBlock.setBackgroundResource(R.drawable.rm_video_covered_normal_bg);
                tvVideoBlock.setTextColor(
                        mContext.getResources().getColor(R.color.colorTextTitle));
            }
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tv_video_block) {
            if (mPTZRockerViewDelegate != null) {
                // The request carries the opposite of the stored state but does not change it; the
                // button looks different only after setVideoBlockState reports the new state.
                mPTZRockerViewDelegate.onClickVideoBlock(!isOpenVideoBlock);
            }
        }

    }

    public void setResetBtnEnable(boolean enable) {
        mBlcReset = enable;
    }


    /**
     * Callbacks that carry the panel's commands to the caller; integer arguments are values from
     * TDPTZCommand.getValue().
     */
    public interface PTZRockerViewDelegate {

        /**
         * isShow is true when the portrait layout is in use, as passed by the preset button;
         * setCruise gets its flag the same way.
         */
        void setPresetting(boolean isShow);

        void onClick3DPositional();

        void setCruise(boolean isShow);

        /**
         * isOpen is the requested new state, the opposite of the last one given to
         * setVideoBlockState.
         */
        void onClickVideoBlock(boolean isOpen);

        /**
         * Called on zoom button press with the zoom-in code; onClickZoomDown gets the zoom-out
         * code, and both are ended by a Stop through onMoveRockerEventPTZ.
         */
        void onClickZoomUp(int zoom);

        void onClickZoomDown(int zoom);

        void onClickClosePtzChangeView();

        void onClickClose();

        /**
         * Called when the joystick is released, after the Stop command has been sent.
         */
        void onFinish();

        void onStop(int zoom);

        void onClickFocusUp(int zoom);

        void onClickFocusDown(int zoom);
        void getPTZPathReset();
        void onClickStartWiper();
        void onClickStopWiper();
        /**
         * Receives the eight direction codes and the Stop code, which ends joystick moves as well
         * as zoom and focus.
         */
        void onMoveRockerEventPTZ(int PTZ);
    }
}
