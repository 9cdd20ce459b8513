/*
 * Shows the user's replies as a paged list with pull-to-refresh and load-more, plays each reply's
 * audio, and reports a reply as read once its playback starts. onViewCreated builds two
 * presenters, then initView wires the adapter and refresh layout and calls autoRefresh, which
 * leads to onRefreshListener; its callback replaces or appends rows depending on reqBean. Each
 * row's speaker button plays audio through the instance from MediaRecorderHelper.getInstance, and
 * that playback's onStart drives animateSpeaker and readAnswer. objectAnimator and playTime are
 * fragment fields shared by every row, so only the latest speaker animation is tracked. Playback
 * is stopped in onPause and onDestroy.
 */
package com.talmelia.app.ui.fragment;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterFragment;
import com.talmelia.app.helper.image.ImageHelper;
import com.talmelia.app.modules.audio.AudioPlayCallback;
import com.talmelia.app.modules.audio.MediaRecorderHelper;
import com.talmelia.app.net.presenter.QDetailPresenter;
import com.talmelia.app.ui.activity.QuestionDetailActivity;
import com.talmelia.app.ui.activity.ReportActivity;
import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.MineReplyQuestionListBean;
import com.valrato.netlib.business.bean.model.MineReplyQuestionModel;
import com.valrato.netlib.business.presenter.MyReplyPresenter;
import com.valrato.netlib.net.BaseCallback;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.tool.ReferenceManager;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.helper.ReleasableObjectAnimator;
import com.valrato.toollib.android.util.ListUtil;
import com.valrato.toollib.android.util.Log;

import java.util.ArrayList;

public class MyReplyFragment extends BasePresenterFragment implements BaseQuickAdapter.OnItemClickListener
{
    private QuickAdapter mAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page cursor kept across requests: reset on refresh, advanced before each request, and
     * stepped back when a later page fails.
     */
    private CommonPageReqBean reqBean = new CommonPageReqBean();
    private MyReplyPresenter myReplyPresenter;
    private QDetailPresenter qDetailPresenter;
    /**
     * Holds only the most recently started speaker animation, so an end, cancel or error callback
     * from any row cancels whichever animation this currently points to.
     */
    private ReleasableObjectAnimator objectAnimator;

    @Override
    protected int getLayoutResId()
    {
        return R.layout.fg_my_reply;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Both presenters are created before initView, whose autoRefresh leads to
        // onRefreshListener, which uses myReplyPresenter.
        myReplyPresenter = new MyReplyPresenter(this);
        qDetailPresenter = new QDetailPresenter(this);
        initView();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Playback is stopped whenever the fragment leaves the foreground, since the audio helper
        // comes from getInstance and is not owned by this fragment.
        MediaRecorderHelper.getInstance(getThisActivity()).stopPlay();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        MediaRecorderHelper.getInstance(getThisActivity()).stopPlay();
    }

    private void initView()
    {
        // The RecyclerView stays local because only the adapter and the refresh layout are needed
        // after setup.
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        mAdapter = new QuickAdapter();
        mAdapter.setOnItemClickListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(getThisActivity(),
                DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        recyclerView.setAdapter(mAdapter);
        // One listener handles both gestures: load-more asks for the next page as is, while
        // refresh resets reqBean first.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout)
            {
                onRefreshListener();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                // reset must come before onRefreshListener, because that method advances the page
                // before sending the request.
                reqBean.reset();
                onRefreshListener();
            }
        });
        // Starts the first load as soon as the view is set up, through the onRefresh path above.
        refreshLayout.autoRefresh();
    }

    /**
     * Sends one page request; the callback uses reqBean.isRefresh() to choose between replacing
     * all rows and appending.
     */
    private void onRefreshListener()
    {
        reqBean.increasePage();
        myReplyPresenter.mineReplyAnswerList(reqBean, new MyReplyPresenter.Callback()
        {
            @Override
            public void onSuccess(MineReplyQuestionListBean bean)
            {
                if (reqBean.isRefresh())
                {
                    // An empty first page clears the list and shows the empty view, so rows from
                    // an earlier load do not remain.
                    if (ListUtil.isEmpty(bean.data))
                    {
                        mAdapter.replaceData(new ArrayList<MineReplyQuestionModel>());
                        // The empty view is inflated with no parent and built anew on each empty
                        // refresh.
                        View view = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_empty,
                                null);
                        mAdapter.setEmptyView(view);
                    } else
                    {
                        mAdapter.replaceData(bean.data);
                    }
                    refreshLayout.finishRefresh();
                } else
                {
                    // An empty later page is taken as the end of the data, so load-more is closed
                    // in its no-more-data state.
                    if (ListUtil.isEmpty(bean.data))
                    {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else
                    {
                        refreshLayout.finishLoadMore();
                        mAdapter.addData(bean.data);
                    }
                }
            }

            @Override
            public void onFail(String msg)
            {
                Log.I("onFail msg= " + msg);
                ToastUtils.show(getThisActivity(), msg);
                // The refresh or load-more spinner must be closed on failure too, or the layout
                // stays in its loading state. A failed later page is asked for again on the next
                // load-more.
                if (reqBean.isRefresh())
                {
                    refreshLayout.finishRefresh();
                } else
                {
                    reqBean.page--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Reports the reply as read only while its badge is visible (or no badge view is given), so
     * playing an already read reply sends no request.
     */
    private void readAnswer(final MineReplyQuestionModel model, final TextView unReadView)
    {
        if (unReadView == null || unReadView.getVisibility() == View.VISIBLE)
        {
            // Example: a row bound with status 1 shows the badge; after a 200 reply here status
            // becomes 2, and convert then binds the badge INVISIBLE.
            qDetailPresenter.readAnswer(model._id, new BaseCallback() {
                @Override
                public void onSuccess(BaseRespBean bean)
                {
                    // The badge is hidden only on a 200 code. It uses INVISIBLE, not GONE, so the
                    // row layout keeps its space. The model is marked read (status 2) too, so a
                    // rebound row keeps the badge hidden.
                    if (bean.code == 200)
                    {
                        unReadView.setVisibility(View.INVISIBLE);
                        model.status = 2;
                    }
                }

                @Override
                public void onFail(String msg)
                {
                    // On failure the badge and status stay as they were, so the next playback
                    // start tries the read call again.
                    ToastUtils.show(getThisActivity(), msg);
                }
            });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        MineReplyQuestionModel model = (MineReplyQuestionModel) adapter.getData().get(position);
        // Opens the question by its qid, whatever the row's read or report state.
        QuestionDetailActivity.startActivity(getThisActivity(), model.qid);
    }

    /**
     * Inner, not static, so rows can reach getThisActivity, readAnswer, animateSpeaker and the
     * shared objectAnimator.
     */
    public class QuickAdapter extends BaseQuickAdapter<MineReplyQuestionModel, BaseViewHolder>
    {
        public QuickAdapter()
        {
            super(R.layout.item_my_reply);
        }

        @Override
        protected void convert(final BaseViewHolder viewHolder, final MineReplyQuestionModel model)
        {
            // report_status 2 shows the "reported" label and hides the report button; any other
            // value does the reverse, so exactly one of the two is visible.
            boolean reported = model.report_status == 2;
            viewHolder.getView(R.id.tv_report)
                    .setVisibility(reported ? View.GONE : View.VISIBLE);
            viewHolder.getView(R.id.tv_reported)
                    .setVisibility(reported ? View.VISIBLE : View.GONE);
            // Listeners are set again on every bind because holders are recycled; the unread check
            // reads the badge view at click time, not model.status.
            viewHolder.getView(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    TextView unReadView = viewHolder.getView(R.id.tv_reply_unread);
                    boolean unRead = unReadView.getVisibility() == View.VISIBLE;
                    // A reply whose badge is still visible cannot be reported until it has been
                    // played.
                    if (unRead)
                    {
                        ToastUtils.show(getThisActivity(), R.string.please_read_reply_first);
                    } else
                    {
                        ReportActivity.startThisActivity(getThisActivity(), model.audio_url, model
                                .audio_time, model._id);
                    }
                }
            });
            viewHolder.setText(R.id.tv_reply_q_desc, model.question)
                    .setText(R.id.tv_reply_name, model.user_info.name)
                    .setText(R.id.tv_reply_time, model.created_at);
            final ImageView ivHead = viewHolder.getView(R.id.iv_reply_head);
            final ImageView ivSpeaker = viewHolder.getView(R.id.iv_reply_audio_speaker);
            final TextView tvTime = viewHolder.getView(R.id.tv_reply_audio_time);
            final TextView tvUnread = viewHolder.getView(R.id.tv_reply_unread);
            ImageHelper.showCircleImage(ivHead, model.user_info.headimgurl);
            // Length is shown in seconds with an apostrophe suffix, for example audio_time 15
            // becomes "15'".
            tvTime.setText(model.audio_time + "'");
            // Only status 1 shows the badge; any other value hides it with INVISIBLE.
            tvUnread.setVisibility(model.status == 1? View.VISIBLE : View.INVISIBLE);
            viewHolder.getView(R.id.iv_reply_guide).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    String replyUrl = model.audio_url;
                    Log.I("model.audio_url= " + model.audio_url);
                    // A click is ignored when the helper's current source already equals this url,
                    // so tapping the reply that is playing does not restart it.
                    if (TextUtils.equals(MediaRecorderHelper.getInstance(getThisActivity())
                            .getSource(), replyUrl))
                    {
                        return;
                    }
                    // A url without "http" is not played and only a toast is shown.
                    if (replyUrl != null && replyUrl.contains("http"))
                    {
                        // keep only the part starting at the second "http"
                        if (replyUrl.split("http").length > 2)
                        {
                            replyUrl = replyUrl.substring(replyUrl.indexOf("http", 4));
                            model.audio_url = replyUrl;
                        }
                        // The progress dialog stays up until the player calls onStart or onError,
                        // which dismiss it.
                        showDialog(true);
                        MediaRecorderHelper.getInstance(getThisActivity()).startPlay(replyUrl, new
                                AudioPlayCallback()
                        {
                            @Override
                            public void onStart()
                            {
                                dismissDialog();
                                // The animation starts and the read call is sent only once
                                // playback has actually started.
                                animateSpeaker(ivSpeaker, tvTime, model.audio_time);
                                readAnswer(model, tvUnread);
                            }

                            @Override
                            public void onEnd()
                            {
                                if (objectAnimator != null)
                                {
                                    // Cancelling the animator runs its cancel listener, which
                                    // resets the icon and length text.
                                    objectAnimator.cancel();
                                }
                            }

                            @Override
                            public void onCancel()
                            {
                                // onCancel, onEnd and onError check for null because each can
                                // come before any start has created the animator.
                                if (objectAnimator != null)
                                {
                                    objectAnimator.cancel();
                                }
                            }

                            @Override
                            public void onError()
                            {
                                dismissDialog();
                                if (objectAnimator != null)
                                {
                                    objectAnimator.cancel();
                                }
                                ToastUtils.show(getThisActivity(), "Play error");
                            }
                        });
                    } else
                    {
                        ToastUtils.show(getThisActivity(), "Audio url format wrong");
                    }
                }
            });
        }
    }

    /**
     * Animates an int from 0 to audioTime over audioTime seconds at linear speed, so the value
     * goes up by one each second. Example: audioTime 15 gives a 15000 ms run through 0..15. A new
     * animator replaces the field on every call, without cancelling the previous one.
     */
    private void animateSpeaker(final ImageView ivSpeaker, final TextView tvTime, final int audioTime)
    {
        final int[] speakerIcons = { R.drawable.ic_audio_3, R.drawable.ic_audio_2, R.drawable
                .ic_audio_1 };
        objectAnimator = new ReleasableObjectAnimator(this, ReferenceManager.getInstance());
        objectAnimator.setIntValues(0, audioTime);
        objectAnimator.setDuration(1000 * audioTime);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i = (int) animation.getAnimatedValue();
                // Update callbacks come every frame; comparing with playTime makes the icon and
                // text change only when the whole second changes.
                if (i != playTime)
                {
                    // Math.random() * 1000 is in [0, 1000), so the remainder mod 3 cast to int is
                    // 0, 1 or 2, a valid index into speakerIcons.
                    int x = (int)(((Math.random() * 1000) % 3));
                    Log.I("animateSpeaker i= " + i);
                    ivSpeaker.setImageResource(speakerIcons[x]);
                    tvTime.setText(i + "'");
                }
                playTime = i;
            }
        });
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator)
            {

            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                // End and cancel both restore the first icon and the full length, and set playTime
                // to -1 so the next animation's first value, 0, counts as a change.
                ivSpeaker.setImageResource(speakerIcons[0]);
                tvTime.setText(audioTime + "'");
                playTime = -1;
            }

            @Override
            public void onAnimationCancel(Animator animator)
            {
                ivSpeaker.setImageResource(speakerIcons[0]);
                tvTime.setText(audioTime + "'");
                playTime = -1;
            }

            @Override
            public void onAnimationRepeat(Animator animator)
            {

            }
        });
        objectAnimator.start();
    }

    /**
     * Last second shown by the speaker animation, shared by all rows; -1 means none has been shown
     * yet.
     */
    private int playTime = -1;
}
