/*
 * Builds and shows platform AlertDialogs from a DialogInfo, with either one button or up to two,
 * and sends each button press to a caller-supplied listener interface. Each path reads
 * DialogInfo's public fields into an AlertDialog.Builder, shows it, then hands the builder and the
 * dialog to VdsAgent.
 */
package com.talmelia.app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrato.toollib.android.util.Log;

/**
 * Description:显示弹窗的主类
 */
public class DialogUtil {
    /**
     * The message is always set, even when null or empty, and the title only when non-empty; the
     * button label comes from info.right, so a DialogInfo made with the no-arg constructor shows
     * "Yes".
     */
    public static void showOneButtonDialog(Activity activity, DialogInfo info, final OnOneClickListener oneClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCancelable(info.cancelable)
                .setPositiveButton(info.right, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // The click goes to VdsAgent first, then the dialog is dismissed, and only
                        // then is the listener called; a null listener is allowed and just closes
                        // the dialog.
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        if (oneClickListener != null) {
                            oneClickListener.onOk();
                        }
                    }
                }).setMessage(info.message);
        if (!TextUtils.isEmpty(info.title)) {
            builder.setTitle(info.title);
        }
        // show() both creates and displays the dialog, so VdsAgent receives an already visible
        // dialog.
        AlertDialog dialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder, dialog);
    }

    /**
     * Each button is added only when its label is non-empty, so a DialogInfo with left set to ""
     * or null shows only the right (onYes) button.
     */
    public static void showTwoButtonDialog(Activity activity, DialogInfo info, final OnTwoClickListener twoClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCancelable(info.cancelable);
        if (!TextUtils.isEmpty(info.right)) {
            builder.setPositiveButton(info.right, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    dialog.dismiss();
                    if (twoClickListener != null) {
                        twoClickListener.onYes();
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(info.left)) {
            builder.setNegativeButton(info.left, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    dialog.dismiss();
                    if (twoClickListener != null) {
                        twoClickListener.onNo();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(info.message)) {
            builder.setMessage(info.message);
        }
        if (!TextUtils.isEmpty(info.title)) {
            builder.setTitle(info.title);
        }
        // Logged just before showing, so the entry appears even if show() fails.
        Log.I("showTwoButtonDialog");
        AlertDialog dialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder, dialog);
    }


    /**
     * Mutable holder read field by field at show time; the no-arg constructor leaves title and
     * message null, cancelable false and the labels at "No"/"Yes".
     */
    public static class DialogInfo {
        public boolean cancelable;
        public String title;
        public String message;
        public String left = "No";
        public String right = "Yes";

        /**
         * Overwrites the default labels even with null, which makes showTwoButtonDialog leave that
         * button out.
         */
        public DialogInfo(boolean cancelable, String title, String message, String left, String right) {
            this.cancelable = cancelable;
            this.title = title;
            this.message = message;
            this.left = left;
            this.right = right;
        }

        public DialogInfo() {

        }

    }

    public interface OnOneClickListener {
        public void onOk();
    }

    /**
     * onYes is bound to the positive (right) button and onNo to the negative (left) one.
     */
    public interface OnTwoClickListener {
        void onYes();

        void onNo();
    }
}
