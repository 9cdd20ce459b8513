/*
 * Receives the app id and token that IGetInfo.setLoginInfo forwards.
 */
package com.valrato.livesdk.common;

public interface IGetInfoCallback {

    void setLoginInfo(String AppId,String Token);

}
