/*
 * Binds a BaseYesNoDialog's title, message and two button fields and wires debounced clicks, with
 * no going to no, yes to yes and the close icon to onClick; unbind clears the four fields and
 * detaches the three listeners.
 */
package com.talmelia.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talmelia.app.R;

public class BaseYesNoDialog_ViewBinding implements Unbinder {
  private BaseYesNoDialog target;

  private View ivCloseView;

  private View btnYesView;

  private View btnNoView;

  @UiThread
  public BaseYesNoDialog_ViewBinding(BaseYesNoDialog target) {
    // Searches from the dialog's decor view, so the ids resolve only once the layout is in the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseYesNoDialog_ViewBinding(final BaseYesNoDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_dialog_msg, "field 'tvMsg'", TextView.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // widget is a TextView, throwing otherwise.
    view = Utils.findRequiredView(source, R.id.btn_no, "field 'btnNo' and method 'no'");
    target.btnNo = Utils.castView(view, R.id.btn_no, "field 'btnNo'", TextView.class);
    btnNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.no(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'stvYes' and method 'yes'");
    // The yes button must be a SuperTextView, since the dialog sets its label with
    // setCenterString.
    target.stvYes = Utils.castView(view, R.id.btn_yes, "field 'stvYes'", SuperTextView.class);
    btnYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yes(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    // The debouncing state is shared, so a quick tap on yes and then close within one frame runs
    // only yes.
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
    BaseYesNoDialog target = this.target;
    // Guards a second unbind, which would otherwise call setOnClickListener on the view fields
    // nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMsg = null;
    target.btnNo = null;
    target.stvYes = null;

    btnNoView.setOnClickListener(null);
    btnNoView = null;
    btnYesView.setOnClickListener(null);
    btnYesView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
