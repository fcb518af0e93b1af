/*
 * Runs one transfer. doTransfer hands the ids and a fixed endpoint to the model, and the progress
 * dialog opens before the request is sent. A failure or error hides the dialog and reports false
 * at once. A success is held for two seconds and then sent as message 1, whose handler hides the
 * dialog and reports the reply's success flag. onDetach cancels the request and clears the handler
 * queue, so no delayed result reaches a detached view.
 */
package com.renvoro.transfer.presenter;

import android.os.Handler;
import android.os.Message;

import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.renvoro.transfer.contract.VSMTransferContract;
import com.renvoro.transfer.model.VSMTransferModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class VSMTransferPresenter implements VSMTransferContract.IVSMTransferPresenter {
    private final VSMTransferContract.IVSMTransferView ivsmTransferView;
    private final VSMTransferContract.IVSMTransferModel mIvsmTransferModel;
    /**
     * Built without a Looper argument, so the handler binds to the looper of the thread that
     * creates the presenter; that thread must have one, such as the main thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                BaseBean baseBean = (BaseBean) msg.obj;
                ivsmTransferView.hiddenProgressDialog();
                ivsmTransferView.transferResult(baseBean.isSuccess());
            }
            // Returning false lets the Handler's own handleMessage run afterwards, which for a
            // plain Handler does nothing.
            return false;
        }
    });

    public VSMTransferPresenter(VSMTransferContract.IVSMTransferView ivsmTransferView) {
        this.ivsmTransferView = ivsmTransferView;
        this.mIvsmTransferModel = new VSMTransferModel();
    }

    @Override
    public void onDetach() {
        // Cancels the model's request and drops any result still pending on the handler.
        this.mIvsmTransferModel.cancelRequest();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    @Override
    public void doTransfer(String deviceId, String toDeviceId, String toHostId,String orderId) {
        this.mIvsmTransferModel.doTransfer("https://api.example//pangu/app/order/app/clouddisk/trans", deviceId, toDeviceId, toHostId,orderId, new MyHttpCallback<BaseBean>(){
            @Override
            public void onBeforeRequest(Request request) {
                ivsmTransferView.showMyProgressDialog();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ivsmTransferView.hiddenProgressDialog();
                ivsmTransferView.transferResult(false);
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                // The delay is queued on the same handler, so removeCallbacksAndMessages in
                // onDetach discards both this runnable and the message it would send.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = baseBean;
                        handler.sendMessage(message);
                    }
                }, 2000);
            }

            @Override
            public void onError(Response response, int errorCode) {
                ivsmTransferView.hiddenProgressDialog();
                ivsmTransferView.transferResult(false);
            }
        });
    }
}
