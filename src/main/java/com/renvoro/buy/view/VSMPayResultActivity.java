/*
 * Shows the outcome of a payment and, after a success, counts down to the order detail page. The
 * order id and success flag come from intent extras in initVariables; loadData then picks the
 * success or failure look. On success it also starts a background order-detail request, which may
 * post an AlarmPushEnableMessage, and it starts a Timer that sends REFRESH_TIME to the handler
 * once a second. Reaching the end of the countdown, tapping back, or tapping the order link all go
 * through onClickBack, which stops the timer, drops the handler, posts refresh events and
 * finishes.
 */
package com.renvoro.buy.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.business.alarmModule.event.AlarmPushEnableMessage;
import com.mobile.commonlibrary.common.eventbus.RefreshCloudMessage;
import com.mobile.commonlibrary.common.eventbus.RefreshShareMessage;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.renvoro.R;
import com.renvoro.order.orderdetail.OrderDetail;

import java.io.IOException;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * @module name：支付结果页面
 */
public class VSMPayResultActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Message code shared by the timer task that sends it and the handler switch that consumes it.
     */
    private final int REFRESH_TIME = 1;
    /**
     * The Handler is built without a Looper argument, so it uses the thread that created the
     * activity; timer ticks from the Timer thread therefore update views on the UI thread.
     */
    private Handler handler = new Handler( new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what) {
                case REFRESH_TIME:
                    //显示时间和跳转
                    lastTime = lastTime - 1;
                    // lastTime starts at 3, so the ticks at 1 s, 2 s and 3 s show 2, 1 and 0, and
                    // the tick at 4 s drops it to -1 and navigates.
                    if (lastTime >= 0) {
                        tvSuccessWorn.setText(BCLStringUtils.format("%d%s",lastTime,BCLStringUtils.getString(R.string.vsm_countdown_worn)));
                    }else {
                        //跳转到订单详情页
                        ARouter.getInstance().build("/renvoro/order/VSMOrderDetailActivity")
                                .withString("orderId",orderId)
                                .navigation(VSMPayResultActivity.this);
                        // Closing here also stops the timer and nulls the handler, so no later
                        // tick can open the detail page a second time.
                        onClickBack();
                    }
                    break;

                default:
                    break;
            }
            // Returning false also lets Handler run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    /**
     * Stays false when the extra is missing, so a launch without it shows the failure layout and
     * no countdown.
     */
    private boolean isPaySuccess = false;
    private String orderId;

    private LinearLayout llBack;
    private TextView tvTitle;
    //支付结果
    private ImageView ivPayResult;
    private TextView tvPayResult;

    //支付成功才显示的：订单信息可跳转
    private LinearLayout llSuccessShow;
    //订单信息跳转
    private TextView tvSuccessWorn;
    private TextView tvSeeOrderInfo;

    /**
     * Seconds left in the countdown; it is reset to 3 in startCountdownTimer and decremented only
     * on the UI thread by the handler.
     */
    private int lastTime;
    private Timer countdownTimer;
    private TimerTask countdownTimerTask;

    @Override
    protected void initVariables() {
        Intent data = getIntent();
        orderId = data.getStringExtra("orderId");
        isPaySuccess = data.getBooleanExtra("isPaySuccess",false);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_vsmpay_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = findViewById(R.id.ll_back);
        tvTitle = findViewById(R.id.text_title);

        ivPayResult = findViewById(R.id.iv_pay_result);
        tvPayResult = findViewById(R.id.tv_pay_result);
        llSuccessShow = findViewById(R.id.ll_success_show);
        tvSuccessWorn = findViewById(R.id.tv_success_worn);
        tvSeeOrderInfo = findViewById(R.id.tv_see_order_info);
    }

    @Override
    protected void loadData() {
        tvTitle.setText(BCLStringUtils.getString(R.string.vsm_pay_result_title));

        if (isPaySuccess) {
            ivPayResult.setImageResource(R.drawable.vsm_pay_success);
            tvPayResult.setText(BCLStringUtils.getString(R.string.vsm_pay_success));

            //支付成功才需要调用这个事件
            getOrderDetail();

        } else {
            ivPayResult.setImageResource(R.drawable.vsm_pay_fail);
            tvPayResult.setText(BCLStringUtils.getString(R.string.vsm_pay_fail));
        }
        // Shown only after a successful payment, so the countdown and the order link appear then.
        llSuccessShow.setVisibility(isPaySuccess ? View.VISIBLE : View.GONE);

        //显示倒计时跳转到订单详情信息页
        if (isPaySuccess) {
            startCountdownTimer();
        }
    }

    private void startCountdownTimer(){
        // The counter is reset before any earlier timer is cancelled, so calling this twice
        // restarts from 3 and leaves only one timer sending ticks.
        lastTime = 3;
        stopCountdownTimer();
        countdownTimer = new Timer();

        // The task runs on the Timer's own thread, so it only posts a message and never touches
        // views.
        countdownTimerTask = new TimerTask() {
            @Override
            public void run() {
                //通知刷新倒计时
                handler.sendEmptyMessage(REFRESH_TIME);
            }
        };
        countdownTimer.schedule(countdownTimerTask, 1*1000, 1*1000);//延时1000ms后执行，1000ms执行一次
    }

    /**
     * Each part is null-checked and nulled after cancel, so this can run repeatedly from
     * onClickBack and then again from onDestroy; purge removes the cancelled task from the timer
     * queue.
     */
    private void stopCountdownTimer() {
        if (countdownTimerTask != null) {
            countdownTimerTask.cancel();
            countdownTimerTask = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        tvSeeOrderInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            onClickBack();
        } else if (id == R.id.tv_see_order_info) {
            //跳转到订单界面
            ARouter.getInstance().build("/renvoro/order/VSMOrderDetailActivity")
                    .withString("orderId",orderId)
                    .navigation(this);
            onClickBack();
        }
    }

    @Override
    protected void onDetach() {
    }

    @Override
    protected void onDestroy() {
        // Stops ticks and drops queued messages so no navigation can happen after the activity is
        // destroyed.
        stopCountdownTimer();
        // The null check is needed because onClickBack has usually already set handler to null
        // before finish leads here.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void onClickBack() {
        // 关闭定时器
        stopCountdownTimer();
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        //刷新各模块设备列表
        EventBus.getDefault().post(new RefreshCloudMessage());
        // Both refresh events are posted on every exit path, whether the payment succeeded or
        // failed.
        EventBus.getDefault().post(new RefreshShareMessage());

        finish();
    }

    /**
     * Requests the order by its id, encoded with Uri.encode before it is appended to the path, and
     * sends the pay token under the key "token". Only the success callback acts; failures and
     * errors are just logged, and the page keeps its success display and countdown either way.
     */
    private void getOrderDetail() {
        BCLLog.i("Get order details");
        OkHttpTool okHttpClient = OkHttpTool.getInstance();
        okHttpClient.getOkHttpClient();
        final String itemUrl = "https://tdapp.example/" + "/pangu/app/order/app/detail/" +
                Uri.encode(orderId);
        okHttpClient.doGetJson(itemUrl, Collections.singletonMap("token",
                PayParamUtils.getPayToken(Utils.getApp())),
                Collections.<String, String>emptyMap(), new MyHttpCallback<BaseBean<OrderDetail>>() {
                    @Override
                    public void onBeforeRequest(Request request) {
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        BCLLog.i("Failed to get order details");
                    }

                    @Override
                    public void onSuccess(Response response, BaseBean<OrderDetail> orderDetailBaseBean) {
                        // A null body, an unsuccessful result, or missing content, order info or
                        // params all end here without any event.
                        if (orderDetailBaseBean == null) {
                            return;
                        }
                        if (orderDetailBaseBean.isSuccess() && orderDetailBaseBean.getContent() != null) {
                            OrderDetail.OrderInfoBean orderInfo = orderDetailBaseBean.getContent().getOrderInfo();
                            if (orderInfo != null) {
                                // Only orders whose pkuType is not "SHARE_CHANNEL" and whose
                                // videoType is 2 lead to the alarm-push message.
                                if (!TextUtils.equals("SHARE_CHANNEL", orderInfo.getPkuType())) { //设备列表
                                    if (orderInfo.getVideoType() == 2) {//报警视频
                                        OrderDetail.ParamBean paramBean = orderInfo.getParams();
                                        if (paramBean != null) {
                                            String hostId = paramBean.getHostId();
                                            paramBean.getDeviceId();
                                            // Carries the host id from the order params so another
                                            // screen can turn on alarm push for that host.
                                            EventBus.getDefault().post(new AlarmPushEnableMessage(hostId));
                                            BCLLog.i("If the payment is successful and the alarm video is purchased, notify the device list page to open the alarm push enable");
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode) {
                        BCLLog.i("Failed to get order details");
                    }
        });
    }

}
