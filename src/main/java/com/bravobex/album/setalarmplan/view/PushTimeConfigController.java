/*
 * Screen for adding or editing one push-time entry, and for deleting it. getBundleData picks up an
 * existing PushTime from the intent; without one the screen works in add mode. initInfo fills
 * PushTimeConfigView from the entry, and the view calls back into savePushTime, deletePushTime,
 * onClickWeek and goBack. The add, modify and delete requests share one callback and each carries
 * a request_type header with its code, which the callback uses to pick the toast. A successful
 * reply closes the screen.
 */
package com.bravobex.album.setalarmplan.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.bravobex.R;
import com.bravobex.album.setalarmplan.Util.MakeRequestUtil;
import com.bravobex.album.setalarmplan.bean.PushTime;
import com.bravobex.commontools.util.StatusBarUtils;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.T;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 概述: 推送计划之修改｜添加推送时间视图控制器
 */
public class PushTimeConfigController extends BaseController implements PushTimeConfigView.PushTimeConfigViewDelegate {
    /**
     * Name of the header that carries the request code; MyStringCallback reads it back from the
     * finished request.
     */
    public static final String REQUEST_TYPE = "request_type";
    private PushTimeConfigView pushTimeConfigView;
    private MyStringCallback stringCallback;
    private PushTime pushTime;
    /**
     * Day codes 1 to 7 that are ticked, in the order they were ticked; weekToString sends them in
     * that order.
     */
    private List<Integer> selectDays = new ArrayList<Integer>();
    private static final int SAVE_PUSH_TIME = 100;
    private static final int MODIFY_PUSH_TIME = 101;
    private static final int DELETE_PUSH_TIME = 102;
    private static Object cancelObject = new Object();
    /**
     * True when no PushTime was passed in. It makes savePushTime add rather than modify, and it
     * hides the delete button.
     */
    private boolean isAdd;

    @Override
    protected void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;
        // With no extras or no "pushTime" entry, pushTime stays null, which onCreateFunc treats as
        // add mode.
        pushTime = (PushTime) bundle.getSerializable("pushTime");
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        //加载视图
        setContentView(R.layout.activity_modify_alarm_plan_config_controller);
        StatusBarUtils.with(this).setColor(R.color.white);
        //回调视图
        pushTimeConfigView = findViewById(R.id.push_time_config_view);
        pushTimeConfigView.setDelegate(this);
        if (pushTime == null) {
            // A fresh PushTime gives initInfo and the request methods an object to read in add
            // mode.
            pushTime = new PushTime();
            isAdd = true;
        }
        initInfo();
        stringCallback = new MyStringCallback();
    }

    private void initInfo() {
        if (selectDays == null)
            selectDays = new ArrayList<Integer>();//保存选中天
        // Clearing first keeps days from being added twice if initInfo runs again.
        selectDays.clear();

        if (!TextUtils.isEmpty(pushTime.getsDay())) {//初始化设置时间日期
            // An sDay of "1,3,5" ticks days 1, 3 and 5 both in the view and in selectDays. A
            // non-numeric piece makes Integer.parseInt throw.
            String arr[] = pushTime.getsDay().split(",");
            if (arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    pushTimeConfigView.setWeekSelect(Integer.parseInt(arr[i]), true);
                    selectDays.add(Integer.parseInt(arr[i]));
                }
            }
        }

        // Times are shown only when both the start and the end are present.
        if ((!TextUtils.isEmpty(pushTime.getsStartTime()) && (!TextUtils.isEmpty(pushTime.getsEndTime())))) {
            pushTimeConfigView.showTimeInfo(pushTime.getsStartTime(), pushTime.getsEndTime());
        }
        pushTimeConfigView.showDelete(!isAdd);
    }

    /**
     * 概述：保存修改｜添加推送计划
     */
    @Override
    public void savePushTime(String startTime, String endTime) {
        // Edit mode goes through modifyPushTime, which repeats the same checks and also sends sId.
        if (!isAdd) {
            modifyPushTime(startTime, endTime);
            return;
        }

        // At least one day is required, which also keeps weekToString from being called with an
        // empty list.
        if (selectDays.size() <= 0) {
            T.showShort(this, BCLStringUtils.getString(R.string.mm_alarm_message_set_time_select_week));
            return;
        }
        // A missing user, an empty id or a logged-out state ends the save with no message.
        User user = LoginUtils.getUserInfo(InitApplication.getInstance().getContext());
        if (user == null)
            return;
        if (TextUtils.isEmpty(user.getStrId()) || user.isLogout())
            return;
        String requestUrl = MakeRequestUtil.getRequestUrl("/wsp2p/rest/PushTime/addPushTime", this);
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getStrId());
        params.put("day", weekToString());
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("timeZone", getTimeZone());
        // The request code in the header lets the shared callback tell this add apart from modify
        // and delete.
        okHttpTool.doGetJson(requestUrl, getHeader(SAVE_PUSH_TIME), params, stringCallback);
    }

    /**
     * Reports the device's standard UTC offset in whole hours as a signed string; getRawOffset
     * leaves out daylight time. UTC-8 gives -480 minutes, so "-8". UTC+5:30 gives 330 minutes, so
     * "5", because integer division drops the extra minutes.
     */
    public String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        StringBuilder sb = new StringBuilder(3);
        int minutes = tz.getRawOffset() / (1000 * 60);
        if (minutes < 0) {
            sb.append('-');
            minutes = -minutes;
        }
        sb.append(Integer.toString(minutes / 60));
        return sb.toString();
    }

    /**
     * 将选中的推送星期转换为以逗号隔开的字符串
     */
    public String weekToString() {
        // Appends "n," for each day and then trims the last comma, so [1, 3, 5] becomes "1,3,5".
        String strWeek = "";
        for (Integer week : selectDays
        ) {
            strWeek += week + ",";
        }
        // On an empty list this would call substring with -1 and throw, which is why both callers
        // check the size first.
        strWeek = strWeek.substring(0, strWeek.length() - 1);
        return strWeek;
    }

    public void modifyPushTime(String startTime, String endTime) {
        if (selectDays.size() <= 0) {
            T.showShort(this, BCLStringUtils.getString(R.string.mm_alarm_message_set_time_select_week));
            return;
        }

        User user = LoginUtils.getUserInfo(InitApplication.getInstance().getContext());
        if (user == null)
            return;
        if (TextUtils.isEmpty(user.getStrId()) || user.isLogout())
            return;
        String requestUrl = MakeRequestUtil.getRequestUrl("/wsp2p/rest/PushTime/modifyPushTime", this);
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getStrId());
        // sId identifies the existing entry that the server overwrites.
        params.put("sId", pushTime.getsId());
        params.put("day", weekToString());
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("timeZone", getTimeZone());
        okHttpTool.doGetJson(requestUrl, getHeader(MODIFY_PUSH_TIME), params, stringCallback);
    }

    private HashMap<String, String> getHeader(int requestCode) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put(REQUEST_TYPE, String.valueOf(requestCode));
        return headers;
    }

    @Override
    public void deletePushTime() {
        if (pushTime == null)
            return;

        User user = LoginUtils.getUserInfo(InitApplication.getInstance().getContext());
        if (user == null)
            return;
        if (TextUtils.isEmpty(user.getStrId()) || user.isLogout())
            return;

        String requestUrl = MakeRequestUtil.getRequestUrl("/wsp2p/rest/PushTime/deletePushTime", this);
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getStrId());
        // Only the user id and the entry id are sent; days and times are not needed for a delete.
        params.put("sId", pushTime.getsId());
        okHttpTool.doGetJson(requestUrl, getHeader(DELETE_PUSH_TIME), params, stringCallback);

    }

    @Override
    public void onClickWeek(int week) {
        // isSelectAll ends up true when the day is already ticked, and index then holds its
        // position.
        boolean isSelectAll = false;
        int index = 0;
        if (this.selectDays != null) {
            for (int i = 0; i < this.selectDays.size(); i++) {
                if (this.selectDays.get(i) == week) {
                    isSelectAll = true;
                    index = i;
                    break;
                }
            }
            if (isSelectAll) {
                // remove(int) removes by position, which is why the loop records the index instead
                // of passing the day value.
                this.selectDays.remove(index);
            } else {
                this.selectDays.add(week);
            }
        }
        // The view is ticked for a newly added day and unticked for a removed one.
        pushTimeConfigView.setWeekSelect(week, !isSelectAll);
    }

    @Override
    public void goBack() {
        finish();
    }

    class MyStringCallback extends StringCallback {

        @Override
        public void onBeforeRequest(Request request) {
            // Shown before each request and dismissed in each of onFailure, onSuccess and onError.
            pushTimeConfigView.loadingDialog.show();
        }

        @Override
        public void onFailure(Call call, IOException e) {
            pushTimeConfigView.loadingDialog.dismiss();
            // Reads back the code set by getHeader; an empty header or an unknown code shows no
            // toast.
            String request_type = call.request().header(REQUEST_TYPE);
            if (TextUtils.isEmpty(request_type))
                return;
            switch (Integer.parseInt(request_type)) {
                case SAVE_PUSH_TIME:
                    T.showShort(PushTimeConfigController.this, BCLStringUtils.getString(R.string.mm_alarm_message_plan_add_failed));
                    break;
                case MODIFY_PUSH_TIME:
                    T.showShort(PushTimeConfigController.this, BCLStringUtils.getString(R.string.mm_alarm_message_plan_modify_failed));
                    break;
                case DELETE_PUSH_TIME:
                    T.showShort(PushTimeConfigController.this, BCLStringUtils.getString(R.string.mm_alarm_message_plan_delete_failed));
                    break;
            }
        }

        @Override
        public void onSuccess(Response response, String responseData) throws JSONException {
            // The reply body is not read: reaching onSuccess alone shows the matching success
            // toast and finishes the screen.
            pushTimeConfigView.loadingDialog.dismiss();
            String request_type = response.request().header(REQUEST_TYPE);
            if (TextUtils.isEmpty(request_type))
                return;
            switch (Integer.parseInt(request_type)) {
                case SAVE_PUSH_TIME:
                    T.showShort(PushTimeConfigController.this, BCLStringUtils.getString(R.string.mm_alarm_message_plan_add_success));
                    finish();
                    break;
                case MODIFY_PUSH_TIME:
                    T.showShort(PushTimeConfigController.this, BCLStringUtils.getString(R.string.mm_alarm_message_plan_modify_success));
                    finish();
                    break;
                case DELETE_PUSH_TIME:
                    T.showShort(PushTimeConfigController.this, BCLStringUtils.getString(R.string.mm_alarm_message_plan_delete_success));
                    finish();
                    break;
            }
        }

        @Override
        public void onError(Response response, int code) {
            // Only the loading dialog is closed; no toast is shown.
            pushTimeConfigView.loadingDialog.dismiss();
        }
    }


}
