/*
 * Shows each recorded audio entry as a row with a selection icon, a name and an audition area, and
 * reports taps on that area to a delegate. Rows reuse their child views through a holder stored in
 * the row's tag. Each audition area carries its row position as a tag, and the adapter itself is
 * the click listener, so onClick reads the position back and hands it to the delegate set through
 * setDelegate. The adapter keeps the list reference it is given rather than a copy, so changes the
 * owner makes to that list appear on the next redraw.
 */
package com.torreZa.remotesetting.smartcamera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.mobile.basesdk.bean.RecordingAudioEx;

import java.util.List;

/**
 *
 * AudioRecordListAdapter 录音列表适配器
 *
 */
public class AudioRecordListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * 数据列表
     */
    private List<RecordingAudioEx> recordingAudioList;
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 回调
     */
    private AudioRecordListAdapterDelegate delegate;
    /**
     * 布局items
     */
    private class ViewHolder
    {
        /**
         * Tappable area for previewing a recording; its tag holds the row position that onClick
         * reads back.
         */
        RelativeLayout auditionRl;
        ImageView audioSelectstateImg;
        TextView audioNameTxt;
    }

    /**
     * 设置回调
     *
     * @param delegate 回调
     */
    public void setDelegate(AudioRecordListAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param recordingAudioList 数据列表
     */
    public AudioRecordListAdapter(Context context, List<RecordingAudioEx> recordingAudioList){
        this.context = context;
        this.recordingAudioList = recordingAudioList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view draws nothing instead of failing.
        if (recordingAudioList == null)
        {
            return 0;
        }
        return recordingAudioList.size();
    }

    @Override
    public Object getItem(int position) {
        if (recordingAudioList == null) {
            return null;
        }
        return recordingAudioList.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (recordingAudioList == null) {
            return 0;
        }
        // The row position doubles as the id, so ids change whenever entries are inserted or
        // removed.
        return position;
    }

    /**
     * 刷新列表
     *
     * @param recordingAudioList 数据列表
     */
    public void updataList(List<RecordingAudioEx> recordingAudioList) {
        // Only the reference is swapped; this method does not notify observers itself.
        this.recordingAudioList = recordingAudioList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its children are cached in a holder; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.audio_record_item, null);
            viewHolder = new ViewHolder();

            viewHolder.audioSelectstateImg = (ImageView)convertView.findViewById(R.id.img_audio_selectstate);
            viewHolder.auditionRl = (RelativeLayout)convertView.findViewById(R.id.rl_audition_sound);
            viewHolder.audioNameTxt = (TextView)convertView.findViewById(R.id.txt_audio_name);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Both branches set the icon so that a recycled row never keeps the previous entry's
        // state.
        if(recordingAudioList.get(position).isSelect())
        {
            viewHolder.audioSelectstateImg.setImageResource(R.drawable.img_select);
        }
        else
        {
            viewHolder.audioSelectstateImg.setImageResource(R.drawable.img_normal);
        }

        viewHolder.audioNameTxt.setText(recordingAudioList.get(position).getAudioName());

        // Row 0 never offers a preview; the controller treats position 0 as turning the tone link
        // off.
        if (position == 0)
        {
            viewHolder.auditionRl.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.auditionRl.setVisibility(View.VISIBLE);
        }
        // The tag and listener are set on every bind because a recycled row may have shown another
        // position.
        viewHolder.auditionRl.setTag(position);
        viewHolder.auditionRl.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_audition_sound)
        {
            if (delegate != null)
            {
                // The tag is the Integer position stored in getView and is unboxed by the cast.
                delegate.onClickAudition((int) view.getTag());
            }
        }
    }

    /**
     * 录音列表适配器回调
     */
    public interface AudioRecordListAdapterDelegate {
        /**
         * 点击试听返回
         * @param position 位置
         */
        void onClickAudition(int position);
    }
}
