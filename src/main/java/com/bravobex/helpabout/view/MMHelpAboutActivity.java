/*
 * Runs the app's about screen: a label with app name, version and current login state, a QR code
 * pointing at the app download that can be shared by long press, and rows that open agreements,
 * feedback, the manual, ad settings, an update check and a test-network status view. The base
 * activity's hooks create the presenter, find the views, register this class as their click and
 * long-click listener, and then fill in content from AppConfigUtil, TDDataSDK and stored
 * AppVersionInfo. The update check asks the server for the latest version, saves it into
 * AppVersionInfo, shows NewVersonDialog and either opens a market or enqueues a DownloadManager
 * job. Five quick taps on the QR code toggle the inner-network test mode, which can restore the
 * real area, log the user out and exit the app. imageQrStr, appVersionInfo and the static
 * UIMacro.IS_FIRST_ENTER flag are shared between these paths.
 */
package com.bravobex.helpabout.view;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bravobex.R;
import com.bravobex.helpabout.contract.MMHelpAboutContract;
import com.bravobex.helpabout.presenter.MMHelpAboutPresenter;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.commonlibrary.business.adModule.provider.AdProvider;
import com.mobile.commonlibrary.business.deviceModule.provider.P2pBindAliProvider;
import com.mobile.commonlibrary.business.userModule.provider.UserProvider;
import com.mobile.commonlibrary.common.bean.AppVersionInfo;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.UIMacro;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppRunUtil;
import com.mobile.commonlibrary.common.utils.AppTestInnerNetUtil;
import com.mobile.commonlibrary.common.utils.AppUpdata;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.AppVersionUtil;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.MakeQrcode;
import com.mobile.commonlibrary.common.utils.NetUtils;
import com.mobile.commonlibrary.common.utils.TDShareManager;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.AssCustomButtomDialog;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.commonlibrary.common.widget.dialog.NewVersonDialog;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.io.File;

import org.json.JSONObject;

public class MMHelpAboutActivity extends BaseActivity implements MMHelpAboutContract.view, View.OnClickListener ,View.OnLongClickListener{

    private LinearLayout mRootView;
    private LinearLayout mLlNewVersion, mLlProtocol, mLlLogOut, mLlPrivacy, mLlNotebook, mLlFeedback;
    private LinearLayout llAdvertiseManage;
    private View vAdvertiseManage;
    private RelativeLayout mBtnTbLeft;
    private ImageView mIvQrCode, mIvNewVersion;
    private TDShareManager mTdShareManager;
    private TextView mTvTbTitle, mTvLongPressWorn, mTvVersion;
    /**
     * Built on the first update-check hit and reused afterwards, so its version text is the one
     * from that first build.
     */
    private NewVersonDialog mNewVersionDialog;
    private LinearLayout llLoginState;
    private LinearLayout llNetStatus;
    private View netStatusLine;
    /**
     * Latest version string from the last successful server check; also copied into
     * appVersionInfo.
     */
    private String newVersion;
    /**
     * Download address of the latest package from the last server check; updateVersion reads it
     * back from appVersionInfo.
     */
    private String filePath;
    private MMHelpAboutPresenter presenter;
    
    
    /**
     * Recreated each time the share sheet is opened; its item listeners close over this field.
     */
    private AssCustomButtomDialog mShareDialog;
    /**
     * Path of the generated QR bitmap on storage. It stays null while the QR feature is off
     * (getShowAboutQR() == 0), and onLongClick then refuses to share.
     */
    private String imageQrStr;
    private String imgFormat = "image/*";
    /**
     * Fallback download address encoded into the QR code; assigned in loadData and compared with
     * the server's address so an identical answer does not regenerate the image.
     */
    private String DOWNLOAD_URL;
    /**
     * Cached version info; loaded in loadData or lazily in clickNewVersion, then filled with
     * server values and saved.
     */
    private AppVersionInfo appVersionInfo=null;
    /**
     * Taps on the QR code needed, within the time window in clickFiveTimes, to open the test-mode
     * dialog.
     */
    private static final int MAX_ONCLICK_COUNT = 5; 
    /**
     * Time of the first tap in the current tap sequence, in milliseconds since the epoch.
     */
    private long mFirstTime;
    /**
     * Taps counted in the current sequence; reset to 0 as soon as it reaches MAX_ONCLICK_COUNT.
     */
    private int onClickDownloadQRCodeCount = 0;

    @Override
    protected void initPresenter() {
        // The activity is passed both as context and as the contract view; the presenter later
        // calls back showNetStatusDialog.
        presenter = new MMHelpAboutPresenter(this,this);
    }

    /**
     * 获取布局文件
     *
     * @return
     */
    @Override
    public int getLayout() {
        return R.layout.activity_mmhelp_about;
    }

    /**
     * 在此处进行view的findById以及其他属性的初始化工作， 例如 颜色，尺寸，传递进来的bundle参数的解析等。
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView( Bundle savedInstanceState) {
        mRootView = (LinearLayout) findViewById(R.id.rootView);
        mBtnTbLeft = (RelativeLayout) findViewById(R.id.btn_tb_left);
        mTvTbTitle = (TextView) findViewById(R.id.tv_tb_title);
        mIvQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        mTvLongPressWorn = (TextView) findViewById(R.id.tv_long_press_worn);
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        llAdvertiseManage = (LinearLayout) findViewById(R.id.ll_advertise_manage);
        vAdvertiseManage = findViewById(R.id.v_advertise_manage);
        mLlFeedback = (LinearLayout) findViewById(R.id.ll_feedback);
        mLlProtocol = (LinearLayout) findViewById(R.id.ll_protocol);
        mLlLogOut = (LinearLayout) findViewById(R.id.ll_log_out);
        mLlPrivacy = (LinearLayout) findViewById(R.id.ll_privacy);
        mLlNotebook = (LinearLayout) findViewById(R.id.ll_notebook);
        mLlNewVersion = (LinearLayout) findViewById(R.id.ll_new_version);
        mIvNewVersion = (ImageView) findViewById(R.id.iv_new_version);
        llLoginState = (LinearLayout) findViewById(R.id.ll_check_loginstate);
        llNetStatus = (LinearLayout) findViewById(R.id.ll_show_net_status);
        netStatusLine = findViewById(R.id.view_net_status_line);

        // The ad-management row is shown only when the ad service can be looked up through ARouter
        // and reports that server-controlled ads are on; a missing provider hides it.
        boolean support = false;
        AdProvider adProvider = (AdProvider) ARouter.getInstance().build("/calnenor/service/AdServiceImpl").navigation();
        if (adProvider != null) {
        	support = adProvider.isServerControlShowOtherAd();
        }
        if (support) {
        	setAdViewVisibility(View.VISIBLE);
        } else {
        	setAdViewVisibility(View.GONE);
        }
    }

    /**
     * 使用这个方法进行listener的注册
     */
    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(this);
        mIvQrCode.setOnClickListener(this);
        // Short clicks on the QR code feed the hidden tap counter, long clicks share the image.
        mIvQrCode.setOnLongClickListener(this);
        llAdvertiseManage.setOnClickListener(this);
        mLlFeedback.setOnClickListener(this);
        mLlProtocol.setOnClickListener(this);
        mLlLogOut.setOnClickListener(this);
        mLlPrivacy.setOnClickListener(this);
        mLlNotebook.setOnClickListener(this);
        mLlNewVersion.setOnClickListener(this);
        llLoginState.setOnClickListener(this);
        llNetStatus.setOnClickListener(this);
    }

    /**
     * 在这个方法中写所有关于UI的赋值。
     */
    @Override
    protected void loadData() {
    	// Must be set before setDefaultQrcode, which encodes this address; with it still null
    	// setQrCode would return null and nothing could be shared.
    	DOWNLOAD_URL = "http://www.app-download.example/download/download1.jsp";
       
        // Created before any share path runs; the share handlers still recreate it if it is null.
        mTdShareManager = new TDShareManager(context);
        // Shows the local QR (or the app icon when the QR feature is off) right away; getQRCodePic
        // may replace it later when the server answers.
        setDefaultQrcode();
        if(getShowAboutQR() != 0) {
        	getQRCodePic();
        }
        mTvTbTitle.setText(BCLStringUtils.getString(R.string.mm_main_menu_about));
        showLoginPT();
        // The new-version badge is shown only while IS_FIRST_ENTER is true and the stored new
        // version is greater than the current one; clickNewVersion clears the flag once its dialog
        // has been shown, and updateVersion sets it again.
        if (UIMacro.IS_FIRST_ENTER){
            appVersionInfo = AppVersionUtil.getAppVersionInfo(this);
            if (appVersionInfo != null) {
                BCLLog.e("appVersionInfo == null");
                String currentVersion = appVersionInfo.getCurrentVersion();
                String newVersion = appVersionInfo.getNewVersion();
                // isNewVersion can throw NumberFormatException for non-numeric version parts, and
                // nothing here catches it.
                if (isNewVersion(currentVersion, newVersion)) {
                    mIvNewVersion.setVisibility(View.VISIBLE);
                }else {
                    mIvNewVersion.setVisibility(View.GONE);
                }
            }else {
                mIvNewVersion.setVisibility(View.GONE);
            }
        }else{
            mIvNewVersion.setVisibility(View.GONE);
        }
        // The update row is visible only when the app config exists and its function status
        // reports supportUpdate == 1; any missing piece hides it.
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
    		boolean update = false;
    		if (appConfigInfo != null) {
    			FunctionStatus status = appConfigInfo.getFunctionStatus();
    			if (status != null && status.getSupportUpdate() == 1) { 
    				update = true;
    			}
    		}
    		if (update) {
    			mLlNewVersion.setVisibility(View.VISIBLE);
    		} else {
    			mLlNewVersion.setVisibility(View.GONE);
    		}

        // Last step so the test-only network row matches the current inner-net flag.
        showHideNetStatusView();
    }

    /**
     * The row and its divider view are always switched together.
     */
    private void setAdViewVisibility(int visibility) {
    	llAdvertiseManage.setVisibility(visibility);
    	vAdvertiseManage.setVisibility(visibility);
    }

    private void showHideNetStatusView(){
        //此功能只在测试环境展示，所以只在大内网展示即可
        if(AppTestInnerNetUtil.getAppInnerNetState(context)){
            if(llNetStatus != null && netStatusLine != null){
                llNetStatus.setVisibility(View.VISIBLE);
                netStatusLine.setVisibility(View.VISIBLE);
            }
        }else {
            if(llNetStatus != null && netStatusLine != null){
                llNetStatus.setVisibility(View.GONE);
                netStatusLine.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Builds the version label: first line app name plus version, second line a login marker and a
     * fixed build string. Called again after relogin and after toggling test mode so the marker
     * stays current.
     */
    private void showLoginPT() {
    	boolean logintd = TDDataSDK.getInstance().isLogin();
    	boolean loginali = TDDataSDK.getInstance().isALiLogin();
    	String loginState = "";
    	// Marker values: both logins give "(A&T)", only isALiLogin gives "(A)", only isLogin gives
    	// "(T)", neither gives an empty string.
    	if (loginali && logintd) {
    		loginState += "(A&T)";
    	} else {
    		loginState += loginali? "(A)" : "";
    		loginState += logintd ? "(T)" : "";
    	}
    	// The row stays visible whatever the login state, because it is also the entry for the
    	// relogin check in onClick.
    	llLoginState.setVisibility(View.VISIBLE);
    	
      	String appName = "";
      	String versionName = "";
      	AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
      	if (appConfigInfo != null) {
      		appName = appConfigInfo.getAboutName();
      		versionName = appConfigInfo.getVersion();
      	}
      	// Config values win; empty ones fall back to AppMacro.APP_NAME and the installed package's
      	// version name.
      	if (TextUtils.isEmpty(appName)) {
      		appName = AppMacro.APP_NAME;
      	}
    	  if (TextUtils.isEmpty(versionName)) {
    		  versionName = AppUtils.getVersionName(this);
    	  }
         
  	  mTvVersion.setText(BCLStringUtils.format("%s%s\n%s%s",appName,versionName,
                  loginState, "202311171555"));
    }

    /**
     * Compares dotted numeric versions part by part over the shorter length; on a tie, any
     * remaining non-zero part of the new version makes it newer. Example: "1.2" vs "1.2.1" ties on
     * 1 and 2, then part 1 > 0 gives true; "1.3.0" vs "1.2.9" stops at 2 < 3 and gives false;
     * "1.2.0" vs "1.2" gives false. Empty input gives false and a non-numeric part throws
     * NumberFormatException.
     */
    private boolean isNewVersion(String currentVersion, String newVersion){
        if (TextUtils.isEmpty(currentVersion) || TextUtils.isEmpty(newVersion)) {
            return false;
        }

        String[] current = currentVersion.split("\\.");
        String[] newVer = newVersion.split("\\.");

        // i is the shorter of the two lengths, so both arrays can be indexed in the first loop.
        int i = 0;
        if(current.length > newVer.length){
            i = newVer.length;
        }else{
            i = current.length;
        }
        for(int j = 0; j < i; j++){
            if(Integer.parseInt(newVer[j]) > Integer.parseInt(current[j])){
                return true;
            }else if(Integer.parseInt(newVer[j]) < Integer.parseInt(current[j])){
                return false;
            }
        }
        // Only extra parts of the new version are checked; extra parts of the current version
        // never make the result true.
        for(int j = i; j < newVer.length; j++){
            if(Integer.parseInt(newVer[j]) > 0){
                return true;
            }
        }
        return  false;
    }

    private void setDefaultQrcode() {
    	// With the QR feature off, the app icon is shown in place of the QR and the long-press
    	// hint is hidden; imageQrStr stays null.
    	if(getShowAboutQR() == 0) {
    		Glide.with(this)
            .load(R.mipmap.ic_launcher)
            .placeholder(R.mipmap.cl_img_qrcode_default)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
             .into(mIvQrCode);
    		mTvLongPressWorn.setVisibility(View.GONE);
    	} else {
    		// Encodes DOWNLOAD_URL to a file and loads it without disk caching, because every QR
    		// is written to the same file path and a cached copy of that path could show older
    		// content.
    		imageQrStr = setQrCode(DOWNLOAD_URL);
            Glide.with(this).load(imageQrStr).placeholder(R.mipmap.cl_img_qrcode_default).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvQrCode);
    		mTvLongPressWorn.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Reads functionStatus.showAboutQR from the app config; 0 when the config or its function
     * status is missing, which turns the QR feature off.
     */
    private int getShowAboutQR() {
    	AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
    	if (appConfigInfo != null) {
    		FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
    		if (functionStatus != null) {
    			return functionStatus.getShowAboutQR();
    		}
    	}
    	return 0;
    }

    /**
     * Encodes the text into a 300 x 300 QR bitmap, writes it to one fixed file under
     * AppMacro.QRCODE_IMAGE_PATH and returns that path, overwriting the previous image. Null or
     * empty text returns null without writing anything.
     */
    private String setQrCode(String qrcode) {
        if (qrcode == null || "".equals(qrcode)) {
            BCLLog.e("qrcode == null");
            return null;
        }
        String qrcode_path = AppMacro.QRCODE_IMAGE_PATH + "qrcode.bmp";
        Bitmap bitmap = MakeQrcode.generateQRCode(qrcode, 300, 300);
        BCLLog.d("qrcode_path = " + qrcode_path + ", bitmap = " + bitmap);
        MakeQrcode.savePicpath(bitmap, qrcode_path);
        return qrcode_path;
    }

    /**
     * Asks the server for the download address only when a network is connected; without one, or
     * on onFailed, the locally generated QR stays.
     */
    private void getQRCodePic() {
        boolean isConn = NetUtils.isConnected(this);
        if (isConn) {
        	int devicetype = 0;
        	// Device type sent to the server: APP_VERSION_TYPE 1 or 2 maps to 0, 3 or 4 maps to 1,
        	// any other value uses AppMacro.getIdentifySoftType().
        	if (AppMacro.APP_VERSION_TYPE == 1 || AppMacro.APP_VERSION_TYPE == 2) {
        		devicetype = 0;
        	} else if (AppMacro.APP_VERSION_TYPE == 3 || AppMacro.APP_VERSION_TYPE == 4) {
        		devicetype = 1;
        	} else {
        		devicetype = AppMacro.getIdentifySoftType();
        	}
        	// The answer is JSON with an int "ret" and a string "content"; only ret == 0 with
        	// non-empty content is used, and parse errors are only printed.
        	TDDataSDK.getInstance().getDownLoadurl(0, devicetype, new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String result) {
                    try {
                        if (result == null || result.equals("")) {
                            BCLLog.e("buf == null ");
                            return ;
                        }
                        JSONObject json = new JSONObject(result);
                        int ret = json.getInt("ret");
                        if (ret == 0) {
                            String content = json.getString("content");
                            if (TextUtils.isEmpty(content)) {
                                return;
                            }
                            // An answer equal to the address already encoded is skipped, so the
                            // image is rewritten only when the address changed.
                            if (!DOWNLOAD_URL.equals(content)) {

                                imageQrStr = setQrCode(content);
                                // Same fixed file path as before, so both memory and disk caches
                                // are skipped to force Glide to decode the newly written file.
                                Glide.with(context)
                                        .load(imageQrStr)
                                        .placeholder(R.mipmap.cl_img_qrcode_default)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(mIvQrCode);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code) {

                }
            });
        }
    }

    /**
     * 长按二维码进行分享
     * @param v
     */

    @Override
    public boolean onLongClick(View v) {
    	mob("mine_longPressImageView");
    	String filepath = imageQrStr;
        // Returning false leaves the long press unconsumed when no QR file exists (QR feature
        // off).
        if (filepath == null) {
            return false;
        }

        // Areas recognised by AreaUtil.isCN get the in-app share sheet with its fixed targets; all
        // others go straight to the system share board with the image MIME type.
        if(AreaUtil.isCN(this)){
            showShareDailog();
        }else{
            if(mTdShareManager == null){
                mTdShareManager = new TDShareManager(context);
            }
            mTdShareManager.showSystemShareBord(filepath,imgFormat);//文件图片分享
        }
        return true;
    }

    /**
     * Opens the bottom sheet anchored on the root layout, then wires its items; the listeners are
     * attached after the dialog is created because they look up views inside it.
     */
    private void showShareDailog(){
        mShareDialog = new AssCustomButtomDialog(this , R.layout.layout_share_other);
        mShareDialog.showBottom(mRootView);
        setShareDialogOnClick();
    }

    /**
     * Each sheet item shares the current imageQrStr through TDShareManager and then dismisses the
     * sheet; items 0 to 2 use shareImage with their channel index and the last uses the system
     * board.
     */
    private void setShareDialogOnClick(){
        if(mTdShareManager == null){
            mTdShareManager = new TDShareManager(context);
        }
        if(mShareDialog == null)
            return;

        mShareDialog.findViewById(R.id.ll_share_wechat).setOnClickListener(v ->{
            mTdShareManager.shareImage(0, imageQrStr ,imgFormat);//微信分享
            mShareDialog.dismiss();
        });

        mShareDialog.findViewById(R.id.ll_share_wechat_friend).setOnClickListener(v ->{
            mTdShareManager.shareImage(1, imageQrStr,imgFormat);//朋友圈分享
            mShareDialog.dismiss();
        });

        mShareDialog.findViewById(R.id.ll_share_qq).setOnClickListener(v ->{
            mTdShareManager.shareImage(2, imageQrStr,imgFormat);//QQ好友分享
            mShareDialog.dismiss();
        });

        mShareDialog.findViewById(R.id.ll_share_other).setOnClickListener(v ->{
            mTdShareManager.showSystemShareBord(imageQrStr,imgFormat);//文件图片分享
            mShareDialog.dismiss();
        });
    }


    /**
     * 进行view的相关点击事件实现
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();
        } else if (id == R.id.iv_qr_code) {
            clickFiveTimes();
        } else if (id == R.id.ll_advertise_manage) {
            mob("mine_AdvertisementManage");
            gotoAdvertiseManage();
        } else if (id == R.id.ll_feedback) {
            gotoFeedback();
            mob("mine_feedback");
        } else if (id == R.id.ll_protocol) {
            mob("mine_Protocol","HelpAbout");
            gotoProtocol();
        } else if (id == R.id.ll_privacy) {
            mob("mine_Privacy","HelpAbout");
            gotoPrivacy();
        } else if (id == R.id.ll_log_out) {
            gotoLogOut();
        } else if (id == R.id.ll_notebook) {
            gotoNotebook();
        } else if (id == R.id.ll_new_version) {
            clickNewVersion();
        } else if (id == R.id.ll_check_loginstate) {
            mob("mine_CheckRelogin");
            // abroadCN starts true so that, without Ali support, only the TD login decides; with
            // Ali support both logins must be present for the no-problem dialog.
            boolean abroadCN = true;
            boolean logintd = TDDataSDK.getInstance().isLogin();
            boolean loginali = TDDataSDK.getInstance().isALiLogin();
            boolean supportAli = AppConfigUtil.getInstance().isSupportALi(this);
            if (supportAli) {
                abroadCN = loginali;
            }
            if (abroadCN && logintd) {
                showLoginStateDialog(true);
            } else {
                showLoginStateDialog(false);
            }
        } else if (id == R.id.ll_show_net_status) {
            if(presenter != null){
                presenter.buildNetStatusMessage();
            }
        }
    }
    
    /**
     * A normal state only shows an information dialog. Otherwise a confirm dialog offers a relogin
     * with the stored phone number and password.
     */
    private void showLoginStateDialog(final boolean normalState) {
    	String message = "";
    	if (normalState) {
    		message = BCLStringUtils.getString(R.string.mm_mainframe_helpabout_no_unusual);
    		 AssOneBtnDialog dialog = new AssOneBtnDialog(this, null, BCLStringUtils.getString(R.string.mm_public_hint), message);
			 dialog.show();
    	} else {
    		 message = BCLStringUtils.getString(R.string.mm_mainframe_helpabout_relogin_tip);
    	    AssAlertDialog integrityDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
    	        @Override
    	          public void onOk() { 
    	        	 User userInfo = LoginUtils.getUserInfo(context);
    	             // Relogin runs only when a non-empty password is stored and the user service
    	             // resolves through ARouter; otherwise OK does nothing.
    	             if (userInfo != null && userInfo.getPassword() != null && !"".equals(userInfo.getPassword())) {
    	            	 UserProvider sdk = (UserProvider) ARouter.getInstance().build("/usermodule/userservice").navigation();
    	            	 if (sdk != null) {
    	            		 showMyProgressDialog();
    	            		 // Both outcomes hide the progress dialog and rebuild the version
    	            		 // label so the login marker reflects the new state.
    	            		 sdk.loginPT(userInfo.getPhoneNum(), userInfo.getPassword(), new UserProvider.LoginListener() {
								@Override
								public void onSuccess(String msg) {
									BCLLog.e("Token failed - login succeeded");
									hiddenProgressDialog();
									showLoginPT();
								}
								
								@Override
								public void onFailed(String msg) {
									BCLLog.e("Token failed - login failed");
									hiddenProgressDialog();
									showLoginPT();
								}
							});
    	            	 }
    	              }
    	          }

    	          @Override
    	          public void onCancel() {

    	          }
    	    }, BCLStringUtils.getString(R.string.mm_public_hint), message);
    	    integrityDialog.show();
    	}
    }
    
    

    
    /**
     * Counts taps on the QR code. The first tap of a sequence records the start time; the fifth
     * tap resets the count and opens the test-mode dialog only if it came within 1500 ms of the
     * first. Example: taps at 0, 300, 600, 900 and 1200 ms give 1200 <= 1500, so the dialog opens;
     * a slower sequence is simply discarded and the next tap starts a new one.
     */
    private void clickFiveTimes() {
    	if(onClickDownloadQRCodeCount == 0) {
    		mFirstTime = System.currentTimeMillis();
    	}
    	onClickDownloadQRCodeCount ++;    	
        if(onClickDownloadQRCodeCount >= MAX_ONCLICK_COUNT ) {
        	onClickDownloadQRCodeCount = 0;
	        long time = System.currentTimeMillis() - mFirstTime;
	        if (time <= 1500) {
	        	showFiveTimesDialog();
	        }
        }
	}
    
       

    /**
     * Offers to switch the inner-network test mode to the opposite of its current state; the title
     * and message are chosen by the state read before the dialog opens.
     */
    private void showFiveTimesDialog()  {
    	String title;
    	String message;
    	final boolean isInnerNet = AppTestInnerNetUtil.getAppInnerNetState(context);
    	// isInnerNet is captured as final so onOk flips exactly the state that the dialog
    	// described.
    	if(isInnerNet) {
    		title = BCLStringUtils.getString(R.string.mm_close_app_test);
    		message = BCLStringUtils.getString(R.string.mm_close_app_test_content);
    	}else{
    		title = BCLStringUtils.getString(R.string.mm_open_app_test);
    		message = BCLStringUtils.getString(R.string.mm_open_open_test_content);
    	}
		AssAlertDialog integrityDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
			@Override
			public void onOk() {
				// Confirming stops logging, turns off log collection, stores the flipped flag and
				// refreshes the label before any area handling.
				BCLLog.stopLog(MMHelpAboutActivity.this);
				CommonUtil.saveCollectLogEnable(context,false);
				AppTestInnerNetUtil.setAppTestInnerNet(context, !isInnerNet);
				showLoginPT();
				AreaConfig currentArea = AreaUtil.getAreaConfig(context);
				// Only when leaving test mode while the saved area is a test area: the matching
				// configured area's type, real domain and IP are copied into the current area,
				// which is marked selected and saved.
				if(isInnerNet && currentArea != null && currentArea.getType() == AreaUtil.AREA_TEST) {
					for(AreaConfig ac : AreaUtil.getAreaConfigs(context)) {
						// For each configured area that matches, the user is logged out and the
						// area-change dialog is shown.
						if(ac != null && ac.getCode() != null && AreaUtil.compareAreaConfigAndAreaConfig(ac, currentArea)) {
							currentArea.setType(ac.getType());
							currentArea.setRealDomain(ac.getRealDomain());
							currentArea.setDomainIp(ac.getDomainIp());
							currentArea.setSelect(true);
							AreaUtil.saveAreaConfig(context, currentArea);
							logoutUser();
							MMHelpAboutActivity.showAreaChangeDialog(MMHelpAboutActivity.this);
						}
					}
				}
				// Runs on every confirm, so the network row appears or disappears with the new
				// flag.
				showHideNetStatusView();
			}
			@Override
			public void onCancel() {

			}
		},title, message);
		 integrityDialog.setContextLeft(true);
		 integrityDialog.show();
	}
    /**
     * Static so it only needs a Context. Confirming logs out through TDDataSDK; on success it
     * clears bound and failed devices, wipes the stored password, marks the user logged out and
     * not TD-logged-in, saves the user and calls AppRunUtil.exitApp. A failed logout only shows a
     * toast.
     */
    public static void showAreaChangeDialog(Context context) {
    	AssOneBtnDialog dialog = new AssOneBtnDialog(context, new AssOneBtnDialog.DialogListener() {
         @Override
         public void onOk() {
            TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
			@Override
				public void onLogoutSuccess() {
					P2pBindAliProvider sdk = (P2pBindAliProvider) ARouter.getInstance().build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
					if (sdk != null) {
						sdk.clearBindAndFailDevices();
					}
					User userInfo = LoginUtils.getUserInfo(context);
					if (userInfo != null) {
						userInfo.setPassword("");
						userInfo.setLogout(true);
						userInfo.setTDLogin(false);
						LoginUtils.saveUserInfo(context, userInfo);
					}
					AppRunUtil.exitApp();
				}
				
				@Override
				public void onLogoutFailed(int errorCode, String msg) {
					BCLLog.e("Login failed");
					ToastUtils.showShort(BCLStringUtils.getString(R.string.account_logout_failed));
				}
			});
		 	}
		  }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.mm_setting_area_change_tips));
		  dialog.show();	
	}

	/**
	 * Logs out without leaving the screen. The user is read before the asynchronous call and, on
	 * success, reset (empty password, logged out, not TD-logged-in), saved and followed by a
	 * device-change broadcast whose isFrom extra is "logout". Failure is only logged.
	 */
	private void logoutUser() {
		final User userInfo = LoginUtils.getUserInfo(getApplication());
		TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
			@Override
			public void onLogoutSuccess() {
				if(userInfo != null) {
					userInfo.setPassword("");
					userInfo.setLogout(true);
	                userInfo.setTDLogin(false);
				}
				P2pBindAliProvider sdk = (P2pBindAliProvider) ARouter.getInstance().build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
				if (sdk != null) {
					sdk.clearBindAndFailDevices();
				}
				LoginUtils.saveUserInfo(context, userInfo);
				// The broadcast goes out after the user info is saved.
				Intent intent = new Intent();
				intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
				intent.putExtra("isFrom", "logout");
				sendBroadcast(intent);
			}
			
			@Override
			public void onLogoutFailed(int errorCode, String msg) {
				BCLLog.e("Login failed");
			}
		});
	}
    
    /**
     * Checks the server for a newer version; without network it returns silently. The progress
     * dialog is hidden first in both callbacks, so every exit path below leaves it closed.
     */
    private void clickNewVersion() {
        if(!NetworkUtils.isConnected()){
            return;
        }
        //从服务器上找最新版本,没有的话，不显示
        showMyProgressDialog();
        TDDataSDK.getInstance().getLastestVersion(AppMacro.getIdentifySoftType(), 0, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String result) {
                hiddenProgressDialog();
                try {
                    if (result == null || result.equals("")) {
                        BCLLog.e("buf == null ");
                        return ;
                    }
                    JSONObject json = new JSONObject(result);
                    int ret = json.getInt("ret");
                    if (ret == 0) {
                        String content = json.getString("content");
                        // The server signals no update with the literal string "null" in content;
                        // ret != 0 is treated the same way.
                        if (content.equals("null")) {
                            //没有最新版本
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_device_detail_already_latest_version));
                        }else {
                            JSONObject jsonpath = new JSONObject(content);
                            // Loaded lazily when loadData did not load it; if there is still none,
                            // the result is dropped without a message.
                            if (appVersionInfo == null) {
                                appVersionInfo = AppVersionUtil.getAppVersionInfo(context);
                            }
                            if (appVersionInfo == null) {
                                BCLLog.e("appVersionInfo == null");
                                return ;
                            }
                            // "version", "filePath" and "param" are required: a missing one throws
                            // JSONException, which is caught below and shows nothing.
                            newVersion = jsonpath.getString("version");
                            appVersionInfo.setNewVersion(newVersion);
                            filePath = jsonpath.getString("filePath");
                            appVersionInfo.setFilePath(filePath);
                            final String ver = AppUtils.getVersionName(context);
                            appVersionInfo.setCurrentVersion(ver);
                            String param = jsonpath.getString("param");
                            appVersionInfo.setUpdateContent(param);

                            // optInt returns 0 for absent download, tips-validity and tips-type
                            // fields.
                            int downLoadType = jsonpath.optInt("downLoadType");
                            appVersionInfo.setDownloadType(downLoadType);
                            int tipsValidity = jsonpath.optInt("tipsValidity");
                            appVersionInfo.setTipsValidity(tipsValidity);
                            int tipsType = jsonpath.optInt("tipsType");
                            appVersionInfo.setTipsType(tipsType);
                            // The server values are saved before comparing, so the badge logic in
                            // loadData sees them next time.
                            AppVersionUtil.saveAppVersionInfo(context, appVersionInfo);
                            // The comparison uses the installed version name, not the stored
                            // current version.
                            if (isNewVersion(ver, newVersion)) {
                                // Clearing the flag hides the new-version badge on later visits
                                // until updateVersion sets it again.
                                UIMacro.IS_FIRST_ENTER = false;
                                showNewVersionDialog();
                            }else {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_device_detail_already_latest_version));
                            }
                        }

                    } else {
                        //没有最新版本
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_device_detail_already_latest_version));
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode) {
                hiddenProgressDialog();
            }
        });
    }

    /**
     * Builds the dialog once with the version title and update notes from appVersionInfo and
     * reuses it on later calls.
     */
    private void showNewVersionDialog(){

        if(mNewVersionDialog == null){
            mNewVersionDialog = new NewVersonDialog(this, 2)
                    .setMaxVersion(BCLStringUtils.getString(R.string.cl_device_discover_new_version) + appVersionInfo.getNewVersion())
                    .setVersionContent(appVersionInfo.getUpdateContent())
                    .setRlBottomVisibility()
                    .setOnNewVersionClickListener(new NewVersonDialog.OnNewVersionClickListener() {
                        @Override
                        public void updateNewVersion(int from) {
                            int downloadType = appVersionInfo.getDownloadType();
                            // downloadType 2 always downloads the package directly; any other type
                            // first tries the app market and falls back to the direct download
                            // when goToAppMarket returns false.
                            if(downloadType == 2) {
                                updateVersion();
                            } else {
                                if(AppUpdata.goToAppMarket(getBaseContext(), downloadType)) {
                                    if(mNewVersionDialog != null){
                                        mNewVersionDialog.dismiss();
                                    }
                                } else {
                                    updateVersion();
                                }
                            }
                        }

                        @Override
                        public void updateIgnore() {

                        }
                    });
        }
        mNewVersionDialog.show();
    }

    /**
     * Enqueues the package download with DownloadManager. The download address comes from
     * appVersionInfo.getFilePath(), and the file name is the last "/" segment of that address,
     * e.g. ".../pkg/app.apk" gives "app.apk".
     */
    private void updateVersion() {
        if (appVersionInfo == null) {
            BCLLog.e("appVersionInfo == null");
            return ;
        }
        // Set before the download starts so the new-version badge can appear again on later
        // visits.
        UIMacro.IS_FIRST_ENTER = true;
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        String fileUrl = appVersionInfo.getFilePath();
        Uri uri = Uri.parse(fileUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        String apkPath = "";
        // From Android 10 (API 29) the package goes to the public Downloads folder; earlier
        // versions use the app's own folder under AppMacro.APP_PATH.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q) {
            apkPath = Environment.DIRECTORY_DOWNLOADS;
        } else{
            apkPath = AppMacro.APP_PATH + "myFile/";
        }
        // The target folder is created when it is missing or is not a directory.
        File mFile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Environment.getExternalStoragePublicDirectory(apkPath) : new File(apkPath);
        if (!mFile.exists()|| !mFile.isDirectory()) {
            mFile.mkdirs();
        }
        String [] si = fileUrl.split("/");
        String savePath = new File(mFile, si[si.length-1]).getPath();
        File file = new File(savePath);
        // An earlier file with the same name in the target folder is removed before the new
        // download is queued.
        if (file.exists()) {
            file.delete();
        }
        request.setDestinationInExternalPublicDir(apkPath, si[si.length -1]);
        String descript = BCLStringUtils.getString(R.string.app_name) + BCLStringUtils.getString(R.string.cl_mainframe_helpabout_new_versions_download);
        request.setDescription(descript);
        // 1 is DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED: the notification shows
        // during the download and stays after it completes.
        request.setNotificationVisibility(1);
        request.setMimeType("application/vnd.android.package-archive");
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        // When the system download provider is disabled in any of the three disabled states, no
        // download is queued and a toast is shown instead; the dialog stays open.
        int state = getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_mainframe_helpabout_auto_update));
        } else {
            long refernece = dm.enqueue(request);
            // The download id and folder are recorded in the "downloadcomplete" preferences under
            // "refernece" and "downpath" so the finished download can be matched later.
            SharedPreferences sPreferences = getSharedPreferences("downloadcomplete", Context.MODE_PRIVATE);
            if(sPreferences != null) {
                SharedPreferences.Editor sharedata = sPreferences.edit();
                if(sharedata != null) {
                    sharedata.putString("downpath", apkPath);
                    sharedata.putLong("refernece", refernece);
                    sharedata.apply();
                }
            }
            if (mNewVersionDialog != null) {
                mNewVersionDialog.dismiss();
            }
        }
    }
    
    private void gotoAdvertiseManage() {
		ARouter.getInstance().build("/minemodule/advertise/MMAdControlActivity").navigation();
	}

    /**
     * 意见反馈
     */
    private void gotoFeedback() {
        ARouter.getInstance()
                .build("/minemodule/helpabout/MMHAFeedbackActivity")
                .navigation();
    }

    /**
     * 用户协议
     */
    private void gotoProtocol() {
        ARouter.getInstance()
        .build("/lunchmodule/protocol/LoadHtmlActivity")
        .withInt("tag", 2)
        .navigation();
    }
    
    /**
     * Both agreement pages open the same HTML activity with a different tag: the privacy page uses
     * 1, or 6 when APP_VERSION_TYPE is 1 or 4, and gotoProtocol uses 2.
     */
    private void gotoPrivacy() {
    	int tag = 1;
    	if (AppMacro.APP_VERSION_TYPE == 4 || AppMacro.APP_VERSION_TYPE == 1) {
    		tag = 6;
    	}
        ARouter.getInstance()
        .build("/lunchmodule/protocol/LoadHtmlActivity")
        .withInt("tag", tag)
        .navigation();
    }

    /**
     * 退出登录
     */
    private void gotoLogOut() {
    }

    /**
     * 使用手册
     */
    private void gotoNotebook(){
        // The manual address is AppMacro.WEN_HTTPD_URL with "/manual/index.html" appended, opened
        // in the web activity with a localized title.
        String htmlUrl = AppMacro.WEN_HTTPD_URL + "/manual/index.html";
        String htmlTitle = BCLStringUtils.getString(R.string.mm_mainframe_helpabout_manual);
        ARouter.getInstance()
            .build("/minemodule/web/MMWebActivity")
            .withString("url", htmlUrl)
            .withString("webTitle", htmlTitle)
            .navigation();
    }

	/**
	 * Forwards detaching to the presenter when one was created.
	 */
	@Override
	protected void onDetach() {
		if (presenter != null) {
			presenter.onDetach();
		}
	}

	@Override
	protected void initVariables() {
		
	}
	
	/**
	 * Records a statistics event by key with StatisticManager.
	 */
	private void mob(String key) {
    	StatisticManager.getInstance().onEvent(this, key);
    }
    /**
     * Variant that also passes a second label to the event; callers here pass "HelpAbout".
     */
    private void mob(String key ,String HelpAbout) {
    	StatisticManager.getInstance().onEvent(this, key,HelpAbout);
    }

	/**
	 * Called by the presenter after buildNetStatusMessage; shows the text left-aligned in a
	 * one-button dialog whose OK does nothing beyond closing.
	 */
	@Override
	public void showNetStatusDialog(String message) {
		AssOneBtnDialog dialog = new AssOneBtnDialog(this, new AssOneBtnDialog.DialogListener() {
			@Override
			public void onOk() {

			}
		}, BCLStringUtils.getString(R.string.mm_mainframe_helpabout_test_environment_net_info), message);
		dialog.setContextLeft(true);
		dialog.show();
	}
}
