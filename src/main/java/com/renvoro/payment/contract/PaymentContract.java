/*
 * Groups the view, presenter, model and listener interfaces of the payment flow, where a model
 * reports each request outcome to a VSMPaymentListener.
 */
package com.renvoro.payment.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

import java.util.ArrayList;
import java.util.Map;

public interface PaymentContract {

   public interface VSMPaymentView extends ImpBaseView {

        void showWeiXinPay();

       void showALiPay();

       void getPayResult(String TradeId, String orderId, boolean IsAli);

       void showToast(String msg);

    }

  public interface VSMPaymentPresenter extends ImpBasePresenter {

        void getPayChannels();

       void onClickWeiXinPay(String orderId, String channel);

       void onClickAliPay(String orderId,String channel);

    }

   /**
    * Each method takes request headers and reports only through the listener, not by return value.
    */
   public interface VSMPaymentModel {
        void getPayChannels(Map<String, String> Header,VSMPaymentListener vsmPaymentListener);

       void startPay(Map<String, String> Header, String jsonStr, VSMPaymentListener vsmPaymentListener);

        void queryPayResult(Map<String, String> Header, String orderId, VSMPaymentListener vsmPaymentListener);
    }


  /**
   * Channel lookup, payment start and payment status each have separate success and failure
   * callbacks; startPay has two success forms, with and without orderInfo.
   */
  public  interface VSMPaymentListener{
        void paySuccess(String orderId);

        void payFail(String orderId);

      void getPayChannelsFail();

      void getPayChannelsSuccess(ArrayList<String> arrayList);

      void startPayFail(String msg);

      void queryPayFail();

      void startPayFreeSuccess(String orderId);

      void startPaySuccess(String orderId, String orderInfo);
    }

}
