/*
 * Non-cancelable yes/no prompt that reports the user's answer through AllowMicCallback and keeps,
 * in static fields shared by every instance, whether one is showing and which user id it concerns.
 * Callers set the id with setUserId and can check isShow and equal before opening another one,
 * while show and dismiss keep the flag current.
 */
package com.talmelia.app.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterDialog;

public class AllowMicDialog extends BasePresenterDialog {

    @BindView(R.id.tv_dialog_title)
    TextView tvTitle;
    /**
     * Static, so one value serves all instances, and it stays set after dismiss until replaced.
     */
    private static String id;
    private static boolean isShow = false;
    private AllowMicCallback mAllowMicCallback;

    public AllowMicDialog(@NonNull Context context, AllowMicCallback allowMicCallback) {
        super(context);
        mAllowMicCallback = allowMicCallback;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_no_yes;
    }

    @Override
    protected boolean getCancelable() {
        return false;
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        isShow = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShow = false;
    }

    public static void setUserId(String id) {
        AllowMicDialog.id = id;
    }

    public void setUserName(String name){
        tvTitle.setText(name);
    }

    @OnClick(R.id.iv_close)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        dismiss();
    }

    /**
     * Dismisses before calling back, so isShow is already false when the callback runs; with a
     * null callback the button only closes the dialog.
     */
    @OnClick(R.id.btn_yes)
    public void yes(View view) {
        dismiss();
        if (mAllowMicCallback != null) {
            mAllowMicCallback.onCallback(true);
        }
    }

    @OnClick(R.id.btn_no)
    public void no(View view) {
        dismiss();
        if (mAllowMicCallback != null) {
            mAllowMicCallback.onCallback(false);
        }
    }

    public static boolean isShow() {
        return isShow;
    }

    /**
     * TextUtils.equals is true when both are null, so with no id set, equal(null) returns true.
     */
    public static boolean equal(String uId) {
        return TextUtils.equals(id, uId);
    }

    public interface AllowMicCallback {
        void onCallback(boolean agree);
    }
}
