/*
 * Moves notifications from any calling thread onto the main thread. MessageNotify packs the type,
 * text, length and parameter into a Message; a Handler bound to the main Looper unpacks them and
 * calls whatever listener is set at that moment. cancelHandler drops anything still queued, and
 * setOnRefreshListener swaps the receiver of later deliveries.
 */
package com.zalrevio.smartadd.oldsmart.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * 将消息转到主线程并回调给监听者
 */

public class ScrollBarView{
    private final static String TAG = "ScrollBarView";

    private static final int MESSAGE_CALLBACK	= 1;				// 处理Callback的ID
    private Handler handler = null;							// 主线程UI handler
    /**
     * May be null, in which case delivered messages are discarded.
     */
    private MessageCallBackListener mListener = null;		// 设置信息的监听
    public interface MessageCallBackListener{
        void MessageNotify(int iType, String obj, int size, int intParam);
    }

    public ScrollBarView(MessageCallBackListener listener) {
        super();
        mListener = listener;
        // The main Looper is used whatever thread constructs this object, so listener calls run on
        // the UI thread.
        handler = new MyHandler(Looper.getMainLooper());
    }

    /**
     * 消息通知
     */
    void MessageNotify(int message, String szInfo, int iInfoLen, int iParam) {

        if ( handler == null ){
            BCLLog.e(TAG, "handler == null");
            return ;
        }
        // message, szInfo, iInfoLen and iParam are all carried to the listener.
        Message msg = new Message();
        // Type goes in arg1, text in obj and parameter in arg2; with both int fields used, the
        // length travels in a Bundle under "infoLen".
        msg.what = MESSAGE_CALLBACK;
        msg.arg1 = message;
        msg.obj = szInfo;
        msg.arg2 = iParam;
        Bundle data = new Bundle();
        data.putInt("infoLen", iInfoLen);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * 消息分发
     */
    private class MyHandler extends Handler {

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MESSAGE_CALLBACK:
                    int message = msg.arg1;
                    String szInfo = (String)msg.obj;
                    // mListener is read at delivery time, so a listener set after posting still
                    // gets pending messages. The caller's info length and parameter are passed on.
                    if ( mListener != null)
                        mListener.MessageNotify(message, szInfo, msg.getData().getInt("infoLen"), msg.arg2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置事件监听
     */
    public void setOnRefreshListener(MessageCallBackListener listener) {
        mListener = listener;
    }

    /**
     * 移除handler中所有未处理的消息
     * */
    public void cancelHandler(){
        // Removes every queued message for this handler, so notifications posted but not yet
        // delivered never reach the listener.
        handler.removeCallbacksAndMessages(null);
    }
}
