/*
 * Robolectric tests of two answerer journeys. The first applies to answer from the Mine tab until
 * the screen finishes with approval and the same entry then reports the answerer role. The second
 * has another user find that answerer in the question feed's header, open them both from the full
 * answerer list and from the header row's dialog, and publish a question addressed to them. It
 * depends on Qa.becomeAnswerer returning the new answerer's user id, which is matched against each
 * row's AugurModel to find the position and checked again in the result screen's intent.
 */
package com.talmelia.app.questions;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.ui.activity.ApplyRaceAnswerActivity;
import com.talmelia.app.ui.activity.AugurListActivity;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.activity.PublishActivity;
import com.talmelia.app.ui.activity.PublishResultActivity;
import com.talmelia.app.ui.activity.RaceAnswerIntroduceActivity;
import com.talmelia.app.ui.fragment.QaFragment;
import com.valrato.netlib.business.bean.model.AugurModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import static com.talmelia.app.AppDriver.click;
import static com.talmelia.app.AppDriver.next;
import static com.talmelia.app.AppDriver.text;
import static com.talmelia.app.AppDriver.toast;
import static com.talmelia.app.AppDriver.type;
import static com.talmelia.app.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

/** J33: applying to answer; J26: asking an answerer chosen in the feed's header. */
@RunWith(RobolectricTestRunner.class)
public class ChosenAnswererTest {
    @Test
    public void appliesToAnswerFromTheMineTab() {
        AppDriver.login("13800000331");
        final MainActivity main = AppDriver.launch(MainActivity.class);
        click(main, R.id.rb_mine);
        click(main, R.id.rl_mine_apply_answer);
        // The apply screen is started after a backend reply, so it is waited for rather than taken
        // at once.
        final ApplyRaceAnswerActivity apply = Qa.waitForNext(main, ApplyRaceAnswerActivity.class);
        click(apply, R.id.tv_answer_introduce);
        next(apply, RaceAnswerIntroduceActivity.class);
        click(apply, R.id.tv_answer_submit);
        // Submitting with empty content is refused locally with input_null.
        assertEquals(apply.getString(R.string.input_null), toast());
        type(apply, R.id.et_answer_content, "Ten years of readings");
        click(apply, R.id.tv_answer_submit);
        // The apply screen finishing is the sign that the application went through.
        waitFor("approval", new Callable<Boolean>() {
            public Boolean call() {
                return apply.isFinishing();
            }
        });
        assertEquals("Application approved", toast());
        // Tapping the same entry again should report the answerer role; the toast may need a
        // server round trip, so it is waited for.
        click(main, R.id.rl_mine_apply_answer);
        waitFor("the answerer's role", new Callable<Boolean>() {
            public Boolean call() {
                return main.getString(R.string.race_answer_permission_have).equals(toast());
            }
        });
    }

    @Test
    public void asksAnAnswererChosenInTheFeed() {
        // The answerer has to exist before the asker logs in, so that the feed's header can list
        // them.
        final int answerer = Qa.becomeAnswerer("13800000261");
        MainActivity main = Qa.loginWithCoins("13800000262", 15);
        QaFragment feed = Qa.showFeed(main);
        final RecyclerView augurs = feed.getView().findViewById(R.id.rv_augur_list);
        // A one-element array lets the anonymous Callable store the found position; -1 means not
        // found yet.
        final int[] row = {-1};
        waitFor("the answerer in the header", new Callable<Boolean>() {
            public Boolean call() {
                List<?> shown = ((BaseQuickAdapter<?, ?>) augurs.getAdapter()).getData();
                for (int i = 0; i < shown.size(); i++) {
                    // The last matching row wins; the same position is used in the full list
                    // below, which assumes both lists order answerers alike.
                    if (((AugurModel) shown.get(i)).user_id == answerer) row[0] = i;
                }
                return row[0] >= 0;
            }
        });
        // tv_more opens the full answerer list.
        feed.getView().findViewById(R.id.tv_more).performClick();
        AugurListActivity list = next(main, AugurListActivity.class);
        // The row's ask button goes straight to the publish form.
        Qa.clickRow((RecyclerView) list.findViewById(R.id.rl_augur_list), row[0], R.id.tv_ask);
        next(list, PublishActivity.class);

        // Child id 0 taps the header row itself, which opens a dialog about the answerer whose
        // questions entry leads to the same form.
        Qa.clickRow(augurs, row[0], 0);
        Dialog augur = ShadowDialog.getLatestDialog();
        augur.findViewById(R.id.ll_questions).performClick();
        PublishActivity form = next(main, PublishActivity.class);
        type(form, R.id.et_publish_question_desc, "Is this the right job for me?");
        // Here the form is also the host, since PublishActivity starts the spread picker and the
        // animation itself.
        PublishResultActivity result = Qa.chooseSpreadAndDraw(form, form, 2);
        assertEquals("六芒星牌阵", text(result, R.id.tv_second_title));
        // The chosen answerer's id travels to the result screen in this extra; 0 is what a missing
        // extra would give.
        assertEquals(answerer, result.getIntent().getIntExtra("QA_QUESTION_OBJECT_USERID", 0));
        Qa.publish(result);
        assertEquals("Question published", toast());
    }
}
