/*
 * Runs the first screen of the new smart-device add flow. It shows an animated guide image and
 * styled hint texts, then offers two choices. One choice opens the reset screen. The other opens
 * Wi-Fi selection; on Android O and above that happens only once both location permissions are
 * granted, going through an explanation dialog, a runtime request and, on denial, a link to system
 * settings. The back button and the back key both ask for confirmation before routing to the home
 * screen and finishing. A guide-video branch hands a remote video to an external viewer and sets a
 * flag that onResume reads.
 */
package com.zalrevio.smartadd.newsmart;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrevio.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
import com.mobile.commonlibrary.common.utils.RichEditorUtil;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * @Des 新智能表约开始界面
 */
public class ADMNewSmartStartViewController extends Activity implements View.OnClickListener {

    /*
     *申请wifi权限请求码
     * */
    private final static int GET_WIFI_PERMISSION = 10;
    /**
     * 不是灯闪
     */
    private TextView voicePromptNotHeardTxt;
    /**
     * 是灯闪
     */
    private TextView voicePromptHeardTxt;
    private RelativeLayout backRL;
    private ImageView newSamrtStartImg;
    private TextView smartCameraConfigTxt;
    /**
     * Holds this same instance, set in onCreate before any view or listener exists.
     */
    private Activity activity;
    /**
     * 播放新手指引
     */
    private boolean isPlayGuidVideo;
    /**
     * Read from the launch extras. It stays false when there are no extras or the key is missing.
     */
    private boolean isFormVideoPlay;
    private AlertDialog alertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // views resolve their theme attributes against it.
        setTheme(ThemeUtils.getAppTheme());
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from Lollipop, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(R.color.add_device_bg));
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_new_smart_start);
        activity = this;
        initView();
        addListener();
        // Runs after the views are bound. It only fills a flag, so nothing drawn depends on it.
        getBundleData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the guide video has been launched, coming back to this screen closes the dialog if
        // it is still showing.
        if (isPlayGuidVideo && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * @Des 得到bundle中的数据
     */
    private void getBundleData() {
        Bundle bundleData = getIntent().getExtras();
        if (bundleData == null) {
            return;
        }
        isFormVideoPlay = bundleData.getBoolean("isFormVideoPlay");
    }

    /**
     * @Des 设置点击监听
     */
    private void addListener() {
        voicePromptNotHeardTxt.setOnClickListener(this);
        voicePromptHeardTxt.setOnClickListener(this);
        backRL.setOnClickListener(this);
    }

    /**
     * @Des initView
     */
    private void initView() {
        voicePromptNotHeardTxt = findViewById(R.id.txt_voice_prompt_not_heard);
        voicePromptHeardTxt = findViewById(R.id.txt_voice_prompt_heard);
        backRL = findViewById(R.id.rl_title_back);
        smartCameraConfigTxt = findViewById(R.id.txt_smart_camera_config);
        newSamrtStartImg = findViewById(R.id.img_new_samrt_start);

        // Gives the "not heard" option the underlined, green-on-translucent style from
        // seRichEditor.
        seRichEditor(voicePromptNotHeardTxt, BCLStringUtils.getString(R.string.adm_new_smart_qrcode_not_hear));
        SpannableString spannableString = new SpannableString(BCLStringUtils.getString(R.string.adm_new_smart_start_hint));
        if (AreaUtil.isCNLocale()) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ThemeUtils.getThemeColor(this, R.attr.Color_blue));
            // The offsets are fixed character positions: 20 to 24 exclusive colours four
            // characters, indices 20 through 23. setSpan throws if the string is shorter than 24
            // characters. Outside the CN locale the hint stays uncoloured.
            spannableString.setSpan(foregroundColorSpan, 20, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        smartCameraConfigTxt.setText(spannableString);

        // Glide shows the static placeholder until the GIF is decoded. DiskCacheStrategy.SOURCE
        // keeps the source data on disk, so later visits skip decoding the resource again.
        Glide.with(this)
                .load(R.mipmap.adm_new_samrt_start) // 本地资源文件
                .asGif()
                .placeholder(R.mipmap.adm_new_samrt_start_default)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(newSamrtStartImg);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_voice_prompt_not_heard) {
            //灯灭
            startActivity(new Intent(this, ADMNewSmartResetViewController.class));
        } else if (id == R.id.txt_voice_prompt_heard) {
            //灯闪
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                applicationAuthority();
            } else {
                nextStep();
            }
        } else if (id == R.id.rl_title_back) {
            onClickBack();
        } else if (id == R.id.rl_close) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        } else if (id == R.id.img_play_novice_guidance || id == R.id.rl_play_novice_guidance) {
            // The extension is taken from the URL path. For this URL it is "mp4", which
            // MimeTypeMap turns into the MIME type for the intent. An unknown extension yields
            // null, and the intent then carries no type.
            String url = "http://maintenance.cloud.example:7090/guide_video.mp4";
            String fileNameExtension = MimeTypeMap.getFileExtensionFromUrl(url);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileNameExtension);
            isPlayGuidVideo = true;
            Intent intentPlay = new Intent(Intent.ACTION_VIEW);
            intentPlay.setDataAndType(Uri.parse(url), mimeType);
            // With no app able to view the URI, startActivity throws. The exception is only
            // printed, and the user stays on this screen with isPlayGuidVideo already set.
            try {
                startActivity(intentPlay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.txt_not_show_ever) {
            // Saves the "don't show again" choice before closing the dialog, so the setting holds
            // even if the dismiss is skipped.
            AppUtils.setNoviceGuidance(this, false);
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
    }

    private void onClickBack() {
        // Cancel does nothing, so the user stays on this screen. Only OK leaves the flow.
        AssAlertDialog assAlertDialog = new AssAlertDialog(ADMNewSmartStartViewController.this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                activitySkipToMain();
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.adm_qure_quit_camera));

        assAlertDialog.show();
    }

    /**
     * 跳转到首页
     */
    private void activitySkipToMain() {
        // finish() follows the navigation so this screen is not left on the back stack under the
        // home screen.
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").navigation(this);
        finish();
    }

    /**
     * 跳转到WiFi选择界面
     */
    private void nextStep() {
        Intent intent = new Intent(ADMNewSmartStartViewController.this, ADMNewSmartWIFISelectController.class);
        // The bundle is empty, so the next screen reads "from" with getInt and gets the default 0.
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 申请应用权限
     */
    private void applicationAuthority() {
        // Both coarse and fine location must be granted. If either one is missing, the explanation
        // dialog comes first, and cancelling it leaves the user here without a request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                .PERMISSION_GRANTED) {
            AssAlertDialog assAlertDialog = new AssAlertDialog(ADMNewSmartStartViewController.this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    requestPermission();
                }

                @Override
                public void onCancel() {

                }
            }, BCLStringUtils.getString(R.string.adm_new_smart_select_wifi_permission_info));

            assAlertDialog.show();
        } else {
            nextStep();
        }
    }

    private void requestPermission() {
        // Requests the whole LOCATION group through PermissionUtils. A grant continues to Wi-Fi
        // selection; a denial offers the settings shortcut instead.
        PermissionUtils.permission("LOCATION").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                nextStep();
            }

            @Override
            public void onDenied() {
                //提示手动打开
                showSetPermissionDialog();
            }
        }).request();
    }

    /**
     * 富文本
     *
     * @param textView
     */
    private void seRichEditor(TextView textView, String edtString) {
        // The same string is passed to setUnderscore, so the whole text is underlined, not just
        // part of it.
        RichEditorUtil.getInstance(edtString)
                .builder()
                .setBackgroundColor(getResources().getColor(R.color.translucent))
                .setForegroundColor(ThemeUtils.getThemeColor(this, com.pellarel.R.attr.Color_icon_deep_green))
                .setUnderscore(edtString)
                .setText(textView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first key-down event, so holding the key does not
        // stack confirmation dialogs. Returning true stops the default back handling from
        // finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void showSetPermissionDialog() {
        // OK opens the system permission page. Nothing checks the permission again on return, so
        // the user must tap the option once more.
        AssAlertDialog assAlertDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                PermissionsUtils.getInstance().jumpSysPermissionView(ADMNewSmartStartViewController.this);
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request),
                BCLStringUtils.getString(R.string.cl_location_permission_request),
                BCLStringUtils.getString(R.string.cl_cancel),
                BCLStringUtils.getString(R.string.cl_permission_setting));
        assAlertDialog.show();
    }
}
