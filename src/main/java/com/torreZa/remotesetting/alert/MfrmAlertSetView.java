/*
 * Builds an alarm-setup screen around a 16:9 video area. It inflates a layout and finds its
 * widgets, then passes almost every click and PTZ gesture to a MfrmAlertSetViewDelegate, and it
 * offers public setters so results can be pushed back. The area below the video has two tabs: one
 * holds the guard-plan pickers and the other holds a DCMPTZRockerView built in the constructor.
 * The plan pickers read and change a shared list of AlertPlanItem objects in place, track the
 * chosen plan and child model as indexes, and hand the same list back on save. A
 * DCMDrawViewSurface lets the user draw a line or rectangle region, and once setAlterTypeNoEnable
 * runs the view stays read-only and ignores most clicks.
 */
package com.torreZa.remotesetting.alert;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.torreZa.remotesetting.base.BaseView;
import com.torreZa.utils.DCMDrawViewSurface;
import com.torreZa.utils.DCMPTZControlView;
import com.torreZa.utils.DCMPTZRockerView;
import com.mobile.common.po.AlertPlanItem;
import com.mobile.common.po.GuardModel;
import com.mobile.commonlibrary.common.utils.SVGUtils;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.common.widget.dialog.AssCustomDialog;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the plan dropdown, the rocker and the preset dialog. Clicks reach it through the
 * overridden onClickListener, because addListener passes this view as the click listener of every
 * clickable child.
 */
public class MfrmAlertSetView extends BaseView implements DCMdlgAlertTypeList.OnItemClickListener, DCMPTZRockerView.MfrmPTZRockerViewDelegate, DCMVideoPresettingSetting.VideoPresettingSettingViewDelegate {

    // 保存
    private TextView saveTxt;
    /**
     * Back button, which stays usable even while most clicks are blocked, and which newDraw brings
     * to the front after swapping the drawing surface.
     */
    private ImageView backImg;
    // 报警使能开关
    private AssSwitchButton alertEnableImg;
    /**
     * Shown while alarms are enabled; alertEnableState switches it and alertEnableLl in opposite
     * directions.
     */
    private LinearLayout alertAbleLl;
    private LinearLayout alertEnableLl;
    // 布控计划
    private LinearLayout alertPlanLl;
    // 云镜控制
    private LinearLayout alertPtzLl;
    // 布控计划 / 云镜 文字
    private TextView alertPlanTxt;
    private TextView alertPtzTxt;
    // 绘制区域
    private LinearLayout alertLineARecLl;
    // 直线区域
    private ImageView alertLineImg;
    // 矩形区域
    private ImageView alertRectangleImg;
    // 联动计划
    private LinearLayout planRl;
    // ptz 控制
    private RelativeLayout ptzRl;
    // 计划计划选择框
    private DCMdlgAlertTypeList mdlgAlertTypeList;
    /**
     * Labels of the selected plan and child model; the child label is enabled only while the
     * selected plan has child models.
     */
    private TextView alertPlanMainTxt;
    private TextView alertPlanChildTxt;

    /**
     * Encrypted-video indicator and its row; a click on either reports onClickvideoIsEncrypted.
     */
    private ImageView mIvEncrtye;
    private RelativeLayout EncrtyeRl;

    // 播放器容器
    private FrameLayout mFrameLayout;
    // 绘制区域
    private DCMDrawViewSurface drawViewSurface;
    /**
     * Video container: setSurfaceViewSize fixes it to screen width at 16:9, and it is the parent
     * that newDraw removes and re-adds the draw surface in.
     */
    private FrameLayout videoViewRL;
    private DCMPTZControlView ptzControlView;


    // 选择布控计划的下标
    private int currentSelectPlan = -1;
    // 选择子计划的下标
    private int currentSelectChildPlan = -1;

    /**
     * True while the plan tab is selected and false on the PTZ tab; only isPlanOrPtz writes it.
     */
    private boolean isPlanOrPtz = false;

    /**
     * Only stored and returned through setFirstFrame and getFirstFrame; no other code in this
     * class reads it.
     */
    private boolean isFirstFrame = false;
    // 判断选择点击的是父计划还是 子计划 true : 父计划 false: 子布控
    private boolean isSelectMainOrChild;

    /**
     * Click gate that starts true. setAlterTypeNoEnable clears it, and no method in this class
     * sets it back. While it is false, onClickListener passes only a few ids and setOnItemClick
     * ignores plan choices.
     */
    private boolean stopVideoSuc = true;

    /**
     * Set by setAlterTypeNoEnable; while true, alertEnableState never turns drawing touch on.
     */
    private boolean isReadOnly = false;

    /**
     * Preset dialog, created once in initViews with this view as its delegate and reshown by each
     * setPresetting call.
     */
    private DCMVideoPresettingSetting dlgVideoParamPresettingView;

    // 布局
    private RelativeLayout llAlertset;
    // 声光告警
    private RelativeLayout rlSoundAlertSet;
    // 激光告警
    private RelativeLayout rlAlertLaserSet;
    // 闪光告警
    private RelativeLayout rlAlertFlashSet;
    // 报警选择界面
    private RelativeLayout alaertChoseView;
    /**
     * Close button: returns to the alarm chooser and turns the alarm switch off.
     */
    private ImageView imgAlertSetClose;

    // 激光开启状态：默认不开启
    private boolean laserState;
    // 闪光灯开启状态：默认不开启
    private boolean falshState;

    // 声光报警设置
    private ImageView alertSoundImg;
    // 闪光灯设置
    private ImageView alertFlashImg;
    /**
     * Laser icon; setLaserImg tints it with the theme style color when the laser is on.
     */
    private ImageView alertLaserImg;

    // 判断能否开启预置点
    public void setPresetEnable(boolean presetEnable) {
        // Uses ptzRockerView without a null check; the constructor creates it, so this works once
        // construction is done.
        ptzRockerView.setPresettingState(presetEnable);
    }

    /**
     * Created in the constructor instead of being found in the layout, then placed into ptzRl by
     * addPTZView.
     */
    private DCMPTZRockerView ptzRockerView;
    // 视频下方布局
    private LinearLayout videoViewBottomLL;

    // 智能白光灯
    private RelativeLayout rlSmartWhiteLight;
    // 智能白光灯图标
    private ImageView smartWightLightImg;

    // 白光灯是否开启
    private boolean smartWhiteLightOpen = false;

    /**
     * Creates the rocker after the base constructor has returned. It gives the rocker the vertical
     * space left below the 16:9 video, registers this view as its delegate, attaches it and hides
     * its control text.
     */
    public MfrmAlertSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (ptzRockerView != null) {
            ptzRockerView = null;
        }
        ptzRockerView = new DCMPTZRockerView(context, attrs, true);
        // Integer math runs left to right. On a 1080x1920 screen, 1080*9/16 = 607, so the adjust
        // is 1920 - 607 + 50 = 1363.
        ptzRockerView.setPtzViewAdjust(ScreenUtils.getScreenHeight(context)
                - ScreenUtils.getScreenWidth(context) * 9/ 16 + 50);
        ptzRockerView.setDelegate(this);
        // Puts the rocker into ptzRl; if ptzRl is still null, addPTZView only logs and returns.
        addPTZView();
        // Passing true hides the rocker's control text.
        showPTZText(true);
    }

    @Override
    protected void setInflate() {
        // Inflates with this view as root, so the layout's children live under this view, which
        // the findViewById calls in initViews depend on.
        view = LayoutInflater.from(context).inflate(R.layout.activity_alert_view,
                this);
    }

    @Override
    protected void initViews() {
        // Finds every widget the class uses; addListener dereferences these fields, so they must
        // be assigned before it runs.
        backImg = (ImageView) findViewById(R.id.img_alert_back);
        saveTxt = (TextView) findViewById(R.id.txt_save);
        alertAbleLl = (LinearLayout) findViewById(R.id.ll_alert_able);
        alertEnableLl = (LinearLayout) findViewById(R.id.ll_alert_enable);
        alertEnableImg = (AssSwitchButton) findViewById(R.id.asb_alert_enable);
        alertPlanLl = (LinearLayout) findViewById(R.id.ll_plan_set);
        alertPtzLl = (LinearLayout) findViewById(R.id.ll_ptz_set);
        alertPlanTxt = (TextView) findViewById(R.id.text_plan_set);
        alertPtzTxt = (TextView) findViewById(R.id.text_ptz_set);
        alertLineARecLl = (LinearLayout) findViewById(R.id.rl_line_and_rectangle);
        alertLineImg = (ImageView) findViewById(R.id.img_line_set);
        alertRectangleImg = (ImageView) findViewById(R.id.img_rectangle_set);
        planRl = (LinearLayout) findViewById(R.id.rl_link_plan_set);
        ptzRl = (RelativeLayout) findViewById(R.id.rl_alert_ptz);
        alertPlanMainTxt = (TextView) findViewById(R.id.txt_alert_plan_main);
        alertPlanChildTxt = (TextView) findViewById(R.id.txt_alert_plan_child);

        // Looked up through the inflated view instead of this; both search the same tree because
        // the layout was inflated into this view.
        mIvEncrtye = view.findViewById(R.id.entryt_img);
        EncrtyeRl = (RelativeLayout) findViewById(R.id.entryt_rl);
        mFrameLayout = (FrameLayout) findViewById(R.id.fragment_view_alert_view);
        drawViewSurface = (DCMDrawViewSurface) findViewById(R.id.draw_line_alert_view);
        // Drawing touch starts off. Later, alertEnableState and setAlterTypeNoEnable decide when
        // it is on.
        drawViewSurface.setOntouchEnable(false);
        videoViewRL = (FrameLayout) findViewById(R.id.alert_video_view_rl);
        ptzControlView = (DCMPTZControlView) findViewById(R.id.ptz_control_alert_view);
        llAlertset = (RelativeLayout) findViewById(R.id.ll_alert_alertset);
        rlSoundAlertSet = (RelativeLayout) findViewById(R.id.ll_alert_sound);
        rlAlertLaserSet = (RelativeLayout) findViewById(R.id.ll_alert_laser);
        rlAlertFlashSet = (RelativeLayout) findViewById(R.id.ll_alert_falsh);
        smartWightLightImg = (ImageView) findViewById(R.id.img_smart_white_light);
        rlSmartWhiteLight = (RelativeLayout) findViewById(R.id.ll_smart_white_light);
        videoViewBottomLL= (LinearLayout) findViewById(R.id.ll_bottom_video_view);
        mainPlanRL = (RelativeLayout) findViewById(R.id.rl_alert_plan_main);
        childPlanRL = (RelativeLayout) findViewById(R.id.rl_alert_plan_child);
        rlAlertEnable = (RelativeLayout) findViewById(R.id.rl_alert_enable);
        // Must come after videoViewRL is found, because it rewrites that view's layout params.
        setSurfaceViewSize();
        dlgVideoParamPresettingView = new DCMVideoPresettingSetting(context);
        dlgVideoParamPresettingView.setDelegate(this);
        alaertChoseView = (RelativeLayout) findViewById(R.id.rl_alert_chose);
        imgAlertSetClose = (ImageView) findViewById(R.id.img_alert_set_close);
        alertSoundImg = (ImageView) findViewById(R.id.img_alert_sound);
        alertFlashImg = (ImageView) findViewById(R.id.img_alert_flash);
        alertLaserImg = (ImageView) findViewById(R.id.img_alert_laser);
    }

    /**
     * Kept by reference. Plan choices flip planEnable and modelEnable on these same objects, and
     * onClickSave and getAlertPlanItemList hand out this same list.
     */
    private List<AlertPlanItem> alertPlanItemList = null;

    /**
     * Builds a fresh dropdown for the list and recovers the current choice from the enable flags.
     * Every plan with planEnable 1 overwrites the label and index, so with enabled plans at 1 and
     * 3 the index ends as 3. The last enabled child model wins in the same way, and singleList
     * true skips children entirely. currentSelectChildPlan is not reset here, so it keeps its
     * earlier value when no child is enabled.
     */
    public void initMdlgAlertTypeList(List<AlertPlanItem> alertPlanList, boolean singleList) {
        alertPlanItemList = alertPlanList;
        this.mdlgAlertTypeList = new DCMdlgAlertTypeList(context, alertPlanList);
        this.mdlgAlertTypeList.setBackgroundDrawable(null);
        currentSelectPlan = -1;
        // Stays true only if no plan has planEnable 1, and then selects the fallback label below.
        boolean allAlertNoPlan = true;
        for (int i = 0; i < alertPlanList.size(); i++) {
            if (alertPlanList.get(i).getPlanEnable() == 1) {
                alertPlanMainTxt.setText(alertPlanList.get(i).getPlanDetail());
                currentSelectPlan = i;
                allAlertNoPlan = false;
                if (!singleList && alertPlanList.get(i).getGuardModels().size() > 0) {
                    isShowChildPlanRl(true);
                    alertPlanChildTxt.setEnabled(true);
                    for (int j = 0; j < alertPlanList.get(i).getGuardModels().size(); j++) {
                        if (alertPlanList.get(i).getGuardModels().get(j).getModelEnable() == 1) {
                            alertPlanChildTxt.setText(alertPlanList.get(i).getGuardModels().get(j).getModelDesc());
                            currentSelectChildPlan = j;
                            // Refreshes the dropdown's child rows for the chosen plan; it runs
                            // once for each enabled child found.
                            mdlgAlertTypeList.dynamicChildList(currentSelectPlan);
                        }
                    }
                }
            }
        }
        if (allAlertNoPlan) {
            // With no enabled plan, currentSelectPlan stays -1 and the label shows the customize
            // string.
            alertPlanMainTxt.setText(BCLStringUtils.getString(R.string.dcm_customize));
        }
        // Item clicks from the dropdown come back to setOnItemClick.
        this.mdlgAlertTypeList.setOnItemClickListener(this);
    }

    public void setAlertPlanMainTxt(String alertType) {
        alertPlanMainTxt.setText(alertType);
    }


    @Override
    protected void addListener() {
        // Every view registered here routes to onClickListener, which tells them apart by id.
        backImg.setOnClickListener(this);
        saveTxt.setOnClickListener(this);
        alertPlanLl.setOnClickListener(this);
        alertPtzLl.setOnClickListener(this);
        alertLineImg.setOnClickListener(this);
        alertRectangleImg.setOnClickListener(this);
        alertPlanMainTxt.setOnClickListener(this);
        alertPlanChildTxt.setOnClickListener(this);
        imgAlertSetClose.setOnClickListener(this);
        llAlertset.setOnClickListener(this);
        rlSoundAlertSet.setOnClickListener(this);
        rlAlertFlashSet.setOnClickListener(this);
        rlAlertLaserSet.setOnClickListener(this);
        mIvEncrtye.setOnClickListener(this);
        EncrtyeRl.setOnClickListener(this);
        rlAlertEnable.setOnClickListener(this);
        rlSmartWhiteLight.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        // Dispatches by view id. Most branches only notify the delegate, and each delegate call is
        // guarded by instanceof, so clicks do nothing until a MfrmAlertSetViewDelegate is set. The
        // laser, flash and white-light rows send the opposite of the stored flag as the requested
        // state. The stored flags change only through setLaserState, setFlashState or
        // updateSmartLightState.
        int vId = v.getId();
        // When the gate is closed, only back, close, the alarm-set row and the sound, flash and
        // laser rows pass; drawing, saving, tab, plan and encryption clicks are dropped.
        if (!stopVideoSuc) {
            if (vId != R.id.img_alert_back
                    && vId != R.id.img_alert_set_close
                    && vId != R.id.ll_alert_alertset
                    && vId != R.id.ll_alert_sound
                    && vId != R.id.ll_alert_falsh
                    && vId != R.id.ll_alert_laser) {
                return;
            }
        }
        if (vId == R.id.img_alert_back) {
            if (delegate instanceof MfrmAlertSetViewDelegate) {
                ((MfrmAlertSetViewDelegate) delegate).onClickBack();
            }
        } else if (vId == R.id.ll_alert_alertset) {
            if (delegate instanceof MfrmAlertSetViewDelegate) {
                ((MfrmAlertSetViewDelegate) delegate).onClickAlertSet();
            }
        } else if (vId == R.id.img_alert_set_close) {
            // 关闭 返回到之前的选择界面
            this.alaertChoseView.setVisibility(VISIBLE);
            // Hides the video panel and then calls alertEnableState(false), which greys out and
            // disables save and turns drawing touch off.
            this.videoViewBottomLL.setVisibility(GONE);
            // 关闭报警使能
            alertEnableState(false);
        } else if (vId == R.id.txt_save) {
            if (delegate instanceof MfrmAlertSetViewDelegate) {
                ((MfrmAlertSetViewDelegate) delegate).onClickSave(this.alertPlanItemList);
            }
        } else if (vId == R.id.ll_plan_set) {
            if (delegate instanceof MfrmAlertSetViewDelegate) {
                ((MfrmAlertSetViewDelegate) delegate).onClickAlertPlan();
            }
        } else if (vId == R.id.ll_ptz_set) {
            if (delegate instanceof MfrmAlertSetViewDelegate) {
                ((MfrmAlertSetViewDelegate) delegate).onClickAlertPtz();
            }
        } else if (vId == R.id.img_line_set) {
            if (delegate instanceof MfrmAlertSetViewDelegate) {
                ((MfrmAlertSetViewDelegate) delegate).onClickAlertLine();
            }
        } else if (vId == R.id.img_rectangle_set) {
            if (delegate instanceof MfrmAlertSetViewDelegate) {
                ((MfrmAlertSetViewDelegate) delegate).onClickAlertRectangle();
            }
        } else if (vId == R.id.txt_alert_plan_main) {
            // With no plans there is nothing to list, so the dropdown is not opened.
            if (alertPlanItemList == null || alertPlanItemList.size() == 0) {
                return;
            }
            if (mdlgAlertTypeList == null) {
                BCLLog.e("mdlgAlertTypeList == null!");
                return;
            }
            // Remembered so setOnItemClick knows whether the chosen row is a plan or a child
            // model.
            isSelectMainOrChild = true;
            mdlgAlertTypeList.setOldAlertDisplay(true);
            // Positions the popup by measuring its root view; without a root view it falls back to
            // a plain drop-down under the anchor.
            View dropView = mdlgAlertTypeList.getRootView();
            if (dropView != null) {
                int pos[] = calculatePopWindowPos(mainPlanRL, dropView);
                mdlgAlertTypeList.showAtLocation(
                        mainPlanRL, Gravity.TOP | Gravity.START, pos[0], pos[1]);
            } else {
                mdlgAlertTypeList.showAsDropDown(mainPlanRL);
            }
        } else if (vId == R.id.txt_alert_plan_child) {
            // The child label is enabled only when the selected plan has child models, which
            // initMdlgAlertTypeList and setOnItemClick arrange.
            isSelectMainOrChild = false;
            if (mdlgAlertTypeList == null) {
                BCLLog.e("mdlgAlertTypeList == null!");
                return;
            }
            mdlgAlertTypeList.setOldAlertDisplay(false);
            View dropView = mdlgAlertTypeList.getRootView();
            if (dropView != null) {
                int pos[] = calculatePopWindowPos(childPlanRL, dropView);
                mdlgAlertTypeList.showAtLocation(childPlanRL,
                        Gravity.TOP | Gravity.START, pos[0], pos[1]);
            } else {
                mdlgAlertTypeList.showAsDropDown(childPlanRL);
            }
        } else if (vId == R.id.ll_alert_sound) {
            // 声光告警
            if (delegate instanceof MfrmAlertSetViewDelegate) {
                ((MfrmAlertSetViewDelegate) delegate).onClickAlertSound();
            }
        } else if (vId == R.id.ll_alert_laser) {
            // 激光告警
            if (delegate instanceof MfrmAlertSetViewDelegate) {
                ((MfrmAlertSetViewDelegate) delegate).onClickAlertLaser(!laserState);
            }
        } else if (vId == R.id.ll_alert_falsh) {
            // 闪光告警
            if (delegate instanceof MfrmAlertSetViewDelegate) {
                ((MfrmAlertSetViewDelegate) delegate).onClickAlertFlash(!falshState);
            }
        } else if (vId == R.id.entryt_img || vId == R.id.entryt_rl) {
            if (delegate instanceof MfrmAlertSetViewDelegate) {
                ((MfrmAlertSetViewDelegate) delegate).onClickvideoIsEncrypted();
            }
        } else if (vId == R.id.rl_alert_enable) {
            if (delegate instanceof MfrmAlertSetViewDelegate) {
                ((MfrmAlertSetViewDelegate) delegate).onClickAlertEnable();
            }
        } else if (vId == R.id.ll_smart_white_light) {
            if (delegate instanceof MfrmAlertSetViewDelegate) {
                ((MfrmAlertSetViewDelegate) delegate).onClickSmartWightListhEnable(!smartWhiteLightOpen);
            }
        }
    }

    /**
     * Returns the screen x and y for a popup next to anchorView: right-aligned to the screen, and
     * placed below the anchor unless there isn't room, in which case it goes above. Null views
     * give (0, 0).
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        int[] pos = new int[2];
        final int[] anchorLoc = new int[2];
        if (anchorView == null || contentView == null) {
            pos[0] = 0;
            pos[1] = 0;
            return pos;
        }
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // 显示窗口的宽度和高度
        contentView.measure(0, 0);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            // x is the same in both branches. With screen width 1080 and popup width 400, x = 680,
            // so the popup's right edge meets the screen's right edge.
            pos[0] = screenWidth - windowWidth;
            pos[1] = anchorLoc[1] - windowHeight;
        } else {
            pos[0] = screenWidth - windowWidth;
            pos[1] = anchorLoc[1] + anchorHeight;
        }
        return pos;
    }

    /**
     * Syncs the switch, the panel pair and the save button with the alarm state; only the enabled
     * branch can turn drawing touch on.
     */
    public void alertEnableState(boolean enable) {
        this.alertEnableImg.setChecked(enable);
        if (enable) {
            alertAbleLl.setVisibility(VISIBLE);
            alertEnableLl.setVisibility(GONE);
            saveTxt.setBackgroundResource(R.drawable.bottom_big);
            saveTxt.setClickable(true);
            // Touch drawing needs three things at once: alarms on, the video panel showing and not
            // read-only. Calling isShowAlertView(true) first is therefore needed for touch to be
            // enabled.
            if (videoViewBottomLL.getVisibility() == VISIBLE && !isReadOnly) {
                drawViewSurface.setOntouchEnable(true);
            } else {
                drawViewSurface.setOntouchEnable(false);
            }
        } else {
            alertAbleLl.setVisibility(GONE);
            alertEnableLl.setVisibility(VISIBLE);
            // With alarms off, save gets the disabled background and stops taking clicks.
            saveTxt.setBackgroundResource(R.drawable.bottom_big_unable);
            saveTxt.setClickable(false);
            drawViewSurface.setOntouchEnable(false);
        }
    }


    /**
     * 判断设备是新老版本
     *
     * @param isNewVersion true: 新版本;false:老版本
     */
    public void isNewOrOldVersion(boolean isNewVersion) {
        // Both branches show the main plan picker and hide the child one; they differ only in
        // whether the line/rectangle row is visible. The child picker reappears when a plan with
        // children is chosen.
        if (isNewVersion) {
            // 新版本
            alertLineARecLl.setVisibility(VISIBLE);
            mainPlanRL.setVisibility(VISIBLE);
            childPlanRL.setVisibility(GONE);

        } else {
            // 老版本
            alertLineARecLl.setVisibility(GONE);
            mainPlanRL.setVisibility(VISIBLE);
            childPlanRL.setVisibility(GONE);
        }
    }

    /**
     * 判断是计划 还是云镜 true:计划;false:云镜
     *
     * @param isPlan
     */
    public void isPlanOrPtz(boolean isPlan) {
        // Swaps the visible tab and the tab colors, shows or hides the PTZ overlay, and reports it
        // through setPTZIsOpen. The delegate is cast without an instanceof check, so a
        // MfrmAlertSetViewDelegate must be set before this is called.
        if (isPlan) {
            planRl.setVisibility(VISIBLE);
            ptzRl.setVisibility(GONE);
            alertPlanLl.setBackgroundResource(R.drawable.alert_set_function_plan_bg_selected);
            alertPtzLl.setBackgroundResource(R.drawable.alert_set_function_ptz_bg);
            alertPlanTxt.setTextColor(ThemeUtils.getThemeColor(getContext(),R.attr.Style_Color));
            alertPtzTxt.setTextColor(ThemeUtils.getThemeColor(getContext(),R.attr.Btn_grayColor));
            setPTZView(false);
            isPlanOrPtz = true;
            ((MfrmAlertSetViewDelegate) delegate).setPTZIsOpen(false);
        } else {
            planRl.setVisibility(GONE);
            ptzRl.setVisibility(VISIBLE);
            alertPlanLl.setBackgroundResource(R.drawable.alert_set_function_plan_bg);
            alertPtzLl.setBackgroundResource(R.drawable.alert_set_function_ptz_bg_selected);
            alertPlanTxt.setTextColor(ThemeUtils.getThemeColor(getContext(),R.attr.Btn_grayColor));
            alertPtzTxt.setTextColor(ThemeUtils.getThemeColor(getContext(),R.attr.Style_Color));
            setPTZView(true);
            isPlanOrPtz = false;
            ((MfrmAlertSetViewDelegate) delegate).setPTZIsOpen(true);
        }

    }

    /**
     * 显示或隐藏子计划框
     *
     * @param isShow true：显示子布控; false: 隐藏子布控
     */
    public void isShowChildPlanRl(boolean isShow) {
        if (isShow) {
            childPlanRL.setVisibility(VISIBLE);
        } else {
            childPlanRL.setVisibility(GONE);
        }
    }

    public void setPTZNormalSpeed(int speed) {
        // Passes the speed straight to the rocker; it is skipped if the rocker is null.
        if (ptzRockerView != null) {
            ptzRockerView.setPTZNormalSpeed(speed);
        }
    }

    public void setFocusNormalSpeed(int speed) {
        if (ptzRockerView != null) {
            ptzRockerView.setFocusNormalSpeed(speed);
        }
    }

    @Override
    public void setOnItemClick(View view) {
        // Plan choices are ignored once the view is read-only.
        if (!stopVideoSuc) {
            return;
        }
        if (mdlgAlertTypeList == null) {
            BCLLog.e("mdlgAlertTypeList == null!");
            return;
        }
        mdlgAlertTypeList.dismiss();
        // Choosing the row that is already selected leaves flags and labels unchanged.
        if (isSelectMainOrChild) {
            // 主计划
            if (view.getId()!= currentSelectPlan) {
                // 如果当前选中的计划和上一次选中的不同
                currentSelectPlan = view.getId();
                alertPlanMainTxt.setText(alertPlanItemList.get(currentSelectPlan).getPlanDetail());
                for (int i = 0; i < alertPlanItemList.size(); i++) {
                    // Clears every plan's flag before setting the chosen one, so exactly one plan
                    // is enabled; choosing row 2 of 4 leaves flags 0,0,1,0.
                    alertPlanItemList.get(i).setPlanEnable(0);
                }
                alertPlanItemList.get(currentSelectPlan).setPlanEnable(1);
                // A new plan defaults to its first child model: index 0 gets modelEnable 1 and the
                // rest get 0.
                List<GuardModel> childList = alertPlanItemList.get(currentSelectPlan).getGuardModels();
                if (childList != null && childList.size() > 0) {
                    isShowChildPlanRl(true);
                    alertPlanChildTxt.setEnabled(true);
                    // 有子布控时默认选中第一条数据
                    currentSelectChildPlan = 0;
                    alertPlanChildTxt.setText(childList.get(0).getModelDesc());
                    childList.get(0).setModelEnable(1);
                    for (int i = 1; i < childList.size(); i++) {
                        childList.get(i).setModelEnable(0);
                    }
                    // 重新刷新方式列表
                    mdlgAlertTypeList.dynamicChildList(currentSelectPlan);
                } else {
                    // Without children, the child picker is hidden and disabled, and the child
                    // index goes back to -1.
                    isShowChildPlanRl(false);
                    alertPlanChildTxt.setEnabled(false);
                    currentSelectChildPlan = -1;
                }
            }
        } else {
            // 方式
            if (view.getId()!= currentSelectChildPlan) {
                // 如果当前选中的计划和上一次选中的不同
                currentSelectChildPlan = view.getId();
                // Reads the children of currentSelectPlan, so a main plan must already be selected
                // when the child picker is used.
                List<GuardModel> childList = alertPlanItemList.get(currentSelectPlan).getGuardModels();
                if (childList != null && childList.size() > 0) {
                    // Same exclusive pattern as for plans: all child flags go to 0 and then the
                    // chosen one goes to 1.
                    for (int i = 0; i < childList.size(); i++) {
                        childList.get(i).setModelEnable(0);
                    }
                    childList.get(currentSelectChildPlan).setModelEnable(1);
                    alertPlanChildTxt.setText(childList.get(currentSelectChildPlan).getModelDesc());
                } else {
                    BCLLog.e("guardModels == null || guardModels.size() < 0");
                }
            }
        }
    }

    @Override
    public void setPresetting(final boolean isPresettingClose) {
        // Offers preset numbers 0 through 63, which is 64 entries.
        final List<Integer> listPresetNo = new ArrayList<>();
        for (int j = 0; j < 64; j++) {
            listPresetNo.add(j);
        }
        // The dialog is sized from the height of the panel under the video.
        final int viewHeight = videoViewBottomLL.getHeight();
        // Hides any earlier display before showing it again, anchored to the player container.
        dlgVideoParamPresettingView.hiddenStreamView();
        dlgVideoParamPresettingView.showStreamView(mFrameLayout, viewHeight,
                -1, 0, 0, true, isPresettingClose);
        dlgVideoParamPresettingView.setDataList(listPresetNo);
    }

    /**
     * Closes the preset dialog if it exists; otherwise it logs and returns.
     */
    public void closeVideoPresettingView() {
        if (dlgVideoParamPresettingView == null) {
            BCLLog.e("dlgVideoParamPresettingView == null");
            return;
        }
        dlgVideoParamPresettingView.closeVideoPresettingView();
    }

    /**
     * Shows the surface and starts its drawing thread before handing it the points. A null list
     * logs and returns, leaving the surface as it was.
     */
    public void initDraw(List<Point> listPoint) {
        if (drawViewSurface == null || listPoint == null) {
            BCLLog.e("drawViewSurface == null");
            return;
        }
        drawViewSurface.setVisibility(VISIBLE);
        drawViewSurface.startThread();
        drawViewSurface.initDraw(listPoint);
    }

    /**
     * Replaces the draw surface with a new instance, carrying over the line/rectangle type and the
     * touch flag. The new surface starts without the points or thread that initDraw sets up.
     */
    public void newDraw() {
        boolean type = drawViewSurface.getType();
        boolean ontouchEnable = drawViewSurface.getOntouchEnable();
        // Must be removed before the replacement is added, so the container never holds both
        // surfaces.
        videoViewRL.removeView(drawViewSurface);
        drawViewSurface = new DCMDrawViewSurface(context);
        videoViewRL.addView(drawViewSurface);
        drawViewSurface.setType(type);
        drawViewSurface.setOntouchEnable(ontouchEnable);
        // bringToFront reorders backImg inside its own parent so it is drawn above its siblings.
        backImg.bringToFront();
    }

    /**
     * Returns false when there is no surface; otherwise it asks the surface.
     */
    public boolean isHaveInterSection() {
        if (drawViewSurface == null) {
            BCLLog.e("drawViewSurface == null");
            return false;
        }
        return drawViewSurface.isHaveInterSection();
    }

    /**
     * Clears the drawn region; it does nothing if the surface is null.
     */
    public void clearDraw() {
        if (drawViewSurface == null) {
            return;
        }
        drawViewSurface.clearCanvas();
    }

    /**
     * Returns the surface's copy of the points, or null when there is no surface.
     */
    public List<Point> getCopyListPoint() {
        if (drawViewSurface == null) {
            BCLLog.e("drawViewSurface == null");
            return null;
        }
        return drawViewSurface.getCopyListPoint();
    }

    /**
     * Clears the canvas and shows both shape icons unselected. The surface's line/rectangle type
     * is left as it was.
     */
    public void setLineOrRectangleAllNoSelect() {
        if (drawViewSurface == null) {
            BCLLog.e("drawViewSurface == null");
            return;
        }
        drawViewSurface.clearCanvas();
        this.alertLineImg.setImageResource(R.drawable.img_alert_line);
        this.alertRectangleImg.setImageResource(R.drawable.img_alert_rectangle);
    }

    /**
     * true selects line and false selects rectangle. It sets the surface type and highlights
     * exactly one of the two icons.
     */
    public void setLineOrRectangle(boolean type) {
        if (drawViewSurface == null) {
            BCLLog.e("drawViewSurface == null");
            return;
        }
        drawViewSurface.setType(type);
        if (type) {
            this.alertLineImg.setImageResource(R.drawable.img_alert_line_selc);
            this.alertRectangleImg.setImageResource(R.drawable.img_alert_rectangle);
        } else {
            this.alertLineImg.setImageResource(R.drawable.img_alert_line);
            this.alertRectangleImg.setImageResource(R.drawable.img_alert_rectangle_selc);
        }
    }

    /**
     * Index of the enabled plan in alertPlanItemList, or -1 when none is selected.
     */
    public int getSelectedAlertPlan() {
        return currentSelectPlan;
    }

    /**
     * Index of the enabled child model within the selected plan, or -1 after a plan without
     * children is chosen.
     */
    public int getSelectedAlertPlan2() {
        return currentSelectChildPlan;
    }

    /**
     * Callbacks to the owning controller. Click and PTZ handlers in this class reach it only after
     * an instanceof check; isPlanOrPtz is the one place that casts directly.
     */
    public interface MfrmAlertSetViewDelegate {
        // 返回
        void onClickBack();

        // 布控计划
        void onClickAlertPlan();

        // 云镜 ptz
        void onClickAlertPtz();

        // 直线
        void onClickAlertLine();

        // 矩形
        void onClickAlertRectangle();

        // 保存
        void onClickSave(List<AlertPlanItem> arrayList);

        void onClickvideoIsEncrypted();

        // PTZ 点动控制
        void onMoveEventPTZ(int iOrientation, int iSpeed);

        // PTZ 预置点
        void onPreSettingCruise(int tag, int wParam, int lParam, boolean isCruise);

        // PTZ 控制
        void setPTZIsOpen(boolean isOpen);
        // 声光报警告
        void onClickAlertSound();

        // 激光告警
        void onClickAlertLaser(boolean laser);

        // 闪光告警
        void onClickAlertFlash(boolean flash);

        // 报警选择
        void onClickAlertSet();

        // 报警使能
        void onClickAlertEnable();

         // 智能白光灯开关是否开启
        void onClickSmartWightListhEnable(boolean smartWhiteLight);
    }

    /**
     * Switches the screen to read-only. It closes the click gate, blocks drawing touch, shows a
     * single-button notice and resets both shape icons to unselected.
     */
    public void setAlterTypeNoEnable() {
        stopVideoSuc = false;
        isReadOnly = true;
        // Drawing touch goes off at once, and isReadOnly keeps alertEnableState from turning it
        // back on.
        drawViewSurface.setOntouchEnable(false);
        // 不能修改
        final AssCustomDialog dialog = new AssCustomDialog(context, R.layout.dialog_ass_no_cancel_alert);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText(BCLStringUtils.getString(R.string.dcm_set_stop_new_alert_failed));
        TextView okTv = (TextView) dialog.findViewById(R.id.dialog_ok);
        okTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only button just dismisses the dialog; the read-only flags stay set.
                dialog.dismiss();
            }
        });
        dialog.show();
        alertLineImg.setImageResource(R.drawable.img_alert_line);
        alertRectangleImg.setImageResource(R.drawable.img_alert_rectangle);
    }

    /**
     * Picker rows and the alarm-enable row, found in initViews; the rows anchor the plan popups.
     */
    private RelativeLayout mainPlanRL;
    private RelativeLayout childPlanRL;
    private RelativeLayout rlAlertEnable;

    /**
     * No data is taken through this entry point; state arrives through the public setters.
     */
    @Override
    public void initData(Object... data) {

    }

    /**
     * Sets the video container to full screen width and 16:9 height; a 1080 px wide screen gives
     * 1080*9/16 = 607 px. The cast expects videoViewRL's layout params to be RelativeLayout
     * params.
     */
    private void setSurfaceViewSize() {
        if (videoViewRL == null) {
            BCLLog.e("frameLayout == null");
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoViewRL.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(context);
        params.height = params.width * 9 / 16;
        videoViewRL.setLayoutParams(params);
    }

    /**
     * Empties ptzRl first, so the rocker is its only child even if this runs again.
     */
    private void addPTZView() {
        if (ptzRl == null || ptzRockerView == null) {
            BCLLog.e("ptzRl == null || ptzRockerView == null");
            return;
        }
        ptzRl.removeAllViews();
        ptzRl.addView(ptzRockerView);
    }

    /**
     * The parameter is passed through unchanged: true hides the rocker's control text.
     */
    private void showPTZText(boolean hidden) {
        if (ptzRockerView == null) {
            BCLLog.e("ptzRockerView == null");
            return;
        }
        ptzRockerView.hideControlText(hidden);
    }

    /**
     * Shows or hides the PTZ control overlay, changing both its visibility and its internal
     * display state.
     */
    private void setPTZView(boolean isSetVisible) {
        if (ptzControlView == null) {
            BCLLog.e("setPTZOritation == null");
            return;
        }
        if (isSetVisible) {
            ptzControlView.setVisibility(VISIBLE);
            ptzControlView.showPTZControlView();
        } else {
            ptzControlView.setVisibility(GONE);
            ptzControlView.hidePTZControlView();
        }
    }

    /**
     * Moves the overlay's direction indicator to match the rocker direction.
     */
    private void setPTZOritation(int orientation) {
        if (ptzControlView == null) {
            BCLLog.e("setPTZOritation == null");
            return;
        }
        ptzControlView.setOritation(orientation);
    }

    public void setFirstFrame(boolean isFirstFrame) {
        this.isFirstFrame = isFirstFrame;
    }

    public boolean getFirstFrame() {
        return isFirstFrame;
    }

    /**
     * Teardown: stops the draw thread, hides the PTZ overlay, and clears and destroys the rocker,
     * skipping any of these that are null.
     */
    public void destroyThread() {
        if (drawViewSurface != null) {
            drawViewSurface.closeThread();
        }
        if (ptzControlView != null) {
            ptzControlView.hidePTZControlView();
        }
        if (ptzRockerView != null) {
            ptzRockerView.clearImageView();
            ptzRockerView.destroyView();
        }
    }

    /**
     * Preset request from the dialog, forwarded with isCruise false; preSetting below forwards the
     * same arguments with true.
     */
    @Override
    public void requestPresetting(int tag, int wParam, int lParam) {
        if (delegate instanceof MfrmAlertSetViewDelegate) {
            ((MfrmAlertSetViewDelegate) delegate).onPreSettingCruise(tag,
                    wParam, lParam, false);
        }
    }

    @Override
    public void preSetting(int tag, int wParam, int lParam) {
        if (delegate instanceof MfrmAlertSetViewDelegate) {
            ((MfrmAlertSetViewDelegate) delegate).onPreSettingCruise(tag,
                    wParam, lParam, true);
        }
    }

    /**
     * Rocker callbacks from here through onClickClose are no-ops on this screen.
     */
    @Override
    public void onClick3DPositional() {

    }

    @Override
    public void setCruise(boolean isCruise) {

    }

    @Override
    public void startCruise(int i, int i1, int i2) {

    }

    @Override
    public void stopCruise(int i, int i1, int i2) {

    }

    @Override
    public void onClickClosePtzChangeView() {

    }

    @Override
    public void onClickClose() {

    }

    /**
     * Zoom, focus and rocker moves all forward the same orientation and speed to onMoveEventPTZ.
     */
    @Override
    public void onClickZoomUp(int iOrientation, int iSpeed) {
        if (delegate instanceof MfrmAlertSetViewDelegate) {
            ((MfrmAlertSetViewDelegate) delegate).onMoveEventPTZ(
                    iOrientation, iSpeed);
        }
    }

    @Override
    public void onClickZoomDown(int iOrientation, int iSpeed) {
        if (delegate instanceof MfrmAlertSetViewDelegate) {
            ((MfrmAlertSetViewDelegate) delegate).onMoveEventPTZ(
                    iOrientation, iSpeed);
        }
    }

    @Override
    public void onClickFocusUp(int iOrientation, int iSpeed) {
        if (delegate instanceof MfrmAlertSetViewDelegate) {
            ((MfrmAlertSetViewDelegate) delegate).onMoveEventPTZ(
                    iOrientation, iSpeed);
        }
    }

    @Override
    public void onClickFocusDown(int iOrientation, int iSpeed) {
        if (delegate instanceof MfrmAlertSetViewDelegate) {
            ((MfrmAlertSetViewDelegate) delegate).onMoveEventPTZ(
                    iOrientation, iSpeed);
        }
    }

    @Override
    public void onMoveRockerEventPTZ(int iOrientation, int iSpeed) {
        // Besides notifying the delegate, the rocker move updates the overlay's direction.
        if (delegate instanceof MfrmAlertSetViewDelegate) {
            ((MfrmAlertSetViewDelegate) delegate).onMoveEventPTZ(
                    iOrientation, iSpeed);
        }
        // PTZ 云镜
        setPTZOritation(iOrientation);
    }

    /**
     * true hides the chooser and shows the video panel; false does the reverse. Drawing touch is
     * not changed here, but alertEnableState reads the panel's visibility.
     */
    public void isShowAlertView(boolean show) {

        if (show) {
            alaertChoseView.setVisibility(GONE);
            videoViewBottomLL.setVisibility(VISIBLE);
        } else {
            alaertChoseView.setVisibility(VISIBLE);
            videoViewBottomLL.setVisibility(GONE);
        }
    }
    /**
     * 设置闪光告警状态
     */
    public void setFlashState(boolean isFlash, boolean importState) {
        if (importState) {
            falshState = !falshState;
        } else {
            falshState = isFlash;
        } setFlashImg(falshState);
    }

    /**
     * 根据支持的类型确定图标是否可点击
     * @param type
     * @param support
     */
    public void setAlertIsAble(int type, boolean support) {
        // 0 is flash, 1 is laser and 2 is sound; any other type changes nothing.
        switch (type) {
            case 0 :
                // 闪光告警
                rlAlertFlashSet.setEnabled(support);
                break;
            case 1 :
                // 激光告警
                rlAlertLaserSet.setEnabled(support);
                break;
            case 2 :
                // 声光告警
                rlSoundAlertSet.setEnabled(support);
                break;
        }
    }

    /**
     * 激光告警
     * @param isLaster
     * @param importState
     */
    public void setLaserState(boolean isLaster, boolean importState) {
        // Same rule as setFlashState: importState toggles the stored flag, otherwise isLaster is
        // stored; then the icon tint follows.
        if (importState) {
            laserState = !laserState;
        } else {
            laserState = isLaster;
        }
        setLaserImg(laserState);
    }

    /**
     * 设置激光灯的颜色
     * @param isSelect
     */
    private void setLaserImg(boolean isSelect) {
        // Selected means tinted with the theme style color; unselected removes the tint.
        if (isSelect) {
            alertLaserImg.setColorFilter(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
        } else {
            alertLaserImg.clearColorFilter();
        }
    }

    /**
     * 设置闪光灯的颜色
     * @param isSelect
     */
    private void setFlashImg(boolean isSelect) {
        if (isSelect) {
            alertFlashImg.setColorFilter(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
        } else {
            alertFlashImg.clearColorFilter();
        }
    }

    /**
     * Same tint rule for the sound icon.
     */
    private void setSoundImg(boolean isSelect) {
        if (isSelect) {
            alertSoundImg.setColorFilter(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
        } else {
            alertSoundImg.clearColorFilter();
        }
    }

    public void setAlertIsUnsupport(int item) {
        // 13 swaps the flash icon and 14 the laser icon for their unable drawables tinted by the
        // white icon attribute; other values change nothing.
        switch (item) {
            case 13:
                // 闪光告警图标不支持
                alertFlashImg.setImageDrawable(SVGUtils.getImageDrawableWithAttr(getContext(), R.drawable.img_alert_flash_unable,R.attr.Color_icon_white));
                break;
            case 14:
                // 激光告警不支持
                alertLaserImg.setImageDrawable(SVGUtils.getImageDrawableWithAttr(getContext(), R.drawable.img_alert_laser_unable,R.attr.Color_icon_white));
                break;
        }
    }

    /**
     * Returns the same list that selections edit in place.
     */
    public List<AlertPlanItem> getAlertPlanItemList() {
        return alertPlanItemList;
    }

    /**
     * Player container, which setPresetting also uses as the dialog's anchor.
     */
    public FrameLayout getFrameLayout() {
        return mFrameLayout;
    }

    public void showVideoEncrypt() {
        mIvEncrtye.setVisibility(VISIBLE);
        EncrtyeRl.setVisibility(VISIBLE);
        // Brought to front so the encryption row sits above its sibling views.
        EncrtyeRl.bringToFront();
    }

    public void hideVideoEncrypt() {
        mIvEncrtye.setVisibility(GONE);
        EncrtyeRl.setVisibility(GONE);
    }

    public void setWhiteLightView(boolean isShow) {
        // Toggles only the row's visibility; the stored light state is left unchanged.
        rlSmartWhiteLight.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 修改白光灯状态
     *
     * @param isOpen
     */
    public void updateSmartLightState(boolean isOpen) {
        // The only place the stored white-light flag changes; the icon tint follows it, and the
        // next row click requests the opposite.
        if (isOpen) { // 开启
            smartWhiteLightOpen = true;
            smartWightLightImg.setColorFilter(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
        } else { // 关闭
            smartWhiteLightOpen = false;
            smartWightLightImg.clearColorFilter();
        }
    }
}
