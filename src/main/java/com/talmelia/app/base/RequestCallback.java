/*
 * Lets worker threads report a result while onSuccess and onFailure run on the main thread.
 * success and failure wrap the value in a Message tagged SUCCESS_MESSAGE (0) or FAILURE_MESSAGE
 * (1). They post it to a handler bound to the main Looper, which is created on first use.
 * ResponderHandler then dispatches on the tag.
 */
package com.talmelia.app.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * describe 请求结果通过主线程 Handler 回调
 */

public abstract class RequestCallback<S, F> {

    protected static final int SUCCESS_MESSAGE = 0;
    protected static final int FAILURE_MESSAGE = 1;

    private Handler handler;

    public void success(S data) {
        if (handler == null) {
            // Bound to the main looper no matter which thread calls success, so the callbacks run
            // on the UI thread.
            handler = new ResponderHandler(Looper.getMainLooper());
        }
        Message message = new Message();
        message.obj = data;
        message.what = SUCCESS_MESSAGE;
        handler.sendMessage(message);
    }

    public void failure(F error) {
        Message message = new Message();
        message.obj = error;
        message.what = FAILURE_MESSAGE;
        if (handler == null) {
            handler = new ResponderHandler(Looper.getMainLooper());
        }
        handler.sendMessage(message);
    }


    public abstract void onSuccess(S data);

    public abstract void onFailure(F error);


    private class ResponderHandler extends Handler {

        ResponderHandler(Looper looper) {
            super(looper);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_MESSAGE:
                    onSuccess((S) msg.obj);
                    break;
                case FAILURE_MESSAGE:
                    onFailure((F) msg.obj);
                    break;
                // Any tag other than 0 or 1 is ignored.
                default:
                    break;
            }
        }
    }

}
