package com.valrato.toollib.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;

/**
 * 无标题的 Dialog 基类，是否可取消由子类的 getCancelable() 决定
 */
public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
        // This must come before any content is set, which is why it runs in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Called from the constructor, so an override must not depend on subclass fields.
        setCancelable(getCancelable());
    }

    /**
     * 返回 false 时，返回键和点击外部都不能关闭
     */
    protected boolean getCancelable() {
        // Read once in the constructor; a later change needs an explicit setCancelable.
        return true;
    }
}
