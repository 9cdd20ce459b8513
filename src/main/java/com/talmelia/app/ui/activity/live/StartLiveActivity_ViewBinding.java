/*
 * ButterKnife binding for StartLiveActivity. The constructor finds each required view in the
 * source view and assigns the activity's view fields. It also attaches DebouncingOnClickListeners
 * that forward clicks to typeClick, liveNow, onSetCover and onClose. Each clickable view is also
 * kept in a field here so unbind can remove its listener. unbind clears the activity's fields and
 * every listener once, and a second call throws IllegalStateException.
 */
package com.talmelia.app.ui.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class StartLiveActivity_ViewBinding implements Unbinder {
  private StartLiveActivity target;

  /**
   * These fields hold only the clickable views, so unbind can detach their listeners; iv_ac_close
   * has no field on the activity and is kept only here.
   */
  private View btnLiveNow;

  private View ivCover;

  private View ivNotCover;

  private View rlLiveTypeAudio;

  private View rlLiveTypeVideo;

  private View ivAcClose;

  @UiThread
  public StartLiveActivity_ViewBinding(StartLiveActivity target) {
    // With no source given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartLiveActivity_ViewBinding(final StartLiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_live_type_audio, "field 'typeAudio' and method 'typeClick'");
    target.typeAudio = view;
    rlLiveTypeAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_live_type_video, "field 'typeVideo' and method 'typeClick'");
    target.typeVideo = view;
    rlLiveTypeVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeClick(p0);
      }
    });
    target.etInputTitle = Utils.findRequiredViewAsType(source, R.id.et_live_input_title, "field 'etInputTitle'", EditText.class);
    target.tvLinkIncome = Utils.findRequiredViewAsType(source, R.id.tv_live_link_income, "field 'tvLinkIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_live_now, "field 'btnLiveNow' and method 'liveNow'");
    // castView checks the view's type against Button before it is assigned to the activity's
    // field.
    target.btnLiveNow = Utils.castView(view, R.id.btn_live_now, "field 'btnLiveNow'", Button.class);
    btnLiveNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.liveNow(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_not_cover, "field 'ivNotCover' and method 'onSetCover'");
    target.ivNotCover = Utils.castView(view, R.id.iv_not_cover, "field 'ivNotCover'", ImageView.class);
    ivNotCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetCover(p0);
      }
    });
    // Both the placeholder and the preview open the picker through onSetCover, so a cover can be
    // changed after one is shown.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivPreviewCover' and method 'onSetCover'");
    target.ivPreviewCover = Utils.castView(view, R.id.iv_cover, "field 'ivPreviewCover'", ImageView.class);
    ivCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetCover(p0);
      }
    });
    target.tvVideoSelect = Utils.findRequiredViewAsType(source, R.id.tv_video_select, "field 'tvVideoSelect'", TextView.class);
    target.tvVideoUnSelect = Utils.findRequiredViewAsType(source, R.id.tv_video_unselect, "field 'tvVideoUnSelect'", TextView.class);
    target.tvAudioUnSelect = Utils.findRequiredViewAsType(source, R.id.tv_audio_unselect, "field 'tvAudioUnSelect'", TextView.class);
    target.tvAudioSelect = Utils.findRequiredViewAsType(source, R.id.tv_audio_select, "field 'tvAudioSelect'", TextView.class);
    // The close view is bound only to a click handler, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_ac_close, "method 'onClose'");
    ivAcClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartLiveActivity target = this.target;
    // Clearing target first makes a second unbind call fail here rather than touch the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeAudio = null;
    target.typeVideo = null;
    target.etInputTitle = null;
    target.tvLinkIncome = null;
    target.btnLiveNow = null;
    target.ivNotCover = null;
    target.ivPreviewCover = null;
    target.tvVideoSelect = null;
    target.tvVideoUnSelect = null;
    target.tvAudioUnSelect = null;
    target.tvAudioSelect = null;

    // Removing the listeners drops the anonymous classes that hold the activity, and the view
    // references are then cleared.
    rlLiveTypeAudio.setOnClickListener(null);
    rlLiveTypeAudio = null;
    rlLiveTypeVideo.setOnClickListener(null);
    rlLiveTypeVideo = null;
    btnLiveNow.setOnClickListener(null);
    btnLiveNow = null;
    ivCover.setOnClickListener(null);
    ivCover = null;
    ivNotCover.setOnClickListener(null);
    ivNotCover = null;
    ivAcClose.setOnClickListener(null);
    ivAcClose = null;
  }
}
