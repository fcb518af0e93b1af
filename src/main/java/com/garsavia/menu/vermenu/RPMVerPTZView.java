/*
 * Builds the pan-tilt-zoom control panel: it inflates a layout, scales the close button, joystick
 * and toolbar by screen height, and turns joystick directions and button presses into integer
 * command codes handed to a PTZRockerViewDelegate. Joystick direction changes go through a
 * stop-then-move sequence with a 200 ms throttle and a per-direction command cap. Zoom, focus and
 * wiper buttons send a start command on press and a stop on release or cancel. Ability flags set
 * through setBtnsVisible or setBtnsState decide which controls are shown, and which clicks reach
 * the delegate instead of a not-supported toast. Every delegate call is skipped while no delegate
 * is set.
 */
package com.garsavia.menu.vermenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.basesdk.config.TDConstants.TDPTZCommand;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.PressEffectTextView;
import com.garsavia.R;
import com.garsavia.menu.midmenu.JoyStick;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Implements OnTouchListener so the onTouch method below can serve any control by view id; the
 * per-button listeners set in initControlEvent are separate anonymous instances.
 */
public class RPMVerPTZView extends FrameLayout implements View.OnTouchListener, View.OnClickListener {
    /**
     * Focus starts enabled, and setBtnsState never changes this flag, so only setFocusBtnEnable
     * can turn focus off.
     */
    private boolean mBlFocus = true;
    /**
     * Preset, 3D, cruise and reset flags start false, so those buttons only toast until
     * setBtnsState or their own setters enable them.
     */
    private boolean mBlPreset;//预置位按钮是否打开
    private boolean mBl3D;//3D定位按钮是否打开
    private boolean mBlCruise;//巡航是否打开
    private boolean mBlcReset;//复位按钮是否打开
    /**
     * Wiper starts enabled, unlike the other toolbar flags, until setBtnsState or
     * setWiperBtnEnable sets it.
     */
    private boolean mBlWiper = true;//雨刷功能是否打开
    public Context mContext;
    public JoyStick mJoystick;

    public ImageView mIvCancel;
    public PressEffectTextView mIvZoomIn;
    public PressEffectTextView mIvZoomOut;
    public PressEffectTextView mIvFocusIn;
    public PressEffectTextView mIvFocusOut;
    public PressEffectTextView mTvPreLocation;
    public PressEffectTextView mTvDLocation;
    public PressEffectTextView mTvNavigation;
    public PressEffectTextView mTvReset;
    public PressEffectTextView mTvWiper;//雨刷按钮
    /**
     * 工具条，包括预置位，巡航，3D定位，雨刷，路径复位
     */
    public LinearLayout llToolbar;

    private boolean isOpenVideoBlock;

    /**
     * Receives every command; while it is null no command leaves the view.
     */
    PTZRockerViewDelegate mPTZRockerViewDelegate;

    /**
     * Joystick direction recorded when a stop is sent; it stays null until the first such stop,
     * and onFinish does not clear it.
     */
    private JoyStick.Direction oldDirection;
    /**
     * Times in milliseconds for the joystick throttle; lastTime is when the last move command or
     * stop was sent.
     */
    private Long lastTime = 0L;
    private Long currentTime = 0L;
    /**
     * Move commands sent since the last stop or release; direction() treats 0 as nothing running
     * and caps it at 2 once the direction is recorded.
     */
    private int ptzControlCount;

    public PTZRockerViewDelegate getPTZRockerViewDelegate() {
        return mPTZRockerViewDelegate;
    }

    public void setPTZRockerViewDelegate(PTZRockerViewDelegate PTZRockerViewDelegate) {
        mPTZRockerViewDelegate = PTZRockerViewDelegate;
    }

    public RPMVerPTZView(Context context) {
        super(context);
        mContext = context;
        // Each of the three constructors inflates and wires the whole panel at once, so setters
        // can be called right after construction.
        onCreateContentView(context);
    }

    public RPMVerPTZView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        onCreateContentView(context);
    }

    public RPMVerPTZView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        onCreateContentView(context);
    }

    /**
     * The layout must hold every id looked up below, with the close button, joystick and toolbar
     * inside a ConstraintLayout, since their layout params are cast to that type.
     */
    public int getLayout() {
        return R.layout.rm_view_cloud_platform;
    }

    /**
     * Callbacks to the host; each int argument is a TDPTZCommand value, and the view keeps no
     * record of what the host does with it.
     */
    public interface PTZRockerViewDelegate {

        /**
         * 关闭云台页面
         */
        void onClickClose();

        void onClickClosePtzChangeView();

        void setPresetting(boolean isShow);

        void onClick3DPositional();

        void getPTZPathReset();

        void setCruise(boolean isShow);

        //摇杆转动或停止
        void onMoveRockerEventPTZ(int type);

        //点击放大
        void onClickZoomUp(int type);

        //点击缩小
        void onClickZoomDown(int type);

        //点击调焦+
        void onClickFocusUp(int type);

        //点击调焦-
        void onClickFocusDown(int type);

        //停止
        void onStop(int type);

        //摇杆结束时，停止
        void onFinish();

        //开启雨刷
        void onClickStartWiper();

        //停止雨刷
        void onClickStopWiper();
    }

    public void onCreateContentView(Context context) {
        // Inflating with this as root attaches the layout as children, which has to happen before
        // any findViewById below.
        LayoutInflater.from(context).inflate(getLayout(), this);

        mIvZoomIn = findViewById(R.id.iv_zoom_in);
        mIvZoomOut = findViewById(R.id.iv_zoom_out);
        mIvFocusIn = findViewById(R.id.iv_focus_in);
        mIvFocusOut = findViewById(R.id.iv_focus_out);
        mTvPreLocation = findViewById(R.id.tv_pre_location);
        mTvDLocation = findViewById(R.id.tv_d_location);
        mTvNavigation = findViewById(R.id.tv_navigation);
        mTvWiper = findViewById(R.id.tv_ptz_wiper);
        mTvReset = findViewById(R.id.tv_reset);
        // initOtherView must run before the layout-param setters, because it assigns mIvCancel,
        // mJoystick and llToolbar, which those setters read.
        initOtherView();
        setCancelLayoutParams();
        setJoystickLayoutParams();
        // The toolbar id may be absent from the layout, so its sizing is skipped then;
        // setBtnsState guards it the same way.
        if( llToolbar != null ){
            setLLToolbarLayoutParams();
        }
        // Listeners are attached last, once every view has been found and sized.
        initControlEvent();
    }


    public void initOtherView() {
        mIvCancel = this.findViewById(R.id.iv_cancel);
        mJoystick = this.findViewById(R.id.joystick);
        llToolbar = this.findViewById(R.id.ll_toolbar);

        if (mIvCancel != null) {
            // Close only forwards to onClickClose; the view does not hide itself.
            mIvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mPTZRockerViewDelegate) {
                        mPTZRockerViewDelegate.onClickClose();
                    }
                }
            });
        }

        mJoystick.setCallBackMode(JoyStick.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        // Eight-way mode, so direction() can report the four diagonals mapped at the end of the
        // chain.
        mJoystick.setOnShakeListener(JoyStick.DirectionMode.DIRECTION_8, new JoyStick.OnShakeListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void direction(final JoyStick.Direction direction) {
                if (mPTZRockerViewDelegate != null) {
                    // Trace: the first UP sends Up (count 1, oldDirection still null). The next
                    // LEFT sends Stop, records LEFT, resets the count, then sends Left (count 1).
                    // A LEFT 250 ms later sends Left again (count 2), and further LEFT callbacks
                    // return at the cap. A stop is sent only while the count is not 0 and the
                    // direction is new or none is recorded yet.
                    if (oldDirection == null || !oldDirection.equals(direction)) {
                        if (ptzControlCount != 0) {
                            //停止当前的指令
                            mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDPTZCommand.TDPTZCommandStop.getValue());
                            oldDirection = direction;
                            // lastTime marks the stop. The first command for the new direction is
                            // not held back by the throttle below, since callbacks do not repeat.
                            lastTime = System.currentTimeMillis();
                            ptzControlCount = 0;
                        }
                    }
                    currentTime = System.currentTimeMillis();
                    // Commands after the first one go out at least 200 ms apart. Example: after a
                    // command at t=1000, a callback at 1150 is dropped and one at 1210 is sent.
                    // Math.abs also lets a call through when the clock has stepped back by more
                    // than 200 ms.
                    if (ptzControlCount != 0 && Math.abs(currentTime - lastTime) < 200) {
                        return;
                    }
                    // 判断已经发起的指令有几个，如果有两个跳出处理
                    if (oldDirection != null && oldDirection.equals(direction)) {
                        if (ptzControlCount == 2) {
                            return;
                        }
                    }
                    // Count and timestamp are updated before the mapping, so a direction that
                    // matches none of the cases below still uses a slot without sending anything.
                    ptzControlCount++;
                    lastTime = currentTime;

                    // Each of the eight joystick directions maps to one TDPTZCommand; diagonal
                    // names swap their order, so DOWN_LEFT becomes LeftDown.
                    if (direction.equals(JoyStick.Direction.DIRECTION_DOWN)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDPTZCommand.TDPTZCommandDown.getValue());
                    } else if (JoyStick.Direction.DIRECTION_DOWN_LEFT.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDPTZCommand.TDPTZCommandLeftDown.getValue());
                    } else if (JoyStick.Direction.DIRECTION_DOWN_RIGHT.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDPTZCommand.TDPTZCommandRightDown.getValue());
                    } else if (JoyStick.Direction.DIRECTION_LEFT.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDPTZCommand.TDPTZCommandLeft.getValue());
                    } else if (JoyStick.Direction.DIRECTION_RIGHT.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDPTZCommand.TDPTZCommandRight.getValue());
                    } else if (JoyStick.Direction.DIRECTION_UP.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDPTZCommand.TDPTZCommandUp.getValue());
                    } else if (JoyStick.Direction.DIRECTION_UP_LEFT.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDPTZCommand.TDPTZCommandLeftUp.getValue());
                    } else if (JoyStick.Direction.DIRECTION_UP_RIGHT.equals(direction)) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDPTZCommand.TDPTZCommandRightUp.getValue());
                    }
                }
            }

            @Override
            public void onFinish() {
                //停止当前指令
                if (mPTZRockerViewDelegate != null) {
                    // Release sends a stop and then onFinish. It zeroes the count, so the next
                    // direction starts without a leading stop; oldDirection is kept.
                    mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDPTZCommand.TDPTZCommandStop.getValue());
                    mPTZRockerViewDelegate.onFinish();
                    ptzControlCount = 0;
                }
            }
        });
    }


    public void initControlEvent() {
        mIvZoomIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom clicks have no ability flag; zoom availability is handled only by
                // setBtnsVisible hiding the buttons.
                if (mPTZRockerViewDelegate != null) {
                    mPTZRockerViewDelegate.onClickZoomUp(TDPTZCommand.TDPTZCommandZoomIn.getValue());
                }
            }
        });

        mIvZoomOut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPTZRockerViewDelegate != null) {
                    mPTZRockerViewDelegate.onClickZoomDown(TDPTZCommand.TDPTZCommandZoomOut.getValue());
                }
            }
        });

        mIvFocusIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled focus button toasts and returns before the delegate check, so the
                // toast shows even with no delegate.
                if (!mBlFocus) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                    return;
                }
                if (mPTZRockerViewDelegate != null) {
                    mPTZRockerViewDelegate.onClickFocusUp(TDPTZCommand.TDPTZCommandFocusOn.getValue());
                }
            }
        });

        mIvFocusOut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mBlFocus) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                    return;
                }
                if (mPTZRockerViewDelegate != null) {
                    mPTZRockerViewDelegate.onClickFocusDown(TDPTZCommand.TDPTZCommandFocusOut.getValue());
                }
            }
        });

        mTvPreLocation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike focus, the four toolbar clicks check the delegate first, so with no
                // delegate even a disabled button shows no toast.
                if (mPTZRockerViewDelegate != null) {
                    if (mBlPreset) {
                        // Only true is passed here; closing the preset panel is left to the
                        // delegate.
                        mPTZRockerViewDelegate.setPresetting(true);
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                    }
                }
            }
        });

        mTvDLocation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPTZRockerViewDelegate != null) {
                    if (mBl3D) {
                        mPTZRockerViewDelegate.onClick3DPositional();
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                    }
                }
            }
        });

        mTvNavigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPTZRockerViewDelegate != null) {
                    if (mBlCruise) {
                        mPTZRockerViewDelegate.setCruise(true);
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                    }
                }
            }
        });

        mTvReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPTZRockerViewDelegate != null) {
                    if (mBlcReset) {
                        mPTZRockerViewDelegate.getPTZPathReset();
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                    }
                }
            }
        });


        // Press-and-hold: ACTION_DOWN starts zooming in, and UP or CANCEL sends the general stop
        // through onMoveRockerEventPTZ rather than onStop.
        mIvZoomIn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mPTZRockerViewDelegate != null) {
                        mPTZRockerViewDelegate.onClickZoomUp(TDPTZCommand.TDPTZCommandZoomIn.getValue());
                    }

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    if (mPTZRockerViewDelegate != null) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDPTZCommand.TDPTZCommandStop.getValue());
                    }

                }

                // Returning true for every action keeps the rest of the gesture, including the
                // release, coming to this listener.
                return true;
            }
        });

        mIvZoomOut.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mPTZRockerViewDelegate != null) {
                        mPTZRockerViewDelegate.onClickZoomDown(TDPTZCommand.TDPTZCommandZoomOut.getValue());
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    if (mPTZRockerViewDelegate != null) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDPTZCommand.TDPTZCommandStop.getValue());
                    }

                }
                return true;
            }
        });


        mIvFocusIn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A disabled focus button toasts on ACTION_DOWN but still consumes the
                    // gesture, so the later UP still sends a stop.
                    if (!mBlFocus) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                        return true;
                    }
                    if (mPTZRockerViewDelegate != null) {
                        mPTZRockerViewDelegate.onClickFocusUp(TDPTZCommand.TDPTZCommandFocusOn.getValue());
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    if (mPTZRockerViewDelegate != null) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDPTZCommand.TDPTZCommandStop.getValue());
                    }

                }
                return true;
            }
        });

        mIvFocusOut.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!mBlFocus) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                        return true;
                    }
                    if (mPTZRockerViewDelegate != null) {
                        mPTZRockerViewDelegate.onClickFocusDown(TDPTZCommand.TDPTZCommandFocusOut.getValue());
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    if (mPTZRockerViewDelegate != null) {
                        mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDPTZCommand.TDPTZCommandStop.getValue());
                    }

                }
                return true;

            }
        });

        // Wiper runs only while held: DOWN starts it, and UP, CANCEL or ACTION_POINTER_UP (as
        // getAction returns it) stops it.
        mTvWiper.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the wiper is disabled, each event that reaches this listener toasts and
                // returns false, leaving the event unconsumed here.
                if (!mBlWiper) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                    return false;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        if (mPTZRockerViewDelegate != null) {
                            mPTZRockerViewDelegate.onClickStopWiper();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_DOWN: {
                        if (mPTZRockerViewDelegate != null) {
                            mPTZRockerViewDelegate.onClickStartWiper();
                        }
                        break;
                    }
                }
                return true;
            }
        });

        // Labels are hidden here, after all buttons are wired.
        hideBtnText();
    }

    private void setCancelLayoutParams() {
        // Size and padding are scaled by screenHeight / 2280. Example at density 3: 52 dp is 156
        // px, so on a 1140 px tall screen the side becomes 78 px, and the 20 dp padding (60 px)
        // becomes 30 px.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIvCancel.getLayoutParams();
        int screenHeight = ScreenUtils.getScreenHeight();
        int width = SizeUtils.dp2px(52);
        int height = SizeUtils.dp2px(52);
        layoutParams.width = (int) (width / 2280.0 * screenHeight);
        layoutParams.height = (int) (height / 2280.0 * screenHeight);

        int cancelPadding = (int) (SizeUtils.dp2px(20) * screenHeight / 2280.0);
        mIvCancel.setPadding(cancelPadding, cancelPadding, cancelPadding, cancelPadding);
        mIvCancel.setLayoutParams(layoutParams);
    }

    private void setJoystickLayoutParams() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mJoystick.getLayoutParams();
        int screenHeight = ScreenUtils.getScreenHeight();
        // The square joystick side is this factor times screen height: 525 px at height 2280, 262
        // px at 1140. The top margin is 137 * height / 2280, so 68 px at 1140 after truncation.
        layoutParams.width = layoutParams.height = (int) (0.23026315789473684 * screenHeight);
        layoutParams.topMargin = (int) ((137 * screenHeight) / 2280.0);
        mJoystick.setLayoutParams(layoutParams);
    }

    private void setLLToolbarLayoutParams() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llToolbar.getLayoutParams();
        int screenHeight = ScreenUtils.getScreenHeight();
        // At height 1140 the top margin is 46 px and the vertical padding is 13 px; horizontal
        // padding is forced to 0, replacing any padding from the layout.
        layoutParams.topMargin = (int) ((92 * screenHeight) / 2280.0);
        llToolbar.setLayoutParams(layoutParams);
        int padding = (int) ((26 * screenHeight) / 2280.0);
        llToolbar.setPadding(0, padding, 0, padding);
    }

    private void hideBtnText() {
        // Outside the LUA_CN area type every button label is drawn at size 0; for LUA_CN the sizes
        // from the layout stay.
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

    public void hideControlText(boolean hide) {
    }

    /**
     * Turning 3D off also drops the highlight set by active3DBtn; turning it on leaves the
     * highlight as it was.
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

    public void setCancelBtnVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space, so hiding it does not shift the
        // views constrained to it.
        mIvCancel.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setCruiseBtnEnable(boolean enable) {
        mBlCruise = enable;
    }

    public void setResetBtnEnable(boolean enable) {
        mBlcReset = enable;
    }

    public void active3DBtn(boolean enable) {
        // Enabling reads the theme's Style_Color each time; disabling only stops using the action
        // color and leaves the stored color unchanged.
        if (enable) {
            mTvDLocation.setActionColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
            mTvDLocation.setUseActionColor(true);
        } else {
            mTvDLocation.setUseActionColor(false);
        }
    }

    public void setFocusBtnEnable(boolean enable) {
        mBlFocus = enable;
    }

    public void setWiperBtnEnable(boolean enable) {
        mBlWiper = enable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (mPTZRockerViewDelegate == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (id == mIvZoomIn.getId()) {
                mPTZRockerViewDelegate.onClickZoomUp(TDPTZCommand.TDPTZCommandZoomIn.getValue());
            } else if (id == mIvZoomOut.getId()) {
                mPTZRockerViewDelegate.onClickZoomDown(TDPTZCommand.TDPTZCommandZoomOut.getValue());
            } else if (id == mIvFocusIn.getId()) {
                if (!mBlFocus) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                    return true;
                }
                mPTZRockerViewDelegate.onClickFocusUp(TDPTZCommand.TDPTZCommandFocusOn.getValue());
            } else if (id == mIvFocusOut.getId()) {
                if (!mBlFocus) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_not_support));
                    return true;
                }
                mPTZRockerViewDelegate.onClickFocusDown(TDPTZCommand.TDPTZCommandFocusOut.getValue());
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            if (mPTZRockerViewDelegate != null) {
                mPTZRockerViewDelegate.onMoveRockerEventPTZ(TDPTZCommand.TDPTZCommandStop.getValue());
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    /**
     * 根据云台能力，设置显示哪些按钮
     *
     * @param pPtzAbilityInfo
     */
    public void setBtnsVisible(final TDPtzAbilityInfo pPtzAbilityInfo) {
        // A null ability leaves every control as it was, including the enable flags, because
        // setBtnsState is then not reached.
        if (pPtzAbilityInfo == null) {
            return;
        }
        // GONE collapses hidden controls in the layout; the zoom pair and the focus pair each
        // share one flag.
        mJoystick.setVisibility(pPtzAbilityInfo.isDirection() ? VISIBLE : GONE);

        mIvZoomIn.setVisibility(pPtzAbilityInfo.isZoom() ? VISIBLE : GONE);
        mIvZoomOut.setVisibility(pPtzAbilityInfo.isZoom() ? VISIBLE : GONE);

        mIvFocusIn.setVisibility(pPtzAbilityInfo.isFocus() ? VISIBLE : GONE);
        mIvFocusOut.setVisibility(pPtzAbilityInfo.isFocus() ? VISIBLE : GONE);

        mTvPreLocation.setVisibility(pPtzAbilityInfo.isPreset() ? VISIBLE : GONE);
        mTvDLocation.setVisibility(pPtzAbilityInfo.isD3() ? VISIBLE : GONE);
        mTvNavigation.setVisibility(pPtzAbilityInfo.isCruise() ? VISIBLE : GONE);
        mTvReset.setVisibility(pPtzAbilityInfo.isPathReset() ? VISIBLE : GONE);
        mTvWiper.setVisibility(pPtzAbilityInfo.isWiper() ? VISIBLE : GONE);
        // Visibility is set first, then the enable flags and the toolbar; focus enable is not
        // derived from the ability here.
        setBtnsState(pPtzAbilityInfo);
    }

    /**
     * 设置是否启用按钮
     *
     * @param pPtzAbilityInfo
     */
    public void setBtnsState(final TDPtzAbilityInfo pPtzAbilityInfo) {
        // Unlike setBtnsVisible, a null ability is logged before returning.
        if (pPtzAbilityInfo == null) {
            BCLLog.e("info == null");
            return;
        }
        setPresetBtnEnable(pPtzAbilityInfo.isPreset());
        set3DBtnEnable(pPtzAbilityInfo.isD3());
        setCruiseBtnEnable(pPtzAbilityInfo.isCruise());
        setResetBtnEnable(pPtzAbilityInfo.isPathReset());
        setWiperBtnEnable(pPtzAbilityInfo.isWiper());

        if (llToolbar != null) {
            // The toolbar shows when at least one of the five tool abilities is present. For
            // example, with only isWiper true, the toolbar stays visible while setBtnsVisible
            // hides the other four buttons.
            boolean visible = pPtzAbilityInfo.isPreset() || pPtzAbilityInfo.isD3()
                    || pPtzAbilityInfo.isCruise() || pPtzAbilityInfo.isPathReset() || pPtzAbilityInfo.isWiper();
            if (!visible) {
                llToolbar.setVisibility(GONE);
            } else {
                llToolbar.setVisibility(VISIBLE);
            }
        }
    }

}
