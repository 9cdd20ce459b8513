/*
 * Receives either a parsed response envelope or a plain failure message.
 */
package com.valrato.netlib.net;

import com.valrato.netlib.net.bean.BaseRespBean;

public interface BaseCallback {
    void onSuccess(BaseRespBean bean);

    void onFail(String msg);
}
