/*
 * Presenter for the invoice lookup screen. It builds a token parameter, shows the progress dialog
 * and hands the request to the model, passing itself as the listener. Both listener callbacks hide
 * the dialog and forward to the view. onDetach drops the view and context, so a reply that arrives
 * later is ignored.
 */
package com.renvoro.invoice.presenter;

import android.content.Context;

import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.renvoro.invoice.bean.ResponseInvoice;
import com.renvoro.invoice.contract.VSMInvoiceContract;
import com.renvoro.invoice.model.VSMInvoiceModel;

import java.util.HashMap;
import java.util.Map;

public class VSMInvoicePresenter implements VSMInvoiceContract.VSMInvoicePresenter,VSMInvoiceContract.VSMInvoiceListener {

    /**
     * Null after onDetach; every callback checks it before touching the view.
     */
    private VSMInvoiceContract.VSMInvoiceView mView;
    private VSMInvoiceModel mModel;
    private Context mContext;

    public VSMInvoicePresenter(Context context,VSMInvoiceContract.VSMInvoiceView view) {
        this.mView = view;
        this.mModel = new VSMInvoiceModel();
        this.mContext = context;
    }

    @Override
    public void onGetInvoice(String orderId) {

        // No request is made once detached.
        if (mView != null && mContext != null) {

            // Shown before the request; each listener callback hides it again.
            mView.showMyProgressDialog();

            String token = PayParamUtils.getPayToken(mContext);

            Map<String, String> param = new HashMap<>();
            param.put("token", token);

            // Passing this makes getInvoiceSuccess or getInvoiceFail the route back to the view.
            mModel.getInvoice(param, orderId, this);
        }

    }

    @Override
    public void getInvoiceSuccess(ResponseInvoice invoice) {
        if (mView != null) {

            mView.hiddenProgressDialog();
            mView.onGetInvoiceSuccess(invoice);
        }
    }

    @Override
    public void getInvoiceFail(int strId) {
        if (mView != null) {

            mView.hiddenProgressDialog();
            // strId is a string resource id chosen by the model.
            mView.showToast(strId);
        }
    }

    /**
     * A request still in flight keeps running, but its callback finds mView null and does nothing.
     */
    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }

        if (mContext != null) {
            mContext = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }
}
