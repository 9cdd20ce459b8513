/*
 * Binds TarotActivity.re_shi to its layout view and clears it again on unbind; the one-argument
 * constructor searches the window's decor view.
 */
package com.talmelia.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class TarotActivity_ViewBinding implements Unbinder {
  private TarotActivity target;

  @UiThread
  public TarotActivity_ViewBinding(TarotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TarotActivity_ViewBinding(TarotActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if the view is missing or is not a RelativeLayout.
    target.re_shi = Utils.findRequiredViewAsType(source, R.id.re_shi, "field 're_shi'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TarotActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_shi = null;
  }
}
