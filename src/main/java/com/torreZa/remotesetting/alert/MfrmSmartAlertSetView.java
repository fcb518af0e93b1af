/*
 * Lays out the smart alert screen: it inflates its layout, sizes the video area to the screen
 * width at 16:9, and forwards back and alarm-button clicks to the delegate when the delegate
 * implements MfrmSmartAlertSetViewDelegate. The controller uses it to get the frame the player
 * draws into, restyle the alarm button, show, hide and update the countdown overlay, and record
 * whether the first frame has arrived.
 */
package com.torreZa.remotesetting.alert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.torreZa.remotesetting.base.BaseView;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * 智能布防实时封面设置页面的View视图
 */

public class MfrmSmartAlertSetView extends BaseView {
    private RelativeLayout backRl;
    private RelativeLayout llAlertset;
    private ImageView imgAlertSet;
    private TextView txtAlertSet, alertPlanMainTxt, alertPlanChildTxt;
    private FrameLayout mFrameLayout, videoViewRL;

    private boolean isFirstFrame = false;
    private SmartCameraAlarmView smartCameraAlarmView;

    public MfrmSmartAlertSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_smart_alert_view, this);
    }

    @Override
    protected void initViews() {
        backRl = findViewById(R.id.rl_back);
        imgAlertSet = findViewById(R.id.img_alert_alertset);
        txtAlertSet = findViewById(R.id.txt_alert_alertset);
        alertPlanMainTxt = findViewById(R.id.txt_alert_plan_main);
        alertPlanChildTxt = findViewById(R.id.txt_alert_plan_child);
        mFrameLayout = findViewById(R.id.fragment_view_alert_view);
        videoViewRL = findViewById(R.id.alert_video_view_rl);
        llAlertset = findViewById(R.id.ll_alert_alertset);
        smartCameraAlarmView = findViewById(R.id.smart_camera_alarm_view);

        // Runs after the lookups above because it resizes videoViewRL.
        setSurfaceViewSize();
    }

    @Override
    protected void addListener() {
        backRl.setOnClickListener(this);
        llAlertset.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            // A delegate of any other type gets no callbacks.
            if (null == delegate || !(delegate instanceof MfrmSmartAlertSetViewDelegate)) {
                return;
            }
            ((MfrmSmartAlertSetViewDelegate) delegate).onClickBack();
        } else if (id == R.id.ll_alert_alertset) {
            if (null == delegate || !(delegate instanceof MfrmSmartAlertSetViewDelegate)) {
                return;
            }
            ((MfrmSmartAlertSetViewDelegate) delegate).onClickPlayAlertSound();
        }
    }

    private void setSurfaceViewSize() {
        if (null == videoViewRL) {
            BCLLog.e("frameLayout == null");
            return;
        }
        // The cast requires the video area to sit in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoViewRL.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        // Height follows a 16:9 ratio with integer division, e.g. a width of 1080 gives 1080 * 9 /
        // 16 = 607.
        layoutParams.height = layoutParams.width * 9 / 16;
        videoViewRL.setLayoutParams(layoutParams);
    }

    /**
     * 设置报警声按钮状态
     *
     * @param status 1 可点击，2 点击后
     */
    public void setAlertStatus(int status) {
        // Any other status, such as 0, leaves the button as it is.
        switch (status) {
            case 1://可点击
                txtAlertSet.setTextColor(getResources().getColor(R.color.black));
                imgAlertSet.setImageResource(R.drawable.img_videoplay_alert_alertset);
                break;
            case 2://点击后
                txtAlertSet.setTextColor(getResources().getColor(R.color.red));
                imgAlertSet.setImageResource(R.drawable.img_alert_set_red);
                break;
        }
    }

    /**
     * 获取播放条窗口
     */
    public FrameLayout getFrameLayout() {
        return mFrameLayout;
    }

    public void setFirstFrame(boolean isFirstFrame) {
        this.isFirstFrame = isFirstFrame;
    }

    public boolean getFirstFrame() {
        return isFirstFrame;
    }

    @Override
    public void initData(Object... params) {

    }

    /**
     * Implemented by the controller; onClickListener calls each method for its matching click.
     */
    public interface MfrmSmartAlertSetViewDelegate {
        void onClickBack();

        void onClickPlayAlertSound();
    }

    public void hideSmartCameraAlarmView() {
        // GONE makes the hidden overlay take no layout space.
        smartCameraAlarmView.setVisibility(GONE);
    }

    public void showSmartCameraAlarmView() {
        smartCameraAlarmView.setVisibility(VISIBLE);
    }

    public void updateSmartCameraAlarmTime(int seconds) {
        // The seconds are shown as plain digits, with no unit added.
        smartCameraAlarmView.setSecondsTxt(seconds + "");
    }
}
