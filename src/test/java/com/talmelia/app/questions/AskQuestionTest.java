/*
 * Robolectric tests of asking a paid question at 15 coins. One test drives the Q&A tab's publish
 * form through its empty-text, length and missing-spread checks, draws a spread and publishes,
 * then finds the next question refused at a zero balance with recharge offered. The other opens a
 * finished reading's result screen and consults about it, checking that a failed publish
 * re-enables the button and that a later double tap is charged once. Both tests start from
 * Qa.loginWithCoins, which sets the server balance and waits until the app shows it, so every
 * balance assertion compares against a known start.
 */
package com.talmelia.app.questions;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.manager.CoinsManager;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.activity.PublishResultActivity;
import com.talmelia.app.ui.activity.RechargeActivity;
import com.talmelia.app.ui.activity.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.talmelia.app.AppDriver.click;
import static com.talmelia.app.AppDriver.next;
import static com.talmelia.app.AppDriver.text;
import static com.talmelia.app.AppDriver.toast;
import static com.talmelia.app.AppDriver.type;
import static com.talmelia.app.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

/** J24 and J25: paid questions, 15 coins each. */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {
    @Test
    public void asksAPaidQuestionFromTheQaTab() {
        // Exactly one question's price, so after one publish the balance is 0 and the second
        // attempt has to be refused.
        MainActivity main = Qa.loginWithCoins("13800000241", 15);
        click(main, R.id.rb_qa);
        click(main, R.id.tv_publish_btn);
        // Publishing with an empty description is rejected with the input_null toast before the
        // spread is looked at.
        assertEquals(main.getString(R.string.input_null), toast());
        // 160 characters (a char array of 160 NULs, each replaced by 'x') exceed the limit, and
        // the counter reading 150/150 shows the field keeps only 150 of them.
        type(main, R.id.et_publish_question_desc, new String(new char[160]).replace('\0', 'x'));
        assertEquals("150/150", text(main, R.id.tv_publish_char_count));
        // Replacing the over-long text leaves no spread chosen, so the next publish has to fail on
        // the spread rather than on the text.
        type(main, R.id.et_publish_question_desc, "Will my shop do well this year?");
        click(main, R.id.tv_publish_btn);
        assertEquals(main.getString(R.string.input_null_card_array), toast());

        // The main activity is both host, which starts the following screens, and form, since the
        // Q&A tab's form lives inside it; position 1 of the spread list is expected to be the
        // spread whose title is checked next.
        PublishResultActivity result = Qa.chooseSpreadAndDraw(main, main, 1);
        assertEquals("马蹄形牌阵", text(result, R.id.tv_second_title));
        // The result screen shows the balance before payment; Qa.publish then waits until it drops
        // by exactly 15.
        assertEquals("剩余15猫币", text(result, R.id.tv_coin_all));
        Qa.publish(result);
        assertEquals("剩余0猫币", text(result, R.id.tv_coin_all));
        // A successful publish clears the tab's description field, which is why the next question
        // is typed in again.
        assertEquals("", text(main, R.id.et_publish_question_desc));

        // the coins are spent: the next question is refused before it is sent, and recharge offered
        type(main, R.id.et_publish_question_desc, "And next year?");
        // The draw still works at 0 coins; the refusal only comes at btn_q_publish.
        result = Qa.chooseSpreadAndDraw(main, main, 0);
        click(result, R.id.btn_q_publish);
        assertEquals(main.getString(R.string.please_recharge_cat_coin), toast());
        // The recharge link on the result screen has to start RechargeActivity.
        click(result, R.id.tv_q_recharge);
        next(result, RechargeActivity.class);
    }

    @Test
    public void consultsAboutAFinishedReading() throws Exception {
        // 35 coins covers two questions, so a final 20 (35 − 15) proves one charge, where two
        // would leave 5.
        Qa.loginWithCoins("13800000251", 35);
        // Launches the result screen directly with the extras it reads; the zr_title given here
        // has to reappear as the consult screen's title.
        Intent reading = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("zr_type", 0).putExtra("zr_re_kind", 0).putExtra("zr_title", "爱情三张牌");
        ResultActivity done = AppDriver.launch(ResultActivity.class, reading);
        click(done, R.id.tv_result_consult);
        PublishResultActivity consult = next(done, PublishResultActivity.class);
        assertEquals("爱情三张牌", text(consult, R.id.tv_second_title));
        assertEquals("剩余35猫币", text(consult, R.id.tv_coin_all));
        // An empty question on the consult screen is refused locally with input_null.
        click(consult, R.id.btn_q_publish);
        assertEquals(consult.getString(R.string.input_null), toast());
        type(consult, R.id.et_q_question, "Does he still think of me?");
        // Makes the next add_question request fail, so the screen's failure path runs before any
        // successful attempt.
        AppDriver.backend().failNext("/api/question/add_question");
        click(consult, R.id.btn_q_publish);
        final View publish = consult.findViewById(R.id.btn_q_publish);
        // Waits for both the 503 message and the button being enabled again; tapping before that
        // would hit a disabled view and prove nothing.
        waitFor("the failure shown", new Callable<Boolean>() {
            public Boolean call() {
                return String.valueOf(toast()).contains("503") && publish.isEnabled();
            }
        });
        // Real touch events rather than performClick, because a disabled view ignores them, so the
        // second tap only publishes again if the first one left the button enabled.
        tap(publish);  // a double tap before the reply
        tap(publish);
        // Waits for the first charge to reach the app's coin manager.
        waitFor("question published", new Callable<Boolean>() {
            public Boolean call() {
                return CoinsManager.getInstance(publish.getContext()).getCoinCount() < 35;
            }
        });
        Thread.sleep(500);  // time for a second request, were one sent
        AppDriver.idle();
        // The backend balance of 20 shows a single charge.
        assertEquals(20f, AppDriver.backend().coins("13800000251"), 0);
        // The screen's own balance label has to agree with the backend.
        assertEquals("剩余20猫币", text(consult, R.id.tv_coin_all));
    }

    /** A finger's tap, which a disabled view ignores. */
    private static void tap(View view) {
        // Down and up share one timestamp and the point (1, 1) inside the view, which the view
        // treats as a click; idling then runs what the click posted.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        AppDriver.idle();
    }
}
