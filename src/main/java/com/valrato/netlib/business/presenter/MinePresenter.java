/*
 * Holds a RefreshUserCallback: refreshUser only stores it and starts no request, and release()
 * clears it again.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.UserModelBean;
import com.valrato.netlib.net.IPresenter;

public class MinePresenter extends IPresenter {

    private RefreshUserCallback refreshUserCallback;

    public MinePresenter(Context context) {
        super(context);
    }

    @Override
    public void release() {
        refreshUserCallback = null;
    }

    public void refreshUser(RefreshUserCallback callback) {
        // A later call replaces the stored callback.
        refreshUserCallback = callback;
    }

    public interface RefreshUserCallback {

        void onSuccess(UserModelBean bean);

        void onFail(String errMsg);
    }
}
