/*
 * Shows one question with its answers and lets the viewer play each spoken answer. A caller starts
 * the screen with a question id in the intent; onCreate builds the presenter and initData fetches
 * the question. Only a response code of 200 fills in the card, the text fields and the answer
 * list. Each answer row starts playback through the shared MediaRecorderHelper, and once audio
 * starts it marks the answer as read on the server and runs a speaker animation. The animator and
 * the playTime counter are activity fields shared by all rows, and playback is stopped in onPause
 * and onDestroy.
 */
package com.talmelia.app.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.helper.image.ImageHelper;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.modules.audio.AudioPlayCallback;
import com.talmelia.app.modules.audio.MediaRecorderHelper;
import com.talmelia.app.net.presenter.QDetailPresenter;
import com.talmelia.app.ui.helper.CardViewHelper;
import com.valrato.netlib.business.bean.AidReqBean;
import com.valrato.netlib.business.bean.QuestionInfoBean;
import com.valrato.netlib.business.bean.model.AnswerListModel;
import com.valrato.netlib.business.bean.model.QuestionDetailModel;
import com.valrato.netlib.net.BaseCallback;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.tool.ReferenceManager;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.helper.ReleasableObjectAnimator;

import java.util.List;

/**
 * 提问详情和报道
 */

public class QuestionDetailActivity extends BasePresenterActivity {

    private QDetailPresenter qDetailPresenter;
    /**
     * Response from getQuestionInfo, set before initView runs; readAnswer later reads the question
     * owner's user id from it, and the rows exist only once it is set.
     */
    private QuestionInfoBean infoBean;
    @BindView(R.id.tv_race_q_title)
    TextView tvRaceQTitle;
    @BindView(R.id.tv_race_q_desc)
    TextView tvRaceQDesc;
    @BindView(R.id.tv_race_q_time)
    TextView tvRaceQTime;
    @BindView(R.id.fl_card_container)
    FrameLayout flCardContainer;

    @BindView(R.id.lv_q_detail)
    ListView listView;
    private CardViewHelper cardViewHelper;

    /**
     * Last whole second shown by the speaker animation; -1 means none, so the first update (value
     * 0) always redraws. It is reset to -1 when an animation ends or is cancelled.
     */
    private int playTime = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setTitle(getString(R.string.q_detail));
        qDetailPresenter = new QDetailPresenter(getThisActivity());
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any answer still playing once the screen leaves the foreground.
        MediaRecorderHelper.getInstance(getThisActivity()).stopPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaRecorderHelper.getInstance(getThisActivity()).stopPlay();
    }

    /**
     * Entry point for other screens: it stores the question id under the extra key that initData
     * reads, so both places must use the same key string.
     */
    public static void startActivity(Activity activity, String questionId) {
        Intent intent = new Intent(activity, QuestionDetailActivity.class);
        intent.putExtra("QA_RESULT_QUESTION_ID", questionId);
        ClassUtil.startActivitySlideInRight(activity, intent);
    }

    private void initData() {
        String qid = getIntent().getStringExtra("QA_RESULT_QUESTION_ID");
        qDetailPresenter.getQuestionInfo(qid, new QDetailPresenter.QGetCallback() {
            @Override
            public void onSuccess(QuestionInfoBean questionInfoBean) {
                // A delivered response can still carry a server error: only code 200 stores the
                // bean and builds the views, while any other code just shows its message and
                // leaves the screen empty.
                if (questionInfoBean.code == 200) {
                    infoBean = questionInfoBean;
                    initView();
                } else {
                    ToastUtils.show(getThisActivity(), questionInfoBean.message);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                ToastUtils.show(getThisActivity(), errorMessage);
            }
        });
    }

    /**
     * True when the logged-in user asked this question; every row reads it to decide whether to
     * show the report controls.
     */
    private boolean isMyQuestion = false;

    private void initView() {
        // The account's numeric user id is turned into a string so it can be compared with the
        // question's string user_id; TextUtils.equals also accepts nulls.
        isMyQuestion = TextUtils.equals(infoBean.question.user_id, "" + AccountManager.getInstance(getThisActivity()).getUser().userId);
        initQuestion(infoBean.question);
        initAnswer(infoBean.answer_list);
    }

    private void initQuestion(QuestionDetailModel question) {
        // Builds the card view from the question's card code and card list, then adds it to the
        // container from the layout.
        cardViewHelper = new CardViewHelper(getThisActivity(), question.card_code);
        cardViewHelper.initCardList(question.card_list);
        flCardContainer.addView(cardViewHelper.mViewGroup);

        tvRaceQTitle.setText(question.card_type);
        tvRaceQDesc.setText(question.question);
        tvRaceQTime.setText(question.created_at);
    }

    private void initAnswer(List<AnswerListModel> answerList) {
        AnswerListAdapter adapter = new AnswerListAdapter(answerList);
        listView.setAdapter(adapter);
    }

    /**
     * Feeds the answer list to the ListView and reuses row views together with their holders.
     */
    private class AnswerListAdapter extends BaseAdapter {

        private List<AnswerListModel> answerListModels;

        public AnswerListAdapter(List<AnswerListModel> answerListModels) {
            this.answerListModels = answerListModels;
        }

        @Override
        public int getCount() {
            return answerListModels.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; its holder travels with
            // it as the view tag, so a recycled row skips the id lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_q_detail, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // setModel runs on every call, recycled or not, so it must reset each visibility and
            // listener it touches, or a row would keep state from an earlier answer.
            holder.setModel(answerListModels.get(i), i);
            return convertView;
        }
    }

    /**
     * Holds the views of one answer row; the binding class fills its fields when the constructor
     * calls ButterKnife.bind.
     */
    public class ViewHolder {
        @BindView(R.id.tv_reply_name)
        TextView replyName;
        @BindView(R.id.tv_reply_time)
        TextView replyTime;
        @BindView(R.id.iv_reply_head)
        ImageView replyHead;//回复的头像
        @BindView(R.id.iv_reply_audio_speaker)
        ImageView replySpeaker;//播放的动画的ImageView
        @BindView(R.id.iv_reply_guide)
        ImageView replyGuide;//播放的箭头和控制扬声器
        @BindView(R.id.tv_reply_audio_time)
        TextView replyAudioTime;
        @BindView(R.id.tv_reply_unread)
        TextView replyUnread;
        @BindView(R.id.fl_report_container)
        FrameLayout flReportContainer;
        @BindView(R.id.tv_report)
        TextView tvReport;
        @BindView(R.id.tv_reported)
        TextView tvReported;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setModel(final AnswerListModel model, int i) {
            if (isMyQuestion) {
                flReportContainer.setVisibility(View.VISIBLE);
                // A report_status of 2 shows the already-reported label in place of the report
                // button.
                boolean isReported = (model.report_status == 2);
                tvReport.setVisibility(isReported ? View.GONE : View.VISIBLE);
                tvReported.setVisibility(isReported ? View.VISIBLE : View.GONE);
                tvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reporting is refused while the unread marker is visible, so the owner
                        // has to play the answer first; readAnswer hides the marker once the
                        // server confirms.
                        if (replyUnread.getVisibility() == View.VISIBLE) {
                            ToastUtils.show(getThisActivity(), R.string.please_read_reply_first);
                        } else {
                            ReportActivity.startThisActivity(getThisActivity(), model.audio_url, model.audio_time, model._id);
                        }
                    }
                });
            } else {
                flReportContainer.setVisibility(View.GONE);
            }
            replyName.setText(model.user_name);
            replyTime.setText(model.created_at);
            ImageHelper.showCircleImage(replyHead, model.headimgurl);
            replyAudioTime.setText(model.audio_time + "'");
            // Status 1 marks the answer unread; INVISIBLE rather than GONE keeps the row layout
            // from shifting when the marker is hidden.
            replyUnread.setVisibility(model.status == 1 ? View.VISIBLE : View.INVISIBLE);
            replyGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 播放录音
                    Log.i("webSocket", "model.audio_url= " + model.audio_url);
                    //如果url一样就return
                    String source = MediaRecorderHelper.getInstance(getThisActivity()).getSource();
                    // A tap is ignored when the player's current source is already this answer's
                    // url.
                    if (TextUtils.equals(source, model.audio_url)) {
                        return;
                    }
                    //检查url结构
                    if (model.audio_url == null || !model.audio_url.contains("http")) {
                        ToastUtils.show(getThisActivity(), "Audio url format wrong");
                        return;
                    }
                    String audioUrl = model.audio_url;
                    if (audioUrl.split("http").length > 2) {
                        int index = audioUrl.indexOf("http", 4);
                        audioUrl = audioUrl.substring(index);
                        model.audio_url = audioUrl;
                    }

                    // The dialog covers the wait for loading and is dismissed in onStart or
                    // onError.
                    showDialog(true);
                    MediaRecorderHelper.getInstance(getThisActivity()).startPlay(model.audio_url, new AudioPlayCallback() {
                        @Override
                        public void onStart() {
                            dismissDialog();
                            // The animation and the read request begin only once audio actually
                            // starts; readAnswer returns at once if the row is already marked
                            // read.
                            animateSpeaker(replySpeaker, replyAudioTime, model.audio_time);
                            readAnswer(model._id, replyUnread);
                        }

                        @Override
                        public void onEnd() {
                            objectAnimator.cancel();
                        }

                        @Override
                        public void onCancel() {
                            if (objectAnimator != null) {
                                objectAnimator.cancel();
                            }
                        }

                        @Override
                        public void onError() {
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

    /**
     * Marks one answer as read on the server by sending its id with the question owner's user id,
     * and hides the row's unread marker when the reply code is 200. It does nothing when the
     * marker is already hidden.
     */
    private void readAnswer(String answerId, final TextView unReadView) {
        if (unReadView != null && unReadView.getVisibility() != View.VISIBLE) {
            return;
        }
        AidReqBean aidReqBean = new AidReqBean();
        aidReqBean.aid = answerId;
        aidReqBean.user_id = infoBean.question.user_id;
        qDetailPresenter.readAnswerReq(aidReqBean, new BaseCallback() {
            @Override
            public void onSuccess(BaseRespBean baseRespBean) {
                if (baseRespBean.code == 200) {
                    unReadView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                ToastUtils.show(getThisActivity(), errorMessage);
            }
        });
    }

    /**
     * Animator of the answer now playing; animateSpeaker replaces it on each start, and the
     * playback callbacks cancel it.
     */
    private ReleasableObjectAnimator objectAnimator;

    private void animateSpeaker(final ImageView animateView, final TextView tvTime, final int audioTime) {
        // Icons picked at random each second; the first one is the resting icon that is restored
        // at the end.
        final int[] resIds = {R.drawable.ic_audio_3, R.drawable.ic_audio_2, R.drawable.ic_audio_1};

        objectAnimator = new ReleasableObjectAnimator(this, ReferenceManager.getInstance());
        // The animation runs from 0 to the clip length over that many seconds at a linear rate, so
        // the animated value counts elapsed seconds: a 5 second clip runs for 5000 ms through the
        // values 0 to 5.
        objectAnimator.setIntValues(0, audioTime);
        objectAnimator.setDuration(audioTime * 1000);//设置播放时长
        objectAnimator.setInterpolator(new LinearInterpolator());//设置动画运动的速率为匀速
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int i = (int) valueAnimator.getAnimatedValue();
                // Updates arrive many times per second, so only a change of second swaps the icon
                // and updates the counter text.
                if (i != playTime) {
                    // Math.random()*1000 lies in [0, 1000), its remainder by 3 lies in [0, 3), and
                    // the int cast gives 0, 1 or 2, which is always a valid icon index.
                    int random = (int) (Math.random() * 1000 % 3);
                    Log.i("webSocket", "animateSpeaker i= " + i);
                    animateView.setImageResource(resIds[random]);
                    tvTime.setText(i + "'");
                }
                playTime = i;
            }
        });
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Ending and cancelling both restore the resting icon and the full clip length and
                // clear playTime, so the next playback starts from a clean state.
                animateView.setImageResource(resIds[0]);
                tvTime.setText(audioTime + "'");
                playTime = -1;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                animateView.setImageResource(resIds[0]);
                tvTime.setText(audioTime + "'");
                playTime = -1;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.start();

    }

}
