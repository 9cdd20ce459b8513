/*
 * Dialog base that sets and binds the layout a subclass names, and keeps the constructing context
 * so getThisActivity can return it as the host activity.
 */
package com.talmelia.app.base;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;

import com.valrato.toollib.android.dialog.BaseDialog;

public class BasePresenterDialog extends BaseDialog {
    protected Context mContext;

    public BasePresenterDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        // This is called from the constructor, so overrides run before subclass fields are
        // initialised and must not rely on them.
        if (this.getLayoutResId() != 0) {
            this.setContentView(this.getLayoutResId());
            ButterKnife.bind(this);
        }
    }

    // 获取当前 Dialog 所依托的 Activity
    protected BasePresenterActivity getThisActivity() {
        if (mContext instanceof Activity){
            // Any Activity context is cast. An activity of another type throws ClassCastException,
            // and a non-activity context gives null.
            return (BasePresenterActivity) mContext;
        }
        return null;
    }

    protected int getLayoutResId() {
        return 0;
    }

}
