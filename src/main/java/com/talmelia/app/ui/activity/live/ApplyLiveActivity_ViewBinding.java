/*
 * Generated view binding for ApplyLiveActivity. It looks up the description field and both
 * buttons, and routes clicks on the buttons to the activity's onViewClicked. unbind reverses this
 * by clearing the field, the listeners and the held references.
 */
package com.talmelia.app.ui.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class ApplyLiveActivity_ViewBinding implements Unbinder {
  private ApplyLiveActivity target;

  private View tvAnswerIntroduce;

  private View tvAnswerSubmit;

  @UiThread public ApplyLiveActivity_ViewBinding(ApplyLiveActivity target) {
    // Uses the window's decor view as the root, so all ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public ApplyLiveActivity_ViewBinding(final ApplyLiveActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field for the error raised when the id is absent from the layout.
    target.etAnswerContent =
        Utils.findRequiredViewAsType(source, R.id.et_answer_content, "field 'etAnswerContent'",
            EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_answer_introduce, "method 'onViewClicked'");
    tvAnswerIntroduce = view;
    // The debouncing listener drops clicks that arrive in quick succession, which limits repeated
    // submits from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_answer_submit, "method 'onViewClicked'");
    tvAnswerSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    ApplyLiveActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAnswerContent = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    tvAnswerIntroduce.setOnClickListener(null);
    tvAnswerIntroduce = null;
    tvAnswerSubmit.setOnClickListener(null);
    tvAnswerSubmit = null;
  }
}
