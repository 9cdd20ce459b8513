/*
 * Wires EndLiveActivity's return button to its onLiveReturn handler through ButterKnife's Unbinder
 * contract. The constructor finds the button in the window's decor view and attaches a debounced
 * click listener, and unbind detaches that listener.
 */
package com.talmelia.app.ui.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class EndLiveActivity_ViewBinding implements Unbinder {
  private EndLiveActivity target;

  private View btnLiveReturn;

  @UiThread
  public EndLiveActivity_ViewBinding(EndLiveActivity target) {
    // The decor view is used as the root, so the lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EndLiveActivity_ViewBinding(final EndLiveActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_live_return, "method 'onLiveReturn'");
    btnLiveReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiveReturn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EndLiveActivity target = this.target;
    // unbind works only once, because target is set to null right after this check and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnLiveReturn.setOnClickListener(null);
    btnLiveReturn = null;
  }
}
