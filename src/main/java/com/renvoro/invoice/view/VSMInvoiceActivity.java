/*
 * Screen that shows the invoice state of the order whose id arrives in the "orderId" intent extra.
 * loadData asks the presenter to fetch, and onGetInvoiceSuccess fills the views and keeps the
 * response. The see-invoice tap uses that stored response to open the invoice PDF link in another
 * app, after checking the link. Failures reach the user as toasts through showToast.
 */
package com.renvoro.invoice.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclstring.BCLStringUtils;
import com.renvoro.R;
import com.renvoro.buy.utils.PriceUtils;
import com.renvoro.invoice.bean.ResponseInvoice;
import com.renvoro.invoice.contract.VSMInvoiceContract;
import com.renvoro.invoice.presenter.VSMInvoicePresenter;

import java.net.MalformedURLException;
import java.net.URL;

public class VSMInvoiceActivity extends BaseActivity implements VSMInvoiceContract.VSMInvoiceView, View.OnClickListener {

    private VSMInvoicePresenter mPresenter;
    private String orderId;
    private LinearLayout llBack;
    private TextView tvTitle;
    private TextView tvOrderId;
    private TextView tvInvoiceState;
    private TextView tvRequestTime;
    private TextView tvInvoiceTitle;
    private TextView tvEin;
    private TextView tvPrice;
    private TextView tvSeeInvoice;
    /**
     * Null until a fetch succeeds; the see-invoice tap depends on it.
     */
    private ResponseInvoice responseInvoice;

    @Override
    protected void initVariables() {
        // Null if the extra is missing, and then passed on unchanged to the request.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new VSMInvoicePresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_vsminvoice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvTitle = (TextView) findViewById(R.id.text_title);
        tvOrderId = (TextView) findViewById(R.id.tv_order_id);
        tvInvoiceState = (TextView) findViewById(R.id.tv_invoice_state);
        tvRequestTime = (TextView) findViewById(R.id.tv_request_time);
        tvInvoiceTitle = (TextView) findViewById(R.id.tv_invoice_title);
        tvEin = (TextView) findViewById(R.id.tv_ein);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvSeeInvoice = (TextView) findViewById(R.id.tv_see_invoice);

    }

    @Override
    protected void loadData() {
        tvTitle.setText(BCLStringUtils.getString(R.string.vsm_invoice_query));

        if (mPresenter != null) {
            // The progress dialog and the result come back through the view methods below.
            mPresenter.onGetInvoice(orderId);
        }
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        tvSeeInvoice.setOnClickListener(this);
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
        } else if (id == R.id.tv_see_invoice) {
            // Tapping before a successful fetch, or after a failed one, gives the not-open toast
            // instead.
            if (responseInvoice != null) {
                String url = responseInvoice.getContent().getPdfUrl();
                boolean valid = isUrlValid(url);
                if (valid) {
                    Uri uri = Uri.parse(url);
                    // ACTION_VIEW leaves the choice of viewer app to the system.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_see_invoice_fail));
                }
            } else {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_invoice_not_open));
            }
        }
    }

    /**
     * 判断URL是否有效
     * @param url
     * @return true 有效；false 无效
     */
    private boolean isUrlValid(String url) {
        // Three checks must all pass: the URL constructor, URLUtil.isValidUrl and a full match of
        // Patterns.WEB_URL. For example, "example.com/a.pdf" has no protocol, so the constructor
        // throws and the result stays false.
        boolean isValid = false;
        try {
            new URL(url);
            if (URLUtil.isValidUrl(url)) {
                if (Patterns.WEB_URL.matcher(url).matches()) {
                    isValid = true;
                }
            }
        } catch (MalformedURLException e) {
        }
        // The empty catch leaves isValid false.
        return isValid;
    }

    @Override
    public void showToast(int ren) {
        // The presenter passes a resource id, which is resolved to text here.
        ToastUtils.showShort(BCLStringUtils.getString(ren));
    }

    @Override
    public void onGetInvoiceSuccess(ResponseInvoice invoice) {
        // Stored so a later tap on see-invoice can read the PDF link.
        responseInvoice = invoice;

        tvOrderId.setText(invoice.getContent().getOrderId());

        int status = invoice.getContent().getStatus();
        // Each of 0, 1 and 2 sets its own colour, and only 1 shows the see-invoice button. Any
        // other value leaves colour and visibility as they were.
        if (status == 0) {
            tvInvoiceState.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Color_icon_light_orange));
            tvSeeInvoice.setVisibility(View.GONE);
        } else if (status == 1) {
            tvInvoiceState.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Color_icon_green));
            tvSeeInvoice.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            tvInvoiceState.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Alert_TipsColor));
            tvSeeInvoice.setVisibility(View.GONE);
        }
        tvInvoiceState.setText(invoice.getContent().getStatusText());
        tvRequestTime.setText(invoice.getContent().getCreatTime());

        // An empty or null header shows the "nothing" text in place of a blank field.
        if (!TextUtils.isEmpty(invoice.getContent().getHeader())) {
            tvInvoiceTitle.setText(invoice.getContent().getHeader());
        } else {
            tvInvoiceTitle.setText(BCLStringUtils.getString(R.string.vsm_text_nothing));
        }

        if (!TextUtils.isEmpty(invoice.getContent().getTaxNo())) {
            tvEin.setText(invoice.getContent().getTaxNo());
        } else {
            tvEin.setText(BCLStringUtils.getString(R.string.vsm_text_nothing));
        }

        // The price goes through PriceUtils.getRealPrice and then gets the currency symbol in
        // front.
        tvPrice.setText(BCLStringUtils.format("%s%s",BCLStringUtils.getString(R.string.vsm_rmb_symbol), PriceUtils.getRealPrice(invoice.getContent().getPrice())));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key closes the screen and returns false without passing to super; other
                // keys use the default handling.
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
