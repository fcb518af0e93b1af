/*
 * Lets the user pick a start and end date and choose hosts for a search, then returns them to the
 * calling screen. initView builds the views and the host adapter, sets both dates to today,
 * creates a time selector, and loads hosts from TDDataSDK. addListener wires the clicks and calls
 * a method on that selector, so it relies on initView having already created it. On search, the
 * dates are validated and the captions of chosen hosts are collected. The result goes back through
 * setResult with result code 2, after which the activity finishes.
 */
package com.bravobex.album.search.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravobex.R;
import com.bravobex.album.search.contract.MMAdvancedSearchContract;
import com.bravobex.album.search.presenter.MMAdvancedSearchPresenter;
import com.bravobex.common.view.IranTimeSelectorByFileManager;
import com.bravobex.common.view.TimeSelectorByFileManager;
import com.mobile.commonlibrary.common.mvp.base.BaseFragmentActivity;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MMAdvancedSearchActivity extends BaseFragmentActivity
        implements MMAdvancedSearchContract.MMAdvancedSearchView, AdvSearchAdapter.AdvSearchAdapterDelegate {

    /**
     * Used as the result code for setResult, not as a request code.
     */
    private final int INTENT_TO_SEARCH = 2;
    public static final String FORMAT_DATE = "yyyy-MM-dd";

    /**
     * Hold dates only, in FORMAT_DATE; the search appends the times of day.
     */
    private String searchStartTime = "";
    private String searchEndTime = "";

    private TextView mFilemanagerAdvSearch;
    private TextView mTvStartTime;
    private TextView mTvSdvSearchStartTime;
    private TextView mTvEndTime;
    private TextView mTvSdvSearchEndTime;
    private ImageView mImgBackPort;
    private LinearLayout mRlTimeView;
    private RelativeLayout mRlSdvSearchStartTime;
    private RelativeLayout mRlSdvSearchEndTime;
    private RelativeLayout mRlLine1;
    private ListView mAdvSearchListview;
    private RelativeLayout mRlAdvSearchBottom;
    private List<Host> listHost;

    private MMAdvancedSearchPresenter presenter;
    private TimeSelectorByFileManager timeSelector;
    private AdvSearchAdapter advSearchAdapter;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addListener() {
        rxClick(mTvStartTime, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
            }
        });
        rxClick(mTvEndTime, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
            }
        });

        rxClick(mTvSdvSearchStartTime, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Type 1 marks the start label; onClickSelectSure uses the same number to decide
                // which field to update.
                timeSelector.show(mTvSdvSearchStartTime, 1);
            }
        });

        rxClick(mTvSdvSearchEndTime, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                timeSelector.show(mTvSdvSearchEndTime, 2);
            }
        });
        rxClick(mImgBackPort, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        rxClick(mFilemanagerAdvSearch, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                //高级搜索
                if (getCurrentTime(searchStartTime, searchEndTime)) {
                    T.showShort(MMAdvancedSearchActivity.this,
                            BCLStringUtils.getString(R.string.mm_filemanage_time_error));
                    return;
                }
                String[] hostInfo = getHostIdInfo();
                // A chosen day D is sent as "D 00:00:00" to "D 23:59:59", so both the start and
                // end days are fully included.
                onClickSeniorSearch(searchStartTime + " 00:00:00", searchEndTime + " 23:59:59", hostInfo);
            }
        });
        timeSelector.setTimeSelectDelegate(new TimeSelectorByFileManager.TimeSelectDelegate() {
            @Override
            public void onClickSelectSure(int type) {
                if (type == 1) {
                    // Reads the label text back into the field the search uses.
                    searchStartTime = mTvSdvSearchStartTime.getText().toString();
                } else if (type == 2) {
                    searchEndTime = mTvSdvSearchEndTime.getText().toString();
                }
            }
        });
    }

    private void onClickSeniorSearch(String startTime, String endTime, String[] hostInfo) {
        if (getCurrentTime(startTime, endTime)) {
            T.showShort(MMAdvancedSearchActivity.this,
                    BCLStringUtils.getString(R.string.mm_filemanage_time_error));
            return;
        }
        // An empty array, from having no hosts or none chosen, stops the search and asks the user
        // to select a device.
        if (hostInfo == null || hostInfo.length == 0) {
            T.showShort(MMAdvancedSearchActivity.this,
                    BCLStringUtils.getString(R.string.mm_filemanage_select_device_please));
            return;
        }
        Intent intent = new Intent();
        Bundle bunde = new Bundle();
        bunde.putString("startTime", startTime);
        bunde.putString("endTime", endTime);
        // A String[] is Serializable, so the whole array of chosen captions travels in one extra.
        bunde.putSerializable("hostInfo", hostInfo);
        intent.putExtras(bunde);
        setResult(INTENT_TO_SEARCH, intent);
        finish();
    }

    /**
     * 判断结束时间是否小于开始时间
     *
     * @param startTime
     * @param endTime
     * @return true 表示错误
     */
    private boolean getCurrentTime(String startTime, String endTime) {
        // hh is the 12-hour field of SimpleDateFormat.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            // Only a start strictly later than the end counts as an error; equal times pass.
            if (startDate.getTime() > endDate.getTime()) {
                return true;
            }
        } catch (ParseException e) {
            // A string that fails to parse falls through to false, so the check lets the search
            // continue.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Collects captions, not IDs, of the chosen hosts, and skips null or empty captions.
     */
    private String[] getHostIdInfo() {
        List<String> hostIdList = new ArrayList<String>();
        if (listHost == null || listHost.size() == 0) {
            return new String[]{};
        }
        // For example, with 3 hosts of which 2 are chosen and one of those has an empty caption,
        // the result has 1 entry.
        for (int i = 0; i < listHost.size(); i++) {
            if (listHost.get(i).isChoose()) {
                if (listHost.get(i).getStrCaption() != null && !"".equals(listHost.get(i).getStrCaption())) {
                    hostIdList.add(listHost.get(i).getStrCaption());
                }
            }
        }
        String[] arr = hostIdList.toArray(new String[hostIdList.size()]);
        return arr;
    }

    @Override
    protected void initPresenter() {
        presenter = new MMAdvancedSearchPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mmadvanced_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mImgBackPort = (ImageView) findViewById(R.id.img_back_port);
        mRlTimeView = (LinearLayout) findViewById(R.id.rl_time_view);
        mRlSdvSearchStartTime = (RelativeLayout) findViewById(R.id.rl_sdv_search_startTime);
        mTvStartTime = (TextView) findViewById(R.id.tv_startTime);
        mTvSdvSearchStartTime = (TextView) findViewById(R.id.tv_sdv_search_startTime);
        mRlSdvSearchEndTime = (RelativeLayout) findViewById(R.id.rl_sdv_search_endTime);
        mTvEndTime = (TextView) findViewById(R.id.tv_endTime);
        mTvSdvSearchEndTime = (TextView) findViewById(R.id.tv_sdv_search_endTime);
        mRlLine1 = (RelativeLayout) findViewById(R.id.rl_line1);
        mAdvSearchListview = (ListView) findViewById(R.id.adv_search_listview);
        mRlAdvSearchBottom = (RelativeLayout) findViewById(R.id.rl_adv_search_bottom);
        mFilemanagerAdvSearch = (TextView) findViewById(R.id.filemanager_adv_search);

        advSearchAdapter = new AdvSearchAdapter(this);
        mAdvSearchListview.setAdapter(advSearchAdapter);
        advSearchAdapter.setDelegate(this);

        Calendar calendarStart = Calendar.getInstance();
        // Both ends default to today, so an untouched search covers just the current day.
        setSearchStartTime(CommonUtil.format(calendarStart.getTimeInMillis(), FORMAT_DATE));
        setSearchEndTime(CommonUtil.format(calendarStart.getTimeInMillis(), FORMAT_DATE));
        // Picks between two selector classes based on AppUtils.isSupportSpecialDate.
        if (AppUtils.isSupportSpecialDate()) {
            timeSelector = new IranTimeSelectorByFileManager(this, null, "1993-03-21 00:00",
                    CommonUtil.format(calendarStart.getTimeInMillis(), FORMAT_DATE));
        } else {
            timeSelector = new TimeSelectorByFileManager(this, null, "1996-01-01 00:00",
                    CommonUtil.format(calendarStart.getTimeInMillis(), FORMAT_DATE));
        }
        // The adapter is given this same list object, so the choose flags it toggles are the ones
        // getHostIdInfo reads later.
        listHost = TDDataSDK.getInstance().getHosts();
        if (listHost != null) {
            advSearchAdapter.setList(listHost);
            advSearchAdapter.notifyDataSetChanged();
        }
    }

    private void setSearchEndTime(String searchEndTime) {
        this.searchEndTime = searchEndTime;
        // The label shows AppUtils.formatSpecialDate of the value, while the field keeps the
        // FORMAT_DATE string.
        mTvSdvSearchEndTime.setText(AppUtils.formatSpecialDate(searchEndTime, this));
    }

    private void setSearchStartTime(String searchStartTime) {
        this.searchStartTime = searchStartTime;
        mTvSdvSearchStartTime.setText(AppUtils.formatSpecialDate(searchStartTime, this));
    }

    @Override
    public void getHostInfo(List<Host> hosts) {

    }

    @Override
    protected void onDetach() {
        // Releases the presenter only if initPresenter created one.
        if (presenter != null) {
            presenter.onDetach();
        }
    }

}
