/*
 * Exercises the readings history on Home. While logged out, two refreshes leave only the header.
 * Once logged in with 100 coins, the user publishes a paid question and makes ten readings by
 * launching ResultActivity directly, alternating two spreads. The first page then shows the header
 * plus ten readings, and a load-more adds the paid question as the twelfth row. Two reopened
 * readings must stop only in fen, match a drawn set of cards, and carry card names and
 * descriptions that agree with the local data. A reading destroyed before its record arrives stays
 * empty, and the paid question opens in QuestionDetailActivity. cards fingerprints a reading, and
 * open gathers each card's stop.
 */
package com.talmelia.app.reading;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.data.tarot.DataUtils;
import com.talmelia.app.manager.CoinsManager;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.activity.PublishResultActivity;
import com.talmelia.app.ui.activity.QuestionDetailActivity;
import com.talmelia.app.ui.activity.ResultActivity;
import com.valrato.netlib.business.bean.QuestionInfoBean;
import com.valrato.netlib.business.bean.model.CardListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;

/** J19: the readings history on the Home tab, paged, and reopening readings from it. */
@RunWith(RobolectricTestRunner.class)
public class ReadingHistoryTest {
    private static final String PHONE = "13800001302";

    @Test
    public void pagesTheSavedReadingsAndReopensThem() {
        // logged out, the history comes back without records: pulling again shows the header alone
        final MainActivity out = AppDriver.launch(MainActivity.class);
        final SmartRefreshLayout pull = out.findViewById(R.id.refreshLayout);
        // Polls until autoRefresh is accepted, twice in a row, so at least the first reply has
        // come back before the count is read.
        for (String reply : new String[] {"first reply", "second reply"}) {
            AppDriver.waitFor(reply, new Callable<Boolean>() {
                public Boolean call() {
                    return pull.autoRefresh();
                }
            });
        }
        AppDriver.idle();
        // A single item means the header alone, with no records.
        assertEquals(1, ((RecyclerView) out.findViewById(R.id.rv_recycle)).getAdapter().getItemCount());
        AppDriver.login(PHONE);
        AppDriver.signedInToday();
        AppDriver.backend().setCoins(PHONE, 100);
        final MainActivity mine = AppDriver.launch(MainActivity.class);
        AppDriver.click(mine, R.id.rb_mine);
        // Opening the Mine tab loads the balance, and the wait ends once CoinsManager reports the
        // 100 coins set on the backend.
        AppDriver.waitFor("coins", new Callable<Boolean>() {
            public Boolean call() {
                return CoinsManager.getInstance(mine).getCoinCount() == 100;
            }
        });
        // a paid question first, then ten free readings (love 5 and money 4 spreads)
        AppDriver.click(AppDriver.launch(PublishResultActivity.class, new Intent(mine, PublishResultActivity.class)
                .putExtra("QA_QUESTION_DESC", "Will it rain?")), R.id.btn_q_publish);
        AppDriver.waitFor("question", new Callable<Boolean>() {
            public Boolean call() {
                return "Question published".equals(AppDriver.toast());
            }
        });
        List<String> drawn = new ArrayList<>();
        for (int n = 0; n < 10; n++) {
            // For n = 0 the extras give zr_type 0 and zr_re_kind 4; for n = 1 they give type 2 and
            // kind 3. Even and odd passes alternate between these two spreads.
            ResultActivity reading = AppDriver.launch(ResultActivity.class, new Intent(mine, ResultActivity.class)
                    .putExtra("zr_type", n % 2 * 2).putExtra("zr_re_kind", 4 - n % 2).putExtra("zr_title", "t"));
            drawn.add(cards(reading));
        }
        final MainActivity home = AppDriver.launch(MainActivity.class);
        final RecyclerView list = home.findViewById(R.id.rv_recycle);
        final SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        AppDriver.waitFor("page 1", new Callable<Boolean>() {
            public Boolean call() {
                // Eleven rows means the header plus a full first page of ten readings.
                if (list.getAdapter().getItemCount() == 11) {
                    return true;
                }
                refresh.autoRefresh(); // pulls again while the last saves may be on their way
                return false;
            }
        });
        // The second page brings the paid question, making twelve rows.
        refresh.autoLoadMore();
        AppDriver.waitFor("page 2", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 12;
            }
        });
        for (int row = 1; row <= 2; row++) {
            // Rows 1 and 2 are readings. Each click starts ResultActivity, built through a
            // controller so that open can set it up and catch its stops.
            list.getChildAt(row).performClick();
            ActivityController<ResultActivity> again = Robolectric.buildActivity(ResultActivity.class,
                    org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
            // the reopened reading opens every card; each stops in fen (m_CN1.txt is absent)
            assertEquals(new HashSet<>(Arrays.asList("fen")), new HashSet<>(open(again)));
            // The reopened cards must equal the cards of one of the ten readings drawn above.
            assertTrue(drawn.contains(cards(again.get())));
            QuestionInfoBean info = ReflectionHelpers.getField(again.get(), "questionInfoBean");
            String[] des = RuntimeEnvironment.getApplication().getResources().getStringArray(
                    info.question.card_code.startsWith("2") ? R.array.cardDes_cn1 : R.array.cardDes_cn3);
            for (CardListModel card : info.question.card_list) {
                assertEquals(DataUtils.getInstance(home).getCardBean(card.cid).getName(), card.name);
                // The descriptions are indexed two per card: cid 5 with palaceRandom 1 reads entry
                // 11.
                assertEquals(des[card.cid * 2 + card.palaceRandom], card.cDescription);
            }
        }
        // a reading closed while its record is on the way: the record reaches no dead screen
        list.getChildAt(1).performClick();
        ActivityController<ResultActivity> closed = Robolectric.buildActivity(ResultActivity.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).create();
        final Dialog loading = ShadowDialog.getLatestDialog();
        // Destroys the screen before the record's reply arrives.
        closed.destroy();
        AppDriver.waitFor("the record", new Callable<Boolean>() {
            public Boolean call() {
                // The loading dialog closing shows that the reply has been handled.
                return !loading.isShowing();
            }
        });
        // The late reply left questionInfoBean unset on the destroyed screen.
        assertNull(ReflectionHelpers.getField(closed.get(), "questionInfoBean"));
        // Position 11 is the paid question at the end of the list; scrolling and idling give it a
        // view holder.
        list.scrollToPosition(11);
        AppDriver.idle();
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        final QuestionDetailActivity paid = AppDriver.next(home, QuestionDetailActivity.class);
        AppDriver.waitFor("paid question", new Callable<Boolean>() {
            public Boolean call() {
                return "Will it rain?".equals(AppDriver.text(paid, R.id.tv_race_q_desc));
            }
        });
    }

    /**
     * Copies the first viewCount entries of both arrays and joins their text. For example, a count
     * of 2 with p {4, 9, …} and w {0, 1, …} gives "[4, 9][0, 1]".
     */
    static String cards(ResultActivity reading) {
        int count = ReflectionHelpers.getField(reading, "viewCount");
        int[] p = ReflectionHelpers.getField(reading, "pNumArray");
        int[] w = ReflectionHelpers.getField(reading, "wNumArray");
        return Arrays.toString(Arrays.copyOf(p, count)) + Arrays.toString(Arrays.copyOf(w, count));
    }

    /** Opens the reading until each of its cards has been opened; returns where each one stopped. */
    static List<String> open(ActivityController<ResultActivity> reading) {
        List<String> stops = new ArrayList<>();
        long end = System.currentTimeMillis() + 15000;
        try {
            reading.setup();
        } catch (NullPointerException e) {
            stops.add(e.getStackTrace()[0].getMethodName());
        }
        // viewCount is read again on each pass, and an empty list keeps the loop going even before
        // that count is known.
        while (stops.isEmpty() || stops.size() < (int) ReflectionHelpers.getField(reading.get(), "viewCount")) {
            assertTrue("timed out opening the reading", System.currentTimeMillis() < end);
            try {
                AppDriver.idle();
                // The short sleep lets work from other threads post back before the next idle.
                Thread.sleep(20);
            } catch (NullPointerException e) {
                stops.add(e.getStackTrace()[0].getMethodName());
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return stops;
    }
}
