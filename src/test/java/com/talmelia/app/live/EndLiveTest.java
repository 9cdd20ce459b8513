/*
 * A host goes live, backs out of the exit dialog once, and then confirms it from the back button.
 * The stream screen finishes and the last room message sent is SEND_ROOM_EXIT. The end screen's
 * return button closes it. A fresh main screen then shows the room list empty.
 */
package com.talmelia.app.live;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.activity.live.EndLiveActivity;
import com.talmelia.app.ui.activity.live.MasterLiveActivity;
import com.talmelia.app.ui.dialog.LiveExitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EndLiveTest {
    @Test
    public void theHostEndsTheStream() {
        Live.setUp();
        final MasterLiveActivity master = Live.goLive("13900007001", 1);
        AppDriver.click(master, R.id.iv_live_close);
        assertTrue(Live.dialog() instanceof LiveExitDialog);
        // btn_no dismisses the dialog and the stream goes on.
        Live.tapDialog(R.id.btn_no);
        assertFalse(master.isFinishing());
        // The back button raises the same exit dialog; idling lets it show before yes is tapped.
        master.onBackPressed();
        AppDriver.idle();
        Live.tapDialog(R.id.btn_yes);
        Live.finished(master);
        // The exit message must be the last one heard, after anything sent while streaming.
        assertEquals("SEND_ROOM_EXIT", Live.heard.get(Live.heard.size() - 1).dataType);
        EndLiveActivity end = Live.open(master, EndLiveActivity.class);
        AppDriver.click(end, R.id.btn_live_return);
        assertTrue(end.isFinishing());

        final MainActivity main = AppDriver.launch(MainActivity.class); // user_drop_out_room ended it
        final BaseQuickAdapter<?, ?> rooms = (BaseQuickAdapter<?, ?>) ((RecyclerView) Live.showRooms(main).findViewById(R.id.rv_live)).getAdapter();
        AppDriver.waitFor("the empty list", new Callable<Boolean>() {
            public Boolean call() {
                // With no rooms the adapter reports one item, its empty view, while its data list
                // is empty.
                return rooms.getItemCount() == 1 && rooms.getData().isEmpty(); // the empty view
            }
        });
        Live.tearDown();
    }
}
