/*
 * Binds views from a HomeFragment layout to the fragment's fields and sends clicks on three of
 * them to its clickBtn method. The constructor looks up each view by id, failing if one is
 * missing, and casts it to its field type. For each clickable view it also keeps the view itself
 * so that unbind can later remove the listener; DebouncingOnClickListener filters repeated clicks.
 * unbind may run only once per binding.
 */
package com.talmelia.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can clear the click listener on this view.
   */
  private View tvRecordListView;

  private View rlReplyView;

  private View tvSignView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_record_list, "field 'tvRecordList' and method 'clickBtn'");
    target.tvRecordList = Utils.castView(view, R.id.tv_record_list, "field 'tvRecordList'", TextView.class);
    tvRecordListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reply_btn, "field 'rlReply' and method 'clickBtn'");
    target.rlReply = Utils.castView(view, R.id.rl_reply_btn, "field 'rlReply'", RelativeLayout.class);
    rlReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'clickBtn'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    tvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    // tvUnReadHome gets no click listener, so unbind only nulls its field.
    target.tvUnReadHome = Utils.findRequiredViewAsType(source, R.id.tv_unread_home, "field 'tvUnReadHome'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecordList = null;
    target.rlReply = null;
    target.tvSign = null;
    target.tvUnReadHome = null;

    // Removing the listeners drops their hold on the fragment, since each one captured target when
    // it was created.
    tvRecordListView.setOnClickListener(null);
    tvRecordListView = null;
    rlReplyView.setOnClickListener(null);
    rlReplyView = null;
    tvSignView.setOnClickListener(null);
    tvSignView = null;
  }
}
