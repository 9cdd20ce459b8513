/*
 * Drives an answerer's list of questions addressed to them, end to end, through Robolectric and
 * the backend that AppDriver serves. One user becomes an answerer, and a second user with coins
 * publishes eleven questions aimed at that answerer. The answerer then opens the list and sees a
 * first page of ten, then a load-more that fails with a 503 toast. A retry adds the eleventh row
 * and a refresh falls back to ten. Finally the answerer takes the top row and gives it up by
 * backing out. The rowsBecome helper polls the adapter count, because the list fills
 * asynchronously.
 */
package com.talmelia.app.questions;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.ui.activity.PublishResultActivity;
import com.talmelia.app.ui.activity.RaceAnswerNowActivity;
import com.talmelia.app.ui.activity.TargetQuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.talmelia.app.AppDriver.text;
import static com.talmelia.app.AppDriver.toast;
import static com.talmelia.app.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J35: questions addressed to an answerer, paged ten at a time; taking one and giving it up (J34). */
@RunWith(RobolectricTestRunner.class)
public class TargetQuestionTest {
    @Test
    public void pagesThroughQuestionsAddressedToMe() {
        // becomeAnswerer returns the answerer's id, which every form below carries as
        // QA_QUESTION_OBJECT_USERID so that each question targets this user.
        int answerer = Qa.becomeAnswerer("13800000351");
        // The coin grant is scaled to the eleven publishes that follow, and this user is logged in
        // last, so the publishes run as them.
        Qa.loginWithCoins("13800000352", 11 * 15);
        for (int i = 1; i <= 11; i++) {  // as AnimActivity opens the form after PublishActivity
            // The descriptions run from "Question 1" to "Question 11", one more than a page of
            // ten, so the eleventh needs a second page.
            Intent form = new Intent(RuntimeEnvironment.getApplication(), PublishResultActivity.class)
                    .putExtra("QA_CARD_ARRAY_POSITION", 0).putExtra("QA_QUESTION_DESC", "Question " + i)
                    .putExtra("QA_QUESTION_OBJECT_USERID", answerer);
            Qa.publish(AppDriver.launch(PublishResultActivity.class, form));
        }
        // The login switches to the answerer before the list is launched, so the list is fetched
        // for them.
        AppDriver.login("13800000351");
        TargetQuestionActivity mine = AppDriver.launch(TargetQuestionActivity.class);
        final RecyclerView rows = mine.findViewById(R.id.rl_Question_list);
        SmartRefreshLayout pull = mine.findViewById(R.id.refreshLayout);
        rowsBecome(rows, 10);
        // Only the next call to this endpoint fails, and the toast the app shows for it carries
        // 503.
        AppDriver.backend().failNext("/api/question/get_direct_list");
        pull.autoLoadMore();
        waitFor("the failed page shown", new Callable<Boolean>() {
            public Boolean call() {
                return String.valueOf(toast()).contains("503");
            }
        });
        // A failed page adds nothing to the rows already shown.
        assertEquals(10, rows.getAdapter().getItemCount());
        // autoLoadMore still returns true after the failure, so the same page is asked for again
        // and this time brings the eleventh row.
        assertTrue(pull.autoLoadMore());  // the failed page is asked for again
        rowsBecome(rows, 11);
        // A refresh reloads from the first page, so the count drops back to ten instead of
        // growing.
        pull.autoRefresh();
        rowsBecome(rows, 10);

        // Row 0 later shows "Question 11", so the list puts the newest question first; its reply
        // control opens the answer screen.
        Qa.clickRow(rows, 0, R.id.tv_reply);
        final RaceAnswerNowActivity screen = AppDriver.next(mine, RaceAnswerNowActivity.class);
        waitFor("the question", new Callable<Boolean>() {
            public Boolean call() {
                return text(screen, R.id.tv_race_q_desc).equals("Question 11");
            }
        });
        screen.onBackPressed();
        waitFor("giving up", new Callable<Boolean>() {
            public Boolean call() {
                return "Question given up".equals(toast());
            }
        });
    }

    /**
     * Waits until the adapter holds exactly count rows; any other count keeps it waiting.
     */
    private static void rowsBecome(final RecyclerView rows, final int count) {
        waitFor(count + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getItemCount() == count;
            }
        });
    }
}
