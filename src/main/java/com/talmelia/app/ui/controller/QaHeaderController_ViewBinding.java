/*
 * Wires a QaHeaderController's view fields to widgets found under a given root view, attaches a
 * debounced click handler to the "more" text, and undoes both on unbind. The constructor must run
 * before the controller touches any bound field, and unbind may run only once, after which those
 * fields are null again.
 */
package com.talmelia.app.ui.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class QaHeaderController_ViewBinding implements Unbinder {
  private QaHeaderController target;

  /**
   * Kept only so unbind can detach the listener from the same view it was attached to.
   */
  private View tvMoreView;

  @UiThread
  public QaHeaderController_ViewBinding(final QaHeaderController target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the widget is of another class, so a layout
    // without one of these ids fails here, at bind time, not later on first use.
    target.rlQaLive = Utils.findRequiredViewAsType(source, R.id.rl_qa_live, "field 'rlQaLive'", RelativeLayout.class);
    target.llQaLive = Utils.findRequiredViewAsType(source, R.id.ll_qa_live, "field 'llQaLive'", RelativeLayout.class);
    target.tvAugurTitle = Utils.findRequiredViewAsType(source, R.id.tv_augur_title, "field 'tvAugurTitle'", TextView.class);
    target.tvAnsweredNum = Utils.findRequiredViewAsType(source, R.id.tv_augur_answered_num, "field 'tvAnsweredNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onClick'");
    target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    tvMoreView = view;
    // The debouncing listener drops further clicks until the next frame, so a fast double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.btnAugurAsk = Utils.findRequiredViewAsType(source, R.id.btn_augur_ask, "field 'btnAugurAsk'", Button.class);
    target.rvAugurList = Utils.findRequiredViewAsType(source, R.id.rv_augur_list, "field 'rvAugurList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QaHeaderController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlQaLive = null;
    target.llQaLive = null;
    target.tvAugurTitle = null;
    target.tvAnsweredNum = null;
    target.mTvMore = null;
    target.btnAugurAsk = null;
    target.rvAugurList = null;

    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
