/*
 * Looks up MyQaActivity's tab strip and view pager in the inflated layout and clears them again.
 * The one-argument constructor searches the window's decor view; the two-argument one throws if an
 * id is missing or the view has the wrong type. unbind nulls the target first, so a second call
 * throws.
 */
package com.talmelia.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talmelia.app.R;

/**
 * Binds the views of MyQaActivity; it has no click bindings.
 */
public class MyQaActivity_ViewBinding implements Unbinder {
  private MyQaActivity target;

  @UiThread
  public MyQaActivity_ViewBinding(MyQaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQaActivity_ViewBinding(MyQaActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
