/*
 * Renders the push-time plan screen: a toolbar with a back button, an on/off switch, a list of
 * push times and an add-time row. Taps and switch changes go to the delegate only when it
 * implements PushTimePlanViewDelegate; with any other or no delegate they do nothing. Results come
 * back from the delegate through setPushTimeEnable, which sets the switch and list visibility and,
 * when enabled, asks for the list, and through showTimeList, which fills it. initViews must run
 * before addListener, because addListener uses the fields that initViews assigns.
 */
package com.bravobex.album.setalarmplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravobex.R;
import com.bravobex.album.setalarmplan.adapter.PushPlanTimeListAdapter;
import com.bravobex.album.setalarmplan.bean.PushTime;
import com.bravobex.album.video.BaseView;
import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class PushTimePlanView extends BaseView implements ListView.OnItemClickListener,
        AssSwitchButton.OnCheckedChangeListener {
    /**
     * Callbacks for the screen; the getter-style methods return nothing, so the host answers by
     * calling setPushTimeEnable or showTimeList on this view.
     */
    public interface PushTimePlanViewDelegate {
        void goBack();

        void onClickAddPushTimeBtn();

        void onClickPushTimeItem(int position);

        void getPushTimeList();

        void setPushTimeEnable();

        void getPushTimeEnable();
    }

    /**
     * 加载框
     */
    public LoadingDialog loadingDialog;

    private RelativeLayout rlTitleAlarmPlan;
    private RelativeLayout rlDeviceGeneralBack;
    private TextView txtHostChannelTitle;

    private RelativeLayout llAlarmPlan;
    private AssSwitchButton stBtnAlarmPlan;

    private ListView lvAlarmPlan;
    private RelativeLayout llAlarmPlanAddTime;

    private PushPlanTimeListAdapter pushPlanTimeListAdapter;

    private boolean planEnableFlag;

    public PushTimePlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Inflating with this as root attaches the layout to this view, which is what lets the
        // findViewById calls in initViews find its children.
        view = LayoutInflater.from(context).inflate(R.layout.activity_alarm_plan_view, this);
    }

    /**
     * 初始化View
     */
    @Override
    protected void initViews() {
        rlTitleAlarmPlan = (RelativeLayout) findViewById(R.id.rl_title_alarm_plan);
        // The back button and title use the common library's toolbar ids, so the inflated layout
        // must contain that toolbar or these casts get null.
        rlDeviceGeneralBack = (RelativeLayout) findViewById(com.mobile.commonlibrary.R.id.btn_tb_left);
        txtHostChannelTitle = (TextView) findViewById(com.mobile.commonlibrary.R.id.tv_tb_title);

        llAlarmPlan = (RelativeLayout) findViewById(R.id.ll_alarm_plan);
        stBtnAlarmPlan = (AssSwitchButton) findViewById(R.id.st_btn_alarm_plan);

        lvAlarmPlan = (ListView) findViewById(R.id.lv_alarm_plan);
        llAlarmPlanAddTime = (RelativeLayout) findViewById(R.id.ll_alarm_plan_add_time);

        // The loading dialog is public and never shown or dismissed in this class, so callers
        // outside it control it.
        loadingDialog = new LoadingDialog(getContext());

        txtHostChannelTitle.setText(BCLStringUtils.getString(R.string.mm_setting_message_plan));
    }

    /**
     * 事件监听
     */
    @Override
    protected void addListener() {
        rlDeviceGeneralBack.setOnClickListener(this);
        llAlarmPlan.setOnClickListener(this);
        stBtnAlarmPlan.setOnCheckedChangeListener(this);
        llAlarmPlanAddTime.setOnClickListener(this);
        lvAlarmPlan.setOnItemClickListener(this);
    }

    /**
     * Clicks are dispatched by view id; any registered view whose id has no branch here is
     * ignored.
     */
    @Override
    protected void onClickListener(View v) {
        int i = v.getId();
        if (i == R.id.ll_alarm_plan_add_time) {
            if (delegate instanceof PushTimePlanViewDelegate) {
                ((PushTimePlanViewDelegate) delegate).onClickAddPushTimeBtn();
            }
        } else if (i == R.id.btn_tb_left) {
            if (delegate instanceof PushTimePlanViewDelegate) {
                ((PushTimePlanViewDelegate) delegate).goBack();
            }
        }
    }

    /**
     * Enabled shows the list and add row and requests a fresh list; disabled uses INVISIBLE, so
     * the rows keep their space. A null enable throws NullPointerException when it is unboxed on
     * the next line.
     */
    public void setPushTimeEnable(Boolean enable) {
        planEnableFlag = enable;
        if (enable) {
            stBtnAlarmPlan.setChecked(true);
            lvAlarmPlan.setVisibility(VISIBLE);
            llAlarmPlanAddTime.setVisibility(VISIBLE);
            if (delegate instanceof PushTimePlanViewDelegate) {
                ((PushTimePlanViewDelegate) delegate).getPushTimeList();
            }
        } else {
            stBtnAlarmPlan.setChecked(false);
            lvAlarmPlan.setVisibility(INVISIBLE);
            llAlarmPlanAddTime.setVisibility(INVISIBLE);
        }
    }

    /**
     * The first call creates the adapter and binds it; later calls swap the data into the same
     * adapter and notify it, so the ListView keeps its adapter.
     */
    public void showTimeList(List<PushTime> pushTimes) {
        if (pushPlanTimeListAdapter == null) {
            pushPlanTimeListAdapter = new PushPlanTimeListAdapter(context, pushTimes);
            lvAlarmPlan.setAdapter(pushPlanTimeListAdapter);
        } else {
            pushPlanTimeListAdapter.setPushTimes(pushTimes);
            pushPlanTimeListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData(Object... params) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Forwards the tapped row's ListView position unchanged.
        if (delegate instanceof PushTimePlanViewDelegate) {
            ((PushTimePlanViewDelegate) delegate).onClickPushTimeItem(position);
        }
    }

    @Override
    public void onCheckedChanged(AssSwitchButton assSwitchButton, boolean isChecked) {
        // isChecked is not passed on, so the delegate must work out the new state from its own
        // data.
        if (delegate instanceof PushTimePlanViewDelegate) {
            ((PushTimePlanViewDelegate) delegate).setPushTimeEnable();
        }
    }
}
