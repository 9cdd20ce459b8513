/*
 * setLoginInfo forwards an app id and a token to the registered callback and drops them if none is
 * set. Subclasses supply getFromNetwork.
 */
package com.valrato.livesdk.common;

public abstract class IGetInfo {
    private IGetInfoCallback mCallback;

    public abstract void getFromNetwork();

    public void setLoginInfo(String AppId,String Token){
        if (mCallback!=null){
            mCallback.setLoginInfo(AppId,Token);
        }
    }
    public void setCallback(IGetInfoCallback callback) {
        mCallback = callback;
    }

}
