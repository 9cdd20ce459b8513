/*
 * Progress dialog that inflates app_dialog, centers its window and shows an optional message.
 */
package com.valrato.netlib.net.retrofit;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.valrato.netlib.demo.R;
import com.valrato.toollib.android.dialog.BaseDialog;

public class DialogCommonProgress extends BaseDialog {

  /** 进度框 */
  public DialogCommonProgress(final Context context, String msg) {
    super(context);
    setContentView(R.layout.app_dialog);
    // getWindow can return null, so gravity is only set when a window exists.
    if (getWindow() != null) {
      getWindow().getAttributes().gravity = Gravity.CENTER;
    }
    final TextView textView = findViewById(R.id.tv_dialog_text);
    // A null or empty message hides the text view with GONE instead of showing it blank, and a
    // missing view is skipped.
    if (textView != null && !TextUtils.isEmpty(msg)) {
      textView.setText(msg);
      textView.setVisibility(View.VISIBLE);
    } else if (textView != null) {
      textView.setVisibility(View.GONE);
    }
  }
}
