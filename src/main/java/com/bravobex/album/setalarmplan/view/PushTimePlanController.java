/*
 * Screen that lists the user's push-time entries and has the switch that turns them on or off.
 * Each onResume asks the server whether the plan is enabled, and PushTimePlanView calls back for
 * the list, the toggle, adding and editing. The three requests share one callback and carry a
 * request_type header with their code, which routes the JSON reply: the enable flag goes into
 * enable, and the list is rebuilt in pushTimes and handed to the view. Adding and editing open
 * PushTimeConfigController; an edit passes along the chosen PushTime.
 */
package com.bravobex.album.setalarmplan.view;

import android.content.Intent;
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

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 概述: 报警设置之推送计划视图控制器
 */
public class PushTimePlanController extends BaseController implements PushTimePlanView.PushTimePlanViewDelegate {
    /**
     * Header name shared by getHeader and the callback.
     */
    public static final String REQUEST_TYPE = "request_type";
    private PushTimePlanView pushTimePlanView;
    private static Object cancelObject = new Object();
    private MyStringCallback myStringCallback;
    /**
     * Last list fetched from the server; its size limits adding, and onClickPushTimeItem indexes
     * into it.
     */
    private List<PushTime> pushTimes = new ArrayList<PushTime>();
    /**
     * Mirrors the server flag, where 1 means on; it stays 0 until the first successful reply.
     */
    private int enable = 0;
    private static final int GET_PUSH_TIME_ENABLE = 100;//查询是否开启推送计划
    private static final int GET_PUSH_TIME_LIST = 101;//查询推送计划列表
    private static final int SET_PUSH_TIME_ENABLE = 102;//设置开启｜关闭推送计划
    /**
     * Request code for the config screen, which is started with startActivityForResult.
     */
    private static final int PUSH_TIME_CONFIG = 200;//推送计划设置


    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        // 加载视图
        setContentView(R.layout.activity_alarm_plan_controller);
        StatusBarUtils.with(this).setColor(R.color.white);
        // 回调视图
        pushTimePlanView = findViewById(R.id.push_time_plan_view);
        pushTimePlanView.setDelegate(this);
        myStringCallback = new MyStringCallback();
    }

    @Override
    protected void getBundleData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, including after the config screen
        // closes, so the switch reflects the server.
        getPushTimeEnable();
    }

    /**
     * 概述：返回
     */
    @Override
    public void goBack() {
        finish();
    }

    /**
     * 概述：获取推送计划状态
     */
    @Override
    public void getPushTimeEnable() {
        // A missing user, an empty id or a logged-out state skips the request silently;
        // setPushTimeEnable and getPushTimeList use the same guard.
        User user = LoginUtils.getUserInfo(InitApplication.getInstance().getContext());
        if (user == null) {
            return;
        } else {
            if (TextUtils.isEmpty(user.getStrId())) {
                return;
            }
        }

        if (user.isLogout())
            return;

        String requestUrl = MakeRequestUtil.getRequestUrl("/wsp2p/rest/PushTime/getPushTimeEnable", this);
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getStrId());
        okHttpTool.doGetJson(requestUrl, getHeader(GET_PUSH_TIME_ENABLE), params, myStringCallback);
    }

    /**
     * 概述：开启｜关闭推送计划
     */
    @Override
    public void setPushTimeEnable() {
        User user = LoginUtils.getUserInfo(InitApplication.getInstance().getContext());
        if (user == null) {
            return;
        } else {
            if (TextUtils.isEmpty(user.getStrId())) {
                return;
            }
        }
        if (user.isLogout())
            return;
        String requestUrl = MakeRequestUtil.getRequestUrl("/wsp2p/rest/PushTime/setUserPushTimeEnable", this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getStrId());
        // Sends the flipped value, e.g. 0 sends "1"; the local flag and the switch in the view
        // change only after ret is 0.
        params.put("enable", String.valueOf(enable == 0 ? 1 : 0));
        OkHttpTool.getInstance().doGetJson(requestUrl, getHeader(SET_PUSH_TIME_ENABLE), params, myStringCallback);
    }

    /**
     * 概述：获取推送计划列表
     */
    @Override
    public void getPushTimeList() {
        User user = LoginUtils.getUserInfo(InitApplication.getInstance().getContext());
        if (user == null) {
            return;
        } else {
            if (TextUtils.isEmpty(user.getStrId())) {
                return;
            }
        }
        if (user.isLogout())
            return;
        // The reply's content array is parsed in the GET_PUSH_TIME_LIST branch of
        // MyStringCallback.
        String requestUrl = MakeRequestUtil.getRequestUrl("/wsp2p/rest/PushTime/getPushTimeListByUserId", this);
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", user.getStrId());
        OkHttpTool.getInstance().doGetJson(requestUrl, getHeader(GET_PUSH_TIME_LIST), params, myStringCallback);
    }

    /**
     * Codes travel as request headers rather than params, so the callback can read them from the
     * finished request.
     */
    private HashMap<String, String> getHeader(int requestCode) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put(REQUEST_TYPE, String.valueOf(requestCode));
        return headers;
    }


    /**
     * 概述：添加推送计划时间
     */
    @Override
    public void onClickAddPushTimeBtn() {
        // Counted against the last fetched list: once it holds four entries, adding is refused
        // with a toast.
        if (pushTimes.size() >= 4) {//最多四条
            T.showShort(this, BCLStringUtils.getString(R.string.mm_alarm_message_set_time_max));
            return;
        }
        Intent intent = new Intent(PushTimePlanController.this, PushTimeConfigController.class);
        startActivityForResult(intent, PUSH_TIME_CONFIG);
    }

    /**
     * 概述：修改推送计划时间
     */
    @Override
    public void onClickPushTimeItem(int index) {
        // An index outside the current list is ignored.
        if (pushTimes != null && pushTimes.size() > index) {
            Intent intent = new Intent(PushTimePlanController.this, PushTimeConfigController.class);
            Bundle bundle = new Bundle();
            // Stored under "pushTime", the key PushTimeConfigController reads; its presence puts
            // that screen into edit mode.
            bundle.putSerializable("pushTime", pushTimes.get(index));
            intent.putExtras(bundle);
            startActivityForResult(intent, PUSH_TIME_CONFIG);
        }
    }

    class MyStringCallback extends StringCallback {

        @Override
        public void onBeforeRequest(Request request) {
            pushTimePlanView.loadingDialog.show();
        }

        @Override
        public void onSuccess(Response response, String responseData) throws JSONException {
            // Dismissed first, so every branch, including the early return, leaves the dialog
            // closed.
            pushTimePlanView.loadingDialog.dismiss();
            JSONObject jsonobj = null;
            try {
                String request_type = response.request().header(REQUEST_TYPE);
                if (TextUtils.isEmpty(request_type))
                    return;
                switch (Integer.parseInt(request_type)) {
                    case GET_PUSH_TIME_ENABLE:
                        // Each branch acts only on HTTP success with ret 0. Another ret shows the
                        // failure toast, and a non-2xx reply shows nothing.
                        if (response.isSuccessful()) {
                            jsonobj = new JSONObject(responseData);
                            if (jsonobj.has("ret") && jsonobj.getInt("ret") == 0) {
                                // content is the flag itself: 1 turns the switch on, and any other
                                // value turns it off.
                                enable = jsonobj.getInt("content");
                                if (enable == 1) {
                                    pushTimePlanView.setPushTimeEnable(true);
                                } else {
                                    pushTimePlanView.setPushTimeEnable(false);
                                }
                            } else {
                                T.showShort(PushTimePlanController.this, BCLStringUtils.getString(R.string.mm_get_push_time_enable_fail));
                            }
                        }
                        break;
                    case GET_PUSH_TIME_LIST:
                        if (response.isSuccessful()) {
                            jsonobj = new JSONObject(responseData);
                            if (jsonobj.has("ret") && jsonobj.getInt("ret") == 0) {
                                // Cleared only after ret 0. If an element then fails to parse, the
                                // catch runs and pushTimes keeps the partly rebuilt list without
                                // showTimeList being called.
                                pushTimes.clear();
                                JSONArray jsonArray = jsonobj.getJSONArray("content");
                                JSONObject data = null;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    data = (JSONObject) jsonArray.get(i);
                                    PushTime pushTime = new PushTime();
                                    pushTime.setsStartTime(data.getString("startTime"));
                                    pushTime.setsEndTime(data.getString("endTime"));
                                    pushTime.setsDay(data.getString("day"));
                                    // timeZone arrives as a number and is kept in string form, so
                                    // 8 becomes "8".
                                    pushTime.setiTimeZone(data.getInt("timeZone") + "");
                                    pushTime.setsId(data.getString("sId"));
                                    pushTime.setsUserId(data.getString("userId"));
                                    pushTime.setsCreateTime(data.getString("createTime"));
                                    pushTimes.add(pushTime);
                                }
                                pushTimePlanView.showTimeList(pushTimes);
                            } else {
                                T.showShort(PushTimePlanController.this, BCLStringUtils.getString(R.string.mm_get_push_time_list_fail));
                            }
                        }
                        break;
                    case SET_PUSH_TIME_ENABLE:
                        if (response.isSuccessful()) {
                            jsonobj = new JSONObject(responseData);
                            if (jsonobj.has("ret") && jsonobj.getInt("ret") == 0) {
                                // The local flag flips only after the server accepts, matching the
                                // value setPushTimeEnable sent.
                                enable = enable == 0 ? 1 : 0;
                                T.showShort(PushTimePlanController.this, BCLStringUtils.getString(R.string.mm_alarm_plan_enable_set_success));
                                pushTimePlanView.setPushTimeEnable(enable == 1 ? true : false);
                            } else {
                                T.showShort(PushTimePlanController.this, BCLStringUtils.getString(R.string.mm_alarm_plan_enable_set_fail));
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Missing keys, wrong types or a non-numeric header end up here. List and set
                // codes get their own message; any other header gets the enable failure message.
                String failedType = response.request().header(REQUEST_TYPE);
                int failMsg = String.valueOf(GET_PUSH_TIME_LIST).equals(failedType) ? R.string.mm_get_push_time_list_fail
                        : String.valueOf(SET_PUSH_TIME_ENABLE).equals(failedType) ? R.string.mm_alarm_plan_enable_set_fail
                        : R.string.mm_get_push_time_enable_fail;
                T.showShort(PushTimePlanController.this, BCLStringUtils.getString(failMsg));
                pushTimePlanView.loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            pushTimePlanView.loadingDialog.dismiss();
            // Network failures show a toast for the request that failed; an empty header or an
            // unknown code shows none.
            String request_type = call.request().header(REQUEST_TYPE);
            if (TextUtils.isEmpty(request_type))
                return;
            switch (Integer.parseInt(request_type)) {
                case GET_PUSH_TIME_ENABLE:
                    T.showShort(PushTimePlanController.this, BCLStringUtils.getString(R.string.mm_get_push_time_enable_fail));
                    break;
                case GET_PUSH_TIME_LIST:
                    T.showShort(PushTimePlanController.this, BCLStringUtils.getString(R.string.mm_get_push_time_list_fail));
                    break;
                case SET_PUSH_TIME_ENABLE:
                    T.showShort(PushTimePlanController.this, BCLStringUtils.getString(R.string.mm_alarm_plan_enable_set_fail));
                    break;
            }
        }

        @Override
        public void onError(Response response, int code) {
            // Only the loading dialog is closed here.
            pushTimePlanView.loadingDialog.dismiss();
        }
    }


}
