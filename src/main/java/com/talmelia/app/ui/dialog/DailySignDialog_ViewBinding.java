/*
 * Binds the dialog's amount and streak text fields and routes the acknowledge button's debounced
 * clicks to onClick; unbind clears both fields and detaches the listener.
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

public class DailySignDialog_ViewBinding implements Unbinder {
  private DailySignDialog target;

  private View btnSignKnowView;

  @UiThread
  public DailySignDialog_ViewBinding(DailySignDialog target) {
    // Uses the window's decor view as the root, so the layout must already be attached for the
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailySignDialog_ViewBinding(final DailySignDialog target, View source) {
    this.target = target;

    View view;
    target.tvAddAmount = Utils.findRequiredViewAsType(source, R.id.tv_sing_add_amount, "field 'tvAddAmount'", TextView.class);
    target.tvConsistDays = Utils.findRequiredViewAsType(source, R.id.tv_sing_consist_days, "field 'tvConsistDays'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_know, "method 'onClick'");
    btnSignKnowView = view;
    // Debounced, so a double tap dismisses once instead of calling dismiss twice in one frame.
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
    DailySignDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddAmount = null;
    target.tvConsistDays = null;

    btnSignKnowView.setOnClickListener(null);
    btnSignKnowView = null;
  }
}
