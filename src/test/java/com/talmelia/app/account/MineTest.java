/*
 * Walks the Mine tab of MainActivity from logged out to answerer. It covers the store and feedback
 * rows, logging in through a gated row, and the coin balance after a resume. It then applies to
 * answer and saves a signature that must show in the question feed. Last, it saves from a screen
 * that is destroyed while the request is on the way. The ActivityController is kept so the screen
 * can be paused and resumed, which triggers get_user_info.
 */
package com.talmelia.app.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talmelia.app.R;
import com.talmelia.app.ui.activity.ApplyRaceAnswerActivity;
import com.talmelia.app.ui.activity.FeedbackActivity;
import com.talmelia.app.ui.activity.LoginActivity;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.activity.SetAbstractActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.talmelia.app.AppDriver.*;
import static com.talmelia.app.account.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Test
    public void showsRefreshesAndLeadsOn() throws Exception {
        ActivityController<MainActivity> controller = startMine();
        final MainActivity main = controller.get();
        assertEquals("未登录", text(main, R.id.tv_user_name));
        click(main, R.id.rl_mine_rate_app);
        // Rate the app fires ACTION_VIEW on the market link of the app's own package.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.talmelia.app", store.getDataString());
        click(main, R.id.rl_mine_feedback);
        // Only checks that feedback was started; later clicks still go to the main screen.
        next(main, FeedbackActivity.class);
        click(main, R.id.ll_user_container); // a login-gated action
        login(next(main, LoginActivity.class), "13900000002");
        waitText(main, R.id.tv_user_name, "13900000002");
        waitSignIns(1); // before the balance is set
        // Set after the sign-in credit so that credit does not change the 42.
        backend().setCoins("13900000002", 42);
        controller.pause().resume();
        // Advances fake time 1 s so the delayed user request is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitText(main, R.id.tv_user_coin, "42"); // get_user_info 1 s after resuming
        // A plain user has no signature row.
        assertEquals(View.GONE, main.findViewById(R.id.rl_set_abstract).getVisibility());

        click(main, R.id.rl_mine_apply_answer); // refreshes the user, then opens the application
        // The application screen starts only after the user refresh returns, so wait for its
        // intent before next().
        waitFor("application screen", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        ApplyRaceAnswerActivity apply = next(main, ApplyRaceAnswerActivity.class);
        type(apply, R.id.et_answer_content, "Ten years of tarot");
        click(apply, R.id.tv_answer_submit);
        waitFinished(apply);
        // Resuming again reloads the user, now an answerer, which shows the signature row.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("signature row", new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.rl_set_abstract).getVisibility() == View.VISIBLE; // type 2 now
            }
        });
        click(main, R.id.rl_set_abstract);
        SetAbstractActivity signature = next(main, SetAbstractActivity.class);
        type(signature, R.id.et_publish_question_desc, "Clear answers, kindly given");
        // 27 characters typed of the 150 allowed.
        assertEquals("27/150", text(signature, R.id.tv_publish_char_count));
        click(signature, R.id.tv_publish_btn);
        waitFinished(signature);
        // The saved signature must appear as desc in the public feed's JSON.
        assertTrue(questionFeed().contains("\"desc\":\"Clear answers, kindly given\""));
        click(main, R.id.rl_mine_apply_answer); // an answerer already: a toast, no screen
        waitToast("你已拥有抢答资格");

        // the signature screen destroyed while its save is on the way: the reply closes nothing
        click(main, R.id.rl_set_abstract);
        // Built by hand instead of with next() so the test keeps the controller and can destroy
        // the screen.
        ActivityController<SetAbstractActivity> gone = Robolectric.buildActivity(SetAbstractActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        type(gone.get(), R.id.et_publish_question_desc, "Changed my mind");
        gone.get().findViewById(R.id.tv_publish_btn).performClick();
        // The dialog shown during the save; it closing marks the reply's arrival.
        final Dialog saving = ShadowDialog.getLatestDialog();
        gone.pause().stop().destroy();
        waitFor("the reply", new Callable<Boolean>() {
            public Boolean call() {
                return !saving.isShowing();
            }
        });
        // Had the reply finished the destroyed screen, isFinishing would now be true.
        assertFalse(gone.get().isFinishing());
    }
}
