/*
 * Shows one row per default speech with its name, and a select mark only on the row whose adapter
 * position equals currentPosition.
 */
package com.torreZa.speechlist.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torreZa.R;
import com.torreZa.speechlist.data.SpeechEntity;

import java.util.List;

/**
 * Rows of default speech files; one row is selected at a time.
 */
public class DCMSpeechAdapter extends BaseQuickAdapter<SpeechEntity, BaseViewHolder> {
    /**
     * Adapter position of the marked row; 0 marks the first row from the start.
     */
    private int currentPosition = 0;

    public DCMSpeechAdapter(Context context, List<SpeechEntity> list) {
        super(R.layout.dcm_item_speech, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeechEntity item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_speech_name, item.getName());
        // The comparison happens at each bind, so a new position only shows on rows that are bound
        // again.
        helper.setVisible(R.id.img_speech_select, helper.getAdapterPosition() == currentPosition);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        // Only stores the position; rows change once the caller notifies the adapter.
        this.currentPosition = currentPosition;
    }
}
