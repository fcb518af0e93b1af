/*
 * Shows each P2P host's alarm push settings in a RecyclerView and lets the user change them.
 * loadData asks the presenter for the hosts. getAllP2PHostsResult then marks each host online or
 * offline and runs two reads per host, each with a 3-second timeout, before it shows the list.
 * Switch clicks keep the clicked row's views in fields and then call a presenter setter. The
 * success callbacks write the returned bean back into mList and update those kept views. Face,
 * universal and port row taps open other screens through ARouter and pass host data.
 */
package com.ixmedex.alarmpush.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.ixmedex.alarmpush.adapter.AMAlarmPushAdapter;
import com.ixmedex.alarmpush.contract.AMAlarmPushContract;
import com.ixmedex.alarmpush.presenter.AMAlarmPushPresenter;
import com.ixmedex.common.bean.AMAPInfoBean;
import com.ixmedex.common.util.recycleritemanim.ExpandableViewHoldersUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.NetUtils;
import com.mobile.commonlibrary.common.utils.RxJavaUtils;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class AMAlarmPushActivity extends BaseActivity implements AMAlarmPushContract.AMAlarmPushView {

    /**
     * Built in initPresenter; every read, write and the detach go through it.
     */
    private AMAlarmPushPresenter mPresenter;
    private RelativeLayout mBtnTbLeft;
    private TextView mTbTitle;
    private RecyclerView mRvAlarmPush;
    private RelativeLayout mRlEmpty;
    /**
     * Switch of the row whose push switch was last clicked; it stays null until the first click
     * and may later belong to a recycled row.
     */
    private AssSwitchButton mSbtnAp;
    /**
     * Offline-alarm switch of the row last clicked, set in onSbtnDeviceOfflineClick and updated by
     * setP2POffLineAlarmEnableSuccess.
     */
    private AssSwitchButton mSbtnApDeviceLogout;
    private AMAlarmPushAdapter mAdapter;
    /**
     * Host beans from the presenter; adapter positions index into it, and success callbacks
     * replace entries in place.
     */
    private List<AMAPInfoBean> mList;
    /**
     * Message panel paired with mSbtnAp, shown or hidden after a push write succeeds.
     */
    private LinearLayout mLlMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AMAlarmPushPresenter(this, context);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_amalarm_push;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBtnTbLeft = findViewById(R.id.btn_tb_left);
        mTbTitle = findViewById(R.id.tv_tb_title);
        mRvAlarmPush = findViewById(R.id.rv_alarm_push);
        mRlEmpty = findViewById(R.id.rl_empty);
        TextView mTvEmpty = findViewById(R.id.tv_nodata);
        mTvEmpty.setText(BCLStringUtils.getString(R.string.cl_public_no_data));
        // The expandable helper starts with a fresh empty list and is handed to the adapter before
        // the adapter is attached.
        ExpandableViewHoldersUtil mExpandableUtil = new ExpandableViewHoldersUtil()
                .setExplanedList(new ArrayList<>());
        mExpandableUtil.resetExpanedList();// 重置展开
        mExpandableUtil.setNeedExplanedOnlyOne(false);
        mAdapter = new AMAlarmPushAdapter(this);
        mRvAlarmPush.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setExpandableUtil(mExpandableUtil);
        mRvAlarmPush.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        mTbTitle.setText(BCLStringUtils.getString(R.string.am_alarm_push));
        // The hosts arrive later through getAllP2PHostsResult.
        mPresenter.getAllP2PHosts();
    }

    @SuppressLint("CheckResult")
    @Override
    public void getAllP2PHostsResult(List<AMAPInfoBean> list) {
        // The list is stored before the empty check, so mList is the presenter's list even when it
        // holds no hosts.
        mList = list;
        // A null or empty list only shows the empty layout, with no reads and no progress dialog.
        if (list == null || list.size() <= 0) {
            mRlEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // Each host's reads run on a computation thread and the callbacks run on the main thread,
        // so they can touch views. bindToLifecycle ties the stream to the activity. Each timeout
        // message joins five strings: prefix, host caption, middle text, setting name and suffix.
        io.reactivex.Observable
                .fromIterable(list)
                .flatMap((Function<AMAPInfoBean, ObservableSource<?>>) bean -> {
                    // indexOf matches by equals, so two equal beans would both get the first one's
                    // position.
                    int index = list.indexOf(bean);
                    Host host = bean.getPushEnableInfo().getHost();
                    // A host counts as online when the SDK returns a device for its id; this is
                    // set before either read starts.
                    bean.setHostIsOnline(TDEasySDK.getInstance().getEasyDevice(host.getStrId()) != null);
                    // mergeDelayError lets both reads for a host finish before an error is passed
                    // on. The outer flatMap also delays errors, so every host is read before a
                    // failure ends the stream.
                    return io.reactivex.Observable.mergeDelayError(
                            mPresenter.getP2POffLineAlarmEnable(index, bean)
                                    .compose(RxJavaUtils.timeout(3, BCLStringUtils.format("%s%s%s%s%s",
                                            BCLStringUtils.getString(R.string.am_acquire_timeout_1), host.getStrCaption(),
                                            BCLStringUtils.getString(R.string.am_acquire_timeout_2),
                                            BCLStringUtils.getString(R.string.am_acquire_offline_timeout),
                                            BCLStringUtils.getString(R.string.am_acquire_timeout_3)))),
                            mPresenter.getP2PAlarmPushEnable(index, bean)
                                    .compose(RxJavaUtils.timeout(3, BCLStringUtils.format("%s%s%s%s%s",
                                            BCLStringUtils.getString(R.string.am_acquire_timeout_1), host.getStrCaption(),
                                            BCLStringUtils.getString(R.string.am_acquire_timeout_2),
                                            BCLStringUtils.getString(R.string.am_alarm_push),
                                            BCLStringUtils.getString(R.string.am_acquire_timeout_3))))
                    );
                }, true)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The list is shown as soon as the reads start, under the progress dialog,
                        // and shown again once they end.
                        showMyProgressDialog();
                        mAdapter.setList(mList);
                        mAdapter.notifyDataSetChanged();
                    }

                    // Emitted values are ignored; the screen draws from the beans in mList when
                    // the stream ends.
                    @Override
                    public void onNext(Object o) {
                    }

                    // On error, the list is still shown as it stands and the message is logged
                    // and toasted.
                    @Override
                    public void onError(Throwable e) {
                        // An error with an empty message is neither logged nor toasted, but the
                        // dialog still closes.
                        String failMessage = e.getMessage();
                        if (!TextUtils.isEmpty(failMessage)) {
                            BCLLog.d(failMessage);
                            ToastUtils.showShort(failMessage);
                        }

                        hiddenProgressDialog();
                        mRlEmpty.setVisibility(View.GONE);
                        mAdapter.setList(mList);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        // Only one message is toasted even if several hosts failed: the first one
                        // found in list order.
                        String failMessage = getFailMessage(mList);
                        if (!TextUtils.isEmpty(failMessage)) {
                            BCLLog.d(failMessage);
                            ToastUtils.showShort(failMessage);
                        }
                        hiddenProgressDialog();
                        mRlEmpty.setVisibility(View.GONE);
                        mAdapter.setList(mList);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Returns the first non-empty fail message in list order, skipping null beans, and returns ""
     * for a null list or when none is found. Example: a null bean, then "A", then "B" gives "A".
     */
    private String getFailMessage(List<AMAPInfoBean> list) {
        if (list == null) {
            return "";
        } else {
            for (int i = 0; i < list.size(); i++) {
                AMAPInfoBean bean = list.get(i);
                if (bean != null && !TextUtils.isEmpty(bean.getFailMessage())) {
                    return bean.getFailMessage();
                }
            }
        }
        return "";
    }

    @Override
    public void setP2POffLineAlarmEnableSuccess(int position, AMAPInfoBean infoBean) {
        // Unlike the push callback, this updates the kept switch without checking which row it now
        // belongs to.
        mList.set(position, infoBean);
        mSbtnApDeviceLogout.setChecked(infoBean.isOfflineAlarmEnable());
    }

    @Override
    public void setP2POffLineAlarmEnableFailure(int position) {
        // The position goes in parentheses after the text, e.g. "(2)" for the third row.
        ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_menu_set_offline_alarm_enable_failed) + "("+position+")");
    }

    @Override
    public void setP2PAlarmPushEnableSuccess(int position, AMAPInfoBean infoBean, boolean checked) {
        // The bean is replaced before any view work, so a rebind below reads the new state.
        mList.set(position, infoBean);
        // The kept switch is trusted only while its row is still attached at this position.
        // Otherwise notifyItemChanged rebinds that row from mList.
        View itemView = mRvAlarmPush.findContainingItemView(mSbtnAp);
        if (itemView == null || mRvAlarmPush.getChildAdapterPosition(itemView) != position) {
            mAdapter.notifyItemChanged(position);
            return;
        }
        mSbtnAp.setChecked(infoBean.getPushEnableInfo().isPushEnable());
        // The panel shows only when the click asked to enable push and the bean reports push
        // enabled. With checked true but push off, it stays hidden.
        if (checked) {
            mLlMessage.setVisibility(infoBean.getPushEnableInfo().isPushEnable() ? View.VISIBLE : View.GONE);
        } else {
            mLlMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void setP2PAlarmPushEnableFailure(int position) {
        ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_menu_set_alarm_push_failed)+ "("+position+")");
    }

    @Override
    protected void addListener() {
        // The toolbar's left button closes the screen.
        mBtnTbLeft.setOnClickListener(v -> finish());

        // Needs mAdapter, which initView creates.
        mAdapter.setAlarmPushClickListener(new AMAlarmPushAdapter.OnAlarmPushClickListener() {
            @Override
            public void onSbtnClick(int position,
                                    AssSwitchButton mSbtnAp, LinearLayout mLlLl) {
                // The row's switch and panel are kept before the network check. Later success
                // callbacks update these views only while they still show the row at position.
                AMAlarmPushActivity.this.mSbtnAp = mSbtnAp;
                mLlMessage = mLlLl;
                if (!NetUtils.isConnected(AMAlarmPushActivity.this)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_net_fail));
                    return;
                }
                // The current bean at that position is sent, so the write starts from what the
                // list holds now.
                mPresenter.setP2PAlarmPushEnable(position, mList.get(position));
            }

            @Override
            public void onSbtnDeviceOfflineClick(int position, AssSwitchButton mSbtnApDeviceLogout) {
                // Kept before the network check, the same as the push switch.
                AMAlarmPushActivity.this.mSbtnApDeviceLogout = mSbtnApDeviceLogout;
                if (!NetUtils.isConnected(AMAlarmPushActivity.this)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_net_fail));
                    return;
                }
                mPresenter.setP2POffLineAlarmEnable(position, mList.get(position));
            }

            @Override
            public void onFaceClick(int position, AMAPInfoBean infoBean) {
                // Passes the host id and six support flags read from the bean, so the face screen
                // can choose which alarms to offer.
                ARouter.getInstance().build("/ixmedex/push/AMAPPostFaceAlarmActivity")
                        .withSerializable("strId", infoBean.getPushEnableInfo().getHost().getStrId())
                        .withBoolean("isSupportNewFaceAlarmEnable", infoBean.isSupportNewFaceAlarmEnable())
                        .withBoolean("isSupportCheckAlarm", infoBean.isSupportCheckAlarm())
                        .withBoolean("isSupportContrastAlarm", infoBean.isSupportContrastAlarm())
                        .withBoolean("isSupportStrangerAlarm", infoBean.isSupportStrangerAlarm())
                        .withBoolean("isSupportFrequencyAlarm", infoBean.isSupportFrequencyAlarm())
                        .withBoolean("isSupportRetentionAlarm", infoBean.isSupportRetentionAlarm())
                        .navigation();
            }

            @Override
            public void onUniversalClick(int position, AMAPInfoBean infoBean) {
                // The whole Host is passed as a Serializable extra, as in onPortClick.
                ARouter.getInstance().build("/ixmedex/push/AMAPUniversalAlarmActivity")
                        .withSerializable("host", infoBean.getPushEnableInfo().getHost())
                        .navigation();
            }

            @Override
            public void onPortClick(int position, AMAPInfoBean infoBean) {
                ARouter.getInstance().build("/ixmedex/push/AMAPPortAlarmActivity")
                        .withSerializable("host", infoBean.getPushEnableInfo().getHost())
                        .navigation();
            }
        });
    }

    @Override
    protected void onDetach() {
        // Detaches the presenter only if initPresenter has created it.
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    @Override
    public void showAlarmCloudDialog(int cheeked, int position, AMAPInfoBean infoBean) {
        // On OK, cheeked, position and the bean go to the presenter's setP2PAlarmPush; Cancel only
        // closes the dialog.
        AssAlertDialog mDialog = new AssAlertDialog(this,
                new AssAlertDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        mPresenter.setP2PAlarmPush(cheeked, position, infoBean);
                    }

                    @Override
                    public void onCancel() {
                    }
                }, BCLStringUtils.getString(R.string.am_turn_off_alarm_push_notice));
        mDialog.show();
    }
}
