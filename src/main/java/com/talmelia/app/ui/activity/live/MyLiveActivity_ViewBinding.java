/*
 * Binds MyLiveActivity's three stat text views straight into its fields, and attaches debounced
 * click listeners that call onIntroduce and onClickSetTime. unbind later nulls those fields and
 * removes the listeners. If a view id is missing from the layout, the constructor throws with the
 * quoted field or method name in its message.
 */
package com.talmelia.app.ui.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class MyLiveActivity_ViewBinding implements Unbinder {
  private MyLiveActivity target;

  private View btnLiveIntroduce;
  private View tvSetLiveTime;

  @UiThread
  public MyLiveActivity_ViewBinding(MyLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLiveActivity_ViewBinding(final MyLiveActivity target, View source) {
    this.target = target;

    View view;
    // The TextView fields have package access, which lets this class in the same package assign
    // them directly.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_this_time, "field 'tvTime'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_this_integral, "field 'tvIntegral'", TextView.class);
    target.tvTheTime = Utils.findRequiredViewAsType(source, R.id.tv_the_setting_time, "field 'tvTheTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_live_introduce, "method 'onIntroduce'");
    btnLiveIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntroduce(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_live_time, "method 'onClickSetTime'");
    tvSetLiveTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetTime(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLiveActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of reaching views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvIntegral = null;
    target.tvTheTime = null;

    // The buttons are held in this class, not the activity, so their listeners are removed through
    // these references.
    btnLiveIntroduce.setOnClickListener(null);
    btnLiveIntroduce = null;
    tvSetLiveTime.setOnClickListener(null);
    tvSetLiveTime = null;
  }
}
