/*
 * Checks the coin record list against records the fake server stored: one +5 sign-in credit and
 * eleven −15 question debits, twelve in all. The list pages ten at a time, so a load-more adds
 * two, a third load finds nothing, and a pull-down refresh goes back to the first ten. Row text is
 * read from laid-out view holders; row 11 is read from the adapter's data.
 */
package com.talmelia.app.coins;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.ui.activity.CoinRecordActivity;
import com.valrato.netlib.business.bean.model.CatCoinListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CoinRecordTest {
    @Test
    public void pagesTheCreditsAndDebitsTheServerStored() throws Exception {
        AppDriver.login("13800001502");
        AppDriver.signedInToday(); // +5
        AppDriver.backend().setCoins("13800001502", 200);
        // Eleven questions plus the sign-in make 12 records: the first page shows 10 (sign-in,
        // then Questions 1 to 9), and the second adds Questions 10 and 11.
        AppDriver.askThroughApi(11, 0); // -15 each
        final CoinRecordActivity record = AppDriver.launch(CoinRecordActivity.class);
        final RecyclerView list = (RecyclerView) record.findViewById(R.id.recyclerView);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitForRows(adapter, 10);
        // Amounts are shown with a sign, a space and one decimal, so 5 becomes "+ 5.0".
        assertEquals("+ 5.0", row(list, 0, R.id.tv_integral_coin));
        assertEquals("Daily sign-in", row(list, 0, R.id.tv_integral_title));
        assertEquals("- 15.0", row(list, 1, R.id.tv_integral_coin));
        assertEquals("Question: Question 1", row(list, 1, R.id.tv_integral_title));
        final SmartRefreshLayout refresh = (SmartRefreshLayout) record.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        waitForRows(adapter, 12);
        // Index 11 is not laid out on screen, so it is read from the adapter's data instead of a
        // view holder.
        assertEquals("Question: Question 11", ((CatCoinListModel) adapter.getData().get(11)).content);
        refresh.autoLoadMore(); // an empty third page: nothing more to load
        AppDriver.waitFor("pull to refresh", new Callable<Boolean>() {
            public Boolean call() {
                // SmartRefreshLayout's autoRefresh returns false when it does not start, as while
                // the previous load-more is still finishing, so it is retried until accepted.
                return refresh.autoRefresh();
            }
        });
        // A refresh replaces the list with the first page, so the count drops back from 12 to 10.
        waitForRows(adapter, 10);
    }

    /**
     * The wait needs the exact size, so a list that overshoots never ends the wait.
     */
    private static void waitForRows(final BaseQuickAdapter adapter, final int rows) {
        AppDriver.waitFor(rows + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return adapter.getData().size() == rows;
            }
        });
    }

    private static String row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so only rows on
        // screen can be read this way.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
