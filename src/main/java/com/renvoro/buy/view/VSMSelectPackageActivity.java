/*
 * Lets the user pick a package and pay for it through a presenter that reports back via the view
 * callbacks. loadData asks for pay channels, and only when they arrive is the package list for
 * pkuType requested. The list then fills the adapter and the first item is selected automatically.
 * Each selection goes to the presenter, and refreshSelectResult shows the name and price. The
 * Alipay and WeChat buttons pass the order, package, device and host ids to the presenter, and
 * getPayResult opens the result page. Both the back button and the back key ask for confirmation
 * before closing.
 */
package com.renvoro.buy.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.renvoro.R;
import com.renvoro.buy.adapter.PackageListAdapter;
import com.renvoro.buy.bean.ResponsePackage;
import com.renvoro.buy.contract.VSMSelectPackageContract;
import com.renvoro.buy.presenter.VSMSelectPackagePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @module name：选择套餐
 */
public class VSMSelectPackageActivity extends BaseActivity implements VSMSelectPackageContract.VSMSelectPackageView,
        View.OnClickListener {
    private VSMSelectPackagePresenter mPresenter;

    /**
     * Gates both pay buttons; it becomes true only in onClickItem, so currPackage is non-null
     * whenever it is true.
     */
    private boolean isSelectPackage = false;
    //订单号
    private String orderId = "";

    private boolean isHaveUsing;//是否已经购买了套餐 用来判断云阈值还应该 弹窗提示即买即用
    /**
     * Set only by showWeiXinPay; the "other pay" entry reveals the WeChat button only after that
     * call.
     */
    private boolean isShowWeiXin;//是否要显示微信支付

    // 跳转时传入（暂时没用上）
    private String deviceType;
    /**
     * deviceId and hostId are forwarded to the presenter with every pay request.
     */
    private String deviceId;
    private String hostId;
    private String pkuType;//用来获取其套餐列表

    private LinearLayout llContent;
    private ConstraintLayout icEmpty;
    private ConstraintLayout icFail;

    private PackageListAdapter packageListAdapter;
    /**
     * The same list instance is shared with the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<ResponsePackage.ContentBean> packageList;
    /**
     * Null until the first selection, which happens automatically once a non-empty list arrives.
     */
    private ResponsePackage.ContentBean currPackage;

    private LinearLayout llBack;
    private TextView tvTitle;
    private LinearLayout llPackageType;
    private ListView lvPackage;
    private TextView tvSelectInfo;
    private TextView tvNeedPay;
    private LinearLayout llAliPay;
    private LinearLayout llWeiXinPay;
    private LinearLayout llUseRules;
    private LinearLayout llOtherPay;


    @Override
    protected void initVariables() {
        Intent data = getIntent();
        deviceId = data.getStringExtra("deviceId");
        deviceType = data.getStringExtra("deviceType");
        hostId = data.getStringExtra("hostId");
        pkuType = data.getStringExtra("pkuType");
        isHaveUsing = data.getBooleanExtra("isHaveUsing", false);

        // Without the extra, orderId stays the empty string instead of becoming null, and that
        // value is what the pay calls receive.
        if (data.hasExtra("orderId")) {
            orderId = data.getStringExtra("orderId");
        }

    }

    @Override
    protected void initPresenter() {
        mPresenter = new VSMSelectPackagePresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_vsmselect_package;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llContent = findViewById(R.id.lin_content);
        icEmpty = findViewById(R.id.ic_empty);
        icFail = findViewById(R.id.ic_fail);

        llBack = findViewById(R.id.ll_back);
        tvTitle = findViewById(R.id.text_title);
        llPackageType = findViewById(R.id.ll_package_type);
        lvPackage = findViewById(R.id.lv_package);
        tvSelectInfo = findViewById(R.id.tv_select_info);
        tvNeedPay = findViewById(R.id.tv_need_pay);
        llAliPay = findViewById(R.id.ll_ali_pay);
        llWeiXinPay = findViewById(R.id.ll_weixin_pay);
        llUseRules = findViewById(R.id.ll_use_rules);

        llOtherPay = findViewById(R.id.ll_other_pay);

        // The list must exist before the adapter wraps it, since getPackListSuccess only mutates
        // it and notifies.
        packageList = new ArrayList<>();
        packageListAdapter = new PackageListAdapter(this, packageList);
        lvPackage.setAdapter(packageListAdapter);
        lvPackage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long itemId) {
                onClickItem(position);
            }
        });
    }

    /**
     * The position indexes packageList directly, the same list the adapter shows, so the row
     * highlight and currPackage always refer to the same package.
     */
    private void onClickItem(int i) {
        isSelectPackage = true;
        currPackage = packageList.get(i);
        packageListAdapter.setPositionSelect(i);
        if (mPresenter != null) {
            mPresenter.dealSelectResult(currPackage);
        }

    }

    @Override
    protected void loadData() {
        tvTitle.setText(BCLStringUtils.getString(R.string.vsm_select_package_title));

        if (mPresenter != null) {
            mPresenter.getPayChannels();
        }

    }

    @Override
    public void onGetPayChannelsSuccess(ArrayList<String> payChannels) {
        if (mPresenter != null) {
            mPresenter.getPackageList(pkuType);
        }
    }

    @Override
    public void getPackListSuccess(ResponsePackage response) {
        // clear, addAll and notifyDataSetChanged keep the adapter's view of the list and the list
        // itself in step.
        packageList.clear();
        List<ResponsePackage.ContentBean> content = response.getContent();
        packageList.addAll(content);
        packageListAdapter.notifyDataSetChanged();

        //默认选择第一选项
        if (packageList.size() > 0) {
            // Selecting the first item pushes it to the presenter, so a price appears before the
            // user taps anything.
            onClickItem(0);
        }
    }


    @Override
    public void showALiPay() {
        llAliPay.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWeiXinPay() {
        isShowWeiXin = true;
        // WeChat is not shown directly; the "other pay" entry appears, and tapping it swaps in the
        // WeChat button.
        llOtherPay.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshSelectResult(String pkgTypeName, String rmb, String needPay) {
        tvSelectInfo.setVisibility(View.VISIBLE);
        // The rmb text is parsed as a float. For example, "5" adds the second label and the amount
        // after the package name, while "0" shows only the first label and the name.
        if (Float.parseFloat(rmb) > 0.0F) {
            tvSelectInfo.setText(BCLStringUtils.format("%s%s%s%s", BCLStringUtils.getString(R.string.vsm_package_select_1), pkgTypeName, BCLStringUtils.getString(R.string.vsm_package_select_2), rmb));

        } else {
            tvSelectInfo.setText(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.vsm_package_select_1), pkgTypeName));
        }

        //需支付的rmb
        tvNeedPay.setText(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.vsm_rmb_symbol), needPay));
    }

    @Override
    public void getPayResult(String paySuccess, String orderId, boolean isOrSuccess) {
        //跳转支付结果页面，布局的逻辑在VSMPayResultActivity
        ARouter.getInstance().build("/renvoro/buy/VSMPayResultActivity")
                .withString("orderId", orderId)
                .withBoolean("isPaySuccess", isOrSuccess)
                .navigation(VSMSelectPackageActivity.this);
        finish();
    }

    @Override
    public void showEmptyPage() {
        // The empty and fail pages replace the whole content block rather than sitting beside it.
        llContent.setVisibility(View.GONE);
        icEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFailPage() {
        //显示缺省页，隐藏内容
        llContent.setVisibility(View.GONE);
        icFail.setVisibility(View.VISIBLE);
    }


    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        llPackageType.setOnClickListener(this);
        llAliPay.setOnClickListener(this);
        llWeiXinPay.setOnClickListener(this);
        llUseRules.setOnClickListener(this);

        llOtherPay.setOnClickListener(this);
    }

    @Override
    protected void onDetach() {
        // Lets the presenter release its reference to this view.
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The OK callback is empty, so this only informs the user; the caller has already skipped the
     * payment.
     */
    private void showUsingBuyFreeDialog() {
        AssOneBtnDialog dialog = new AssOneBtnDialog(VSMSelectPackageActivity.this, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {
            }
        }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.vsm_buy_tips), BCLStringUtils.getString(R.string.cl_sure));

        dialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            showBackDialog();

        } else if (id == R.id.ll_package_type) {
            ARouter.getInstance().build("/commonwiget/webview/CommonH5Activity")
                    .withString("webTitle", BCLStringUtils.getString(R.string.vsm_package_type_info))
                    .withString("webUrl", PayConstant.getCloudFaqUrl(this))
                    .navigation(this);

        } else if (id == R.id.ll_ali_pay) {
            // The click is ignored when AppUtils.isContinuousClick reports true, so the event is
            // not logged and no payment starts.
            if (!AppUtils.isContinuousClick()) {
                StatisticManager.getInstance().onEvent(this,"VSM_pay_by_AliPay");
                if (isSelectPackage) {
                    //云阈值套餐且已有使用中的套餐时，弹窗提示即买即用
                    if (currPackage.getSpecification().equals("CLOUD_REDUCTION")) {
                        if (isHaveUsing) {
                            showUsingBuyFreeDialog();
                            return;
                        }else{
                            if (mPresenter != null) {
                                mPresenter.onClickAliPay(orderId, currPackage.getId(), deviceId, "wwwwwwww", hostId, "");
                            }
                        }
                    } else {
                        if (mPresenter != null) {
                            mPresenter.onClickAliPay(orderId, currPackage.getId(), deviceId, "wwwwwwww", hostId, "");
                        }
                    }

                } else {
                    showToast(BCLStringUtils.getString(R.string.vsm_please_select_package));
                }
            }

        } else if (id == R.id.ll_weixin_pay) {
            // Mirrors the Alipay branch exactly, but starts a WeChat payment and logs a different
            // statistics event.
            if (!AppUtils.isContinuousClick()) {
                StatisticManager.getInstance().onEvent(this,"VSM_pay_by_wechart");
                if (isSelectPackage) {
                    //云阈值套餐且已有使用中的套餐时，弹窗提示即买即用
                    if (currPackage.getSpecification().equals("CLOUD_REDUCTION")) {
                        if (isHaveUsing) {
                            showUsingBuyFreeDialog();
                            return;
                        }else{
                            if (mPresenter != null) {
                                mPresenter.onClickWeiXinPay(orderId, currPackage.getId(), deviceId, "wwwwwwww", hostId, "");
                            }
                        }
                    } else {
                        if (mPresenter != null) {
                            mPresenter.onClickWeiXinPay(orderId, currPackage.getId(), deviceId, "wwwwwwww", hostId, "");
                        }
                    }

                } else {
                    showToast(BCLStringUtils.getString(R.string.vsm_please_select_package));
                }
            }

        } else if (id == R.id.ll_use_rules) {
            ARouter.getInstance().build("/commonwiget/webview/CommonH5Activity")
                    .withString("webTitle", BCLStringUtils.getString(R.string.vsm_package_clause))
                    .withString("webUrl", PayConstant.getCloudProvisionUrl(this))
                    .navigation(this);

        } else if (id == R.id.ll_other_pay) {
            StatisticManager.getInstance().onEvent(this,"VSM_pay_select_other_methods");
            // If showWeiXinPay has not been called, the tap only logs the event and the layout
            // stays unchanged.
            if (isShowWeiXin) {
                llWeiXinPay.setVisibility(View.VISIBLE);
                llOtherPay.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Returning false without calling super keeps the back key from closing the screen; the dialog
     * decides instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showBackDialog();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Only the cancel callback finishes the activity; the OK callback is empty, so the user stays
     * on the page.
     */
    private void showBackDialog() {
        AssAlertDialog dialog = new AssAlertDialog(VSMSelectPackageActivity.this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {

            }

            @Override
            public void onCancel() {
                finish();
            }
        }, BCLStringUtils.getString(R.string.vsm_cloud_buy_back_worn));
        dialog.show();
    }


}
