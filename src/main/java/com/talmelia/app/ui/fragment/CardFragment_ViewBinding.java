/*
 * Butter Knife binding: the constructor assigns the rv_card RecyclerView from the source view to
 * the fragment's field, and unbind sets that field back to null.
 */
package com.talmelia.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talmelia.app.R;

/**
 * Binds the view of CardFragment; it has no click bindings.
 */
public class CardFragment_ViewBinding implements Unbinder {
  private CardFragment target;

  @UiThread
  public CardFragment_ViewBinding(CardFragment target, View source) {
    this.target = target;

    // Throws if rv_card is missing or is not a RecyclerView; the quoted string names the field in
    // that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
