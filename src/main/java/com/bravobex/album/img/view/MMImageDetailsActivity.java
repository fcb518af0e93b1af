/*
 * Shows a swipeable full-screen list of records (images and type-0 videos) and lets the user
 * rotate, share, save or delete the current one. The list comes by reference from a static list of
 * the album or search screen, or from an intent extra, and index tracks the current page for every
 * action. ImageViewPagerAdapter reports the visible fragment through onItemChange and zoom or tap
 * events through the delegate methods; zooming locks the pager and can hide the title and bottom
 * bars. Deletes, sharing, saving and video conversion go through MMImageDetailsPresenter, and
 * setResultInfo tells the caller whether to refresh.
 */
package com.bravobex.album.img.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bravobex.R;
import com.bravobex.album.album.view.MMAlbumActivity;
import com.bravobex.album.img.contract.MMImageDetailsContract;
import com.bravobex.album.img.presenter.MMImageDetailsPresenter;
import com.bravobex.album.search.view.MMSearchActivityActivity;
import com.bravobex.album.video.MfrmLocalPlayController;
import com.bravobex.common.view.PhotoViewPager;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.common.mvp.base.BaseFragmentActivity;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.CommomDialog;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * viewPager滑动查看图片，可以支持单击，滑动，缩放等操作
 */

public class MMImageDetailsActivity extends BaseFragmentActivity implements ImageViewPagerAdapter.ViewPagerAdapterDeleget , View.OnClickListener , ViewPager.OnPageChangeListener ,MMImageDetailsContract.MMImageDetailsView {

    /**
     * Current page position; being static, it is shared by all instances and kept after this
     * activity finishes.
     */
    public static int index;
    /**
     * Origin of the records, read from the "tag" extra with default 1; delete uses it to pick the
     * album (1), alarm picture (0) or offline download (2) branch.
     */
    private int fromView;

    private List<RecodeFile> list = new ArrayList<>();
    private RelativeLayout fileManageShowImgTitleRL;
    private RelativeLayout fileManageShowImgBottomRL;
    private ImageView fileManageTurnLeftImg;
    private ImageView fileManageShareImg;

    private String downLoadRecordId; // 离线下载 ID
    private String showFileName; // 离线下载显示的名字

    private PhotoViewPager viewPager;
    private ImageViewPagerAdapter pagerAdapter;

    private TextView dateText;
    private TextView nameText;

    private ImageView imgFileDownLoadToLocal;
    private ImageFragment fragment;
    private boolean isShare;

    /**
     * Set after a successful album or download delete and returned to the caller as
     * "isNeedRefresh".
     */
    private boolean mIsNeedRefresh = false;

    /**
     * While true, the next zoom on an image page may hide the bars once; zoomOpen clears it and
     * showing the bars in toggleControllBar sets it again.
     */
    private boolean isStart = true;
    private MMImageDetailsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getBundle must run before init, because init builds the adapter from list and selects
        // index.
        super.onCreate(savedInstanceState);
        getBundle();
        init();
        addListener();
    }

    private void getBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getBooleanExtra("isFromSearch",false)) {
                // Takes the same list object the other screen holds, so removals made here also
                // change that list.
                list = MMSearchActivityActivity.mSearchedList;
            } else {
                list = MMAlbumActivity.list;
            }
            // A list passed as an extra replaces either source and is written back to
            // MMAlbumActivity.list, so the album screen holds the same object.
            if (intent.getBooleanExtra("isFromCatch",false)) {
                list = (ArrayList) getIntent().getSerializableExtra("RecordFiles");
                MMAlbumActivity.list = list;
            }
            index = intent.getIntExtra("index", 0);
            fromView = intent.getIntExtra("tag", 1);
            downLoadRecordId = intent.getStringExtra("downLoadRecordId");
            showFileName = intent.getStringExtra("showFileName");
        }
    }

    private void init() {
        viewPager = (PhotoViewPager) findViewById(R.id.pager_activity_filedetails);
        ImageView fileManageShowImgTitleLeftImg = (ImageView) findViewById(R.id.img_showimgview_titlemenu_back);
        fileManageTurnLeftImg = (ImageView) this.findViewById(R.id.img_showimgview_turn_left);
        fileManageShareImg = (ImageView) this.findViewById(R.id.img_showimgview_bottom_share);

        TextView fileManageShareLocalImg = (TextView) this.findViewById(R.id.img_showimgview_bottom_delete);
        fileManageShowImgTitleRL = (RelativeLayout) findViewById(R.id.linearlayout_showimgview_titlemenu);
        fileManageShowImgBottomRL = (RelativeLayout) findViewById(R.id.relativelayout_showimgview_bottommenu);
        RelativeLayout fileManageShowImgTitleLeftRL = (RelativeLayout) findViewById(R.id.rl_showimgview_titlemenu_back);
        dateText = (TextView) this.findViewById(R.id.filemanage_localplay_time);
        nameText = (TextView) this.findViewById(R.id.filemanage_localplay_name);

        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new ImageViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.initData(list);
        viewPager.setAdapter(pagerAdapter);
        // The page-change listener is only attached further down, so the title for this first page
        // is filled in directly below.
        viewPager.setCurrentItem(index);
        imgFileDownLoadToLocal = (ImageView) findViewById(R.id.img_showimgview_bottom_download_local);

        //初始化标题栏的时间、名称和旋转按钮
        if(list != null && list.size() > index){
            setDateText(BCLStringUtils.format("%s %s",list.get(index).getStrStartDate(), list.get(index).getStrStartTime()));
            String strName = list.get(index).getStrFileName();//离线下载图片是自己后台设置名称
            // Cuts the name at the first "(", e.g. "Photo(1).jpg" becomes "Photo"; a "(" at
            // position 0 is left in place, and a non-empty showFileName replaces the result.
            int end = strName.indexOf("(");
            if (end > 0) strName = strName.substring(0, end);
            if(!TextUtils.isEmpty(showFileName)) strName = showFileName;
            nameText.setText(strName);

            // Type 0 records are handled as videos: both bars are forced visible and rotation is
            // hidden.
            if (list.get(index).getiFileType() == 0){
                fileManageShowImgTitleRL.setVisibility(View.VISIBLE);
                fileManageShowImgBottomRL.setVisibility(View.VISIBLE);
                fileManageTurnLeftImg.setVisibility(View.GONE);
            }else {
                fileManageTurnLeftImg.setVisibility(View.VISIBLE);

            }
        }

        // Registers this activity as the adapter's ViewPagerAdapterDeleget, the interface it
        // implements for zoom, tap and current-fragment events.
        pagerAdapter.setOnZoom(this);
        fileManageShowImgTitleLeftImg.setOnClickListener(this);//返回的小显示按钮
        fileManageShowImgTitleLeftRL.setOnClickListener(this); //返回的大按钮
        fileManageTurnLeftImg.setOnClickListener(this); //左转90度
        fileManageShareImg.setOnClickListener(this); //分享
        fileManageShareLocalImg.setOnClickListener(this); //删除
        imgFileDownLoadToLocal.setOnClickListener(this);
        viewPager.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);


    }

    private void setDateText(String data){
        if(TextUtils.isEmpty(data)){
            dateText.setText("");
        }
        dateText.setText(AppUtils.formatSpecialDate(data,this));
    }

    @Override
    public void zoomOpen() { //禁止ViewPager滑动
        viewPager.setLocked(true);
        if (isStart == false) return;
        // Bars are hidden only on image pages, only while isStart is true, and only when they are
        // showing.
        if (list.get(index).getiFileType() != 0) {
            isStart = false;
            if (fileManageShowImgTitleRL.getVisibility() == View.VISIBLE) toggleControllBar();
        }
    }

    @Override
    public void zoomClose() { //重置ViewPager滑动
        viewPager.setLocked(false);
    }

    @Override
    public void onClick(View view) {
        int loaclviewid = view.getId();
        if (loaclviewid == R.id.rl_showimgview_titlemenu_back
                || loaclviewid == R.id.img_showimgview_titlemenu_back
                ) {  //返回
            setResultInfo();
            finish();
        } else if (R.id.img_showimgview_turn_left == loaclviewid) {
            if (fragment != null && list.get(index).getiFileType() != 0) {
                // Each press adds 270 and wraps at 360, turning the image 90 degrees left: 0, 270,
                // 180, 90, 0. Video pages and a fragment not yet reported by onItemChange are
                // ignored.
                fragment.rotate(this, (fragment.getRotation() + 270) % 360);
            }
        } else if (loaclviewid == R.id.img_showimgview_bottom_share) { //分享图片到手机
            // Sharing and saving both pass through the permission request; the type argument picks
            // the action once it is granted.
            requestStoragePremission(0); // 0-->分享  1--保存
        } else if (loaclviewid == R.id.img_showimgview_bottom_delete) { //删除
            final CommomDialog dlg = new CommomDialog(this, R.style.dialog);
            dlg.show();
            String cls = BCLStringUtils.getString(R.string.mm_album_delete_file_issure);
            if(fromView == 2){
                cls = BCLStringUtils.getString(R.string.mm_download_delete_file_issure);
            }
            dlg.setTitle(cls);
            dlg.setListener(new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    // Clamps index to the last item before reading it, because the list may have
                    // shrunk since index was set.
                    if (list.size() <= index) {
                        index = list.size() - 1;
                    }
                    RecodeFile mRecordFile = list.get(index);
                    if (fromView == 1) {
                        // A non-zero return from the presenter means failure, and the method
                        // returns with the list and files untouched; the id is parsed as an int,
                        // so a non-numeric id throws NumberFormatException.
                        if (presenter.deleteRecordFile(Integer.parseInt(mRecordFile.getStrId())) != 0) {
                            BCLLog.e("delete" + mRecordFile.getStrId() + "fail");
                            return;
                        } else {
                            FileUtils.deleteFiles(mRecordFile.getStrSavePath());
                            mIsNeedRefresh = true;
                        }

                        // The adapter is then given the shortened list and attached again, so the
                        // pager rebuilds its pages around the remaining items.
                        list.remove(index);
                        pagerAdapter.updateData(list);
                        viewPager.setAdapter(pagerAdapter);
                        viewPager.setCurrentItem(index);
                        pagerAdapter.notifyDataSetChanged();
                        // If the last item was removed, index now equals the size: deleting item 2
                        // of 3 leaves size 2, so page 1 is selected. With an empty list,
                        // onPageSelected rejects position 0 and the activity finishes below.
                        if (index == list.size() && list.size() != 0) {
                            onPageSelected(list.size() - 1);
                        } else {
                            onPageSelected(index);
                        }
                        if (list == null || list.size() == 0) {
                            setResultInfo();
                            finish();
                        }
                    } else if (fromView == 0) { // 来自报警图片
                        // Alarm pictures are deleted by image path; on success the activity
                        // finishes without calling setResultInfo.
                        if (presenter.deleteRecordFileByPath(mRecordFile.getStrImage()) != 0) {
                            BCLLog.e("delete" + mRecordFile.getStrId() + "fail");
                            return;
                        } else {
                            FileUtils.deleteFiles(mRecordFile.getStrSavePath());
                        }
                        finish();
                    }else if (fromView == 2) { // 来自离线下载
                        // Removes both the download record and the file record; the branch counts
                        // as a success only when the two return codes add up to zero.
                        if ((presenter.deleteDownLoadRecordByID(downLoadRecordId) + presenter.deleteRecordFileByPath(mRecordFile.getStrSavePath())) != 0) {
                            BCLLog.e("delete" + mRecordFile.getStrId() + "fail");
                            ToastUtils.showLong(BCLStringUtils.getString(R.string.mm_alarm_message_plan_delete_failed));
                            return;
                        } else {
                            FileUtils.deleteFiles(mRecordFile.getStrSavePath());
                            mIsNeedRefresh = true;
                            ToastUtils.showLong(BCLStringUtils.getString(R.string.mm_alarm_message_plan_delete_success));
                            setResultInfo();
                            finish();
                        }
                    }
                }
            });

        } else if (loaclviewid == R.id.pager_activity_filedetails) {
            toggleControllBar();
        } else if (loaclviewid == R.id.img_showimgview_bottom_download_local) {
            requestStoragePremission(1); //保存到相册
        }

    }

    /**
     * The caller receives RESULT_OK with isNeedRefresh, which is true only after a successful
     * album or download delete.
     */
    private void setResultInfo() {
        Intent intent = new Intent();
        intent.putExtra("isNeedRefresh",mIsNeedRefresh);
        setResult(RESULT_OK,intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // While isShare is set, the back key is reported as not handled and the activity is
            // not finished.
            if(isShare) return false;
            setResultInfo();
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onClickPhotoView(RecodeFile recodeFile) {
        // Chooses by the record at index, not by the one passed in: a video page opens the local
        // player with the passed record, and an image page toggles the bars.
        if (list.get(index).getiFileType() == 0) {
            doJumpToVideoReplay(recodeFile);
        } else {
            toggleControllBar();
        }
    }

    /**
     * 切换标题栏和底部栏的显示
     */
    private void toggleControllBar() {
        // Hiding leaves isStart as it is; only showing sets it back to true, so the next zoom may
        // hide the bars again.
        if (fileManageShowImgTitleRL.getVisibility() == View.VISIBLE) {
            fileManageShowImgTitleRL.setVisibility(View.GONE);
            fileManageShowImgBottomRL.setVisibility(View.GONE);
        } else {
            isStart = true;
            fileManageShowImgTitleRL.setVisibility(View.VISIBLE);
            fileManageShowImgBottomRL.setVisibility(View.VISIBLE);
        }
    }


    private void doJumpToVideoReplay(RecodeFile recodeFile) {
        Intent intent = new Intent(this, MfrmLocalPlayController.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundleRecord", recodeFile);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll step and refreshes date and name for position, the page at the left
        // edge during a swipe; positions past the end of the list are skipped.
        if (list.size() > position) {
            setDateText(list.get(position).getStrStartDate() + " " + list.get(position).getStrStartTime());
            String strName = list.get(position).getStrFileName();
            int end = strName.indexOf("(");
            if (end > 0) strName = strName.substring(0, end);
            if(!TextUtils.isEmpty(showFileName)) strName = showFileName;
            nameText.setText(strName);
        }
    }

    @Override
    public void onPageSelected(int newScrollId) {
        // Out-of-range positions are logged and ignored, which also covers the empty list left
        // after the last record is deleted.
        if (newScrollId < 0 || newScrollId >= list.size()) {
            BCLLog.e("newId < 0 || newId >= list.size()");
            return;
        }
        index = newScrollId;

        //视频时显示标题栏和底部栏并隐藏旋转按钮
        if (list.get(index).getiFileType() == 0) {
            // Image pages only show the rotate button and leave the bars as they are, so bars
            // hidden by zooming stay hidden.
            fileManageShowImgTitleRL.setVisibility(View.VISIBLE);
            fileManageShowImgBottomRL.setVisibility(View.VISIBLE);
            fileManageTurnLeftImg.setVisibility(View.GONE);
            fileManageShareImg.setVisibility(View.VISIBLE);
        } else {
            fileManageTurnLeftImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemChange(ImageFragment fragment) {
        // Keeps the fragment the adapter reports as current; the rotate button acts on it.
        this.fragment = fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initPresenter() {
        // Every delete, share and save action uses this presenter; onDetach releases it.
        presenter = new MMImageDetailsPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mmimage_details_activity;
    }

    @Override
    protected void onDetach() {
        if(presenter != null){
            presenter.onDetach();
        }
    }

    @Override
    public void showMessage(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public Activity getActivity() {

        return this;
    }

    private void requestStoragePremission( int type) { //0-->分享  1--保存
        String[] permissionString = {"STORAGE"};
        // When both the app's target SDK and the device are Android 13 or newer, the media-images
        // permission is requested instead of the "STORAGE" group.
        if(getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) permissionString = new String[]{Manifest.permission.READ_MEDIA_IMAGES};

        PermissionUtils.permission(permissionString).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                if(type == 0){ // 分享
                    // Videos are first converted by the presenter while a progress dialog shows;
                    // images are shared or saved straight from their image path. Each action also
                    // logs a statistic event.
                    if(list.get(index).getiFileType() == 0){ //视频
                        StatisticManager.getInstance().onEvent(MMImageDetailsActivity.this, "mine_file_video_share");
                        showMyProgressDialog();
                        presenter.sdvToMp4(list.get(index).getStrSavePath());
                    }else{ //图片
                        StatisticManager.getInstance().onEvent(MMImageDetailsActivity.this, "mine_file_img_share");
                        presenter.shareImage(list.get(index).getStrImage());
                    }
                }else{ // 保存
                    if(list.get(index).getiFileType() == 0){ //视频
                        StatisticManager.getInstance().onEvent(MMImageDetailsActivity.this, "mine_file_video_save");
                        showMyProgressDialog();
                        presenter.sdvToMp4ToAlbum(list.get(index).getStrSavePath());
                    }else{ //图片
                        StatisticManager.getInstance().onEvent(MMImageDetailsActivity.this, "mine_file_img_save");
                        presenter.saveFile(new File(list.get(index).getStrImage()), 0);
                    }
                }
            }

            @Override
            public void onDenied() {
                // Passes the external-storage permission, so the dialog shows the storage message
                // rather than the camera one.
                showSetPermissionDialog(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }).request();
    }

    //申请权限的时候没有给或者点了禁止的
    private void showSetPermissionDialog(String permisMethod) {
        // OK opens the system permission settings for this app; Cancel only closes the dialog.
        new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                PermissionsUtils.getInstance().jumpSysPermissionView(MMImageDetailsActivity.this);
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request),

                permisMethod.equals(Manifest.permission.CAMERA)
                ? BCLStringUtils.getString(R.string.cl_camera_permission_request)
                : BCLStringUtils.getString(R.string.cl_storage_permission_request)
                ,
                BCLStringUtils.getString(R.string.cl_cancel),
                BCLStringUtils.getString(R.string.cl_permission_setting)).show();
    }
}
