/*
 * Binds EditLiveTimeActivity's views. It finds the EditText and the save button in a view tree and
 * routes debounced button clicks to onClickSaveTime. unbind detaches the listener and clears both
 * references.
 */
package com.talmelia.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class EditLiveTimeActivity_ViewBinding implements Unbinder {
  private EditLiveTimeActivity target;

  private View btnSaveTime;

  @UiThread
  public EditLiveTimeActivity_ViewBinding(EditLiveTimeActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLiveTimeActivity_ViewBinding(final EditLiveTimeActivity target, View source) {
    this.target = target;

    View view;
    target.etLiveTime = Utils.findRequiredViewAsType(source, R.id.et_live_time, "field 'etLiveTime'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save_time, "method 'onClickSaveTime'");
    btnSaveTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveTime(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLiveTimeActivity target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLiveTime = null;

    btnSaveTime.setOnClickListener(null);
    btnSaveTime = null;
  }
}
