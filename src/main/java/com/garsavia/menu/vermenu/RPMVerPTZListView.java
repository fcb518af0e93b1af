/*
 * Builds the vertical PTZ control panel from a layout with three button rows, which it fills with
 * up to nine icon-and-label buttons picked from the camera's reported abilities.
 * onCreateContentView inflates the layout, creates every button once and then runs the inherited
 * setup steps. Later, setBtnsVisible is called with a TDPtzAbilityInfo: it shows or hides the
 * joystick, rebuilds the rows and passes the same info on to setBtnsState. The button fields live
 * in the parent class and are reused on every rebuild, so each rebuild has to empty all rows
 * first.
 */
package com.garsavia.menu.vermenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.commonlibrary.common.widget.PressEffectTextView;
import com.garsavia.R;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

public class RPMVerPTZListView
        extends RPMVerPTZView {

    /**
     * Rows are filled in order with four buttons each by setBtnsVisible, and the first row is
     * centred when it holds fewer than four.
     */
    private LinearLayout llPtzControl1;
    private LinearLayout llPtzControl2;
    private LinearLayout llPtzControl3;


    public RPMVerPTZListView(Context context) {
        super(context);
    }

    public RPMVerPTZListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RPMVerPTZListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public int getLayout() {
        // This layout holds the three ll_ptz_control rows that onCreateContentView looks up.
        return R.layout.rm_view_cloud_platform_list;
    }

    @Override
    public void onCreateContentView(Context context) {
        // The layout is inflated into this view itself, so the findViewById calls below search the
        // new children.
        LayoutInflater.from(context).inflate(getLayout(), this);
        llPtzControl1 = findViewById(R.id.ll_ptz_control_1);
        llPtzControl2 = findViewById(R.id.ll_ptz_control_2);
        llPtzControl3 = findViewById(R.id.ll_ptz_control_3);
        // The buttons are created before initOtherView and initControlEvent run, so the button
        // fields are already set when those later calls execute.
        initPTZControlView();

        initOtherView();
        initControlEvent();
    }

    /**
     * Each button is inflated from the same single-view layout with no parent, so it has no layout
     * params until setBtnsVisible adds it to a row. Its icon gets bounds from its own minimum size
     * and is placed above the label, because setCompoundDrawables draws nothing without bounds.
     */
    private void initPTZControlView() {
        mIvZoomIn = (PressEffectTextView) LayoutInflater.from(mContext).inflate(R.layout.rm_view_ptz_control, null);
        Drawable img_zoom_in = getResources().getDrawable(R.mipmap.rm_zoom_in);
        img_zoom_in.setBounds(0, 0, img_zoom_in.getMinimumWidth(), img_zoom_in.getMinimumHeight());
        mIvZoomIn.setCompoundDrawables(null, img_zoom_in, null, null);
        mIvZoomIn.setText(BCLStringUtils.getString(R.string.rpm_ptz_zoom_in));

        mIvZoomOut = (PressEffectTextView) LayoutInflater.from(mContext).inflate(R.layout.rm_view_ptz_control, null);
        Drawable img_zoom_out = getResources().getDrawable(R.mipmap.rm_zoom_out);
        img_zoom_out.setBounds(0, 0, img_zoom_out.getMinimumWidth(), img_zoom_out.getMinimumHeight());
        mIvZoomOut.setCompoundDrawables(null, img_zoom_out, null, null);
        mIvZoomOut.setText(BCLStringUtils.getString(R.string.rpm_ptz_zoom_out));

        mIvFocusIn = (PressEffectTextView) LayoutInflater.from(mContext).inflate(R.layout.rm_view_ptz_control, null);
        Drawable img_focus_in = getResources().getDrawable(R.mipmap.rm_focus_in);
        img_focus_in.setBounds(0, 0, img_focus_in.getMinimumWidth(), img_focus_in.getMinimumHeight());
        mIvFocusIn.setCompoundDrawables(null, img_focus_in, null, null);
        mIvFocusIn.setText(BCLStringUtils.getString(R.string.rpm_ptz_focus_near));

        mIvFocusOut = (PressEffectTextView) LayoutInflater.from(mContext).inflate(R.layout.rm_view_ptz_control, null);
        Drawable img_focus_out = getResources().getDrawable(R.mipmap.rm_focus_out);
        img_focus_out.setBounds(0, 0, img_focus_out.getMinimumWidth(), img_focus_out.getMinimumHeight());
        mIvFocusOut.setCompoundDrawables(null, img_focus_out, null, null);
        mIvFocusOut.setText(BCLStringUtils.getString(R.string.rpm_ptz_focus_far));

        mTvPreLocation = (PressEffectTextView) LayoutInflater.from(mContext).inflate(R.layout.rm_view_ptz_control, null);
        Drawable img_pre_location = getResources().getDrawable(R.mipmap.rm_pre_location);
        img_pre_location.setBounds(0, 0, img_pre_location.getMinimumWidth(), img_pre_location.getMinimumHeight());
        mTvPreLocation.setCompoundDrawables(null, img_pre_location, null, null);
        mTvPreLocation.setText(BCLStringUtils.getString(R.string.rpm_ptz_preset));

        mTvDLocation = (PressEffectTextView) LayoutInflater.from(mContext).inflate(R.layout.rm_view_ptz_control, null);
        Drawable img_dlocation = getResources().getDrawable(R.mipmap.rm_threedlocation);
        img_dlocation.setBounds(0, 0, img_dlocation.getMinimumWidth(), img_dlocation.getMinimumHeight());
        mTvDLocation.setCompoundDrawables(null, img_dlocation, null, null);
        mTvDLocation.setText(BCLStringUtils.getString(R.string.rpm_ptz_3d_positional));

        mTvNavigation = (PressEffectTextView) LayoutInflater.from(mContext).inflate(R.layout.rm_view_ptz_control, null);
        Drawable img_navigation = getResources().getDrawable(R.mipmap.rm_navigation);
        img_navigation.setBounds(0, 0, img_navigation.getMinimumWidth(), img_navigation.getMinimumHeight());
        mTvNavigation.setCompoundDrawables(null, img_navigation, null, null);
        mTvNavigation.setText(BCLStringUtils.getString(R.string.rpm_ptz_cruise));

        mTvReset = (PressEffectTextView) LayoutInflater.from(mContext).inflate(R.layout.rm_view_ptz_control, null);
        Drawable img_reset = getResources().getDrawable(R.mipmap.rm_reset);
        img_reset.setBounds(0, 0, img_reset.getMinimumWidth(), img_reset.getMinimumHeight());
        mTvReset.setCompoundDrawables(null, img_reset, null, null);
        mTvReset.setText(BCLStringUtils.getString(R.string.rpm_ptz_reset));

        mTvWiper = (PressEffectTextView) LayoutInflater.from(mContext).inflate(R.layout.rm_view_ptz_control, null);
        Drawable img_wiper = getResources().getDrawable(R.mipmap.rm_wipe);
        img_wiper.setBounds(0, 0, img_wiper.getMinimumWidth(), img_wiper.getMinimumHeight());
        mTvWiper.setCompoundDrawables(null, img_wiper, null, null);
        mTvWiper.setText(BCLStringUtils.getString(R.string.rpm_ptz_wiper));

    }

    @Override
    public void setBtnsVisible(TDPtzAbilityInfo info) {
        // A null info leaves the rows and the joystick as they were and skips setBtnsState.
        if (info == null) {
            BCLLog.e("info == null");
            return;
        }
        mJoystick.setVisibility(info.isDirection() ? View.VISIBLE : View.GONE);

        // The shorter screen side is used, so the button width is the same in portrait and
        // landscape; for example, a 2340x1080 screen gives 1080 / 4 = 270 px per button.
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        if (screenWidth > screenHeight) {
            screenWidth = screenHeight;
        }
        int btnWidth = (screenWidth / 4);//一行显示4个

        // The same button objects are reused on each call, and Android refuses to add a view that
        // still has a parent, so every row is emptied first.
        llPtzControl1.removeAllViews();
        llPtzControl2.removeAllViews();
        llPtzControl3.removeAllViews();
        // The order of the checks below sets the on-screen order. At most nine buttons can be
        // collected: two for zoom, two for focus, and one each for preset, 3D positioning, cruise,
        // reset and wiper.
        List<PressEffectTextView> viewList = new ArrayList<>();
        if (info.isZoom()) {//镜头拉近/拉远
            viewList.add(mIvZoomIn);
            viewList.add(mIvZoomOut);
        }
        if (info.isFocus()) {
            viewList.add(mIvFocusIn);
            viewList.add(mIvFocusOut);
        }
        if (info.isPreset()) {
            viewList.add(mTvPreLocation);
        }
        if (info.isD3()) {
            viewList.add(mTvDLocation);
        }
        if (info.isCruise()) {
            viewList.add(mTvNavigation);
        }
        if (info.isPathReset()) {
            viewList.add(mTvReset);
        }
        if (info.isWiper()) {
            viewList.add(mTvWiper);
        }
        // The index picks the row: 0-3 go to the first row, 4-7 to the second and 8 to the third.
        // For example, zoom, focus, preset and wiper give six buttons: zoom in/out and focus
        // near/far fill row one, while preset and wiper go to row two.
        for (int i = 0; i < viewList.size(); i++) {
            PressEffectTextView tv = viewList.get(i);
            if (tv != null) {
                if ((i) < 4) {
                    llPtzControl1.addView(tv);
                } else if (i < 8) {
                    llPtzControl2.addView(tv);
                } else if (i < 12) {
                    llPtzControl3.addView(tv);
                }

                // This cast works because addView above gave the parentless button default
                // LinearLayout params; reading them before the add would return null.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                layoutParams.width = btnWidth;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // With fewer than four buttons the first row is not full, so its content is
                // centred horizontally.
                if (viewList.size() < 4) {
                    llPtzControl1.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                tv.setLayoutParams(layoutParams);
            }
        }
        // This runs after the rows are rebuilt and receives the same info.
        setBtnsState(info);
    }

}
