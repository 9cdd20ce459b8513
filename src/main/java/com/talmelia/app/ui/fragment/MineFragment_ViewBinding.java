/*
 * Binds the views of a MineFragment layout to the fragment's fields and routes their clicks to its
 * handlers, then undoes all of it in unbind. The constructor looks up each view by id under
 * source. It stores seven typed references directly on the target and keeps the nine clicked views
 * in its own fields so their listeners can be cleared later. Construction is annotated for the UI
 * thread. unbind may run only once, and afterwards neither the target nor this object holds any of
 * these views.
 */
package com.talmelia.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as the marker that the bindings are
   * gone.
   */
  private MineFragment target;

  /**
   * Each of these nine views gets a click listener. Keeping them here lets unbind detach listeners
   * even from views the fragment has no field for, such as the container and rate-app rows.
   */
  private View editArrowView;
  private View rechargeView;
  private View abstractView;
  private View userContainerView;
  private View mineCoinView;
  private View mineQaView;
  private View mineFeedbackView;
  private View applyAnswerView;
  private View rateAppView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each lookup that also needs a listener, so the same view object receives both the
    // typed field and the click handler.
    View view;
    target.rivUserPhoto = Utils.findRequiredViewAsType(source, R.id.riv_user_photo, "field 'rivUserPhoto'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserCoin = Utils.findRequiredViewAsType(source, R.id.tv_user_coin, "field 'tvUserCoin'", TextView.class);
    target.llUserCoin = Utils.findRequiredViewAsType(source, R.id.ll_user_coin, "field 'llUserCoin'", LinearLayout.class);
    // findRequiredView throws if the id is absent under source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_user_edit, "field 'ivEditArrow' and method 'onClickEdit'");
    target.ivEditArrow = Utils.castView(view, R.id.iv_user_edit, "field 'ivEditArrow'", ImageView.class);
    editArrowView = view;
    // DebouncingOnClickListener ignores clicks that follow another too quickly, so a double tap
    // reaches onClickEdit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_mine_recharge, "field 'tvRecharge'", TextView.class);
    rechargeView = view;
    // The recharge view, the abstract row and the rows further down all share onViewClicked, so
    // the handler must tell them apart by the view it is passed, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_abstract, "field 'mRlSetAbstract' and method 'onViewClicked'");
    target.mRlSetAbstract = Utils.castView(view, R.id.rl_set_abstract, "field 'mRlSetAbstract'", RelativeLayout.class);
    abstractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click is bound here, with no field. onClickContainer takes no argument, so the
    // clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.ll_user_container, "method 'onClickContainer'");
    userContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_coin, "method 'onViewClicked'");
    mineCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_qa, "method 'onViewClicked'");
    mineQaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_feedback, "method 'onViewClicked'");
    mineFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_apply_answer, "method 'onViewClicked'");
    applyAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_rate_app, "method 'onViewClicked'");
    rateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version so these bindings are still released.
   */
  @CallSuper
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call fails loudly instead of doing nothing, because the first call nulled
    // this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so any later call hits the check above.
    this.target = null;

    target.rivUserPhoto = null;
    target.tvUserName = null;
    target.tvUserCoin = null;
    target.llUserCoin = null;
    target.ivEditArrow = null;
    target.tvRecharge = null;
    target.mRlSetAbstract = null;

    // Each anonymous listener refers to the target, so removing it keeps a view that outlives the
    // fragment from holding the fragment in memory.
    editArrowView.setOnClickListener(null);
    editArrowView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    abstractView.setOnClickListener(null);
    abstractView = null;
    userContainerView.setOnClickListener(null);
    userContainerView = null;
    mineCoinView.setOnClickListener(null);
    mineCoinView = null;
    mineQaView.setOnClickListener(null);
    mineQaView = null;
    mineFeedbackView.setOnClickListener(null);
    mineFeedbackView = null;
    applyAnswerView.setOnClickListener(null);
    applyAnswerView = null;
    rateAppView.setOnClickListener(null);
    rateAppView = null;
  }
}
