/*
 * RecyclerView adapter whose rows show a sound's custom name, or its plain name when no custom
 * name is set, plus a mark on the selected sound. Selection lives in the Speech objects
 * themselves: a row tap clears every other item's flag, sets its own, redraws all rows and then
 * tells the delegate. The delegate is optional, and each handler checks it for null, so without
 * one a tap only changes the selection.
 */
package com.ixmedex.smartalarm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.mobile.basesdk.bean.Speech;

import java.util.ArrayList;
import java.util.List;

/**
 * Alert sound rows: a tap selects the sound (only one at a time), the side buttons play it or
 * open its name editor.
 */
public class AMAlertSoundAdapter extends RecyclerView.Adapter<AMAlertSoundAdapter.AMAlertSoundViewHolder> {

    public interface AMAlertSoundAdapterDelegate {
        void onItemSpeech(Speech speech);

        void onItemSpeechEdit(Speech speech);

        void onItemPlaySpeech(Speech speech);
    }

    private Context context;
    /**
     * Starts empty; setSoundList swaps in the caller's list without copying it or notifying the
     * adapter, so the caller must refresh after a swap. The selection flags are changed on these
     * same objects, so the caller's list sees them.
     */
    private List<Speech> soundList = new ArrayList<>();
    private AMAlertSoundAdapterDelegate delegate;

    public AMAlertSoundAdapter(Context context) {
        this.context = context;
    }

    public void setSoundList(List<Speech> soundList) {
        this.soundList = soundList;
    }

    public void setDelegate(AMAlertSoundAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    @NonNull
    @Override
    public AMAlertSoundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_am_alert_sound, parent, false);
        return new AMAlertSoundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AMAlertSoundViewHolder holder, int position) {
        final Speech speech = soundList.get(position);
        // TextUtils.isEmpty treats null and empty alike, so either one falls back to getName.
        holder.tvSoundName.setText(TextUtils.isEmpty(speech.getCustomName()) ? speech.getName() : speech.getCustomName());
        // INVISIBLE rather than GONE keeps the mark's space, so the row layout does not shift when
        // the selection changes.
        holder.ivSoundSelect.setVisibility(speech.isSelect() ? View.VISIBLE : View.INVISIBLE);
        holder.rlAlertsound.setOnClickListener(v -> {
            // The comparison is by reference, so two equal Speech objects stay distinct and only
            // the tapped one is selected.
            for (Speech s : soundList) {
                s.setSelect(s == speech);
            }
            // Every row is rebound because the previously selected row may be anywhere in the
            // list.
            notifyDataSetChanged();
            if (delegate != null) {
                delegate.onItemSpeech(speech);
            }
        });
        holder.ivSpeechEdit.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onItemSpeechEdit(speech);
            }
        });
        holder.ivPlaySpeech.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onItemPlaySpeech(speech);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check lets a null list passed to setSoundList show as zero rows.
        return soundList == null ? 0 : soundList.size();
    }

    static class AMAlertSoundViewHolder extends RecyclerView.ViewHolder {
        View rlAlertsound;
        TextView tvSoundName;
        ImageView ivSoundSelect;
        ImageView ivSpeechEdit;
        ImageView ivPlaySpeech;

        /**
         * Each child is looked up once per holder, so a bind only sets text, visibility and
         * listeners.
         */
        AMAlertSoundViewHolder(View view) {
            super(view);
            rlAlertsound = view.findViewById(R.id.rl_alertsound);
            tvSoundName = view.findViewById(R.id.tv_sound_name);
            ivSoundSelect = view.findViewById(R.id.iv_sound_select);
            ivSpeechEdit = view.findViewById(R.id.iv_speech_edit);
            ivPlaySpeech = view.findViewById(R.id.iv_play_speech);
        }
    }
}
