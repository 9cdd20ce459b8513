/*
 * Binds all eight TarotCardDialog view fields under a source view and sets no click listeners, so
 * unbind only has to null those fields, which it does once.
 */
package com.talmelia.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class TarotCardDialog_ViewBinding implements Unbinder {
  private TarotCardDialog target;

  @UiThread
  public TarotCardDialog_ViewBinding(TarotCardDialog target) {
    // Uses the decor view, so the card layout must already be the window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TarotCardDialog_ViewBinding(TarotCardDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has a different type, so a layout mismatch fails
    // here and not later in initView.
    target.tvSetRomeNum = Utils.findRequiredViewAsType(source, R.id.tv_set_rome_num, "field 'tvSetRomeNum'", TextView.class);
    target.tvSetName = Utils.findRequiredViewAsType(source, R.id.tv_set_name, "field 'tvSetName'", TextView.class);
    target.ivSetCard = Utils.findRequiredViewAsType(source, R.id.iv_set_card, "field 'ivSetCard'", ImageView.class);
    target.tvSetEnName = Utils.findRequiredViewAsType(source, R.id.tv_set_en_name, "field 'tvSetEnName'", TextView.class);
    target.tvSetKeyWords = Utils.findRequiredViewAsType(source, R.id.tv_set_key_words, "field 'tvSetKeyWords'", TextView.class);
    target.tvSetDesc = Utils.findRequiredViewAsType(source, R.id.tv_set_desc, "field 'tvSetDesc'", TextView.class);
    target.tvSetPlus = Utils.findRequiredViewAsType(source, R.id.tv_set_plus, "field 'tvSetPlus'", TextView.class);
    target.tvSetMinus = Utils.findRequiredViewAsType(source, R.id.tv_set_minus, "field 'tvSetMinus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TarotCardDialog target = this.target;
    // Only one unbind is allowed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were attached, so clearing the fields releases every bound view.
    target.tvSetRomeNum = null;
    target.tvSetName = null;
    target.ivSetCard = null;
    target.tvSetEnName = null;
    target.tvSetKeyWords = null;
    target.tvSetDesc = null;
    target.tvSetPlus = null;
    target.tvSetMinus = null;
  }
}
