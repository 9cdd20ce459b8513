/*
 * Dialog built on BaseDialog whose getCancelable override always returns false, marking it not
 * cancelable.
 */
package com.valrato.netlib.net.dialog;

import android.content.Context;

import com.valrato.toollib.android.dialog.BaseDialog;

public class AuthErrorDialog extends BaseDialog {
  public AuthErrorDialog(final Context context) {
    super(context);
  }

  @Override
  protected boolean getCancelable() {
    return false;
  }
}
