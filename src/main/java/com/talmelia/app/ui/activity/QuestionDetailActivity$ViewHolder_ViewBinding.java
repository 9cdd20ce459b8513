/*
 * Connects one answer row of the question detail list to its layout. The constructor looks up each
 * reply, audio and report view in the given row by resource id and stores it in the matching
 * holder field, and unbind clears those fields again. The holder's constructor starts this binding
 * through ButterKnife.bind, so the fields are filled before setModel runs. unbind may run once; a
 * second call finds the stored target already cleared and throws.
 */
package com.talmelia.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class QuestionDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private QuestionDetailActivity.ViewHolder target;

  @UiThread
  public QuestionDetailActivity$ViewHolder_ViewBinding(QuestionDetailActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from the row or the view has another type,
    // ButterKnife throws, and the quoted field name appears in its error message.
    target.replyName = Utils.findRequiredViewAsType(source, R.id.tv_reply_name, "field 'replyName'", TextView.class);
    target.replyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'replyTime'", TextView.class);
    target.replyHead = Utils.findRequiredViewAsType(source, R.id.iv_reply_head, "field 'replyHead'", ImageView.class);
    target.replySpeaker = Utils.findRequiredViewAsType(source, R.id.iv_reply_audio_speaker, "field 'replySpeaker'", ImageView.class);
    target.replyGuide = Utils.findRequiredViewAsType(source, R.id.iv_reply_guide, "field 'replyGuide'", ImageView.class);
    target.replyAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_audio_time, "field 'replyAudioTime'", TextView.class);
    target.replyUnread = Utils.findRequiredViewAsType(source, R.id.tv_reply_unread, "field 'replyUnread'", TextView.class);
    target.flReportContainer = Utils.findRequiredViewAsType(source, R.id.fl_report_container, "field 'flReportContainer'", FrameLayout.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.tvReported = Utils.findRequiredViewAsType(source, R.id.tv_reported, "field 'tvReported'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyName = null;
    target.replyTime = null;
    target.replyHead = null;
    target.replySpeaker = null;
    target.replyGuide = null;
    target.replyAudioTime = null;
    target.replyUnread = null;
    target.flReportContainer = null;
    target.tvReport = null;
    target.tvReported = null;
  }
}
