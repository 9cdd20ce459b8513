/*
 * Drives the free spreads from the Home tiles through the animation to ResultActivity, using draw.
 * The first test checks each spread's title and first text, and that it holds seven distinct card
 * numbers below 78. It also checks the slot map for card code "2002" and that the saved readings
 * reach the Home list. Last, it checks that tapping a card stops in fen and then in
 * initDialogView. Another test turns on SparseArray bounds checks and opens a reading. The sharing
 * test checks that the share control writes a long JPEG to the cache and offers it through a
 * chooser, using the FileProvider with a read grant. stop() turns the next main-looper stop into a
 * return value.
 */
package com.talmelia.app.reading;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.SparseArray;
import android.util.UtilConfig;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.manager.ResManager;
import com.talmelia.app.ui.activity.AnimActivity;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.activity.ResultActivity;
import com.talmelia.app.ui.activity.StartTarotActivity;
import com.talmelia.app.ui.dialog.TarotResultDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J16 free love/career/money spread from the Home tab, J18 sharing a reading. */
@RunWith(RobolectricTestRunner.class)
public class FreeReadingTest {

    /** Home tile → StartTarotActivity → AnimActivity (3.6 s) → ResultActivity. */
    static ResultActivity draw(int tile) {
        MainActivity main = AppDriver.launch(MainActivity.class);
        AppDriver.click(main, tile);
        StartTarotActivity start = AppDriver.next(main, StartTarotActivity.class);
        AppDriver.click(start, R.id.bt_xi);
        AnimActivity anim = AppDriver.next(start, AnimActivity.class);
        // Advancing the main looper by 3600 ms passes the animation's delay, so AnimActivity has
        // started ResultActivity by the time next reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        return AppDriver.next(anim, ResultActivity.class);
    }

    @Test
    public void drawsTheThreeSpreadsAndStopsWhereTheHiddenMeaningsAreNeeded() {
        AppDriver.login("13800001301");
        // Each row holds a home tile, the expected title string, and the expected text of
        // first_text_1 for that spread.
        int[][] spreads = {{R.id.re_love, R.string.love_text_1, R.string.guoqu},
                {R.id.re_shi, R.string.shi_text_1, R.string.recent},
                {R.id.re_money, R.string.money_text_1, R.string.money_first_1}};
        ResultActivity result = null;
        for (int[] spread : spreads) {
            result = draw(spread[0]);
            assertEquals(result.getString(spread[1]), AppDriver.text(result, R.id.tv_title));
            assertEquals(result.getString(spread[2]), AppDriver.text(result, R.id.first_text_1));
            Set<Integer> cards = new HashSet<>();
            // Holds the drawn card numbers, which must stay below 78 and be distinct.
            int[] p = ReflectionHelpers.getField(result, "pNumArray");
            // Holds a value per position, which must be 0 or 1.
            int[] w = ReflectionHelpers.getField(result, "wNumArray");
            for (int i = 0; i < 7; i++) {
                // HashSet.add returns false for a repeat, so a card drawn twice in one spread
                // fails this check.
                assertTrue(p[i] >= 0 && p[i] < 78 && cards.add(p[i]) && (w[i] == 0 || w[i] == 1));
            }
        }
        // the Celtic cross maps its six positions to their slots
        SparseArray<Integer> slots = ResManager.getInstance(result).getArrayByCardCode("2002");
        // The map holds six entries, and position 1 maps to slot 3.
        assertEquals(6, slots.size());
        assertEquals(Integer.valueOf(3), slots.get(1));
        // the three readings are saved: the Home list (pulled again until they are in) shows them
        final MainActivity home = AppDriver.launch(MainActivity.class);
        final RecyclerView history = home.findViewById(R.id.rv_recycle);
        AppDriver.waitFor("the saved readings", new Callable<Boolean>() {
            public Boolean call() {
                // Four rows means the header plus the three readings; until then, each poll pulls
                // the list again.
                if (history.getAdapter().getItemCount() == 4) {
                    return true;
                }
                ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
                return false;
            }
        });
        // Child 1 sits below the header and holds the newest reading, which is the money spread
        // drawn last.
        TextView newest = history.getChildAt(1).findViewById(R.id.tv_item_title);
        assertEquals(ResManager.getInstance(home).getStringKind2(2, 0), newest.getText().toString());
        // Tapping a card flips it; its row needs the meanings of m_CN1.txt, absent by the owner's
        // rule (DataUtils.getMeanList() is null): the app stops in fen, then in the dialog.
        result.findViewById(R.id.first_icon_1).performClick();
        // The first stop comes in fen; idling again reaches the dialog's own stop in
        // initDialogView.
        assertEquals("fen", stop().getStackTrace()[0].getMethodName());
        assertEquals("initDialogView", stop().getStackTrace()[0].getMethodName());
        // No TarotResultDialog is left as the latest dialog, because its setup stopped before it
        // could show.
        assertFalse(ShadowDialog.getLatestDialog() instanceof TarotResultDialog);
        // The share bar stays invisible because the cards could not all be opened.
        assertEquals(View.INVISIBLE, result.findViewById(R.id.ll_share_bottom).getVisibility());
    }

    /** Where SparseArray checks its bounds (an app targeting SDK 29 or later) the reading opens too. */
    @Test
    public void opensTheReadingWhereSparseArraysCheckTheirBounds() {
        UtilConfig.setThrowExceptionForUpperArrayOutOfBounds(true);
        // With the check on, an out-of-range SparseArray read during the draw would throw, so
        // reaching the title shows that no such read happens.
        ResultActivity result = draw(R.id.re_love);
        assertEquals(result.getString(R.string.love_text_1), AppDriver.text(result, R.id.tv_title));
    }

    /**
     * Idles the main looper for one second and returns the NullPointerException it raises. Any
     * other exception passes through, and a run without a stop fails with "no stop".
     */
    static NullPointerException stop() {
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } catch (NullPointerException e) {
            return e;
        }
        throw new AssertionError("no stop");
    }

    @Test
    public void sharesTheReadingAsALongImageThroughTheFileProvider() {
        ResultActivity result = draw(R.id.re_love);
        // The bar shows once every card is open, which the absent meanings prevent (see above);
        // its share control does this:
        result.findViewById(R.id.share_container).performClick();
        // The share step is expected to write its JPEG here, under the activity's cache directory.
        File image = new File(result.getCacheDir(), "Pictures/share_score.jpg");
        // the whole scrolled content, with share_to_appstore below it
        int content = ((ViewGroup) result.findViewById(R.id.scollView)).getChildAt(0).getHeight();
        // The image is taller than the scrolled content alone, which shows that share_to_appstore
        // was drawn below that content.
        assertTrue(BitmapFactory.decodeFile(image.getPath()).getHeight() > content);
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // Masking keeps only the read-grant bit, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri must use the app's FileProvider authority and point at the shared file.
        assertEquals("com.talmelia.app.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("share_score.jpg"));
    }
}
