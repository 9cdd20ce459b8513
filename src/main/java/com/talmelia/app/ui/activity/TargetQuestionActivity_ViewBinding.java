/*
 * Looks up TargetQuestionActivity's question list and its refresh layout in the inflated views,
 * and clears both again in unbind. The one-argument constructor searches the window's decor view.
 * The two-argument constructor throws if an id is absent or the view is not the expected type.
 * unbind drops the target first, so a repeated call throws instead of clearing twice.
 */
package com.talmelia.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talmelia.app.R;

/**
 * Binds the views of TargetQuestionActivity; it has no click bindings.
 */
public class TargetQuestionActivity_ViewBinding implements Unbinder {
  private TargetQuestionActivity target;

  @UiThread
  public TargetQuestionActivity_ViewBinding(TargetQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TargetQuestionActivity_ViewBinding(TargetQuestionActivity target, View source) {
    this.target = target;

    target.mRlQuestionList = Utils.findRequiredViewAsType(source, R.id.rl_Question_list, "field 'mRlQuestionList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlQuestionList = null;
    target.mRefreshLayout = null;
  }
}
