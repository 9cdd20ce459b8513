/*
 * Base for controllers that run inside a presenter activity; the two-argument constructor stores
 * the activity and binds annotated view fields found under rootView.
 */
package com.talmelia.app.ui.controller.base;

import android.view.View;

import butterknife.ButterKnife;

import com.talmelia.app.base.BasePresenterActivity;

public abstract class BaseController<T extends BasePresenterActivity> {

    private T mActivity;

    /**
     * Leaves the activity null and binds no views.
     */
    public BaseController() {

    }

    public BaseController(T activity, View rootView) {
        mActivity = activity;
        ButterKnife.bind(this, rootView);
    }

    protected BasePresenterActivity getThisActivity() {
        return mActivity;
    }

}
