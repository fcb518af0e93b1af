/*
 * Recorder screen view: it inflates its layout, wires back, play, upload, sync and record buttons
 * to itself, and forwards each click to the delegate only if that delegate implements
 * MfrmRecorderViewDelegate. setPlaybackState both swaps the icons to their disabled look and sets
 * the isPlayback flag, which the click handler uses to drop upload, sync and record clicks while
 * back and play still go through. The controlling screen drives the elapsed-time text, the
 * remaining-time notice and the record icon through the public setters.
 */
package com.torreZa.remotesetting.alertball;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torreZa.R;
import com.torreZa.remotesetting.base.BaseView;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.dranonix.bclstring.BCLStringUtils;

public class RsMfrmRecorderView extends BaseView {

    private TextView textTime;
    private TextView textNotice;
    private ImageView imgBack;
    private ImageView imgPlay;
    private ImageView ingUpload;
    private ImageView imgSync;
    private ImageView imgRecorder;
    /**
     * Set only by setPlaybackState; while true, onClickListener ignores upload, sync and record
     * taps.
     */
    private boolean isPlayback = false;

    public RsMfrmRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Inflates with this view as the parent, so the stored view is the root that initViews
        // searches.
        view = LayoutInflater.from(context).inflate(R.layout.rs_activity_recorder_view, this);
    }

    @Override
    public void initData(Object... params) {

    }

    @Override
    protected void initViews() {
        textTime = view.findViewById(R.id.text_recorder_time);
        textNotice = view.findViewById(R.id.text_recorder_notice);
        imgBack = view.findViewById(R.id.img_recorder_back);
        imgPlay = view.findViewById(R.id.img_recorder_play);
        ingUpload = view.findViewById(R.id.img_recorder_upload);
        imgSync = view.findViewById(R.id.img_recorder_sync);
        imgRecorder = view.findViewById(R.id.img_recorder_recorder);
    }

    public void setOtherBtnVisiable(boolean visiable) {
        // Play, upload and sync are hidden or shown together; back and record are not affected.
        if (!visiable) {
            imgPlay.setVisibility(GONE);
            ingUpload.setVisibility(GONE);
            imgSync.setVisibility(GONE);
        } else {
            imgPlay.setVisibility(VISIBLE);
            ingUpload.setVisibility(VISIBLE);
            imgSync.setVisibility(VISIBLE);
        }
    }

    public void setPlaybackState(boolean state) {
        // The disabled icons are only visual; the blocking itself comes from this flag being
        // checked in onClickListener.
        this.isPlayback = state;
        if (state) {
            imgPlay.setImageResource(R.drawable.rc_play_pause);
            ingUpload.setImageResource(R.drawable.rc_upload_disable);
            imgSync.setImageResource(R.drawable.rc_sync_disable);
            imgRecorder.setImageResource(R.drawable.rc_recorder_recorder_disable);
        } else {
            imgPlay.setImageResource(R.drawable.rc_play_play);
            ingUpload.setImageResource(R.drawable.rc_upload);
            imgSync.setImageResource(R.drawable.rc_sync);
            imgRecorder.setImageResource(R.drawable.rc_recorder_recorder);
        }
    }

    public void setRecordNotice(long remainRecorderTime) {
        // The remaining time is passed as the format argument of the string resource.
        textNotice.setText(BCLStringUtils.getString(R.string.dcm_setting_recordremain_time, remainRecorderTime));
    }

    @Override
    protected void addListener() {
        imgBack.setOnClickListener(this);
        imgPlay.setOnClickListener(this);
        ingUpload.setOnClickListener(this);
        imgSync.setOnClickListener(this);
        imgRecorder.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        int id = v.getId();
        if (id == R.id.img_recorder_back) {
            // The instanceof check also fails for a null delegate, so taps before a delegate is
            // set do nothing.
            if (delegate instanceof MfrmRecorderViewDelegate) {
                ((MfrmRecorderViewDelegate) delegate).onClickBack();
            }
        } else if (id == R.id.img_recorder_play) {
            if (delegate instanceof MfrmRecorderViewDelegate) {
                ((MfrmRecorderViewDelegate) delegate).onClickPlay();
            }
        } else if (id == R.id.img_recorder_upload) {
            // Uploading is refused during playback.
            if (isPlayback) return;

            if (delegate instanceof MfrmRecorderViewDelegate) {
                ((MfrmRecorderViewDelegate) delegate).onClickUpload();
            }
        } else if (id == R.id.img_recorder_sync) {
            if (isPlayback) return;

            if (delegate instanceof MfrmRecorderViewDelegate) {
                ((MfrmRecorderViewDelegate) delegate).onClickSync();
            }
        } else if (id == R.id.img_recorder_recorder) {
            // Rapid repeat taps are dropped first, then taps during playback.
            if (AppUtils.isContinuousClick()) return;
            if (isPlayback) return;

            if (delegate instanceof MfrmRecorderViewDelegate) {
                ((MfrmRecorderViewDelegate) delegate).onClickRecorder();
            }
        }
    }

    public void updateTime(String time) {
        textTime.setText(time);
    }

    public void setRecorderState(boolean recording) {
        // Only the record icon changes here, showing pause while recording; the other icons follow
        // setPlaybackState.
        if (recording) {
            imgRecorder.setImageResource(R.drawable.rc_recorder_pause);
        } else {
            imgRecorder.setImageResource(R.drawable.rc_recorder_recorder);
        }
    }

    /**
     * Callbacks for the five buttons; upload, sync and record are delivered only when not in
     * playback.
     */
    public interface MfrmRecorderViewDelegate {
        void onClickBack();

        void onClickPlay();

        void onClickUpload();

        void onClickSync();

        void onClickRecorder();
    }
}
