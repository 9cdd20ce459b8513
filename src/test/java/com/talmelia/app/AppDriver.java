package com.talmelia.app;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.ui.activity.LoginActivity;
import com.alibaba.fastjson.JSON;
import com.talmelia.backend.BackendServer;
import com.valrato.netlib.business.bean.AddQuestionReqBean;
import com.valrato.netlib.net.bean.BaseReqBean;
import com.valrato.netlib.net.retrofit.RetrofitUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do as the user and the device: start screens, tap, type, wait for replies of the
 * backend replacement (they come back through RxJava's io threads onto the main looper).
 * Each test class runs in a JVM of its own (surefire reuseForks=false), so the app's singletons
 * start fresh per class.
 */
public final class AppDriver {
    private AppDriver() {
    }

    public static BackendServer backend() {
        // Getting the application runs TestTarotApplication.onCreate, which starts the backend;
        // without this call the field may still be null.
        RuntimeEnvironment.getApplication();
        return TestTarotApplication.backend;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        // This runs only tasks already due; delayed posts need idleFor to move the clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most 15 s of real time. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        // The limit is real time, not looper time: replies come from io threads, so the loop
        // sleeps 20 ms between polls.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    // fail throws AssertionError, which is an Error, so the catch below lets it
                    // through unchanged.
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions from the condition and InterruptedException become AssertionErrors that
            // name the wait.
            throw new AssertionError(what, e);
        }
    }

    public static <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // setup() takes the screen through create, start and resume; idle then runs what those
        // steps posted.
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // This takes the intent off the queue: a second call gives the screen started after it, or
        // null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " was not started", intent);
        if (intent.getComponent() == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent + " instead of " + expected.getName());
        }
        // A fresh instance is built from the intent; from is left as it is.
        return launch(expected, intent);
    }

    /**
     * Takes a screen that finished itself through pause, stop and destroy, as Android does; a
     * finished screen left alive (a login screen's SMS countdown) would post layout passes into
     * the start of the next test, before its application is there.
     */
    public static void closeFinished(Activity activity) {
        assertTrue(activity.isFinishing());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnDestroy(activity);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        // This runs work the click posted, such as the start of a request; the reply still needs
        // waitFor.
        idle();
    }

    /**
     * Nothing runs on the looper here; text watchers fire inside setText.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String toast() {
        // This is null if no toast was shown; an older toast stays latest until a new one appears,
        // so a check can see stale text.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first page of the public question feed, as the server sends it. */
    public static String questionFeed() throws IOException {
        // This reads straight from the backend, not through the app; "\\A" makes the whole body
        // one token.
        try (InputStream in = new URL(backend().baseUrl() + "api/question/get_list?page=1").openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The logged-in user asks "Question 1" to "Question count", 15 coins each, of dirUser (0: of everyone); gives their ids. */
    public static List<String> askThroughApi(int count, int dirUser) throws IOException {
        List<String> qids = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            AddQuestionReqBean ask = new AddQuestionReqBean();
            ask.question = "Question " + i;
            ask.take_coin = "15";
            ask.dir_user = dirUser;
            // The test thread blocks for each reply, and qid is read from the raw body.
            qids.add(JSON.parseObject(RetrofitUtil.INSTANCE.getService().addQuestion(ask).blockingFirst().string()).getString("qid"));
        }
        return qids;
    }

    /** Login asks for notice_info, which credits the day's sign-in: let that be done before coins are set. */
    public static void signedInToday() {
        // The test thread blocks until the sign-in reply is in.
        RetrofitUtil.INSTANCE.getService().signUserIn(new BaseReqBean()).blockingFirst();
    }

    /** Logs in through the login screen with the SMS code the backend printed. */
    public static void login(String phone) {
        login(launch(LoginActivity.class), phone);
    }

    /** Logs in on a login screen the app opened (e.g. taken with next()). */
    public static void login(final LoginActivity login, final String phone) {
        waitFor("dialling code", new Callable<Boolean>() {
            public Boolean call() {
                // The prefix is longer than one character once a code follows the "+", e.g. "+86".
                return text(login, R.id.tv_country_prefix).length() > 1;
            }
        });
        type(login, R.id.et_input_phone, phone);
        click(login, R.id.btn_get_code);
        waitFor("SMS code", new Callable<Boolean>() {
            public Boolean call() {
                // The login button is enabled once the code request has been answered.
                return login.findViewById(R.id.btn_login_phone).isEnabled();
            }
        });
        // The backend keeps the last code it sent for each phone.
        type(login, R.id.et_phone_code, backend().lastSmsCode(phone));
        ((CheckBox) login.findViewById(R.id.cb_user_login)).setChecked(true);
        click(login, R.id.btn_login_phone);
        waitFor("login", new Callable<Boolean>() {
            public Boolean call() {
                // Finishing alone is not enough: the stored user must have this phone.
                return login.isFinishing() && AccountManager.getInstance(login).isLogin()
                        && phone.equals(AccountManager.getInstance(login).getUser().phone);
            }
        });
        closeFinished(login);
    }
}
