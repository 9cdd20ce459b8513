/*
 * Follows a user without live permission. Start-live brings up the apply dialog, which leads to
 * the apply screen: the rules link opens, an empty answer is refused, and a filled answer is
 * submitted. Start-live then opens the start screen, since the refreshed user is now a host. There
 * it checks the income rounding, the title length limit, and a cover upload that succeeds and one
 * that fails. It starts a video stream and checks the host screen got the uploaded cover's URL.
 * Last it refreshes the room list until the new room reports stream data.
 */
package com.talmelia.app.live;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.net.ApiConstants;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.activity.live.ApplyLiveActivity;
import com.talmelia.app.ui.activity.live.LiveIntroduceActivity;
import com.talmelia.app.ui.activity.live.MasterLiveActivity;
import com.talmelia.app.ui.activity.live.StartLiveActivity;
import com.talmelia.app.ui.dialog.ApplyDialog;
import com.valrato.netlib.business.bean.model.CreateLiveModel;
import com.valrato.netlib.business.bean.model.LiveModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {
    @Test
    public void appliesForLivePermissionThenStartsAVideoStream() throws Exception {
        Live.setUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.login("13900005001");
        final MainActivity main = AppDriver.launch(MainActivity.class);
        final View page = Live.showRooms(main);
        // The room page's start-live button, kept so it can be tapped again after applying.
        final View startLive = page.findViewById(R.id.tv_right);
        startLive.performClick();
        AppDriver.waitFor("the apply dialog", new Callable<Boolean>() {
            public Boolean call() {
                return Live.dialog() instanceof ApplyDialog;
            }
        });
        assertEquals(main.getString(R.string.tip_no_live_perm), Live.dialogText());
        Live.tapDialog(R.id.btn_next);
        ApplyLiveActivity apply = Live.open(main, ApplyLiveActivity.class);
        AppDriver.click(apply, R.id.tv_answer_introduce);
        LiveIntroduceActivity rules = Live.open(apply, LiveIntroduceActivity.class);
        assertEquals(main.getString(R.string.live_rule_introduce), AppDriver.text(rules, R.id.tv_title));
        // Submitting with no answer shows the input_null toast and keeps the screen open.
        AppDriver.click(apply, R.id.tv_answer_submit);
        assertEquals(main.getString(R.string.input_null), AppDriver.toast());
        AppDriver.type(apply, R.id.et_answer_content, "Ten years of readings");
        AppDriver.click(apply, R.id.tv_answer_submit);
        Live.finished(apply);

        startLive.performClick(); // the user is refreshed: now a host
        // The second tap starts a screen only after the user refresh replies, so the test waits
        // for a started activity.
        AppDriver.waitFor("the start screen", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        AccountManager.getInstance(main).getUser().price = 1.26f; // the mic-link income is shown rounded down
        // The price is set before the start screen is opened; 1.26 must show as 1.2, where
        // rounding to nearest would give 1.3.
        final StartLiveActivity start = Live.open(main, StartLiveActivity.class);
        assertEquals("连麦收益：1.2猫币/分钟", AppDriver.text(start, R.id.tv_live_link_income));
        assertFalse(start.findViewById(R.id.btn_live_now).isEnabled());
        // "Thirteen char" is 13 characters and gets the limit tip; the later "Twelve chars", 12
        // characters, is accepted.
        AppDriver.type(start, R.id.et_live_input_title, "Thirteen char");
        AppDriver.click(start, R.id.btn_live_now);
        assertEquals(main.getString(R.string.live_title_limit_tip), AppDriver.toast());
        AppDriver.click(start, R.id.iv_not_cover);
        Intent pick = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        AppDriver.waitFor("the cover uploaded", new Callable<Boolean>() {
            public Boolean call() {
                // The placeholder goes INVISIBLE once a cover has been uploaded.
                return start.findViewById(R.id.iv_not_cover).getVisibility() == View.INVISIBLE;
            }
        });
        // another cover whose upload fails: a cover can be picked again
        AppDriver.backend().failNext("/api/common/get_qiniu_token");
        AppDriver.click(start, R.id.iv_cover);
        pick = shadowOf(start).getNextStartedActivityForResult().intent;
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        AppDriver.waitFor("the failed upload shown", new Callable<Boolean>() {
            public Boolean call() {
                // String.valueOf turns a null toast into "null", so contains does not throw before
                // any toast appears.
                return String.valueOf(AppDriver.toast()).contains("503");
            }
        });
        assertEquals(View.VISIBLE, start.findViewById(R.id.iv_not_cover).getVisibility());
        // The video type is chosen before the stream starts.
        AppDriver.click(start, R.id.rl_live_type_video);
        AppDriver.type(start, R.id.et_live_input_title, "Twelve chars");
        AppDriver.click(start, R.id.btn_live_now);
        Live.finished(start);
        MasterLiveActivity master = Live.open(start, MasterLiveActivity.class);
        // The cover URL is LIVE_ICON_HOST plus the first upload key, the cover that succeeded; the
        // second never got a token.
        assertEquals(ApiConstants.LIVE_ICON_HOST + "/" + AppDriver.backend().uploads().keySet().iterator().next(), // the uploaded cover
                ((CreateLiveModel) master.getIntent().getSerializableExtra("CreateLiveModel")).room_icon);
        assertEquals(View.VISIBLE, ((ViewGroup) master.findViewById(R.id.rl_container)).getChildAt(0).getVisibility());
        // The first view in rl_container and the switch button must both be visible on the host
        // screen.
        assertEquals(View.VISIBLE, master.findViewById(R.id.iv_switch).getVisibility());
        Live.heard("SEND_ROOM_ENTER");

        // once the engine has joined its channel (update_session_channelId) the room has a stream
        final BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.rv_live)).getAdapter();
        // Each check pulls the list down and advances the clock a second, repeating until the
        // server lists the one room with non-empty videoData.
        AppDriver.waitFor("the room streaming", new Callable<Boolean>() {
            public Boolean call() {
                ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
                Live.idleFor(1);
                return list.getData().size() == 1 && !((LiveModel) list.getData().get(0)).videoData.isEmpty();
            }
        });
        Live.tearDown();
    }

    /** A photo in the gallery. */
    private static File photo() throws Exception {
        // Both picks write the same cache file, so the second overwrites the first on disk.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
