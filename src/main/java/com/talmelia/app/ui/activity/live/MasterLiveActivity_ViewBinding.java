/*
 * Extends the base binding, so super binds the base layout's views first. The camera-switch and
 * mic buttons then get debounced listeners that call onSwitch and onMicClick.
 */
package com.talmelia.app.ui.activity.live;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class MasterLiveActivity_ViewBinding extends BaseLiveActivity_ViewBinding {
  private MasterLiveActivity target;

  private View ivSwitch;
  private View flMicBtn;

  @UiThread
  public MasterLiveActivity_ViewBinding(MasterLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterLiveActivity_ViewBinding(final MasterLiveActivity target, View source) {
    // super must run first because it binds the BaseLiveActivity views this class builds on.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_switch, "method 'onSwitch'");
    ivSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_mic_btn, "method 'onMicClick'");
    flMicBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMicClick(p0);
      }
    });
  }

  /**
   * The two listeners here are cleared first, and then super.unbind clears the base views. A
   * second call throws because target is already null.
   */
  @Override
  public void unbind() {
    MasterLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivSwitch.setOnClickListener(null);
    ivSwitch = null;
    flMicBtn.setOnClickListener(null);
    flMicBtn = null;

    super.unbind();
  }
}
