/*
 * Lays out, in code rather than from a layout file, a horizontal row centred in the view. The row
 * holds a fixed localized title followed by a seconds text, and only the seconds text changes
 * afterwards, through setSecondsTxt.
 */
package com.torreZa.remotesetting.alert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * The banner of a smart camera alarm in progress, with the seconds it has left.
 */
public class SmartCameraAlarmView extends LinearLayout {
    private final TextView secondsTxt;

    public SmartCameraAlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        TextView title = new TextView(context);
        title.setText(BCLStringUtils.getString(R.string.dcm_alarm_in_progress));
        addView(title);
        secondsTxt = new TextView(context);
        // Giving the seconds text a resource id makes it reachable through findViewById on this
        // view.
        secondsTxt.setId(R.id.txt_smart_alarm_seconds);
        addView(secondsTxt);
    }

    /**
     * Replaces the whole text, so the caller supplies the seconds already formatted.
     */
    public void setSecondsTxt(String seconds) {
        secondsTxt.setText(seconds);
    }
}
