/*
 * Shows the locally recorded files in two tabs. Page 0 holds photos and page 1 holds videos, and
 * each page is a TabFileManagerFragment inside a ViewPager linked to a TabLayout. The presenter
 * loads the files, and getRecordFileSuccess pushes the photo and video lists into the two
 * fragments' adapters. Edit mode works on the current page's adapter: it hides the tabs, locks
 * swiping and shows the bottom bar for select-all and delete. The static selectPagePosition and
 * list follow the visible page. Reloads come from a broadcast flag checked in onResume and from
 * the results of the details and search screens.
 */
package com.bravobex.album.album.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.bravobex.R;
import com.bravobex.album.album.contract.MMAlbumContract;
import com.bravobex.album.album.presenter.MMAlbumPresenter;
import com.bravobex.album.bean.ShareType;
import com.bravobex.album.img.view.MMImageDetailsActivity;
import com.bravobex.album.video.MfrmLocalPlayController;
import com.bravobex.common.view.ScrollViewPager;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.common.mvp.base.BaseFragmentActivity;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.widget.dialog.CommomDialog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MMAlbumActivity extends BaseFragmentActivity implements MMAlbumContract.MMAlbumView, TabFileManagerFragment.TabFileManagerFragmentDelegate
        , View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Request code for the search screen. onActivityResult reacts to it only when the result is
     * RESULT_OK.
     */
    private static final int INTENT_TO_SEARCH = 30;
    /**
     * Request code for the details screen. onActivityResult reacts to it whatever the result code
     * is.
     */
    private static final int INTENT_TO_SHOW_IMAGE = 1;
    /**
     * Index of the visible page: 0 is photos, 1 is videos. Every method that indexes mFragments
     * uses it. It is static, so onDestroy sets it back to 0.
     */
    public static int selectPagePosition = 0;
    /**
     * Holds whatever list the presenter returns for the current page. It is reassigned on page
     * change, after each load and before the details screen opens.
     */
    public static List<RecodeFile> list = new ArrayList<>();
    private RelativeLayout mRlTitleMenu;
    private RelativeLayout mTitle;
    private TabLayout mFilemanagerTablayout;
    private RelativeLayout mRlFilemanageSearch;
    private TextView mTvFilemanageSearch;
    private TextView mTvFilemanageSelectAll;
    private ScrollViewPager mFilemanagerViewpager;
    private RelativeLayout mRlBottomEdit;
    private LinearLayout mLlFileSelectAll;
    private ImageView mImgFileSelectAll;
    private TextView mTvFileSelectDel;
    private TextView mTvCancel;
    private MMAlbumPresenter presenter;
    private FragmentFileManagerAdapter fragmentAdapter;
    private List<TabFileManagerFragment> mFragments;
    private List<ShareType> mShareTypes;
    /**
     * Set by the broadcast receiver and read once in onResume, which triggers one reload and then
     * clears it.
     */
    private boolean mNeedRefresh;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Intent extra key. When its value is true, the screen opens on the video page.
     */
    private final String IS_FROM_DOWNLOAD = "isFromDownload";
    private boolean isFromDownload = false;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initPresenter() {
        // onCreate calls the presenter right after super.onCreate, so the presenter must already
        // exist at that point.
        presenter = new MMAlbumPresenter(this, MMAlbumActivity.this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mmalbum;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitle = findViewById(R.id.title);
        mRlTitleMenu = findViewById(R.id.rl_title_menu);
        mFilemanagerTablayout = findViewById(R.id.filemanager_tablayout);
        mRlFilemanageSearch = findViewById(R.id.rl_filemanage_search);
        mTvFilemanageSearch = findViewById(R.id.tv_filemanage_search);
        mTvFilemanageSelectAll = findViewById(R.id.tv_filemanage_select_all);
        mFilemanagerViewpager = findViewById(R.id.filemanager_viewpager);
        mRlBottomEdit = findViewById(R.id.rl_bottom_edit);
        mLlFileSelectAll = findViewById(R.id.ll_file_select_all);
        mImgFileSelectAll = findViewById(R.id.img_file_select_all);
        mTvFileSelectDel = findViewById(R.id.img_file_select_del);
        mTvCancel = findViewById(R.id.tv_cancel);
        // The activity listens to its own pager so that onPageSelected keeps selectPagePosition
        // and list in step with the visible tab.
        mFilemanagerViewpager.addOnPageChangeListener(this);
        // Keeps pages up to two positions away alive, which covers both tabs, so neither fragment
        // is dropped when the user switches tabs.
        mFilemanagerViewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 语言类型不为 1 时隐藏按钮文字
     */
    private void hideBtnText() {
        int lang = AreaUtil.getCurAppLuaType();

        if (lang != 1) {
            // A text size of 0 hides the label, but the view itself stays visible and clickable.
            mTvFilemanageSearch.setTextSize(0);
            mTvFilemanageSelectAll.setTextSize(0);
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share types give each tab its id and title. At least two entries are needed, because
        // get(0) and get(1) are used below.
        mShareTypes = presenter.getShareTypes();

        mFragments = new ArrayList<>();

        // Builds one fragment for each of the first two share types. The size check stops the loop
        // at two fragments.
        for (int i = 0; i < 2; i++) {
            if (mFragments.size() == 2) {
                break;
            }

            TabFileManagerFragment fragment = TabFileManagerFragment.newInstance(mShareTypes.get(i).getOid());
            mFragments.add(fragment);
        }

        // Must run after mFragments is filled, because showData sets delegates on index 0 and
        // index 1.
        showData();
        // First load of the files. The results come back through getRecordFileSuccess.
        presenter.getAllFile();

        // The receiver only records the flag. The reload itself waits until onResume.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mNeedRefresh = intent.getBooleanExtra("isNeedRefresh", false);
            }
        };

        // From API 33 a receiver registered at runtime needs an explicit export flag. The filter's
        // action is the simple class name of MfrmLocalPlayController.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, new IntentFilter(MfrmLocalPlayController.class.getSimpleName()), RECEIVER_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, new IntentFilter(MfrmLocalPlayController.class.getSimpleName()));
        }

        // Runs after showData, so the pager already has its adapter when setCurrentItem is called.
        initCurrentPagerItem();
    }

    private void initCurrentPagerItem() {
        if (getIntent().hasExtra(IS_FROM_DOWNLOAD)) {
            isFromDownload = getIntent().getBooleanExtra(IS_FROM_DOWNLOAD, false);
            if (isFromDownload) {
                // Jumps to the video page without animation. The false argument turns off smooth
                // scrolling.
                mFilemanagerViewpager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNeedRefresh) {
            presenter.getAllFile();
            mNeedRefresh = false;
        }
    }

    public void showData() {
        // The adapter gets the share types along with the fragments, so it can build the tab
        // titles.
        fragmentAdapter = new FragmentFileManagerAdapter(this, getSupportFragmentManager(), mFragments, mShareTypes);
        mFilemanagerViewpager.setAdapter(fragmentAdapter);
        mFilemanagerTablayout.setupWithViewPager(mFilemanagerViewpager);
        mFilemanagerTablayout.setTabIndicatorFullWidth(false);
        // Both fragments report details clicks, long presses and select-all changes back to this
        // activity.
        mFragments.get(0).setDelegate(this);
        mFragments.get(1).setDelegate(this);
        // Each tab gets a margin of 35 dp on each side, converted to pixels.
        setUpIndicatorWidth(mFilemanagerTablayout, 35, 35);
    }

    //设置Tablayout的indicator的长度
    private void setUpIndicatorWidth(TabLayout tabLayout, int marginStart, int marginEnd) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // Looks up a private field by name on the runtime TabLayout class. If the field is
            // absent, tabStrip stays null and the method changes nothing.
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout layout = null;
        try {
            if (tabStrip != null) {
                layout = (LinearLayout) tabStrip.get(tabLayout);
            }

            if (layout != null) {
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View child = layout.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    // A width of 0 with a weight of 1 splits the strip evenly between the tabs.
                    // The start and end margins then narrow each tab's area.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    params.setMarginStart(DensityUtil.dip2px(this, marginStart));
                    params.setMarginEnd(DensityUtil.dip2px(this, marginEnd));
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void initFileAdapter(ArrayList<RecodeFile> recodeFiles) {
        if (mFragments == null || mFragments.size() == 0) {
            return;
        }

        // Null and empty lists both show the photo page's no-data view. This is decided before the
        // adapter checks, so the empty state updates even if the list is not ready.
        if (recodeFiles != null && recodeFiles.size() > 0) {
            mFragments.get(0).setNoDataView(false);
        } else {
            mFragments.get(0).setNoDataView(true);
        }

        // The method returns early while the adapter or the list view does not exist yet. The
        // files then appear only after a later load.
        if (mFragments.get(0).getListViewAdapter() == null) {
            return;
        }

        if (mFragments.get(0).getExPandListView() == null) {
            return;
        }

        mFragments.get(0).getListViewAdapter().update(recodeFiles);
        // The adapter is attached to the list again after update, and then openGroup expands the
        // groups on the list view.
        mFragments.get(0).getExPandListView().setAdapter(mFragments.get(0).getListViewAdapter());
        mFragments.get(0).getListViewAdapter().openGroup(mFragments.get(0).getExPandListView());


    }


    /**
     * Like the photo page, this returns early while the adapter or list view is not ready.
     * Fragment 1 itself must exist, or the calls below throw.
     */
    public void initVideoAdapter(ArrayList<RecodeFile> recodeFiles) {
        // Null and empty lists both show the video page's no-data view.
        if (recodeFiles != null && recodeFiles.size() > 0) {
            mFragments.get(1).setNoDataView(false);
        } else {
            mFragments.get(1).setNoDataView(true);
        }

        if (mFragments.get(1).getListViewAdapter() == null || mFragments.get(1).getExPandListView() == null) {
            return;
        }

        mFragments.get(1).getListViewAdapter().update(recodeFiles);

        mFragments.get(1).getExPandListView().setAdapter(mFragments.get(1).getListViewAdapter());
        mFragments.get(1).getListViewAdapter().openGroup(mFragments.get(1).getExPandListView());

    }


    @Override
    protected void onDetach() {
        if (presenter != null) {
            // onDestroy also calls presenter.onDetach.
            presenter.onDetach();
        }
    }


    @Override
    protected void loadData() {
    }

    @Override
    protected void addListener() {
        rxClick(mTvFileSelectDel, o -> {
            deleteFileManage();
        });

        rxClick(mLlFileSelectAll, o -> {
            // Toggles selection: if the current page is fully selected, it clears everything;
            // otherwise it selects everything. The bottom icon is updated to match.
            if (mFragments.get(selectPagePosition).getListViewAdapter().getIsAllSelect()) {
                selectCancelAll();
                onClickChangeDeleteStatus(false);
            } else {
                selectAllView();
                onClickChangeDeleteStatus(true);
            }
        });

        rxClick(mTvFilemanageSelectAll, o -> {
            onClickEdit();
        });

        rxClick(mTvFilemanageSearch, o -> {
            mob("mine_file_search");
            // Sends the current page's files to the search screen as a serializable extra. The
            // result comes back under INTENT_TO_SEARCH.
            ARouter.getInstance().build("/minemodule/album/search/MMSearchActivity")
                    .withSerializable("recordFiles", (MMAlbumActivity.selectPagePosition == 0 ? presenter.getPhotoFiles() : presenter.getVideoFiles()))
                    .navigation(MMAlbumActivity.this, INTENT_TO_SEARCH);

        });

        rxClick(mTvCancel, o -> {
            onClickEdit();
        });
    }


    private void onClickEdit(){
        // When the current page is already editing, this leaves edit mode. Otherwise it tries to
        // enter edit mode.
        if (mFragments.get(selectPagePosition).getListViewAdapter().getEdit()) {
            mFragments.get(selectPagePosition).getListViewAdapter().setSelectAll(false);
            onClickChangeDeleteStatus(false);
            onClickChangeSelectStatus(false);
            mFilemanagerTablayout.setVisibility(View.VISIBLE);
            // Turns swiping back on. While editing, swiping is locked so selectPagePosition cannot
            // change under the selection.
            mFilemanagerViewpager.setNoScroll(false);
            closeEditStatus();
        } else {
            mFilemanagerTablayout.setVisibility(View.INVISIBLE);
            mFilemanagerViewpager.setNoScroll(true);

            // A page with no files cannot enter edit mode. The code shows a message, brings back
            // the tabs and swiping, and shows the search bar.
            if (selectPagePosition == 0) {
                if (presenter.getPhotoFiles() == null || presenter.getPhotoFiles().size() == 0) {
                    T.showShort(this, BCLStringUtils.getString(R.string.mm_file_manage_can_not_edit));
                    mFilemanagerViewpager.addOnPageChangeListener(this);
                    mFilemanagerTablayout.setVisibility(View.VISIBLE);
                    mFilemanagerViewpager.setNoScroll(false);
                    mRlFilemanageSearch.setVisibility(View.VISIBLE);
                    return;
                }
                mRlFilemanageSearch.setVisibility(View.GONE);
            } else {
                if (presenter.getVideoFiles() == null || presenter.getVideoFiles().size() == 0) {
                    T.showShort(this, BCLStringUtils.getString(R.string.mm_file_manage_can_not_edit));
                    mFilemanagerViewpager.addOnPageChangeListener(this);
                    mFilemanagerTablayout.setVisibility(View.VISIBLE);
                    mFilemanagerViewpager.setNoScroll(false);
                    mRlFilemanageSearch.setVisibility(View.VISIBLE);
                    return;
                }
                mRlFilemanageSearch.setVisibility(View.GONE);
            }
            // Reached only when the current page has at least one file.
            openEditStatus();
        }
    }

    private void openEditStatus() {
        // The guard means a repeated call does not show the bar again or invalidate the list
        // again.
        if (!mFragments.get(selectPagePosition).getListViewAdapter().getEdit()) {
            mRlBottomEdit.setVisibility(View.VISIBLE);
            mTvCancel.setVisibility(View.VISIBLE);
            mFragments.get(selectPagePosition).getListViewAdapter().setIsEdit(true);
            mFragments.get(selectPagePosition).getListViewAdapter().notifyDataSetInvalidated();
        }
    }

    private void closeEditStatus() {
        // Closing edit mode also clears the selection, through selectCancelAll.
        if (mFragments.get(selectPagePosition).getListViewAdapter().getEdit()) {
            mRlBottomEdit.setVisibility(View.GONE);
            mTvCancel.setVisibility(View.GONE);
            mFilemanagerTablayout.setVisibility(View.VISIBLE);
            mRlFilemanageSearch.setVisibility(View.VISIBLE);

            mFragments.get(selectPagePosition).getListViewAdapter().setIsEdit(false);
            mFragments.get(selectPagePosition).getListViewAdapter().notifyDataSetInvalidated();

            selectCancelAll();
        }
    }

    private void selectInvertView() {
        mFragments.get(selectPagePosition).getListViewAdapter().selectInvert();
        mFragments.get(selectPagePosition).getListViewAdapter().notifyDataSetChanged();
    }

    private void selectCancelAll() {
        // The select-all icon and the adapter's select-all state are changed together, so they
        // stay consistent.
        mImgFileSelectAll.setImageResource(R.drawable.mm_device_select_choice_no);
        mFragments.get(selectPagePosition).getListViewAdapter().setSelectAll(false);
        mFragments.get(selectPagePosition).getListViewAdapter().notifyDataSetChanged();
    }

    private void selectAllView() {
        mImgFileSelectAll.setImageResource(R.drawable.mm_device_select_choice);
        mFragments.get(selectPagePosition).getListViewAdapter().setSelectAll(true);
        mFragments.get(selectPagePosition).getListViewAdapter().notifyDataSetChanged();
    }

    private void mob(String eventId) {
        StatisticManager.getInstance().onEvent(this, eventId);
    }

    private void deleteFileManage() {
        // The confirm dialog opens only when something is selected. Nothing is deleted until the
        // user confirms in its listener.
        if (mFragments.get(selectPagePosition).getListViewAdapter().getSelectList().size() > 0) {
            CommomDialog dialog = new CommomDialog(this, R.style.dialog);
            dialog.show();
            dialog.setTitle(BCLStringUtils.getString(R.string.mm_album_delete_file_issure));

            dialog.setListener(new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    mob("mine_file_delete");
                    // Passes the current page's selected files to the presenter for deletion.
                    presenter.deleteItems(mFragments.get(selectPagePosition).getListViewAdapter().getSelectList());
                    onClickChangeDeleteStatus(false);
                }
            });
        }
    }

    @Override
    public void onClickRecodeFileDetails(int position) {

        // Points list at the current page's files. The details screen receives only the index and
        // a tag in its bundle.
        if (MMAlbumActivity.selectPagePosition == 0) {
            list = presenter.getPhotoFiles();
        } else {
            list = presenter.getVideoFiles();
        }


        //查看文件
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The index is the clicked file's position within that page's list.
        bundle.putInt("index", position);
        bundle.putInt("tag", 1);
        intent.putExtras(bundle);
        intent.setClass(this, MMImageDetailsActivity.class);
        startActivityForResult(intent, INTENT_TO_SHOW_IMAGE);
    }

    @Override
    public void onClickChangeDeleteStatus(boolean canDelete) {
    }

    @Override
    public void onClickChangeSelectStatus(boolean isSelectAll) {
        // Only changes the select-all icon; the adapter's selection is left as it is.
        if (isSelectAll) {
            mImgFileSelectAll.setImageResource(R.drawable.mm_device_select_choice);
        } else {
            mImgFileSelectAll.setImageResource(R.drawable.mm_device_select_choice_no);
        }
    }

    @Override
    public void onLongClickRecodeFile() {
        // A long press enters edit mode only when the page is not already editing, so it never
        // toggles edit mode off.
        if (!mFragments.get(selectPagePosition).getListViewAdapter().getEdit()) {
            onClickEdit();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the static position and list in step with the page now shown.
        selectPagePosition = position;
        if (position == 0) {
            list = presenter.getPhotoFiles();
        } else {
            list = presenter.getVideoFiles();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
        // Reset so that the next instance starts on the photo tab.
        selectPagePosition = 0;
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }

        // Empties the list object that list currently refers to.
        if (list != null && list.size() != 0) {
            list.clear();
        }

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void toggleMenu(View view) {
        finish();
    }

    @Override
    public void getRecordFileSuccess() {
        // When both pages are empty, the select-all icon is reset and edit mode on the current
        // page is closed.
        if (presenter.getPhotoFiles().size() == 0 && presenter.getVideoFiles().size() == 0) {
            onClickChangeDeleteStatus(false);
            onClickChangeSelectStatus(false);
            closeEditStatus();
        }

        // When either page is empty, the tabs and swiping are restored. closeEditStatus acts only
        // on the current page's adapter.
        if (presenter.getPhotoFiles().size() == 0 || presenter.getVideoFiles().size() == 0) {
            mFilemanagerViewpager.addOnPageChangeListener(this);
            mFilemanagerTablayout.setVisibility(View.VISIBLE);
            mFilemanagerViewpager.setNoScroll(false);
            closeEditStatus();
        }

        // Both fragments are refreshed first, and then list is pointed at the current page's new
        // data.
        initFileAdapter(presenter.getPhotoFiles());
        initVideoAdapter(presenter.getVideoFiles());

        if (selectPagePosition == 0) {
            list = presenter.getPhotoFiles();
        } else {
            list = presenter.getVideoFiles();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Details results cause a check whatever the result code; search results only on
        // RESULT_OK. A reload happens only when the extra isNeedRefresh is true.
        if (requestCode == INTENT_TO_SHOW_IMAGE || (requestCode == INTENT_TO_SEARCH && resultCode == RESULT_OK)) {
            if (data == null) {
                return;
            }

            if (data.getBooleanExtra("isNeedRefresh", false)) {
                presenter.getAllFile();
            }
        }
    }
}
