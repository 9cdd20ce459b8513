/*
 * Runs a screen where the user records a spoken answer to a question and submits it. onCreate
 * loads the question by its qid extra, or without one, and initData then fills the views and the
 * request. Recording moves `state` from NOT_RECORDING to IN_RECORDING to FINISH_RECORDING, driven
 * both by taps and by callbacks from the shared MediaRecorderHelper. Each tick of those callbacks
 * writes the elapsed seconds into `reqBean`. Submitting checks the length, uploads the file to
 * Qiniu, and only then posts `reqBean` with the audio URL. Back and the title's right text both
 * give up the question and close the screen.
 */
package com.talmelia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.manager.PermissionManager;
import com.talmelia.app.modules.audio.AudioRecordCallback;
import com.talmelia.app.modules.audio.MediaRecorderHelper;
import com.talmelia.app.modules.qiniu.QiNiuUploadManager;
import com.talmelia.app.net.ApiConstants;
import com.talmelia.app.ui.helper.CardViewHelper;
import com.valrato.netlib.business.bean.GetQuestionBean;
import com.valrato.netlib.business.bean.QidReqBean;
import com.valrato.netlib.business.bean.SubmitAnswerBean;
import com.valrato.netlib.business.bean.SubmitAnswerReqBean;
import com.valrato.netlib.business.bean.model.GetQuestionModel;
import com.valrato.netlib.business.presenter.RaceAnswerPresenter;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.DiskUtil;
import com.valrato.toollib.android.util.Log;

import java.io.File;

public class RaceAnswerNowActivity extends BasePresenterActivity {
    
    @BindView(R.id.tv_race_q_title)
    TextView tvRaceQTitle;
    @BindView(R.id.tv_race_q_desc)
    TextView tvRaceQDesc;
    @BindView(R.id.tv_race_q_time)
    TextView tvRaceQTime;
    @BindView(R.id.fl_card_container)
    FrameLayout flCardContainer;
    @BindView(R.id.tv_audio_img)
    TextView tvAudioImg;
    @BindView(R.id.tv_audio_time)
    TextView tvAudioTime;
    private RaceAnswerPresenter raceAnswerPresenter;
    private CardViewHelper cardViewHelper;
    private GetQuestionBean getQuestionBean;
    /**
     * Builds up the submission over the screen's life: initData sets qid, setTime sets audio_time,
     * and a successful upload sets audio_url.
     */
    private SubmitAnswerReqBean reqBean = new SubmitAnswerReqBean();
    private QiNiuUploadManager qiNiuUploadManager;
    private static final String QUESTION_ID = "qid";
    /**
     * Set when a recording stops by tap or by onEnd; submitAnswer uploads whatever it holds at
     * that moment.
     */
    private File audioFile;
    /**
     * Always holds one of the three values below and starts at NOT_RECORDING; refreshUi switches
     * on the literals 1 and 2, so those values must stay in step with IN_RECORDING and
     * FINISH_RECORDING.
     */
    private int state = 0;
    private String qId;
    private int NOT_RECORDING = 0;
    private int IN_RECORDING = 1;
    private int FINISH_RECORDING = 2;
    
    private static final String RECORD_AUDIO_PERMISSION = "android.permission.RECORD_AUDIO";
    
    /**
     * A null qId is allowed: getRaceAnswer then uses the presenter call that takes no question id.
     */
    public static void startActivity(Activity activity, String qId) {
        Intent intent = new Intent(activity, RaceAnswerNowActivity.class);
        intent.putExtra(QUESTION_ID, qId);
        ClassUtil.startActivitySlideInRight(activity, intent);
    }
    
    @Override
    protected int getLayoutResId() {
        return R.layout.ac_race_answer_now;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setTitle(getString(R.string.race_answer));
        mTitleView.setRightText(getString(R.string.give_up_answer));
        raceAnswerPresenter = new RaceAnswerPresenter(getThisActivity());
        qiNiuUploadManager = new QiNiuUploadManager(getThisActivity());
        // Read before getRaceAnswer, which uses its nullness to choose which request to send.
        qId = getIntent().getStringExtra(QUESTION_ID);
        initView();
        getRaceAnswer();
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MediaRecorderHelper is reached through getInstance, so a recording still running would
        // outlive the screen without this stop; its cached files are then cleared.
        MediaRecorderHelper.getInstance(getThisActivity()).stopMp3Record();
        MediaRecorderHelper.getInstance(getThisActivity()).deleteCacheFiles();
        if (qiNiuUploadManager != null) {
            qiNiuUploadManager.release();
        }
    }
    
    @Override
    public void onBackPressed() {
        // Back does not simply pop the screen; it gives up the question the same way the title's
        // right text does.
        giveUpAnswer();
    }
    
    private void initView() {
        mTitleView.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                giveUpAnswer();
            }
        });
    }
    
    /**
     * Keeps the bean so giveUpAnswer can send this question's _id, and copies the id into reqBean
     * so the submission targets the same question.
     */
    private void initData(GetQuestionBean model) {
        this.getQuestionBean = model;
        GetQuestionModel data = model.data;
        cardViewHelper = new CardViewHelper(getThisActivity(), data.card_code);
        cardViewHelper.initCardList(data.card_list);
        flCardContainer.addView(cardViewHelper.mViewGroup);
        
        tvRaceQTitle.setText(data.card_type);
        tvRaceQDesc.setText(data.question);
        tvRaceQTime.setText(data.created_at);
        reqBean.qid = model.data._id;
    }
    
    private void getRaceAnswer() {
        if (qId == null) {
            raceAnswerPresenter.getRaceAnswer(new RaceAnswerPresenter.RaceGetCallback() {
                @Override
                public void onSuccess(GetQuestionBean model) {
                    // A transport success can still carry an error code or no data; either case
                    // shows the server's message and closes the screen. onFail, by contrast,
                    // leaves the screen open.
                    if (model.code == 200 && model.data != null) {
                        initData(model);
                    } else {
                        ToastUtils.show(getThisActivity(), model.message);
                        finish();
                    }
                }
                
                @Override
                public void onFail(String msg) {
                    ToastUtils.show(getThisActivity(), msg);
                }
            });
        } else {
            raceAnswerPresenter.getQuestionInfo(new RaceAnswerPresenter.RaceGetCallback() {
                @Override
                public void onSuccess(GetQuestionBean model) {
                    if (model.code == 200 && model.data != null) {
                        initData(model);
                    } else {
                        ToastUtils.show(getThisActivity(), model.message);
                        finish();
                    }
                }
                
                @Override
                public void onFail(String msg) {
                    ToastUtils.show(getThisActivity(), msg);
                }
            }, qId);
        }
    }
    
    /**
     * finish runs first, so the screen closes even when no question was ever loaded. The give-up
     * request is sent only once a question is known, and its result shows as a toast.
     */
    private void giveUpAnswer() {
        finish();
        if (getQuestionBean == null || getQuestionBean.data == null) {
            return;
        }
        QidReqBean model = new QidReqBean();
        model.qid = getQuestionBean.data._id;
        
        raceAnswerPresenter.giveUpAnswer(model, new RaceAnswerPresenter.GiveUpCallback() {
            @Override
            public void onSuccess(BaseRespBean model) {
                
                ToastUtils.show(getThisActivity(), model.message);
                
            }
            
            @Override
            public void onFail(String msg) {
                ToastUtils.show(getThisActivity(), msg);
            }
        });
    }
    
    private void submitAnswer() {
        // Every end of the chain below calls dismissDialog: upload failure, submit failure, and
        // any submit response.
        showDialog(false);
        qiNiuUploadManager.uploadAudioWithActivity(getThisActivity(), audioFile, new QiNiuUploadManager.UploadCallback() {
            @Override
            public void onSuccess(String qiNiuKey) {
                // The upload hands back the Qiniu key; the answer carries its URL on the audio CDN.
                reqBean.audio_url = ApiConstants.AUDIO_HOST + "/" + qiNiuKey;
                // Called after audio_url is set, just before the request is sent.
                reqBean.refreshVerify();
                raceAnswerPresenter.submitAnswer(reqBean, new RaceAnswerPresenter.SubmitCallback() {
                    @Override
                    public void onSuccess(SubmitAnswerBean model) {
                        dismissDialog();
                        ToastUtils.show(getThisActivity(), model.message);
                        // Only code 200 closes the screen; on any other response it stays open so
                        // the user can retry. The user refresh runs either way.
                        if (model.code == 200) {
                            finish();
                        }
                        AccountManager.getInstance(getThisActivity()).refreshUser(getThisActivity(), false, null);
                    }
                    
                    @Override
                    public void onFail(String msg) {
                        dismissDialog();
                        ToastUtils.show(getThisActivity(), msg);
                    }
                });
            }
            
            @Override
            public void onFail(String msg, int failStep) {
                dismissDialog();
                Log.E("submitAnswer msg= " + msg + " failStep= " + failStep);
                ToastUtils.show(getThisActivity(), msg);
            }
        });
        
    }
    
    @OnClick({R.id.rl_audio_btn, R.id.tv_audio_btn_restart, R.id.btn_race_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_audio_btn:
                // Once a recording is finished this button does nothing; only the restart button
                // can record again.
                if (state != FINISH_RECORDING) {
                    controlRecorder();
                }
                break;
            case R.id.btn_race_confirm:
                if (verifyAnswer()) {
                    submitAnswer();
                }
                break;
            case R.id.tv_audio_btn_restart:
                if (!checkPermission()) {
                    return;
                }
                // Ignores a restart during the first second of a running recording (audio_time
                // still 0). Otherwise a new recording starts from any state, with the counter
                // reset.
                if (state == IN_RECORDING && reqBean.audio_time < 1) {
                    return;
                }
                state = IN_RECORDING;
                reqBean.audio_time = 0;
                MediaRecorderHelper.getInstance(getThisActivity()).startMp3RecordNow(audioRecordCallback);
                refreshUi();
                break;
        }
    }
    
    /**
     * Taps during recording fail silently. Otherwise the length must be 60 to 240 seconds
     * inclusive: 59 or 241 shows the toast, while 60 or 240 passes.
     */
    private boolean verifyAnswer() {
        Log.D("verifyAnswer reqBean.audio_time= " + reqBean.audio_time);
        if (state == IN_RECORDING) {
            return false;
        }
        if (reqBean.audio_time < 60 || reqBean.audio_time > 240) {
            ToastUtils.show(getThisActivity(), R.string.please_reply_with_enough_time);
            return false;
        }
        return true;
    }
    
    private boolean checkPermission() {
        // Low storage only warns; recording can still go ahead if the audio permission is held.
        if (!DiskUtil.isAvailableSpace(10)) {
            ToastUtils.show(getThisActivity(), "Please clear your storage for at least 10Mb");
        }
        if (!PermissionManager.getInstance().hasPermission(getThisActivity(), RECORD_AUDIO_PERMISSION)) {
            // Returns false after asking, so the tap that triggered the request records nothing;
            // the user must tap again once permission is granted.
            PermissionManager.getInstance().requestPermissionByUser(getThisActivity(), RECORD_AUDIO_PERMISSION);
            return false;
        }
        return true;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
    
    private void controlRecorder() {
        if (!checkPermission()) {
            return;
        }
        // One button toggles the recorder: the first tap starts it, the second stops it and takes
        // the file. In FINISH_RECORDING neither branch runs, though onViewClicked already blocks
        // that case.
        if (state == NOT_RECORDING) {
            //prepare record
            MediaRecorderHelper.getInstance(getThisActivity()).startMp3RecordNow(audioRecordCallback);
            state = IN_RECORDING;
        } else if (state == IN_RECORDING) {
            //stop record
            MediaRecorderHelper.getInstance(getThisActivity()).stopMp3Record();
            audioFile = MediaRecorderHelper.getInstance(getThisActivity()).getFile();
            state = FINISH_RECORDING;
        }
        refreshUi();
    }
    
    
    /**
     * Lets the helper's clock drive the UI and the stored length. onEnd covers a recording that
     * finishes without a tap, taking the file itself. onCancel marks the recording finished but
     * leaves audioFile unchanged.
     */
    private AudioRecordCallback audioRecordCallback = new AudioRecordCallback() {
        @Override
        public void onStart(long audio_time) {
            setTime(0);
        }
        
        @Override
        public void onTickPass(int audio_time) {
            setTime(audio_time);
        }
        
        @Override
        public void onEnd(int audio_time) {
            audioFile = MediaRecorderHelper.getInstance(getThisActivity()).getFile();
            setTime(audio_time);
            state = FINISH_RECORDING;
            refreshUi();
        }
        
        @Override
        public void onCancel(int audio_time) {
            setTime(audio_time);
            state = FINISH_RECORDING;
            refreshUi();
        }
    };
    
    /**
     * Shows seconds as mm:ss, e.g. 125 gives 125/60 = 2 and 125%60 = 5, so "02:05". It also stores
     * that value as the length that verifyAnswer checks.
     */
    private void setTime(int second) {
        Log.V("setTime second= " + second);
        int minute = second / 60;
        int remainder = second % 60;
        tvAudioTime.setText(String.format("%02d:%02d", minute, remainder));
        reqBean.audio_time = second;
    }
    
    private void refreshUi() {
        switch (state) {
            case 1:
                // Entering the recording state resets the display and audio_time to zero before
                // ticks arrive.
                setTime(0);
                setDrawableTop(R.drawable.ic_audio_recording);
                break;
            case 2:
                setDrawableTop(R.drawable.ic_audio_end);
                break;
            default:
        }
        tvAudioImg.setText(R.string.click_to_end);
    }
    
    private void setDrawableTop(int imgRes) {
        Drawable drawable = getResources().getDrawable(imgRes);
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
        // sized to its intrinsic minimum here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvAudioImg.setCompoundDrawables(null, drawable, null, null);
    }
}
