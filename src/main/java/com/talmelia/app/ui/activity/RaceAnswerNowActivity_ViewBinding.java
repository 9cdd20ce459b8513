/*
 * Connects RaceAnswerNowActivity to its layout. Its annotated view fields are filled by ID from a
 * source view, and taps on three views are routed to its onViewClicked method through debouncing
 * listeners. It keeps those three views so that unbind can detach their listeners and clear every
 * field it set.
 */
package com.talmelia.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class RaceAnswerNowActivity_ViewBinding implements Unbinder {
  private RaceAnswerNowActivity target;

  private View rlAudioBtn;

  private View tvAudioBtnRestart;

  private View btnRaceConfirm;

  @UiThread
  public RaceAnswerNowActivity_ViewBinding(RaceAnswerNowActivity target) {
    // With no source given, lookups search the activity's whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RaceAnswerNowActivity_ViewBinding(final RaceAnswerNowActivity target, View source) {
    this.target = target;

    View view;
    target.tvRaceQTitle = Utils.findRequiredViewAsType(source, R.id.tv_race_q_title, "field 'tvRaceQTitle'", TextView.class);
    target.tvRaceQDesc = Utils.findRequiredViewAsType(source, R.id.tv_race_q_desc, "field 'tvRaceQDesc'", TextView.class);
    target.tvRaceQTime = Utils.findRequiredViewAsType(source, R.id.tv_race_q_time, "field 'tvRaceQTime'", TextView.class);
    target.flCardContainer = Utils.findRequiredViewAsType(source, R.id.fl_card_container, "field 'flCardContainer'", FrameLayout.class);
    target.tvAudioImg = Utils.findRequiredViewAsType(source, R.id.tv_audio_img, "field 'tvAudioImg'", TextView.class);
    target.tvAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'tvAudioTime'", TextView.class);
    // All three clickable views share one handler, which tells them apart by view ID; a layout
    // missing any of these IDs makes binding fail here.
    view = Utils.findRequiredView(source, R.id.rl_audio_btn, "method 'onViewClicked'");
    rlAudioBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio_btn_restart, "method 'onViewClicked'");
    tvAudioBtnRestart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_race_confirm, "method 'onViewClicked'");
    btnRaceConfirm = view;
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
    RaceAnswerNowActivity target = this.target;
    // A second unbind is an error rather than a no-op, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRaceQTitle = null;
    target.tvRaceQDesc = null;
    target.tvRaceQTime = null;
    target.flCardContainer = null;
    target.tvAudioImg = null;
    target.tvAudioTime = null;

    // Listeners are removed before the references are dropped, so a later tap cannot call back
    // into the unbound activity.
    rlAudioBtn.setOnClickListener(null);
    rlAudioBtn = null;
    tvAudioBtnRestart.setOnClickListener(null);
    tvAudioBtnRestart = null;
    btnRaceConfirm.setOnClickListener(null);
    btnRaceConfirm = null;
  }
}
