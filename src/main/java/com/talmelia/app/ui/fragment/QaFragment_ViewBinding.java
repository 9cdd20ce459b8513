/*
 * Butter Knife binding: the constructor assigns the rv_qa RecyclerView and the refreshLayout
 * SmartRefreshLayout into the fragment's fields, and unbind nulls both fields.
 */
package com.talmelia.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talmelia.app.R;

/**
 * Binds the views of QaFragment; it has no click bindings.
 */
public class QaFragment_ViewBinding implements Unbinder {
  private QaFragment target;

  @UiThread
  public QaFragment_ViewBinding(QaFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_qa, "field 'recyclerView'", RecyclerView.class);
    // Each lookup throws if its view is missing from the layout or has another type, naming the
    // field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QaFragment target = this.target;
    // Once target has been cleared, a second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
