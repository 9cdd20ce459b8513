/*
 * Binds the four display views of an AugurDialog and sends clicks on the close icon and on the
 * questions area to the one onClick, which tells them apart by view id; unbind nulls the fields
 * and detaches both listeners.
 */
package com.talmelia.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class AugurDialog_ViewBinding implements Unbinder {
  private AugurDialog target;

  private View ivAugurDialogCloseView;

  private View llQuestionsView;

  @UiThread
  public AugurDialog_ViewBinding(AugurDialog target) {
    // The one-argument form searches from the dialog window's decor view, so the layout must
    // already be in the window for the required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AugurDialog_ViewBinding(final AugurDialog target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if its id is absent or the widget's class differs, so a layout mismatch
    // fails at once instead of on first use.
    target.tvAugurName = Utils.findRequiredViewAsType(source, R.id.tv_augur_name, "field 'tvAugurName'", TextView.class);
    target.tvAsk = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'tvAsk'", TextView.class);
    target.tvAugurDesc = Utils.findRequiredViewAsType(source, R.id.tv_augur_desc, "field 'tvAugurDesc'", TextView.class);
    target.ivAugurHead = Utils.findRequiredViewAsType(source, R.id.iv_augur_head, "field 'ivAugurHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_augur_dialog_close, "method 'onClick'");
    ivAugurDialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_questions, "method 'onClick'");
    llQuestionsView = view;
    // Both views share onClick; p0 carries the clicked view so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AugurDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAugurName = null;
    target.tvAsk = null;
    target.tvAugurDesc = null;
    target.ivAugurHead = null;

    ivAugurDialogCloseView.setOnClickListener(null);
    ivAugurDialogCloseView = null;
    llQuestionsView.setOnClickListener(null);
    llQuestionsView = null;
  }
}
