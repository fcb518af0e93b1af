/*
 * Searches the local network for devices and lets the user add several of them at once. The
 * activity is the view half of an MVP pair: loadData asks the presenter to initialize and run a
 * delayed search. The presenter then calls back to fill the list, toggle the empty view, stop the
 * frame animation and enable the add-all button. Clicks and selection changes go to the presenter,
 * and the adapter reports selection back through the delegate methods. After devices are added, a
 * result dialog appears; confirming it broadcasts a device-change action and returns to the home
 * screen.
 */
package com.zalrevio.add.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.add.bean.HostAddState;
import com.zalrevio.add.contract.ADMAutoSearchContract;
import com.zalrevio.add.presenter.ADMAutoSearchPresenter;
import com.zalrevio.add.widget.ADMAddSuccessDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备自动搜索
 * */
public class ADMDeviceAutoSearchActivity extends BaseActivity implements ADMAutoSearchContract.View, ADMDeviceSearchAdapter.DeviceSearchAdapterDelegate
        , View.OnClickListener
        , AdapterView.OnItemClickListener
        , ADMAddSuccessDialog.OnSureListener {
    //设备搜索动画
    private static final int TIME = 650;
    /**
     * The three frames that the search animation cycles through, in order FIRST, SECOND, THIRD.
     */
    public static final int FIRST = R.drawable.adm_auto_search_one;
    public static final int SECOND = R.drawable.adm_auto_search_second;
    public static final int THIRD = R.drawable.adm_auto_search_third;

    private ImageView imgAutoSearchSelectAll;
    private TextView txtAutoSearch;
    private LinearLayout rlAutoSearchAddAll;
    private RelativeLayout rlLoading;
    private ListView listSearchDevice;
    private ImageView imgAutoSearchAnimation;
    private RelativeLayout txtAutoSearchNoData;
    /**
     * Drives the frame swaps; it is set to null once stopAnimator runs.
     */
    private ValueAnimator animator;
    private TextView txtSelectAll;

    private ADMDeviceSearchAdapter deviceSearchAdapter;

    private ADMAddSuccessDialog addSuccessDialog;

    private   int count = 0;

    private ADMAutoSearchContract.Presenter presenter;
    private LinearLayout llBack;
    private TextView txtTitle;
    private LinearLayout llSelectAll;
    /**
     * The most recent list received from the presenter, also handed to the adapter when the
     * adapter is first created.
     */
    private ArrayList<Host> hostlist;

    /**
     * Detaches the update listener so that frame callbacks no longer touch this activity's image
     * view after it is destroyed; the animator itself is not cancelled here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(animator != null)
            animator.removeUpdateListener(mAnimatorUpdateListener);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        listSearchDevice.setOnItemClickListener(this);
        llSelectAll.setOnClickListener(this);
        rlAutoSearchAddAll.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new ADMAutoSearchPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.adm_device_auto_search_activity;
    }

    @Override
    protected void initView( Bundle savedInstanceState) {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        txtTitle = (TextView) findViewById(R.id.text_title);
        txtTitle.setText(BCLStringUtils.getString(R.string.adm_lan_add));
        llSelectAll = (LinearLayout) findViewById(R.id.ll_dm_select_all);
        imgAutoSearchSelectAll = (ImageView) findViewById(R.id.img_auto_search_all);
        rlAutoSearchAddAll = (LinearLayout) findViewById(R.id.rl_auto_search_add_all);
        // Add-all starts out disabled until the presenter reports a selection through
        // updateSelectStatus.
        rlAutoSearchAddAll.setClickable(false);
        txtAutoSearch = (TextView) findViewById(R.id.txt_auto_search);
        txtAutoSearchNoData = (RelativeLayout) findViewById(R.id.layoutEmpty);
        rlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        listSearchDevice = (ListView) findViewById(R.id.list_search_device);
        imgAutoSearchAnimation = (ImageView) findViewById(R.id.img_auto_search_one);
        txtSelectAll = (TextView) findViewById(R.id.txt_select_all);
        // The animation starts as soon as the views are bound, before any search results arrive.
        startAnimator();
    }

    @Override
    public void showToast( String tip) {
        ToastUtils.showShort(tip);
    }

    /**
     * A null list is logged and ignored, so the current list stays on screen. The adapter is
     * created only once, in multiple-choice mode with mode 2001, and later updates reuse it.
     */
    @Override
    public void updateSearchList( ArrayList<Host> hostlist) {
        if(hostlist == null){
            BCLLog.e("hostList == null");
            return;
        }
        this.hostlist = hostlist;
        if(deviceSearchAdapter == null){
            deviceSearchAdapter = new ADMDeviceSearchAdapter(this, this.hostlist, 2001);
            deviceSearchAdapter.openMultipleChoice(true);
            deviceSearchAdapter.setDelegate(this);
            listSearchDevice.setAdapter(deviceSearchAdapter);
        } else {
            deviceSearchAdapter.updataList(hostlist);
            deviceSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the work to the UI thread so the presenter can call this from another thread. The
     * dialog is created once and reused. It is made non-cancelable, so it closes only through
     * onClick(Dialog), and its list is refreshed after it is shown.
     */
    @Override
    public void showDialog( List<HostAddState> hostAddStateList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(addSuccessDialog == null){
                    addSuccessDialog = new ADMAddSuccessDialog(ADMDeviceAutoSearchActivity.this, R.style.dialog, ADMDeviceAutoSearchActivity.this);
                }
                addSuccessDialog.show();
                addSuccessDialog.setCancelable(false);
                addSuccessDialog.updateList(hostAddStateList);
            }
        });
    }

    @Override
    protected void loadData() {
        // initData runs before the search is scheduled, so the presenter is set up before any
        // results arrive.
        presenter.initData();
        presenter.delayedStartAndStopSearch();
    }

    @Override
    protected void onDetach() {
        if (presenter != null)
            presenter.onDetach();
    }

    /**
     * Called by the adapter through the delegate and forwarded to the presenter, which decides the
     * add-all button state.
     */
    @Override
    public void isHasSelected( boolean isHasSelected) {
        presenter.isHasSelected(isHasSelected);
    }

    /**
     * Called by the adapter through the delegate and forwarded to the presenter, which updates the
     * select-all text and icon.
     */
    @Override
    public void isSelectAll( boolean isSelectAll) {
        presenter.isSelectAll(isSelectAll);
    }

    @Override
    public void updateSelectState( String state) {
        txtSelectAll.setText(state);
    }

    /**
     * Background and clickability change together, so a button that looks disabled also ignores
     * taps.
     */
    @Override
    public void updateSelectStatus( boolean isBackground) {
        if(isBackground){
            rlAutoSearchAddAll.setBackgroundResource(R.drawable.bottom_big);
            rlAutoSearchAddAll.setClickable(true);
        }else{
            rlAutoSearchAddAll.setBackgroundResource(R.drawable.bottom_big_unable);
            rlAutoSearchAddAll.setClickable(false);
        }
    }

    @Override
    public void updateAllSelectStatus( boolean isAll) {
        int resid;
        if(isAll){
            resid = R.drawable.adm_share_select;
        }else{
            resid = R.drawable.adm_share_select_normal;
        }
        imgAutoSearchSelectAll.setImageResource(resid);
    }

    /**
     * Animates an int from 0 to 3 over 650 ms, repeating forever with linear timing; the update
     * listener maps each value to a frame. An existing animator is reused rather than replaced.
     */
    private void startAnimator() {
        if(animator == null){
            animator = ObjectAnimator.ofInt(new int[]{0,3});
        }
        animator.setDuration(TIME);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        //RESTART：循环时，动画从头执行到尾。REVERSE：反向执行
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.start();
        animator.addUpdateListener(mAnimatorUpdateListener);
    }

    /**
     * Also works when the animator is already null: it still hides the image and shows the
     * completed text. It is called on back press and by the presenter.
     */
    @Override
    public void stopAnimator() {
        if(animator !=null){
            animator.cancel();
            imgAutoSearchAnimation.clearAnimation();
        }
        animator = null;
        imgAutoSearchAnimation.setVisibility(View.GONE);
        txtAutoSearch.setText(BCLStringUtils.getString( R.string.adm_device_search_completed));
    }

    @Override
    public void setNoData(boolean isNoData) {
        if(isNoData) {
            txtAutoSearchNoData.setVisibility(View.VISIBLE);
        }else{
            txtAutoSearchNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideSearchStatusView() {
        rlLoading.setVisibility(View.GONE);
    }

    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate( ValueAnimator animation) {
            // Example: the animated values 0, 1 and 2 give FIRST, SECOND and THIRD. The end value
            // 3 gives 3%3=0, which is FIRST again, so the cycle wraps without a gap.
            int i = (Integer)animation.getAnimatedValue()%3;
            if(i == 0) {
                imgAutoSearchAnimation.setImageResource(FIRST);
            } else if(i == 1) {
                imgAutoSearchAnimation.setImageResource(SECOND);
            } else {
                imgAutoSearchAnimation.setImageResource(THIRD);
            }
        }
    };

    @Override
    public void onClick( View v) {
        if(v.getId() == R.id.ll_back){
            // Stops the animation before finishing, so that frame updates end with the screen.
            stopAnimator();
            finish();
        }else if(v.getId() == R.id.ll_dm_select_all){
            presenter.selectAll();
        }else if(v.getId() == R.id.rl_auto_search_add_all){

            presenter.addAllDevice();
        }
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
        presenter.onClickDevice(position);
    }

    /**
     * Runs when the user confirms the add-result dialog. It broadcasts the device-change action,
     * then opens the home screen with CLEAR_TOP so that screens stacked above home are removed,
     * and finishes this screen.
     */
    @Override
    public void onClick( Dialog dialog) {
        Intent intent = new Intent();
        intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
        context.sendBroadcast(intent);
        ARouter.getInstance()
                .build("/homemodule/homemodule/main/HMHomeActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);
        finish();
    }

    /**
     * Lets the presenter rerun an operation after the user has entered new credentials.
     */
    public interface InnerCallback {
        void retry();
    }

    /**
     * Fills both fields from the host. On confirm, both fields must be non-empty. The host is
     * changed in place before retry, so the presenter sees the new credentials through the same
     * object. The dialog is dismissed only when the input is valid.
     */
    @Override
    public void showDialog( Host host, InnerCallback callback) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.verify_device_information);
        final EditText editDeviceUsername = (EditText) dialog
                .findViewById(R.id.edit_device_username);
        editDeviceUsername.setText(host.getUsername());
        final EditText editDevicePwd = (EditText) dialog
                .findViewById(R.id.edit_device_pwd);
        editDevicePwd.setText(host.getPassword());
        TextView textSure = (TextView) dialog.findViewById(R.id.txt_btn_sure);
        textSure.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick( View v) {
                if (TextUtils.isEmpty(editDeviceUsername.getText().toString())
                        || TextUtils.isEmpty(editDevicePwd.getText()
                        .toString())) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_username_pwd_not_allow));
                } else {
                    host.setUsername(editDeviceUsername.getText().toString());
                    host.setPassword(editDevicePwd.getText().toString());
                    callback.retry();
                    dialog.dismiss();
                }
            }
        });

        // The username filter returns "" to reject any chunk that the emoji check flags, and null
        // to keep the input as typed. A length filter caps the username at 16 characters; the
        // password field gets no filters here.
        editDeviceUsername.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter( CharSequence source, int start, int end,
                                        Spanned dest, int dstart, int dend) {
                if (CheckInput.LimitInputemojiFilter(source, start, end)) {
                    return "";
                } else {
                    return null;
                }
            }
        }, new InputFilter.LengthFilter(16)});

        // Skips showing the dialog while the activity is finishing, because showing a dialog on a
        // finishing activity can throw a window-token error.
        if (!isFinishing()) {
            dialog.show();
        }
    }
}
