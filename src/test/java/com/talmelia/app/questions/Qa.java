package com.talmelia.app.questions;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.manager.CoinsManager;
import com.talmelia.app.net.ApiConstants;
import com.talmelia.app.ui.activity.AnimActivity;
import com.talmelia.app.ui.activity.ApplyRaceAnswerActivity;
import com.talmelia.app.ui.activity.CardArrayActivity;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.activity.PublishResultActivity;
import com.talmelia.app.ui.activity.RaceAnswerNowActivity;
import com.talmelia.app.ui.dialog.DailySignDialog;
import com.talmelia.app.ui.fragment.QaFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.talmelia.app.AppDriver.click;
import static com.talmelia.app.AppDriver.text;
import static com.talmelia.app.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the question tests share, and the parts of the world around the app they need: the
 * microphone, Qiniu's upload host and the audio CDN (none of which can be had here).
 */
final class Qa {
    private Qa() {
    }


    /** A microphone that gives `seconds` of silence, then nothing until the recording stops. */
    static void speak(final int seconds) {
        // Without the permission the app would not start recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Counts 32000 bytes per second of sound. 75 s gives 2,400,000 bytes.
            long left = seconds * 32000L;

            public int readInByteArray(byte[] audioData, int offset, int size, boolean blocking) {
                // Gives at most what was asked for and never more than is left. size is an int, so
                // the cast keeps the value.
                int n = (int) Math.min(size, left);
                left -= n;
                // Returning 0 instead of an error keeps the recording running until it is stopped.
                // The yield stops a read loop from spinning.
                if (n == 0) Thread.yield();
                return n;
            }
        });
    }

    /** Records `seconds` through the answer screen, starting with the given button and stopping. */
    static void record(final RaceAnswerNowActivity screen, int startButton, final int seconds) {
        speak(seconds);
        click(screen, startButton);
        waitFor(seconds + " s recorded", new Callable<Boolean>() {
            public Boolean call() {
                // The timer shows mm:ss, so 75 s reads "01:15".
                return text(screen, R.id.tv_audio_time).equals(String.format("%02d:%02d", seconds / 60, seconds % 60));
            }
        });
        // The same button stops the recording.
        click(screen, R.id.rl_audio_btn);
    }

    /** Lays a list out on a tall screen, so that all its rows have views. */
    static void layOut(View list) {
        // 1080 × 5000 exactly, tall enough that every row gets laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    /** Taps the row at this adapter position (headers count), or the given view in it. */
    static void clickRow(RecyclerView list, int position, int childId) {
        layOut(list);
        // The holder is null for a position not laid out, which makes this throw.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        // Runs whatever the tap posted to the main looper.
        AppDriver.idle();
    }

    /** Logs in and applies to answer from the Mine tab; returns the answerer's user id. */
    static int becomeAnswerer(String phone) {
        AppDriver.login(phone);
        MainActivity main = AppDriver.launch(MainActivity.class);
        click(main, R.id.rb_mine);
        click(main, R.id.rl_mine_apply_answer);
        final ApplyRaceAnswerActivity apply = waitForNext(main, ApplyRaceAnswerActivity.class);
        AppDriver.type(apply, R.id.et_answer_content, "Ten years of readings");
        click(apply, R.id.tv_answer_submit);
        waitFor("application", new Callable<Boolean>() {
            public Boolean call() {
                return apply.isFinishing();
            }
        });
        // Read after approval, from the account of the login above.
        return AccountManager.getInstance(main).getUser().userId;
    }

    /** Logs in as an answerer, takes the next public question and answers it with 75 s of voice. */
    static void answer(String phone, final String question) {
        AppDriver.login(phone);
        final RaceAnswerNowActivity screen = AppDriver.launch(RaceAnswerNowActivity.class);
        // The screen offers the next public question. If it is not this one, the wait fails.
        waitFor("the question", new Callable<Boolean>() {
            public Boolean call() {
                return text(screen, R.id.tv_race_q_desc).equals(question);
            }
        });
        record(screen, R.id.rl_audio_btn, 75);
        click(screen, R.id.btn_race_confirm);
        waitFor("the answer", new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    /** Shows the question feed in the main screen (the app itself hosts QaFragment nowhere). */
    static QaFragment showFeed(MainActivity main) {
        QaFragment feed = new QaFragment();
        // commitNow attaches the fragment at once, over the main screen's content.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        AppDriver.idle();
        return feed;
    }

    /** Logs in with 15 coins and asks in the Q&A tab; to=0 for a public question. */
    static void ask(String phone, String question) {
        MainActivity main = loginWithCoins(phone, 15);
        click(main, R.id.rb_qa);
        AppDriver.type(main, R.id.et_publish_question_desc, question);
        publish(chooseSpreadAndDraw(main, main, 0));
    }

    /**
     * Logs in and waits for the day's sign-in reward to show (it comes with the login), is then given
     * the coins (setup) and opens the main screen again, which fetches the balance.
     */
    static MainActivity loginWithCoins(String phone, final int coins) {
        // Taken before login, so that an older sign-in dialog is not mistaken for this login's.
        final Dialog before = ShadowDialog.getLatestDialog();
        AppDriver.login(phone);
        AppDriver.launch(MainActivity.class);
        waitFor("the sign-in reward", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof DailySignDialog;
            }
        });
        // Set only after the reward has shown, so that the exact balance check below holds.
        AppDriver.backend().setCoins(phone, coins);
        // A second launch fetches the balance that was just set.
        final MainActivity main = AppDriver.launch(MainActivity.class);
        waitFor("balance", new Callable<Boolean>() {
            public Boolean call() {
                return CoinsManager.getInstance(main).getCoinCount() == coins;
            }
        });
        return main;
    }

    /** From a publish form: chooses spread `position`, taps publish and waits through the animation. */
    static PublishResultActivity chooseSpreadAndDraw(Activity host, Activity form, int position) {
        // `form` holds the publish views. `host` is the activity whose shadow records the started
        // screens and receives the result.
        click(form, R.id.rl_publish_choose_card);
        CardArrayActivity cards = AppDriver.next(host, CardArrayActivity.class);
        clickRow((RecyclerView) cards.findViewById(R.id.recyclerView), position, 0);
        // Robolectric does not deliver the picker's result by itself, so it is handed to the host
        // here.
        shadowOf(host).receiveResult(cards.getIntent(), shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        AppDriver.idle();
        click(form, R.id.tv_publish_btn);
        AnimActivity anim = AppDriver.next(host, AnimActivity.class);
        // Moves the main looper's clock 4 s on, so that the animation screen goes on to the
        // result.
        idleFor(4);
        return AppDriver.next(anim, PublishResultActivity.class);
    }

    static void publish(final PublishResultActivity result) {
        // The question counts as published once the balance has dropped by 15 from this value.
        final int coins = CoinsManager.getInstance(result).getCoinCount();
        click(result, R.id.btn_q_publish);
        waitFor("question published", new Callable<Boolean>() {
            public Boolean call() {
                return CoinsManager.getInstance(result).getCoinCount() == coins - 15;
            }
        });
    }

    /** Waits until `from` has started the given screen (after a reply of the backend), then opens it. */
    static <T extends Activity> T waitForNext(final Activity from, final Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                // Each poll takes the next started intent off the queue, so screens started before
                // the expected one are dropped.
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null && started[0].getComponent() != null
                        && started[0].getComponent().getClassName().equals(expected.getName());
            }
        });
        // Launched with the captured intent, so that its extras arrive.
        return AppDriver.launch(expected, started[0]);
    }

    static void idleFor(int seconds) {
        // Runs the main looper's tasks that fall due within these seconds, moving its clock on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
