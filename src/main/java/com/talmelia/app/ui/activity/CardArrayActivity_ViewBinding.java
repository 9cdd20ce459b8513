/*
 * ButterKnife binding for CardArrayActivity. It finds the RecyclerView in the activity's view tree
 * and writes it into the activity's recyclerView field. unbind nulls that field and drops the
 * target, so the binding can be used only once.
 */
package com.talmelia.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talmelia.app.R;

/**
 * Binds the view of CardArrayActivity; it has no click bindings.
 */
public class CardArrayActivity_ViewBinding implements Unbinder {
  private CardArrayActivity target;

  @UiThread
  public CardArrayActivity_ViewBinding(CardArrayActivity target) {
    // Binds against the window's decor view. findRequiredViewAsType throws if R.id.recyclerView is
    // not in it, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardArrayActivity_ViewBinding(CardArrayActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardArrayActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
