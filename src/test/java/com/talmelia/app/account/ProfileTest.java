/*
 * Drives one account end to end under Robolectric. A user logs in from the Mine tab, renames
 * themselves (blank input refused, surrounding spaces dropped) and picks an avatar that is
 * uploaded and saved. The server then drops the session, and the user is forced out. A second user
 * logs in, renames, and leaves through the logout button. Last, two uploads run at once through
 * one upload manager. Each stage waits on state it can observe (dialogs, finishing screens,
 * account fields) before asserting, because server replies arrive asynchronously. The
 * AccountManager fetched at the start is read through both logins.
 */
package com.talmelia.app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.talmelia.app.R;
import com.talmelia.app.net.ApiConstants;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.modules.qiniu.QiNiuUploadManager;
import com.talmelia.app.ui.activity.EditNameActivity;
import com.talmelia.app.ui.activity.EditProfileBindActivity;
import com.talmelia.app.ui.activity.LoginActivity;
import com.talmelia.app.ui.activity.MainActivity;
import com.valrato.toollib.android.util.SpUtils;

import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static com.talmelia.app.AppDriver.*;
import static com.talmelia.app.account.Steps.*;
import static io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Test
    public void editsTheProfileAndLogsOut() throws Exception {
        // The Mine tab is already showing before anyone logs in, so the tab itself has to pick up
        // the login that follows.
        ActivityController<MainActivity> mine = startMine();
        MainActivity main = mine.get();
        final AccountManager account = AccountManager.getInstance(main);
        login("13700000003");
        waitSignIns(1); // no reply to the login's calls comes late
        assertTrue(SpUtils.<String>getSpValue(main, "LAST_SAVE_USER", "").contains("\"phone\":\"13700000003\"")); // kept for restarts
        click(main, R.id.iv_user_edit);
        EditProfileBindActivity profile = next(main, EditProfileBindActivity.class);
        assertEquals("13700000003", text(profile, R.id.tv_edit_name));
        click(profile, R.id.rl_edit_name);
        EditNameActivity edit = next(profile, EditNameActivity.class);
        // Whitespace-only input gets the empty-input toast and the screen stays open; the second
        // try with " Luna " must be stored and shown as "Luna", so the name is trimmed before
        // saving.
        type(edit, R.id.et_edit_name, "   ");
        click(edit, R.id.tv_right); // save
        assertEquals("输入不能为空", toast());
        type(edit, R.id.et_edit_name, " Luna ");
        click(edit, R.id.tv_right);
        waitFinished(edit);
        assertEquals("Luna", account.getUser().name); // the name change_info returned
        assertEquals("Luna", text(main, R.id.tv_user_name));

        click(profile, R.id.rl_edit_avatar); // the album gives a photo
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The PNG goes into the cache directory so a file Uri can be handed back as the picked
        // image.
        File photo = new File(profile.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The avatar URL only appears after the upload and the save reply, so an immediate
        // assertion could run too early.
        waitFor("avatar saved", new Callable<Boolean>() {
            public Boolean call() {
                return account.getUser().headImgUrl != null;
            }
        });
        assertEquals(ApiConstants.ICON_HOST + "/" + backend().uploads().keySet().iterator().next(), account.getUser().headImgUrl); // the uploaded key's URL

        // Waiting for the IM connection first means the later "not connected" check proves the
        // forced logout disconnected it, rather than passing because it never connected.
        waitFor("Rong connected", new Callable<Boolean>() {
            public Boolean call() {
                return RongIMClient.getInstance().getCurrentConnectionStatus() == CONNECTED;
            }
        });
        backend().dropSessions("13700000003"); // the session expires: the next reply says 401
        mine.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the Mine page asks for the user again
        // The forced logout is then checked four ways: the name label reset, the saved user
        // cleared, the IM link down, and the login screen started.
        waitFor("forced logout", new Callable<Boolean>() {
            public Boolean call() {
                return !account.isLogin();
            }
        });
        assertEquals("未登录", text(main, R.id.tv_user_name));
        assertEquals("", SpUtils.getSpValue(main, "LAST_SAVE_USER", ""));
        assertNotEquals(CONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
        // The login screen is recorded on the application's shadow rather than the activity's;
        // starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which the
        // next assertion checks.
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        login(launch(LoginActivity.class, again), "13700000004"); // another user, then the logout button
        // The sign-in dialog count runs across the whole test, so the second login is confirmed by
        // the second dialog, not a fresh first one.
        waitSignIns(2);
        click(main, R.id.iv_user_edit);
        profile = next(main, EditProfileBindActivity.class);
        click(profile, R.id.rl_edit_name);
        edit = next(profile, EditNameActivity.class);
        type(edit, R.id.et_edit_name, "Sol");
        click(edit, R.id.tv_right);
        waitFinished(edit);
        assertEquals("Sol", text(main, R.id.tv_user_name));
        // The logout button both finishes the profile screen and leads to the login screen, as the
        // next steps check.
        click(profile, R.id.btn_logout);
        waitFinished(profile);
        assertFalse(account.isLogin());
        next(profile, LoginActivity.class);
        assertEquals("未登录", text(main, R.id.tv_user_name));

        // A second upload started before the first one's token came: each sends its own file, to its own callback.
        Context app = RuntimeEnvironment.getApplication();
        // A fresh manager used outside any screen; the loop starts the second upload before the
        // first one's token has come back.
        QiNiuUploadManager uploads = new QiNiuUploadManager(app);
        // Each callback writes only its own slot through the captured n, so crossed callbacks
        // would put a key in the wrong slot or leave one null.
        final String[] keys = new String[2];
        for (int i = 0; i < 2; i++) {
            File file = new File(app.getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("photo " + i).getBytes("UTF-8"));
            }
            final int n = i;
            uploads.uploadIconWithActivity(app, file, new QiNiuUploadManager.UploadCallback() {
                public void onFail(String reason, int failedCode) {
                    keys[n] = "failed: " + reason;
                }

                public void onSuccess(String qiNiuKey) {
                    keys[n] = qiNiuKey;
                }
            });
        }
        waitFor("both uploads", new Callable<Boolean>() {
            public Boolean call() {
                return keys[0] != null && keys[1] != null;
            }
        });
        // Keys must equal the file names in order, and the stored bytes of photo0 must be its own
        // text, so the first upload did not send the second file.
        assertArrayEquals(new String[]{"photo0.jpg", "photo1.jpg"}, keys);
        assertEquals("photo 0", new String(backend().uploads().get("photo0.jpg"), "UTF-8"));
    }
}
