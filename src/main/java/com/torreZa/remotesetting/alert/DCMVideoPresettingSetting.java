/*
 * Builds a scrollable preset panel inside a given frame and turns taps into PTZ commands for the
 * delegate. showStreamView must come first, because it creates the panel and its row container.
 * setDataList then fills that container with one row per preset number. hiddenStreamView removes
 * the panel and drops both references, so later setDataList calls do nothing until showStreamView
 * runs again.
 */
package com.torreZa.remotesetting.alert;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torreZa.R;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

/**
 * The preset panel laid over the video: one row per preset number with "call" (go to the preset)
 * and "set" (store the current position as the preset).
 */
public class DCMVideoPresettingSetting {

    /**
     * Call and set taps arrive as the PTZ command value, then 0, then the preset number.
     */
    public interface VideoPresettingSettingViewDelegate {
        void requestPresetting(int tag, int wParam, int lParam);

        void preSetting(int tag, int wParam, int lParam);

        void startCruise(int i, int i1, int i2);

        void stopCruise(int i, int i1, int i2);
    }

    private final Context context;
    private VideoPresettingSettingViewDelegate delegate;
    private ScrollView panel;
    private LinearLayout rows;
    private FrameLayout parent;
    /**
     * Read when rows are built, so a change only affects rows made by a later setDataList.
     */
    private boolean canSet = true;

    public DCMVideoPresettingSetting(Context context) {
        this.context = context;
    }

    public void setDelegate(VideoPresettingSettingViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Adds the panel to the parent with the given height; isPresettingClose hides the "set" action.
     */
    public void showStreamView(FrameLayout parent, int height, int x, int y, int selected, boolean show, boolean isPresettingClose) {
        this.parent = parent;
        // When isPresettingClose is true, rows built afterwards have no set action.
        this.canSet = !isPresettingClose;
        panel = new ScrollView(context);
        panel.setId(R.id.dcm_preset_panel);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        panel.addView(rows);
        // A height of 0 or less makes the panel fill the parent; a positive height is used as
        // given.
        parent.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDataList(List<Integer> presetNumbers) {
        if (rows == null || presetNumbers == null) {
            return;
        }
        // Rows are rebuilt from scratch on each call, so the panel shows exactly the last list
        // given.
        rows.removeAllViews();
        for (Integer number : presetNumbers) {
            LinearLayout row = new LinearLayout(context);
            TextView name = new TextView(context);
            // The label is the preset text followed by the number, so number 3 gives that text
            // with "3" appended.
            name.setText(BCLStringUtils.getString(R.string.dcm_preset) + number);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView call = new TextView(context);
            call.setText(BCLStringUtils.getString(R.string.dcm_preset_call));
            call.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.requestPresetting(TDConstants.TDPTZCommand.TDPTZCommandCallPreset.getValue(), 0, number);
                }
            });
            row.addView(call);
            if (canSet) {
                TextView set = new TextView(context);
                set.setText(BCLStringUtils.getString(R.string.dcm_preset_set));
                set.setOnClickListener(v -> {
                    if (delegate != null) {
                        delegate.preSetting(TDConstants.TDPTZCommand.TDPTZCommandSetPreset.getValue(), 0, number);
                    }
                });
                row.addView(set);
            }
            rows.addView(row);
        }
    }

    public void hiddenStreamView() {
        // The check lets this run before showStreamView or a second time without effect; parent is
        // kept for the next show.
        if (parent != null && panel != null) {
            parent.removeView(panel);
        }
        panel = null;
        rows = null;
    }

    public void closeVideoPresettingView() {
        hiddenStreamView();
    }
}
