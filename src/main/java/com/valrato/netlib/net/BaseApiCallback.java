/*
 * Routes each typed response by its envelope code. A re-parsed BaseRespBean chooses between an
 * auth error dialog, onFailure and onSuccess, while the constructors only forward context, message
 * and cancel options to ApiCallback.
 */
package com.valrato.netlib.net;

import android.content.Context;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.dialog.AuthErrorDialog;
import com.valrato.netlib.net.retrofit.ApiCallback;

public abstract class BaseApiCallback<T> extends ApiCallback<T> {

    public BaseApiCallback(Context context, String message, boolean isCancel) {
        super(context, message, isCancel);
    }

    public BaseApiCallback(Context context, String message) {
        super(context, message);
    }

    public BaseApiCallback(Context context) {
        super(context);
    }

    public BaseApiCallback(Context context, boolean isCancel) {
        super(context, isCancel);
    }

    @Override
    public void onNext(T t) {
        super.onNext(t);
        // Round-trips t through JSON so any T can be read as the envelope. Code 9001 only shows
        // the dialog, code 0 gives onFailure(0, message), and any other code, such as 200, passes
        // t unchanged to onSuccess.
        BaseRespBean bean=new Gson().fromJson(new Gson().toJson(t),BaseRespBean.class);
        if (bean.getCode()==9001){
            AuthErrorDialog dialog = new AuthErrorDialog(mContext);
            dialog.show();
            VdsAgent.showDialog(dialog);
        }else if(bean.getCode()==0){
            onFailure(bean.getCode(),bean.getMessage());
        }else {
            onSuccess(t);
        }
    }
}
