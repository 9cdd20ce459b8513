/*
 * Binds MainActivity's view fields by id from a root view and clears them again. Each lookup fails
 * if its id is missing or the view has the wrong type.
 */
package com.talmelia.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'viewPager'", ViewPager.class);
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    target.rbCard = Utils.findRequiredViewAsType(source, R.id.rb_card, "field 'rbCard'", RadioButton.class);
    target.rbQa = Utils.findRequiredViewAsType(source, R.id.rb_qa, "field 'rbQa'", RadioButton.class);
    target.rbLive = Utils.findRequiredViewAsType(source, R.id.rb_live, "field 'rbLive'", RadioButton.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call finds null and throws
    // instead of clearing twice.
    this.target = null;

    target.viewPager = null;
    target.rbHome = null;
    target.rbCard = null;
    target.rbQa = null;
    target.rbLive = null;
    target.rbMine = null;
  }
}
