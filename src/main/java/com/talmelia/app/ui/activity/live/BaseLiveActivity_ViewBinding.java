/*
 * Connects BaseLiveActivity's @BindView fields and @OnClick methods to the views of a layout. The
 * constructor finds each required view by id, casts it into the matching field, and attaches
 * debounced click listeners to the talk, close and wrapper views. unbind reverses this, nulling
 * each field and detaching the three listeners, and may run only once.
 */
package com.talmelia.app.ui.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class BaseLiveActivity_ViewBinding implements Unbinder
{
	/**
	 * Cleared by unbind; a null value means the bindings were already released.
	 */
	private BaseLiveActivity target;

	/**
	 * The three clickable views are kept so that unbind can remove their listeners.
	 */
	private View llLiveTalk;
	private View ivLiveClose;
	private View rlWrapper;

	@UiThread
	public BaseLiveActivity_ViewBinding(BaseLiveActivity target)
	{
		// Searches the whole window's decor view, so any view in the activity can be found.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BaseLiveActivity_ViewBinding(final BaseLiveActivity target, View source)
	{
		this.target = target;

		View view;
		// findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
		// quoted text names the field in that error.
		target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
		target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
		target.rvLiveUsers = Utils.findRequiredViewAsType(source, R.id.rv_live_user_list, "field 'rvLiveUsers'", RecyclerView.class);
		target.rvLiveMessages = Utils.findRequiredViewAsType(source, R.id.rv_live_message, "field 'rvLiveMessages'", RecyclerView.class);
		// Found once and used for both the field and the click listener; the description names
		// both members so that a missing-view error shows which ones needed it.
		view = Utils.findRequiredView(source, R.id.ll_live_talk, "field 'llTalk' and method 'onTalkClick'");
		target.llTalk = Utils.castView(view, R.id.ll_live_talk, "field 'llTalk'", LinearLayout.class);
		llLiveTalk = view;
		// The debouncing listener drops a click that arrives too soon after another, so rapid taps
		// reach onTalkClick once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onTalkClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_live_close, "field 'ivLiveClose' and method 'onClose'");
		target.ivLiveClose = Utils.castView(view, R.id.iv_live_close, "field 'ivLiveClose'", ImageView.class);
		ivLiveClose = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClose(p0);
			}
		});
		target.flMicBtn = Utils.findRequiredViewAsType(source, R.id.fl_mic_btn, "field 'flMicBtn'", FrameLayout.class);
		target.tvStartMic = Utils.findRequiredViewAsType(source, R.id.tv_start_mic, "field 'tvStartMic'", TextView.class);
		target.tvEndMic = Utils.findRequiredViewAsType(source, R.id.tv_end_mic, "field 'tvEndMic'", TextView.class);
		target.vLiveMsgCover = Utils.findRequiredView(source, R.id.v_live_msg_cover, "field 'vLiveMsgCover'");
		target.tvConsumeStrategy = Utils.findRequiredViewAsType(source, R.id.tv_consume_strategy, "field 'tvConsumeStrategy'", TextView.class);
		target.rlChatInput = Utils.findRequiredViewAsType(source, R.id.rl_live_chat_input, "field 'rlChatInput'", RelativeLayout.class);
		target.llTarotCard = Utils.findRequiredViewAsType(source, R.id.ll_live_card, "field 'llTarotCard'", LinearLayout.class);
		target.llMasterPrice = Utils.findRequiredViewAsType(source, R.id.ll_master_price, "field 'llMasterPrice'", LinearLayout.class);
		target.llClientPrice = Utils.findRequiredViewAsType(source, R.id.ll_client_price, "field 'llClientPrice'", LinearLayout.class);
		// rl_wrapper has no field, only a click method, so it is kept solely for unbinding.
		view = Utils.findRequiredView(source, R.id.rl_wrapper, "method 'onClickScreen'");
		rlWrapper = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClickScreen(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		BaseLiveActivity target = this.target;
		// A second unbind throws instead of touching views that were already released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rlContainer = null;
		target.ivHead = null;
		target.tvName = null;
		target.ivSwitch = null;
		target.rvLiveUsers = null;
		target.rvLiveMessages = null;
		target.llTalk = null;
		target.ivLiveClose = null;
		target.flMicBtn = null;
		target.tvStartMic = null;
		target.tvEndMic = null;
		target.vLiveMsgCover = null;
		target.tvConsumeStrategy = null;
		target.rlChatInput = null;
		target.llTarotCard = null;
		target.llMasterPrice = null;
		target.llClientPrice = null;

		llLiveTalk.setOnClickListener(null);
		llLiveTalk = null;
		ivLiveClose.setOnClickListener(null);
		ivLiveClose = null;
		rlWrapper.setOnClickListener(null);
		rlWrapper = null;
	}
}
