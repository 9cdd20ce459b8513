/*
 * End-to-end Robolectric test of listening to a voice answer and reporting it. One user becomes an
 * answerer, a second asks a public question, and the first answers it with 75 s of recorded
 * silence; the asker then opens the answer from the feed. Reporting is refused until the answer
 * has been played, both in the detail list and on the report screen, so the test plays it in each
 * place before submitting. It then checks the report screen's error for audio the host lacks, and
 * the feed's paging: ten more questions filling a page, and a failed load-more that is retried.
 */
package com.talmelia.app.questions;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.modules.audio.MediaRecorderHelper;
import com.talmelia.app.net.ApiConstants;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.activity.QuestionDetailActivity;
import com.talmelia.app.ui.activity.ReportActivity;
import com.talmelia.app.ui.fragment.QaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.talmelia.app.AppDriver.click;
import static com.talmelia.app.AppDriver.next;
import static com.talmelia.app.AppDriver.toast;
import static com.talmelia.app.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J27 the question feed, J28 a question's detail with its voice answer, J29 reporting that answer. */
@RunWith(RobolectricTestRunner.class)
public class ListenAndReportTest {
    @Test
    public void listensToAnAnswerFromTheFeedAndReportsIt() throws Exception {
        Qa.becomeAnswerer("13800000271");
        // Qa.ask publishes with no chosen answerer, so this is the public question the answerer
        // takes next.
        Qa.ask("13800000272", "Will the house sell?");
        Qa.answer("13800000271", "Will the house sell?");
        AppDriver.login("13800000272");
        MainActivity main = AppDriver.launch(MainActivity.class);
        QaFragment feed = Qa.showFeed(main);
        final RecyclerView questions = feed.getView().findViewById(R.id.rv_qa);
        waitFor("the feed", new Callable<Boolean>() {
            public Boolean call() {
                return questions.getAdapter().getItemCount() == 2;  // header and the question
            }
        });
        // Position 1 skips the header; child id 0 taps the row itself.
        Qa.clickRow(questions, 1, 0);
        final QuestionDetailActivity detail = next(main, QuestionDetailActivity.class);
        final ListView answers = detail.findViewById(R.id.lv_q_detail);
        waitFor("the answer", new Callable<Boolean>() {
            public Boolean call() {
                return answers.getAdapter() != null && answers.getAdapter().getCount() == 1;
            }
        });
        // The ListView has no size until it is laid out, so its row views exist only after this.
        Qa.layOut(answers);
        final View answer = answers.getChildAt(0);
        // 75' matches the 75 s that Qa.answer records.
        assertEquals("75'", ((TextView) answer.findViewById(R.id.tv_reply_audio_time)).getText().toString());
        // Reporting before listening is refused with a toast.
        answer.findViewById(R.id.tv_report).performClick();
        assertEquals(detail.getString(R.string.please_read_reply_first), toast());
        answer.findViewById(R.id.iv_reply_guide).performClick();
        waitFor("played and marked read", new Callable<Boolean>() {
            public Boolean call() {
                // The unread marker turning invisible is the sign that playback ran and the answer
                // was marked read.
                return answer.findViewById(R.id.tv_reply_unread).getVisibility() == View.INVISIBLE;
            }
        });

        answer.findViewById(R.id.tv_report).performClick();
        final ReportActivity report = next(detail, ReportActivity.class);
        // The report screen keeps its own listening rule, separate from the detail screen's.
        click(report, R.id.btn_report_submit);
        assertEquals(report.getString(R.string.please_read_reply_first), toast());
        click(report, R.id.tv_report_audio);
        waitFor("replayed", new Callable<Boolean>() {
            public Boolean call() {
                return MediaRecorderHelper.getInstance(report).isPlaying();
            }
        });
        MediaRecorderHelper.getInstance(report).stopPlay(); // as leaving the screen does
        assertFalse(MediaRecorderHelper.getInstance(report).isPlaying());
        // With the clip heard on this screen, submit goes through and the screen finishes.
        click(report, R.id.btn_report_submit);
        waitFor("reported", new Callable<Boolean>() {
            public Boolean call() {
                return report.isFinishing();
            }
        });
        assertEquals(report.getString(R.string.report_success), toast());

        // An answer whose audio the CDN does not have: the screen says it can't be played.
        ReportActivity missing = AppDriver.launch(ReportActivity.class, new Intent(report, ReportActivity.class)
                .putExtra("audio_url", ApiConstants.AUDIO_HOST + "/missing.mp3").putExtra("answer_id", "1"));
        // Tapping the audio for a file the host lacks has to end in the Play error toast, not
        // playback.
        click(missing, R.id.tv_report_audio);
        waitFor("the error", new Callable<Boolean>() {
            public Boolean call() {
                return "Play error".equals(toast());
            }
        });

        // ten more questions: the feed pages them, and asks for a page again after it failed
        AppDriver.backend().setCoins("13800000272", 150);
        // Ten questions through the API with no chosen answerer; with the earlier one that makes
        // eleven, so a page of ten leaves one for page 2.
        AppDriver.askThroughApi(10, 0);
        final SmartRefreshLayout layout = feed.getView().findViewById(R.id.refreshLayout);
        layout.autoRefresh();
        waitFor("page 1", new Callable<Boolean>() {
            public Boolean call() {
                return questions.getAdapter().getItemCount() == 11;  // header and ten
            }
        });
        // Only the next get_list request fails, so the load-more started just below is the one
        // that fails.
        AppDriver.backend().failNext("/api/question/get_list");
        layout.autoLoadMore();  // the server fails for a moment
        waitFor("pulled up again", new Callable<Boolean>() {
            public Boolean call() {
                // The call is repeated until the layout accepts a new load, which it does once the
                // failed one has ended; the accepted call is the retry.
                return layout.autoLoadMore();
            }
        });
        waitFor("page 2", new Callable<Boolean>() {
            public Boolean call() {
                // Twelve rows: header, the ten on page 1, and the earlier question on page 2.
                return questions.getAdapter().getItemCount() == 12;
            }
        });
    }
}
