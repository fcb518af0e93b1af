/*
 * Runs the screen where a user edits a camera channel's fill-light settings, working with a
 * presenter in a view/presenter split. Launch extras go to presenter.initData. The presenter then
 * calls back into this view to supply the capabilities, the mode and control-type lists, slider
 * values and timing labels, and to show or hide rows. The current fill-light mode filters which
 * white and red control types are offered, and each control type decides which brightness and
 * timing rows appear. Sliders and pickers send each change to the presenter as it happens. Save
 * first checks the timing rules, then sends the four times and calls presenter.saveFilllight.
 */
package com.torreZa.filllight.view;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.filllight.bean.FillLightBean;
import com.torreZa.filllight.bean.FillLightSupportModeBean;
import com.torreZa.filllight.bean.FilllightCapabilities;
import com.torreZa.filllight.contract.DCMFillLightExpertConfigContract;
import com.torreZa.filllight.presenter.DCMFillLightExoertConfigPresenter;
import com.torreZa.remotesetting.util.CommonUtil;
import com.torreZa.remotesetting.util.RsTimeSelectorByFileManager;
import com.mobile.basesdk.bean.CGIIrLightBean;
import com.mobile.basesdk.bean.CGIWhiteLightBean;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.dialog.AssButtomDialog;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class DCMFillLightExpertConfigActivity extends BaseActivity implements DCMFillLightExpertConfigContract.FillLightExpertSettingView, View.OnClickListener {
    /**
     * Brightness sliders hold steps, and the labels and the presenter get the step times this
     * factor, so a slider at 7 stands for 70. The threshold and delay sliders do not use this
     * factor.
     */
    private static final int STEP_PROGRESS = 10;
    private DCMFillLightExoertConfigPresenter presenter;
    /**
     * Capabilities supplied through setFilllightAbility. Every visibility method that reads this
     * field returns without changing anything while it is null.
     */
    private FilllightCapabilities lightAbility;
    /**
     * Raw progress last seen for each slider. Both the drag listeners and the presenter-facing
     * setters write these values, and they are read when a drag ends. channelNum stays at -1 only
     * when the intent is null, because initVariables replaces a missing extra with 3.
     */
    private int channelNum = -1, dayValue, nightVale, whiteValue, farWhiteValue, redValue, farRedValue, blackToColorValue
            , colorToBlackValue;
    /**
     * Read from the launch intent and passed unchanged to presenter.initData.
     */
    private boolean isSupportExpertMode, isSupportInfraredMode, isSupportAlertMode, isSupportFullColorMode;
    /**
     * strProductId: 产品ID
     * channelNum: 设备通道
     * isSupportExpertMode: 是否支持专家模式设置
     */
    private String strProductId;
    /**
     * Arrow icons of the three collapsible section titles, spun by rotateExpandIcon when a section
     * is toggled.
     */
    private ImageView fillLightLampImage, fillThresholdImage, fillSwitchDelayImg;


    /**
     * SUPPORT 支持哪些模式   INSIDE :同步模式   GRAY :黑白模式    COLOR 彩色模式    SCHEDULE 定时模式
     * currentSupportModel 当前显示哪些
     */
    private final String SUPPORT_MODEL_INSIDE = "inside",
            SUPPORT_MODEL_GRAY = "gray",
            SUPPORT_MODEL_COLOR = "color",
            SUPPORT_MODEL_SCHEDULE = "schedule";
    /**
     * Current mode code. It starts as inside and is replaced by the device's reported value in
     * setFilllightSupportMode or by the user's pick in switchExpertModelType. It drives
     * showCurrentModeType, the filtering of both control lists and several visibility rules.
     */
    private String currentSupportModel = SUPPORT_MODEL_INSIDE;
    /**
     * Holds one bean per token of the device's mode opt string, pairing a code with its display
     * title. tempModelList holds only the titles in the same order and is rebuilt each time the
     * picker opens, so a dialog position maps back to a code by title.
     */
    private List<FillLightSupportModeBean> filllightModelList;
    public ArrayList<String> tempModelList;
    private DCMFillLightListAdapter dcmFillLightListAdapter;
    /**
     * AUTO 自动
     * MANUAL_OPEN 手动开
     * MANUAL_CLOSE 手动关
     * TIMING 定时
     */
    private final String WHITELIGHT_CONTRL_TYPE_AUTO = "0",
            WHITELIGHT_CONTRL_TYPE_MANUAL_OPEN = "1",
            WHITELIGHT_CONTRL_TYPE_MANUAL_CLOSE = "2",
            WHITELIGHT_CONTRL_TYPE_TIMING = "3";
    /**
     * Current white control code. It is changed by the device report, by the user's pick, or by
     * the fallback in setWhitelightContrlList when the current code is not offered in the current
     * mode.
     */
    private String currentWhitelightContrlType = WHITELIGHT_CONTRL_TYPE_AUTO;
    /**
     * Every white control type the device reports. tempWhiteContrlList is the subset of titles
     * offered for the current mode, filled by setWhitelightContrlList.
     */
    private List<FillLightSupportModeBean> whitelightContrlList;
    public ArrayList<String> tempWhiteContrlList;
    /**
     * Red control codes, compared as strings against the comma-separated tokens of the device's
     * infrared lamp opt string.
     */
    private final String REDLIGHT_CONTRL_TYPE_MANUAL = "1",
            REDLIGHT_CONTRL_TYPE_AUTO = "2",
            REDLIGHT_CONTRL_TYPE_MANUAL_OPEN = "3",
            REDLIGHT_CONTRL_TYPE_MANUAL_CLOSE = "4";
    /**
     * Current red control code. It changes the same three ways as currentWhitelightContrlType.
     */
    private String currentRedlightContrlType = REDLIGHT_CONTRL_TYPE_MANUAL;
    /**
     * Pairs the same way as the white lists: the full device list here, and the titles filtered by
     * mode in tempredContrlList.
     */
    private List<FillLightSupportModeBean> redlightContrlList;
    public ArrayList<String> tempredContrlList;

    private RecyclerView mRecyclerViewDcmFillLight;
    /**
     * Values parsed from the four timing labels by isTimeConditionPass. An empty label leaves its
     * field at the last value parsed, or 0 before any parse, so a later check can compare against
     * an older time.
     */
    private long redTimingOpenMillis = 0, redTimingCloseMillis = 0,
            whiteTimingCloseMillis = 0, whiteTimingOpenMillis = 0;

    private TextView mTextDcmDaytimeThresholdNum, mTextDcmNightThresholdNum,
            mTxtBlackToColorNum, mTxtColorToBlackNum;
    private SeekBar mVsbDcmDaytimeThreshold, mVsbDcmNightThreshold,
            mVsBlackToColor, mVsColorToBlack;
    public RelativeLayout mBtnTbLeft;
    public RelativeLayout rlSave;
    private LinearLayout llExpertModelFunction, llSwitchExpertModelType, llRedlightTimingClose, llRedlightTimingOpen,
            llWhitelightTimingClose, llWhitelightTimingOpen, llRedlightControl, llWhitelightControl,
            llThreshold, llFilllightLightvalue, llSwitchingDelay;
    private TextView tvSwitchExpertModelType, tvRedlightTimingClose, tvRedlightTimingOpen,
            tvWhitelightTimingClose, tvWhitelightTimingOpen, tvRedlightControl, tvWhitelightControl,
            tvWhitelightBrightnessNum, tvWhitelightFarBrightnessNum, tvRedlightBrightnessNum, tvRedlightFarBrightnessNum;

    private SeekBar vsbWhitelightBrightness, vsbWhitelightFarBrightness, vsbRedlightBrightness, vsbRedlightFarBrightness;
    private RelativeLayout rlWhitelightBrightness, rlWhitelightFarBrightness, rlRedlightBrightness, rlRedlightFarBrightness;
    private RelativeLayout rlThresholdTitle, rlThresholdDay, rlThresholdNight;
    private RelativeLayout rlDelayToColor, rlDelayToBw;
    private RelativeLayout rlFilllightLightvalueTitle, rlSwitchingDelayTitle;
    private LinearLayoutCompat rootView, llcFlllightLayout, llcThresholdLayout, llcDelayedLayout;


    /**
     * Result code set on every exit through onClickBack, which also covers the system back button.
     */
    private final int RESULT_CODE_FILLLIGHT = 10001;


    @Override
    protected void initVariables() {
        if (getIntent() == null) {
            BCLLog.e("getIntent() == null");
            return;
        }
        strProductId = getIntent().getStringExtra("StrProductId");
        channelNum = getIntent().getIntExtra("ChannelNum", -1);
        // A missing ChannelNum extra falls back to channel 3.
        if (channelNum == -1) {
            channelNum = 3;
        }
        isSupportInfraredMode = getIntent().getBooleanExtra("isSupportInfraredMode", false);
        isSupportAlertMode = getIntent().getBooleanExtra("isSupportAlertMode", false);
        isSupportFullColorMode = getIntent().getBooleanExtra("isSupportFullColorMode", false);
        isSupportExpertMode = getIntent().getBooleanExtra("isSupportExpertMode", false);
    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(this);
        rlSave.setOnClickListener(this);
        llSwitchExpertModelType.setOnClickListener(this);//切换专家模式
        rlFilllightLightvalueTitle.setOnClickListener(this);//补光灯亮度标题
        rlSwitchingDelayTitle.setOnClickListener(this);//切换延时标题
        rlThresholdTitle.setOnClickListener(this);//灵敏度标题
        llRedlightTimingClose.setOnClickListener(this);//红灯定时 关
        llRedlightTimingOpen.setOnClickListener(this);//红灯定时 开
        llWhitelightTimingClose.setOnClickListener(this);//白灯定时 关
        llWhitelightTimingOpen.setOnClickListener(this);//白灯定时 开
        llRedlightControl.setOnClickListener(this);//红灯灯光控制
        llWhitelightControl.setOnClickListener(this);//白灯灯光控制
        // The fromUser guard keeps the presenter's own setProgress calls out of this listener;
        // setWhiteLightNum stores whiteValue for them. The presenter gets one update per drag, on
        // release, scaled by STEP_PROGRESS, for example progress 7 gives 70.
        vsbWhitelightBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                    presenter.setWhiteLightProgress(whiteValue * STEP_PROGRESS);
                }
            }
        });

        // Pairs the far-white slider with farWhiteValue and setWhiteLightFarProgress, scaled the
        // same way as the slider above.
        vsbWhitelightFarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                setFarWhiteLightNum(progress);
                farWhiteValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (presenter != null) {
                    presenter.setWhiteLightFarProgress(farWhiteValue * STEP_PROGRESS);
                }
            }
        });

        // The slider held in vsbRedlightFarBrightness feeds redValue and
        // presenter.setRedLightProgress, and setRedLightNum moves this same slider, so its label,
        // field and presenter call stay paired. For example, progress 4 shows "40" and sends 40 on
        // release.
        vsbRedlightFarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                    presenter.setRedLightProgress(redValue * STEP_PROGRESS);
                }
            }
        });


        // The slider held in vsbRedlightBrightness is paired with farRedValue, setFarRedLightNum
        // and presenter.setRedLightFarProgress, and follows the same scaling.
        vsbRedlightBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                    presenter.setRedLightFarProgress(farRedValue * STEP_PROGRESS);
                }
            }
        });


        // Threshold sliders send raw progress with no scaling. The day slider passes 0 as the
        // first argument of setDayOrNigthLight and the night slider passes 1, so releasing the day
        // slider at 35 sends (0, 35).
        mVsbDcmDaytimeThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                setDayTimeNum(progress);
                dayValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (presenter != null) {
                    presenter.setDayOrNigthLight(0, dayValue);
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


        // Both delay sliders send the pair (blackToColorValue, colorToBlackValue), so the slider
        // that was not touched goes out with its stored value. Moving black-to-color to 5 while
        // color-to-black holds 8 sends (5, 8).
        mVsBlackToColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                setGrayToColorDelay(progress);
                blackToColorValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (presenter != null) {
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
                setColorToGrayDelay(progress);
                colorToBlackValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (presenter != null) {
                    presenter.setVideoDelayTime(blackToColorValue, colorToBlackValue);
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        // Every later presenter call in this class checks for null first, so a missing presenter
        // turns those actions into no-ops.
        presenter = new DCMFillLightExoertConfigPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_dcm_fill_light_expert_config;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rootView = findViewById(R.id.rootView);
        llcFlllightLayout = findViewById(R.id.llc_filllight_layout);
        llcThresholdLayout = findViewById(R.id.llc_threshold_layout);
        llcDelayedLayout = findViewById(R.id.llc_delayed_layout);

        TextView tvTbTitle = findViewById(R.id.tv_tb_title);
        tvTbTitle.setText(BCLStringUtils.getString(R.string.dcm_device_filllight_set));

        mBtnTbLeft = findViewById(R.id.btn_tb_left);
        rlSave = findViewById(R.id.btn_tb_right);
        rlSave.setVisibility(View.VISIBLE);
        llExpertModelFunction = findViewById(R.id.ll_expert_model_function);
        llSwitchExpertModelType = findViewById(R.id.ll_switch_expert_model_type);
        tvSwitchExpertModelType = findViewById(R.id.tv_switch_expert_model_type);
        llRedlightTimingClose = findViewById(R.id.ll_redlight_timing_close);
        tvRedlightTimingClose = findViewById(R.id.tv_redlight_timing_close);
        llRedlightTimingOpen = findViewById(R.id.ll_redlight_timing_open);
        tvRedlightTimingOpen = findViewById(R.id.tv_redlight_timing_open);
        llWhitelightTimingClose = findViewById(R.id.ll_whitelight_timing_close);
        tvWhitelightTimingClose = findViewById(R.id.tv_whitelight_timing_close);
        llWhitelightTimingOpen = findViewById(R.id.ll_whitelight_timing_open);
        tvWhitelightTimingOpen = findViewById(R.id.tv_whitelight_timing_open);
        llWhitelightControl = findViewById(R.id.ll_whitelight_control);
        tvWhitelightControl = findViewById(R.id.tv_whitelight_control);
        rlWhitelightBrightness = findViewById(R.id.rl_whitelight_brightness);
        vsbWhitelightBrightness = findViewById(R.id.vsb_whitelight_brightness);
        tvWhitelightBrightnessNum = findViewById(R.id.tv_whitelight_brightness_num);
        rlWhitelightFarBrightness = findViewById(R.id.rl_whitelight_far_brightness);
        vsbWhitelightFarBrightness = findViewById(R.id.vsb_whitelight_far_brightness);
        tvWhitelightFarBrightnessNum = findViewById(R.id.tv_whitelight_far_brightness_num);
        llRedlightControl = findViewById(R.id.ll_redlight_control);
        tvRedlightControl = findViewById(R.id.tv_redlight_control);
        rlRedlightBrightness = findViewById(R.id.rl_redlight_brightness);
        vsbRedlightBrightness = findViewById(R.id.vsb_redlight_brightness);
        tvRedlightBrightnessNum = findViewById(R.id.tv_redlight_brightness_num);
        rlRedlightFarBrightness = findViewById(R.id.rl_redlight_far_brightness);
        vsbRedlightFarBrightness = findViewById(R.id.vsb_redlight_far_brightness);
        tvRedlightFarBrightnessNum = findViewById(R.id.tv_redlight_far_brightness_num);

        ///                        Threshold 灵敏度阈值                        //////
        rlThresholdTitle=findViewById(R.id.rl_expert_model_threshold_title);
        llThreshold = findViewById(R.id.ll_expert_model_threshold);
        rlFilllightLightvalueTitle = findViewById(R.id.rl_expert_model_filllight_lightvalue_title);
        llFilllightLightvalue = findViewById(R.id.ll_expert_model_filllight_lightvalue);
        rlThresholdDay = findViewById(R.id.rl_expert_model_threshold_day);
        mVsbDcmDaytimeThreshold = findViewById(R.id.vsb_dcm_daytime_threshold);
        mTextDcmDaytimeThresholdNum = findViewById(R.id.text_dcm_daytime_threshold_num);

        rlThresholdNight = findViewById(R.id.rl_expert_model_threshold_night);
        mVsbDcmNightThreshold = findViewById(R.id.vsb_dcm_night_threshold);
        mTextDcmNightThresholdNum = findViewById(R.id.text_dcm_night_threshold_num);
        rlSwitchingDelayTitle = findViewById(R.id.rl_expert_model_switching_delay_title);
        llSwitchingDelay = findViewById(R.id.ll_expert_model_switching_delay);
        rlDelayToColor = findViewById(R.id.rl_switching_delay_to_color);
        mVsBlackToColor = findViewById(R.id.vsb_dcm_black_to_color);
        rlDelayToBw = findViewById(R.id.rl_switching_delay_to_bw);
        mVsColorToBlack = findViewById(R.id.vsb_dcm_color_to_black);
        mTxtBlackToColorNum = findViewById(R.id.text_dcm_black_to_color_num);
        mTxtColorToBlackNum = findViewById(R.id.text_dcm_color_to_black_num);

        mRecyclerViewDcmFillLight = findViewById(R.id.recycler_view_dcm_fill_light);

        fillLightLampImage=findViewById(R.id.iv_fill_light_lamp_title_arrow);
        fillThresholdImage=findViewById(R.id.iv_fill_threshold_title_arrow);
        fillSwitchDelayImg=findViewById(R.id.iv_switching_delay_title_arrow);
        // Vertical list that shows the mode beans delivered through updateModeData.
        mRecyclerViewDcmFillLight.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }


    @Override
    protected void loadData() {
        getAbility();
    }

    @Override
    protected void onDetach() {
        // Lets the presenter release its link to this view when the activity detaches.
        if (presenter != null) {
            presenter.onDetach();
        }
    }


    private void getAbility() {
        // Hands over every launch value. With a null presenter nothing is requested and the screen
        // stays as laid out.
        if (presenter != null) {
            presenter.initData(strProductId, channelNum, isSupportInfraredMode, isSupportAlertMode, isSupportFullColorMode, isSupportExpertMode);
        }
    }


    @Override
    public void updateModeData(List<FillLightBean> fillLightBeans) {
        if (dcmFillLightListAdapter == null) {
            dcmFillLightListAdapter = new DCMFillLightListAdapter(this, fillLightBeans, new DCMFillLightListAdapter.OnClickListener() {
                @Override
                public void onClickItem(FillLightBean filllightbean) {
                    if (presenter != null) {
                        presenter.updateModeData(filllightbean);
                    }
                }
            });
            mRecyclerViewDcmFillLight.setAdapter(dcmFillLightListAdapter);
        } else {
            dcmFillLightListAdapter.updateList(fillLightBeans);
            dcmFillLightListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onBackPressed() {
        onClickBack();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_tb_left) {// 返回
            onClickBack();
        } else if (id == R.id.ll_switch_expert_model_type) {// 切换专家模式
            switchExpertModelType();
        } else if (id == R.id.btn_tb_right) {// 保存
            saveFilllight();
        } else if (id == R.id.ll_redlight_timing_close) {// 设置红灯定时 OFF（结束）
            showTimeDialog(tvRedlightTimingClose);
        } else if (id == R.id.ll_redlight_timing_open) {// 设置红灯定时 ON（开始）
            showTimeDialog(tvRedlightTimingOpen);
        } else if (id == R.id.ll_whitelight_timing_close) {// 设置白灯定时 OFF（结束）
            showTimeDialog(tvWhitelightTimingClose);
        } else if (id == R.id.ll_whitelight_timing_open) {// 设置白灯定时 ON（开始）
            showTimeDialog(tvWhitelightTimingOpen);
        } else if (id == R.id.ll_redlight_control) {// 设置红灯灯光控制
            switchRedControlModel();
        } else if (id == R.id.ll_whitelight_control) {// 设置白灯灯光控制
            switchWhiteControlModel();
        } else if (id == R.id.rl_expert_model_filllight_lightvalue_title) {//补光灯亮度标题
            // Visibility is read before the toggle, so the arrow turns in the direction of the
            // change about to happen.
            if (llFilllightLightvalue.getVisibility() == View.VISIBLE) {
                rotateExpandIcon(fillLightLampImage,180.0f,0f);
            } else {
                rotateExpandIcon(fillLightLampImage,0.0f,180f);
            }
            llFilllightLightvalue.setVisibility(llFilllightLightvalue.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.rl_expert_model_threshold_title) {//灵敏度阈值标题
            if (llThreshold.getVisibility() == View.VISIBLE) {
                rotateExpandIcon(fillThresholdImage,180.0f,0f);
            } else {
                rotateExpandIcon(fillThresholdImage,0.0f,180f);
            }
            llThreshold.setVisibility(llThreshold.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.rl_expert_model_switching_delay_title) {//切换延时标题
            if (llSwitchingDelay.getVisibility() == View.VISIBLE) {
                rotateExpandIcon(fillSwitchDelayImg,180.0f,0f);
            } else {
                rotateExpandIcon(fillSwitchDelayImg,0.0f,180f);
            }
            llSwitchingDelay.setVisibility(llSwitchingDelay.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    private void onClickBack() {
        // The result carries only the code, with no intent data.
        setResult(RESULT_CODE_FILLLIGHT);
        finish();
    }

    private void saveFilllight() {
        // Validation comes first. If a rule fails, its toast has already been shown and nothing is
        // sent.
        if (!isTimeConditionPass()) {
            return;
        }
        String redTimingOpen = tvRedlightTimingOpen.getText().toString().trim();
        String redTimingClose = tvRedlightTimingClose.getText().toString().trim();

        String whiteTimingOpen = tvWhitelightTimingOpen.getText().toString().trim();
        String whiteTimingClose = tvWhitelightTimingClose.getText().toString().trim();

        // Empty labels are skipped, so only times that have text go out. All four are passed to
        // the presenter before presenter.saveFilllight is called.
        if (!TextUtils.isEmpty(redTimingOpen)) {
            setRedlightTimingOpen(redTimingOpen);
        }
        if (!TextUtils.isEmpty(redTimingClose)) {
            setRedlightTimingClose(redTimingClose);
        }
        if (!TextUtils.isEmpty(whiteTimingOpen)) {
            setWhitelightTimingOpen(whiteTimingOpen);
        }
        if (!TextUtils.isEmpty(whiteTimingClose)) {
            setWhitelightTimingClose(whiteTimingClose);
        }

        if (presenter != null) {
            presenter.saveFilllight();
        }
    }

    private void switchRedControlModel() {
        // Red choices exist only after setRedlightContrlList has run. An empty list, as in color
        // mode, means nothing is offered and the picker does not open.
        if (tempredContrlList == null || tempredContrlList.isEmpty()) {
            BCLLog.e("tempredContrlList == null || tempredContrlList.isEmpty()");
            return;
        }

        // The dialog position indexes tempredContrlList, and the title is matched back to its code
        // in the full list. The loop has no break, so if two codes share a title, each match
        // updates the type and calls the presenter in turn, and the last one stays current.
        showSelectionDialog(tempredContrlList, position -> {
            String selection = tempredContrlList.get(position);
            for (FillLightSupportModeBean redControlModel : redlightContrlList) {
                if (Objects.equals(redControlModel.getSupportModeTitle(), selection)) {
                    currentRedlightContrlType = redControlModel.getSupportMode();
                    // The presenter gets the new type first, then showRedlightContrlType updates
                    // the label and the brightness rows.
                    setRedlightControl();
                    showRedlightContrlType();
                    hiddenProgressDialog();
                }
            }
        });
    }

    /**
     * Works like switchRedControlModel. In gray mode the filtered white list is empty, so the
     * picker does not open.
     */
    private void switchWhiteControlModel() {
        if (tempWhiteContrlList == null || tempWhiteContrlList.isEmpty()) {
            BCLLog.e("tempWhiteContrlList == null || tempWhiteContrlList.isEmpty()");
            return;
        }
        // Matches the picked title back to its white code. The new code is sent to the presenter,
        // and then the white rows are refreshed.
        showSelectionDialog(tempWhiteContrlList, position -> {
            String selection = tempWhiteContrlList.get(position);
            for (FillLightSupportModeBean whiteControlModel : whitelightContrlList) {
                if (Objects.equals(whiteControlModel.getSupportModeTitle(), selection)) {
                    currentWhitelightContrlType = whiteControlModel.getSupportMode();
                    setWhitelightControl();
                    showWhitelightContrlType();
                    hiddenProgressDialog();
                }
            }
        });
    }

    private void switchExpertModelType() {
        //切换专家模式
        if (filllightModelList == null || filllightModelList.isEmpty()) {
            BCLLog.e("expertModelTypes == null || expertModelTypes.isEmpty()");
            return;
        }
        if (null == tempModelList) {
            tempModelList = new ArrayList<String>();
        }
        tempModelList.clear();
        for (FillLightSupportModeBean expertModelType : filllightModelList) {
            tempModelList.add(expertModelType.getSupportModeTitle());
        }
        showSelectionDialog(tempModelList, position -> {
            String selection = tempModelList.get(position);
            for (FillLightSupportModeBean expertModelType : filllightModelList) {
                if (Objects.equals(expertModelType.getSupportModeTitle(), selection)) {
                    // The new mode is sent to the presenter. showCurrentModeType then updates the
                    // label, calls the mode-specific presenter hook and filters both control lists
                    // again, which can change the current control types.
                    currentSupportModel = expertModelType.getSupportMode();
                    setFilllightModeControl();
                    showCurrentModeType();
                    hiddenProgressDialog();
                }
            }
        });
    }

    /**
     * The four mode hooks below are called only from showCurrentModeType, after the mode label has
     * been set.
     */
    private void switchExpertModelTypeColour() {
        //切换专家模式-彩色
        if (presenter != null) {
            presenter.switchExpertModelTypeColour();
        }
    }

    private void switchExpertModelTypeTiming() {
        //切换专家模式-定时
        if (presenter != null) {
            presenter.switchExpertModelTypeTiming();
        }
    }

    private void switchExpertModelTypeBw() {
        //切换专家模式-黑白
        if (presenter != null) {
            presenter.switchExpertModelTypeBw();
        }
    }

    private void switchExpertModelTypeSync() {
        //切换专家模式-同步
        if (presenter != null) {
            presenter.switchExpertModelTypeSync();
        }
    }


    @Override
    public void isShowSwitchExpertFunctionView(boolean isShow) {
        llSwitchExpertModelType.setVisibility(isShow ? View.VISIBLE : View.GONE);
        llExpertModelFunction.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rlSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFilllightAbility(FilllightCapabilities filllightCapabilities) {
        if (filllightCapabilities == null) {
            isShowFilllightLightvalueTitle(false);
        }
        this.lightAbility = filllightCapabilities;
    }

    @Override
    public void setFilllightSupportMode(CGIIrLightBean.Mode mode) {
        if (mode == null) {
            BCLLog.e("mode == null");
            return;
        }
        if (null == filllightModelList) {
            filllightModelList = new ArrayList<>();
        }
        filllightModelList.clear();
        String opt = mode.getOpt();
        if (!TextUtils.isEmpty(opt)) {
            String[] split = opt.split(",");
            for (String optModel : split) {
                FillLightSupportModeBean expertMode = new FillLightSupportModeBean();
                expertMode.setSupportMode(optModel);
                if (SUPPORT_MODEL_INSIDE.equals(optModel)) {
                    expertMode.setSupportModeTitle(BCLStringUtils.getString(R.string.dcm_filllight_model_type_sync));
                } else if (SUPPORT_MODEL_GRAY.equals(optModel)) {
                    expertMode.setSupportModeTitle(BCLStringUtils.getString(R.string.dcm_filllight_model_type_bw));
                } else if (SUPPORT_MODEL_COLOR.equals(optModel)) {
                    expertMode.setSupportModeTitle(BCLStringUtils.getString(R.string.dcm_filllight_model_type_colour));
                } else if (SUPPORT_MODEL_SCHEDULE.equals(optModel)) {
                    expertMode.setSupportModeTitle(BCLStringUtils.getString(R.string.dcm_filllight_contrl_timing));
                }
                filllightModelList.add(expertMode);
            }
        }
        String value = mode.getValue();
        if (!TextUtils.isEmpty(value)) {
            currentSupportModel = value;
        }
        showCurrentModeType();
    }

    @Override
    public void setWhiteLightControlMode(CGIWhiteLightBean.Contrltype contrltype) {
        if (contrltype == null) {
            isShowWhiteControl(false);
            return;
        }
        String name = contrltype.getName();
        if (TextUtils.isEmpty(name)) {
            isShowWhiteControl(false);
            return;
        }
        String[] split = name.split(",");
        if (whitelightContrlList == null) {
            whitelightContrlList = new ArrayList<>();
        }
        whitelightContrlList.clear();
        for (String optModel : split) {
            FillLightSupportModeBean whiteLight = new FillLightSupportModeBean();
            whiteLight.setSupportMode(optModel);
            if (WHITELIGHT_CONTRL_TYPE_AUTO.equals(optModel)) {
                whiteLight.setSupportModeTitle(BCLStringUtils.getString(R.string.dcm_device_video_play_videomode_auto));
            } else if (WHITELIGHT_CONTRL_TYPE_MANUAL_OPEN.equals(optModel)) {
                whiteLight.setSupportModeTitle(BCLStringUtils.getString(R.string.dcm_filllight_contrl_manual_open));
            } else if (WHITELIGHT_CONTRL_TYPE_MANUAL_CLOSE.equals(optModel)) {
                whiteLight.setSupportModeTitle(BCLStringUtils.getString(R.string.dcm_filllight_contrl_manual_close));
            } else if (WHITELIGHT_CONTRL_TYPE_TIMING.equals(optModel)) {
                whiteLight.setSupportModeTitle(BCLStringUtils.getString(R.string.dcm_filllight_contrl_timing));
            }
            whitelightContrlList.add(whiteLight);
        }
        String value = contrltype.getValue();
        if (!TextUtils.isEmpty(value)) {
            currentWhitelightContrlType = value;
        }

        showWhitelightContrlType();
    }

    public void setWhitelightControl() {
        // Sends the current white control code to the presenter. The picker calls this after a
        // selection.
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.setWhitelightControl(currentWhitelightContrlType);
    }


    @Override
    public void setRedLightControlMode(CGIIrLightBean.InfraredLampMode infraredLampMode) {
        if (infraredLampMode == null) {
            isShowRedControl(false);
            return;
        }
        String optStr = infraredLampMode.getOpt();
        if (TextUtils.isEmpty(optStr)) {
            isShowRedControl(false);
            return;
        }
        String[] split = optStr.split(",");
        if (redlightContrlList == null) {
            redlightContrlList = new ArrayList<>();
        }
        redlightContrlList.clear();
        for (String optModel : split) {
            FillLightSupportModeBean redModel = new FillLightSupportModeBean();
            redModel.setSupportMode(optModel);
            if (REDLIGHT_CONTRL_TYPE_MANUAL.equals(optModel)) {
                redModel.setSupportModeTitle(BCLStringUtils.getString(R.string.dcm_filllight_contrl_manual));
            } else if (REDLIGHT_CONTRL_TYPE_AUTO.equals(optModel)) {
                redModel.setSupportModeTitle(BCLStringUtils.getString(R.string.dcm_device_video_play_videomode_auto));
            } else if (REDLIGHT_CONTRL_TYPE_MANUAL_OPEN.equals(optModel)) {
                redModel.setSupportModeTitle(BCLStringUtils.getString(R.string.dcm_filllight_contrl_manual_open));
            } else if (REDLIGHT_CONTRL_TYPE_MANUAL_CLOSE.equals(optModel)) {
                redModel.setSupportModeTitle(BCLStringUtils.getString(R.string.dcm_filllight_contrl_manual_close));
            }
            redlightContrlList.add(redModel);
        }
        String value = infraredLampMode.getValue();
        if (!TextUtils.isEmpty(value)) {
            currentRedlightContrlType = value;
        }
        showRedlightContrlType();
    }

    /**
     * Sends the current mode code to the presenter. Called after the user picks a mode.
     */
    public void setFilllightModeControl() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.setFilllightModeControl(currentSupportModel);
    }

    public void setRedlightControl() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.setRedlightControl(currentRedlightContrlType);
    }

    @Override
    public void isShowFilllightLightvalueTitle(boolean isShow) {
        llcFlllightLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isShowWhiteControl(boolean isShow) {
        //是否显示白灯灯光控制
        if (lightAbility == null) {
            BCLLog.e("lightAbility == null");
            return;
        }
        if (lightAbility.isColor2graylight()) {
            llWhitelightControl.setVisibility(isShow ? View.VISIBLE : View.GONE);

        } else {
            llWhitelightControl.setVisibility(View.GONE);
        }
    }

    @Override
    public void isShowWhiteBrightness(boolean isShow) {
        if (lightAbility == null) {
            BCLLog.e("lightAbility == null");
            return;
        }

        if (lightAbility.isWhiteLightEnable() && !Objects.equals(currentSupportModel, SUPPORT_MODEL_GRAY)) {
            rlWhitelightBrightness.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            rlWhitelightBrightness.setVisibility(View.GONE);
        }
    }

    @Override
    public void isShowFarWhiteBrightness(boolean isShow) {
        if (lightAbility == null) {
            BCLLog.e("lightAbility == null");
            return;
        }
        if (lightAbility.isFarwhiteLamp() && !Objects.equals(currentSupportModel, SUPPORT_MODEL_GRAY)) {
            rlWhitelightFarBrightness.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            rlWhitelightFarBrightness.setVisibility(View.GONE);
        }
    }

    @Override
    public void isShowRedControl(boolean isShow) {
        //是否显示红灯灯光控制
        if (lightAbility == null) {
            BCLLog.e("lightAbility == null");
            return;
        }
        if (lightAbility.isColor2graylight()) {
            llRedlightControl.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            llRedlightControl.setVisibility(View.GONE);
        }
    }

    @Override
    public void isShowNearRedBrightness(boolean isShow) {
        //是否显示红灯可调整亮度
        if (lightAbility == null) {
            BCLLog.e("lightAbility == null");
            return;
        }
        if (lightAbility.isRedLightEnable() && !Objects.equals(currentSupportModel, SUPPORT_MODEL_COLOR)) {
            rlRedlightBrightness.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            rlRedlightBrightness.setVisibility(View.GONE);
        }

    }

    @Override
    public void isShowFarRedBrightness(boolean isShow) {
        //是否显示远红灯可调整亮度
        if (lightAbility == null) {
            BCLLog.e("lightAbility == null");
            return;
        }
        if (lightAbility.isFarRedLightEnable() && !Objects.equals(currentSupportModel, SUPPORT_MODEL_COLOR)) {
            rlRedlightFarBrightness.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            rlRedlightFarBrightness.setVisibility(View.GONE);
        }

    }

    @Override
    public void isShowThresholdTiele(boolean isShow) {
        if (lightAbility == null) {
            BCLLog.e("lightAbility == null");
            return;
        }
        if (SUPPORT_MODEL_COLOR.equals(currentSupportModel)) {
            if (lightAbility.isColorToGrayThreshold()) {
                llcThresholdLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
            } else {
                llcThresholdLayout.setVisibility(View.GONE);
                llThreshold.setVisibility(View.GONE);
            }
        } else {
            llcThresholdLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void isShowThresholdDay(boolean isShow) {
        // The threshold and delay rows below follow the caller's flag with no capability or mode
        // check.
        rlThresholdDay.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isShowThresholdNight(boolean isShow) {
        rlThresholdNight.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isShowSwitchingDelayTiele(boolean isShow) {
        llcDelayedLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isShowSwitchingDelayToColor(boolean isShow) {
        rlDelayToColor.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isShowSwitchingDelayToBw(boolean isShow) {
        rlDelayToBw.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isShowWhitelightTiming(boolean isShow) {
        //是否显示白灯设置定时
        llWhitelightTimingClose.setVisibility(isShow ? View.VISIBLE : View.GONE);
        llWhitelightTimingOpen.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isShowRedlightTiming(boolean isShow) {
        //是否显示红灯设置定时
        llRedlightTimingClose.setVisibility(isShow ? View.VISIBLE : View.GONE);
        llRedlightTimingOpen.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRedlightTiming(String sunSetTime, String sunRiseTime) {
        if (TextUtils.isEmpty(sunSetTime) || TextUtils.isEmpty(sunRiseTime)) {
            BCLLog.e("TextUtils.isEmpty(sunRiseTime) || TextUtils.isEmpty(sunSetTime)");
            return;
        }
        tvRedlightTimingClose.setText(showHourOrMinute(sunSetTime));
        tvRedlightTimingOpen.setText(showHourOrMinute(sunRiseTime));
    }

    @Override
    public void setWhitelightTiming(String sunSetTime, String sunRiseTime) {
        if (TextUtils.isEmpty(sunSetTime) || TextUtils.isEmpty(sunRiseTime)) {
            BCLLog.e("TextUtils.isEmpty(sunRiseTime) || TextUtils.isEmpty(sunSetTime)");
            return;
        }
        tvWhitelightTimingClose.setText(showHourOrMinute(sunSetTime));
        tvWhitelightTimingOpen.setText(showHourOrMinute(sunRiseTime));
    }

    /**
     * The label shows the scaled value and the slider keeps the raw step, for example 5 shows
     * "50". The value is stored in redValue, so a touch without a drag resends it.
     */
    @Override
    public void setRedLightNum(int redlightNum) {
        //设置红灯亮度值
        if (tvRedlightBrightnessNum != null) {
            tvRedlightBrightnessNum.setText(redlightNum * STEP_PROGRESS + "");
        }
        if (vsbRedlightFarBrightness != null) {
            vsbRedlightFarBrightness.setProgress(redlightNum);
        }
        redValue = redlightNum;
    }

    @Override
    public void setFarRedLightNum(int farRedlightNum) {
        //设置远红灯亮度值
        if (tvRedlightFarBrightnessNum != null) {
            tvRedlightFarBrightnessNum.setText(String.valueOf(farRedlightNum * STEP_PROGRESS));
        }
        if (vsbRedlightBrightness != null) {
            vsbRedlightBrightness.setProgress(farRedlightNum);
        }
        farRedValue = farRedlightNum;
    }

    @Override
    public void setWhiteLightNum(int whiteLightNum) {
        //设置白灯亮度值
        if (tvWhitelightBrightnessNum != null) {
            tvWhitelightBrightnessNum.setText(whiteLightNum * STEP_PROGRESS + "");
        }
        if (vsbWhitelightBrightness != null) {
            vsbWhitelightBrightness.setProgress(whiteLightNum);
        }
        whiteValue = whiteLightNum;
    }

    @Override
    public void setFarWhiteLightNum(int farWhiteLightNum) {
        //设置远白灯亮度值
        if (tvWhitelightFarBrightnessNum != null) {
            tvWhitelightFarBrightnessNum.setText(farWhiteLightNum * STEP_PROGRESS + "");
        }
        if (vsbWhitelightFarBrightness != null) {
            vsbWhitelightFarBrightness.setProgress(farWhiteLightNum);
        }
        farWhiteValue = farWhiteLightNum;
    }


    @Override
    public void setDayTimeNum(int day) {
        //设置白天阀值
        if (mTextDcmDaytimeThresholdNum != null) {
            mTextDcmDaytimeThresholdNum.setText(day + "");
        }
        if (mVsbDcmDaytimeThreshold != null) {
            mVsbDcmDaytimeThreshold.setProgress(day);
        }
        dayValue = day;
    }

    @Override
    public void setNightTimeNum(int night) {
        //设置夜晚阀值
        if (mTextDcmNightThresholdNum != null) {
            mTextDcmNightThresholdNum.setText(night + "");
        }
        if (mVsbDcmNightThreshold != null) {
            mVsbDcmNightThreshold.setProgress(night);
        }
        nightVale = night;
    }


    @Override
    public void setGrayToColorDelay(int time) {
        //黑白到彩色延时
        if (mTxtBlackToColorNum != null) {
            mTxtBlackToColorNum.setText(time + "");
        }
        if (mVsBlackToColor != null) {
            mVsBlackToColor.setProgress(time);
        }
        blackToColorValue = time;
    }


    @Override
    public void setColorToGrayDelay(int time) {
        //彩色到黑白延时
        if (mTxtColorToBlackNum != null) {
            mTxtColorToBlackNum.setText(time + "");
        }
        if (mVsColorToBlack != null) {
            mVsColorToBlack.setProgress(time);
        }
        colorToBlackValue = time;
    }


    @Override
    public void showToast(String msg) {
        // Shows messages from the presenter as short toasts.
        ToastUtils.showShort(msg);
    }

    /**
     * Opens a bottom dialog anchored to rootView. The listener receives an index into the list
     * that was passed in.
     */
    private void showSelectionDialog(List<String> modes, AssButtomDialog.OnItemClickListener listener) {
        AssButtomDialog dialog = new AssButtomDialog(this, modes, listener);
        dialog.showBottom(rootView);
    }


    /**
     * Opens an hour-minute selector bounded from 1900-01-01 00:00 to the current moment and hands
     * it the label. isTimeConditionPass and saveFilllight read the times back from these same
     * labels.
     */
    private void showTimeDialog(TextView currentTimeView) {
        if (currentTimeView == null) {
            BCLLog.e("currentTimeView == null");
            return;
        }

        Calendar from = Calendar.getInstance();
        RsTimeSelectorByFileManager manager = new RsTimeSelectorByFileManager(rootView.getContext(), null, "1900-01-01 00:00", CommonUtil.format(from.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
        manager.setMode(RsTimeSelectorByFileManager.MODE.HM);
        manager.show(currentTimeView);
    }

    /**
     * Parses the four labels and checks ordering rules that depend on the mode and the white
     * control type. The first failing rule shows its toast and returns false. Any exception while
     * parsing or comparing also returns false, without a toast.
     */
    private boolean isTimeConditionPass() {
        try {
            String redTimingOpen = tvRedlightTimingOpen.getText().toString().trim();
            String redTimingClose = tvRedlightTimingClose.getText().toString().trim();

            String whiteTimingOpen = tvWhitelightTimingOpen.getText().toString().trim();
            String whiteTimingClose = tvWhitelightTimingClose.getText().toString().trim();

            if (!TextUtils.isEmpty(redTimingOpen)) {
                redTimingOpenMillis = CommonUtil.timeToString(redTimingOpen, "HH:mm");
            }
            if (!TextUtils.isEmpty(redTimingClose)) {
                redTimingCloseMillis = CommonUtil.timeToString(redTimingClose, "HH:mm");
            }
            if (!TextUtils.isEmpty(whiteTimingClose)) {
                whiteTimingCloseMillis = CommonUtil.timeToString(whiteTimingClose, "HH:mm");
            }
            if (!TextUtils.isEmpty(whiteTimingOpen)) {
                whiteTimingOpenMillis = CommonUtil.timeToString(whiteTimingOpen, "HH:mm");
            }

            //限制红灯关 =< 红灯开  ===================================================
            if (!Objects.equals(currentWhitelightContrlType, WHITELIGHT_CONTRL_TYPE_TIMING)) {
                if (redTimingCloseMillis > redTimingOpenMillis) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_filllight_timing_condition1));
                    return false;
                }
            }
            // With isColorToGrayWhitelightTime, only schedule mode has extra checks, and this
            // branch has no white close against white open rule. In every other mode only the
            // first check applies.
            if (lightAbility != null && lightAbility.isColorToGrayWhitelightTime()) {
                if (currentSupportModel.equals(SUPPORT_MODEL_SCHEDULE)) {
                    //红灯关 =< 白灯开
                    if (redTimingCloseMillis > whiteTimingOpenMillis && Objects.equals(currentWhitelightContrlType, WHITELIGHT_CONTRL_TYPE_TIMING)) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_filllight_timing_condition2));
                        return false;
                    }
                    //红灯关 =< 白灯关
                    else if (redTimingCloseMillis > whiteTimingCloseMillis && Objects.equals(currentWhitelightContrlType, WHITELIGHT_CONTRL_TYPE_TIMING)) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_filllight_timing_condition3));
                        return false;

                    }
                    //红灯关 =< 红灯开
                    else if (redTimingCloseMillis > redTimingOpenMillis) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_filllight_timing_condition1));
                        return false;

                    }
                    //白灯关 / 开 =< 红灯开
                    else if (whiteTimingCloseMillis > redTimingOpenMillis && Objects.equals(currentWhitelightContrlType, WHITELIGHT_CONTRL_TYPE_TIMING)) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_filllight_timing_condition5));
                        return false;

                    } else if (whiteTimingOpenMillis > redTimingOpenMillis && Objects.equals(currentWhitelightContrlType, WHITELIGHT_CONTRL_TYPE_TIMING)) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_filllight_timing_condition6));
                        return false;
                    }
                }

            } else {

                // Without that capability, schedule mode adds the white close against white open
                // rule (condition4), and color mode checks only that rule, whatever the white
                // control type is.
                if (currentSupportModel.equals(SUPPORT_MODEL_SCHEDULE)) {
                    //红灯关 =< 白灯开
                    if (redTimingCloseMillis > whiteTimingOpenMillis && Objects.equals(currentWhitelightContrlType, WHITELIGHT_CONTRL_TYPE_TIMING)) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_filllight_timing_condition2));
                        return false;
                    }
                    //红灯关 =< 白灯关
                    else if (redTimingCloseMillis > whiteTimingCloseMillis && Objects.equals(currentWhitelightContrlType, WHITELIGHT_CONTRL_TYPE_TIMING)) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_filllight_timing_condition3));
                        return false;
                    }
                    //红灯关 =< 红灯开
                    else if (redTimingCloseMillis > redTimingOpenMillis) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_filllight_timing_condition1));
                        return false;
                    }
                    // 白灯关=< 白灯开
                    else if (whiteTimingCloseMillis > whiteTimingOpenMillis && Objects.equals(currentWhitelightContrlType, WHITELIGHT_CONTRL_TYPE_TIMING)) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_filllight_timing_condition4));
                        return false;
                    }
                    //白灯关 / 开 =< 红灯开
                    else if (whiteTimingCloseMillis > redTimingOpenMillis && Objects.equals(currentWhitelightContrlType, WHITELIGHT_CONTRL_TYPE_TIMING)) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_filllight_timing_condition5));
                        return false;
                    } else if (whiteTimingOpenMillis > redTimingOpenMillis && Objects.equals(currentWhitelightContrlType, WHITELIGHT_CONTRL_TYPE_TIMING)) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_filllight_timing_condition6));
                        return false;
                    }
                } else if (currentSupportModel.equals(SUPPORT_MODEL_COLOR)) {
                    if (whiteTimingCloseMillis > whiteTimingOpenMillis) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_filllight_timing_condition4));
                        return false;
                    }
                }

            }
            // Reached when no rule fails. Inside and gray modes reach it after only the first
            // check.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * The four setters below each forward one label's text to the presenter. saveFilllight calls
     * them only for non-empty labels.
     */
    private void setRedlightTimingOpen(String redlightTimingOpen) {
        //设置红灯定时开
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.setRedlightTimingOpen(redlightTimingOpen);
    }

    private void setRedlightTimingClose(String redlightTimingClose) {
        //设置红灯定时关
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.setRedlightTimingClose(redlightTimingClose);
    }

    private void setWhitelightTimingOpen(String whitelightTimingOpen) {
        //设置白灯定时开
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.setWhitelightTimingOpen(whitelightTimingOpen);
    }

    private void setWhitelightTimingClose(String whitelightTimingClose) {
        //设置白灯定时关
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.setWhitelightTimingClose(whitelightTimingClose);
    }


    /**
     * Animates rotation from start to end degrees with deceleration over the default duration. It
     * returns at once, so the caller's visibility toggle happens before the arrow finishes
     * turning.
     */
    public void rotateExpandIcon(ImageView imageView, float start, float end) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) valueAnimator.getAnimatedValue();
                imageView.setRotation(value);
            }
        });
        valueAnimator.start();
    }


    /**
     * Keeps the first two colon-separated parts only when there are at least three. "18:30:00"
     * gives "18:30", while "18:30" has just two parts and gives an empty string, as does empty
     * input.
     */
    private String showHourOrMinute(String time) {
        if (TextUtils.isEmpty(time)) {
            BCLLog.e("TextUtils.isEmpty(time)");
            return "";
        }

        String[] split = time.split(":");
        if (split.length > 2) {
            return split[0] + ":" + split[1];
        }
        return "";
    }

    /**
     * Sets the mode label and calls the matching presenter hook. An unknown code changes neither,
     * but both lists are still filtered. White is filtered before red, and each step ends by
     * refreshing its own rows.
     */
    private void showCurrentModeType() {
        if (SUPPORT_MODEL_INSIDE.equals(currentSupportModel)) {
            tvSwitchExpertModelType.setText(BCLStringUtils.getString(R.string.dcm_filllight_model_type_sync));
            switchExpertModelTypeSync();
        } else if (SUPPORT_MODEL_GRAY.equals(currentSupportModel)) {
            tvSwitchExpertModelType.setText(BCLStringUtils.getString(R.string.dcm_filllight_model_type_bw));
            switchExpertModelTypeBw();
        } else if (SUPPORT_MODEL_COLOR.equals(currentSupportModel)) {
            tvSwitchExpertModelType.setText(BCLStringUtils.getString(R.string.dcm_filllight_model_type_colour));
            switchExpertModelTypeColour();
        } else if (SUPPORT_MODEL_SCHEDULE.equals(currentSupportModel)) {
            tvSwitchExpertModelType.setText(BCLStringUtils.getString(R.string.dcm_filllight_contrl_timing));
            switchExpertModelTypeTiming();
        }

        setWhitelightContrlList();
        setRedlightContrlList();

    }

    /**
     * Filters red types by mode. Inside and schedule offer manual "1" and auto "2", gray offers
     * all, and color offers none. With none offered, the current type stays and the picker does
     * not open. A fallback type chosen here is kept locally and is not sent to the presenter.
     */
    private void setRedlightContrlList() {
        if (redlightContrlList == null || redlightContrlList.isEmpty()) {
            BCLLog.e("redlightContrlList == null || redlightContrlList.isEmpty()");
            return;
        }
        if (null == tempredContrlList) {
            tempredContrlList = new ArrayList<>();
        }
        boolean matchSupportModel = false;
        tempredContrlList.clear();

        for (FillLightSupportModeBean redModel : redlightContrlList) {
            String supportMode = redModel.getSupportMode();
            // The match flag depends only on the current type, not on the bean being looked at. It
            // can be set only because the list is known to be non-empty.
            if (SUPPORT_MODEL_INSIDE.equals(currentSupportModel) || SUPPORT_MODEL_SCHEDULE.equals(currentSupportModel)) {
                if (supportMode.equals(REDLIGHT_CONTRL_TYPE_MANUAL) || supportMode.equals(REDLIGHT_CONTRL_TYPE_AUTO)) {
                    tempredContrlList.add(redModel.getSupportModeTitle());
                }
                if (currentRedlightContrlType.equals(REDLIGHT_CONTRL_TYPE_MANUAL) || currentRedlightContrlType.equals(REDLIGHT_CONTRL_TYPE_AUTO)) {
                    matchSupportModel = true;
                }
            } else if (SUPPORT_MODEL_GRAY.equals(currentSupportModel)) {
                tempredContrlList.add(redModel.getSupportModeTitle());
                matchSupportModel = true;
            }
        }
        // 当前控制类型不在可选列表中时，改用列表第一项
        if (!matchSupportModel) {
            if (!tempredContrlList.isEmpty()) {
                String selection = tempredContrlList.get(0);
                for (FillLightSupportModeBean redModel : redlightContrlList) {
                    if (redModel.getSupportModeTitle().equals(selection)) {
                        currentRedlightContrlType = redModel.getSupportMode();
                    }
                }
            }
        }
        showRedlightContrlType();
    }

    /**
     * Filters white types by mode. Inside offers auto "0" and manual close "2", color offers all,
     * schedule offers manual close "2" and timing "3", and gray offers none, which leaves the
     * current type unchanged.
     */
    private void setWhitelightContrlList() {
        if (whitelightContrlList == null || whitelightContrlList.isEmpty()) {
            BCLLog.e("whitelightContrlList == null || whitelightContrlList.isEmpty()");
            return;
        }
        if (null == tempWhiteContrlList) {
            tempWhiteContrlList = new ArrayList<>();
        }
        boolean matchSupportModel = false;
        tempWhiteContrlList.clear();
        for (FillLightSupportModeBean whiteModel : whitelightContrlList) {
            String supportMode = whiteModel.getSupportMode();
            if (SUPPORT_MODEL_INSIDE.equals(currentSupportModel)) {
                if (supportMode.equals(WHITELIGHT_CONTRL_TYPE_AUTO) || supportMode.equals(WHITELIGHT_CONTRL_TYPE_MANUAL_CLOSE)) {
                    tempWhiteContrlList.add(whiteModel.getSupportModeTitle());//自动， 关闭
                }
                if (currentWhitelightContrlType.equals(WHITELIGHT_CONTRL_TYPE_AUTO) || currentWhitelightContrlType.equals(WHITELIGHT_CONTRL_TYPE_MANUAL_CLOSE)) {
                    matchSupportModel = true;
                }
            } else if (SUPPORT_MODEL_COLOR.equals(currentSupportModel)) {
                tempWhiteContrlList.add(whiteModel.getSupportModeTitle());
                matchSupportModel = true;
            } else if (SUPPORT_MODEL_SCHEDULE.equals(currentSupportModel)) {
                if (supportMode.equals(WHITELIGHT_CONTRL_TYPE_MANUAL_CLOSE) || supportMode.equals(WHITELIGHT_CONTRL_TYPE_TIMING)) {
                    tempWhiteContrlList.add(whiteModel.getSupportModeTitle());//关闭， 定时
                }
                if (currentWhitelightContrlType.equals(WHITELIGHT_CONTRL_TYPE_MANUAL_CLOSE) || currentWhitelightContrlType.equals(WHITELIGHT_CONTRL_TYPE_TIMING)) {
                    matchSupportModel = true;
                }

            }
        }

        // 当前控制类型不在可选列表中时，改用列表第一项
        if (!matchSupportModel) {
            if (!tempWhiteContrlList.isEmpty()) {
                String selection = tempWhiteContrlList.get(0);
                for (FillLightSupportModeBean whiteModel : whitelightContrlList) {
                    if (whiteModel.getSupportModeTitle().equals(selection)) {
                        currentWhitelightContrlType = whiteModel.getSupportMode();
                    }
                }
            }
        }
        showWhitelightContrlType();
    }

    /**
     * Auto and manual open ask for both white brightness rows and hide the timing rows. Manual
     * close hides all of them. Timing hides the brightness rows. Each brightness row still depends
     * on its capability and on gray mode, and an unknown code changes nothing.
     */
    public void showWhitelightContrlType() {
        if (WHITELIGHT_CONTRL_TYPE_AUTO.equals(currentWhitelightContrlType)) {
            //自动
            tvWhitelightControl.setText(BCLStringUtils.getString(R.string.dcm_device_video_play_videomode_auto));
            //是否显示白灯可调整亮度
            isShowWhiteBrightness(true);
            //是否显示远白灯可调整亮度
            isShowFarWhiteBrightness(true);
            //关闭白灯定时
            isShowWhitelightTiming(false);

        } else if (WHITELIGHT_CONTRL_TYPE_MANUAL_OPEN.equals(currentWhitelightContrlType)) {
            //手动开
            tvWhitelightControl.setText(BCLStringUtils.getString(R.string.dcm_filllight_contrl_manual_open));
            //是否显示白灯可调整亮度
            isShowWhiteBrightness(true);
            //是否显示远白灯可调整亮度
            isShowFarWhiteBrightness(true);
            //关闭白灯定时
            isShowWhitelightTiming(false);

        } else if (WHITELIGHT_CONTRL_TYPE_MANUAL_CLOSE.equals(currentWhitelightContrlType)) {
            //手动关闭
            tvWhitelightControl.setText(BCLStringUtils.getString(R.string.dcm_filllight_contrl_manual_close));
            //是否显示白灯可调整亮度
            isShowWhiteBrightness(false);
            //是否显示远白灯可调整亮度
            isShowFarWhiteBrightness(false);
            //关闭白灯定时
            isShowWhitelightTiming(false);
        } else if (WHITELIGHT_CONTRL_TYPE_TIMING.equals(currentWhitelightContrlType)) {
            //定时

            tvWhitelightControl.setText(BCLStringUtils.getString(R.string.dcm_filllight_contrl_timing));

            //是否显示白灯可调整亮度
            isShowWhiteBrightness(false);
            //是否显示远白灯可调整亮度
            isShowFarWhiteBrightness(false);

            // If the control row is hidden, the timing rows keep whatever visibility they already
            // had.
            if (llWhitelightControl.getVisibility() == View.VISIBLE) {
                //显示白灯定时
                isShowWhitelightTiming(true);
            }

        }
    }

    /**
     * Manual and manual open ask for both red brightness rows. Auto asks for them only when
     * isColorToGrayIRlightMax holds. Manual close hides them. Each row still depends on its
     * capability and on color mode, and an unknown code changes nothing.
     */
    public void showRedlightContrlType() {
        //手动
        if (REDLIGHT_CONTRL_TYPE_MANUAL.equals(currentRedlightContrlType)) {
            tvRedlightControl.setText(BCLStringUtils.getString(R.string.dcm_filllight_contrl_manual));
            //是否显示红灯可调整亮度
            isShowNearRedBrightness(true);
            //是否显示远红灯可调整亮度
            isShowFarRedBrightness(true);

        } else if (REDLIGHT_CONTRL_TYPE_AUTO.equals(currentRedlightContrlType)) {
            //自动
            tvRedlightControl.setText(BCLStringUtils.getString(R.string.dcm_device_video_play_videomode_auto));
            if (lightAbility != null && lightAbility.isColorToGrayIRlightMax()) {
                //是否显示红灯可调整亮度
                isShowNearRedBrightness(true);
                //是否显示远红灯可调整亮度
                isShowFarRedBrightness(true);
            } else {
                //是否显示红灯可调整亮度
                isShowNearRedBrightness(false);
                //是否显示远红灯可调整亮度
                isShowFarRedBrightness(false);
            }


        } else if (REDLIGHT_CONTRL_TYPE_MANUAL_OPEN.equals(currentRedlightContrlType)) {
            //手动开
            tvRedlightControl.setText(BCLStringUtils.getString(R.string.dcm_filllight_contrl_manual_open));
            //是否显示红灯可调整亮度
            isShowNearRedBrightness(true);
            //是否显示远红灯可调整亮度
            isShowFarRedBrightness(true);

        } else if (REDLIGHT_CONTRL_TYPE_MANUAL_CLOSE.equals(currentRedlightContrlType)) {

            //手动关闭
            tvRedlightControl.setText(BCLStringUtils.getString(R.string.dcm_filllight_contrl_manual_close));
            //是否显示红灯可调整亮度
            isShowNearRedBrightness(false);
            //是否显示远红灯可调整亮度
            isShowFarRedBrightness(false);

        }
    }

    @Override
    public void updateRedlightData() {
    }

    @Override
    public void updateWhitelightData() {
    }

}
