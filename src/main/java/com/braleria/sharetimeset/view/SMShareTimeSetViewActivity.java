/*
 * Lets the user choose when a passed-in share setting applies: all day, custom weekdays plus up to
 * six time periods, or not at all. It then returns the edited object to the caller. initVariables
 * reads the setting from the launching intent. loadData asks the presenter to fill dayList and
 * timeList from it, sets the two switches, draws the weekday buttons and binds timeList to the
 * list. Clicks on weekdays, switches and list rows change dayList, timeList and the switch states
 * in place. The save click turns that state into day and time strings on the same object.
 */
package com.braleria.sharetimeset.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.commonlibrary.common.bean.AuMAuthTime;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.tddatasdk.bean.AuMShareAuth;
import com.braleria.R;
import com.braleria.common.TimeSelectPicker;
import com.braleria.shareauthset.view.SMShareAuthSetViewActivity;
import com.braleria.sharetimeset.contract.SMShareTimeSetViewContract;
import com.braleria.sharetimeset.presenter.SMShareTimeSetViewPresenter;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 模块名称：  <Activity>时间数据隐私设置页；
 */
public class SMShareTimeSetViewActivity extends BaseActivity implements SMShareTimeSetViewContract.SMShareTimeSetView, View.OnClickListener {
    // 数据隐私数据
    private AuMShareAuth auMShareAuth;

    // 选中的天数
    private ArrayList<Integer> dayList = new ArrayList<>();
    // 选择的时间集合
    private ArrayList<AuMAuthTime> timeList = new ArrayList<>();
    // 最大选择时间次数限制
    private final int timeLimit = 6;
    // 一周的天数表示()
    private final int weekLength = 7;

    // Presenter
    private SMShareTimeSetViewPresenter mPresenter;

    /**
     * View references are filled by initView; loadData, addListener and the click handlers use
     * them without null checks, so initView has to run before any of them.
     */
    private TextView tvTitle;
    private RelativeLayout rlBack;
    private RelativeLayout rlFullTimeEnable;
    private AssSwitchButton asbFullTimeEnable;
    private LinearLayout llCustomTimeEnable;
    private RelativeLayout rlCustomTimeEnable;
    private AssSwitchButton asbCustomTimeEnable;
    private LinearLayout llCustomTimeContent;
    private LinearLayout llWeekMon;
    private TextView tvWeekMonNum;
    private TextView tvWeekMonEn;
    private LinearLayout llWeekTue;
    private TextView tvWeekTueNum;
    private TextView tvWeekTueEn;
    private LinearLayout llWeekWed;
    private TextView tvWeekWedNum;
    private TextView tvWeekWedEn;
    private LinearLayout llWeekThu;
    private TextView tvWeekThuNum;
    private TextView tvWeekThuEn;
    private LinearLayout llWeekFri;
    private TextView tvWeekFriNum;
    private TextView tvWeekFriEn;
    private LinearLayout llWeekSta;
    private TextView tvWeekStaNum;
    private TextView tvWeekStaEn;
    private LinearLayout llWeekWee;
    private TextView tvWeekWeeNum;
    private TextView tvWeekWeeEn;
    private LinearLayout llAddCustomTime;
    private LinearLayout llDeleteCustomTime;
    private RecyclerView rvCustomTime;
    private TextView tvSave;

    /**
     * Created in loadData with timeList as its data. Later edits to timeList show up after
     * notifyDataSetChanged only because the adapter holds that same list.
     */
    private BaseQuickAdapter<AuMAuthTime, BaseViewHolder> timeBaseQuickAdapter;


    /**
     * Reads the setting to edit from the "auMShareAuth" extra, the same key the save handler
     * writes the result back under.
     */
    @Override
    protected void initVariables() {
        // 获取传递过来的数据隐私数据
        Intent intent = getIntent();
        if (intent == null) {
            // With no intent, auMShareAuth stays null, so loadData returns at its first check and
            // the page is never filled.
            BCLLog.e("intent == null");
            return;
        }
        auMShareAuth = intent.getParcelableExtra("auMShareAuth");
    }

    @Override
    protected void initPresenter() {
        // The presenter gets this activity both as the context and as the contract's view.
        mPresenter = new SMShareTimeSetViewPresenter(SMShareTimeSetViewActivity.this, this);
    }


    @Override
    protected void addListener() {
        // Every listed view goes to the single onClick below, which picks the action by view id.
        rlBack.setOnClickListener(this);
        rlFullTimeEnable.setOnClickListener(this);
        rlCustomTimeEnable.setOnClickListener(this);
        llWeekMon.setOnClickListener(this);
        llWeekTue.setOnClickListener(this);
        llWeekWed.setOnClickListener(this);
        llWeekThu.setOnClickListener(this);
        llWeekFri.setOnClickListener(this);
        llWeekSta.setOnClickListener(this);
        llWeekWee.setOnClickListener(this);
        llAddCustomTime.setOnClickListener(this);
        llDeleteCustomTime.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.sm_activity_share_time_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.tv_tb_title);
        rlBack = findViewById(R.id.btn_tb_left);
        rlFullTimeEnable = findViewById(R.id.rl_full_time_enable);
        asbFullTimeEnable = findViewById(R.id.asb_full_time_enable);
        llCustomTimeEnable = findViewById(R.id.ll_custom_time_enable);
        rlCustomTimeEnable = findViewById(R.id.rl_custom_time_enable);
        asbCustomTimeEnable = findViewById(R.id.asb_custom_time_enable);
        llCustomTimeContent = findViewById(R.id.ll_custom_time_content);
        llWeekMon = findViewById(R.id.ll_week_mon);
        tvWeekMonNum = findViewById(R.id.tv_week_mon_num);
        tvWeekMonEn = findViewById(R.id.tv_week_mon_en);
        llWeekTue = findViewById(R.id.ll_week_tue);
        tvWeekTueNum = findViewById(R.id.tv_week_tue_num);
        tvWeekTueEn = findViewById(R.id.tv_week_tue_en);
        llWeekWed = findViewById(R.id.ll_week_wed);
        tvWeekWedNum = findViewById(R.id.tv_week_wed_num);
        tvWeekWedEn = findViewById(R.id.tv_week_wed_en);
        llWeekThu = findViewById(R.id.ll_week_thu);
        tvWeekThuNum = findViewById(R.id.tv_week_thu_num);
        tvWeekThuEn = findViewById(R.id.tv_week_thu_en);
        llWeekFri = findViewById(R.id.ll_week_fri);
        tvWeekFriNum = findViewById(R.id.tv_week_fri_num);
        tvWeekFriEn = findViewById(R.id.tv_week_fri_en);
        llWeekSta = findViewById(R.id.ll_week_sta);
        tvWeekStaNum = findViewById(R.id.tv_week_sta_num);
        tvWeekStaEn = findViewById(R.id.tv_week_sta_en);
        llWeekWee = findViewById(R.id.ll_week_wee);
        tvWeekWeeNum = findViewById(R.id.tv_week_wee_num);
        tvWeekWeeEn = findViewById(R.id.tv_week_wee_en);
        llAddCustomTime = findViewById(R.id.ll_add_custom_time);
        llDeleteCustomTime = findViewById(R.id.ll_delete_custom_time);
        rvCustomTime = findViewById(R.id.rv_custom_time);
        tvSave = findViewById(R.id.tv_save);
    }

    @Override
    protected void loadData() {
        // Returning here also skips the title, the weekday buttons and the whole list setup, not
        // only the switch state.
        if (auMShareAuth == null) {
            BCLLog.e("auMAuthType == null");
            return;
        }

        if (mPresenter != null) {
            // 初始化开启的天数和时间段数据
            mPresenter.initSelectDayTime(auMShareAuth, dayList, timeList);
            // 设置全天按钮和自定义按钮的状态
            if (mPresenter.isFullTime(auMShareAuth)) {
                // onClickFullTime flips whatever state the full-time switch is in now. It ends
                // with full time on only if the switch starts unchecked here.
                onClickFullTime(); // 设置全天按钮
            } else {
                // A stored time string counts as custom mode. An empty string leaves custom off
                // and its content hidden, and leaves the full-time switch as it is.
                String timePeriod = auMShareAuth.getShareTime();
                if (TextUtils.isEmpty(timePeriod)) {
                    asbCustomTimeEnable.setChecked(false);
                    llCustomTimeContent.setVisibility(View.GONE);
                } else {
                    // Turns full time off together with custom on, so the two switches never start
                    // both checked.
                    asbCustomTimeEnable.setChecked(true);
                    asbFullTimeEnable.setChecked(false);
                    llCustomTimeContent.setVisibility(View.VISIBLE);
                }
            }
        }
        tvTitle.setText(BCLStringUtils.getString(R.string.sm_share_permissions));
        // Draws the weekday buttons from the dayList just filled by the presenter.
        refreshSelectWeek();

        rvCustomTime.setLayoutManager(new LinearLayoutManager(this));
        // Adds 10 dp above every row so the time periods are spaced apart.
        rvCustomTime.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = SizeUtils.dp2px(10f);
            }
        });
        // Each row shows a select icon, a numbered period label and the period's time text.
        timeBaseQuickAdapter = new BaseQuickAdapter<AuMAuthTime, BaseViewHolder>(R.layout.sm_item_time_select) {
            @Override
            protected void convert(BaseViewHolder helper, AuMAuthTime item) {
                if (item == null) {
                    BCLLog.e("item == null");
                    return;
                }

                // The icon reflects the item's isSelect flag, which the delete handler uses to
                // pick the rows to remove.
                if (item.isSelect()) {
                    helper.setImageResource(R.id.iv_auth_time_select, R.drawable.sm_share_set_time_select);
                } else {
                    helper.setImageResource(R.id.iv_auth_time_select, R.drawable.sm_share_set_time_normal);
                }
                // The label is the period string followed by a 1-based row number. The third row
                // gets the label followed by 3.
                String periodStr = BCLStringUtils.format("%s%d", BCLStringUtils.getString(R.string.sm_share_time_period), helper.getAdapterPosition() + 1);
                helper.setText(R.id.tv_auth_time_content, periodStr);
                // The time text is only set when the item has one; an empty time leaves the row's
                // value text as it is.
                if (!TextUtils.isEmpty(item.getTime())) {
                    helper.setText(R.id.tv_auth_time_value, item.getTime());
                }
                // These two child ids are the ones onItemChildClick below tells apart.
                helper.addOnClickListener(R.id.iv_auth_time_select, R.id.rl_auth_time_change);
            }
        };
        timeBaseQuickAdapter.bindToRecyclerView(rvCustomTime);
        // Hands timeList itself to the adapter, so adding or deleting periods only needs a refresh
        // afterwards.
        timeBaseQuickAdapter.setNewData(timeList);
        rvCustomTime.setAdapter(timeBaseQuickAdapter);
        timeBaseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                List<AuMAuthTime> adapterData = adapter.getData();
                // A position past the end of the data is ignored, so a click that arrives after
                // rows were deleted does nothing.
                if (adapterData == null || adapterData.size() <= position) {
                    BCLLog.e("adapterData == null || adapterData.size() <= position");
                    return;
                }
                AuMAuthTime auMAuthTime = adapterData.get(position);
                if (auMAuthTime == null) {
                    BCLLog.e("auMAuthTime == null");
                    return;
                }

                int id = view.getId();
                // Tapping the icon toggles this period's selection for deletion and redraws the
                // list.
                if (id == R.id.iv_auth_time_select) {
                    auMAuthTime.setSelect(!auMAuthTime.isSelect());
                    if (timeBaseQuickAdapter != null) {
                        timeBaseQuickAdapter.notifyDataSetChanged();
                    }
                } else if (id == R.id.rl_auth_time_change) {
                    String time = auMAuthTime.getTime();
                    // Splits the current period, such as "00:00~00:00" for a new row, into start
                    // and end values to prefill the picker. Null results become empty strings.
                    String startDisplayTime = TimeSelectPicker.getInstance().getStartTimeByShow(time);
                    if (startDisplayTime == null) {
                        startDisplayTime = "";
                    }
                    String endDisplayTime = TimeSelectPicker.getInstance().getEndTimeByShow(time);
                    if (endDisplayTime == null) {
                        endDisplayTime = "";
                    }
                    TimeSelectPicker.getInstance().showSelectTimePicker(SMShareTimeSetViewActivity.this, startDisplayTime, endDisplayTime, new TimeSelectPicker.OnGetTimeCallBack() {
                        @Override
                        public void OnGetTime(String startTime, String endTime) {
                            // A period whose end is not later than its start is rejected with a
                            // toast, and the item keeps its old time.
                            boolean more = TimeSelectPicker.getInstance().checkEndMoreThanStart(startTime, endTime);
                            if (!more) {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_time_time_error));
                                return;
                            }
                            // The chosen start and end are joined back into one display string and
                            // stored on the same item the row shows.
                            String timePeriod = TimeSelectPicker.getInstance().getShowTimeByStartEndTime(startTime, endTime);
                            auMAuthTime.setTime(timePeriod);
                            if (timeBaseQuickAdapter != null) {
                                timeBaseQuickAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * 更新选择的星期
     */
    private void refreshSelectWeek() {
        // The names come from a string array. Each English fallback is used only when the array
        // does not have exactly weekLength entries.
        String[] week = BCLStringUtils.getStringArray(R.array.sm_week_array);
        if (dayList == null) {
            BCLLog.e("dayList == null");
            return;
        }
        // 周一
        if (dayList.contains(1)) {
            // A day in dayList gets the selected background and white text; otherwise it gets the
            // normal background and hint color.
            llWeekMon.setBackgroundResource(R.drawable.sm_select_week_select_bg);
            tvWeekMonNum.setTextColor(getResources().getColor(R.color.white));
            tvWeekMonEn.setTextColor(getResources().getColor(R.color.white));
        } else {
            llWeekMon.setBackgroundResource(R.drawable.sm_select_week_normal_bg);
            tvWeekMonNum.setTextColor(getResources().getColor(R.color.dm_color_week_hint));
            tvWeekMonEn.setTextColor(getResources().getColor(R.color.dm_color_week_hint));
        }
        tvWeekMonNum.setText(String.valueOf(1));
        // Index 0 of the array is taken as Monday, so the array is expected in Monday-to-Sunday
        // order.
        if (week.length == weekLength) {
            tvWeekMonEn.setText(week[0]);
        } else {
            tvWeekMonEn.setText("Mon");
        }

        // 周二
        if (dayList.contains(2)) {
            llWeekTue.setBackgroundResource(R.drawable.sm_select_week_select_bg);
            tvWeekTueNum.setTextColor(getResources().getColor(R.color.white));
            tvWeekTueEn.setTextColor(getResources().getColor(R.color.white));
        } else {
            llWeekTue.setBackgroundResource(R.drawable.sm_select_week_normal_bg);
            tvWeekTueNum.setTextColor(getResources().getColor(R.color.dm_color_week_hint));
            tvWeekTueEn.setTextColor(getResources().getColor(R.color.dm_color_week_hint));
        }
        tvWeekTueNum.setText(String.valueOf(2));
        if (week.length == weekLength) {
            tvWeekTueEn.setText(week[1]);
        } else {
            tvWeekTueEn.setText("Tue");
        }

        // 周三
        if (dayList.contains(3)) {
            llWeekWed.setBackgroundResource(R.drawable.sm_select_week_select_bg);
            tvWeekWedNum.setTextColor(getResources().getColor(R.color.white));
            tvWeekWedEn.setTextColor(getResources().getColor(R.color.white));
        } else {
            llWeekWed.setBackgroundResource(R.drawable.sm_select_week_normal_bg);
            tvWeekWedNum.setTextColor(getResources().getColor(R.color.dm_color_week_hint));
            tvWeekWedEn.setTextColor(getResources().getColor(R.color.dm_color_week_hint));
        }
        tvWeekWedNum.setText(String.valueOf(3));
        if (week.length == weekLength) {
            tvWeekWedEn.setText(week[2]);
        } else {
            tvWeekWedEn.setText("Wed");
        }

        // 周四
        if (dayList.contains(4)) {
            llWeekThu.setBackgroundResource(R.drawable.sm_select_week_select_bg);
            tvWeekThuNum.setTextColor(getResources().getColor(R.color.white));
            tvWeekThuEn.setTextColor(getResources().getColor(R.color.white));
        } else {
            llWeekThu.setBackgroundResource(R.drawable.sm_select_week_normal_bg);
            tvWeekThuNum.setTextColor(getResources().getColor(R.color.dm_color_week_hint));
            tvWeekThuEn.setTextColor(getResources().getColor(R.color.dm_color_week_hint));
        }
        tvWeekThuNum.setText(String.valueOf(4));
        if (week.length == weekLength) {
            tvWeekThuEn.setText(week[3]);
        } else {
            tvWeekThuEn.setText("Thu");
        }

        // 周五
        if (dayList.contains(5)) {
            llWeekFri.setBackgroundResource(R.drawable.sm_select_week_select_bg);
            tvWeekFriNum.setTextColor(getResources().getColor(R.color.white));
            tvWeekFriEn.setTextColor(getResources().getColor(R.color.white));
        } else {
            llWeekFri.setBackgroundResource(R.drawable.sm_select_week_normal_bg);
            tvWeekFriNum.setTextColor(getResources().getColor(R.color.dm_color_week_hint));
            tvWeekFriEn.setTextColor(getResources().getColor(R.color.dm_color_week_hint));
        }
        tvWeekFriNum.setText(String.valueOf(5));
        if (week.length == weekLength) {
            tvWeekFriEn.setText(week[4]);
        } else {
            tvWeekFriEn.setText("Fri");
        }

        // 周六
        if (dayList.contains(6)) {
            llWeekSta.setBackgroundResource(R.drawable.sm_select_week_select_bg);
            tvWeekStaNum.setTextColor(getResources().getColor(R.color.white));
            tvWeekStaEn.setTextColor(getResources().getColor(R.color.white));
        } else {
            llWeekSta.setBackgroundResource(R.drawable.sm_select_week_normal_bg);
            tvWeekStaNum.setTextColor(getResources().getColor(R.color.dm_color_week_hint));
            tvWeekStaEn.setTextColor(getResources().getColor(R.color.dm_color_week_hint));
        }
        tvWeekStaNum.setText(String.valueOf(6));
        if (week.length == weekLength) {
            tvWeekStaEn.setText(week[5]);
        } else {
            // The Saturday fallback text is "Sta".
            tvWeekStaEn.setText("Sta");
        }

        // 周日
        if (dayList.contains(7)) {
            llWeekWee.setBackgroundResource(R.drawable.sm_select_week_select_bg);
            tvWeekWeeNum.setTextColor(getResources().getColor(R.color.white));
            tvWeekWeeEn.setTextColor(getResources().getColor(R.color.white));
        } else {
            llWeekWee.setBackgroundResource(R.drawable.sm_select_week_normal_bg);
            tvWeekWeeNum.setTextColor(getResources().getColor(R.color.dm_color_week_hint));
            tvWeekWeeEn.setTextColor(getResources().getColor(R.color.dm_color_week_hint));
        }
        tvWeekWeeNum.setText(String.valueOf(7));
        if (week.length == weekLength) {
            tvWeekWeeEn.setText(week[6]);
        } else {
            tvWeekWeeEn.setText("Sun");
        }
    }

    @Override
    public void onClick(View view) {
        // All clicks registered in addListener arrive here and are sent on by view id.
        int id = view.getId();
        if (id == R.id.btn_tb_left) {
            finish();
        } else if (id == R.id.rl_full_time_enable) {
            onClickFullTime();
        } else if (id == R.id.rl_custom_time_enable) {
            onClickCustomTime();
        } else if (id == R.id.ll_week_mon) {
            onClickDay(1);
        } else if (id == R.id.ll_week_tue) {
            onClickDay(2);
        } else if (id == R.id.ll_week_wed) {
            onClickDay(3);
        } else if (id == R.id.ll_week_thu) {
            onClickDay(4);
        } else if (id == R.id.ll_week_fri) {
            onClickDay(5);
        } else if (id == R.id.ll_week_sta) {
            onClickDay(6);
        } else if (id == R.id.ll_week_wee) {
            onClickDay(7);
        } else if (id == R.id.ll_add_custom_time) {
            if (timeList == null) {
                BCLLog.e("timeList == null");
                return;
            }
            // Adding stops at timeLimit periods. The toast is the limit message followed by 6.
            if (timeList.size() >= timeLimit) {
                String timeLimitStr = BCLStringUtils.format("%s%d", BCLStringUtils.getString(R.string.sm_share_set_time_limit), timeLimit);
                ToastUtils.showShort(timeLimitStr);
                return;
            }
            // A new period starts as "00:00~00:00" and unselected, so it is neither marked for
            // deletion nor set to a real range until the user picks times.
            AuMAuthTime au = new AuMAuthTime();
            au.setTime("00:00~00:00");
            au.setSelect(false);
            timeList.add(au);
            if (timeBaseQuickAdapter != null) {
                timeBaseQuickAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.ll_delete_custom_time) {
            // 自定义时间删除事件
            if (mPresenter == null || timeList == null) {
                BCLLog.e("mPresenter == null || timeList == null");
                return;
            }
            // 判断当前是否有选中条目
            List<AuMAuthTime> selectAuthTimes = mPresenter.getSelectAuthTimes(timeList);
            if (selectAuthTimes == null || selectAuthTimes.isEmpty()) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_please_select_period));
                return;
            }
            // Removing through the iterator lets selected entries be deleted during the loop
            // without a ConcurrentModificationException.
            Iterator<AuMAuthTime> iterator = timeList.iterator();
            while (iterator.hasNext()) {
                AuMAuthTime data = iterator.next();
                if (data.isSelect()) {
                    iterator.remove();
                }
            }
            if (timeBaseQuickAdapter != null) {
                timeBaseQuickAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.tv_save) {
            // 点击保存事件
            if (auMShareAuth == null || dayList == null || timeList == null) {
                BCLLog.e("auMShareAuth == null || dayList == null || timeList == null");
                return;
            }
            // Empty-day and empty-period checks apply only when custom is on and full time is off.
            // Full time and the disabled state save without them.
            if (!asbFullTimeEnable.isChecked() && asbCustomTimeEnable.isChecked()) {
                // 判断 如果自定义时间选项开启，那么判断时间，
                if (dayList.isEmpty()) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_please_select_day));
                    return;
                }
                if (timeList.isEmpty()) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_please_add_period));
                    return;
                }
            }
            // 检测是否时间有重叠
            String overlapping = TimeSelectPicker.getInstance().checkAllTimeOverlapping(timeList);
            // The overlap check runs on timeList whatever mode is on. A non-empty result is shown
            // in front of the overlap message and stops the save.
            if (!TextUtils.isEmpty(overlapping)) {
                String str = BCLStringUtils.format("%s%s", overlapping, BCLStringUtils.getString(R.string.sm_share_all_time_overlapping));
                ToastUtils.showShort(str);
                return;
            }

            // Full time takes priority over custom. The object gets all seven days and the
            // "00:00~00:00" period.
            if (asbFullTimeEnable.isChecked()) {
                // 开启
                auMShareAuth.setShareDay("1,2,3,4,5,6,7");
                auMShareAuth.setShareTime("00:00~00:00");
            } else if (asbCustomTimeEnable.isChecked()) {
                // Custom mode turns dayList and timeList into the object's share day and share
                // time strings.
                auMShareAuth.setShareDay(TimeSelectPicker.getInstance().getShareDay(dayList));
                auMShareAuth.setShareTime(TimeSelectPicker.getInstance().getShareTime(timeList));
            } else if (!asbFullTimeEnable.isChecked() && !asbCustomTimeEnable.isChecked()) {
                // 都没选中，说明禁用隐私数据
                auMShareAuth.setShareDay("");
                auMShareAuth.setShareTime("");
            }
            // 返回结果
            Intent intent = new Intent();
            // The edited object is the same one read in initVariables, put back under the same
            // key. The cast picks the Parcelable overload of putExtra.
            intent.putExtra("auMShareAuth", (Parcelable) auMShareAuth);
            // Uses the result code defined by the settings activity, which that activity can use
            // to recognize a result from this page.
            setResult(SMShareAuthSetViewActivity.RESULT_TIME, intent);
            finish();
        }
    }

    /**
     * 选择天数事件
     *
     * @param day 选择的天数
     */
    private void onClickDay(int day) {
        if (dayList == null) {
            BCLLog.e("dayList == null");
            return;
        }
        // A second tap on a day removes it, so dayList holds each day at most once.
        if (dayList.contains(day)) {
            // The Integer cast makes this call remove(Object) and remove the day value. Without
            // it, remove(int) would take 7 as an index and fail on a list shorter than eight.
            dayList.remove((Integer) day);
        } else {
            dayList.add(day);
        }
        refreshSelectWeek();
    }

    /**
     * 点击全天时间
     */
    private void onClickFullTime() {
        // Turning full time off forces custom on and shows both the custom switch row and its
        // content, so the page never ends up with both switches off from here.
        if (asbFullTimeEnable.isChecked()) {
            asbFullTimeEnable.setChecked(false);
            asbCustomTimeEnable.setChecked(true);
            llCustomTimeEnable.setVisibility(View.VISIBLE);
            llCustomTimeContent.setVisibility(View.VISIBLE);
        } else {
            // Turning full time on hides the custom switch row and its content together, and
            // unchecks custom.
            asbFullTimeEnable.setChecked(true);
            asbCustomTimeEnable.setChecked(false);
            llCustomTimeEnable.setVisibility(View.GONE);
            llCustomTimeContent.setVisibility(View.GONE);
        }
    }

    /**
     * 点击自定义时间
     */
    private void onClickCustomTime() {
        // Turning custom off only hides its content and leaves full time off, so saving then
        // stores empty strings.
        if (asbCustomTimeEnable.isChecked()) {
            asbCustomTimeEnable.setChecked(false);
            llCustomTimeContent.setVisibility(View.GONE);
        } else {
            asbCustomTimeEnable.setChecked(true);
            // Turning custom on always unchecks full time, keeping at most one mode checked.
            asbFullTimeEnable.setChecked(false);
            llCustomTimeContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDetach() {
        // Passes the detach on to the presenter when one was created.
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }
}
