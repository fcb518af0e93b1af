package com.renvoro.invoice.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.renvoro.invoice.bean.ResponseInvoice;

import java.util.Map;

/**
 * MVP contract for the invoice of one order.
 */
public interface VSMInvoiceContract {
    interface VSMInvoiceView extends ImpBaseView {
        void showToast(int ren);

        void onGetInvoiceSuccess(ResponseInvoice invoice);
    }

    interface VSMInvoicePresenter extends ImpBasePresenter {
        void onGetInvoice(String orderId);
    }

    interface VSMInvoiceModel {
        void getInvoice(Map<String, String> params, String orderId, VSMInvoiceListener vsmInvoiceListener);
    }

    interface VSMInvoiceListener {
        void getInvoiceSuccess(ResponseInvoice invoice);

        /**
         * @param strId string resource id of the message to show
         */
        void getInvoiceFail(int strId);
    }
}
