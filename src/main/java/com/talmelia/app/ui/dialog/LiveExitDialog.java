/*
 * Exit-room confirmation built on BaseYesNoDialog: it supplies the title, message and yes/no
 * labels from string resources and returns false from getCancelable.
 */
package com.talmelia.app.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.talmelia.app.R;

public class LiveExitDialog extends BaseYesNoDialog {
    public LiveExitDialog(@NonNull Context context, YesNoCallback callback) {
        super(context, callback);
    }

    @Override
    protected String getTitle() {
        // Each getter reads the resources through mContext on every call, so the text follows the
        // current locale.
        return mContext.getResources().getString(R.string.exit_room);
    }

    @Override
    protected String getMsg() {
        return mContext.getResources().getString(R.string.do_you_confirm_exit);
    }

    @Override
    protected String getBtnYes() {
        return mContext.getResources().getString(R.string.confirm);
    }

    @Override
    protected String getBtnNo() {
        return mContext.getResources().getString(R.string.cancel);
    }

    @Override
    protected boolean getCancelable() {
        return false;
    }
}
