/*
 * Lets the user replay one answer's audio and then report it. startThisActivity packs the url,
 * length and answer id into the intent. onCreate reads them back and wires the audio label to play
 * and the submit button to report. hasPlayed is set only by the player's onStart callback, and
 * report checks it before calling ReportPresenter. Playback is stopped whenever the screen pauses.
 */
package com.talmelia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.modules.audio.AudioPlayCallback;
import com.talmelia.app.modules.audio.MediaRecorderHelper;
import com.valrato.netlib.business.bean.ReportReqBean;
import com.valrato.netlib.business.presenter.ReportPresenter;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;

/**
 * Replays an answer and reports it. The report is only sent after the answer has started playing
 * on this screen.
 */
public class ReportActivity extends BasePresenterActivity {
    private String audioUrl;
    private String answerId;
    /**
     * False until the first onStart; nothing resets it, so it stays true after the audio ends or
     * fails.
     */
    private boolean hasPlayed;
    private ReportPresenter reportPresenter;

    /**
     * The keys written here must match the ones onCreate reads.
     */
    public static void startThisActivity(Activity activity, String audioUrl, int audioTime, String answerId) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("audio_url", audioUrl);
        intent.putExtra("audio_time", audioTime);
        intent.putExtra("answer_id", answerId);
        ClassUtil.startActivitySlideInRight(activity, intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setTitle(getString(R.string.report_title));
        reportPresenter = new ReportPresenter(getThisActivity());
        audioUrl = getIntent().getStringExtra("audio_url");
        answerId = getIntent().getStringExtra("answer_id");
        TextView tvAudio = (TextView) findViewById(R.id.tv_report_audio);
        // A 15-second answer shows "15'"; a missing extra shows "0'".
        tvAudio.setText(getIntent().getIntExtra("audio_time", 0) + "'");
        tvAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Passes the click to the GrowingIO agent before the screen's own handling.
                VdsAgent.onClick(this, v);
                play();
            }
        });
        findViewById(R.id.btn_report_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                report();
            }
        });
    }

    private void play() {
        // The loading dialog is closed by onStart or onError.
        showDialog(true);
        MediaRecorderHelper.getInstance(getThisActivity()).startPlay(audioUrl, new AudioPlayCallback() {
            @Override
            public void onStart() {
                dismissDialog();
                hasPlayed = true;
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError() {
                dismissDialog();
                ToastUtils.show(getThisActivity(), "Play error");
            }
        });
    }

    private void report() {
        // Without a started playback no request is sent; the user is asked to listen first.
        if (!hasPlayed) {
            ToastUtils.show(getThisActivity(), R.string.please_read_reply_first);
            return;
        }
        ReportReqBean reqBean = new ReportReqBean();
        // Only the answer id goes into the report request.
        reqBean.aid = answerId;
        reportPresenter.reportMyReply(reqBean, new ReportPresenter.ReportCallback() {
            @Override
            public void onSuccess(BaseRespBean bean) {
                // Code 200 shows success and closes the screen; any other code shows the server's
                // message and keeps the screen open.
                if (bean.code == 200) {
                    ToastUtils.show(getThisActivity(), R.string.report_success);
                    finish();
                } else {
                    ToastUtils.show(getThisActivity(), bean.message);
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(getThisActivity(), message);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MediaRecorderHelper is obtained through getInstance, so playback is stopped on pause
        // instead of being left running behind other screens.
        MediaRecorderHelper.getInstance(getThisActivity()).stopPlay();
    }
}
