/*
 * Binds OneMessageDialog's title, close and icon fields, and wires the close view to onClick and
 * the next button to apply. unbind clears the fields and both listeners, once only.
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

public class OneMessageDialog_ViewBinding implements Unbinder {
  private OneMessageDialog target;

  private View ivCloseView;

  private View btnNextView;

  @UiThread
  public OneMessageDialog_ViewBinding(OneMessageDialog target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneMessageDialog_ViewBinding(final OneMessageDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvTitle'", TextView.class);
    // iv_close is kept as a plain View field, so it can be any view type in the layout.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = view;
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivDgIcon = Utils.findRequiredViewAsType(source, R.id.iv_dg_icon, "field 'ivDgIcon'", ImageView.class);
    // btn_next has no field on the dialog; only its listener is attached, and it is kept here so
    // it can be removed later.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'apply'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OneMessageDialog target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivClose = null;
    target.ivDgIcon = null;

    // Both listeners are cleared so that neither keeps the dialog alive.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
