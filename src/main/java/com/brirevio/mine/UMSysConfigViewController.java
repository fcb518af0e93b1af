/*
 * A settings screen with three controls: a switch that forces HTTP-only mode, a switch for the
 * self-test inner-network mode, and a row that starts or stops log collection, plus a row that
 * opens the log file list. The listeners in addListener use the views that initView binds, so
 * initView must run first. Both switches handle touch release themselves: they flip at once and
 * open a confirmation dialog. Cancel flips the switch back; confirm stores the new value and then
 * exits or relaunches the app. mIsLogCollect mirrors the stored log-collection flag and the log
 * switch, and it decides which way the next tap on the log row goes.
 */
package com.brirevio.mine;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.mobile.commonlibrary.common.bean.SysConfigInfo;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppRunUtil;
import com.mobile.commonlibrary.common.utils.AppTestInnerNetUtil;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.SysConfigUtil;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.brirevio.login.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * ClassName UMSysConfigViewController
 * </p>
 * <p>
 * 描述：系统设置页面
 * </p>
 *
 */
public class UMSysConfigViewController extends BaseActivity implements View.OnClickListener {
    //关闭 PJSIP 日志
    private static final int PJSIP_LOG_LEVEL_CLOSE = 0;

    //开启 PJSIP 日志
    private static final int PJSIP_LOG_LEVEL_OPEN = 5;

    //collect pj sip log default
    private static final int PJSIP_LOG_TYPE = 0;

    private LinearLayout llBack;

    private TextView tvTitle;

    //切换控件 强制走HTTP模式
    private AssSwitchButton asbHttp;

    //自测模式
    private AssSwitchButton absTest;

    //explain about log layout
    private LinearLayout mLlLog;

    //explain about log switch button
    private AssSwitchButton mStLogCollect;

    //log switch button whole layout
    private RelativeLayout mRlLogCollect;

    //view all log
    private LinearLayout mLlAllLogs;

    //who manage explain about log status
    private boolean mIsLogCollect;

    /**
     * The switches are not wired to onClick. Each touch listener consumes only ACTION_UP, flipping
     * the switch by hand before it opens the dialog. Every other action returns false and goes on
     * to the default handling.
     */
    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        mRlLogCollect.setOnClickListener(this);
        mLlAllLogs.setOnClickListener(this);

        asbHttp.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    asbHttp.setChecked(!asbHttp.isChecked());
                    showSaveHttpDialog();
                    return true;
                }
                return false;
            }
        });

        absTest.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    absTest.setChecked(!absTest.isChecked());
                    //切换弹窗
                    showFiveTimesDialog();

                    return true;
                }
                return false;
            }
        });


    }

    /**
     * The switch has already been flipped by the touch handler when this runs. The dialog text is
     * picked from the stored inner-network state, so the title and content describe the change
     * about to be made, not the switch's current look.
     */
    private void showFiveTimesDialog() {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }

        //获取当前状态
        final boolean isInnerNet = AppTestInnerNetUtil.getAppInnerNetState(context);
        String dialogTitle, dialogContent;
        //更改当前状态
        if (isInnerNet) {
            dialogTitle = getResources().getString(R.string.um_close_app_test);
            dialogContent = getResources().getString(R.string.um_close_app_test_content);
        } else {
            dialogTitle = getResources().getString(R.string.um_open_app_test);
            dialogContent = getResources().getString(R.string.um_open_open_test_content);
        }

        AssAlertDialog onAlertDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                 //测试代码 .. 显示界面点击开关之前的状态 修改成反的状态
                 if (context == null)
                     return;

                // Before the mode changes, logging is stopped and the stored log-collection flag
                // is set to false. The log switch therefore loads as off after the relaunch.
                BCLLog.stopLog(UMSysConfigViewController.this);
                CommonUtil.saveCollectLogEnable(context, false);
                //修改测试模式状态
                AppTestInnerNetUtil.setAppTestInnerNet(context, !isInnerNet);
                //保存自测模式区域编码
                AreaConfig config = AreaUtil.getAreaConfig(context);
                // This runs only when leaving test mode and the saved area has type 1000. It
                // searches the area list for an entry whose code contains the saved real code in
                // double quotes; for example, real code AB matches a code string containing "AB"
                // with its quotes. That entry's type, domain and IP are copied in and saved. Each
                // match saves again, so the last match's values are the ones kept.
                if (isInnerNet && config != null && config.getType() == 1000) {
                    List<AreaConfig> areaConfigs = AreaUtil.getAreaConfigs(context);
                    for (AreaConfig areaConfig : areaConfigs) {
                        if (areaConfig != null && areaConfig.getCode() != null &&
                                areaConfig.getCode().contains("\"" + config.getRealCode() + "\"")) {
                            config.setType(areaConfig.getType());
                            config.setRealDomain(areaConfig.getRealDomain());
                            config.setDomainIp(areaConfig.getDomainIp());
                            config.setSelect(true);
                            AreaUtil.saveAreaConfig(context, config);
                        }
                    }
                }

                // The switch is set to the new state outright instead of being toggled, so it ends
                // up right whatever state the touch handler left.
                absTest.setChecked(!isInnerNet);

                // The relaunch waits one second and then runs on the main thread, where the
                // progress dialog is hidden and the app is relaunched.
                Observable.timer(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {

                                //隐藏弹框
                                hiddenProgressDialog();
                                //重启App
                                AppUtils.relaunchApp(true);
                            }
                        }).subscribe();
            }

            @Override
            public void onCancel() {
                // Undoes the flip the touch handler made, so the switch again shows the stored
                // state.
                absTest.setChecked(!absTest.isChecked());
            }
        }, dialogTitle, dialogContent);

        onAlertDialog.setContextLeft(true);
        onAlertDialog.show();
    }

    @Override
    protected void onDetach() {

    }

    @Override
    public int getLayout() {
        return R.layout.um_sys_config_view_activity;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initVariables() {

    }

    /**
     * Binds every view used by the listeners and by loadData. The title text comes from the string
     * resource.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        asbHttp = findViewById(R.id.asb_http);
        tvTitle = findViewById(R.id.text_title);
        absTest = findViewById(R.id.abs_test);

        tvTitle.setText(BCLStringUtils.getString(R.string.um_sys_config_title));
        llBack = findViewById(R.id.ll_back);

        //explain about log layout
        mLlLog = findViewById(R.id.ll_log);
        //explain about log switch button
        mStLogCollect = findViewById(R.id.st_log_collect);
        //log switch button whole layout
        mRlLogCollect = findViewById(R.id.rl_log_collect);

        //view all log
        mLlAllLogs = findViewById(R.id.ll_all_logs);
    }

    /**
     * Fills all three controls from stored state: the saved system config, the log-collection flag
     * and the inner-network flag.
     */
    @Override
    protected void loadData() {
        SysConfigInfo configInfo = SysConfigUtil.getSysConfigInfo(this);

        // With no stored config, the HTTP switch keeps its layout default.
        if (configInfo != null)
            asbHttp.setChecked(configInfo.isOnlySupportHttp());

        initLogCollect();

        //自测状态显示
        boolean isInnerNet = AppTestInnerNetUtil.getAppInnerNetState(context);
        absTest.setChecked(isInnerNet);
    }

    /**
     * log collect init status change
     */
    private void initLogCollect() {
        // Reads the stored flag into both the field and the switch, so that the first tap on the
        // log row toggles from the real stored state.
        mIsLogCollect = CommonUtil.getCollectLogEnable(this);
        mStLogCollect.setChecked(mIsLogCollect);
    }

    /**
     * Keeps the field, the switch and the stored flag in step. setLogCollect calls it after
     * changing the logging libraries.
     */
    private void setLogCollectBtn(boolean isLogCollect) {
        mIsLogCollect = isLogCollect;
        mStLogCollect.setChecked(mIsLogCollect);
        CommonUtil.saveCollectLogEnable(this, mIsLogCollect);
    }

    /**
     * log collect switch change
     */
    private void setLogCollect() {
        // The current field value picks the direction. When collection is on, BCLLog is stopped,
        // the TDEasySDK log is turned off and the TDDataSDK log level is set to 0 (type 0). When
        // it is off, all three are turned on, with level 5.
        if (mIsLogCollect) {
            BCLLog.stopLog(this);
            TDEasySDK.getInstance().setOpenLog(false);
            TDDataSDK.getInstance().setLogConfig(PJSIP_LOG_TYPE, PJSIP_LOG_LEVEL_CLOSE);
            setLogCollectBtn(false);
        } else {
            BCLLog.startLog(this);
            TDEasySDK.getInstance().setOpenLog(true);

            TDDataSDK.getInstance().setLogConfig(PJSIP_LOG_TYPE, PJSIP_LOG_LEVEL_OPEN);
            setLogCollectBtn(true);
        }
    }

    /**
     * Handles only the back row, the log-collection row and the log-list row. The two switches go
     * through their touch listeners.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_back) {
            finish();
        } else if (i == R.id.rl_log_collect) {
            setLogCollect();
        } else if (i == R.id.ll_all_logs) {
            viewAllLogs();
        }
    }

    /**
     * Confirm stores the setting and exits the app. Cancel reverses the flip the touch handler
     * made.
     */
    private void showSaveHttpDialog() {
        AssAlertDialog onAlertDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                saveSysConfigInfo();
            }

            @Override
            public void onCancel() {
                asbHttp.setChecked(!asbHttp.isChecked());
            }
        }, BCLStringUtils.getString(R.string.um_setting_restart_application));

        onAlertDialog.show();
    }

    /**
     * Builds a new SysConfigInfo with only the HTTP flag set from the switch, so any other field
     * holds whatever the constructor gives it when stored. The app exits after storing.
     */
    private void saveSysConfigInfo() {
        SysConfigInfo info = new SysConfigInfo();
        info.setOnlySupportHttp(asbHttp.isChecked());

        SysConfigUtil.setSysConfigInfo(this, info);

        AppRunUtil.exitApp();
    }

    /**
     * Opens BCLLog's own log file list screen.
     */
    private void viewAllLogs() {
        BCLLog.openLogFileListPage(this);
    }
}
