/*
 * Moves message notifications onto the main thread. MessageNotify packs the message type and guid
 * into a Message; the main-looper handler then calls the logon-controller listener first and the
 * plain listener second. The lparam and wparam passed in are not forwarded: listeners get the
 * guid's length and 0 instead. A null guid is dropped on the main thread without calling either
 * listener.
 */
package com.mobile.wiget.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dranonix.bclloglibrary.core.BCLLog;

public class MessageCallBackController {

    private static final String TAG = "MessageCallBackController";

    public MessageCallBackController() {

    }

    public MessageCallBackController(MessageCallBackControllerListener listener) {
        mListener = listener;
    }

    /**
     * Bound to the main looper, so listener calls run on the UI thread whichever thread called
     * MessageNotify.
     */
    private Handler handler = new MyHandler(Looper.getMainLooper());
    private static final int MESSAGE_CALLBACK = 1;

    void MessageNotify(int iMessageType, String str_guid, int lparam, int wparam) {
        if(handler == null) {
            BCLLog.e(TAG, "handler == null");
            return;
        }

        Message msg = new Message();
        msg.what = MESSAGE_CALLBACK;
        HandlerMessage handlerMessage = new HandlerMessage();
        handlerMessage.fd = iMessageType;
        handlerMessage.buf = str_guid;
        msg.obj = handlerMessage;
        handler.sendMessage(msg);
    }


    /**
     * Long overload matching the listener's type; the int overload widens its type into the same
     * long field.
     */
    void MessageNotify(long iMessageType, String str_guid, int lparam, int wparam) {
        if(handler == null) {
            BCLLog.e(TAG, "handler == null");
            return;
        }

        Message msg = new Message();
        msg.what = MESSAGE_CALLBACK;
        HandlerMessage handlerMessage = new HandlerMessage();
        handlerMessage.fd = iMessageType;
        handlerMessage.buf = str_guid;
        msg.obj = handlerMessage;
        handler.sendMessage(msg);
    }

    //定义刷新接口
    public interface MessageCallBackControllerListener {
        void MessageNotify(long iMessageType, String str_guid, int lparam, int wparam);
    }

    // 声明接口对象实例(对外)
    private MessageCallBackControllerListener mListener = null;
    private MessageCallBackControllerListener mListenerLogonController = null;

    //设置接口
    public void setOnRefreshListener(MessageCallBackControllerListener listener) {
        this.mListener = listener;
    }

    public void setOnRefreshListenerFromLogonController(MessageCallBackControllerListener listener) {
        mListenerLogonController = listener;
    }


    /**
     * Carries the type in fd and the guid in buf across the thread hop.
     */
    private static class HandlerMessage {
        long fd;
        String buf;
    }

    private class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == MESSAGE_CALLBACK) {
                HandlerMessage handlerMessage = (HandlerMessage) msg.obj;
                long iMessageType = handlerMessage.fd;
                String str_guid = handlerMessage.buf;

                if(str_guid == null) {
                    return;
                }

                // The logon-controller listener runs before mListener, so it sees each message
                // first.
                if(mListenerLogonController!=null){
                    mListenerLogonController.MessageNotify(iMessageType,str_guid,str_guid.length(),0);
                }

                if(mListener!=null){
                    mListener.MessageNotify(iMessageType,str_guid,str_guid.length(),0);
                }

            }

        }

    }
}
