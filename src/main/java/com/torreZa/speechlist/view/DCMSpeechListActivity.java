/*
 * Lists the speech entries of a device channel, lets the user highlight one, and sends it for
 * download. Host, channel, voice type and the channel list come from the Intent, and the device
 * handle is resolved from the SDK. `loadData` calls `initInfo` and then `getAudioList` on the
 * presenter, which answers through `defaultSpeechList` or `onError`. The upload button is shown
 * only while a non-empty list is loaded. After `downloadSpeechFile`, the presenter may call
 * `downLoadProgress`, which polls `downloadAccept` once per second; `updateSuccess` closes the
 * screen.
 */
package com.torreZa.speechlist.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torreZa.R;
import com.torreZa.speechlist.adapter.DCMSpeechAdapter;
import com.torreZa.speechlist.contract.DCMSpeechListContract;
import com.torreZa.speechlist.data.SpeechEntity;
import com.torreZa.speechlist.presenter.DCMSpeechListPresenter;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DCMSpeechListActivity extends BaseActivity implements DCMSpeechListContract.DCMSpeechListView, View.OnClickListener {

    private int voiceType;
    private int channelNum;
    private List<Channel> channels;
    /**
     * Kept as a string and passed untouched to the presenter's `initInfo`.
     */
    private String speechListPosition;

    private String strProductId;
    private TDEasyDevice easyDevice;
    private Host mHost;
    private Disposable disposable;
    private String name;
    private List<SpeechEntity> mList;
    private DCMSpeechListPresenter mPresenter;
    private DCMSpeechAdapter mAdapter;
    private RecyclerView recyclerView;
    private TextView tvTitle;
    private TextView tvUpload;
    private RelativeLayout mBtnTbLeft;

    @Override
    protected void initVariables() {
        mHost = (Host) getIntent().getSerializableExtra("host");
        strProductId = getIntent().getStringExtra("StrProductId");
        // Both channel and voice type fall back to -1 when their extras are missing.
        channelNum = getIntent().getIntExtra("ChannelNum", -1);
        voiceType = getIntent().getIntExtra("VoiceType", -1);
        name = getIntent().getStringExtra("name");
        channels = (List<Channel>) getIntent().getSerializableExtra("channels");
        speechListPosition = getIntent().getStringExtra("SpeechListPosition");
        // Prefer the "yk" device entry when it is logged on, otherwise use the plain product id
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId + "yk");
        // A logon status of 1 counts as logged on; the fallback lookup may still return null, and
        // that value is passed on as is.
        if (easyDevice == null || easyDevice.getDeviceLogonStatus() != 1) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DCMSpeechListPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_speech_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This single list instance is shared with the adapter, and later updates mutate it in
        // place instead of replacing it.
        this.mList = new ArrayList<>();
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_speech_list);
        this.mBtnTbLeft = (RelativeLayout) findViewById(R.id.btn_tb_left);
        this.tvTitle = (TextView) findViewById(R.id.tv_tb_title);
        this.tvUpload = (TextView) findViewById(R.id.tv_dcm_upload);
        this.tvTitle.setText(BCLStringUtils.getString(R.string.dcm_audio_list));
        this.mAdapter = new DCMSpeechAdapter(this, mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
        // The button stays hidden until `defaultSpeechList` receives at least one entry.
        setUploadVisibility(View.GONE);
    }

    @Override
    protected void addListener() {
        this.mBtnTbLeft.setOnClickListener(this);
        this.tvUpload.setOnClickListener(this);
        this.mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection lives only in the adapter; a full refresh redraws every row so the
                // old highlight is cleared.
                mAdapter.setCurrentPosition(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();
        } else if (id == R.id.tv_dcm_upload) {
            downloadSpeechFile();
        }
    }

    private void downloadSpeechFile() {
        if (this.mList == null || this.mList.isEmpty()) {
            BCLLog.e("mList == null || mList.isEmpty()");
            return;
        }
        // The adapter's current position must lie inside `mList`; the selected entity is read from
        // the shared list, not from the adapter's data.
        SpeechEntity data = this.mList.get(mAdapter.getCurrentPosition());
        if (data == null) {
            BCLLog.e("data == null");
            return;
        }
        this.mPresenter.downloadSpeechFile(data);
    }

    private void setUploadVisibility(int visibility) {
        if (this.tvUpload == null) {
            BCLLog.e("tvUpload == null");
            return;
        }
        this.tvUpload.setVisibility(visibility);
    }

    @Override
    protected void loadData() {
        getAudioList();
    }

    @Override
    protected void onDetach() {
    }

    private void getAudioList() {
        // `initInfo` must run first so the presenter has host, device and channel before it
        // fetches the list.
        mPresenter.initInfo(mHost, easyDevice, channelNum, speechListPosition, voiceType);
        mPresenter.getAudioList();
    }

    @Override
    public void defaultSpeechList(ArrayList<SpeechEntity> speechList) {
        // On null or empty input `mList` is not cleared, so the adapter is reset to whatever
        // entries it already held.
        if (speechList == null || speechList.isEmpty()) {
            setUploadVisibility(View.GONE);
            if (this.mAdapter != null) {
                mAdapter.setEmptyView(View.inflate(this, R.layout.common_no_data, null));
                this.mAdapter.setNewData(mList);
            }
        } else {
            // Clearing and refilling keeps the same list instance the adapter was built with; for
            // example, 3 new entries replace any old ones, and the button becomes visible.
            mList.clear();
            mList.addAll(speechList);
            setUploadVisibility(View.VISIBLE);
            if (mAdapter != null) {
                mAdapter.setNewData(mList);
            }
        }
    }

    @Override
    public void onError() {
        // As with an empty result, the current contents of `mList` are kept behind the empty view.
        if (this.mAdapter != null) {
            this.mAdapter.setEmptyView(View.inflate(this, R.layout.common_no_data, null));
            this.mAdapter.setNewData(mList);
        }
    }

    @Override
    public void updateSuccess() {
        finish();
    }

    @Override
    public void downLoadProgress(int type, int uploadId) {
        // `interval(0, 1, SECONDS)` emits 0 at once, then 1, 2 and so on each second, delivered on
        // the main thread. `bindToLifecycle` ends the timer with the activity. Each call starts a
        // new timer and overwrites `disposable`.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The tick count `aLong` lets the presenter track elapsed seconds since
                        // the poll started.
                        mPresenter.downloadAccept(type, uploadId, aLong, channels);
                    }
                });
    }
}
