/*
 * Horizontal playback bottom bar that inflates its own layout holding a date label, a seconds
 * label, a record-type label and a CWTimeShaft timeline. Callers push date, seconds and
 * record-type text into the labels and forward file lists and play times straight to the time
 * shaft. Taps on the date or record-type label go out through the single delegate method. All
 * three constructors run the same initView, so the child views exist before any setter can be
 * called.
 */
package com.dradatro.menu.hormenu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pellarel.timeshaft.CWTimeShaft;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.commonlibrary.common.widget.PressEffectTextView;
import com.dradatro.R;

import java.util.Calendar;
import java.util.List;

public class PBMHorBottomMenu extends FrameLayout {

    private PressEffectTextView mTvDate;
    private TextView mTvSeconds;

    private TextView mTvRecordType;

    /**
     * Optional and package-private; while it is null, taps are simply ignored.
     */
    PBMHorBottomMenuDelegate mPBMHorBottomMenuDelegate;
    private CWTimeShaft mTimeShaft;

    public void setPBMHorBottomMenuDelegate(PBMHorBottomMenuDelegate PBMHorBottomMenuDelegate) {
        mPBMHorBottomMenuDelegate = PBMHorBottomMenuDelegate;
    }

    public PBMHorBottomMenuDelegate getPBMHorBottomMenuDelegate() {
        return mPBMHorBottomMenuDelegate;
    }

    public interface PBMHorBottomMenuDelegate {
        void hbm_onCalendarClick();
    }

    public PBMHorBottomMenu(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PBMHorBottomMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public PBMHorBottomMenu(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pm_hor_bottom_menu, this);

        mTvDate = findViewById(R.id.tv_date);
        mTvSeconds = findViewById(R.id.tv_seconds);
        mTimeShaft = findViewById(R.id.time_shaft);

        // One listener is shared by the date and record-type labels, so both taps reach
        // hbm_onCalendarClick and the delegate cannot tell them apart.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPBMHorBottomMenuDelegate) {
                    mPBMHorBottomMenuDelegate.hbm_onCalendarClick();
                }
            }
        };

        mTvDate.setOnClickListener(onClickListener);

        mTvRecordType = findViewById(R.id.tv_record_type_h);
        mTvRecordType.setOnClickListener(onClickListener);
    }

    /**
     * Only the date label is toggled; the record-type label stays clickable either way.
     */
    public void setAllBtnsEnable(boolean enable) {
        mTvDate.setEnabled(enable);

    }

    public void refreshTimeShaft(List<TDHardPlayFile> hardPlayFileList, Calendar playTime ) {
        mTimeShaft.refreshTimeShaft(hardPlayFileList,playTime);
    }

    public void updatePlayTime(Calendar playTime) {
        mTimeShaft.updatePlayTime(playTime);
    }

    public void setDateText(String text) {
        mTvDate.setText(text);
    }

    public void setSecondsText(String text) {
        mTvSeconds.setText(text);
    }

    public void setTimeShaftDelegate(CWTimeShaft.TimeShaftViewDelegate delegate) {
        mTimeShaft.setDelegate(delegate);
    }

    /**
     * Null or empty text keeps the previous label instead of blanking it.
     */
    public void setRecordType(String recordType) {
        if (!TextUtils.isEmpty(recordType)) {
            mTvRecordType.setText(recordType);
        }
    }

    public void setRecordTypeVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the label's space, so the rest of the bar does not
        // shift when it is hidden.
        mTvRecordType.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
