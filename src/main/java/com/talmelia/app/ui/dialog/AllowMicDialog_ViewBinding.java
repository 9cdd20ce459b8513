/*
 * Binds the dialog's title field and sends clicks on the close, yes and no views to onClick, yes
 * and no through debounced listeners; unbind clears the field and detaches all three listeners.
 */
package com.talmelia.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class AllowMicDialog_ViewBinding implements Unbinder {
  private AllowMicDialog target;

  private View ivCloseView;

  private View btnYesView;

  private View btnNoView;

  @UiThread
  public AllowMicDialog_ViewBinding(AllowMicDialog target) {
    // Searches from the dialog window's decor view, so the required ids are found only if the
    // dialog's layout is already in that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllowMicDialog_ViewBinding(final AllowMicDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    // The debouncing state is shared by all three listeners, so a tap on yes followed by no within
    // the same frame runs only yes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'yes'");
    btnYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yes(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no, "method 'no'");
    btnNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.no(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllowMicDialog target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnYesView.setOnClickListener(null);
    btnYesView = null;
    btnNoView.setOnClickListener(null);
    btnNoView = null;
  }
}
