/*
 * Shows the user's message center as a paged, pull-to-refresh list with two row kinds: replies to
 * the user's questions (type 1) and system notifications (type 2). Refresh and load-more both run
 * onRefreshListener, which sends the shared reqBean to MessageCenterPresenter and then either
 * replaces the rows or appends to them. A reply row plays its audio through the
 * MediaRecorderHelper singleton. Once playback starts, animateSpeaker drives the row's speaker
 * icon and seconds label, and readAnswer reports the reply as read. One objectAnimator and
 * playTime pair is shared by every row.
 */
package com.talmelia.app.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.helper.image.ImageHelper;
import com.talmelia.app.modules.audio.AudioPlayCallback;
import com.talmelia.app.modules.audio.MediaRecorderHelper;
import com.talmelia.app.net.presenter.QDetailPresenter;
import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.MessageCenterListBean;
import com.valrato.netlib.business.bean.model.MessageCenterModel;
import com.valrato.netlib.business.presenter.MessageCenterPresenter;
import com.valrato.netlib.net.BaseCallback;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.tool.ReferenceManager;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.helper.ReleasableObjectAnimator;
import com.valrato.toollib.android.util.ListUtil;
import com.valrato.toollib.android.util.Log;

import java.util.ArrayList;

public class MessageCenterActivity extends BasePresenterActivity implements BaseQuickAdapter.OnItemClickListener {

	private MessageCenterPresenter messageCenterPresenter;
	private SmartRefreshLayout refreshLayout;
	private QuickAdapter mAdapter;
	/**
	 * Holds the paging state for both list gestures: onRefresh resets it, and every request
	 * advances it first. Its isRefresh() tells the callbacks whether a response is a first page or
	 * a later one.
	 */
	private CommonPageReqBean reqBean = new CommonPageReqBean();
	private QDetailPresenter qDetailPresenter;

	@Override
	public int getLayoutResId() {
		return R.layout.ac_message_center;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitleView.setTitle(getString(R.string.message_center));
		messageCenterPresenter = new MessageCenterPresenter(this);
		qDetailPresenter = new QDetailPresenter(this);
		initView();
	}

	@Override public void onPause() {
		super.onPause();
		// Playback runs through a shared helper, so it is stopped here; otherwise a clip started
		// from a row would keep playing after the screen leaves the foreground.
		MediaRecorderHelper.getInstance(getThisActivity()).stopPlay();
	}

	@Override public void onDestroy() {
		super.onDestroy();
		MediaRecorderHelper.getInstance(getThisActivity()).stopPlay();
	}

	private void initView() {
		RecyclerView recyclerView = findViewById(R.id.recyclerView);
		refreshLayout = findViewById(R.id.refreshLayout);
		mAdapter = new QuickAdapter();
		mAdapter.setOnItemClickListener(this);
		recyclerView.addItemDecoration(new DividerItemDecoration(getThisActivity(),DividerItemDecoration.VERTICAL));
		recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
		recyclerView.setAdapter(mAdapter);
		// Both gestures run onRefreshListener. A refresh resets reqBean first, so the increasePage
		// inside it starts the paging over instead of moving past the pages already loaded.
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				onRefreshListener();
			}

			@Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				reqBean.reset();
				onRefreshListener();
			}
		});
		// Runs the refresh path once on open, so the first page loads without a pull.
		refreshLayout.autoRefresh();
	}

	private void onRefreshListener() {
		// The page is advanced before the request is sent; a failed load-more steps it back in
		// onFail.
		reqBean.increasePage();
		messageCenterPresenter.messageCenterList(reqBean, new MessageCenterPresenter.Callback() {
			@Override public void onSuccess(MessageCenterListBean bean) {
				if (reqBean.isRefresh()) {
					// An empty first page swaps in an empty list rather than keeping the old rows,
					// so stale entries disappear and the inflated item_empty view shows.
					if (ListUtil.isEmpty(bean.data)) {
						mAdapter.replaceData(new ArrayList<MessageCenterModel>());
						View view = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_empty, null);
						mAdapter.setEmptyView(view);
					} else {
						mAdapter.replaceData(bean.data);
					}
					refreshLayout.finishRefresh();
				} else {
					// An empty later page is taken as the end of the list: the footer is finished
					// with no more data, and nothing is appended.
					if (ListUtil.isEmpty(bean.data)) {
						refreshLayout.finishLoadMoreWithNoMoreData();
					} else {
						refreshLayout.finishLoadMore();
						mAdapter.addData(bean.data);
					}
				}
			}

			@Override public void onFail(String msg) {
				Log.I("onFail msg= " + msg);
				ToastUtils.show(getThisActivity(), msg);
				// Whichever spinner the request started must be finished on failure too, or the
				// refresh or load-more indicator keeps spinning. A failed later page is given back,
				// so the next load-more asks for it again.
				if (reqBean.isRefresh()) {
					refreshLayout.finishRefresh();
				} else {
					reqBean.page--;
					refreshLayout.finishLoadMore();
				}
			}
		});
	}

	/**
	 * Reports a reply as read once its audio has started. If the badge exists but is not visible,
	 * the reply is already read and no request is sent, so replaying a read clip does not call the
	 * server again.
	 */
	private void readAnswer(final MessageCenterModel model, final TextView tvUnRead) {
		if (tvUnRead != null && tvUnRead.getVisibility() != View.VISIBLE) {
			return;
		}
		qDetailPresenter.readAnswer(model._id, new BaseCallback() {
			@Override public void onSuccess(BaseRespBean baseRespBean) {
				// Only a code of 200 hides the badge and marks the model read (status 2), so a
				// rebound row keeps it hidden. Any other code leaves it visible, so the next play
				// tries again.
				if (baseRespBean.code == 200) {
					tvUnRead.setVisibility(View.INVISIBLE);
					model.status = 2;
				}
			}

			@Override public void onFail(String msg) {
				ToastUtils.show(getThisActivity(), msg);
			}
		});
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		final MessageCenterModel model = (MessageCenterModel) adapter.getData().get(position);
		// item type 1: reply to one of the user's questions
		if (model.getItemType() == 1) {
			QuestionDetailActivity.startActivity(getThisActivity(), model.qid);
		}
	}

	/**
	 * Holds the animation of the most recent playback; the playback callbacks cancel it through
	 * this field.
	 */
	private ReleasableObjectAnimator objectAnimator;
	/**
	 * Holds the last whole second shown, or -1 when no animation runs, so the first value 0 of a
	 * new run counts as a change.
	 */
	private int playTime = -1;

	/**
	 * Animates an int from 0 to audioTime over audioTime seconds with a linear interpolator, so
	 * the value steps about once a second. For audioTime 5, the duration is 5000 ms and the label
	 * runs from 0' to 5'. End or cancel restores the first icon and the full-length label.
	 */
	private void animateSpeaker(final ImageView animateView, final TextView tvTime, final int audioTime) {
		final int[] resIds
				= new int[] {R.drawable.ic_audio_3, R.drawable.ic_audio_2, R.drawable.ic_audio_1};

		objectAnimator = new ReleasableObjectAnimator(this, ReferenceManager.getInstance());
		objectAnimator.setIntValues(0, audioTime);
		objectAnimator.setDuration(audioTime * 1000);
		objectAnimator.setInterpolator(new LinearInterpolator());
		objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override public void onAnimationUpdate(ValueAnimator valueAnimator) {

				final Integer i = (Integer) valueAnimator.getAnimatedValue();
				// Update callbacks arrive every frame. Comparing with playTime repaints only when
				// the whole-second value moves: frames at 1.2 s and 1.7 s both give 1, and only
				// the first repaints.
				if (i != playTime) {
					// Math.random() * 1000 lies in [0, 1000), its remainder by 3 in [0, 3), and
					// the int cast truncates that to 0, 1 or 2, a valid index into resIds.
					final int index = (int) ((Math.random() * 1000) % 3);
					Log.I("animateSpeaker i= " + i);
					animateView.setImageResource(resIds[index]);
					tvTime.setText(i + "'");
				}
				playTime = i;

			}
		});
		objectAnimator.addListener(new Animator.AnimatorListener() {
			@Override public void onAnimationStart(Animator animator) {
			}

			@Override public void onAnimationEnd(Animator animator) {
				animateView.setImageResource(resIds[0]);
				tvTime.setText(audioTime + "'");
				// Resetting to -1 makes the next animation's first value 0 differ from playTime,
				// so its first frame repaints.
				playTime = -1;
			}

			@Override public void onAnimationCancel(Animator animator) {
				animateView.setImageResource(resIds[0]);
				tvTime.setText(audioTime + "'");
				playTime = -1;
			}

			@Override public void onAnimationRepeat(Animator animator) {
			}
		});
		objectAnimator.start();

	}

	/**
	 * Maps item type 1 to the reply layout and type 2 to the notification layout. It starts with
	 * no data; rows arrive only through replaceData and addData in onRefreshListener.
	 */
	public class QuickAdapter extends BaseMultiItemQuickAdapter<MessageCenterModel, BaseViewHolder> {

		public QuickAdapter() {
			super(null);
			addItemType(1, R.layout.item_my_reply);
			addItemType(2, R.layout.item_sys_notification);
		}

		@Override protected void convert(final BaseViewHolder viewHolder, final MessageCenterModel model) {
			if (viewHolder.getItemViewType() == 2) {
				ImageHelper.showCircleImage((ImageView) viewHolder.getView(R.id.iv_sys_head), model.user_info.headimgurl);
				viewHolder.setText(R.id.tv_sys_name, model.user_info.name);
				viewHolder.setText(R.id.tv_sys_content, model.msg_info);
				viewHolder.setText(R.id.tv_sys_time, model.created_at);
				return;
			}
			// A report_status of 2 swaps the report button for the reported label; any other value
			// shows the button.
			boolean reported = model.report_status == 2;
			viewHolder.getView(R.id.tv_report).setVisibility(reported ? View.GONE : View.VISIBLE);
			viewHolder.getView(R.id.tv_reported).setVisibility(reported ? View.VISIBLE : View.GONE);
			viewHolder.getView(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					// The report is refused while the unread badge shows. Playing the clip
					// triggers readAnswer, which hides the badge on a 200 response; after that, a
					// tap opens the report screen with the clip's URL, length and id.
					if (viewHolder.getView(R.id.tv_reply_unread).getVisibility() == View.VISIBLE) {
						ToastUtils.show(getThisActivity(), R.string.please_read_reply_first);
					} else {
						//举报
						ReportActivity.startThisActivity(getThisActivity(), model.audio_url, model.audio_time, model._id);
					}
				}
			});
			viewHolder.setText(R.id.tv_reply_q_desc, model.question).setText(R.id.tv_reply_name, model.user_info.name).setText(R.id.tv_reply_time, model.created_at);
			ImageView headImg = (ImageView) viewHolder.getView(R.id.iv_reply_head);
			final ImageView replySpeaker = (ImageView) viewHolder.getView(R.id.iv_reply_audio_speaker);
			final TextView replyAudioTime = (TextView) viewHolder.getView(R.id.tv_reply_audio_time);
			final TextView replyUnread = (TextView) viewHolder.getView(R.id.tv_reply_unread);

			ImageHelper.showCircleImage(headImg, model.user_info.headimgurl);
			replyAudioTime.setText(model.audio_time + "'");
			// Status 1 shows the badge; INVISIBLE rather than GONE keeps its space in the row.
			replyUnread.setVisibility(model.status == 1 ? View.VISIBLE : View.INVISIBLE);
			viewHolder.getView(R.id.iv_reply_guide).setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					Log.I("model.audio_url= " + model.audio_url);
					// A tap on the clip that the helper already reports as its source does
					// nothing, so repeated taps do not restart it.
					if (TextUtils.equals(MediaRecorderHelper.getInstance(getThisActivity()).getSource(), model.audio_url)) {
						return;
					}
					// Only a non-null URL containing "http" is played; anything else gets a toast
					// and no dialog.
					if (model.audio_url == null || !model.audio_url.contains("http")) {
						ToastUtils.show(getThisActivity(), "Audio url format wrong");
						return;
					}
					// The loading dialog stays up until the clip starts or fails; onStart and
					// onError dismiss it.
					showDialog(true);

					MediaRecorderHelper.getInstance(getThisActivity()).startPlay(model.audio_url, new AudioPlayCallback() {
						@Override public void onStart() {
							dismissDialog();
							// The animation and the read report run only once audio has actually
							// started, so a clip that never starts is neither animated nor marked
							// read.
							animateSpeaker(replySpeaker, replyAudioTime, model.audio_time);
							readAnswer(model, replyUnread);
						}

						@Override public void onEnd() {
							// A clip that fails before it starts ends too, before onStart has set
							// objectAnimator.
							if (objectAnimator != null) {
								objectAnimator.cancel();
							}
						}

						@Override public void onCancel() {
							if (objectAnimator != null) {
								objectAnimator.cancel();
							}
						}

						@Override public void onError() {
							dismissDialog();
							if (objectAnimator != null) {
								objectAnimator.cancel();
							}
							ToastUtils.show(getThisActivity(), "Play error");
						}
					});
				}
			});
		}
	}
}
