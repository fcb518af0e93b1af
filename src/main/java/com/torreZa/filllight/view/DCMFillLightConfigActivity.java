/*
 * Shows and edits fill-light settings for one device channel. initVariables reads the device id
 * and channel from the launching intent, and loadData hands them to the presenter, which pushes
 * values and visibility flags back through the view setters. The brightness, threshold and delay
 * sliders share one pattern: each user move updates the label and a stored field, and the stored
 * value goes to the presenter only when the drag ends. Red, far-red and white brightness are shown
 * and sent as progress times STEP_PROGRESS, while thresholds and switch delays stay unscaled.
 * Section headers fold their content with an animated arrow, and a checked auto-adjust switch
 * hides the manual red rows.
 */
package com.torreZa.filllight.view;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.filllight.bean.FillLightBean;
import com.torreZa.filllight.contract.DCMFillLightConfigContract;
import com.torreZa.filllight.presenter.DCMFillLightConfigPresenter;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

/**
 * 补光配置界面
 */
public class DCMFillLightConfigActivity extends BaseActivity implements DCMFillLightConfigContract.FillLightSettingView, DCMFillLightListAdapter.OnClickListener, View.OnClickListener {

    /**
     * 每个刻度单间距值
     */
    private static final int STEP_PROGRESS = 10;
    /**
     * 设备ID
     */
    private String strProductId;
    /**
     * 通道号
     */
    private int channelNum = -1;
    /**
     * Created in initPresenter; every presenter call below is null-guarded, so input before it
     * exists is dropped silently.
     */
    private DCMFillLightConfigPresenter presenter;
    /**
     * Built lazily on the first updateModeData call and reused afterwards.
     */
    private DCMFillLightListAdapter dcmFillLightListAdapter;

    /**
     * UI 控件
     */
    private RecyclerView mRecyclerViewDcmFillLight;
    /**
     * Red slider in step units; its label shows progress times STEP_PROGRESS, so progress 7 is
     * displayed as "70".
     */
    private SeekBar mVsbDcmFillLightConfig;
    private SeekBar mVsbDcmFarRedLightConfig;
    private SeekBar mVsbDcmWhiteLightBrightness;
    private SeekBar mVsbDcmDaytimeThreshold;
    private SeekBar mVsbDcmNightThreshold;
    /**
     * The red and far-red labels are parsed back to ints when the other red slider is released, so
     * they must only ever hold the scaled number text.
     */
    private TextView mTextDcmFillLightConfigNum;
    private TextView mTextDcmFarRedLightConfigNum;
    private TextView mTextDcmWhiteLightBrightnessNum;
    private TextView mTextDcmDaytimeThresholdNum;
    private TextView mTextDcmNightThresholdNum;
    /**
     * Row containers whose visibility comes from presenter flags; the two red rows are also forced
     * hidden while auto-adjust is supported and checked.
     */
    private RelativeLayout mRlDcmFillLightConfigNum;
    private RelativeLayout mRlDcmFarRedLightConfigNum;
    private RelativeLayout mRlDcmWhiteLightBrightness;
    private RelativeLayout mRlDcmDaytimeThreshold;
    private RelativeLayout mRlDcmNightThreshold;
    private LinearLayout mLlDcmDayAndNightThreshold;
    private LinearLayout mLlDcmFillLightMode;
    private TextView mTextTitle;
    private LinearLayout mLlBack;
    private TextView mTxtBlackToColorNum;
    private TextView mTxtColorToBlackNum;
    private SeekBar mVsBlackToColor;
    private SeekBar mVsColorToBlack;
    //滑动后 存储当前延时值
    private int blackToColorValue;
    /**
     * Both delays are sent together, so each delay slider sends its own new value plus the other's
     * last stored value, which is 0 until set.
     */
    private int colorToBlackValue;
    /**
     * 阈值时间展开/收起
     */
    private RelativeLayout fillThresholdTitle;
    /**
     * Toggled between VISIBLE and GONE by onClick; its arrow turns 0° to 180° when opening and
     * 180° to 0° when closing.
     */
    private LinearLayout fillThresholdContent;
    private ImageView fillThresholdImage;

    /**
     * 补光灯模式展开/收起
     */
    private RelativeLayout fillLightLampTitle;
    private LinearLayout fillLightLampContent;
    private ImageView fillLightLampImage;

    /**
     * 无补光切换延时展开/收起
     */
    private RelativeLayout fillSwitchDelayTitle;
    private LinearLayout fillSwitchDelayContent;
    private ImageView fillSwitchDelayImg;

    /** 红光灯自动切换*/
    private LinearLayout llFillLightAutoAdjust;
    /**
     * Clicking this row asks the presenter to flip the auto mode; its listener is detached while
     * the feature is disabled.
     */
    private RelativeLayout rlFillLightAutoAdjust;
    private AssSwitchButton asbFillLightAutoAdjust;
    /**
     * Set by the presenter; while false, the checked switch never hides red rows and
     * setRedLightAutomaticState does nothing.
     */
    private boolean isSupportAutoAdjust = false;

    /**
     * Outer block for both delay sliders, shown or hidden as a whole by isShowSwitchDelayView.
     */
    private LinearLayout mLlSwitchingDelay;//无补光切换延时布局
    private RelativeLayout mRlBlackToColor;
    private RelativeLayout mRlColorToBlack;
    /**
     * Last show flags from the presenter, kept so red rows can be restored when auto mode turns
     * off and so a release on one red slider knows whether to include the other's value.
     */
    private boolean isNearRedLightShow = false;
    private boolean isFarRedLightShow = false;

    /**
     * These hold raw slider progress in step units, updated by user drags and by the presenter
     * setters, and stay 0 until first set.
     */
    private int dayValue;
    /**
     * Day and night values go to the presenter unscaled, while red, far-red and white are
     * multiplied by STEP_PROGRESS only at send time.
     */
    private int nightVale;
    private int whiteValue;
    private int redValue;
    private int farRedValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // With no intent the id stays null and the channel stays -1, and loadData still passes
        // both to the presenter.
        if(getIntent() == null) {
            BCLLog.e("getIntent() == null");
            return;
        }
        strProductId = getIntent().getStringExtra("StrProductId");
        // A missing extra yields -1, which is replaced by channel 3 just below, so a launch
        // without "ChannelNum" configures channel 3.
        channelNum = getIntent().getIntExtra("ChannelNum",-1);
        if (channelNum == -1){
            channelNum = 3;
        }
    }

    @Override
    protected void addListener() {
        // All four rows route to onClick(View), which dispatches on the view id; the views must
        // already be bound by initView or these calls throw.
        fillLightLampTitle.setOnClickListener(this);
        fillThresholdTitle.setOnClickListener(this);
        fillSwitchDelayTitle.setOnClickListener(this);
        rlFillLightAutoAdjust.setOnClickListener(this);
        //日间补光阈值
        mVsbDcmDaytimeThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setDayTimeNum calls setProgress, which re-enters here with fromUser false;
                // returning stops presenter-driven values from being echoed back.
                if (!fromUser) {
                    return;
                }
                // Updates the label and slider position as well as dayValue, so the next line only
                // repeats that store.
                setDayTimeNum(progress);
                dayValue = progress;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (presenter != null) {
                    // The first argument is 0 here and 1 in the night listener, which is how the
                    // presenter tells the two thresholds apart.
                    presenter.setDayOrNigthLight(0, dayValue);
                }
            }
        });

        mVsbDcmFillLightConfig.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                setRedLightNum(progress);
                redValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (presenter != null) {
                    // Sends the far-red value already on screen when that row is shown, otherwise
                    // 0; red progress 4 with a far-red label of "60" sends setRedLight(40, 60).
                    int farRedLightNum = isFarRedLightShow ? Integer.parseInt(mTextDcmFarRedLightConfigNum.getText().toString()):0;
                    presenter.setRedLight(redValue * STEP_PROGRESS, farRedLightNum);
                }
            }
        });

        mVsbDcmFarRedLightConfig.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                setFarRedLightNum(progress);
                farRedValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (presenter != null) {
                    // Mirror of the red release: the near-red label value is used when its row is
                    // shown, so far-red progress 3 with a red label "40" sends setRedLight(40,
                    // 30).
                    int nearRedLightNum = isNearRedLightShow ? Integer.parseInt(mTextDcmFillLightConfigNum.getText().toString()):0;
                    presenter.setRedLight(nearRedLightNum, farRedValue * STEP_PROGRESS);
                }
            }
        });

        mVsbDcmNightThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                setNightTimeNum(progress);
                nightVale = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (presenter != null) {
                    presenter.setDayOrNigthLight(1, nightVale);
                }
            }
        });

        // White brightness slider; it has no partner value, so only its own scaled level is sent.
        mVsbDcmWhiteLightBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                setWhiteLightNum(progress);
                whiteValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (presenter != null) {
                    // Progress 5 is sent as brightness 50.
                    presenter.setWhiteLight(whiteValue  * STEP_PROGRESS);
                }
            }
        });

        // Black-to-color delay slider; its value is shown and sent unscaled.
        mVsBlackToColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                setBlackToColorNum(progress);
                blackToColorValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (presenter != null) {
                    // Both delays are sent raw; colorToBlackValue is whatever the presenter or the
                    // last drag stored.
                    presenter.setVideoDelayTime(blackToColorValue, colorToBlackValue);
                }
            }
        });

        mVsColorToBlack.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                setColorToBlackNum(progress);
                colorToBlackValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (presenter != null) {
                    // Same combined call as the black-to-color release, so the presenter always
                    // receives both delays together.
                    presenter.setVideoDelayTime(blackToColorValue, colorToBlackValue);
                }
            }
        });

        // The back row closes the screen without sending anything; each value was already sent
        // when its drag ended.
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initPresenter() {
        // The activity is passed twice; the presenter reports back through the view setters
        // implemented below.
        presenter = new DCMFillLightConfigPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_dcm_fill_light_config;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerViewDcmFillLight = findViewById(R.id.recycler_view_dcm_fill_light);
        // Vertical, non-reversed list that holds the fill-light mode items.
        mRecyclerViewDcmFillLight.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mTextDcmFillLightConfigNum = findViewById(R.id.text_dcm_fill_light_config_num);
        mVsbDcmFillLightConfig = findViewById(R.id.vsb_dcm_fill_light_config);
        mTextDcmFarRedLightConfigNum = findViewById(R.id.tv_dcm_far_red_light_config_num);
        mVsbDcmFarRedLightConfig = findViewById(R.id.vsb_dcm_far_red_light_config);
        mTextDcmWhiteLightBrightnessNum = findViewById(R.id.text_dcm_white_light_brightness_num);
        mVsbDcmWhiteLightBrightness = findViewById(R.id.vsb_dcm_white_light_brightness);
        mTextDcmDaytimeThresholdNum = findViewById(R.id.text_dcm_daytime_threshold_num);
        mVsbDcmDaytimeThreshold = findViewById(R.id.vsb_dcm_daytime_threshold);
        mTextDcmNightThresholdNum = findViewById(R.id.text_dcm_night_threshold_num);
        mVsbDcmNightThreshold = findViewById(R.id.vsb_dcm_night_threshold);
        mRlDcmFillLightConfigNum = findViewById(R.id.rl_dcm_fill_light_config_num);
        mRlDcmFarRedLightConfigNum = findViewById(R.id.rl_dcm_far_red_light_config_num);
        mRlDcmWhiteLightBrightness = findViewById(R.id.rl_dcm_white_light_brightness);
        mRlDcmDaytimeThreshold = findViewById(R.id.rl_dcm_daytime_threshold);
        mRlDcmNightThreshold = findViewById(R.id.rl_dcm_night_threshold);
        mLlDcmDayAndNightThreshold = findViewById(R.id.ll_fill_threshold);
        mLlDcmFillLightMode = findViewById(R.id.ll_dcm_fill_light_lamp);
        mLlBack = findViewById(R.id.ll_back);
        mTextTitle = findViewById(R.id.text_title);

        fillLightLampTitle =  findViewById(R.id.rl_fill_light_lamp_title);
        fillThresholdTitle = findViewById(R.id.rl_fill_threshold_title);
        fillLightLampContent = findViewById(R.id.ll_fill_light_lamp_content);
        fillThresholdContent = findViewById(R.id.ll_fill_threshold_content);
        fillLightLampImage = findViewById(R.id.iv_fill_light_lamp_title_arrow);
        fillThresholdImage = findViewById(R.id.iv_fill_threshold_title_arrow);
        mTextTitle.setText(BCLStringUtils.getString(R.string.dcm_device_filllight_set));

        //无补光切换延时  开始
        mLlSwitchingDelay = findViewById(R.id.ll_switching_delay);
        mRlBlackToColor = findViewById(R.id.rl_dcm_black_to_color);
        mRlColorToBlack = findViewById(R.id.rl_dcm_color_to_black);
        mTxtBlackToColorNum = findViewById(R.id.text_dcm_black_to_color_num);
        mTxtColorToBlackNum = findViewById(R.id.text_dcm_color_to_black_num);
        mVsBlackToColor = findViewById(R.id.vsb_dcm_black_to_color);
        mVsColorToBlack = findViewById(R.id.vsb_dcm_color_to_black);
        fillSwitchDelayTitle = findViewById(R.id.rl_switching_delay_title);
        fillSwitchDelayContent = findViewById(R.id.ll_switching_delay_content);
        fillSwitchDelayImg = findViewById(R.id.iv_switching_delay_title_arrow);

        //红外灯切换自动调节
        llFillLightAutoAdjust = findViewById(R.id.ll_dcm_fill_light_auto_adjust);
        rlFillLightAutoAdjust = findViewById(R.id.rl_dcm_fill_light_auto_adjust);
        asbFillLightAutoAdjust = findViewById(R.id.asb_dcm_fill_light_auto_adjust);
    }

    @Override
    protected void loadData() {
        if(presenter != null) {
            // May pass a null id and the default channel 3 when the intent had no extras.
            presenter.initData(strProductId, channelNum);
        }
    }

    @Override
    protected void onDetach() {
        if(presenter != null) {
        // Forwarded so the presenter can release its work when the screen detaches.
        presenter.onDetach();
        }
    }

    @Override
    public void onClickItem(FillLightBean fillLightBean) {
        if(presenter != null) {
            // Mode taps go to the presenter, which sends any resulting list back through
            // updateModeData.
            presenter.updateModeData(fillLightBean);
        }
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showShort(text);
    }

    @Override
    public void updateModeData(List<FillLightBean> dcmList) {
        // The first call creates the adapter with this activity as the item click listener; later
        // calls swap the list and redraw every row.
        if(dcmFillLightListAdapter == null) {
            dcmFillLightListAdapter = new DCMFillLightListAdapter(this, dcmList, this);
            mRecyclerViewDcmFillLight.setAdapter(dcmFillLightListAdapter);
        } else {
            dcmFillLightListAdapter.updateList(dcmList);
            dcmFillLightListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRedLightViewShow(boolean isShow) {
        // The flag is stored before the null check so later auto-mode changes can still restore
        // the row correctly.
        isNearRedLightShow = isShow;
        if(mRlDcmFillLightConfigNum != null && llFillLightAutoAdjust != null && asbFillLightAutoAdjust != null) {
            mRlDcmFillLightConfigNum.setVisibility(isShow ? View.VISIBLE : View.GONE);
            // Auto mode overrides the show flag: when supported and checked, the row ends up GONE
            // even if isShow is true.
            if (isSupportAutoAdjust && asbFillLightAutoAdjust.isChecked()){
                mRlDcmFillLightConfigNum.setVisibility(View.GONE);
            }
        } else {
           BCLLog.e("mRlDcmFillLightConfigNum == null || llFillLightAutoAdjust == null || asbFillLightAutoAdjust == null");
        }
    }

    @Override
    public void setFarRedLightViewShow(boolean isShow) {
        // Same rule as the near-red row: remember the flag, apply it, then let an active auto mode
        // hide the row.
        isFarRedLightShow = isShow;
        if(mRlDcmFarRedLightConfigNum != null && llFillLightAutoAdjust != null && asbFillLightAutoAdjust != null) {
            mRlDcmFarRedLightConfigNum.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isSupportAutoAdjust && asbFillLightAutoAdjust.isChecked()){
                mRlDcmFarRedLightConfigNum.setVisibility(View.GONE);
            }
        } else {
            BCLLog.e("mRlDcmFarRedLightConfigNum == null || llFillLightAutoAdjust == null || asbFillLightAutoAdjust == null");
        }
    }

    @Override
    public void setWhiteLightViewShow(boolean isShow) {
        // The white row has no auto-mode rule; its visibility follows the flag alone.
        if(mRlDcmWhiteLightBrightness != null) {
            mRlDcmWhiteLightBrightness.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setLightModelTitleViewShow(boolean isShow) {
        // With isShow true the section still stays hidden when all four child rows are GONE, so
        // this must run after the row setters for the check to see their current state.
        if(mLlDcmFillLightMode != null) {
            if (isShow){
                if (mRlDcmFillLightConfigNum.getVisibility() == View.GONE && mRlDcmFarRedLightConfigNum.getVisibility() == View.GONE
                        && mRlDcmWhiteLightBrightness.getVisibility() == View.GONE && llFillLightAutoAdjust.getVisibility() == View.GONE){
                    mLlDcmFillLightMode.setVisibility(View.GONE);
                }else {
                    mLlDcmFillLightMode.setVisibility(View.VISIBLE);
                }
            }else {
                // Reached only when isShow is false, so this always sets GONE.
                mLlDcmFillLightMode.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void setDayTimeViewShow(boolean isShow) {
        if(mRlDcmDaytimeThreshold != null) {
            mRlDcmDaytimeThreshold.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        // Plays the same 180° to 0° turn that onClick uses when this section's content is visible.
        if (isShow){
            rotateExpandIcon(fillThresholdImage, 180, 0);
        }
    }

    @Override
    public void setNightTimeViewShow(boolean isShow) {
        // Night row visibility is independent of the day row; the outer threshold block is handled
        // by setDayAndNightViewShow.
        if(mRlDcmNightThreshold != null){
            mRlDcmNightThreshold.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setDayAndNightViewShow(boolean isShow) {
        if(mLlDcmDayAndNightThreshold != null) {
            mLlDcmDayAndNightThreshold.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setRedLightNum(int num) {
        int value =  num;

        if(mTextDcmFillLightConfigNum != null) {
            // The label shows the scaled value and the slider takes the unscaled one, so num 3
            // gives "30" at progress 3; setProgress here reports fromUser false and does not
            // trigger a send.
            mTextDcmFillLightConfigNum.setText(value * STEP_PROGRESS + "");
        }
        if(mVsbDcmFillLightConfig != null) {
            mVsbDcmFillLightConfig.setProgress(value);
        }
        // Kept unscaled so the release handler can scale it once.
        redValue = num;
    }

    @Override
    public void setFarRedLightNum(int num) {
        int value =  num;
        if(mTextDcmFarRedLightConfigNum != null) {
            // Same scaling as the red label; num 6 shows "60".
            mTextDcmFarRedLightConfigNum.setText(String.valueOf(value * STEP_PROGRESS));
        }
        if(mVsbDcmFarRedLightConfig != null) {
            mVsbDcmFarRedLightConfig.setProgress(value);
        }
        farRedValue = num;
    }

    @Override
    public void setWhiteLightNum(int num) {
        int value =  num;
        if(mTextDcmWhiteLightBrightnessNum != null) {
            mTextDcmWhiteLightBrightnessNum.setText(value * STEP_PROGRESS + "");
        }
        if(mVsbDcmWhiteLightBrightness != null) {
            mVsbDcmWhiteLightBrightness.setProgress(value);
        }
        // Stored unscaled and multiplied by STEP_PROGRESS only when the drag ends.
        whiteValue = num;
    }

    @Override
    public void setDayTimeNum(int num) {
        int value =  num;
        if(mTextDcmDaytimeThresholdNum != null) {
            // Thresholds are shown exactly as the slider progress, with no scaling.
            mTextDcmDaytimeThresholdNum.setText(value + "");
        }
        if(mVsbDcmDaytimeThreshold != null) {
            mVsbDcmDaytimeThreshold.setProgress(value);
        }
        dayValue = num;
    }

    @Override
    public void setNightTimeNum(int num) {
        int value =  num;
        if(mTextDcmNightThresholdNum != null) {
            mTextDcmNightThresholdNum.setText(value + "");
        }
        if(mVsbDcmNightThreshold != null) {
            mVsbDcmNightThreshold.setProgress(value);
        }
        // The night value is stored unscaled and sent with selector 1 when the drag ends.
        nightVale = num;
    }

    @Override
    public void setBlackToColorNum(int num) {
        int value =  num;
        if(mTxtBlackToColorNum != null) {
            mTxtBlackToColorNum.setText(value + "");
        }
        if(mVsBlackToColor != null) {
            mVsBlackToColor.setProgress(value);
        }
        // Stored so the color-to-black release can include it in the combined delay call.
        blackToColorValue = num;
    }

    @Override
    public void setColorToBlackNum(int num) {
        int value =  num;
        if(mTxtColorToBlackNum != null) {
            mTxtColorToBlackNum.setText(value + "");
        }
        if(mVsColorToBlack != null) {
            mVsColorToBlack.setProgress(value);
        }
        // Stored so the black-to-color release can include it in the combined delay call.
        colorToBlackValue = num;
    }

    @Override
    public void isShowSwitchDelayView(boolean isShow) {
        if (isShow){
            // Showing the delay block also plays the 180° to 0° arrow turn.
            rotateExpandIcon(fillSwitchDelayImg, 180, 0);
        }
        mLlSwitchingDelay.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSupportRedLightAutomatic(boolean isSupport) {
        // Only stores the flag; rows already laid out are not re-evaluated until another red or
        // auto-state setter runs.
        isSupportAutoAdjust = isSupport;
    }

    @Override
    public void setRedLightAutomaticShow(boolean isShow) {
        // Hiding this row also counts toward hiding the whole mode section in
        // setLightModelTitleViewShow.
        llFillLightAutoAdjust.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRedLightAutomaticState(boolean isAutomatic) {
        // When unsupported, the switch and rows are left as they are.
        if (isSupportAutoAdjust){
            asbFillLightAutoAdjust.setChecked(isAutomatic);
            if (isAutomatic){
                mRlDcmFillLightConfigNum.setVisibility(View.GONE);
                mRlDcmFarRedLightConfigNum.setVisibility(View.GONE);
            }else {
                // Only rows the presenter last flagged as shown come back; rows flagged hidden
                // stay GONE.
                if (isNearRedLightShow){
                    mRlDcmFillLightConfigNum.setVisibility(View.VISIBLE);
                }
                if (isFarRedLightShow){
                    mRlDcmFarRedLightConfigNum.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setRedLightAutomaticEnable(boolean isEnable) {
        if (!isEnable){
            // Without the listener, onClick never receives this row, so the auto mode cannot be
            // toggled; enabling again reattaches this activity.
            rlFillLightAutoAdjust.setOnClickListener(null);
            asbFillLightAutoAdjust.setUnClickBg(this);
        }else {
            rlFillLightAutoAdjust.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The arrow turn is chosen from visibility before the toggle: visible content turns 180°
        // to 0° and is hidden, hidden content turns 0° to 180° and is shown.
        if (v.getId() == R.id.rl_fill_light_lamp_title){
            if (fillLightLampContent.getVisibility() == View.VISIBLE){
                 rotateExpandIcon(fillLightLampImage, 180, 0);
            }else {
                 rotateExpandIcon(fillLightLampImage, 0, 180);
            }
            fillLightLampContent.setVisibility(fillLightLampContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }else if (v.getId() == R.id.rl_fill_threshold_title){
            if (fillThresholdContent.getVisibility() == View.VISIBLE){
                rotateExpandIcon(fillThresholdImage, 180, 0);
            }else {
                rotateExpandIcon(fillThresholdImage, 0, 180);
            }
            fillThresholdContent.setVisibility(fillThresholdContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }else if (v.getId() == R.id.rl_switching_delay_title){
            if (fillSwitchDelayContent.getVisibility() == View.VISIBLE){
                rotateExpandIcon(fillSwitchDelayImg, 180, 0);
            }else {
                rotateExpandIcon(fillSwitchDelayImg, 0, 180);
            }
            fillSwitchDelayContent.setVisibility(fillSwitchDelayContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }else if (v.getId() == R.id.rl_dcm_fill_light_auto_adjust){
            if (presenter != null){
                // Requests the opposite of the switch's current state without changing it; the
                // switch only changes through setRedLightAutomaticState.
                presenter.setManualOrAutomatic(!asbFillLightAutoAdjust.isChecked());
            }
        }
    }


    /**
     * 旋转箭头
     */
    public void rotateExpandIcon(ImageView imageView, float from, float to) {
        // A new animator is built on each call, so rapid taps can start overlapping animations on
        // the same arrow.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Applies the current animated value each frame as the view's rotation in degrees.
                imageView.setRotation((Float) valueAnimator.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }
}
