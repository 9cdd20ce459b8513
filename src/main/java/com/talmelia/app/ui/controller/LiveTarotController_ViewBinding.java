/*
 * Binds LiveTarotController to its layout: it stores the card container in the controller and
 * sends debounced clicks on the close icon to onClickWrapper. unbind clears both and may run only
 * once; a second call throws IllegalStateException.
 */
package com.talmelia.app.ui.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class LiveTarotController_ViewBinding implements Unbinder {
  private LiveTarotController target;

  private View ivCardCloseView;

  @UiThread
  public LiveTarotController_ViewBinding(final LiveTarotController target, View source) {
    this.target = target;

    View view;
    target.flTarotContainer = Utils.findRequiredViewAsType(source, R.id.fl_card_container, "field 'flTarotContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_card_close, "method 'onClickWrapper'");
    ivCardCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWrapper(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTarotController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTarotContainer = null;

    // The close icon's listener is detached so the view no longer refers to the controller after
    // unbinding.
    ivCardCloseView.setOnClickListener(null);
    ivCardCloseView = null;
  }
}
