/*
 * Shows one row per Speech entry, each with a name and four icon buttons, and passes taps back to
 * a delegate along with the row position. getView binds the text and visibility of each recycled
 * row and stores the position in every icon's tag, which the shared onClick reads. The
 * speaker-list icon appears only after initInfo has loaded the channel authorisations, and only
 * when the app-wide isSupportVolumeVoice flag is also on. onClick forwards to the delegate, so
 * setDelegate has to be called before rows can be tapped.
 */
package com.torreZa.remotesetting.alertball;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torreZa.R;
import com.mobile.basesdk.bean.Speech;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class MfrmSpeechListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<Speech> list;
    /**
     * Stays -1 until initInfo runs, which stores 1 in place of -1. It is used as a one-based index
     * into channelAuths.
     */
    private int channelNum = -1;
    private MfrmSpeechListAdapterDelegate delegate;

    /**
     * Null until initInfo finds a device with authorisations; while null, the speaker-list icon
     * stays hidden.
     */
    private List<TDChannelAuth> channelAuths;

    public void updataList() {

    }

    /**
     * Replaces only the backing list reference; rows change only once the adapter's list view
     * redraws, for example after notifyDataSetChanged.
     */
    public void updataList(List<Speech> list) {
        this.list = list;
    }

    /**
     * Each callback receives the zero-based row position read from the tapped icon's tag.
     */
    public interface MfrmSpeechListAdapterDelegate {
        void onClickEdit(int position);

        void onClickRecorder(int position);

        void onClickPlaySpeech(int position);

        void onClickSpeechList(int position);
    }

    public MfrmSpeechListAdapter(Context context, List<Speech> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return list == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            // Listeners are attached only when a row is inflated, and every icon routes to this
            // adapter's onClick, so the position has to be re-tagged on each bind rather than
            // captured here.
            convertView = LayoutInflater.from(context).inflate(R.layout.rs_activity_remotesetting_alertball_speechlist_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvSpeech = convertView.findViewById(R.id.tv_remotesetting_speech_itemname);
            viewHolder.ivSpeechEdit = convertView.findViewById(R.id.img_speech_edit);
            viewHolder.ivSpeechTalk = convertView.findViewById(R.id.img_speech_talk);
            viewHolder.ivSpeechPlay = convertView.findViewById(R.id.img_speech_play);
            viewHolder.ivSpeechVoiceView = convertView.findViewById(R.id.img_speech_voice_list);

            viewHolder.ivSpeechEdit.setOnClickListener(this);
            viewHolder.ivSpeechTalk.setOnClickListener(this);
            viewHolder.ivSpeechPlay.setOnClickListener(this);
            viewHolder.ivSpeechVoiceView.setOnClickListener(this);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A recycled row returned from here keeps the text, visibility and tags from its previous
        // position.
        if (list == null || list.size() <= position) {
            BCLLog.e("list == null || list.size() <= position");
            return convertView;
        }

        Speech speech = list.get(position);
        if (speech == null) {
            BCLLog.e("speech == null");
            return convertView;
        }

        // The tags are refreshed on every bind so that a recycled row reports its current position
        // rather than the one it was inflated for.
        viewHolder.ivSpeechEdit.setTag(position);
        viewHolder.ivSpeechTalk.setTag(position);
        viewHolder.ivSpeechPlay.setTag(position);
        viewHolder.ivSpeechVoiceView.setTag(position);

        if (speech.isSupportCustom()) {
            viewHolder.tvSpeech.setText(speech.getCustomName());
            viewHolder.ivSpeechEdit.setVisibility(View.VISIBLE);
        } else {
            // Entries without custom support get the custom-audio string plus the one-based
            // position as their label, so position 2 shows that string followed by 3. The edit
            // icon is hidden for them.
            viewHolder.tvSpeech.setText(BCLStringUtils.format("%s%d", BCLStringUtils.getString(R.string.dcm_custom_audio), position + 1));
            viewHolder.ivSpeechEdit.setVisibility(View.GONE);
        }

        //判断是否支持查看喇叭列表
        if (isSupportVolumeVoice()) {
            // channelNum is one-based, so channel 1 reads channelAuths index 0. A channelNum
            // outside 1 to size hides the icon instead of throwing.
            if (channelAuths != null && channelNum >= 1 && channelNum <= channelAuths.size()) {
                //通道的boxPackage ==1 支持
                if (channelAuths.get(channelNum - 1).getBoxPackage() == 1) {
                    viewHolder.ivSpeechVoiceView.setVisibility(View.VISIBLE);
                } else {//不是的话隐藏
                    viewHolder.ivSpeechVoiceView.setVisibility(View.GONE);
                }
            } else {
                //没有通道权限信息，隐藏图片
                viewHolder.ivSpeechVoiceView.setVisibility(View.GONE);
            }
        } else {
            //支持语音喊话参数为0 隐藏不支持查看喇叭列表
            viewHolder.ivSpeechVoiceView.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        private TextView tvSpeech;
        private ImageView ivSpeechEdit;
        private ImageView ivSpeechTalk;
        private ImageView ivSpeechPlay;
        private ImageView ivSpeechVoiceView;
    }


    /*
    * 判断是否支持语音喊话的方法
    * */
    public static boolean isSupportVolumeVoice() {
        // Returns true only when the app config and its function status both exist and the
        // custom-audio-list flag equals 1; if either part is missing, it returns false.
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();

        if (appConfigInfo != null){
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();

            if (null != functionStatus && functionStatus.getSupportCustomAudioList() == 1){
                return true;
            }
        }
        return false;
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id and unboxes the Integer tag set in getView; taps on any other id
        // are ignored.
        int id = view.getId();
        if (id == R.id.img_speech_edit) {
            delegate.onClickEdit((int) view.getTag());
        } else if (id == R.id.img_speech_talk) {
            delegate.onClickRecorder((int) view.getTag());
        } else if (id == R.id.img_speech_play) {
            delegate.onClickPlaySpeech((int) view.getTag());
        } else if (id == R.id.img_speech_voice_list) {
            delegate.onClickSpeechList((int) view.getTag());
        }
    }

    /**
     * A channelNum of -1 becomes 1, matching the alert plan screen's default.
     */
    public void initInfo(String strproductId, int channelNum) {
        if (channelNum == -1) {
            this.channelNum = 1;
        } else {
            this.channelNum = channelNum;
        }

        // Same lookup as getBundleData: the "yk"-suffixed id first, then the plain id when that
        // device is missing or its logon status is not 1.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strproductId + "yk");
        if (easyDevice == null || easyDevice.getDeviceLogonStatus() != 1) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strproductId);
        }

        // With no device, channelAuths keeps whatever value it held before.
        if (easyDevice == null) {
            return;
        }

        //获取通道权限信息
        if (easyDevice.getChannelAuths() != null) {
            // A null result from the device leaves any previously loaded list in place.
            channelAuths = easyDevice.getChannelAuths();
        }

    }

    /**
     * 设置代理.
     *
     * @param delegate 代理
     */
    public void setDelegate(MfrmSpeechListAdapterDelegate delegate) {
        this.delegate = delegate;
    }


}
