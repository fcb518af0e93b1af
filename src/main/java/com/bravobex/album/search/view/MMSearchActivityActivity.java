/*
 * Filters a list of record files by the name typed into a search box, and can also run an advanced
 * search by time range and device through a separate screen. The file list arrives as the
 * "recordFiles" extra and is kept as the plain-search base. Each text change runs
 * afterTextChanged, then onChangeSearchFiles, which fills the shared static mSearchedList;
 * updateListData then hands that list to the presenter and the adapter. An advanced search returns
 * its parameters to onActivityResult, which runs an Rx pipeline through the presenter. That
 * pipeline keeps files of the current album page's type whose host caption was selected, and
 * stores them in chanageSearchFiles. Once isFromSeniorSearch is set, typed text narrows that
 * advanced result instead of the original list, and leaving the screen returns an isNeedRefresh
 * flag to the caller.
 */
package com.bravobex.album.search.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bravobex.R;
import com.bravobex.album.album.presenter.MMAlbumPresenter;
import com.bravobex.album.album.view.ListViewAdapter;
import com.bravobex.album.album.view.MMAlbumActivity;
import com.bravobex.album.img.view.MMImageDetailsActivity;
import com.bravobex.album.search.contract.MMSearchActivityContract;
import com.bravobex.album.search.presenter.MMSearchActivityPresenter;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.common.mvp.base.BaseFragmentActivity;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the list adapter's delegate, so taps on list items come
 * back to onClickRecodeFileDetails.
 */
public class MMSearchActivityActivity extends BaseFragmentActivity implements MMSearchActivityContract.MMSearchActivityView, ListViewAdapter.ListViewAdapterDelegate{

    private TextView mRlFilemanageUpSeach;
    private RelativeLayout mRlFilemanageSearch;
    private EditText mEdtFilemanageSearchInput;
    private RelativeLayout mRlSearchCancel;
    private ListViewAdapter mListViewAdapter;
    private ExpandableListView mListView;
    private LinearLayout mLlFileNoData;
    /**
     * Public and static, so it outlives the activity and is shared with other classes. After an
     * advanced search it points at the pipeline's result list rather than the list created here.
     */
    public static List<RecodeFile> mSearchedList = new ArrayList<>();
    /**
     * Sent as "tag" to the image details screen.
     */
    private static final int PIC = 1; // 图片
    private MMSearchActivityContract.MMSearchActivityPresenter presenter;
    /**
     * True once an advanced search has delivered results; it decides whether typed text filters
     * chanageSearchFiles or originList, and the cancel button clears it.
     */
    private boolean isFromSeniorSearch;
    /**
     * Used both as the request code and as the result code expected back from the advanced search
     * screen.
     */
    private final int INTENT_TO_SEARCH = 2;
    private final static int INTENT_TO_SHOW_IMAGE = 1;
    /**
     * Kept after an advanced search so the same query can be rerun when the details screen asks
     * for a refresh.
     */
    private String mStartTime, mEndTime;
    private String[] mHostInfo;
    private List<Host> mHosts;
    /**
     * Set from the details screen's result and handed back to this screen's caller on back or
     * onFinish.
     */
    private boolean mIsNeedRefresh;
    /**
     * Once set to true it is never reset in this class, so onChangeSearchFiles stops blanking the
     * search time fields from then on.
     */
    private boolean isADVSearch = false;
    private String searchStr;
    private String searchStartTime;
    private String searchEndTime;
    /**
     * Unfiltered base list for plain name search; it comes from the intent and is replaced by
     * getRecordFileSuccess.
     */
    private List<RecodeFile> originList = new ArrayList<>();
    /**
     * Copy of the last advanced search result, used as the name-filter base while
     * isFromSeniorSearch is true.
     */
    private List<RecodeFile> chanageSearchFiles = new ArrayList<>();
    /**
     * Accumulator filled by the type-filter step of the advanced pipeline; it is cleared before
     * each run because that step only appends.
     */
    private List<RecodeFile> files = new ArrayList<>();
    /**
     * Holds the latest advanced-search subscription so onDestroy can dispose it; each new run
     * overwrites it.
     */
    private Disposable mSeniorSearchDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the caller sent no list; the no-data view is then shown and
        // onChangeSearchFiles returns early.
        originList = (ArrayList<RecodeFile>) getIntent().getSerializableExtra("recordFiles");
        mListViewAdapter = new ListViewAdapter(this);
        mListViewAdapter.setDelegate(this);
        if (originList == null || originList.size() == 0) {
            mLlFileNoData.setVisibility(View.VISIBLE);
        } else {
            mLlFileNoData.setVisibility(View.GONE);
        }
        // Attached after the adapter exists, because afterTextChanged reaches updateListData,
        // which uses mListViewAdapter.
        checkInput();
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initPresenter() {
        // Passes this activity as both the context and the view.
        presenter = new MMSearchActivityPresenter(this,this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mmsearch_activity;
    }
    /**
     * Reports a named statistics event for this screen.
     */
    private void mob(String eventId){
        StatisticManager.getInstance().onEvent(this,eventId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRlFilemanageUpSeach = findViewById(R.id.rl_filemanage_up_seach);
        mRlFilemanageSearch = findViewById(R.id.rl_filemanage_search);
        mEdtFilemanageSearchInput = findViewById(R.id.edt_filemanage_search_input);
        mRlSearchCancel = findViewById(R.id.rl_search_cancel);

        mListView=findViewById(R.id.listView);
        mLlFileNoData = findViewById(R.id.ll_file_no_data);

        // Advanced search button: hides the keyboard and clears the plain search, then opens the
        // advanced screen by route with INTENT_TO_SEARCH so its answer arrives in
        // onActivityResult.
        rxClick(mRlFilemanageUpSeach, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                mob("mine_file_advance_search");
                closeSoftKeyBoard();
                clearNormalSearch();
                ARouter.getInstance().build("/minemodule/album/search/MMAdvSearchActivity").navigation(MMSearchActivityActivity.this, INTENT_TO_SEARCH, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {

                    }

                    @Override
                    public void onLost(Postcard postcard) {

                    }

                    @Override
                    public void onArrival(Postcard postcard) {

                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {

                    }
                });

            }
        });
        // Cancel button: isFromSeniorSearch is cleared before setText(""), because setText fires
        // afterTextChanged, which would otherwise show chanageSearchFiles again instead of an
        // empty list.
        rxClick(mRlSearchCancel, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                isFromSeniorSearch = false;
                mEdtFilemanageSearchInput.setText("");
                mSearchedList.clear();
                mListViewAdapter.update(mSearchedList);
                mListView.setAdapter(mListViewAdapter);
                mListViewAdapter.openGroup(mListView);
                closeSoftKeyBoard();
                // Reloads the full file list; the result comes back through getRecordFileSuccess
                // and replaces originList.
                presenter.getAllFile();
            }
        });
        // The hint follows the album page: position 0 gets the picture hint, and any other
        // position gets the video hint.
        mEdtFilemanageSearchInput.setHint(BCLStringUtils.getString(MMAlbumActivity.selectPagePosition ==0 ? R.string.mm_album_search_picture_hint:R.string.mm_filemanage_search_video_hint));
    }

    private void checkInput() {
        mEdtFilemanageSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 监听输入框文本变化，动态调整下面列表的数据源
                if ( s.toString().length() == 0) {
                    presenter.getAllFile();

                }
                // Whitespace-only text counts as empty. For example, "  " trims to length 0 and
                // shows either the whole advanced result or an empty list.
                if ( s.toString().trim().length() == 0) {

                    if (isFromSeniorSearch){
                        updateListData(chanageSearchFiles);
                    }else{
                        if(mSearchedList !=null){
                            mSearchedList.clear();
                            updateListData(mSearchedList);
                        }
                    }

                    return;
                }
                // The query is the trimmed text, and mSearchedList is cleared first because
                // onChangeSearchFiles only appends to it.
                if (s.length() > 0) {
                    searchStr = mEdtFilemanageSearchInput.getText().toString().trim();

                    mSearchedList.clear();
                    onChangeSearchFiles(searchStr);
                }

            }
        });
    }
    /**
     * Matching is case-insensitive and by substring: "IMG" becomes "img" and matches a name like
     * "cam_img_01.jpg". The base list is chanageSearchFiles in advanced mode and originList
     * otherwise.
     */
    private void onChangeSearchFiles(String searchStr) {
        searchStr = searchStr.toLowerCase();
        if(!isADVSearch){
            searchStartTime = "";
            searchEndTime = "";
        }
        // This null check runs in both modes, so a missing originList also stops filtering of the
        // advanced result.
        if (originList== null){
            BCLLog.e("recodeFiles == null");
            return;
        }
        if (isFromSeniorSearch){
            if ("".equals(searchStr)) {
                presenter.reloadData(chanageSearchFiles);
            }
            // Matches are appended to mSearchedList, which the caller has already emptied.
            for (RecodeFile file : chanageSearchFiles) {
                if (file.getStrFileName().toLowerCase().contains(searchStr)) {
                    mSearchedList.add(file);
                }
            }
        }else{
            for (RecodeFile file : originList) {
                if (file.getStrFileName().toLowerCase().contains(searchStr)) {
                    mSearchedList.add(file);
                }
            }
        }

        updateListData(mSearchedList);
    }


    /**
     * Wrapped in runOnUiThread because the advanced pipeline's filter step calls this from a
     * worker thread. The presenter is given the list before the adapter redraws it, and the
     * adapter is set again and its groups reopened on each call.
     */
    public void updateListData(List<RecodeFile> searchlist) {
        runOnUiThread(()->{
                presenter.reloadData(searchlist);

                mListViewAdapter.update(searchlist);
                mListView.setAdapter(mListViewAdapter);
                mListViewAdapter.openGroup(mListView);
        });

    }


    public void closeSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's window token to dismiss the keyboard.
        imm.hideSoftInputFromWindow(mEdtFilemanageSearchInput.getWindowToken(), 0);
    }
    /**
     * Blanks the plain search without leaving advanced mode. setText("") also fires the text
     * watcher, which shows either chanageSearchFiles or an empty list, depending on
     * isFromSeniorSearch.
     */
    public void clearNormalSearch(){
        if (mEdtFilemanageSearchInput != null){

            mEdtFilemanageSearchInput.setText("");
            mSearchedList.clear();
            mListViewAdapter.update(mSearchedList);
            mListView.setAdapter(mListViewAdapter);
            mListViewAdapter.openGroup(mListView);
            closeSoftKeyBoard();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//返回的数据是从Intent对象中，取出的
        super.onActivityResult(requestCode, resultCode, data);
        // Only runs when the advanced screen returns result code 2, not RESULT_OK; it reads the
        // time bounds and an array of selected host captions.
        if (requestCode == INTENT_TO_SEARCH && resultCode == INTENT_TO_SEARCH) {
            Bundle bundle = data.getExtras();
            mStartTime = bundle.getString("startTime");
            mEndTime = bundle.getString("endTime");
            mHostInfo = (String[]) bundle.getSerializable("hostInfo");

            // Emptied first because the pipeline's type filter appends to it.
            if (files != null){
                files.clear();
            }
            onHighLevelSearchResult(mStartTime,mEndTime,mHostInfo);


        }
        // The details screen's answer; a missing intent leaves mIsNeedRefresh at its earlier
        // value.
        if (requestCode == INTENT_TO_SHOW_IMAGE && resultCode == RESULT_OK) {
            if(data !=null){
                mIsNeedRefresh = data.getBooleanExtra("isNeedRefresh", false);
            }
            // In advanced mode the stored query runs again in full, and otherwise the current
            // mSearchedList is just redrawn.
            if  (mIsNeedRefresh) { // 重新刷新页面

                if (isFromSeniorSearch){
                    if (files != null) {
                        files.clear();
                    }

                    // This rerun passes mHostInfo straight to getSeniorSearch and skips the time
                    // and device checks that onHighLevelSearchResult makes.
                    presenter.getSeniorSearch(mStartTime,mEndTime,mHostInfo).flatMap(new Function<List<RecodeFile>, ObservableSource<List<RecodeFile>>>() {
                                @Override
                                public ObservableSource<List<RecodeFile>> apply(List<RecodeFile> recodeFiles) throws Exception {
                                    BCLLog.d(recodeFiles.toString());
                                    // Album page 0 keeps only picture-type files, and every other
                                    // page keeps all non-picture files.
                                    if (MMAlbumActivity.selectPagePosition ==0){
                                        for (RecodeFile recodeFile:recodeFiles){
                                            if(recodeFile.getiFileType() == MMAlbumPresenter.FILE_TYPE_PICTURE){
                                                files.add(recodeFile);
                                            }
                                        }
                                    }else{
                                        for (RecodeFile recodeFile:recodeFiles){
                                            if(recodeFile.getiFileType() != MMAlbumPresenter.FILE_TYPE_PICTURE){
                                                files.add(recodeFile);
                                            }
                                        }
                                    }

                                    return Observable.just(files);
                                }

                            }).filter(new Predicate<List<RecodeFile>>() {
                                @Override
                                public boolean test(List<RecodeFile> recodeFiles) throws Exception {
                                    if(files == null){
                                        return false;
                                    }

                                    if(files.size() == 0){
                                        ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_album_search_no_data));
                                        updateListData(files);
                                        return false;
                                    }
                                    return true;
                                }
                            }).flatMap(new Function<List<RecodeFile>, ObservableSource<List<RecodeFile>>>() {
                                @Override
                                public ObservableSource<List<RecodeFile>> apply(List<RecodeFile> recodeFiles) throws Exception {
                                    // Keeps a file only if its channel resolves to a host whose
                                    // caption equals one of the selected captions. With captions
                                    // {"A"}, a file on host "A" is kept, while a file on host "B"
                                    // or with no host is dropped.
                                    ArrayList<RecodeFile> result = new ArrayList<>();

                                    for (RecodeFile recodeFile: recodeFiles) {
                                        String channelId = recodeFile.getStrChannelId();
                                        Host host = getHostByChannelId(channelId);
                                        if (host == null) {
                                            continue;
                                        }
                                        for (String caption : mHostInfo) {
                                            if (host.getStrCaption().equals(caption)) {
                                                result.add(recodeFile);
                                                break;
                                            }
                                        }
                                    }

                                    return Observable.just(result);
                                }
                            }).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<RecodeFile>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // The progress dialog stays up until onError or onComplete.
                                    mSeniorSearchDisposable = d;
                                    showMyProgressDialog();
                                }

                                @Override
                                public void onNext(List<RecodeFile> recodeFiles) {
                                    // mSearchedList and chanageSearchFiles both take the result,
                                    // and advanced mode is switched on for later typing.
                                    mSearchedList = recodeFiles;
                                    chanageSearchFiles.clear();
                                    chanageSearchFiles.addAll(recodeFiles);
                                    updateListData(chanageSearchFiles);
                                    isFromSeniorSearch = true;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    hiddenProgressDialog();
                                }

                                @Override
                                public void onComplete() {
                                    hiddenProgressDialog();
                                }
                            });
                }else{
                    updateListData(mSearchedList);
                }
            }
        }
    }
    /**
     * Checks the inputs first: when presenter.getCurrentTime returns true the time-error toast is
     * shown, and an empty caption array asks the user to pick a device. Either case returns before
     * any query.
     */
    private void onHighLevelSearchResult(String startTime, String endTime, String[] hostInfo) {

        closeSoftKeyBoard();
        isADVSearch = true;
        if (presenter.getCurrentTime(startTime,endTime)){
            T.showShort(this, BCLStringUtils.getString(R.string.mm_filemanage_time_error));
            return;
        }
        if (hostInfo == null || hostInfo.length == 0) {
            T.showShort(this, BCLStringUtils.getString(R.string.mm_filemanage_select_device_please));
            return;
        }
        // The query passes newHost rather than hostInfo; narrowing to the chosen devices happens
        // later in the caption-matching step.
        String[] newHost ={"_"};
        presenter.getSeniorSearch(startTime,endTime,newHost).flatMap(new Function<List<RecodeFile>, ObservableSource<List<RecodeFile>>>() {
            @Override
            public ObservableSource<List<RecodeFile>> apply(List<RecodeFile> recodeFiles) throws Exception {
                BCLLog.d(recodeFiles.toString());
                // Same page rule as the refresh path, but it compares the file type with the
                // literal 1.
                if (MMAlbumActivity.selectPagePosition ==0){
                    for (RecodeFile recodeFile:recodeFiles){
                        if(recodeFile.getiFileType() == 1){
                            files.add(recodeFile);
                        }
                    }
                }else{
                    for (RecodeFile recodeFile:recodeFiles){
                        if(recodeFile.getiFileType() != 1){
                            files.add(recodeFile);
                        }
                    }
                }

                return Observable.just(files);
            }

        }).filter(new Predicate<List<RecodeFile>>() {
            @Override
            public boolean test(List<RecodeFile> recodeFiles) throws Exception {
                if(files == null){
                    return false;
                }

                // When the filtered list is empty it shows a toast and an empty list and drops the
                // item, so onNext never runs.
                if(files.size() == 0){
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_album_search_no_data));
                    updateListData(files);
                    return false;
                }
                return true;
            }
        }).flatMap(new Function<List<RecodeFile>, ObservableSource<List<RecodeFile>>>() {
            @Override
            public ObservableSource<List<RecodeFile>> apply(List<RecodeFile> recodeFiles) throws Exception {
                // Applies the same caption match as the refresh path, using the hostInfo given to
                // this method.
                ArrayList<RecodeFile> result = new ArrayList<>();

                for (RecodeFile recodeFile: recodeFiles) {
                    String channelId = recodeFile.getStrChannelId();
                    Host host = getHostByChannelId(channelId);
                    if (host == null) {
                        continue;
                    }
                    for (String caption : hostInfo) {
                        if (host.getStrCaption().equals(caption)) {
                            result.add(recodeFile);
                            break;
                        }
                    }
                }

                return Observable.just(result);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RecodeFile>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mSeniorSearchDisposable = d;
                        showMyProgressDialog();
                    }

                    @Override
                    public void onNext(List<RecodeFile> recodeFiles) {
                        // Logs how many files passed the caption match.
                        BCLLog.d(BCLStringUtils.format("length:%d",recodeFiles.size()));
                        mSearchedList = recodeFiles;
                        chanageSearchFiles.clear();
                        chanageSearchFiles.addAll(recodeFiles);
                        updateListData(recodeFiles);
                        isFromSeniorSearch = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        hiddenProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        hiddenProgressDialog();
                    }
                });
    }
    /**
     * Looks up the host through the data SDK singleton; a null result makes the pipeline skip that
     * file.
     */
    public Host getHostByChannelId(String strChannelId) {
        return TDDataSDK.getInstance().getHostByChannelId(strChannelId);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back, with a repeat count of 0, returns the refresh flag with
        // RESULT_OK and closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // 返回时带回是否需要刷新的标记
            Intent intent = new Intent();
            intent.putExtra("isNeedRefresh", mIsNeedRefresh);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onDetach() {
        if(presenter != null){
            // Lets the presenter release its hold on this view.
            presenter.onDetach();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing the subscription stops an unfinished advanced search from calling back into a
        // destroyed activity.
        if (mSeniorSearchDisposable != null) {
            mSeniorSearchDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onClickRecodeFileDetails(int index) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putInt("index", index);
        bundle.putBoolean("isFromSearch",true);

        bundle.putInt("tag", PIC);
        intent.putExtras(bundle);
        intent.setClass(this,MMImageDetailsActivity.class);
        startActivityForResult(intent, INTENT_TO_SHOW_IMAGE);
    }

    @Override
    public void onClickChangeSelectStatus(boolean isShowSelect) {

    }

    @Override
    public void onClickChangeDeleteStatus(boolean isShowDelete) {

    }

    @Override
    public void onLongClickRecodeFile() {

    }
    /**
     * Gives the same result as the back key; its View parameter fits a layout onClick handler.
     */
    public void onFinish(View view) {
        Intent intent = new Intent();
        intent.putExtra("isNeedRefresh", mIsNeedRefresh);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void getRecordFileSuccess(List<RecodeFile> recodeFiles) {
        this.originList = recodeFiles;
        if (recodeFiles == null || recodeFiles.size() == 0) {
            mLlFileNoData.setVisibility(View.VISIBLE);
        } else {
            mLlFileNoData.setVisibility(View.GONE);
        }
    }
}
