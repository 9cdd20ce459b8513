/*
 * PopupWindow subclass that stores a context and a pay-type listener passed at construction; the
 * listener's single method reports a pay type as a string.
 */
package com.talmelia.app.ui.dialog;

import android.content.Context;
import android.widget.PopupWindow;

public class PingPayPopupWindow extends PopupWindow {

    private Context mContext;
    private PayTypeClickListener payTypeClickListener;

    public PingPayPopupWindow(Context context, PayTypeClickListener listener) {
        mContext = context;
        this.payTypeClickListener = listener;
    }

    public void setListener() {

    }


    interface PayTypeClickListener {
        void payItem(String payType);
    }
}
