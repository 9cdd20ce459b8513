/*
 * Cancelable dialog whose content is a view built by the caller.
 */
package com.talmelia.app.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.talmelia.app.base.BasePresenterDialog;

public class TarotResultDialog extends BasePresenterDialog {

    public TarotResultDialog(@NonNull Context context, View view) {
        super(context);
        // Replaces any content the base dialog set, so the passed view must not already have a
        // parent.
        this.setContentView(view);
    }

    @Override
    protected boolean getCancelable() {
        return true;
    }
}
