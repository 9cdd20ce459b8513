package com.talmelia.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class CardFragment$CardHolder_ViewBinding implements Unbinder {
  private CardFragment.CardHolder target;

  @UiThread
  public CardFragment$CardHolder_ViewBinding(CardFragment.CardHolder target, View source) {
    this.target = target;

    target.tvRomeNum = Utils.findRequiredViewAsType(source, R.id.tv_rome_number, "field 'tvRomeNum'", TextView.class);
    target.ivTarotIcon = Utils.findRequiredViewAsType(source, R.id.iv_tarot_cat_icon, "field 'ivTarotIcon'", ImageView.class);
    target.tvEnName = Utils.findRequiredViewAsType(source, R.id.tv_english_name, "field 'tvEnName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_tarot_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardFragment.CardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRomeNum = null;
    target.ivTarotIcon = null;
    target.tvEnName = null;
    target.tvName = null;
  }
}
