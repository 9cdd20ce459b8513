/*
 * Base for presenters. Each constructor takes the shared service from RetrofitUtil, holds the
 * context only weakly and registers the presenter with ReferenceManager under its context or
 * fragment owner.
 */
package com.valrato.netlib.net;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.retrofit.RetrofitUtil;
import com.valrato.netlib.tool.ReferenceManager;
import com.valrato.toollib.android.callback.Releasable;

import java.lang.ref.WeakReference;

public abstract class IPresenter<T extends BaseRespBean> implements Releasable {
    protected WeakReference<Context> mContext;

    protected IRetrofitService iService;

    public IPresenter(Context context) {
        iService = RetrofitUtil.INSTANCE.getService();
        mContext = new WeakReference<>(context);
        ReferenceManager.getInstance().addReference(context,this);
    }

    /**
     * If the fragment is not yet attached, getContext returns null, so mContext then wraps null
     * and get() yields null.
     */
    public IPresenter(Fragment fragment){
        iService = RetrofitUtil.INSTANCE.getService();
        mContext = new WeakReference<>(fragment.getContext());
        ReferenceManager.getInstance().addReference(fragment,this);
    }

}
