/*
 * Lists live rooms from the fake server page by page. Ten of eleven open rooms show first, newest
 * first. A load-more fails once and is retried, which brings in the eleventh room. That room has
 * no stream, so tapping it gives an error toast and starts nothing. A new room then leads the list
 * after a pull-down refresh, and tapping it opens the viewer for that room.
 */
package com.talmelia.app.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.activity.live.ClientLiveActivity;
import com.valrato.netlib.business.bean.model.LiveModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseLiveTest {
    @Test
    public void browsesRoomsPageByPageAndRefusesOneWithoutStream() {
        Live.setUp();
        // Opened first, so in newest-first order this streamless room lands last, on the second
        // page.
        AppDriver.backend().openRoom("13911110100", "Not yet", 2, false);
        for (int i = 1; i <= 10; i++) {
            AppDriver.backend().openRoom("139111101" + (10 + i), "Room " + i, 2, true);
        }
        AppDriver.login("13900001001");
        final MainActivity main = AppDriver.launch(MainActivity.class);
        final View page = Live.showRooms(main);
        final RecyclerView rooms = page.findViewById(R.id.rv_live);
        waitForRooms(page, 10);
        // "Room 10" was opened last among the ten with streams, so it is row 0.
        assertEquals("Room 10", title(rooms, 0));

        final SmartRefreshLayout layout = page.findViewById(R.id.refreshLayout);
        // Only the next request to this path fails.
        AppDriver.backend().failNext("/api/chat_room/get_chat_room_list");
        layout.autoLoadMore(); // pull up at the end, and the server fails for a moment
        AppDriver.waitFor("pulled up again", new Callable<Boolean>() {
            public Boolean call() {
                // autoLoadMore returns false while the failed load is still in progress, so it is
                // retried until a new load starts.
                return layout.autoLoadMore(); // once the failed one is over
            }
        });
        waitForRooms(page, 11);
        assertEquals("Not yet", title(rooms, 10));
        Live.row(rooms, 10).performClick();
        AppDriver.idle();
        // The streamless room is refused with a toast naming the null videoData, and no screen is
        // started.
        assertEquals("服务器错误: videoData=null", AppDriver.toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        AppDriver.backend().openRoom("13911110200", "Fresh", 1, true);
        layout.autoRefresh(); // pull down
        AppDriver.waitFor("the first page again", new Callable<Boolean>() {
            public Boolean call() {
                // After the refresh the list is back to one page of ten, led by the newest room,
                // "Fresh".
                return Live.count(page, R.id.rv_live) == 10 && title(rooms, 0).equals("Fresh");
            }
        });
        Live.row(rooms, 0).performClick();
        ClientLiveActivity watch = Live.open(main, ClientLiveActivity.class);
        // The viewer gets the tapped room as the serializable "LiveModel" extra.
        assertEquals("Fresh", ((LiveModel) watch.getIntent().getSerializableExtra("LiveModel")).room_title);
        Live.tearDown();
    }

    private static void waitForRooms(final View page, final int count) {
        AppDriver.waitFor(count + " rooms", new Callable<Boolean>() {
            public Boolean call() {
                return Live.count(page, R.id.rv_live) == count;
            }
        });
    }

    private static String title(RecyclerView rooms, int position) {
        return ((TextView) Live.row(rooms, position).findViewById(R.id.tv_live_slogan)).getText().toString();
    }
}
