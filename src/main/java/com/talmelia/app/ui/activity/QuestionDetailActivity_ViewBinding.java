/*
 * Connects the question detail screen to its layout. The one-argument constructor uses the
 * window's decor view as the root, and the two-argument constructor looks up the title,
 * description, time, card container and list views by id and stores them in the activity's fields.
 * unbind clears them and throws if it is called a second time.
 */
package com.talmelia.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  private QuestionDetailActivity target;

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required, so a missing or mistyped view fails here with the quoted field
    // name.
    target.tvRaceQTitle = Utils.findRequiredViewAsType(source, R.id.tv_race_q_title, "field 'tvRaceQTitle'", TextView.class);
    target.tvRaceQDesc = Utils.findRequiredViewAsType(source, R.id.tv_race_q_desc, "field 'tvRaceQDesc'", TextView.class);
    target.tvRaceQTime = Utils.findRequiredViewAsType(source, R.id.tv_race_q_time, "field 'tvRaceQTime'", TextView.class);
    target.flCardContainer = Utils.findRequiredViewAsType(source, R.id.fl_card_container, "field 'flCardContainer'", FrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_q_detail, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRaceQTitle = null;
    target.tvRaceQDesc = null;
    target.tvRaceQTime = null;
    target.flCardContainer = null;
    target.listView = null;
  }
}
