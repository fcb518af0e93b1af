/*
 * Lets the user read and set a channel's audio input and output volume through two seek bars,
 * working with a DCMVolumeCtrPresenter for which this activity is also the view. Intent extras
 * give the product id, the channel number and which of the two directions exist. loadData hands
 * the id and channel to the presenter before any value query, and it hides each row whose flag is
 * false. The two refresh methods belong to the view contract, and a drag also calls them directly.
 * Each bar sends its final position to the presenter only when the finger lifts.
 */
package com.torreZa.volumectr.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.volumectr.contract.DCMVolumeCtrContract;
import com.torreZa.volumectr.presenter.DCMVolumeCtrPresenter;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.dranonix.bclstring.BCLStringUtils;

public class DCMVolumeCtrActivity extends BaseActivity implements DCMVolumeCtrContract.VolumeCtrView,
        View.OnClickListener {

    private LinearLayout llBack,llVolumeInput,llVolumeOutout;
    private TextView tvTitle,tvVolumeInput,tvVolumeOutput;
    private SeekBar sbVolumeInput,sbVolumeOutput;

    private DCMVolumeCtrPresenter presenter;
    private String strProductId;                // 产品ID
    /**
     * Stays -1 when the extra is absent, and is then handed unchanged to the presenter in
     * loadData.
     */
    private int channelNum = -1;                // 通道号
    /**
     * Last input value computed by refreshInVolumeView from the bar position; the label shows this
     * scaled number, not the raw progress.
     */
    private int inVolumeValue;
    /**
     * Both flags are read once from the intent; when one is false, loadData hides the matching row
     * and never asks the presenter for that value.
     */
    private boolean volumeInputEnable = false;    //是否有音频输入
    private boolean volumeOutputEnable = false;    //是否有音频输出


    @Override
    protected void initVariables() {
        strProductId = getIntent().getStringExtra("StrProductId");
        channelNum = getIntent().getIntExtra("ChannelNum",-1);
        volumeInputEnable = getIntent().getBooleanExtra("volumeInputEnable",false);
        volumeOutputEnable = getIntent().getBooleanExtra("volumeOutputEnable",false);
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        sbVolumeInput.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores changes not made by touch, such as the setProgress call inside
                // refreshInVolumeView, so only a drag updates the label from here.
                if (!fromUser) {
                    return;
                }
                refreshInVolumeView(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends only the final position, once per drag, rather than every intermediate
                // step; nothing is sent while no presenter exists.
                if (presenter != null) {
                    presenter.setInputVolumeValue(seekBar.getProgress());
                }
            }
        });
        sbVolumeOutput.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                refreshOutVolumeView(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (presenter != null) {
                    // Same rule as the input bar: the output volume goes to the presenter once,
                    // when the drag ends.
                    presenter.setOutputVolumeValue(seekBar.getProgress());
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new DCMVolumeCtrPresenter(this,this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_dcm_volume_ctr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvTitle = (TextView) findViewById(R.id.text_title);
        tvVolumeInput = (TextView) findViewById(R.id.tv_volume_input);
        sbVolumeInput = (SeekBar) findViewById(R.id.sb_volume_input);
        tvVolumeOutput = (TextView) findViewById(R.id.tv_volume_output);
        sbVolumeOutput = (SeekBar) findViewById(R.id.sb_volume_output);
        llVolumeInput = (LinearLayout)findViewById(R.id.ll_volume_input);
        llVolumeOutout = (LinearLayout) findViewById(R.id.ll_volume_output);
    }

    @Override
    protected void loadData() {
        tvTitle.setText(BCLStringUtils.getString(R.string.dcm_device_video_volume_adjustment));
        if(presenter != null){
            // initData must come first, so the presenter has the product and channel before either
            // value query below.
            presenter.initData(strProductId,channelNum);
            if(!volumeInputEnable){
                llVolumeInput.setVisibility(View.GONE);
            }else {
                presenter.getInVolumeValue();
            }
            if(!volumeOutputEnable){
                llVolumeOutout.setVisibility(View.GONE);
            }else {
                presenter.getOutVolumeValue();
            }
        }

    }

    @Override
    protected void onDetach() {
        if(presenter != null){
            presenter.onDetach();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ll_back){
            finish();
        }
    }

    @Override
    public void refreshInVolumeView(int progress) {
        // Scales progress with integer division. Progress 0 gives 1000*1/2555 = 0, progress 100
        // gives 101000/2555 = 39, and progress 254 gives 255000/2555 = 99; the bar itself keeps
        // the raw progress.
        inVolumeValue = (1000 * (progress + 1)) / 2555;
        tvVolumeInput.setText(BCLStringUtils.format("%d", inVolumeValue));
        sbVolumeInput.setProgress(progress);

    }

    @Override
    public void refreshOutVolumeView(int progress) {
        // Unlike the input row, the output label shows the raw progress number with no scaling.
        tvVolumeOutput.setText(BCLStringUtils.format("%d",progress));
        sbVolumeOutput.setProgress(progress);

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
}
