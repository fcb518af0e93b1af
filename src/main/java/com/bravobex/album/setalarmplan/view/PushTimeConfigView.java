/*
 * Builds the plan editor through the base view's lifecycle: the layout is inflated, the views are
 * found, and listeners are attached. Every click then goes through onClickListener and becomes a
 * single delegate call. The view stores no plan: the selected days and times live with the
 * delegate, which pushes state back through setWeekSelect, showTimeInfo and showDelete. Saves are
 * checked with isTime first, so savePushTime only ever receives two valid HH:mm strings.
 */
package com.bravobex.album.setalarmplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravobex.R;
import com.bravobex.album.video.BaseView;
import com.dranonix.bclstring.BCLStringUtils;
import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;
import com.mobile.commonlibrary.common.utils.T;

/**
 * Edits one alarm push time plan: the weekdays (1 = Monday ... 7 = Sunday) and the "HH:mm"
 * start and end times; save and delete go to the delegate.
 */
public class PushTimeConfigView extends BaseView {
    /**
     * The base view's delegate must implement this interface, or every click, back included, is
     * ignored.
     */
    public interface PushTimeConfigViewDelegate {
        void savePushTime(String startTime, String endTime);

        void deletePushTime();

        void onClickWeek(int week);

        void goBack();
    }

    /**
     * Array order is the weekday mapping: index i is weekday i + 1, so index 0 is Monday and index
     * 6 is Sunday. Both the click handler and setWeekSelect rely on this.
     */
    private static final int[] WEEK_IDS = {R.id.mm_push_week_1, R.id.mm_push_week_2, R.id.mm_push_week_3,
            R.id.mm_push_week_4, R.id.mm_push_week_5, R.id.mm_push_week_6, R.id.mm_push_week_7};

    /**
     * Public and created in initViews; this class never shows or dismisses it.
     */
    public LoadingDialog loadingDialog;
    private TextView[] weekViews;
    private EditText edtStartTime;
    private EditText edtEndTime;
    private TextView txtDelete;
    private TextView txtSave;
    private View rlBack;

    public PushTimeConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Inflated into this view itself, so the layout's views become its children and
        // findViewById finds them.
        view = LayoutInflater.from(context).inflate(R.layout.mm_push_time_config_view, this);
    }

    @Override
    protected void initViews() {
        rlBack = findViewById(R.id.btn_tb_left);
        TextView title = findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.mm_setting_message_plan));
        // Built here: the base constructor runs this before the field initialisers.
        weekViews = new TextView[WEEK_IDS.length];
        // A view missing from the layout leaves a null entry, which addListener would then fail
        // on.
        for (int i = 0; i < WEEK_IDS.length; i++) {
            weekViews[i] = findViewById(WEEK_IDS[i]);
        }
        edtStartTime = findViewById(R.id.mm_push_start_time);
        edtEndTime = findViewById(R.id.mm_push_end_time);
        txtSave = findViewById(R.id.mm_push_save);
        txtDelete = findViewById(R.id.mm_push_delete);
        loadingDialog = new LoadingDialog(getContext());
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        // Depends on initViews having filled weekViews, so initViews must run before this.
        for (TextView weekView : weekViews) {
            weekView.setOnClickListener(this);
        }
        txtSave.setOnClickListener(this);
        txtDelete.setOnClickListener(this);
    }

    @Override
    public void initData(Object... params) {
    }

    @Override
    protected void onClickListener(View v) {
        // Without a matching delegate, including a null one, the click is dropped.
        if (!(delegate instanceof PushTimeConfigViewDelegate)) {
            return;
        }
        PushTimeConfigViewDelegate configDelegate = (PushTimeConfigViewDelegate) delegate;
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            configDelegate.goBack();
        } else if (id == R.id.mm_push_save) {
            // Trimmed so surrounding spaces do not fail the check; " 08:30 " is saved as "08:30".
            String start = edtStartTime.getText().toString().trim();
            String end = edtEndTime.getText().toString().trim();
            // Each time is checked alone; there is no start-before-end rule, so 22:00 to 06:00
            // passes.
            if (!isTime(start) || !isTime(end)) {
                T.showShort(context, BCLStringUtils.getString(R.string.mm_push_time_format_error));
                return;
            }
            configDelegate.savePushTime(start, end);
        } else if (id == R.id.mm_push_delete) {
            configDelegate.deletePushTime();
        } else {
            // Any id that is neither back, save, delete nor a weekday falls through this loop with
            // no effect.
            for (int i = 0; i < WEEK_IDS.length; i++) {
                if (id == WEEK_IDS[i]) {
                    // The third box, at index 2, reports 3, which is Wednesday.
                    configDelegate.onClickWeek(i + 1);
                    return;
                }
            }
        }
    }

    /**
     * "HH:mm" with hours 00-23 and minutes 00-59.
     */
    public static boolean isTime(String time) {
        // matches tests the whole string: "23:59" passes, while "8:30" (one-digit hour) and
        // "24:00" fail.
        return time != null && time.matches("([01]\\d|2[0-3]):[0-5]\\d");
    }

    /**
     * Marks the weekday (1 = Monday ... 7 = Sunday) selected or not.
     */
    public void setWeekSelect(int week, boolean select) {
        // Out-of-range days are ignored, so the array index stays within 0 to 6.
        if (week < 1 || week > 7) {
            return;
        }
        TextView weekView = weekViews[week - 1];
        // The selected state and the background are set together so they stay in step.
        weekView.setSelected(select);
        weekView.setBackgroundResource(select ? R.drawable.sm_select_week_select_bg : R.drawable.sm_select_week_normal_bg);
    }

    /**
     * The given strings are shown without the isTime check; they are only checked on save.
     */
    public void showTimeInfo(String startTime, String endTime) {
        edtStartTime.setText(startTime);
        edtEndTime.setText(endTime);
    }

    public void showDelete(boolean show) {
        // GONE rather than INVISIBLE, so the hidden button takes no space.
        txtDelete.setVisibility(show ? VISIBLE : GONE);
    }
}
