/*
 * A plain Dialog subclass whose two constructors pass the context, and optionally a theme
 * resource, straight to Dialog.
 */
package com.valrato.toollib.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

public class ProgressWheelDialog extends Dialog {
    public ProgressWheelDialog(@NonNull Context context) {
        super(context);
    }

    public ProgressWheelDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
