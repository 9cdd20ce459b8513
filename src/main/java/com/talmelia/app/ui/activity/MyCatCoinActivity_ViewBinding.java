/*
 * Connects MyCatCoinActivity to its layout in the Butter Knife pattern. The constructor fills
 * tvMyCoinCount and wires the recharge view to onViewClicked through a debounced listener, and
 * unbind undoes both.
 */
package com.talmelia.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class MyCatCoinActivity_ViewBinding implements Unbinder {
	private MyCatCoinActivity target;

	private View tvMyCoinRechargeCoin;

	@UiThread
	public MyCatCoinActivity_ViewBinding(MyCatCoinActivity target) {
		// Uses the window's decor view as the root for the view lookups.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MyCatCoinActivity_ViewBinding(final MyCatCoinActivity target, View source) {
		this.target = target;

		target.tvMyCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_my_coin_count, "field 'tvMyCoinCount'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tv_my_coin_recharge_coin, "method 'onViewClicked'");
		tvMyCoinRechargeCoin = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MyCatCoinActivity target = this.target;
		// A second unbind throws, since the first one clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvMyCoinCount = null;

		// The listener captures target, so it is removed to drop that reference from the view.
		tvMyCoinRechargeCoin.setOnClickListener(null);
		tvMyCoinRechargeCoin = null;
	}
}
