/*
 * Shows a help menu of seven topic rows plus a toolbar back button, and turns a tap on any row
 * into a route to a shared web page screen that loads a bundled HTML guide. initView looks up the
 * views, addListener registers this activity as the one click handler for all eight of them, and
 * loadData sets the toolbar title, so addListener and loadData rely on initView having filled the
 * fields first. onClick maps the tapped view's id to a page title and an asset path, picks the
 * Chinese or English file from the device country, and hands both to ARouter.
 */
package com.bravobex.helpabouthelp;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravobex.R;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.dranonix.bclstring.BCLStringUtils;

public class MMHAHelpActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Toolbar title text, set once in loadData; mBtnTbLeft below is the toolbar back button that
     * closes this screen.
     */
    private TextView mTvTbTitle;
    private RelativeLayout mBtnTbLeft;
    /**
     * One tappable row per help topic; the row's view id alone selects the guide page and title in
     * onClick.
     */
    private LinearLayout mLlVideoPlay;
    private LinearLayout mLlRemoteplay;
    private LinearLayout mLlDeviceManager;
    private LinearLayout mLlFileManager;
    private LinearLayout mLlLocalConfiguration;
    private LinearLayout mLlAlarmManagement;
    private LinearLayout mLlFaq;


    @Override
    public int getLayout() {
        return R.layout.activity_mmha_help;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTbTitle = findViewById(R.id.tv_tb_title);
        mBtnTbLeft = findViewById(R.id.btn_tb_left);

        mLlVideoPlay = findViewById(R.id.ll_video_play);
        mLlRemoteplay = findViewById(R.id.ll_remote_play);
        mLlDeviceManager = findViewById(R.id.ll_device_manager);
        // The file-management row uses the main-menu id, and onClick compares against that same
        // id, so the layout id and the branch must change together.
        mLlFileManager = findViewById(R.id.ll_main_menu_file_management);
        mLlLocalConfiguration = findViewById(R.id.ll_local_configuration);
        mLlAlarmManagement = findViewById(R.id.ll_alarm_management);
        mLlFaq = findViewById(R.id.ll_faq);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void addListener() {
        // Every view shares this activity as its listener, so onClick has to tell them apart by
        // view id.
        mBtnTbLeft.setOnClickListener(this);

        mLlVideoPlay.setOnClickListener(this);
        mLlRemoteplay.setOnClickListener(this);
        mLlDeviceManager.setOnClickListener(this);
        mLlFileManager.setOnClickListener(this);
        mLlLocalConfiguration.setOnClickListener(this);
        mLlAlarmManagement.setOnClickListener(this);
        mLlFaq.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        mTvTbTitle.setText(BCLStringUtils.getString(R.string.mm_mainframe_helpabout_help));
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onDetach() {

    }

    @Override
    public void onClick(View v) {
        // Both start as null and each help branch below sets both, one title string and one asset
        // URL.
        String url = null;
        String webTitle = null;
        int viewId = v.getId();
        if (viewId == R.id.btn_tb_left) {    //返回
            finish();
            // Returning here lets the back button close the screen without reaching the web page
            // route at the end.
            return;
        } else if (viewId == R.id.ll_video_play) {   //视频播放帮助
            webTitle = BCLStringUtils.getString(R.string.mm_main_menu_live_preview);
            //调取帮助页面
            if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                url = "file:///android_asset/guide/help_videoPlay.html";
            } else {
                url = "file:///android_asset/guide/help_videoPlay_en.html";
            }
        } else if (viewId == R.id.ll_remote_play) { //远程回放帮助
            webTitle = BCLStringUtils.getString(R.string.mm_device_remoteplay_title);
            //调取帮助页面
            if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                url = "file:///android_asset/guide/help_remotePlay.html";
            } else {
                url = "file:///android_asset/guide/help_remotePlay_en.html";
            }
        } else if (viewId == R.id.ll_device_manager) {  //设备管理帮助
            webTitle = BCLStringUtils.getString(R.string.mm_main_menu_device_manager);
            //调取帮助页面
            if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                url = "file:///android_asset/guide/help_deviceManager.html";
            } else {
                url = "file:///android_asset/guide/help_deviceManager_en.html";
            }
        } else if (viewId == R.id.ll_main_menu_file_management) {//文件管理帮助
            webTitle = BCLStringUtils.getString(R.string.mm_main_menu_file_management);
            //调取帮助页面
            if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                url = "file:///android_asset/guide/help_fileManager.html";
            } else {
                url = "file:///android_asset/guide/help_fileManager_en.html";
            }
        } else if (viewId == R.id.ll_local_configuration) {   //本地配置帮助
            webTitle = BCLStringUtils.getString(R.string.mm_main_menu_local_configuration);
            //调取帮助页面
            if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                url = "file:///android_asset/guide/help_localManager.html";
            } else {
                url = "file:///android_asset/guide/help_localManager_en.html";
            }
        } else if (viewId == R.id.ll_alarm_management) {  //报警管理帮助
            webTitle = BCLStringUtils.getString(R.string.mm_alarm_manager);
            //调取帮助页面
            if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                url = "file:///android_asset/guide/help_alarmManager.html";
            } else {
                url = "file:///android_asset/guide/help_alarmManager_en.html";
            }
        } else if (viewId == R.id.ll_faq) {  //FAQ帮助
            webTitle = BCLStringUtils.getString(R.string.mm_main_menu_faq);
            //调取帮助页面
            if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                url = "file:///android_asset/guide/help_faq.html";
            } else {
                url = "file:///android_asset/guide/help_faq_en.html";
            }
        }

        ARouter.getInstance().build("/minemodule/web/MMWebActivity")
                .withString("url", url)
                .withString("webTitle", webTitle)
                .navigation();
    }
}
