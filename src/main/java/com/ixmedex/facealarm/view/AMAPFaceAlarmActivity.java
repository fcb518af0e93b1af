/*
 * Shows a device's five face-alarm push switches and lets the user change them. The device id and
 * the per-type support flags come from the launching intent. The presenter fetches the current
 * states as one packed integer, and the success callback unpacks it into the switches, the boolean
 * state fields and mAlarmStateInt. Tapping a row asks the presenter to flip that one type, sending
 * the subtype, the wanted state and a whole packed value built from mAlarmStateInt. Local state
 * changes only when the presenter reports success. If the first fetch fails, the rows stop taking
 * clicks.
 */
package com.ixmedex.facealarm.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmedex.R;
import com.ixmedex.facealarm.contract.AMAPFaceAlarmContract;
import com.ixmedex.facealarm.presenter.AMAPFaceAlarmPresenter;
import com.ixmedex.widget.util.DataConversionUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.dranonix.bclstring.BCLStringUtils;

import org.json.JSONArray;

public class AMAPFaceAlarmActivity extends BaseActivity implements AMAPFaceAlarmContract.AMAPFaceAlarmView, View.OnClickListener {

    private RelativeLayout mBtnTbLeft;//左边箭头
    private TextView mTbTitle;//标题
    /**
     * Created in initPresenter and released in onDetach; it receives every fetch and set request
     * and calls back into this view.
     */
    private AMAPFaceAlarmPresenter mPresenter;
    /**
     * Device id read from the intent; when it is null, loadData makes no fetch request.
     */
    private String mStrId;

    private RelativeLayout mRlApfCheckSbtn; //人脸勾选推送
    private RelativeLayout mRlApfComparisonSbtn; //人脸比对推送
    private RelativeLayout mRlApfStrangerSbtn; //陌生人推送
    private RelativeLayout mRlApfHzSbtn; //多次出现推送
    private RelativeLayout mRlApfDelaySbtn; //人脸报警延时推送
    private AssSwitchButton mSbtnApfCheck;//是否人脸勾选推送
    private AssSwitchButton mSbtnApfComparison;//是否人脸比对推送
    private AssSwitchButton mSbtnApfStranger;//是否陌生人推送
    private AssSwitchButton mSbtnApfHz;//是否多次出现推送
    private AssSwitchButton mSbtnApfDelay;//是否人脸报警延时推送

    /**
     * Subtypes 1 to 5 are both the subtype sent to the presenter and the position argument given
     * to DataConversionUtil.do1/do0, so each must stay unique and match subtype i+1 in the fetch
     * loop.
     */
    private int ALARM_SUBTYPE_VCA_NVR_TYPE_DET = 1;  //勾选
    private int ALARM_SUBTYPE_VCA_NVR_TYPE_COMPARE = 2;  //人脸比对
    private int ALARM_SUBTYPE_VCA_NVR_TYPE_STRANGER = 3;  //陌生人
    private int ALARM_SUBTYPE_VCA_NVR_TYPE_FREQUENCY = 4;  //多次出现
    private int ALARM_SUBTYPE_VCA_NVR_ALARM_TYPE_HOLD = 5;  //人脸报警延时
    /**
     * Loop count in getFaceAlarmStateSuccess; a value above 5 would store extra positions in
     * mAlarmStateInt, but setAlarmStateView would show nothing for them.
     */
    private int ALARM_NUM_MAX = 5;  //最大报警

    /**
     * Packed state of all five types, 0 until a fetch succeeds. Each set request sends a modified
     * copy, and this field is overwritten only in the two success callbacks.
     */
    private int mAlarmStateInt;

    private RelativeLayout checkAlarmRL;
    private RelativeLayout comparisonAlarmRL;
    private RelativeLayout strangerAlarmRL;
    private RelativeLayout hzAlarmRL;
    private RelativeLayout delayAlarmRL;
    //********************以下属性是新设备配置项是否支持开关********************
    private boolean isSupportNewFaceAlarmEnbale;
    private boolean isSupportCheckAlarm;
    private boolean isSupportContrastAlarm;
    private boolean isSupportStrangerAlarm;
    private boolean isSupportFrequencyAlarm;
    private boolean isSupportRetentionAlarm;
    //********************以下属性表示开关是打开还是关闭的
    private boolean checkAlarmState;
    private boolean comparisonAlarmState;
    private boolean strangerAlarmState;
    private boolean hzAlarmState;
    private boolean delayAlarmState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // A missing boolean extra reads as false, so an intent without flags hides no rows.
        mStrId = getIntent().getStringExtra("strId");
        isSupportNewFaceAlarmEnbale = getIntent().getBooleanExtra("isSupportNewFaceAlarmEnable", false);
        isSupportCheckAlarm = getIntent().getBooleanExtra("isSupportCheckAlarm", false);
        isSupportContrastAlarm = getIntent().getBooleanExtra("isSupportContrastAlarm", false);
        isSupportStrangerAlarm = getIntent().getBooleanExtra("isSupportStrangerAlarm", false);
        isSupportFrequencyAlarm = getIntent().getBooleanExtra("isSupportFrequencyAlarm", false);
        isSupportRetentionAlarm = getIntent().getBooleanExtra("isSupportRetentionAlarm", false);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AMAPFaceAlarmPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_amapface_alert;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBtnTbLeft = findViewById(R.id.btn_tb_left);
        mTbTitle = findViewById(R.id.tv_tb_title);

        mRlApfCheckSbtn = findViewById(R.id.rl_apf_check_sbtn);
        mSbtnApfCheck = findViewById(R.id.sbtn_apf_check);
        mRlApfComparisonSbtn = findViewById(R.id.rl_apf_comparison_sbtn);
        mSbtnApfComparison = findViewById(R.id.sbtn_apf_comparison);
        mRlApfStrangerSbtn = findViewById(R.id.rl_apf_stranger_sbtn);
        mSbtnApfStranger = findViewById(R.id.sbtn_apf_stranger);
        mRlApfHzSbtn = findViewById(R.id.rl_apf_hz_sbtn);
        mSbtnApfHz = findViewById(R.id.sbtn_apf_hz);
        mRlApfDelaySbtn = findViewById(R.id.rl_apf_delay_sbtn);
        mSbtnApfDelay = findViewById(R.id.sbtn_apf_delay);

        checkAlarmRL = findViewById(R.id.rl_apf_check);
        comparisonAlarmRL = findViewById(R.id.rl_apf_comparison);
        strangerAlarmRL = findViewById(R.id.rl_apf_stranger);
        hzAlarmRL = findViewById(R.id.rl_apf_hz);
        delayAlarmRL = findViewById(R.id.rl_apf_delay);

        //设置标题
        TextView alarmTitleTV = findViewById(R.id.tv_face_alarm_push);
        alarmTitleTV.setText(BCLStringUtils.getString(R.string.am_remote_setting_face_alarm_push));
        TextView detectionAlarmTV = findViewById(R.id.tv_detection_alarm);
        detectionAlarmTV.setText(BCLStringUtils.getString(R.string.am_detection_alarm));
        TextView compareAlarmTV = findViewById(R.id.tv_compare_alarm);
        compareAlarmTV.setText(BCLStringUtils.getString(R.string.am_compare_alarm));
        TextView strangerAlarmTV = findViewById(R.id.tv_stranger_alarm);
        strangerAlarmTV.setText(BCLStringUtils.getString(R.string.am_stranger_alarm));
        TextView frequencyAlarmTV = findViewById(R.id.tv_frequency_alarm);
        frequencyAlarmTV.setText(BCLStringUtils.getString(R.string.am_frequency_alarm));
        TextView delayAlarmTV = findViewById(R.id.tv_delay_alarm);
        delayAlarmTV.setText(BCLStringUtils.getString(R.string.am_delay_alarm));

        // The five per-type flags are used only when this flag is set; otherwise they are ignored.
        if (isSupportNewFaceAlarmEnbale) {
            checkFaceAlarmSupport();
        }

    }

    private void checkFaceAlarmSupport() {
        // GONE takes the row out of the layout, so an unsupported type can't be tapped.
        checkAlarmRL.setVisibility(isSupportCheckAlarm ? View.VISIBLE : View.GONE);
        comparisonAlarmRL.setVisibility(isSupportContrastAlarm ? View.VISIBLE : View.GONE);
        strangerAlarmRL.setVisibility(isSupportStrangerAlarm ? View.VISIBLE : View.GONE);
        hzAlarmRL.setVisibility(isSupportFrequencyAlarm ? View.VISIBLE : View.GONE);
        delayAlarmRL.setVisibility(isSupportRetentionAlarm ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void loadData() {
        mTbTitle.setText(BCLStringUtils.getString(R.string.am_face_alarm));
        // Without an id, no request is made and the switches keep their layout defaults. The row
        // listeners are still attached, so taps still reach the presenter.
        if (mStrId == null) {
            return;
        }
        mPresenter.getFaceAlarmState(mStrId);
    }

    @Override
    protected void addListener() {
        // Closing sends nothing; each change was already sent when its row was tapped.
        mBtnTbLeft.setOnClickListener(view -> finish());
        // All five rows share this listener, and onClick tells them apart by view id. The switch
        // widgets themselves get no listener here.
        mRlApfCheckSbtn.setOnClickListener(this);
        mRlApfComparisonSbtn.setOnClickListener(this);
        mRlApfStrangerSbtn.setOnClickListener(this);
        mRlApfHzSbtn.setOnClickListener(this);
        mRlApfDelaySbtn.setOnClickListener(this);
    }

    @Override
    public void getFaceAlarmStateSuccess(JSONArray alarmStateArr) {
        // A null or empty array leaves every switch and mAlarmStateInt unchanged. Only the first
        // element is read; any further elements are ignored.
        if (alarmStateArr != null && alarmStateArr.length() > 0) {
            int alarmState = alarmStateArr.optInt(0);
            for (int i = 0; i < ALARM_NUM_MAX; i++) {
                // Reads position i (0 to 4) of the device value, but stores it at position i+1 and
                // shows it for subtype i+1. For example, i = 2 reads position 2 and drives the
                // stranger switch, subtype 3.
                int setState = DataConversionUtil.getPositionNum(alarmState, i);
                boolean isOpen;
                if (setState == 1) {
                    isOpen = true;
                } else {
                    isOpen = false;
                }
                // Each pass updates the field produced by the previous pass, so all five positions
                // are written in turn.
                mAlarmStateInt = isOpen ? DataConversionUtil.do1(mAlarmStateInt, i + 1) : DataConversionUtil.do0(mAlarmStateInt, i + 1);
                setAlarmStateView(i + 1, isOpen);
            }
        }
    }

    @Override
    public void getFaceAlarmStateFailure(int error) {
        ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_face_alarm_push_get_errro) + "(" + error + ")");
        //如果获取失败，则不允许点击
        mRlApfCheckSbtn.setClickable(false);
        mRlApfComparisonSbtn.setClickable(false);
        mRlApfStrangerSbtn.setClickable(false);
        mRlApfHzSbtn.setClickable(false);
        mRlApfDelaySbtn.setClickable(false);
    }

    /**
     * A subtype outside 1 to 5 matches no branch and changes neither the state fields nor the
     * switches.
     */
    private void setAlarmStateView(int alarmSubtype, boolean open) {
        if (alarmSubtype == ALARM_SUBTYPE_VCA_NVR_TYPE_DET) {
            checkAlarmState = open;
            mSbtnApfCheck.setChecked(open);
        } else if (alarmSubtype == ALARM_SUBTYPE_VCA_NVR_TYPE_COMPARE) {
            comparisonAlarmState = open;
            mSbtnApfComparison.setChecked(open);
        } else if (alarmSubtype == ALARM_SUBTYPE_VCA_NVR_TYPE_STRANGER) {
            strangerAlarmState = open;
            mSbtnApfStranger.setChecked(open);
        } else if (alarmSubtype == ALARM_SUBTYPE_VCA_NVR_TYPE_FREQUENCY) {
            hzAlarmState = open;
            mSbtnApfHz.setChecked(open);
        } else if (alarmSubtype == ALARM_SUBTYPE_VCA_NVR_ALARM_TYPE_HOLD) {
            delayAlarmState = open;
            mSbtnApfDelay.setChecked(open);
        }
    }

    @Override
    public void onClick(View view) {
        int clickType = 0;
        boolean isOpen = false;
        if (view.getId() == R.id.rl_apf_check_sbtn) {
            clickType = ALARM_SUBTYPE_VCA_NVR_TYPE_DET;
            isOpen = checkAlarmState;
        } else if (view.getId() == R.id.rl_apf_comparison_sbtn) {
            clickType = ALARM_SUBTYPE_VCA_NVR_TYPE_COMPARE;
            isOpen = comparisonAlarmState;
        } else if (view.getId() == R.id.rl_apf_stranger_sbtn) {
            clickType = ALARM_SUBTYPE_VCA_NVR_TYPE_STRANGER;
            isOpen = strangerAlarmState;
        } else if (view.getId() == R.id.rl_apf_hz_sbtn) {
            clickType = ALARM_SUBTYPE_VCA_NVR_TYPE_FREQUENCY;
            isOpen = hzAlarmState;
        } else if (view.getId() == R.id.rl_apf_delay_sbtn) {
            clickType = ALARM_SUBTYPE_VCA_NVR_ALARM_TYPE_HOLD;
            isOpen = delayAlarmState;
        }

        // Example: with the stranger type off, clickType is 3 and isOpen is false. The code
        // computes do1(mAlarmStateInt, 3) and sends setFaceAlarmState(3, true, that value).
        // Neither mAlarmStateInt nor strangerAlarmState changes here, so a second tap before the
        // reply sends the same request again.
        int alarmStateInt = !isOpen ? DataConversionUtil.do1(mAlarmStateInt, clickType) : DataConversionUtil.do0(mAlarmStateInt, clickType);
        mPresenter.setFaceAlarmState(clickType, !isOpen, alarmStateInt);
    }

    @Override
    public void setFaceAlarmStateSuccess(int alarmSubtype, boolean open) {
        // The change is committed here only after success, using the subtype and state passed back
        // by the presenter.
        mAlarmStateInt = open ? DataConversionUtil.do1(mAlarmStateInt, alarmSubtype) : DataConversionUtil.do0(mAlarmStateInt, alarmSubtype);
        setAlarmStateView(alarmSubtype, open);
        ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_face_alarm_push_success));
    }

    @Override
    public void setFaceAlarmStateFailure(int error) {
        // Nothing local was changed before the request, so the switch keeps its previous state and
        // the user can tap again.
        ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_face_alarm_push_error) + "(" + error + ")");
    }

    @Override
    protected void onDetach() {
        // The null check keeps detaching from failing if the presenter was never created.
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }
}
