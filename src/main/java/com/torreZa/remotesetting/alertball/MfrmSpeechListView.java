/*
 * Shows a channel's speeches in a ListView whose adapter is created on the first showUpdatelist
 * and reused afterwards. The view acts as the adapter's delegate and passes each row action (edit,
 * record, play, choose from list) on to its own delegate with the row position unchanged. Back is
 * the only tap it handles itself. initInfo must run before the first showUpdatelist, because the
 * product id and channel number reach the adapter only when it is created.
 */
package com.torreZa.remotesetting.alertball;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.torreZa.remotesetting.base.BaseView;
import com.mobile.basesdk.bean.Speech;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

/**
 * The alert speeches of a channel; each row can be renamed, recorded, played or replaced from the
 * default list, and these taps go to the controller.
 */
public class MfrmSpeechListView extends BaseView implements MfrmSpeechListAdapter.MfrmSpeechListAdapterDelegate {

    public interface MfrmSpeechListViewDelegate {
        void onClickEdit(int position);

        void onClickRecorder(int position);

        void onClickPlaySpeech(int position);

        void onClickSpeechList(int position);

        void onClickBack();
    }

    private RelativeLayout rlBack;
    private ListView listView;
    private MfrmSpeechListAdapter adapter;
    /**
     * Held until the adapter exists; a later initInfo does not reach an adapter that is already
     * created.
     */
    private String strProductId;
    private int channelNum;

    public MfrmSpeechListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.rs_view_speech_list, this);
    }

    @Override
    protected void initViews() {
        rlBack = findViewById(R.id.btn_tb_left);
        TextView title = findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_audio_list));
        listView = findViewById(R.id.lv_speech_list);
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
    }

    public void initInfo(String strProductId, int channelNum) {
        this.strProductId = strProductId;
        this.channelNum = channelNum;
    }

    @Override
    public void initData(Object... objects) {
    }

    /**
     * The first call builds, configures and attaches the adapter; later calls swap its list and
     * redraw instead of attaching a new adapter.
     */
    public void showUpdatelist(List<Speech> list) {
        if (adapter == null) {
            adapter = new MfrmSpeechListAdapter(context, list);
            adapter.initInfo(strProductId, channelNum);
            adapter.setDelegate(this);
            listView.setAdapter(adapter);
        } else {
            adapter.updataList(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onClickListener(View v) {
        // Back is matched by view id and reaches the delegate only when it implements this view's
        // interface.
        if (v.getId() == R.id.btn_tb_left && delegate instanceof MfrmSpeechListViewDelegate) {
            ((MfrmSpeechListViewDelegate) delegate).onClickBack();
        }
    }

    @Override
    public void onClickEdit(int position) {
        // Each adapter callback is forwarded only when the delegate implements
        // MfrmSpeechListViewDelegate; otherwise the tap is dropped.
        if (delegate instanceof MfrmSpeechListViewDelegate) {
            ((MfrmSpeechListViewDelegate) delegate).onClickEdit(position);
        }
    }

    @Override
    public void onClickRecorder(int position) {
        if (delegate instanceof MfrmSpeechListViewDelegate) {
            ((MfrmSpeechListViewDelegate) delegate).onClickRecorder(position);
        }
    }

    @Override
    public void onClickPlaySpeech(int position) {
        if (delegate instanceof MfrmSpeechListViewDelegate) {
            ((MfrmSpeechListViewDelegate) delegate).onClickPlaySpeech(position);
        }
    }

    @Override
    public void onClickSpeechList(int position) {
        if (delegate instanceof MfrmSpeechListViewDelegate) {
            ((MfrmSpeechListViewDelegate) delegate).onClickSpeechList(position);
        }
    }
}
