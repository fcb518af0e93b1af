/*
 * Form for requesting an invoice for an order. The order id and price come from the intent. The
 * user chooses company or person, then enters a title and, for a company, a tax number. Submit
 * checks the input in order and hands it to the presenter. When the upload succeeds, the screen
 * posts RefreshOrderDetailMessage on the default EventBus and closes. isSelectCompany is shared
 * state between the two selector taps and submit.
 */
package com.renvoro.invoice.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.eventbus.RefreshOrderDetailMessage;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.renvoro.R;
import com.renvoro.buy.utils.PriceUtils;
import com.renvoro.invoice.contract.VSMRequestInvoiceContract;
import com.renvoro.invoice.presenter.VSMRequestInvoicePresenter;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class VSMRequestInvoiceActivity extends BaseActivity implements VSMRequestInvoiceContract.VSMRequestInvoiceView, View.OnClickListener {

    private VSMRequestInvoicePresenter mPresenter;
    private String orderId;
    private String price;
    private LinearLayout llBack;
    private TextView tvTitle;
    private TextView tvOrderId;
    private TextView tvPrice;
    private LinearLayout llSelectCompany;
    private ImageView ivSelectCompany;
    private LinearLayout llSelectPerson;
    private ImageView ivSelectPerson;
    private EditText etTitle;
    private RelativeLayout rlEin;
    private EditText etEin;
    private TextView tvCancel;
    private TextView tvUpload;
    /**
     * Starts as company, so the tax number is required until the person option is tapped.
     */
    private boolean isSelectCompany = true;

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        // Shown as is, with only the currency symbol added.
        price = intent.getStringExtra("price");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new VSMRequestInvoicePresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_vsmrequest_invoice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvTitle = (TextView) findViewById(R.id.text_title);
        tvOrderId = (TextView) findViewById(R.id.tv_order_id);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        llSelectCompany = (LinearLayout) findViewById(R.id.ll_select_company);
        ivSelectCompany = (ImageView) findViewById(R.id.iv_select_company);
        llSelectPerson = (LinearLayout) findViewById(R.id.ll_select_person);
        ivSelectPerson = (ImageView) findViewById(R.id.iv_select_person);
        etTitle = (EditText) findViewById(R.id.et_title);
        rlEin = (RelativeLayout) findViewById(R.id.rl_ein);
        etEin = (EditText) findViewById(R.id.et_ein);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvUpload = (TextView) findViewById(R.id.tv_upload);

    }

    @Override
    protected void loadData() {
        tvTitle.setText(BCLStringUtils.getString(R.string.vsm_order_detail_invoice_request));
        tvOrderId.setText(orderId);
        // The "price" extra comes in yuan already (the order detail converts it).
        tvPrice.setText(BCLStringUtils.format("%s%s",BCLStringUtils.getString(R.string.vsm_rmb_symbol), price));
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        llSelectCompany.setOnClickListener(this);
        llSelectPerson.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvUpload.setOnClickListener(this);
    }

    @Override
    protected void onDetach() {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.ll_select_company) {
            // The icon pair is swapped on every tap, so exactly one option shows as selected.
            ivSelectCompany.setImageResource(R.drawable.vsm_package_select);
            ivSelectPerson.setImageResource(R.drawable.vsm_package_normal);
            isSelectCompany = true;
            rlEin.setVisibility(View.VISIBLE);
        } else if (id == R.id.ll_select_person) {
            ivSelectCompany.setImageResource(R.drawable.vsm_package_normal);
            ivSelectPerson.setImageResource(R.drawable.vsm_package_select);
            isSelectCompany = false;
            // Hiding the row keeps any typed tax number in the field, but submit sends "" for a
            // person.
            rlEin.setVisibility(View.GONE);
        } else if (id == R.id.tv_cancel) {
            // The statistic event is sent before the screen closes.
            StatisticManager.getInstance().onEvent(this, "VSM_orderdetail_request_invoice_ancel");
            finish();
        } else if (id == R.id.tv_upload) {
            StatisticManager.getInstance().onEvent(this, "VSM_orderdetail_request_invoice_submit");
            // Checks run in this order: empty title, title pattern, then the tax number for a
            // company. The first one that fails shows its toast and stops.
            if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_invoice_title_worn));
                return;
            } else {
                // The trimmed text is tested, so leading and trailing spaces do not fail the
                // pattern.
                if (!checkTitle(etTitle.getText().toString().trim())) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_invoice_header_placehold));
                    return;
                }
            }
            if (isSelectCompany) {
                // Only emptiness is checked; the tax number has no format check.
                if (TextUtils.isEmpty(etEin.getText().toString().trim())) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_request_ein_worn));
                    return;
                }
            }
            if (mPresenter != null) {
                if (isSelectCompany) {
                    // 1 and 0 become the "iscompany" value in the request body.
                    mPresenter.onClickUpload(orderId,1,etTitle.getText().toString().trim(),etEin.getText().toString().trim());
                } else {
                    mPresenter.onClickUpload(orderId,0,etTitle.getText().toString().trim(),"");
                }
            }
        }
    }

    public boolean checkTitle(String title) {
        // Allows 2 to 20 characters, all in the U+4E00 to U+9FA5 CJK ideograph range. A title with
        // any Latin letter, digit or space inside, or with 21 characters, fails.
        String regex = "^[\\u4e00-\\u9fa5]{2,20}$";
        return Pattern.compile(regex).matcher(title).matches();
    }

    @Override
    public void showToast(String toast) {
        // The text may be empty when the server reply could not be parsed.
        ToastUtils.showShort(toast);
    }

    @Override
    public void onUploadInvoiceSuccess() {
        // Posted before finish so that listeners such as the order detail screen can reload.
        EventBus.getDefault().post(new RefreshOrderDetailMessage());
        finish();
    }
}
