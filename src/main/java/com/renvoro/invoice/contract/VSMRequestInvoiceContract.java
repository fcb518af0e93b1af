/*
 * Defines how the invoice request screen, its presenter and model talk: the presenter takes the
 * order id, company flag, title and tax number, the model uploads a JSON body, and the listener
 * reports success or failure back.
 */
package com.renvoro.invoice.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

import java.util.Map;

/**
 * MVP contract for requesting an invoice for an order.
 */
public interface VSMRequestInvoiceContract {
    interface VSMRequestInvoiceView extends ImpBaseView {
        void showToast(String toast);

        void onUploadInvoiceSuccess();
    }

    interface VSMRequestInvoicePresenter extends ImpBasePresenter {
        void onClickUpload(String orderId, int isCompany, String title, String ein);
    }

    interface VSMRequestInvoiceModel {
        void uploadInvoice(Map<String, String> params, String json, VSMRequestInvoiceListener vsmRequestInvoiceListener);
    }

    interface VSMRequestInvoiceListener {
        void uploadInvoiceSuccess();

        void uploadInvoiceFail();

        /**
         * Second failure callback, carrying text the view can pass straight to showToast; the one
         * without arguments has nothing to show.
         */
        void uploadInvoiceFail(String toast);
    }
}
