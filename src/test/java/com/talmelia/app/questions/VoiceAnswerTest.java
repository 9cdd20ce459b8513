/*
 * Answers a public question by voice in RaceAnswerNowActivity, first along a failing recording
 * path and then along a successful one. With the recording folder deleted, recording cannot start,
 * and a confirm is refused with the "enough time" toast. After the folder and an M4A recorder are
 * restored, a 30-second take is still refused, while a 75-second take is submitted. The screen
 * then finishes, and the backend holds one upload that starts with an MPEG audio frame. The second
 * part destroys a screen after its upload but before its answer's reply, and checks that the late
 * reply finishes nothing.
 */
package com.talmelia.app.questions;

import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.modules.audio.MediaRecorderHelper;
import com.talmelia.app.ui.activity.RaceAnswerNowActivity;
import com.valrato.netlib.business.bean.SubmitAnswerReqBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.Callable;

import static com.talmelia.app.AppDriver.click;
import static com.talmelia.app.AppDriver.text;
import static com.talmelia.app.AppDriver.toast;
import static com.talmelia.app.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J34: an answerer takes a public question and answers it by voice, or gives it up. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAnswerTest {
    @Test
    public void answersAQuestionByVoice() throws Exception {
        Qa.becomeAnswerer("13800000341");
        // Another user posts the public question, then the answerer logs in to take it.
        Qa.ask("13800000342", "Should I move to the coast?");
        AppDriver.login("13800000341");
        final RaceAnswerNowActivity screen = AppDriver.launch(RaceAnswerNowActivity.class);
        waitFor("the question", new Callable<Boolean>() {
            public Boolean call() {
                return text(screen, R.id.tv_race_q_desc).equals("Should I move to the coast?");
            }
        });
        File folder = new File(MediaRecorderHelper.getInstance(screen).getFolderPath());
        // File.delete removes a directory only when it is empty, so this also shows that no
        // recording sits in it yet.
        assertTrue(folder.delete()); // the system cleared the cache: the recording can't start, and the screen says so
        Qa.speak(30);
        // With the folder gone, pressing the audio button records nothing, so the confirm is
        // refused with the same toast a too-short answer gets.
        click(screen, R.id.rl_audio_btn);
        click(screen, R.id.btn_race_confirm);
        assertEquals(screen.getString(R.string.please_reply_with_enough_time), toast());
        // Clears the recorded toasts so the next assertion reads only the toast that follows.
        ShadowToast.reset();
        assertTrue(folder.mkdirs());
        // Recreates the recorder in M4A mode against the restored folder before any take is made.
        MediaRecorderHelper.getInstance(screen).initMediaRecorder(MediaRecorderHelper.RECORD_M4A); // an M4A recorder was set up before
        // A take of 30 seconds is still too short to be accepted.
        Qa.record(screen, R.id.tv_audio_btn_restart, 30);
        click(screen, R.id.btn_race_confirm);
        assertEquals(screen.getString(R.string.please_reply_with_enough_time), toast());
        // A 75-second take is long enough, so this confirm uploads the audio and submits the
        // answer.
        Qa.record(screen, R.id.tv_audio_btn_restart, 75);
        click(screen, R.id.btn_race_confirm);
        waitFor("the answer", new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("Answer submitted", toast());
        // Takes the first stored upload; the size check below confirms that it is the only one.
        byte[] mp3 = AppDriver.backend().uploads().values().iterator().next();
        assertEquals(1, AppDriver.backend().uploads().size());
        // A first byte of 0xff and the top three bits of the second byte set form the MPEG frame
        // sync, so what is sent is MPEG audio, not the M4A recording as made.
        assertTrue(mp3.length > 1000 && (mp3[0] & 0xff) == 0xff && (mp3[1] & 0xe0) == 0xe0); // an MPEG audio frame

        // the screen destroyed while its answer is on the way: the reply closes nothing
        Qa.ask("13800000343", "Will the shop do well?");
        AppDriver.login("13800000341");
        // Keeping the controller lets the test pause, stop and destroy the screen itself.
        final ActivityController<RaceAnswerNowActivity> gone = Robolectric.buildActivity(RaceAnswerNowActivity.class).setup();
        waitFor("the second question", new Callable<Boolean>() {
            public Boolean call() {
                return text(gone.get(), R.id.tv_race_q_desc).equals("Will the shop do well?");
            }
        });
        // The first take of this screen starts from rl_audio_btn; the restart control used above
        // applies only once a take exists.
        Qa.record(gone.get(), R.id.rl_audio_btn, 75);
        click(gone.get(), R.id.btn_race_confirm);
        // A set audio_url means the upload has finished and the submit comes next, so destroying
        // the screen now leaves the submit's reply with no live screen.
        waitFor("the upload", new Callable<Boolean>() {
            public Boolean call() {
                return ((SubmitAnswerReqBean) ReflectionHelpers.getField(gone.get(), "reqBean")).audio_url != null;
            }
        });
        gone.pause().stop().destroy();
        waitFor("the second answer", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The feed counting two answered questions shows that the backend has stored this
                // second answer.
                return AppDriver.questionFeed().contains("\"answered\":2");
            }
        });
        // The sleep and the idle give the reply's callback time to reach the main looper before
        // the check that the screen did not start finishing.
        Thread.sleep(500);
        AppDriver.idle();
        assertFalse(gone.get().isFinishing());
    }
}
