/*
 * Connects ApplyRaceAnswerActivity's annotated field and click handler to views found by id, and
 * undoes that in unbind. The constructor fills etAnswerContent and sends clicks on both buttons
 * through a DebouncingOnClickListener to onViewClicked. It keeps the two button views so that
 * unbind can clear their listeners.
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

public class ApplyRaceAnswerActivity_ViewBinding implements Unbinder {
  private ApplyRaceAnswerActivity target;

  private View tvAnswerIntroduce;

  private View tvAnswerSubmit;

  @UiThread
  public ApplyRaceAnswerActivity_ViewBinding(ApplyRaceAnswerActivity target) {
    // Searches from the window's decor view, so views anywhere in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRaceAnswerActivity_ViewBinding(final ApplyRaceAnswerActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when the required view
    // is missing.
    target.etAnswerContent = Utils.findRequiredViewAsType(source, R.id.et_answer_content, "field 'etAnswerContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_answer_introduce, "method 'onViewClicked'");
    tvAnswerIntroduce = view;
    // Debouncing drops a second click that lands in quick succession after the first, which helps
    // keep a double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_answer_submit, "method 'onViewClicked'");
    tvAnswerSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRaceAnswerActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAnswerContent = null;

    tvAnswerIntroduce.setOnClickListener(null);
    tvAnswerIntroduce = null;
    tvAnswerSubmit.setOnClickListener(null);
    tvAnswerSubmit = null;
  }
}
