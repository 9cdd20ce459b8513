/*
 * Wires LiveChatController to its layout. The constructor looks up each annotated view in the
 * source view, stores it in the controller's fields, and attaches debounced click listeners that
 * forward to the controller's handler methods. References to the clickable views are kept so that
 * unbind can detach their listeners. unbind nulls the controller's view fields and may run only
 * once: the target is cleared first, so any later call throws.
 */
package com.talmelia.app.ui.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class LiveChatController_ViewBinding implements Unbinder {
  private LiveChatController target;

  private View flChatChangeView;

  private View btnLinkMicNowView;

  private View tvDivineRecordView;

  private View tvDivineNowView;

  @UiThread
  public LiveChatController_ViewBinding(final LiveChatController target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the source layout or the view has a
    // different type, so a layout change fails at bind time rather than at first use.
    target.ivChatClose = Utils.findRequiredViewAsType(source, R.id.iv_chat_close, "field 'ivChatClose'", ImageView.class);
    target.ivChatAdd = Utils.findRequiredViewAsType(source, R.id.iv_chat_add, "field 'ivChatAdd'", ImageView.class);
    target.flSendTarot = Utils.findRequiredViewAsType(source, R.id.fl_send_tarot, "field 'flSendTarot'", FrameLayout.class);
    target.llLinkMic = Utils.findRequiredViewAsType(source, R.id.ll_link_mic, "field 'llLinkMic'", LinearLayout.class);
    target.llChooseSendWay = Utils.findRequiredViewAsType(source, R.id.ll_choose_send_way, "field 'llChooseSendWay'", LinearLayout.class);
    target.etChatInput = Utils.findRequiredViewAsType(source, R.id.et_live_chat_input, "field 'etChatInput'", EditText.class);
    target.rlChatInput = Utils.findRequiredViewAsType(source, R.id.rl_live_chat_input, "field 'rlChatInput'", RelativeLayout.class);
    // btn_link_mic_now is both a field and a click target, so it is found once, cast separately,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_link_mic_now, "field 'btnLinkMicNow' and method 'onClickMicNow'");
    target.btnLinkMicNow = Utils.castView(view, R.id.btn_link_mic_now, "field 'btnLinkMicNow'", Button.class);
    btnLinkMicNowView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not send two link-mic requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMicNow(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_chat_change, "method 'onChatChange'");
    flChatChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_divine_record, "method 'getDivineRecord'");
    tvDivineRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDivineRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_divine_now, "method 'getDivineNow'");
    tvDivineNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDivineNow(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChatController target = this.target;
    // Guards against a double unbind: target is set to null just below, so a second call stops
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChatClose = null;
    target.ivChatAdd = null;
    target.flSendTarot = null;
    target.llLinkMic = null;
    target.llChooseSendWay = null;
    target.etChatInput = null;
    target.rlChatInput = null;
    target.btnLinkMicNow = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // callbacks into the controller.
    btnLinkMicNowView.setOnClickListener(null);
    btnLinkMicNowView = null;
    flChatChangeView.setOnClickListener(null);
    flChatChangeView = null;
    tvDivineRecordView.setOnClickListener(null);
    tvDivineRecordView = null;
    tvDivineNowView.setOnClickListener(null);
    tvDivineNowView = null;
  }
}
