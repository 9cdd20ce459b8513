/*
 * ButterKnife binding for ChooseTeleCodeActivity. It looks up the RecyclerView in the activity's
 * views and assigns it to the activity's recyclerView field. unbind reverses this once and then
 * forgets the activity.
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
 * Binds the view of ChooseTeleCodeActivity; it has no click bindings.
 */
public class ChooseTeleCodeActivity_ViewBinding implements Unbinder {
  private ChooseTeleCodeActivity target;

  @UiThread
  public ChooseTeleCodeActivity_ViewBinding(ChooseTeleCodeActivity target) {
    // Uses the decor view as the search root, so the layout holding R.id.recyclerView must be set
    // before this runs, or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTeleCodeActivity_ViewBinding(ChooseTeleCodeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTeleCodeActivity target = this.target;
    // Guards against calling unbind twice, since target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
