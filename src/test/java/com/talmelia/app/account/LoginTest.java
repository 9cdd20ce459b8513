/*
 * Drives the login screen against the backend replacement. It checks the order of the phone,
 * agreement and code checks, the countdown task on a busy main thread, and a parcel round trip of
 * a live host. It also checks picking a dialling code from the country list, the two agreement
 * links, and the code the locale gives. All tests here share one AccountManager, so they compare
 * the logged-in phone instead of assuming nobody is logged in.
 */
package com.talmelia.app.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.talmelia.app.R;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.net.bean.User;
import com.talmelia.app.ui.activity.ChooseTeleCodeActivity;
import com.talmelia.app.ui.activity.LoginActivity;
import com.talmelia.app.web.WebViewActivity;
import com.valrato.toollib.android.helper.CountTimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Callable;

import static com.talmelia.app.AppDriver.*;
import static com.talmelia.app.account.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The tests of this class share the AccountManager (one JVM), so each checks which user is in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Fetched anew at each check so it reflects the latest login.
     */
    private static AccountManager account() {
        return AccountManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void logsInWithTheSmsCode() {
        LoginActivity login = launch(LoginActivity.class);
        waitText(login, R.id.tv_country_prefix, "\\+86"); // the locale (en) gives none: get_tel_code
        click(login, R.id.btn_get_code);
        // With no phone typed, no code is requested and the toast asks for the number.
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_input_phone, "13800000001");
        click(login, R.id.btn_get_code);
        waitText(login, R.id.btn_get_code, "\\d+ s"); // the 60 s countdown runs
        assertFalse(login.findViewById(R.id.btn_get_code).isEnabled());
        assertEquals("Verification code sent", toast());
        click(login, R.id.btn_login_phone); // agreement not ticked: nothing is sent
        assertEquals("请先阅读并同意相关协议和政策", toast());
        click(login, R.id.cb_user_login);
        click(login, R.id.btn_login_phone);
        assertEquals("请输入验证码", toast());
        String code = backend().lastSmsCode("13800000001");
        // Types a code that surely differs from the real one: 4321 if the backend sent 1234,
        // otherwise 1234.
        type(login, R.id.et_phone_code, code.equals("1234") ? "4321" : "1234");
        click(login, R.id.btn_login_phone);
        waitToast("Wrong verification code");
        // A refused code must not log this phone in; another user from an earlier test may still
        // be there.
        assertNotEquals("13800000001", account().getUser().phone);
        type(login, R.id.et_phone_code, code);
        click(login, R.id.btn_login_phone);
        waitFinished(login);
        // The finished screen goes through destroy so its countdown posts nothing into later
        // tests.
        closeFinished(login);
        assertTrue(account().isLogin());
        assertEquals("13800000001", account().getUser().phone);
        // With no choice made, the dialling code stays the +86 shown at the start.
        assertEquals(86, account().getUser().telCode);
    }

    /** The SMS countdown's task, on a busy main thread: the ticks that queue up stop at its end. */
    @Test
    public void theCountdownStopsAtItsEnd() throws Exception {
        // Updates are posted to the main looper, which the test does not run until idle, so ticks
        // from the 10 ms Timer pile up meanwhile.
        final List<Integer> shown = new ArrayList<>();
        Timer timer = new Timer();
        timer.schedule(new CountTimerTask(3, 0, new Handler(Looper.getMainLooper())) {
            @Override
            protected void update(int count) {
                shown.add(count);
            }
        }, 0, 10);
        // 200 ms allows some 20 timer runs, yet after idle the queued updates must be just 2, 1
        // and 0, each shown once.
        Thread.sleep(200);
        idle();
        timer.cancel();
        assertEquals(Arrays.asList(2, 1, 0), shown);
    }

    @Test
    public void aLiveHostKeepsTheRightThroughAParcel() {
        backend().openRoom("13800000003", "Cards", 1, false); // a live host
        login("13800000003");
        Parcel parcel = Parcel.obtain();
        account().getUser().writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start of what writeToParcel wrote.
        parcel.setDataPosition(0);
        User copy = User.CREATOR.createFromParcel(parcel);
        assertEquals("13800000003", copy.phone);
        // The live right must hold on the logged-in user and survive the parcel round trip.
        assertTrue(account().getUser().hasLivePermission() && copy.hasLivePermission());
    }

    @Test
    public void choosesTheDiallingCode() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_country_prefix);
        ChooseTeleCodeActivity choose = next(login, ChooseTeleCodeActivity.class);
        final RecyclerView list = choose.findViewById(R.id.recyclerView);
        waitFor("country list", new Callable<Boolean>() {
            public Boolean call() {
                // Measuring and laying out the list by hand on each round makes it bind rows,
                // giving children to count.
                list.measure(0, 0);
                list.layout(0, 0, 480, 2000);
                return list.getChildCount() > 4;
            }
        });
        // The fifth row, index 4, must be Japan.
        assertEquals("日本", ((TextView) list.getChildAt(4).findViewById(R.id.tv_country_name)).getText());
        list.getChildAt(4).performClick();
        assertTrue(choose.isFinishing());
        // The chooser's result is handed back to the login screen by hand, with the request intent
        // it was started with.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
                shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("+81", text(login, R.id.tv_country_prefix));
        // Logging in after the choice must store 81 as the user's dialling code.
        login(login, "9012345678");
        assertEquals(81, account().getUser().telCode);
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        LoginActivity login = launch(LoginActivity.class);
        TextView agreement = login.findViewById(R.id.tv_reg_user_agreement);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        // Two links, the user agreement first and the privacy policy second, in span order.
        assertEquals(2, links.length);
        String[] pages = {"https://app.example/apph5/signIn.html", "https://app.example/apph5/privacy.html"};
        for (int i = 0; i < 2; i++) {
            // Calls the span directly instead of tapping; next() then opens the WebView screen it
            // started.
            links[i].onClick(agreement);
            WebViewActivity web = next(login, WebViewActivity.class);
            assertEquals(pages[i], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    @Config(qualifiers = "ja")
    public void localeGivesTheDiallingCode() {
        // Under a Japanese locale, +81 is already there at launch, with no waiting.
        assertEquals("+81", text(launch(LoginActivity.class), R.id.tv_country_prefix));
    }
}
