/*
 * Bottom popup that lists the entries of a string-array resource as rows the user can toggle, with
 * a select-all/none toggle plus save and cancel. onCreate finds the views, builds the list and
 * adapter, and then wires the listeners, in that order. weekList is the shared state: row taps,
 * the toggle and setCurrentWeek change its entities and then pass the same list to the adapter
 * through setNewData. changeSelect keeps isCheck and the toggle label in step with whether every
 * entry is selected. Save hands the list to the callback without closing the popup, and cancel
 * closes it before notifying.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.common.bean.WeekSelectEntity;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

public class WeekSelectDialog extends BottomPopupView implements View.OnClickListener {
    private WeekSelectCallBack callBack;
    private TextView tvSelectText;
    private final Context context;
    /**
     * True only when every non-null entry is selected; it decides whether the toggle clears all
     * entries or selects them all. It starts as false.
     */
    private boolean isCheck;
    private RecyclerView weekRecyclerView;
    private TextView tvSave;
    private TextView tvCancel;
    /**
     * Stays null until onCreate, so methods called before that log and return.
     */
    private ArrayList<WeekSelectEntity> weekList;
    private WeekSelectDialogAdapter mAdapter;

    public WeekSelectDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_select_week;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initData needs the RecyclerView from initView, and initListener needs the adapter from
        // initData, so this order matters.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        tvSave.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSelectText.setOnClickListener(this);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards against a stale position from a list that has since changed.
            if (weekList == null || weekList.size() <= position) {
                BCLLog.e("weekList == null || weekList.size() <= position");
                return;
            }

            WeekSelectEntity weekSelectEntity = weekList.get(position);
            if (weekSelectEntity == null) {
                BCLLog.e("weekSelectEntity == null");
                return;
            }
            // The tapped entry is flipped, then the label is recomputed before the rows are
            // redrawn.
            weekSelectEntity.setSelected(!weekSelectEntity.isSelected());
            changeSelect();
            if (mAdapter != null) {
                mAdapter.setNewData(weekList);
            }
        });
    }

    private void initView() {
        tvSave = findViewById(R.id.tv_save);
        tvCancel = findViewById(R.id.tv_cancel);
        weekRecyclerView = findViewById(R.id.recyclerView);
        tvSelectText = findViewById(R.id.mode_select_all);
    }

    private void initData() {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        weekList = new ArrayList<>();
        String[] weekArray = BCLStringUtils.getStringArray(R.array.cl_cloud_record_strategy_array);
        // Empty entries are skipped but i still advances, so weekNumeral keeps the array position:
        // for an array {"a", "", "c"}, "c" gets weekNumeral 2 but sits at list position 1.
        for (int i = 0; i < weekArray.length; i++) {
            String weekMonEn = weekArray[i];
            if (TextUtils.isEmpty(weekMonEn)) {
                continue;
            }
            addWeekData(weekMonEn, i);
        }
        // The adapter gets the same list object that the handlers change.
        mAdapter = new WeekSelectDialogAdapter(context, weekList);
        weekRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        weekRecyclerView.setAdapter(mAdapter);
    }

    private void addWeekData(String weekMonEn, int index) {
        if (TextUtils.isEmpty(weekMonEn)) {
            BCLLog.e("TextUtils.isEmpty(weekMonEn)");
            return;
        }
        WeekSelectEntity weekSelectEntity = new WeekSelectEntity();
        weekSelectEntity.setWeekNumeral(index);
        weekSelectEntity.setWeek(weekMonEn);
        if (weekList != null) {
            weekList.add(weekSelectEntity);
        }
    }

    private void changeSelect() {
        // An empty list leaves isCheck and the label unchanged.
        if (weekList == null || weekList.isEmpty()) {
            BCLLog.e("weekList == null || weekList.isEmpty()");
            return;
        }
        for (WeekSelectEntity item : weekList) {
            if (item == null) {
                continue;
            }
            // The loop stops at the first unselected non-null entry; null entries are ignored.
            if (!item.isSelected()) {
                isCheck = false;
                tvSelectText.setText(BCLStringUtils.getString(R.string.cl_checkall));
                return;
            }
        }

        // Reached only when every non-null entry is selected, so the toggle now offers to clear
        // all.
        isCheck = true;
        tvSelectText.setText(BCLStringUtils.getString(R.string.cl_checknone));
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.mode_select_all) {
            // The toggle acts on the state before the click, then changeSelect updates the label
            // to the new state.
            setModeSelectAll();
            changeSelect();
            if (mAdapter != null) {
                mAdapter.setNewData(weekList);
            }
        } else if (i == R.id.tv_save) {
            if (callBack != null) {
                // Save does not dismiss; the callback receives the live list, selections included.
                callBack.onOk(weekList);
            }
        } else if (i == R.id.tv_cancel) {
            // Cancel dismisses before the callback runs.
            dismiss();
            if (callBack != null) {
                callBack.onCancel();
            }
        }
    }

    private void setModeSelectAll() {
        if (weekList == null || weekList.isEmpty()) {
            BCLLog.e("weekList == null || weekList.isEmpty()");
            return;
        }

        for (WeekSelectEntity item : weekList) {
            if (item == null) {
                continue;
            }
            // When all entries are selected this clears them all; otherwise, partial selection
            // included, it selects them all.
            if (isCheck) {
                item.setSelected(false);
            } else {
                item.setSelected(true);
            }
        }
    }

    /**
     * week is a position in weekList, which can differ from weekNumeral when empty entries were
     * skipped. This call only selects and never clears, and before onCreate runs it is logged and
     * ignored.
     */
    public void setCurrentWeek(int week) {
        if (weekList == null || weekList.size() <= week) {
            BCLLog.e("weekList == null || weekList.size() <= currentWeek");
            return;
        }

        WeekSelectEntity weekSelectEntity = weekList.get(week);
        if (weekSelectEntity == null) {
            BCLLog.e("weekSelectEntity == null");
            return;
        }
        weekSelectEntity.setSelected(true);
        if (mAdapter != null) {
            mAdapter.setNewData(weekList);
        }
    }

    public WeekSelectDialog setWeekSelectCallBack(WeekSelectCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public interface WeekSelectCallBack {
        void onCancel();

        void onOk(ArrayList<WeekSelectEntity> weekList);
    }

    /**
     * Draws each row: selected entries get a gray background and the selected icon, and the others
     * get white with the normal icon.
     */
    public class WeekSelectDialogAdapter extends BaseQuickAdapter<WeekSelectEntity, BaseViewHolder> {
        public WeekSelectDialogAdapter(Context context, List<WeekSelectEntity> list) {
            super(R.layout.item_week_select, list);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, WeekSelectEntity item) {
            // A null entry is logged and its row is left as it is.
            if (item == null) {
                BCLLog.e("item == null");
                return;
            }

            TextView textView = helper.getView(R.id.tv_week_select);
            ImageView ivWeekSelect = helper.getView(R.id.iv_week_select);
            RelativeLayout itemLayout = helper.getView(R.id.item_layout);

            textView.setText(item.getWeek());
            if (item.isSelected()) {
                itemLayout.setBackgroundColor(getResources().getColor(R.color.gray_E1E1E1));
                ivWeekSelect.setBackgroundResource(R.drawable.cl_edit_select);
            } else {
                itemLayout.setBackgroundColor(getResources().getColor(R.color.white));
                ivWeekSelect.setBackgroundResource(R.drawable.cl_select_normal);
            }
        }
    }
}
